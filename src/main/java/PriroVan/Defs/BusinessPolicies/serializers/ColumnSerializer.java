/*
 * Serializes a column as a column element that carries its order and width. ColumnVO instances
 * also get their definition XML and then their function XML from the factory's serializers, each
 * only when present. Any other GenericColumnVO gets an empty column element.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.ColumnVO;
import PriroVan.Defs.BusinessPolicies.GenericColumnVO;

public class ColumnSerializer implements IColumnSerializer{
	
	private ISerializerFactory factory;
	
	public ColumnSerializer(ISerializerFactory factory){
		this.factory = factory;
	}

	@Override
	public String getXmlCode(GenericColumnVO columnVO) {
		// The runtime type decides the branch, so a ColumnVO passed as its base type still has its
		// definition and function written.
		if (columnVO instanceof ColumnVO) {
			return this.getXmlCodeColumn((ColumnVO)columnVO);			
		} else {
			return this.getXmlCodeGenericColumn(columnVO);
		}
	}
        
        private String getXmlCodeColumn(ColumnVO column) {
            IDefinitionSerializer definitionSerializer = factory.getDefinitionSerializer();
            IFunctionSerializer functionSerializer = factory.getFunctionSerializer();
            String sXML;
            
            sXML = "<column order=\"" + column.getOrder() + "\" width=\"" + column.getWidth() + "\" >";
            if (column.getDefinition() != null) {
                sXML += definitionSerializer.getXmlCode(column.getDefinition());
            }
            
            if (column.getFunction() != null){
                sXML += functionSerializer.getXmlCode(column.getFunction());
            }

            sXML += "</column>";
            return sXML;
        }
        
        private String getXmlCodeGenericColumn(GenericColumnVO columnVO) {
            String sXML;
            
            sXML = "<column order=\"" + columnVO.getOrder() + "\" width=\"" + columnVO.getWidth() + "\" >";
            sXML += "</column>";
            return sXML;
        }
}
