/*
 * Contract for writing one decision table column as XML markup.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.GenericColumnVO;

public interface IColumnSerializer {

    public String getXmlCode(GenericColumnVO column);
    
    
}
