/*
 * Turns one RuleCodeVO into a policyRule XML fragment holding, in order, a conditions element with
 * the operator, an executionStatements element and an optional else block. Each condition and
 * statement is written by serializers fetched from the factory on every call.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.Interfaces.IConditionVO;
import PriroVan.Defs.BusinessPolicies.Interfaces.IExecutionStatementVO;
import PriroVan.Defs.BusinessPolicies.RuleCodeVO;

public class RuleCodeSerializer implements IRuleCodeSerializer {

    private ISerializerFactory factory;

    public RuleCodeSerializer(ISerializerFactory factory) {
        this.factory = factory;
    }

    @Override
    public String getXmlCode(RuleCodeVO ruleCode) {

        IConditionSerializer conditionSerializer = factory.getConditionSerializer();
        IExecutionStatementSerializer executionStatementSerializer = factory.getExecutionStatementSerializer();

        String sXml = "<policyRule>";

        // The conditions element is always written, so an empty condition list still produces an
        // empty element that carries the operator.
        sXml += "<conditions operator=\"" + ruleCode.getConditionsOperator() + "\" >";

        for (IConditionVO condition : ruleCode.getConditions()) {
            sXml += conditionSerializer.getXmlCode(condition);
        }

        sXml += "</conditions>";

        sXml += "<executionStatements>";

        for (IExecutionStatementVO executionStatement : ruleCode.getExecutionStatements()) {
            sXml += executionStatementSerializer.getXmlCode(executionStatement);
        }

        sXml += "</executionStatements>";
        // The else block appears only when there is at least one else statement, so a null or
        // empty list produces no else element.
        if (ruleCode.getElseExecutionStatements() != null && ruleCode.getElseExecutionStatements().size() > 0) {
            sXml += "<else>";
            sXml += "<executionStatements>";
            for (IExecutionStatementVO executionStatement : ruleCode.getElseExecutionStatements()) {
                sXml += executionStatementSerializer.getXmlCode(executionStatement);
            }
            sXml += "</executionStatements>";
            sXml += "</else>";
        }
        sXml += "</policyRule>";
        return sXml;
    }
}
