package PriroVan.UI.WFBiz;

import PriroVan.Defs.BL.Organization.UserProperty.CEntityInstanceValueNameTO;
import PriroVan.Defs.BL.Organization.UserProperty.CEntityInstancesTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertiesTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyMetadataTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyValueTO;
import PriroVan.Defs.CUtil;
import PriroVan.Organization.COrganization;
import PriroVan.UI.Controls.CTreeDropDown;
import PriroVan.UI.WFBase.CButton;
import system.Collections.IEnumerator;
import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataTable;
import system.Diagnostics.Debug;
import system.Int32;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlInputHidden;
import system.Web.UI.HtmlControls.HtmlInputText;
import system.Web.UI.LiteralControl;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridCommandEventHandler;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.Label;
import system.Web.UI.WebControls.ListItem;
import system.Web.UI.WebControls.Table;
import system.Web.UI.WebControls.TableCell;
import system.Web.UI.WebControls.TableRow;
import system.Web.UI.WebControls.Unit;
import system.eventHandler;
import system.string;

/**
 * Administration of users.
 * <p>
 * Module: Designer/UI Class: CAdminUser
 */
public class CAdminUser extends CSite
{

	public String m_sNoSelectionText;
	public String m_sNoSelectionValue;
	
	public String m_sUsrPropSingMultComboPrefix;
	public String m_sUsrPropSingMultLabelPrefix;
	public String m_sUsrPropMultMultComboPrefix;
	public String m_sUsrPropMultMultGridPrefix;
	public Table tblUserProperties;
	
	/**
	 * Creates the usr prop fact grid controls organization.
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param ctlParentControl the ctl parent control
	 * @param bEditable the b editable
	 * @param bVisible the b visible
	 * @param sAddRowButtonControlId the s add row button control id
	 * @param ehAddRowButtonClickHandler the eh add row button click handler
	 * @param sFactGridControlId the s fact grid control id
	 * @param ehGridButtonDeleteHandler the eh grid button delete handler
	 */
	public static void CreateUsrPropFactGridControlsOrganization(Control ctlParentControl, boolean  bEditable, boolean  bVisible, String sAddRowButtonControlId, eventHandler  ehAddRowButtonClickHandler, String sFactGridControlId, DataGridCommandEventHandler  ehGridButtonDeleteHandler)
	{				
		CButton btnAddFactRow = null; //Boton para agregar filas
		String sVisibility;


		// Read-only properties get no add-row button at all. bVisible only hides the button with
		// CSS, so a hidden button stays in the control tree and its click handler stays attached.
		if (!bEditable)
		{
			return;
		}

		//Se adiciona el boton para agregar filas
		btnAddFactRow = new CButton();
		btnAddFactRow.set_ID(sAddRowButtonControlId);
		btnAddFactRow.set_Text("AddFactRow");
		btnAddFactRow.add_Click(ehAddRowButtonClickHandler);
		if (! bVisible)
		{
			sVisibility = "hidden";
		}
		else
		{
			sVisibility = "visible";
		}
		btnAddFactRow.get_Style().Add("visibility", sVisibility);
		ctlParentControl.get_Controls().Add(btnAddFactRow);
		ctlParentControl.get_Controls().Add(new LiteralControl("<BR>"));
	}
	
	/**
	 * Creates the usr prop user select controls.
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param ctlParentControl the ctl parent control
	 * @param iUsrPropId the i usr prop id
	 * @param sNameInputControlId the s name input control id
	 * @param sIdHiddenControlId the s id hidden control id
	 * @param sGetButtonControlId the s get button control id
	 * @param sClearButtonControlId the s clear button control id
	 * @param bIncludeClearButton the b include clear button
	 */
	public static void CreateUsrPropUserSelectControls(Control ctlParentControl, int iUsrPropId, String sNameInputControlId, String sIdHiddenControlId, String sGetButtonControlId, String sClearButtonControlId, boolean  bIncludeClearButton)
	{
		HtmlInputText txbName = null;
		HtmlInputHidden hdnId = null;
		CButton btnGet = null;
		CButton btnClear = null;

		txbName = new HtmlInputText();
		txbName.set_ID(sNameInputControlId);
		txbName.set_Size(40);
		txbName.get_Style().Add("float", "left");
		// The name box is read-only. Its value is set from the user picker window or cleared by
		// the clear button.
		txbName.get_Attributes().set_Item("readonly", "readonly");
		ctlParentControl.get_Controls().Add(txbName);
		ctlParentControl.get_Controls().Add(new LiteralControl(" \n"));

		hdnId = new HtmlInputHidden();
		hdnId.set_ID(sIdHiddenControlId);
		hdnId.get_Style().Add("float", "left");
		ctlParentControl.get_Controls().Add(hdnId);
		ctlParentControl.get_Controls().Add(new LiteralControl("<span style=\'float:left\'>&nbsp;</span> \n"));

		btnGet = new CButton(true);
		btnGet.set_ID(sGetButtonControlId);
		btnGet.set_Text("GetUser");
		// The property id is passed to the picker page in the query string. "return false" stops
		// the button from posting back.
		btnGet.get_Attributes().set_Item("onclick", string.Format("ShowBAWindowModal(\'PriroVan\',650,400,\'GetUser.aspx?UserAdminAction=3&UserProperty={0}\', null);return false;", new system.Int32(iUsrPropId)));
		ctlParentControl.get_Controls().Add(btnGet);
		btnGet.get_Style().Add("float", "left");
		
		// Without a clear button, the selection can only be replaced through the picker and never
		// emptied.
		if (!bIncludeClearButton)
		{
			return;
		}

		btnClear = new CButton();
		btnClear.get_Attributes().Add("class", "sbttn");
		btnClear.set_ID(sClearButtonControlId);
		btnClear.set_Text("ClearUser");
		// The clear script empties the name box and the hidden id together, so the form fields it
		// targets by name must keep the ids given here.
		btnClear.get_Attributes().set_Item("onclick", string.Format("document.forms[0].{0}.value=\'\';document.forms[0].{1}.value=\'\';", sNameInputControlId, sIdHiddenControlId));
		btnClear.get_Style().Add("float", "left");
		ctlParentControl.get_Controls().Add(btnClear);
	}

	/**
	 * Creates the usr prop tree drop down controls.
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param ctlParentControl the ctl parent control
	 * @param sTreeControlId the s tree control id
	 * @param sSearchButtonControlId the s search button control id
	 * @param iUsrPropId the i usr prop id
	 * @param bIsSingleMultipleRelation the b is single multiple relation
	 * @return the c tree drop down
	 */
	public static CTreeDropDown CreateUsrPropTreeDropDownControls(Control ctlParentControl, String sTreeControlId, String sSearchButtonControlId, int iUsrPropId, boolean  bIsSingleMultipleRelation)
	{
		CTreeDropDown tvdTreeDrop = null; // Componente que permite la seleccion de un valor en arbol
		CTreeDropDown tvdResult = null;

		tvdTreeDrop = new CTreeDropDown();
		tvdTreeDrop.set_ID(sTreeControlId);
		tvdTreeDrop.set_TextWidth(300);
		tvdTreeDrop.set_UseLayer(false);
	    // The tree does not post back when the selection changes, and no search button is created
	    // even though a search button id is passed in.
	    tvdTreeDrop.set_AutoPostBack(false);
		tvdTreeDrop.get_Style().Add("width", "300px");
		ctlParentControl.get_Controls().Add(tvdTreeDrop);

		tvdResult = tvdTreeDrop;
		return tvdResult;
	}

	/**
	 * Creates the usr prop combo drop down controls.
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param ctlParentControl the ctl parent control
	 * @param sComboControlId the s combo control id
	 * @return the drop down list
	 */
	public static DropDownList CreateUsrPropComboDropDownControls(Control ctlParentControl, String sComboControlId)
	{
		DropDownList ddlCombo = null; // Campo de tipo combo
		DropDownList ddlResult;


		ddlCombo = new DropDownList();
		ddlCombo.set_ID(sComboControlId);
		// The width is set as a control property and also as inline style, so both carry the same
		// 250 pixels.
		ddlCombo.set_Width(Unit.Pixel(250));
		ddlCombo.get_Style().Add("width", "250px");
		ctlParentControl.get_Controls().Add(ddlCombo);

		ddlResult = ddlCombo;
		return ddlResult;
	}

	/**
	 * Fill usr prop combo drop down controls.
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param ddlCombo the ddl combo
	 * @param oValuesToRelate the o values to relate
	 * @param bAddNoSelectionItem the b add no selection item
	 */
	public void FillUsrPropComboDropDownControls(DropDownList ddlCombo, CEntityInstancesTO oValuesToRelate, boolean  bAddNoSelectionItem)
	{
		ListItem litNoSelectionItem;

		ddlCombo.set_DataSource(GetDataTableDependTypeData(oValuesToRelate));
		ddlCombo.set_DataTextField(oValuesToRelate.get_DisplayAttrib());
		ddlCombo.set_DataValueField(oValuesToRelate.get_SurrogateKey());
		ddlCombo.DataBind();

		if (!bAddNoSelectionItem)
		{
			return;
		}

		litNoSelectionItem = new ListItem(m_sNoSelectionText, m_sNoSelectionValue);
		// The no-selection item goes to index 0, ahead of the data-bound items, which is why it is
		// added after DataBind.
		ddlCombo.get_Items().Insert(0,litNoSelectionItem);
	}

	/**
	 * Fill usr prop tree drop down controls.
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param tvdTreeDrop the tvd tree drop
	 * @param oValuesToRelate the o values to relate
	 * @param oInitialSelectedValue the o initial selected value
	 */
	public void FillUsrPropTreeDropDownControls(CTreeDropDown tvdTreeDrop, CEntityInstancesTO oValuesToRelate, Object oInitialSelectedValue)
	{		
		DataTable dtData = null;

		//Agrega el nombre de la organizacion a los nodos raiz del arbol
		dtData = BuildDataTableFromValues(oValuesToRelate);
		// The "idOrg" column exists only when BuildDataTableFromValues found a positive
		// organization id on the first value. Only root nodes, those with a null parent, get the
		// organization name, e.g. "Sales&nbsp;&nbsp;(Acme)".
		if (dtData.get_Columns().Contains("idOrg"))
		{
			DataRow drData;
			for (IEnumerator enumRows = dtData.get_Rows().GetEnumerator(); enumRows.MoveNext_IEnumerator();)
			{				
				drData = (DataRow)enumRows.get_Current_IEnumerator();
				COrganization org = get_oOrganizationManager().getOrganization_IOrganizationManager(Convert.ToInt32((Object)drData.get_Item("idOrg")));
				if ((PriroVan.UI.WFBase.CSite.IsNull(drData.get_Item(oValuesToRelate.get_IdParentAttribute()))))
				{
					drData.set_Item(oValuesToRelate.get_DisplayAttrib(), string.Format("{1}&nbsp;&nbsp;({0})", org.get_Name(), Objectpeer.ToString(drData.get_Item(oValuesToRelate.get_DisplayAttrib()))));
				}				
			}				
		}
		
		tvdTreeDrop.set_DataSource(LocalizeDataTable(dtData, oValuesToRelate));		
		tvdTreeDrop.set_ValueField(oValuesToRelate.get_SurrogateKey());
		tvdTreeDrop.set_TextField(oValuesToRelate.get_DisplayAttrib());
		tvdTreeDrop.set_ParentField(oValuesToRelate.get_IdParentAttribute());
		// Parent values that are null are matched by the tree as the string "NULL".
		tvdTreeDrop.set_ParentNullValue("NULL");
		if (!CUtil.isNull(oInitialSelectedValue))
		{
			tvdTreeDrop.set_InitialSelectedValue(Objectpeer.ToString(oInitialSelectedValue));
		}

		tvdTreeDrop.DataBind();
	}

	/**
	 * Builds the data table from values.
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param oValues the o values
	 * @return the data table
	 */
	public DataTable BuildDataTableFromValues(CEntityInstancesTO oValues)
	{
		Object keyValue;
		Object parentValue;
		Object orgValue;		
		Type tKeyType = null;

		DataTable dtResp = null; // Return part, datatable
		DataTable dtResult;

		DataColumn dcId = null; // Column of IdValue
		DataColumn dcName = null; // Column of Display Name
		DataColumn dcParent = null; // Column of Id Parent
		DataColumn dcOrganization = null; //Column of Id organization

		CEntityInstanceValueNameTO oValue; 
		DataRow drRow;

		CEntityInstanceValueNameTO[] aValues;
		int iValue;


		// The key column type is taken from the first value's id, so every id must share that
		// type. With no values, Int32 is used.
		if (oValues.get_AllValues().length > 0)
		{
			tKeyType = Objectpeer.GetType(oValues.get_AllValues()[0].get_IdValue());
		}
		else
		{
			// An empty list still yields a table that has the id and name columns but no rows.
			tKeyType = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32"));  // Por defecto
		}

		// Inicializa valores
		dtResp = new DataTable();
		dtResp.set_TableName("VALUES");

		dcId = new DataColumn(oValues.get_SurrogateKey(), tKeyType);
		dcName = new DataColumn(oValues.get_DisplayAttrib(), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));

		dcParent = null;

		dtResp.get_Columns().Add(dcId);
		dtResp.get_Columns().Add(dcName);
		// The parent column is added only when a parent attribute is named. The row loop checks
		// dcParent, so non-hierarchical lists get no parent column.
		if( oValues.get_IdParentAttribute() != null )
		{
			dcParent = new DataColumn(oValues.get_IdParentAttribute(), tKeyType);
			dtResp.get_Columns().Add(dcParent);
		}

		dcOrganization = null;
		// The organization column is created only when the first value has an organization id
		// greater than zero, so the first value decides this for the whole table. A non-numeric id
		// makes Convert.ToInt32 throw.
		if ((oValues.get_AllValues() != null) && (oValues.get_AllValues().length>0) && (oValues.get_AllValues()[0].get_IdOrganization() != null) && (	Convert.ToInt32(Objectpeer.ToString(oValues.get_AllValues()[0].get_IdOrganization())) > 0))
		{
			dcOrganization = new DataColumn("idOrg", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")));
			dtResp.get_Columns().Add(dcOrganization);
		}

		aValues = oValues.get_AllValues();
		for (iValue = 0; iValue < aValues.length; iValue++)
		{
			oValue = aValues[iValue];
			drRow = dtResp.NewRow();
			// Null ids and parents are stored as DBNull, since the DataTable needs a DBNull value
			// and not null.
			if (oValue.get_IdValue() == null)
			{
				keyValue = DBNull.Value;
			}
			else
			{
				keyValue = oValue.get_IdValue();
			}
			
			drRow.set_Item(dcId, keyValue);
			drRow.set_Item(dcName, oValue.get_DisplayName());
			if (dcParent != null)
			{
				if (oValue.get_IdParentValue() == null)
				{
					parentValue = DBNull.Value;
				}
				else
				{
					parentValue = oValue.get_IdParentValue();
				}
				
				drRow.set_Item(dcParent, parentValue);
			}

			if( dcOrganization != null )
        	{
				// Null ids, or ids with empty text, become DBNull in the organization column
				// instead of an empty value.
				if ((oValue.get_IdOrganization() != null) && (string.get_Length(Objectpeer.ToString(oValue.get_IdOrganization()))) > 0)
        		{
        			orgValue = oValue.get_IdOrganization();
        		}
    			else
        		{
        			orgValue = DBNull.Value;
        		}
    			drRow.set_Item(dcOrganization, orgValue);
        	}
			
			dtResp.get_Rows().Add(drRow);
		}

		// Acepta los cambios antes de devolver la tabla
		dtResp.AcceptChanges();

		dtResult = dtResp;
		return dtResult;
	}


	/**
	 * Fills the controls of the table "tblUserProperties" with the values of
	 * the user properties.
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param bIncludeMultMultRels the b include mult mult rels
	 */
	public void BindUserProperties(boolean  bIncludeMultMultRels)
	{
		CUserPropertiesTO oUsrProps;
		TableRow trwRow;
		TableCell tclDataCell;
		String[] sIdParts;
		CUserPropertyMetadataTO oPropMtd;
		int idOrganization;		
		CUserPropertyValueTO oPropVal;


		oUsrProps = get_UserPropertiesTO();
				
		for (IEnumerator enumRows = tblUserProperties.get_Rows().GetEnumerator(); enumRows.MoveNext_IEnumerator();)
		{
			trwRow = (TableRow)enumRows.get_Current_IEnumerator();

			// Se ignoran las filas especiales que tienen un solo TD
		    if( trwRow.get_Cells().get_Count() == 1 )
		    {
		        continue;
		    }

			tclDataCell = trwRow.get_Cells().get_Item(1);
			
			// Cells without an id carry no property and are skipped, which also keeps the split
			// below from running on an empty id.
			if ((tclDataCell.get_ID() == null) || (string.get_Length(tclDataCell.get_ID()) <= 0))
			{
				continue;
			}

			// El Id de la celda trae el Id de la propiedad y, opcionalmente, el de la organizacion
			sIdParts = string.Split(tclDataCell.get_ID(), new char[]{'_'});
			// Cell ids are split on '_'; part 1 is the property id and an optional part 2 the
			// organization id, e.g. "x_12_3" gives property 12 in organization 3. The property id
			// is parsed before the length check, so an id without any '_' fails here.
			oPropMtd = oUsrProps.get_Metadata().GetPropertyById(Convert.ToInt32(sIdParts[1]));
			// Any split count other than three, including four or more parts, is treated as having
			// no organization (-1).
			if (sIdParts.length != 3)
			{
				idOrganization = -1; //SIN ORGANIZACION
			}
			else
			{
				idOrganization = Convert.ToInt32(sIdParts[2]);
			}
			
			Debug.Assert(oPropMtd != null);

			oPropVal = oUsrProps.get_Values().GetValueById(oPropMtd.get_Id());
			Debug.Assert(oPropVal != null);

			//Si no esta visible en forma, salir.
			if (!oPropMtd.get_Visible())
			{
				continue;
			}			
		
			BindUserPropertyData(tclDataCell, oPropMtd, oPropVal, bIncludeMultMultRels, idOrganization);
		}
	}

	/**
	 * Enters the user property value in the linked property.
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param ctlParentControl the ctl parent control
	 * @param upUsrPropMtd the up usr prop mtd
	 * @param upUsrPropVal the up usr prop val
	 * @param bIncludeMultMultRels the b include mult mult rels
	 * @param idOrganization the id organization
	 */
	public void BindUserPropertyData(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, CUserPropertyValueTO upUsrPropVal, boolean  bIncludeMultMultRels, int idOrganization)
	{
		if (upUsrPropMtd.get_IsMultipleMultipleRelation())
		{			
			// Multiple-multiple properties are bound only on request. Without the flag they are
			// skipped entirely, and no simple or single-multiple binding is done for them either.
			if (bIncludeMultMultRels)
			{
				if (upUsrPropMtd.get_MultMultMetadata().get_IsRelationWithUser())
				{	
					BindUsrPropMultMultUserControls(ctlParentControl, upUsrPropMtd, upUsrPropVal, idOrganization);
				}
				else if (upUsrPropMtd.get_MultMultMetadata().get_IsParentChildentity())
				{	
					BindUsrPropMultMultHierControls(ctlParentControl, upUsrPropMtd, upUsrPropVal, idOrganization);
				}
				else if (upUsrPropMtd.get_Id() == 26) //Entidad Organization
				{
					BindUsrPropMultMultControlsOrganization(ctlParentControl, upUsrPropMtd, upUsrPropVal, idOrganization);
				}
				else
				{
					BindUsrPropMultMultControls(ctlParentControl, upUsrPropMtd, upUsrPropVal, idOrganization);
				}
			}
		}
		else if (upUsrPropMtd.get_IsSingleMultipleRelation())
		{
			if (upUsrPropMtd.get_SingMultMetadata().get_IsRelationWithUser())
			{
				BindUsrPropSingMultUserControls(ctlParentControl, upUsrPropMtd, upUsrPropVal, idOrganization);
			}
			else if (upUsrPropMtd.get_SingMultMetadata().get_IsParentChildentity())
			{
				BindUsrPropSingMultHierControls(ctlParentControl, upUsrPropMtd, upUsrPropVal, idOrganization);
			}
			else
			{
				BindUsrPropSingMultControls(ctlParentControl, upUsrPropMtd, upUsrPropVal);
			}
		}
		else
		{
			BindSimpleTypeValue(ctlParentControl, upUsrPropMtd, upUsrPropVal);
		}
	}

	/**
	 * Enlazado del mult mult
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param ctlParentControl the ctl parent control
	 * @param upUsrPropMtd the up usr prop mtd
	 * @param upUsrPropVal the up usr prop val
	 * @param idOrganization the id organization
	 */
	public void BindUsrPropMultMultControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, CUserPropertyValueTO upUsrPropVal, int idOrganization)
	{
		DropDownList ddlCombo;
		DataGrid dgdFactGrid;
		String sId;
		String sOrgSuffix; //Sufijo con el Id de la organización
		
		if (idOrganization <= 0)
		{
			sOrgSuffix = ""; //SIN ORGANIZACION
		}
		else
		{
			// A positive organization id is appended as "_<id>", so property 12 in organization 3
			// looks up controls with the suffix "12_3". Zero or negative means no suffix, matching
			// the -1 that BindUserProperties sets.
			sOrgSuffix = string.Concat("_", new Int32(idOrganization));
		}
		
		sId = string.Concat(new Int32(upUsrPropMtd.get_Id()), sOrgSuffix);

		if (upUsrPropMtd.get_Editable())
		{
			ddlCombo = (DropDownList)ctlParentControl.FindControl(string.Concat(m_sUsrPropMultMultComboPrefix, sId));
			// The combo is filled only while it is empty, so items already in it (for example
			// restored on postback) are not bound or duplicated a second time.
			if (ddlCombo.get_Items().get_Count() == 0)
			{
				FillUsrPropComboDropDownControls(ddlCombo, upUsrPropMtd.get_MultMultMetadata().get_ValuesToRelate(), false);
			}
		}

		// The grid is optional. When no control with this id exists, only the combo is bound.
		dgdFactGrid = (DataGrid)ctlParentControl.FindControl(string.Concat(m_sUsrPropMultMultGridPrefix, sId));
		if (dgdFactGrid == null)
		{
			return;
		}

		dgdFactGrid.set_DataSource(GetDataTableDependTypeData(upUsrPropVal.get_MultMultValue()));
		dgdFactGrid.DataBind();
	}
	
	/**
	 * Bind usr prop mult mult controls organization.
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param ctlParentControl the ctl parent control
	 * @param upUsrPropMtd the up usr prop mtd
	 * @param upUsrPropVal the up usr prop val
	 * @param idOrganization the id organization
	 */
	public void BindUsrPropMultMultControlsOrganization(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, CUserPropertyValueTO upUsrPropVal, int idOrganization)
	{
		DropDownList ddlCombo;
		String sId;
		String sOrgSuffix; //Sufijo con el Id de la organización

		if (idOrganization <= 0)
		{
			sOrgSuffix = ""; //SIN ORGANIZACION
		}
		else
		{
			// Same suffix rule as BindUsrPropMultMultControls, so both methods find controls under
			// the same ids.
			sOrgSuffix = string.Concat("_", new Int32(idOrganization));
		}
		
		sId = string.Concat(new Int32(upUsrPropMtd.get_Id()), sOrgSuffix);

		if (!upUsrPropMtd.get_Editable())
		{
			return;
		}

		ddlCombo = (DropDownList)ctlParentControl.FindControl(string.Concat(m_sUsrPropMultMultComboPrefix, sId));
		// An already filled combo is left as is so that its items are not bound again.
		if (ddlCombo.get_Items().get_Count() != 0)
		{
			return;
		}

		FillUsrPropComboDropDownControls(ddlCombo, upUsrPropMtd.get_MultMultMetadata().get_ValuesToRelate(), false);
	}
	
	/**
	 * Bind usr prop sing mult controls.
	 * <p>
	 * Module: Designer/UI/WFBiz Class: CAdminUser
	 * 
	 * @param ctlParentControl the ctl parent control
	 * @param upUsrPropMtd the up usr prop mtd
	 * @param upUsrPropVal the up usr prop val
	 */
	public void BindUsrPropSingMultControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, CUserPropertyValueTO upUsrPropVal)
	{
		DropDownList ddlCombo;
		Object oAtrVal;
		ListItem liSelected;
		Label lblLabel;


		if (upUsrPropMtd.get_Editable())
		{
			ddlCombo = (DropDownList)ctlParentControl.FindControl(string.Concat(m_sUsrPropSingMultComboPrefix, new system.Int32(upUsrPropMtd.get_Id())));
			if (ddlCombo.get_Items().get_Count() == 0)
			{
				FillUsrPropComboDropDownControls(ddlCombo, upUsrPropMtd.get_SingMultMetadata().get_ValuesToRelate(), ! upUsrPropMtd.get_Required());
			}
			oAtrVal = upUsrPropVal.get_SingMultValue().get_IdValue();

			// A stored value that is missing from the list is added and selected so it still
			// shows. The assert expects this to happen only for disabled values.
			if (! CUtil.isNull(oAtrVal))
			{
				liSelected = ddlCombo.get_Items().FindByValue(Objectpeer.ToString(oAtrVal));
				if (liSelected != null)
		        {
					liSelected.set_Selected(true);
		        }
		        else
				{
					// El valor ya no esta en la lista (desactivado): se agrega para mostrarlo
					Debug.Assert(upUsrPropVal.get_SingMultValue().get_Disabled());

					liSelected = new ListItem(upUsrPropVal.get_SingMultValue().get_DisplayName(), Objectpeer.ToString(oAtrVal));
					ddlCombo.get_Items().Add(liSelected);
					liSelected.set_Selected(true);
				}
			}
			else
		    {
		    	// With no stored value, a required property selects the first item. An optional
		    	// one selects the no-selection item, which exists only because the fill passed
		    	// !Required, so it must have been inserted when the combo was filled.
		    	if (upUsrPropMtd.get_Required())
		        {
		            if (ddlCombo.get_Items().get_Count() > 0)
		            {
		                ddlCombo.get_Items().get_Item(0).set_Selected(true);
		            }

		        }
		        else
				{
		        	ddlCombo.get_Items().FindByValue(m_sNoSelectionValue).set_Selected(true);
		        }
		    }
		}
		else 
		{
			// Read-only single-multiple properties show only the display name in a label, and no
			// combo is looked up for them.
			lblLabel = (Label)ctlParentControl.FindControl(string.Concat(m_sUsrPropSingMultLabelPrefix,new system.Int32(upUsrPropMtd.get_Id())));
			lblLabel.set_Text(upUsrPropVal.get_SingMultValue().get_DisplayName());
		}
	}

}
