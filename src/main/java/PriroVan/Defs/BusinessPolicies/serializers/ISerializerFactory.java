/*
 * Supplies the serializer for each kind of business policy element, so serializers that nest
 * others, such as functions with arguments or tables with cells, get them through one shared
 * factory instead of naming concrete classes.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

public interface ISerializerFactory {

    public IDefinitionSerializer getDefinitionSerializer();
    public IArgumentSerializer getArgumentSerializer();
    public IConditionSerializer getConditionSerializer();
    public IFunctionSerializer getFunctionSerializer();
    public ICellSerializer getCellSerializer();
    public IColumnSerializer getColumnSerializer();
    public IExecutionStatementSerializer getExecutionStatementSerializer();
    public IRuleCodeSerializer getRuleCodeSerializer();
    public IPreconditionCodeSerializer getPreconditionCodeSerializer();
}
