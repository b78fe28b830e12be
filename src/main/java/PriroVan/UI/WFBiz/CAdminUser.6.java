package PriroVan.UI.WFBiz;

import PriroVan.Defs.BL.Organization.UserProperty.CEntityInstanceValueNameTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertiesTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertiesValuesTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyMetadataTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyValueSimpleTypeTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyValueTO;
import PriroVan.Defs.CUtil;
import PriroVan.Organization.COrganizationException;
import PriroVan.UI.WFBase.CButton;

import Vision.Defs.EDataType;
import Vision.Util.String.CResources;
import system.BOolean;
import system.Collections.IEnumerator;
import system.Convert;
import system.DateTime;
import system.EventArgs;
import system.Globalization.DateTimeFormatInfo;
import system.Globalization.DateTimeStyles;
import system.IDisposable;
import system.Int32;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.TypeCode;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlInputHidden;
import system.Web.UI.WebControls.CheckBox;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridCommandEventArgs;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.Table;
import system.Web.UI.WebControls.TableCell;
import system.Web.UI.WebControls.TableRow;
import system.Web.UI.WebControls.TextBox;
import system.exception;
import system.string;

public class CAdminUser extends CSite 
{
	
	/********** begin custom global variables declaration ***********/
	public String m_sNoSelectionText;
	public String m_sNoSelectionValue;
	public  String m_sUsrPropSingMultComboPrefix; 
	public  String m_sUsrPropMultMultGridPrefix;
	public  String m_sUsrPropSingMultUserIdHiddenPrefix;
	public  String m_sUsrPropMultMultUserGridPrefix;
	public  String m_sUsrPropMultMultHierAddRowButtonPrefix;
	public  String m_sUsrPropMultMultHierGridPrefix;
	public  String m_sUsrPropMultMultHierIdHiddenPrefix;

/********** begin event handlers declarations section ***********/
	public boolean m_OrganizationsChanged = false;
	//{{WFBizControls
	public Table tblUserProperties;
	//}}WFBizControls
/********** begin generated event handlers declarations section ***********/
	//{{WFBizEvents
	/**
	 * Handles the operations to do when a button that adds a row to a factual hierarchical multiple to multiple relation is clicked.
	 *
	 * @param sender the object that raised the event
	 * @param e EventArgs
	 */
	public void btnAddFactRowMultMultHierNotTree_Click(Object sender, EventArgs e) 
	{
		CButton _btnAddFactRow = null;
		String _sBtnAddFactRowPrefix = "";
		HtmlInputHidden _hdnId = null;

		_btnAddFactRow = (CButton)sender;
		_sBtnAddFactRowPrefix = m_sUsrPropMultMultHierAddRowButtonPrefix;
		// The hidden field holding the chosen entity id is found by swapping the add-row button
		// prefix for the hidden-field prefix in the button's own ID, so the two IDs must share the
		// same suffix.
		_hdnId = (HtmlInputHidden)(_btnAddFactRow.FindControl(
			string.Replace(_btnAddFactRow.get_ID(), _sBtnAddFactRowPrefix, m_sUsrPropMultMultHierIdHiddenPrefix)));
		// An empty hidden field means no entity was picked yet, so the click does nothing.
		if( string.op_Inequality_Boolean(_hdnId.get_Value(), ""))
			btnAddFactRowGeneric_Click(_btnAddFactRow, 
				_sBtnAddFactRowPrefix,
				_hdnId.get_Value(),
				new BindMultMultUserPropertiesControls(this,
					MethodInfo.GetMethodInfo(CAdminUser.class, "BindUsrPropMultMultHierControls", new Class[]{Control.class, CUserPropertyMetadataTO.class, CUserPropertyValueTO.class, int.class})));
	}

	/**
	 * Handles the operations to do when a button that adds a row to a factual multiple to multiple relation is clicked.
	 *
	 * @param btnAddFactRow CButton
	 * @param sBtnAddFactRowPrefix String	The string prefix of the control that raised the event.
	 * @param oAddEntityInstanceId Object
	 * @param dBindMethod BindMultMultUserPropertiesControls
	 */
	public void btnAddFactRowGeneric_Click(CButton btnAddFactRow, String sBtnAddFactRowPrefix, Object oAddEntityInstanceId, BindMultMultUserPropertiesControls dBindMethod)
	{
		CUserPropertiesValuesTO _oNewValTO;
		char [] separator_0 = null;
		String [] sIdParts = null;
		int _iIdUserProperty = 0;
		int _iIdOrganization = 0;

		_iIdUserProperty = 0;
		// Nothing is added without a saved user (id above 0) and a non-null entity instance id;
		// the full update below still depends on the property id, which stays 0 in that case.
		if( get_idUser() > 0 && ! CUtil.isNull(oAddEntityInstanceId))
		{
			separator_0 = new char[1];
			separator_0[0] = '_';
			// The button ID is split on '_': part 1 is the user property id and an optional part 2
			// is the organization id, so "X_26_7" gives property 26 and organization 7, while
			// "X_26" gives organization -1.
			sIdParts = string.Split(btnAddFactRow.get_ID(), separator_0);
			_iIdUserProperty = Convert.ToInt32(sIdParts[1]);
			// An ID with any part count other than 3 yields -1 for the organization, so a name
			// holding extra underscores also loses its organization id.
			_iIdOrganization =((sIdParts.length != 3) ? -1 : Convert.ToInt32(sIdParts[2]));
			
			_oNewValTO = get_oBLUserProperties().AddRelatedEntityToMultMult_IUserPropertiesFacade(
				get_idUser(), 
				_iIdUserProperty, 
				Convert.ToInt32(oAddEntityInstanceId), 
				get_oUser().get_idUser());

			// A null result from the facade leaves the displayed controls as they were; only a
			// returned value triggers a rebind of the property's controls under the button's
			// parent.
			if( _oNewValTO != null)
				dBindMethod.Invoke(btnAddFactRow.get_Parent(),  get_UserPropertiesTO().get_Metadata().GetPropertyById(_iIdUserProperty),  _oNewValTO.GetValueById(_iIdUserProperty), _iIdOrganization);
		}
		// Changes to the organizations property force a full update
		if(_iIdUserProperty == 26)
		{
			m_OrganizationsChanged = true;
			this.ExecuteUpdate();
		}
	}

	/** 
	 * Handles the operations to do when a button that deletes a row from a factual multiple to multiple relation is clicked.
	 *
	 * @param source Object
	 * @param e DataGridCommandEventArgs
	 */
	public void dgdFactGridMultMult_DeleteCommand(Object source, DataGridCommandEventArgs e)
	{
		dgdFactGridMultMult_DeleteCommand(m_sUsrPropMultMultGridPrefix, e,
			new BindMultMultUserPropertiesControls(this,
				MethodInfo.GetMethodInfo(CAdminUser.class, "BindUsrPropMultMultControls", new Class[]{Control.class, CUserPropertyMetadataTO.class, CUserPropertyValueTO.class, int.class})));
	}

	/**
	 * Handles the operations to do when a button that deletes a row from a factual multiple to multiple relation (specific for user relation) is clicked.
	 *
	 * @param source Object
	 * @param e DataGridCommandEventArgs
	 */
	public void dgdFactGridMultMultUser_DeleteCommand(Object source, DataGridCommandEventArgs e)
	{
		dgdFactGridMultMult_DeleteCommand(m_sUsrPropMultMultUserGridPrefix, e,
			new BindMultMultUserPropertiesControls(this,
				MethodInfo.GetMethodInfo(CAdminUser.class, "BindUsrPropMultMultUserControls",new Class[]{Control.class, CUserPropertyMetadataTO.class, CUserPropertyValueTO.class, int.class})));
	}

	/**
	 * Handles the operations to do when a button that deletes a row from a factual multiple to multiple relation (hierarchical relation) is clicked.
	 *
	 * @param source Object
	 * @param e DataGridCommandEventArgs
	 */
	public void dgdFactGridMultMultHier_DeleteCommand(Object source, DataGridCommandEventArgs e)
	{
		dgdFactGridMultMult_DeleteCommand(m_sUsrPropMultMultHierGridPrefix, e,
			new BindMultMultUserPropertiesControls(this,
				MethodInfo.GetMethodInfo(CAdminUser.class, "BindUsrPropMultMultHierControls", new Class[]{Control.class, CUserPropertyMetadataTO.class, CUserPropertyValueTO.class, int.class})));
	}

	/**
	 * Handles the operations to do when a button that deletes a row from a factual multiple to multiple relation is clicked.
	 *
	 * @param sGridPrefix String
	 * @param e DataGridCommandEventArgs
	 * @param dBindMethod BindMultMultUserPropertiesControls
	 */
	public void dgdFactGridMultMult_DeleteCommand(String sGridPrefix,DataGridCommandEventArgs e, BindMultMultUserPropertiesControls dBindMethod)
	{
		int _idEntityInstance = 0;
		int _iIdUserProperty = 0;
		int _iIdOrganization = 0;
		DataGrid _dgdFactGrid = null;
		char [] separator_0 = null;
		String[] sIdParts = null;
		CUserPropertiesValuesTO _oNewValTO;

		if( get_idUser() > 0)
		{
			// Cell 1 of the clicked grid row must hold the related entity instance id as plain
			// integer text, or the conversion throws.
			_idEntityInstance = Convert.ToInt32(e.get_Item().get_Cells().get_Item(1).get_Text());
			// The grid is reached two parents up from the row item, so the row must sit directly
			// in the grid's inner table for this cast to hold.
			_dgdFactGrid = (DataGrid)e.get_Item().get_Parent().get_Parent();
			separator_0 = new char[1];
			separator_0[0] = '_';
			// The grid ID follows the same "prefix_property[_organization]" layout as the add-row
			// buttons, so the same parsing rules and -1 default apply.
			sIdParts = string.Split( _dgdFactGrid.get_ID(), separator_0 );
			_iIdUserProperty = Convert.ToInt32(sIdParts[1]);
			_iIdOrganization =((sIdParts.length != 3) ? -1 : Convert.ToInt32(sIdParts[2]));
			
			_oNewValTO = get_oBLUserProperties().RemoveRelatedEntityFromMultMult_IUserPropertiesFacade(
				get_idUser(), 
				_iIdUserProperty, 
				_idEntityInstance, 
				m_oUser.get_idUser());

			if( _oNewValTO != null)
				dBindMethod.Invoke(_dgdFactGrid.get_Parent(), get_UserPropertiesTO().get_Metadata().GetPropertyById(_iIdUserProperty),  _oNewValTO.GetValueById(_iIdUserProperty), _iIdOrganization);
		}
	}
	//}}WFBizEvents
		
/********** begin custom event handlers section ***********/
	
	/**
	 * Retrieves a CUserPropertiesTO object with data gathered from the user properties edition controls.
	 *
	 * @return an updated CUserPropertiesTO object
	 */
	public CUserPropertiesTO UpdateUserProperties()
	{
		// Reads the edited values back from every row of the property table into the current user
		// properties object and returns that same object.
		int orgId = 0;
		CUserPropertiesTO _upUsrProps = null;
		TableRow _trwRow = null;
		TableCell _tclDataCell = null;
		String[] sIdParts = null;
		int _iIdUserProperty = 0;
		int idOrganization = 0;
		CUserPropertyMetadataTO _upUsrPropMtd;
		CUserPropertyValueTO _upUsrPropVal;
		IEnumerator __rowEnum = null;
		char [] separator_0 = null;
		IDisposable __disposable = null;

		_upUsrProps = get_UserPropertiesTO();
		try
		{
			
			__rowEnum = tblUserProperties.get_Rows().GetEnumerator();
			while(__rowEnum.MoveNext_IEnumerator())
			{
				_trwRow = (TableRow)__rowEnum.get_Current_IEnumerator();
				// Single-cell rows hold no editor; only rows whose second cell carries an ID are
				// treated as property rows.
				if( _trwRow.get_Cells().get_Count() == 1)
					continue;
				_tclDataCell = (TableCell)_trwRow.get_Cells().get_Item(1);
				if( _tclDataCell.get_ID() != null && string.get_Length(_tclDataCell.get_ID()) > 0) 
				{
					separator_0 = new char[1];
					separator_0[0] = '_';
					sIdParts = string.Split( _tclDataCell.get_ID(), separator_0 );
					_iIdUserProperty = Convert.ToInt32(sIdParts[1]);
					orgId = (sIdParts.length != 3) ? -1 : Convert.ToInt32(sIdParts[2]);
					idOrganization = orgId;

					_upUsrPropMtd = (CUserPropertyMetadataTO)(_upUsrProps.get_Metadata().GetPropertyById(_iIdUserProperty));
					_upUsrPropVal = (CUserPropertyValueTO)(_upUsrProps.get_Values().GetValueById(_iIdUserProperty));
					
					// Properties that are hidden or read-only keep their loaded value; only
					// visible, editable ones are read from the controls.
					if( _upUsrPropMtd.get_Visible() && _upUsrPropMtd.get_Editable())
						UpdateUserPropertyData((Control)_tclDataCell, _upUsrPropMtd, _upUsrPropVal, idOrganization);
				}
			}
		}
		finally
		{
			// The row enumerator is disposed even if reading a property throws, for example on a
			// missing required value.
			__disposable = ((__rowEnum instanceof IDisposable) ? (IDisposable)__rowEnum : null);
			if( __disposable != null)
				__disposable.Dispose_IDisposable();
		}
	return _upUsrProps;
	}

	/**
	 * Retrieves the CUserPropertyValueTO object with data gathered from the appropriate controls.
	 *
	 * @param ctlParentControl Control
	 * @param upUsrPropMtd CUserPropertyMetadataTO
	 * @param upUsrPropVal CUserPropertyValueTO
	 * @param idOrganization int
	 */
	public void UpdateUserPropertyData(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, CUserPropertyValueTO upUsrPropVal, int idOrganization)
	{
		// Multiple-to-multiple relations are saved at once by their add and delete handlers, so
		// there is nothing to collect here.
		if( upUsrPropMtd.get_IsMultipleMultipleRelation())
			return;

		if( upUsrPropMtd.get_IsSingleMultipleRelation())
		{
			if( upUsrPropMtd.get_SingMultMetadata().get_IsRelationWithUser())
				UpdateUsrPropSingMultUserControls(ctlParentControl, upUsrPropMtd, upUsrPropVal);
			else if (upUsrPropMtd.get_SingMultMetadata().get_IsParentChildentity())
				UpdateUsrPropSingMultHierControls(ctlParentControl, upUsrPropMtd, upUsrPropVal, idOrganization);
			else
				UpdateUsrPropSingMultControls(ctlParentControl, upUsrPropMtd, upUsrPropVal);
		}
		else
			UpdateSimpleTypeValue(ctlParentControl, upUsrPropMtd, upUsrPropVal);
	}

	/**
	 * Retrieves the CUserPropertyValueTO object with data gathered from a single to multiple relation combobox control.
	 *
	 * @param ctlParentControl Control
	 * @param upUsrPropMtd CUserPropertyMetadataTO
	 * @param upUsrPropVal CUserPropertyValueTO
	 */
	public void UpdateUsrPropSingMultControls(Control ctlParentControl,CUserPropertyMetadataTO upUsrPropMtd, CUserPropertyValueTO upUsrPropVal)
	{
		DropDownList _ddlCombo = null;

		if( ! upUsrPropMtd.get_Editable())
			return;
		_ddlCombo = (DropDownList)(ctlParentControl.FindControl(string.Concat(m_sUsrPropSingMultComboPrefix, new Int32(upUsrPropMtd.get_Id()))));
		// The no-selection entry is recognised only when both its value and its text match, so a
		// real item that happens to share just one of them still counts as a choice.
		if( string.op_Equality_Boolean(_ddlCombo.get_SelectedItem().get_Value(), m_sNoSelectionValue) && 
			string.op_Equality_Boolean(_ddlCombo.get_SelectedItem().get_Text(), m_sNoSelectionText))
		{
			if( upUsrPropMtd.get_Required())
				throw new COrganizationException( 
					string.Format(CResources.GetResourceString("CAdminUser_UserPropRequired", "User Property {0} is required."),
					upUsrPropMtd.get_UserPropertyName()));
			
			//Return and leave property value null
			upUsrPropVal.set_SingMultValue(new CEntityInstanceValueNameTO(null));
			return;
		}

		upUsrPropVal.set_SingMultValue(new CEntityInstanceValueNameTO(_ddlCombo.get_SelectedItem().get_Value()));
	}

	/**
	 * Converts a value contained in a string to another type specified by toType.
	 *
	 * @param valToConvert a string with the value to convert
	 * @param toType
	 * @return an object with the converted value
	 */
	public Object ConvertToType(String valToConvert, TypeCode toType)
	{
		exception ex = null;
		String errMsg = "";
		String typeName = "";
		Object result = null;
		TypeCode typeCopy = new TypeCode();
		try
		{
			typeCopy = (TypeCode)toType.MemberwiseClone();
			// if is a date
			if (typeCopy.value__ == 16L)
			{
				result = DateTime.ParseExact(valToConvert, "yyyy/MM/dd", DateTimeFormatInfo.get_InvariantInfo());
			}
			else //Type not found, return string value
			{
				result = Convert.ToString(valToConvert);	
			}
		}
		catch (Exception e)
		{
			//Perform another conversion to change from the generic Exception to exception
			java.lang.Object __tempExcep = exception.GetException(e);
			ex = (exception)__tempExcep;
			errMsg = CResources.GetResourceString("CAdminUser_ErrorConvertingType", "Cannot convert value to a valid {0}");
			// The type name comes from a resource keyed "CAdminUser_Type" plus the type code's
			// name, falling back to that name itself when no resource exists.
			typeName = CResources.GetResourceString(string.Concat("CAdminUser_Type", new TypeCode( toType.value__).ToString()), new TypeCode( toType.value__ ).ToString() );
				
			throw new exception(string.Format(errMsg, typeName),ex);
		}
		return result;
	}

	/**
	 * Catches datavalues from controls to be updated to registers in db
	 *
	 * @param ctlParentControl Control
	 * @param upUsrPropMtd CUserPropertyMetadataTO
	 * @param upUsrPropVal CUserPropertyValueTO
	 */
	public void UpdateSimpleTypeValue(Control ctlParentControl,CUserPropertyMetadataTO upUsrPropMtd, CUserPropertyValueTO upUsrPropVal)
	{
		EDataType _eDataType = new EDataType();
		Object _oNewValue;
		CheckBox _chbCheckBox = null;
		TextBox _txbControl = null;
		TextBox txbSixteen = null;
		TextBox txbNumeric = null;
		TextBox txbTextual = null;
		TextBox txbEight = null;
		TextBox txbDateValue = null;

		if( ! upUsrPropMtd.get_Editable())
			return;
		// The type is copied before it is compared, so the branches below never read the
		// metadata's own instance.
		_eDataType = (EDataType)upUsrPropMtd.get_SimpleTypeMetadata().get_Type().MemberwiseClone();
		_oNewValue = null;
		// Each branch reads the first child control of the data cell, so the editor must be the
		// cell's first control; an empty text box throws for required properties and otherwise
		// stores null.
		if( _eDataType.value__ == 5L )
		{
			_chbCheckBox = (CheckBox)ctlParentControl.get_Controls().get_Item(0);
			// A check box always yields a value, so a boolean property is never left empty and
			// never fails the required check.
			_oNewValue = new BOolean(_chbCheckBox.get_Checked());
		}
		else if( _eDataType.value__ == 15L || _eDataType.value__ == 14L)
		{
			_txbControl = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if( _txbControl.get_Text() == null || string.get_Length(_txbControl.get_Text()) == 0)
			{
				if( upUsrPropMtd.get_Required())
					throw new COrganizationException( 
						string.Format(
						CResources.GetResourceString("CAdminUser_UserPropRequired", "User Property {0} is required."),
						upUsrPropMtd.get_UserPropertyName()));
				
				_oNewValue = null;
			}
			else
				_oNewValue = _txbControl.get_Text();
		}
		else if( _eDataType.value__ == 16L )
		{
			txbSixteen = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if( txbSixteen.get_Text() == null || string.get_Length(txbSixteen.get_Text()) == 0)
			{
				if( upUsrPropMtd.get_Required())
					throw new COrganizationException( 
						string.Format(
						CResources.GetResourceString("CAdminUser_UserPropRequired", "User Property {0} is required."),
						upUsrPropMtd.get_UserPropertyName()));
				
				_oNewValue = null;
			}
			else
				_oNewValue = txbSixteen.get_Text();
		}

		else if( _eDataType.value__ == 2L || _eDataType.value__ == 1L || _eDataType.value__ == 3L 
			|| _eDataType.value__ == 4L)
		{
			txbNumeric = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if( txbNumeric.get_Text() == null || string.get_Length(txbNumeric.get_Text()) == 0)
			{
				if( upUsrPropMtd.get_Required())
					throw new COrganizationException( 
						string.Format(
						CResources.GetResourceString("CAdminUser_UserPropRequired", "User Property {0} is required."),
						upUsrPropMtd.get_UserPropertyName()));
				
				_oNewValue = null;
			}
			else
				_oNewValue = txbNumeric.get_Text();
		}
		else if( _eDataType.value__ == 6L || _eDataType.value__ == 10L || _eDataType.value__ == 7L
			|| _eDataType.value__ == 11L)
		{
			
			txbTextual = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if( txbTextual.get_Text() == null || string.get_Length(txbTextual.get_Text()) == 0)
			{
				if( upUsrPropMtd.get_Required())
					throw new COrganizationException( 
						string.Format(
						CResources.GetResourceString("CAdminUser_UserPropRequired", "User Property {0} is required."),
						upUsrPropMtd.get_UserPropertyName()));
				
				_oNewValue = null;
			}
			else
				_oNewValue = txbTextual.get_Text();
		}
		else if( _eDataType.value__ == 8L)
		{
			txbEight = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if( txbEight.get_Text() == null || string.get_Length(txbEight.get_Text()) == 0)
			{
				if( upUsrPropMtd.get_Required())
					throw new COrganizationException( 
						string.Format(
						CResources.GetResourceString("CAdminUser_UserPropRequired", "User Property {0} is required."),
						upUsrPropMtd.get_UserPropertyName()));
				
				_oNewValue = null;
			}
			else
				_oNewValue = txbEight.get_Text();
		}
		
		
		else if( _eDataType.value__ == 12L || _eDataType.value__ == 13L)
		{
			txbDateValue = (TextBox)ctlParentControl.get_Controls().get_Item(0);
			if( txbDateValue.get_Text() == null || string.get_Length(txbDateValue.get_Text()) == 0)
			{
				if( upUsrPropMtd.get_Required())
					throw new COrganizationException( 
						string.Format(
						CResources.GetResourceString("CAdminUser_UserPropRequired", "User Property {0} is required."),
						upUsrPropMtd.get_UserPropertyName()));
				
				_oNewValue = null;
			}
			else
				_oNewValue = DateTime.Parse(txbDateValue.get_Text(), super.get_CurrentUICulture(), 
					DateTimeStyles.NoCurrentDateDefault);
		}
		else
			throw new COrganizationException( 
				string.Format(
					CResources.GetResourceString("CAdminUser_UserPropNotSupported", "User Property datatype ({0}) not supported. Attribute {1}."),
					system.Enum.GetName(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EDataType")), new EDataType( _eDataType.value__ ) ),
					upUsrPropMtd.get_SimpleTypeMetadata().get_Name()));
		
		upUsrPropVal.set_SimpleTypeValue(new CUserPropertyValueSimpleTypeTO(_eDataType, _oNewValue));
	}

	/**
	 * Retrieves the CUserPropertyValueTO object with data gathered from a single to multiple relation that uses a popup to select the related user.
	 *
	 * @param ctlParentControl Control
	 * @param upUsrPropMtd CUserPropertyMetadataTO
	 * @param upUsrPropVal CUserPropertyValueTO
	 */
	public void UpdateUsrPropSingMultUserControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, CUserPropertyValueTO upUsrPropVal)
	{
		HtmlInputHidden _hdnId = null;

		if( ! upUsrPropMtd.get_Editable())
			return;
		_hdnId = (HtmlInputHidden)(ctlParentControl.FindControl(string.Concat(m_sUsrPropSingMultUserIdHiddenPrefix, new Int32(upUsrPropMtd.get_Id()))));
		// The hidden field holds the selected user's id; a non-numeric value throws in the
		// conversion, while an empty one clears the property or fails if it is required.
		if( _hdnId.get_Value() != null && string.get_Length(_hdnId.get_Value()) != 0)
			upUsrPropVal.set_SingMultValue(new CEntityInstanceValueNameTO(new Int32(Convert.ToInt32(_hdnId.get_Value()))));
		else
		{
			if( upUsrPropMtd.get_Required())
				throw new COrganizationException( 
					string.Format(
					CResources.GetResourceString("CAdminUser_UserPropRequired", "User Property {0} is required."),
					upUsrPropMtd.get_UserPropertyName()));
			
			upUsrPropVal.set_SingMultValue(new CEntityInstanceValueNameTO(null));
		}
	}
}
