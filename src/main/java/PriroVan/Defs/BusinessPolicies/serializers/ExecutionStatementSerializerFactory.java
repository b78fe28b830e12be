/*
 * Picks a serializer for an execution statement by its statement type and delegates to it. SET
 * statements go to the set serializer and every other type goes to the action serializer. A new
 * delegate is created on each call and shares the factory held here.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.Interfaces.IExecutionStatementVO;

public class ExecutionStatementSerializerFactory implements IExecutionStatementSerializer {

    private ISerializerFactory factory;

    public ExecutionStatementSerializerFactory(ISerializerFactory factory) {
        this.factory = factory;
    }

    public String getXmlCode(IExecutionStatementVO statement) {
        IExecutionStatementSerializer serializer = null;

        // A statement whose getStatementType() returns null throws NullPointerException at this
        // switch.
        switch (statement.getStatementType()) {
            case SET:
                serializer = new SetExecutionStatementSerializer(factory);
                break;
            default:
                serializer = new ActionExecutionStatementSerializer(factory);
                break;
        }

        if (serializer != null) {
            return serializer.getXmlCode(statement);
        } else {
            return null;
        }
    }
}
