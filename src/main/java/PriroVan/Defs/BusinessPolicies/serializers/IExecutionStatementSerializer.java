/*
 * Contract for writing any execution statement as an XML string.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.Interfaces.IExecutionStatementVO;

public interface IExecutionStatementSerializer {

    public String getXmlCode(IExecutionStatementVO statement);
}
