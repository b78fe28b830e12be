/*
 * Moves a policy item's general properties between a value object and the form fields.
 * LoadControls copies the item into the text boxes and radio list. The getters read the fields
 * back and fall back to defaults when a field is absent or blank. Dates are parsed and formatted
 * with the user's UI locale, which is captured when the control is built. LoadControls needs
 * set_PolicyItem to have been called first, while IsPrecondition also works without an item by
 * checking the request URL.
 */
package PriroVan.UI.BusinessPolicies.Control;

import PriroVan.Defs.BusinessPolicies.PolicyItemVO;
import PriroVan.Defs.BusinessPolicies.PreconditionVO;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.bpm.resources.LocaleCache;

import java.util.Date;
import java.util.Locale;

import system.Convert;
import system.DateTime;
import system.Int32;
import system.Web.UI.UserControl;
import system.Web.UI.WebControls.RadioButtonList;
import system.Web.UI.WebControls.TextBox;
import system.string;

public class CPolicyItemProperties extends UserControl {
	
	
	public static final String AN_iNET="prirovan.ui";//inet attribute.
	
	public RadioButtonList optEnabled;
	public TextBox txtName;
	public TextBox txtDisplayName;
	public TextBox txtDescription;
	public TextBox txtPriority;
	public TextBox txtEnabledFromDate;
	public TextBox txtEnabledToDate;
	public PolicyItemVO policyItem;
	/**
	 * Set once in the constructor and used both to parse typed dates and to format stored ones, so
	 * a date shown by LoadControls can be read back by the getters in the same format.
	 */
	Locale uiLocale=null;
	
	
	public PolicyItemVO get_PolicyItem() {
		 return policyItem;
	}


	public void set_PolicyItem(PolicyItemVO value) {
		policyItem = value;
	}

	
	public CPolicyItemProperties()
	{
		uiLocale = LocaleCache.getUserUILocale();//locale formats
	}

	/**
	 * Gets a value that indicates whether the policy item is
	 * enabled
	 * 
	 */
	public boolean get_ItemEnabled()
	{
		// Defaults to enabled when the radio list is missing or has no selection. Otherwise the
		// selected value, which LoadControls writes as "true" or "false", is converted to a
		// boolean.
		boolean enabled=true;

		if (this.optEnabled != null && !this.optEnabled.get_SelectedValue().isEmpty())
			enabled = Convert.ToBoolean(this.optEnabled.get_SelectedValue());

		return enabled;
	}

	
	/**
	 * Gets the policy item name
	 * 
	 */
	public String get_ItemName()
	{
		return this.txtName.get_Text();
	}


	
	
	
	/**
	 * Gets the policy item display name
	 * 
	 */
	public String get_DisplayName()
	{
		return this.txtDisplayName.get_Text();
	}




	/**
	 * Gets the policy item description
	 * 
	 */
	public String get_Description()
	{
		return this.txtDescription.get_Text();
	}




	
	
	
	/**
	 * Gets the policy item priority
	 * 
	 */
	public int get_Priority()
	{
		// Defaults to 1 when the box is missing or empty. Text that is not a whole number makes
		// Convert.ToInt32 throw.
		int priority=1;

		if (this.txtPriority != null && !this.txtPriority.get_Text().isEmpty())
			priority = Convert.ToInt32(this.txtPriority.get_Text());

		return priority;
	}




	/**
	 * Gets the policty item start date
	 * 
	 */
	public DateTime get_EnabledFromDate()
	{
		DateTime fromDate = new DateTime();

		// A blank start date yields DateTime.MinValue, which stands for no lower bound. Any parse
		// failure is rethrown unchecked.
		if (this.txtEnabledFromDate != null && string.get_Length(this.txtEnabledFromDate.get_Text()) != 0)
			try{
			    Date res = DateFormat.valueOf(this.uiLocale, this.txtEnabledFromDate.get_Text(), false);
			    fromDate=(DateTime)BAPropertyUtils.java2net(res);
			}catch(Exception ex){
				throw new RuntimeException(ex);
			}
		else
			fromDate = (DateTime)DateTime.MinValue.MemberwiseClone();

		return fromDate;
	}




	/**
	 * Gets the policy item end date
	 * 
	 */
	public DateTime get_EnabledToDate()
	{
		DateTime toDate = new DateTime();

		if (this.txtEnabledFromDate != null && string.get_Length(this.txtEnabledToDate.get_Text()) != 0)
			try{
			    Date res = DateFormat.valueOf(this.uiLocale, this.txtEnabledToDate.get_Text(), false);
			    toDate=(DateTime)BAPropertyUtils.java2net(res);
		    }catch(Exception ex){
		    	throw new RuntimeException(ex);
		    }
		else
			toDate = (DateTime)DateTime.MaxValue.MemberwiseClone();

		return toDate;
	}



	
	/**
	 * Loads the page controls
	 * 
	 */
	public void LoadControls()
	{
		
		String selectedValue=null;
		int priority=0;
		
		DateTime fromDate = new DateTime();
		DateTime toDate = new DateTime();

		this.txtName.set_Text(this.policyItem.getName());
		this.txtDisplayName.set_Text(this.policyItem.getDisplayName());
		this.txtDescription.set_Text(this.policyItem.getDescription());

		priority = this.policyItem.getPriority();

		// For a precondition only name, display name and description are filled in. Priority, the
		// enabled flag and the dates stay as they are.
		if (!IsPrecondition())
		{
			this.txtPriority.set_Text(Int32.ToString(priority));

			
			if(!this.policyItem.isEnabled())	
				selectedValue ="false";
			
			else
				selectedValue ="true";

			this.optEnabled.set_SelectedValue(selectedValue);

			// The start date is shown only when it converts to a value later than
			// DateTime.MinValue, so an unbounded start leaves the box empty.
			if (DateTime.op_GreaterThan_Boolean((DateTime)BAPropertyUtils.java2net(this.policyItem.getEnabledFromDate()), DateTime.MinValue))
			{
				// We can format local display date
				fromDate = (DateTime)((DateTime)BAPropertyUtils.java2net(this.policyItem.getEnabledFromDate())).MemberwiseClone();
				Date date=(Date)BAPropertyUtils.net2java(fromDate);
				String strDate=	DateFormat.getShortDate(this.uiLocale, date);
				this.txtEnabledFromDate.set_Text(strDate);
			}

			// An end date equal to new Date(Long.MAX_VALUE) is taken as open-ended, and the box is
			// left blank.
			if (this.policyItem.getEnabledToDate().compareTo(new Date(Long.MAX_VALUE))!=0)
			{
				// If the converted end date is not below DateTime.MaxValue, the method returns
				// here, which also skips the radio label update below.
				if (!DateTime.op_LessThan_Boolean((DateTime)BAPropertyUtils.java2net(this.policyItem.getEnabledToDate()), DateTime.MaxValue))
					return;

				// We can format local display date
				toDate = (DateTime)((DateTime)BAPropertyUtils.java2net(this.policyItem.getEnabledToDate())).MemberwiseClone();
				Date date=(Date)BAPropertyUtils.net2java(toDate);
				String strDate=	DateFormat.getShortDate(this.uiLocale, date);
				this.txtEnabledToDate.set_Text(strDate);
			}

			// Update radio buttons values
			this.optEnabled.get_Items().get_Item(0).set_Text(CResourceManager.get_RM().GetString("BusinessPolicies_True"));
			this.optEnabled.get_Items().get_Item(1).set_Text(CResourceManager.get_RM().GetString("BusinessPolicies_False"));
		}

	}//end method



	/**
	 * Gets a value that indicates whether policy item is or not
	 * a policy precondition.
	 * 
	 */
	public boolean IsPrecondition()
	{
		String url="";

		// Without an item the page address decides. For example, a request for
		// BusinessPolicyPrecondition.aspx?idPolicy=... contains that page name, so the result is
		// true.
		if (this.policyItem == null)
		{
			url = this.get_Page().get_Request().get_Url().ToString(); 
		
			if (url.contains("BusinessPolicyPrecondition.aspx"))return true;
			else return false;
		}
		else
			return this.policyItem instanceof PreconditionVO;

	}//end method
	
}
