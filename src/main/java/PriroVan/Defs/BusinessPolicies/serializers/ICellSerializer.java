/*
 * Contract for writing one decision table cell as XML markup.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.CellVO;

public interface ICellSerializer {
    
    public String getXmlCode(CellVO cell);

}
