/*
 * Hands out a new serializer of each kind on every call and passes itself to each one. This lets a
 * serializer fetch the others it needs, as the rule serializer does for condition and statement
 * serializers. Nothing is cached, so the factory holds no state shared between serializers.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import com.google.inject.Inject;

public class SerializerFactory implements ISerializerFactory {

    /**
     * Annotated for Guice so the injector can construct it; it has no dependencies to receive.
     */
    @Inject
    public SerializerFactory() {

    }

    @Override
    public IDefinitionSerializer getDefinitionSerializer() {
        return new DefinitionSerializer(this);
    }

    @Override
    public IArgumentSerializer getArgumentSerializer() {
        return new ArgumentSerializer(this);
    }

    @Override
    public IConditionSerializer getConditionSerializer() {
        return new ConditionSerializerFactory(this);
    }

    @Override
    public IFunctionSerializer getFunctionSerializer() {
        return new FunctionSerializer(this);
    }

    @Override
    public ICellSerializer getCellSerializer() {
        return new CellSerializer(this);
    }

    @Override
    public IColumnSerializer getColumnSerializer() {
        return new ColumnSerializer(this);
    }

    @Override
    public IExecutionStatementSerializer getExecutionStatementSerializer() {
        return new ExecutionStatementSerializerFactory(this);
    }

    @Override
    public IRuleCodeSerializer getRuleCodeSerializer() {
        return new RuleCodeSerializer(this);
    }

    @Override
    public IPreconditionCodeSerializer getPreconditionCodeSerializer() {
        return new PreconditionCodeSerializer(this);
    }
}
