/*
 * Chooses the value control from the selected internal field: values are either picked from a
 * combo or typed into a text box. IDAPPLICATION, IDCATEGORY, IDWFCLASS and TASKSTATE use a combo
 * filled by GetWPInternalData_IBLWorkPortal for the current idApp. The combo's keys are the
 * values, and its labels are localized for the user's locale except for TASKSTATE.
 * CREATORLOGINNAME uses a text input, and any other field throws. Only fields outside the four
 * combo fields accept several values.
 */
package PriroVan.UI.WFBiz.WorkPortal;

import PriroVan.Defs.EMetadataType;
import PriroVan.bpm.render.localization.ResourceManager;

import system.Collections.IEnumerator;
import system.Collections.hashtable;
import system.Convert;
import system.Objectpeer;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlControl;
import system.Web.UI.HtmlControls.HtmlSelect;
import system.Web.UI.WebControls.ListItem;
import system.exception;
import system.string;

public class CWPQueryProcessFilter extends CWPQueryFilter
{
	public String  get_sInternal()
	{
		return super.get_AttributesControl().get_SelectedValue();
	}

	@Override
	public String  GetDisplayValue(String  sValue)
	{
		String  sFormatedValue = "";
	    hashtable htData = null;
		
		sFormatedValue = sValue;
        
        // Only combo fields map the key back to its label; text values and keys missing from the
        // data are returned unchanged. An unsupported field makes GetControlType throw here.
        if(this.GetControlType(this.get_sInternal()).value__ == (FilterControlType.COMBO).value__)
        {
	        htData = this.GetControlData(this.get_sInternal());
	        if((htData.get_Item(sValue) != null))
	        {
	            sFormatedValue = Objectpeer.ToString(htData.get_Item(sValue));
	            
	            try
	            {
	            // If the key is not an integer, the conversion fails and the unlocalized label is
	            // kept.
	            sFormatedValue = this.GetLocalizedValue(this.get_sInternal(), Convert.ToInt32(sValue), sFormatedValue);
	            }
	            catch (Exception e)
	            {
	            	e.printStackTrace();
	            }
	        }
        }
		
		return sFormatedValue;
	}

	public HtmlControl GetComboControl(int iControlIndex, String  sInternal, String  sValue)
	{
	    hashtable htData = null;
		HtmlSelect oList = null;
		IEnumerator oEnum = null;
		ListItem oItem = null;
		
		htData = this.GetControlData(sInternal);
		
		oList = new HtmlSelect();
		oList.set_ID(super.GetControlName(iControlIndex));
		//fill it
		oEnum = htData.get_Keys().GetEnumerator_IEnumerable();
		// Items follow the hashtable's key order; each key becomes the item value and its entry
		// becomes the label.
		while (oEnum.MoveNext_IEnumerator())
		{
		    String sDisplayValue = Objectpeer.ToString(htData.get_Item(oEnum.get_Current_IEnumerator()));
		    
			// If internal field is not TASKSTATE then we localize the value
			if(string.Compare(sInternal, "TASKSTATE", true) != 0)
			{
				int iSurrogateKey = Convert.ToInt32(oEnum.get_Current_IEnumerator());
		    sDisplayValue = this.GetLocalizedValue(sInternal, iSurrogateKey, sDisplayValue);			
			}

		    oItem = new ListItem(sDisplayValue, Objectpeer.ToString(oEnum.get_Current_IEnumerator()));
			
			// The item whose key text equals sValue is preselected, which restores the earlier
			// choice when the control is rebuilt.
			if((string.op_Equality_Boolean(sValue, Objectpeer.ToString(oEnum.get_Current_IEnumerator()))))
			{
				oItem.set_Selected(true);
			}
			
			oList.get_Items().Add(oItem);
		}
		return oList;
	}
	
	/** Create a control to request for the value */
	@Override
	public Control  CreateControl(int iControlIndex, String  sValue)
	{
		FilterControlType oType = new FilterControlType();
		
		
		oType = (FilterControlType)this.GetControlType(this.get_sInternal()).MemberwiseClone();
		switch((int) oType.value__)
		{
			// Type 1 falls back to the base class text input with the VarChar type.
			case 0 : // COMBO
				return this.GetComboControl(iControlIndex, this.get_sInternal(), sValue);
			case 1 : // TEXT
				return super.CreateInputControl(iControlIndex, sValue);
		}
		
		throw new exception("Internal field not supported.");
	}
	
	/** Gets the data for a combobox */
	public hashtable GetControlData(String  sInternal)
	{
		return this.get_oBLWorkPortal().GetWPInternalData_IBLWorkPortal(sInternal, super.get_idApplication());
	}

	/** Checks if the variable selected is a multi value

		@param sVariable the selected variable */
	@Override
	public boolean  IsMultiValue(String  sVariable)
	{
		// Matching is exact and case-sensitive: CREATORLOGINNAME returns true, while IDCATEGORY
		// returns false.
		if((!string.op_Equality_Boolean(sVariable, "IDAPPLICATION") && !string.op_Equality_Boolean(sVariable, "IDCATEGORY") && !string.op_Equality_Boolean(sVariable, "IDWFCLASS") && !string.op_Equality_Boolean(sVariable, "TASKSTATE")))
		{
			return true;
		}

		return false;
	}

	/** Gets the type of filter control to use, based on an internal field */
	public FilterControlType GetControlType(String  sInternal)
	{
		String  sName = "";
		
		sName = sInternal;
		
		// A null or unlisted field reaches the throw below.
		if (sName != null)
		{
			sName = string.IsInterned(sName);
			if((sName.equals("IDAPPLICATION") || sName.equals("IDCATEGORY") || sName.equals("IDWFCLASS") || sName.equals("TASKSTATE")))
			{
				// A copy of the shared static instance is returned rather than the instance
				// itself.
				return (FilterControlType)FilterControlType.COMBO.MemberwiseClone();
			}

			if(sName.equals("CREATORLOGINNAME"))
			{
				return (FilterControlType)FilterControlType.TEXT.MemberwiseClone();
			}
		}
		
		
		
		throw new exception("The internal field selected is not supported");
	}
	
	/** Types of Control filter
	*/
	public static class FilterControlType extends system.Enum
	{
		public FilterControlType()
		{
		}
		public FilterControlType(long pValue)
		{
			super(pValue);
		}
		
		/**
		 * These values match the case labels 0 and 1 in CreateControl.
		 */
		public static FilterControlType COMBO = new FilterControlType(0L);
		public static FilterControlType TEXT = new FilterControlType(1L);
		
		public static final String  AN_iNET = "prirovan.ui";
	}
	
	/** This function takes a metadata field and returns if it was localized or the value as is if not localized.
 * 
 * @param sInternal (application, category or wfclass field name)
 * @param iSurrogateKey
 * @param sDefaultValue
 * @return a String with a Localized value.
 */
	protected String GetLocalizedValue(String sInternal, int iSurrogateKey, String sDefaultValue)
	{
		String sDisplayValue = sDefaultValue;
		// A new ResourceManager for the user's locale is made on each call. Each of the three
		// metadata fields maps to its own metadata type and display-name key; any other field,
		// including TASKSTATE, gets sDefaultValue back unchanged.
		ResourceManager resourceManager = new ResourceManager(this.getUserLocale());
		
		if(string.op_Equality_Boolean(sInternal, "IDAPPLICATION"))
		{
			sDisplayValue = resourceManager.getMetadataResourceValue(EMetadataType.APPLICATION, "appDisplayName", iSurrogateKey, sDefaultValue);
		}
		else if(string.op_Equality_Boolean(sInternal, "IDCATEGORY"))
		{
			sDisplayValue = resourceManager.getMetadataResourceValue(EMetadataType.CATEGORY, "catDisplayName", iSurrogateKey, sDefaultValue);
		}
		else if(string.op_Equality_Boolean(sInternal, "IDWFCLASS"))
		{
			sDisplayValue = resourceManager.getMetadataResourceValue(EMetadataType.WFCLASS, "wfClsDisplayName", iSurrogateKey, sDefaultValue);
		}	
	
		return sDisplayValue;
	}

	public static final String  AN_iNET = "prirovan.ui";
}
