/*
 * Builds a filter dialog where the user picks an attribute from the Attributes list, enters one or
 * more values for it, and then hands the result to the parent window. LoadData fills oValues from
 * the query fields sVariableId and sValues on first load, or from the posted inputs on postback.
 * OnPreRender renders one input for each value in NumberOfControls, a count kept in ViewState, and
 * adds delete links and the hidden fields h_RemoveId and h_Button. ProcessButton reads oValues, so
 * it returns values only after LoadData has filled them on the same request. Subclasses decide the
 * input control, the display text and whether several values are allowed.
 */
package PriroVan.UI.WFBiz.WorkPortal;

import PriroVan.Render.Util.CFormatUtil;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBiz.CSite;

import Vision.Defs.EDataType;

import prirovan.utils.SysInfo;

import system.BOolean;
import system.Collections.arrayList;
import system.DBNull;
import system.DateTime;
import system.EventArgs;
import system.Int32;
import system.Objectpeer;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlControl;
import system.Web.UI.HtmlControls.HtmlInputHidden;
import system.Web.UI.HtmlControls.HtmlInputText;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.LinkButton;
import system.Web.UI.WebControls.Literal;
import system.Web.UI.WebControls.PlaceHolder;
import system.exception;
import system.string;

/** This is in fact the helper class to build filter's criteria. */
public abstract class CWPQueryFilter extends CSite
{
	public int get_idApplication()
	{
		// When idApp is absent, the default of -1 is returned.
		return this.get_A().ReadQFInt("idApp", -1);
	}

	public DropDownList get_AttributesControl()
	{
		return (DropDownList) this.FindControl("Attributes");
	}

	public LinkButton get_AddNewValue()
	{
		return (LinkButton) this.FindControl("btnAddNewValue");
	}

	public PlaceHolder get_PlaceHolderControl()
	{
		return (PlaceHolder) this.FindControl("PlaceHolderValues");
	}
	
	/** Gets the Value that will be displayed inside the closing window
 * @param sValue */
	public abstract String  GetDisplayValue(String  sValue);


	public CFormatUtil _formatUtil = null;

	public CFormatUtil get_formatUtil_CWPQueryFilter()
	{
		// Created on first use from the currency and UI cultures and then reused, so every later
		// call on this instance shares one formatter.
		if(this._formatUtil == null)
		{
            this._formatUtil = new CFormatUtil(super
                .get_CurrencyCulture(), super
                .get_CurrentUICulture());
		}

		return this._formatUtil;
	}

	public HtmlControl CreateInputControl(int iControlIndex, String  sValue)
	{
		return this.CreateInputControl(iControlIndex, sValue, EDataType.VarChar);
	}
	
	/** Creates a text input control with a mask preset and maximum length for the data type. */
	public HtmlControl CreateInputControl(int iControlIndex, String  sValue, EDataType oDataType)
	{
		String  sMask = "";
		int iMaxLength = 0;
		HtmlInputText oText = null;
		EDataType oType = new EDataType();

		sMask = "";
		iMaxLength = -1;

		oType = (EDataType)oDataType.MemberwiseClone();
		// Each data type code picks a mask preset and, for most numeric types, a maxlength. For
		// example, code 2 gives preset int with maxlength 10, and code 8 gives currency with no
		// maxlength. Codes 14 and 15 fall through to 16 and get texto with no maxlength. Codes not
		// listed leave the mask empty and the length at -1, producing a plain text box.
		switch((int) oType.value__)
		{
			case 1 : 
				sMask = "bigint";
				iMaxLength = 15;
				break;
			case 2 : 
				sMask = "int";
				iMaxLength = 10;
				break;
			case 3 : 
				sMask = "smallint";
				iMaxLength = 5;
				break;
			case 4 : 
				sMask = "tinyint";
				iMaxLength = 3;
				break;
			case 6 : 
				sMask = "decimal";
				iMaxLength = 13;
				break;
			case 7 : 
				sMask = "numeric";
				iMaxLength = 13;
				break;
			case 8 : 
				sMask = "currency";
				break;
			case 10 : 
				sMask = "float";
				iMaxLength = 13;
				break;
			case 11 : 
				sMask = "real";
				iMaxLength = 13;
				break;
			case 14 : 
				
			case 15 : 
				
			case 16 : 
				sMask = "texto";
				break;
		}
		oText = new HtmlInputText();
		oText.set_ID(this.GetControlName(iControlIndex));
		oText.set_Value(sValue);
		
		// Mask attributes are added only when a preset was chosen, so unlisted types get no mask
		// class or preset.
		if((string.get_Length(sMask) > 0))
		{
			oText.get_Attributes().Add("CLASS", "mask");
			oText.get_Attributes().Add("preset", sMask);
		}
		
		// -1 marks no limit, so currency and the text codes get neither maxlength nor the fixed
		// Size of 15.
		if (iMaxLength != -1)
		{
			oText.get_Attributes().Add("maxlength", Int32.ToString(iMaxLength));
			oText.get_Attributes().Add("Size", "15");
		}

		return oText;
	}

	/** Gets the control name based on the index */
	public String  GetControlName(int iIndex)
	{
		// Index 3 yields ControlId3. LoadData reads the posted values back by these names, so
		// input IDs must follow the same index.
		return string.Concat("ControlId", new Int32(iIndex));
	}

	/** Process buttons */
	public void ProcessButton()
	{
		String  sButton = "";
		String  sReturnValue = "";
		String  textValue = "";
		String  displayTextValue = "";
		String  sDisplayText = "";
		boolean bHasValue = false;
		int i = 0;
		DateTime oDate = new DateTime();
		DateTime oDisplayDate = new DateTime();
		
		sButton = this.get_A().ReadQFString("h_Button", "");
		
		// Only a postback whose hidden h_Button field holds btnReturn produces output; otherwise
		// nothing is written.
		if((super.get_IsPostBack() && string.op_Equality_Boolean(sButton, "btnReturn")))
		{
			this.get_H().W("<script languaje='javascript'>");
			bHasValue = false;
			
			//get selected value
			sReturnValue = this.get_AttributesControl().get_SelectedValue();
			
			// With no attribute selected, nothing is appended and the script passes null.
			if((string.op_Inequality_Boolean(sReturnValue, "")))
			{
				sReturnValue = CFormatUtil.Encode(sReturnValue);
				
				// Builds attribute:value,display,value,display. For attribute X with values a and
				// b this yields X:a,A,b,B, where A and B come from GetDisplayValue. Empty values
				// are skipped, and the colon is written only before the first non-empty value.
				for (i = 0; i < this.oValues.get_Count(); i++)
				{
					if((string.op_Inequality_Boolean(Objectpeer.ToString(this.oValues.get_Item(i)), "")))
					{
						if((bHasValue))
						{
							sReturnValue = string.Concat(sReturnValue, ",");
						}
						else
						{
							sReturnValue = string.Concat(sReturnValue, ":");
						}
						
						bHasValue = true;
						
						textValue = "";
						displayTextValue = "";
						
						Object oItemValue = this.oValues.get_Item(i);
						
						// For a date, the value is written as yyyy/MM/dd whatever the culture,
						// while the display text uses the current UI culture's short date pattern.
						if((oItemValue instanceof DateTime ? (DateTime) oItemValue : null) != null)
						{
							oDate = (DateTime)((DateTime)SysInfo.unbox("System.DateTime", this.oValues.get_Item(i))).MemberwiseClone();
							textValue = oDate.ToString("yyyy/MM/dd");
							oDisplayDate = (DateTime)((DateTime)SysInfo.unbox("System.DateTime", this.oValues.get_Item(i))).MemberwiseClone();
							
							displayTextValue = oDisplayDate.ToString(this.get_formatUtil_CWPQueryFilter().getCurrentUICulture().get_DateTimeFormat().get_ShortDatePattern());
						}
						else 
						{
							textValue = Objectpeer.ToString(this.oValues.get_Item(i));
							displayTextValue = Objectpeer.ToString(this.oValues.get_Item(i));
						}
						
						// The subclass turns the raw value into the label the user sees. The value
						// and the label are each passed through CFormatUtil.Encode separately.
						sDisplayText = CFormatUtil.Encode(this.GetDisplayValue(displayTextValue));
						
						sReturnValue = string.Concat(sReturnValue, CFormatUtil.Encode(textValue), ",", sDisplayText);
					}
				}// End of iterating
			}
			
			// bHasValue is true only when at least one non-empty value was found, so an attribute
			// with no values also returns null.
			if((bHasValue))
			{
				this.get_H().W(string.Concat("var oReturnValue = '", sReturnValue, "';"));
			}
			else 
			{
				this.get_H().W("var oReturnValue = null;");
			}
			
			this.get_H().W("parent.CloseCurrentWindow(oReturnValue)");
			this.get_H().W("</script>");
		}
	}

	/** This property tells us how many Controls we have to render */
	public int get_NumberOfControls()
	{

		// The count lives in ViewState so it survives postbacks; until it is first set, it reads
		// as 0.
		if((this.get_ViewState().get_Item("NumberOfControls") != null))
		{
			return ((Int32)SysInfo.unbox("System.Int32", this.get_ViewState().get_Item("NumberOfControls"))).value;
		}

        return 0;
		}
	public void  set_NumberOfControls(int value)
	{
        this.get_ViewState().set_Item("NumberOfControls", new Int32(value));
		}

	public void RenderButtons()
	{
        // These hidden fields are read back on postback: LoadData reads h_RemoveId to drop one
        // value, and ProcessButton reads h_Button to detect the return action.
        this.get_PlaceHolderControl().get_Controls().Add(this.CreateHidden("h_RemoveId"));
        this.get_PlaceHolderControl().get_Controls().Add(this.CreateHidden("h_Button"));
	}
	
	/** Creates a Hidden Control

		@param sControlName */
	public HtmlInputHidden CreateHidden(String  sControlName)
	{
		HtmlInputHidden oHidden = null;

		oHidden = new HtmlInputHidden();
		oHidden.set_ID(sControlName);
        return oHidden;
	}
	
	/** Checks if the variable selected is a multi value

  @param sVariable the selected variable */
	public abstract boolean  IsMultiValue(String  sVariable);

	/** Loads the filter data.
	 The Posibilities are we get the first call of this class, or we are in post back
 action*/
	public void LoadData()
	{
		String  sVariableId = "";
		String  sRemoveId = "";
		String  sValue = "";
		String[] sValues = ((String[])null);
		int i = 0;
		int iControl = 0;
		Object oValue = null;
		char[] separator = ((char[])null);
		
		//get value in case of a postback
		if((super.get_IsPostBack()))
		{
			// On postback, h_RemoveId holds the index of the value to drop, or is empty when
			// nothing was removed.
			sRemoveId = this.get_A().ReadQFString("h_RemoveId", "");
			
			//Load the values of the other controls
			for (iControl = 0; iControl < this.get_NumberOfControls(); iControl++)
			{
				// Skipping the removed index shifts later values down. With 3 controls and
				// h_RemoveId set to 1, oValues becomes the values of controls 0 and 2, and the
				// count drops to 2, so those values re-render as ControlId0 and ControlId1.
				if((string.op_Inequality_Boolean(Int32.ToString(iControl), sRemoveId)))
				{
					sValue = this.get_A().ReadQFString(this.GetControlName(iControl), "");
					oValue = "";
					
					try
					{
						oValue = this.get_formatUtil_CWPQueryFilter().FormatValue(sValue, this.GetCurrentDataType());
						
						//an empty value of the boolean data type (5) defaults to false
						if(Objectpeer.op_Equals(oValue, DBNull.Value) && (this.GetCurrentDataType().value__) == 5L)
						{
							oValue = new BOolean(false);
						}
					}
					catch (Exception ex)
					{
						// A value that fails to format is kept as an empty string, so its row
						// still renders.
						exception.GetException(ex);
						oValue = "";
					}
					oValues.Add(oValue);
				}
			}
			
			if((string.op_Inequality_Boolean(sRemoveId, "")))
			{
                this.set_NumberOfControls(this.get_NumberOfControls() - 1);
			}
		}
        else
		{//not post back
            sVariableId = this.get_A().ReadQFString("sVariableId", "");
			
			if((string.op_Inequality_Boolean(sVariableId, "")))
			{
				// On first load the attribute and its values come from the query. Values are split
				// on '|', so a|b gives two values and raises the count by 2.
				this.get_AttributesControl().set_SelectedValue(sVariableId);
				
				separator = new char[1];
				separator[0] = '|';
				
				sValues = string.Split(this.get_A().ReadQFString("sValues", ""), separator);
				
				for (i = 0; i < sValues.length; i++)
				{
					oValues.Add(sValues[i]);
                    this.set_NumberOfControls(this.get_NumberOfControls() + 1);
				}
				
				// The attribute is locked once values have been preloaded for it.
				this.get_AttributesControl().set_Enabled(false);
			}
		}
        // The add-new-value button is shown only for attributes the subclass reports as
        // multi-value.
        this.get_AddNewValue().set_Visible(this.IsMultiValue(this.get_AttributesControl().get_SelectedValue()));
	}

	public EDataType GetCurrentDataType()
	{
        // Always returns a copy of VarChar here; LoadData passes it to FormatValue to convert
        // posted text.
        return (EDataType)EDataType.VarChar.MemberwiseClone();
	}

	public void  btnAddNewValue_Click(Object sender, EventArgs e)
	{
        // The extra slot has no entry in oValues, so OnPreRender renders it with an empty value.
        this.set_NumberOfControls(this.get_NumberOfControls() + 1);
	}
	
	/** Create a control to request for the value */
	public abstract Control  CreateControl(int iControlIndex, String  sValue);

	@Override
	public void  OnPreRender(EventArgs e)
	{
		int i = 0;
		String  sValue = "";
		String  sText = "";
		Control oText = null;
		Literal oLiteral = null;
		String[] parts = (String[])null;
        
		//Set number of controls
		if(this.get_NumberOfControls() == 0)
		{
			// At least one input is shown once an attribute is chosen, but clearing the attribute
			// below sets the stored count to 0 and no inputs render.
			this.set_NumberOfControls(1);
		}
		
		//Check if no attribute is selected
		
		if((string.op_Equality_Boolean(this.get_AttributesControl().get_SelectedValue(), "")))
		{
            this.set_NumberOfControls(0);
		}
		
		//render grid
		for (i = 0; i < this.get_NumberOfControls(); i++)
		{
			//create a control depending on the type of the variable
			sValue = "";
			// Slots beyond oValues, such as one just added, start empty.
			if((i < oValues.get_Count()))
			{
				sValue = Objectpeer.ToString(this.oValues.get_Item(i));
			}
			
			oText = this.CreateControl(i, sValue);
			
			this.get_PlaceHolderControl().get_Controls().Add(oText);
			
			//Create a literal
			oLiteral = new Literal();
			oLiteral.set_Text(" ");
			//Delete button(a tag)
			
			if((this.get_NumberOfControls() > 1))
			{
				// Delete links appear only when more than one input exists, so the last remaining
				// value can't be removed. Each link calls RemoveValueItem with its row index; for
				// example, row 1 calls RemoveValueItem(1).
				Literal oLiteralText = oLiteral;
				sText = oLiteralText.get_Text();
				parts = new String[] { sText, "<a href=\"javascript:RemoveValueItem(" , Int32.ToString(i), ");\">", CResourceManager.get_RM().GetString("WPContextMenuDelete"), "</a>" };
				oLiteralText.set_Text(string.Concat(parts));
			}
			
			// oLiteralBreak is the same literal, so the break is appended after any delete link
			// and every row ends with <br>.
			Literal oLiteralBreak = oLiteral;
			oLiteralBreak.set_Text(string.Concat(oLiteralBreak.get_Text(), "<br>"));
			
            this.get_PlaceHolderControl().get_Controls().Add(oLiteral);
		}
		
		//Render the buttons;
		this.RenderButtons();
		
		super.OnPreRender(e);
	}

	public static final String  AN_iNET = "prirovan.ui";

	/** Holds the current values that are selected to fill the definition */
	public arrayList oValues = new arrayList();

}
