package PriroVan.BL.Organization.UserProperty;

import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertiesValuesTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyValueTO;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.Organization.CUserProperty;
import PriroVan.Organization.CUserPropertyManager;

import system.Int32;
import system.Objectpeer;

public class CUserPropertiesTOMerger extends Objectpeer
{ 
	public static final String AN_iNET = "prirovan.bl";
	
	/**
	 * Updates a new value for each property in a user properties instance
	 * 
	 * @param oNewValsTO
	 * @param entPropVals
	 */
	public void UpdateUserPropertiesValues(CUserPropertiesValuesTO oNewValsTO, CEntity entPropVals)
	{
		CUserPropertyValueTO _oUPValue = null;
		CUserProperty _oPropMtd = null;
		CUserPropertyValueTO[] values = null;
		int i = 0;
		
		values = oNewValsTO.get_Values();
		
		// Values are applied in array order; a null values array throws here.
		for (i = 0; i < values.length; i++)	
		{
			_oUPValue = values[i];
			
			//Gets the property metadata from the user properties configuration
			_oPropMtd = CUserPropertyManager.get_AllUserProperties().get_Item_CUserPropertyHashTable(new Int32(_oUPValue.get_Id()));        	
			// Only properties that are both visible and editable are written; all others in the
			// transfer object are ignored.
			if (_oPropMtd.get_Visible() && _oPropMtd.get_Editable())
			{
				UpdateUserPropertyValue(_oUPValue, _oPropMtd, entPropVals);
			}

		}
		
	}

	/**
	 * Updates the new value for a given property in the respective entity instance
	 * 
	 * @param oNewValTO
	 * @param upUsrPropMtd 
	 * @param entPropVals
	 */
    public void UpdateUserPropertyValue(CUserPropertyValueTO oNewValTO, CUserProperty upUsrPropMtd, CEntity entPropVals)
    {
        CAttribute _atrUsrPropValue = null;
        
        // Values not flagged as updated keep the entity's current value.
        if (oNewValTO.get_Updated())
        {
            //Process only normal relation attribute (multiple-multiple relations are 
            //processed in a different way)
            if (!oNewValTO.get_IsMultipleMultipleRelation())
            {
                _atrUsrPropValue = entPropVals.get_AttributesID().get_Item_CAttributesHashTable(new Int32(upUsrPropMtd.get_UserPropertyAttribId()));

                if (oNewValTO.get_IsSingleMultipleRelation())
                {
                    // A single-multiple relation stores the id of the selected related item, not
                    // its display value.
                    _atrUsrPropValue.set_Value(oNewValTO.get_SingMultValue().get_IdValue());
                }
                else
                {
                    _atrUsrPropValue.set_Value(oNewValTO.get_SimpleTypeValue().get_Value());
                }
                
            }
        }
        
    }
    
}
