/*
 * Adds an overload typed to set statements to the general execution-statement serializer contract.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.SetExecutionStatementVO;

public interface ISetExecutionStatementSerializer extends IExecutionStatementSerializer {

    public String getXmlCode(SetExecutionStatementVO updateEntity);
}
