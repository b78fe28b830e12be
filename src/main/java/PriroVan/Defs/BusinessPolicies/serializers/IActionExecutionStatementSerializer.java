/*
 * Adds an overload typed to action statements to the general execution-statement serializer
 * contract.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.ActionExecutionStatementVO;

public interface IActionExecutionStatementSerializer extends IExecutionStatementSerializer {

    public String getXmlCode(ActionExecutionStatementVO action);
}
