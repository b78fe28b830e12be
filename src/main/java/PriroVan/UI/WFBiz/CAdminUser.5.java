package PriroVan.UI.WFBiz;

import PriroVan.Defs.BL.Organization.UserProperty.CEntityInstanceValueNameTO;
import PriroVan.Defs.BL.Organization.UserProperty.CEntityInstancesTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertiesTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyMetadataTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyValueTO;
import PriroVan.Defs.CUtil;
import PriroVan.Organization.COrganizationException;
import PriroVan.UI.Controls.CTreeDropDown;
import PriroVan.UI.WFBase.CButton;

import Vision.Defs.EDataType;
import Vision.Util.String.CResources;
import system.Collections.arrayList;
import system.Convert;
import system.DOuble;
import system.DateTime;
import system.EventArgs;
import system.Globalization.NumberFormatInfo;
import system.Int32;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlInputHidden;
import system.Web.UI.HtmlControls.HtmlInputText;
import system.Web.UI.WebControls.CheckBox;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.Label;
import system.Web.UI.WebControls.TextBox;
import system.string;

/// <summary>
/// Web ui object
/// </summary>
public class CAdminUser extends CSite
{




	/// <summary>
	/// Maximum number of values to show in a tree drop-down
	/// </summary>
	/// <remarks>If values' counts are at most this number the control will show as a tree drop-down,
	/// otherwise a label and a hidden field are used</remarks>
	public int m_iMaxItemsToShowTree;

	/// <summary>
	/// Prefix for multi-multi combo control
	/// </summary>
	public String m_sUsrPropMultMultComboPrefix;
	/// <summary>
	/// Prefix for multi-multi add row button
	/// </summary>
	public String m_sUsrPropMultMultAddRowButtonPrefix;
	/// <summary>
	/// Prefix for single-multi user textbox-button control
	/// </summary>
	public String m_sUsrPropSingMultUserTextBoxNamePrefix;
	/// <summary>
	/// Prefix for single-multi user hidden control
	/// </summary>
	public String m_sUsrPropSingMultUserIdHiddenPrefix;
	/// <summary>
	/// Prefix for single-multi user label 
	/// </summary>
	public String m_sUsrPropSingMultUserLabelPrefix;
	/// <summary>
	/// Prefix for multi-multi user textbox-button control
	/// </summary>
	public String m_sUsrPropMultMultUserTextBoxNamePrefix;
	/// <summary>
	/// Prefix for multi-multi user hidden control
	/// </summary>
	public String m_sUsrPropMultMultUserIdHiddenPrefix;
	/// <summary>
	/// Prefix for multi-multi user add row button
	/// </summary>
	public String m_sUsrPropMultMultUserAddRowButtonPrefix;
	/// <summary>
	/// Prefix for single-multi hierarchical tree
	/// </summary>
	public String m_sUsrPropSingMultHierTreeDropPrefix;
	/// <summary>
	/// Prefix for single-multi hierarchical label 
	/// </summary>
	public String m_sUsrPropSingMultHierLabelPrefix;
	/// <summary>
	/// Prefix for single-multi hierarchical hidden control
	/// </summary>
	public String m_sUsrPropSingMultHierIdHiddenPrefix;
	/// <summary>
	/// Prefix for multi-multi hierarchical tree
	/// </summary>
	public String m_sUsrPropMultMultHierTreeDropPrefix;
	/// <summary>
	/// Prefix for multi-multi hierarchical add row button
	/// </summary>
	public String m_sUsrPropMultMultHierAddRowButtonPrefix;
	/// <summary>
	/// Prefix for multi-multi hierarchical grid
	/// </summary>
	public String m_sUsrPropMultMultHierGridPrefix;
	/// <summary>
	/// Prefix for multi-multi hierarchical hidden control
	/// </summary>
	public String m_sUsrPropMultMultHierIdHiddenPrefix;

	/// <summary>
	/// Load the controls of simple type properties
	/// </summary>
	/// <param name = "upUsrPropMtd">User property metadata</param>
	/// <param name = "upUsrPropVal">User property value.</param>
	/// <param name = "ctlParentControl">Control that have internal controls.</param>
	public void BindSimpleTypeValue(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, 
			CUserPropertyValueTO upUsrPropVal)
	{
	  boolean bChecked  =  false;
	  String sValue  =  null;
	  String sValue2  =  null;
	  String sValue3  =  null;
	  String sValue4  =  null;
	  String sValue5  =  null;
	  String sValue6  =  null;
	  EDataType iDataType  =  new EDataType();
	  Object oValue  =  null;
	  CheckBox chbCheckBox  =  null;
	  TextBox txbControl  =  null;
	  TextBox txtTmp  =  null;
	  TextBox txtTmp2  =  null;
	  TextBox txtTmp3  =  null;
	  TextBox txtTmp4  =  null;
	  TextBox txtTmp5  =  null;
	  double dValue  =  0;
	  double dValue2  =  0;
	  DateTime dtValue  =  new DateTime();
	
	  // Every case below assumes the value control is the first child of the parent. If it is not,
	  // the cast to CheckBox or TextBox fails.
	  iDataType = (EDataType)upUsrPropVal.get_SimpleTypeValue().get_DataType().MemberwiseClone();
	  oValue = upUsrPropVal.get_SimpleTypeValue().get_Value();
	  // Cases are the numeric codes of EDataType
	  switch ((int)iDataType.value__)
	  {
		case 5:
		{
			chbCheckBox = (CheckBox)ctlParentControl.get_Controls().get_Item(0);
			// A null value is shown as unchecked.
			if (! (CUtil.isNull(oValue)))
			  bChecked = Convert.ToBoolean(oValue);
			else
			  bChecked = false;
			chbCheckBox.set_Checked(bChecked);
			break;
		}
	    case 15:
		case 14:
		{
		    txbControl = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if (! (CUtil.isNull(oValue)))
			  sValue = Objectpeer.ToString(oValue);
			else
			  sValue = "";
			txbControl.set_Text(sValue);
			break;
		}
	    case 16:
		case 23:
		{
			txtTmp = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if (! (CUtil.isNull(oValue)))
			  sValue2 = Objectpeer.ToString(oValue);
			else
			  sValue2 = "";
			txtTmp.set_Text(sValue2);
			break;
		}
	    case 2:
		case 1:
		case 3:
		case 4:
		{
			txtTmp2 = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if (! (CUtil.isNull(oValue)))
			  sValue3 = Objectpeer.ToString(oValue);
			else
			  sValue3 = "";
			txtTmp2.set_Text(sValue3);
			break;
		}
	    case 6:
		case 10:
		case 7:
		case 11:
		{
			txtTmp3 = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if (! (CUtil.isNull(oValue)))
			{
				dValue = Convert.ToDouble(oValue);
				// Numbers are written with the invariant culture, so the decimal separator does
				// not depend on the user's language. Any parser of this text must use the same
				// culture.
				sValue4 = DOuble.ToString(dValue, NumberFormatInfo.get_InvariantInfo());
			}
			else
			  sValue4 = "";
			txtTmp3.set_Text(sValue4);
			break;
		}
	    case 8:
		{
			txtTmp4 = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if (! (CUtil.isNull(oValue)))
			{
				dValue2 = Convert.ToDouble(oValue);
				sValue5 = DOuble.ToString(dValue2, NumberFormatInfo.get_InvariantInfo());
			}
			else
			  sValue5 = "";
			txtTmp4.set_Text(sValue5);
			break;
		}
	    case 12:
		case 13:
		{
			txtTmp5 = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if (! (CUtil.isNull(oValue)))
			{
				dtValue = (DateTime)Convert.ToDateTime(oValue).MemberwiseClone();
				// Dates, unlike numbers, use the current UI culture's short date pattern, so the
				// text shown depends on the user's culture.
				sValue6 = dtValue.ToString(super.get_CurrentUICulture().get_DateTimeFormat().get_ShortDatePattern());
			}
			else
			  sValue6 = "";
			txtTmp5.set_Text(sValue6);
			break;
		}
	   	  default:
		  {
	    			// Any other data type is rejected. The message includes the type's enum name
	    			// and the attribute name.
	    			throw new COrganizationException(string.Format(((String) CResources.GetResourceString("CAdminUser_UserPropNotSupported","User Property datatype ({0}) not supported. Attribute {1}.")), system.Enum.GetName(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EDataType")), new EDataType(iDataType.value__)), upUsrPropMtd.get_SimpleTypeMetadata().get_Name()));
			}
	
	  }
	}

	/// <summary>
	/// Load the controls of single-multi type with users and organizations
	/// </summary>
	/// <param name = "upUsrPropMtd">User property metadata</param>
	/// <param name = "upUsrPropVal">User property value</param>
	/// <param name = "ctlParentControl">Control that have internal controls</param>
	/// <param name = "idOrganization">User's organization identification</param>
	public void BindUsrPropSingMultUserControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, 
			CUserPropertyValueTO upUsrPropVal, int idOrganization)
	{
	  String sIdOrganization  =  null;
	  String sId  =  "";
	  HtmlInputText txbName  =  null;
	  HtmlInputHidden hdnId  =  null;
	  Object oId  =  null;
	  Label lblLabel  =  null;
	
	  // An organization id of zero or less adds no suffix. For example, property id 7 with
	  // organization 3 gives "7_3", and with organization 0 it gives "7". The result must match
	  // the id suffix the controls were created with, or FindControl returns null.
	  if (idOrganization <= 0)
		sIdOrganization = "";
	  else
		sIdOrganization = string.Concat("_", new Int32(idOrganization));
	  sId = string.Concat(new Int32(upUsrPropMtd.get_Id()), sIdOrganization);
	
	  // A read-only property shows only the display name in a label. The hidden id field is
	  // neither looked up nor changed.
	  if (upUsrPropMtd.get_Editable())
	  {
		txbName = (HtmlInputText)ctlParentControl.FindControl(string.Concat(m_sUsrPropSingMultUserTextBoxNamePrefix, sId));
		hdnId = (HtmlInputHidden)ctlParentControl.FindControl(string.Concat(m_sUsrPropSingMultUserIdHiddenPrefix, sId));
		oId = upUsrPropVal.get_SingMultValue().get_IdValue();
	
		// With no id, both the id and the name are blanked so that no earlier value stays in the
		// form.
		if (! (CUtil.isNull(oId)))
		{
			hdnId.set_Value(Objectpeer.ToString(oId));
			txbName.set_Value(upUsrPropVal.get_SingMultValue().get_DisplayName());
		}
		else
		{
			hdnId.set_Value("");
			txbName.set_Value("");
		}
	  }
	  else
	  {
		lblLabel = (Label)ctlParentControl.FindControl(string.Concat(m_sUsrPropSingMultUserLabelPrefix, sId));
		lblLabel.set_Text(upUsrPropVal.get_SingMultValue().get_DisplayName());
	  }
	}

	/// <summary>
	/// Load the controls of multi-multi type with users and organizations
	/// </summary>
	/// <param name = "upUsrPropMtd">User property metadata</param>
	/// <param name = "upUsrPropVal">User property value</param>
	/// <param name = "ctlParentControl">Control that have internal controls</param>
	/// <param name = "idOrganization">User's organization identification</param>
	public void BindUsrPropMultMultUserControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, 
			CUserPropertyValueTO upUsrPropVal, int idOrganization)
	{
	  String sIdOrganization  =  null;
	  String sId  =  "";
	  HtmlInputText txbName  =  null;
	  HtmlInputHidden hdnId  =  null;
	  DataGrid dgdFactGrid  =  null;
	
	  // Same id rule as the single-multi binder: property id plus "_" and the organization id,
	  // only when that id is positive.
	  if (idOrganization <= 0)
		sIdOrganization = "";
	  else
		sIdOrganization = string.Concat("_", new Int32(idOrganization));
	  sId = string.Concat(new Int32(upUsrPropMtd.get_Id()), sIdOrganization);
	
	  if (upUsrPropMtd.get_Editable())
	  {
		txbName = (HtmlInputText)ctlParentControl.FindControl(string.Concat(m_sUsrPropMultMultUserTextBoxNamePrefix, sId));
		hdnId = (HtmlInputHidden)ctlParentControl.FindControl(string.Concat(m_sUsrPropMultMultUserIdHiddenPrefix, sId));
		// The entry fields are emptied on every bind, so a newly added row does not leave its
		// value in the input. The grid below shows the stored values.
		hdnId.set_Value("");
		txbName.set_Value("");
	  }
	  dgdFactGrid = (DataGrid)ctlParentControl.FindControl(string.Concat(m_sUsrPropMultMultHierGridPrefix, sId));
	  dgdFactGrid.set_DataSource(BuildDataTableFromValues(upUsrPropVal.get_MultMultValue()));
	  dgdFactGrid.DataBind();
	}

	/// <summary>
	/// Load the controls of single-multi type with hierarchical entity instances
	/// </summary>
	/// <param name = "upUsrPropMtd">User property metadata</param>
	/// <param name = "upUsrPropVal">User property value</param>
	/// <param name = "ctlParentControl">Control that have internal controls</param>
	/// <param name = "idOrganization">User's organization identification</param>
	public void BindUsrPropSingMultHierControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, 
			CUserPropertyValueTO upUsrPropVal, int idOrganization)
	{
	  String sIdOrganization  =  null;
	  String sId  =  "";
	  Object oId  =  null;
	  Object oSelectedValue  =  null;
	  CTreeDropDown tvdTreeDrop  =  null;
	  CEntityInstancesTO oValuesToRelate  =  null;
	  CUserPropertiesTO oUserProperties  =  null;
	  CUserPropertyValueTO oUsrPropVal  =  null;
	  arrayList alOrganization  =  null;
	  CEntityInstanceValueNameTO oValueRelated  =  null;
	  Label lblLabel  =  null;
	  Label lblDisplay  =  null;
	  HtmlInputHidden hdnId  =  null;
	  CEntityInstanceValueNameTO oValue  =  null;
	  CEntityInstanceValueNameTO[] aValues  =  (CEntityInstanceValueNameTO[])null;
	  CEntityInstanceValueNameTO[] aRelatedValues  =  (CEntityInstanceValueNameTO[])null;
	  int i2  =  0;
	  int i3  =  0;
	
	  // Same id rule: property id plus "_" and the organization id, only when that id is positive.
	  if (idOrganization <= 0)
		sIdOrganization = "";
	  else
		sIdOrganization = string.Concat("_", new Int32(idOrganization));
	  sId = string.Concat(new Int32(upUsrPropMtd.get_Id()), sIdOrganization);
	
	  if (upUsrPropMtd.get_Editable())
	  {
		oId = upUsrPropVal.get_SingMultValue().get_IdValue();
	
		// A tree drop-down is used only when the candidate count is at most m_iMaxItemsToShowTree;
		// a count equal to the limit still gets the tree. Larger sets use a label plus a hidden
		// field holding the id.
		if (upUsrPropMtd.get_SingMultMetadata().get_ValuesToRelate().get_AllValues().length <= m_iMaxItemsToShowTree)
		{
			tvdTreeDrop = (CTreeDropDown)ctlParentControl.FindControl(string.Concat(m_sUsrPropSingMultHierTreeDropPrefix, sId));
			// The tree is filled only while it is empty, so later binds on the same control keep
			// its existing items. Only the selected value is refreshed below.
			if (tvdTreeDrop.get_Count() == 0)
			{
				oValuesToRelate = null;
				oSelectedValue = null;
	
				if (upUsrPropMtd.get_IsRelatedWithOrganization())
				{
					oUserProperties = get_UserPropertiesTO();
					oUsrPropVal = oUserProperties.get_Values().GetValueById(26);
					alOrganization = new arrayList();
	
					aValues = oUsrPropVal.get_MultMultValue().get_AllValues();
					for (i2 = 0; i2<aValues.length; i2++)
					{
						oValue = aValues[i2];
						Run.run(alOrganization.Add(oValue.get_IdValue()));
					}
	
					// When the user has no values in that property, nothing is filtered and every
					// candidate value is offered.
					if (alOrganization.get_Count() > 0)
					  oValuesToRelate = ExtractRelatedValuesByOrganization(alOrganization, upUsrPropMtd.get_SingMultMetadata().get_ValuesToRelate());
					else
					  oValuesToRelate = upUsrPropMtd.get_SingMultMetadata().get_ValuesToRelate();
	
					aRelatedValues = oValuesToRelate.get_AllValues();
					// The stored selection is kept only if it survives the organization filter. If
					// it does not, the tree is filled with no preselected value.
					for (i3 = 0; i3<aRelatedValues.length; i3++)
					{
						oValueRelated = aRelatedValues[i3];
						if (Objectpeer.Equals(oValueRelated.get_IdValue(), upUsrPropVal.get_SingMultValue().get_IdValue()))
						{
							oSelectedValue = upUsrPropVal.get_SingMultValue().get_IdValue();
							break;
						}
					}
				}
				else
				{
					oValuesToRelate = upUsrPropMtd.get_SingMultMetadata().get_ValuesToRelate();
					oSelectedValue = upUsrPropVal.get_SingMultValue().get_IdValue();
				}
				FillUsrPropTreeDropDownControls(tvdTreeDrop, oValuesToRelate, oSelectedValue);
			}
			// The selection is set again from the stored id after any fill. A null id clears it,
			// even on a tree that was already populated.
			if (! (CUtil.isNull(oId)))
			  tvdTreeDrop.set_SelectedValue(Objectpeer.ToString(oId));
			else
			  tvdTreeDrop.set_SelectedValue(null);
		}
		else
		{
			lblLabel = (Label)ctlParentControl.FindControl(string.Concat(m_sUsrPropSingMultHierLabelPrefix, sId));
			hdnId = (HtmlInputHidden)ctlParentControl.FindControl(string.Concat(m_sUsrPropSingMultHierIdHiddenPrefix, sId));
			// With no id, both the id and the label are blanked so that no earlier value stays in
			// the form.
			if (! (CUtil.isNull(oId)))
			{
				hdnId.set_Value(Objectpeer.ToString(oId));
				lblLabel.set_Text(upUsrPropVal.get_SingMultValue().get_DisplayName());
			}
			else
			{
				hdnId.set_Value("");
				lblLabel.set_Text("");
			}
		}
	  }
	  else
	  {
		// The read-only display uses the same label prefix as the editable large-set layout.
		lblDisplay = (Label)ctlParentControl.FindControl(string.Concat(m_sUsrPropSingMultHierLabelPrefix, sId));
		lblDisplay.set_Text(upUsrPropVal.get_SingMultValue().get_DisplayName());
	  }
	}

	/// <summary>
	/// Load the controls of multi-multi type with hierarchical entity instances
	/// </summary>
	/// <param name = "upUsrPropMtd">User property metadata</param>
	/// <param name = "upUsrPropVal">User property value</param>
	/// <param name = "ctlParentControl">Control that have internal controls</param>
	/// <param name = "idOrganization">User's organization identification</param>
	public void BindUsrPropMultMultHierControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, 
			CUserPropertyValueTO upUsrPropVal, int idOrganization)
	{
	  String sIdOrganization  =  null;
	  String sId  =  "";
	  CEntityInstancesTO oValuesToRelate  =  null;
	  CTreeDropDown tvdTreeDrop  =  null;
	  HtmlInputHidden hdnId  =  null;
	  DataGrid dgdFactGrid  =  null;
	
	  // Same id rule: property id plus "_" and the organization id, only when that id is positive.
	  if (idOrganization <= 0)
		sIdOrganization = "";
	  else
		sIdOrganization = string.Concat("_", new Int32(idOrganization));
	  sId = string.Concat(new Int32(upUsrPropMtd.get_Id()), sIdOrganization);
	  oValuesToRelate = null;
	
	  if (upUsrPropMtd.get_Editable())
	  {
		if (upUsrPropMtd.get_MultMultMetadata().get_ValuesToRelate().get_AllValues().length <= m_iMaxItemsToShowTree)
		{
			tvdTreeDrop = (CTreeDropDown)ctlParentControl.FindControl(string.Concat(m_sUsrPropMultMultHierTreeDropPrefix, sId));
			if (tvdTreeDrop.get_Count() == 0)
			{
				if (upUsrPropMtd.get_IsRelatedWithOrganization())
				  oValuesToRelate = ExtractRelatedValuesByOrganization(idOrganization, upUsrPropMtd.get_MultMultMetadata().get_ValuesToRelate());
				else
				  oValuesToRelate = upUsrPropMtd.get_MultMultMetadata().get_ValuesToRelate();
				FillUsrPropTreeDropDownControls(tvdTreeDrop, oValuesToRelate, null);
			}
		}
		else
		{
			hdnId = (HtmlInputHidden)ctlParentControl.FindControl(string.Concat(m_sUsrPropMultMultHierIdHiddenPrefix, sId));
			// In the large-set layout only the hidden id is reset. No label is touched here.
			hdnId.set_Value("");
		}
	  }
	
	  // The grid is bound whether or not the property is editable. For organization-related
	  // properties, the grid shows only values matching the given organization.
	  dgdFactGrid = (DataGrid)ctlParentControl.FindControl(string.Concat(m_sUsrPropMultMultHierGridPrefix, sId));
	  if (upUsrPropMtd.get_IsRelatedWithOrganization())
		oValuesToRelate = ExtractRelatedValuesByOrganization(idOrganization, upUsrPropVal.get_MultMultValue());
	  else
		oValuesToRelate = upUsrPropVal.get_MultMultValue();
	  dgdFactGrid.set_DataSource(GetDataTableDependTypeData(oValuesToRelate));
	  dgdFactGrid.DataBind();
	}

	/// <summary>
	/// Add new record for user property of enumerate type multi-multi
	/// </summary>
	/// <param name = "sender">Object Source of the event</param>
	/// <param name = "e">Event params</param>
	public void btnAddFactRowMultMult_Click(Object sender, EventArgs e)
	{
	  CButton btnAddFactRow  =  null;
	  String sBtnAddFactRowPrefix  =  "";
	  DropDownList ddlCombo  =  null;
	
	  btnAddFactRow = (CButton)sender;
	  sBtnAddFactRowPrefix = m_sUsrPropMultMultAddRowButtonPrefix;
	  // The combo's id is derived from the button's id by swapping the button prefix for the combo
	  // prefix. For example, with button prefix "A" and combo prefix "B", "A7_3" becomes "B7_3".
	  // Replace swaps every occurrence, so the prefix must not appear elsewhere in the id.
	  ddlCombo = (DropDownList)btnAddFactRow.FindControl(string.Replace(btnAddFactRow.get_ID(), sBtnAddFactRowPrefix, m_sUsrPropMultMultComboPrefix));
	
	  // With no selected item the click does nothing and no row is added.
	  if (ddlCombo.get_SelectedItem() == null)
		return;
	
	  // The rebinding method is looked up by name and parameter list through reflection. Renaming
	  // it or changing its signature breaks this only at run time.
	  btnAddFactRowGeneric_Click(btnAddFactRow, sBtnAddFactRowPrefix, ddlCombo.get_SelectedItem().get_Value(), new BindMultMultUserPropertiesControls(this,
		MethodInfo.GetMethodInfo(CAdminUser.class, "BindUsrPropMultMultControls", new Class[] {Control.class, CUserPropertyMetadataTO.class, CUserPropertyValueTO.class, int.class})));
	}

	/// <summary>
	/// Add new record for user property of user multi-multi type
	/// </summary>
	/// <param name = "sender">Object Source of the event</param>
	/// <param name = "e">Event params</param>
	public void btnAddFactRowMultMultUser_Click(Object sender, EventArgs e)
	{
	  CButton btnAddFactRow  =  null;
	  String sBtnAddFactRowPrefix  =  "";
	  HtmlInputHidden hdnId  =  null;
	
	  btnAddFactRow = (CButton)sender;
	  sBtnAddFactRowPrefix = m_sUsrPropMultMultUserAddRowButtonPrefix;
	  hdnId = (HtmlInputHidden)btnAddFactRow.FindControl(string.Replace(btnAddFactRow.get_ID(), sBtnAddFactRowPrefix, m_sUsrPropMultMultUserIdHiddenPrefix));
	
	  // The hidden field's value is passed even when it is empty, because no check is made here as
	  // there is for the combo.
	  btnAddFactRowGeneric_Click(btnAddFactRow, sBtnAddFactRowPrefix, hdnId.get_Value(), new BindMultMultUserPropertiesControls(this,
		MethodInfo.GetMethodInfo(CAdminUser.class, "BindUsrPropMultMultUserControls", new Class[] {Control.class, CUserPropertyMetadataTO.class, CUserPropertyValueTO.class, int.class})));
	}

	/// <summary>
	/// Add new record for user property of hierarchical entity instance multi-multi type
	/// </summary>
	/// <param name = "sender">Object Source of the event</param>
	/// <param name = "e">Event params</param>
	public void btnAddFactRowMultMultHier_Click(Object sender, EventArgs e)
	{
	  CButton btnAddFactRow  =  null;
	  String sBtnAddFactRowPrefix  =  "";
	  CTreeDropDown tvdTreeDrop  =  null;
	
	  btnAddFactRow = (CButton)sender;
	  sBtnAddFactRowPrefix = m_sUsrPropMultMultHierAddRowButtonPrefix;
	  tvdTreeDrop = (CTreeDropDown)btnAddFactRow.FindControl(string.Replace(btnAddFactRow.get_ID(), sBtnAddFactRowPrefix, m_sUsrPropMultMultHierTreeDropPrefix));
	
	  // This runs before the selected value is read, so moving it after the read changes which
	  // value is passed.
	  tvdTreeDrop.DoSelectedIndexTreeChanged();
	  btnAddFactRowGeneric_Click(btnAddFactRow, sBtnAddFactRowPrefix, tvdTreeDrop.get_SelectedValue(), new BindMultMultUserPropertiesControls(this,
		MethodInfo.GetMethodInfo(CAdminUser.class, "BindUsrPropMultMultHierControls", new Class[] {Control.class, CUserPropertyMetadataTO.class, CUserPropertyValueTO.class, int.class})));
	}


}
