/*
 * Contract for writing a PreconditionCodeVO as an XML string.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.PreconditionCodeVO;

public interface IPreconditionCodeSerializer {
    
    public String getXmlCode(PreconditionCodeVO preconditionCode);
}
