package PriroVan.UI.WFBiz;

import PriroVan.Defs.BL.Organization.UserProperty.CEntityInstanceValueNameTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertiesTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyMetadataTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyValueTO;
import PriroVan.Defs.CPropertyComparer;
import PriroVan.Defs.EMetadataType;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CLabel;
import PriroVan.bpm.render.localization.ResourceManager;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Drawing.ColorTranslator;
import system.EventArgs;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Threading.thread;
import system.Type;
import system.Web.UI.Control;
import system.Web.UI.ImageClickEventArgs;
import system.Web.UI.ImageClickEventHandler;
import system.Web.UI.LiteralControl;
import system.Web.UI.WebControls.DataGridCommandEventArgs;
import system.Web.UI.WebControls.DataGridCommandEventHandler;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.HorizontalAlign;
import system.Web.UI.WebControls.ImageButton;
import system.Web.UI.WebControls.Label;
import system.Web.UI.WebControls.LinkButton;
import system.Web.UI.WebControls.Table;
import system.Web.UI.WebControls.TableCell;
import system.Web.UI.WebControls.TableRow;
import system.Web.UI.WebControls.Unit;
import system.Web.UI.WebControls.VerticalAlign;
import system.array;
import system.eventHandler;
import system.string;

public class CAdminUser extends CSite
{
	//Control's prefixes
	public String m_sUsrPropDataCellPrefix;
	public String m_sUsrPropSingMultComboPrefix;
	public String m_sUsrPropSingMultLabelPrefix;
	public String m_sUsrPropMultMultComboPrefix;
	public String m_sUsrPropMultMultAddRowButtonPrefix;
	public String m_sUsrPropMultMultGridPrefix;
	public String m_sUsrPropOrgRelatedTablePrefix;
	public String m_sUsrPropOrgRelatedLabelPrefix;
	public String m_sUsrPropOrgRelatedImagePrefix;

	// Filling the user property fields.
	public void CreateUsrPropControls(boolean bFillOptions, boolean bIncludeMultMultRels, arrayList alUsrProps, Table tblParentControl, int idOrganization)
	{
		boolean bRenderOrgFlag = false;
		String sOrgIdSuffix = null;
		TableRow _trwRow = null;
		TableCell _tclLabelCell = null;
		TableCell _tclDataCell = null;
		CUserPropertyMetadataTO _oPropMtd = null;
		boolean _bRenderOrgRelatedProperties = false;
		Label _lblLabel = null;
		IEnumerator enumerator = null;
		int nPropId = 0;
		IDisposable disposable = null;

		// The UI culture is set before any labels are built, so that resource lookups below use
		// the page's culture.
		thread.get_CurrentThread().set_CurrentUICulture(super.get_CurrentUICulture());
		
		enumerator = alUsrProps.GetEnumerator();
		ResourceManager resourceManager = new ResourceManager(this.getUserLocale());
		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
				_oPropMtd = (CUserPropertyMetadataTO)enumerator.get_Current_IEnumerator();
				// Properties related to an organization are shown only when this list differs in
				// length from the user's full property list. A caller passing a filtered list,
				// such as the organization-related subsets built below, therefore renders them,
				// while the top-level pass over every property skips them here.
				if (_oPropMtd.get_IsRelatedWithOrganization())
				{
					//Organization related properties are rendered only when the list is not the full property list
					bRenderOrgFlag = this.get_UserPropertiesTO().get_Metadata().get_Properties().length != alUsrProps.get_Count();
				}
				else
				{
					bRenderOrgFlag = true;
				}
				_bRenderOrgRelatedProperties = bRenderOrgFlag;

				// The TimeZone property is never rendered in this table, whatever its visibility.
				if ((_oPropMtd.get_Visible()) && (DisplayProperty(_oPropMtd)) && string.op_Inequality_Boolean(_oPropMtd.get_UserPropertyName(),
						"TimeZone") && _bRenderOrgRelatedProperties)
				{
					_tclLabelCell = new TableCell();
					_tclLabelCell.set_VerticalAlign(VerticalAlign.Top);
					_tclLabelCell.set_Width(Unit.Percentage(30));

					// Multiple-multiple properties that belong to an organization are indented
					// under their organization header.
					if (_oPropMtd.get_IsRelatedWithOrganization() && _oPropMtd.get_IsMultipleMultipleRelation())
					{
						_tclLabelCell.get_Controls().Add(new LiteralControl("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"));
					}

					// Type value 1 gets a CLabel instead of a plain Label. The bold font below
					// marks required properties.
					if (_oPropMtd.get_UserPropertyType().value__ == 1L)
					{
						_lblLabel = new CLabel();
					}
					else
					{
						_lblLabel = new Label();
					}
					_lblLabel.get_Font().set_Bold(_oPropMtd.get_Required());
					
					String sUserPropertyDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.USERPROPERTY, "userPropertyDisplayName", _oPropMtd.get_Id(), 
							_oPropMtd.get_UserPropertyDisplayName());
					_lblLabel.set_Text(sUserPropertyDisplayName);							
					_tclLabelCell.get_Controls().Add(_lblLabel);

					_tclDataCell = new TableCell();
					_tclDataCell.set_VerticalAlign(VerticalAlign.Top);
					
					nPropId = _oPropMtd.get_Id();
					//When property is organization related the data cell suffix is the organization id
					if (idOrganization <= 0)
					{
						sOrgIdSuffix = "";
					}
					else
					{
						sOrgIdSuffix = string.Concat("_", new Int32(idOrganization));
					}

					_tclDataCell.set_ID(string.Concat(m_sUsrPropDataCellPrefix, Int32.ToString(nPropId), sOrgIdSuffix));
					CreateUsrPropDataControls(_tclDataCell, _oPropMtd, bFillOptions, bIncludeMultMultRels, idOrganization);

					_trwRow = new TableRow();
					//When property is organization related the row suffix is the organization id
					if (idOrganization <= 0)
					{
						sOrgIdSuffix = "";
					}
					else
					{
						sOrgIdSuffix = string.Concat("_", new Int32(idOrganization));
					}

					// The row id follows the same pattern, for example "row_12_7", so repeated
					// organization blocks do not share ids.
					_trwRow.set_ID(string.Concat("row_", new Int32(_oPropMtd.get_Id()), sOrgIdSuffix));
					Run.run(_trwRow.get_Cells().Add(_tclLabelCell));
					Run.run(_trwRow.get_Cells().Add(_tclDataCell));
					//Add the row to the label table
					Run.run(tblParentControl.get_Rows().Add(_trwRow));
					//If the property is organization (id 26) then the organization related properties are created too
					if (_oPropMtd.get_Id() == 26)
					{
						// This recursion renders the organization-related properties directly
						// under the organization row. It passes the filtered lists, so the length
						// check above lets those properties through. Those filtered lists never
						// hold id 26 again, which means the recursion stops after one level.
						CreateUsrPropControlsForOrganization(bFillOptions, bIncludeMultMultRels, alUsrProps, tblParentControl, _oPropMtd);
					}
				}
			}
		}
		finally
		{
			// The enumerator is disposed even if creating a control throws partway through the
			// list.
			disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}
	}
	
	// Filling the organization related user property fields.
	public void CreateUsrPropControlsForOrganization(boolean bFillOptions, boolean bIncludeMultMultRels, arrayList alUsrProps,
			Table tblParentControl, CUserPropertyMetadataTO _oPropMtd)
	{
		CUserPropertiesTO _oUsrProps = null;
		arrayList alUserPropertiesRelatedWithOrg = null;
		arrayList alUserPropertiesSingleMultiple = null;
		arrayList alUserPropertiesMultipleMultiple = null;
		CUserPropertyMetadataTO _oPropMtdRelatedWithOrg = null;
		CUserPropertyValueTO _oupUsrPropValue = null;
		boolean _bNewUser = false;
		TableRow _trwBeginRow = null;
		TableRow _titleRow = null;
		TableRow _trwRow = null;
		TableRow _trwEndRow = null;
		TableCell _tclBeginCell = null;
		TableCell _cellLeft = null;
		TableCell _cellMiddle = null;
		TableCell _cellRight = null;
		TableCell _tclOrganizationTableCell = null;
		TableCell _tclEndCell = null;
		CEntityInstanceValueNameTO _oValue = null;
		Table _titleTable = null;
		LinkButton lb = null;
		Label _lblOrganizationLabel = null;
		ImageButton _ibToggleCollapseOrganization = null;
		IEnumerator enumeratorRelated = null;
		IDisposable disposable = null;
		CEntityInstanceValueNameTO[] allValues = (CEntityInstanceValueNameTO[])null;
		int nIndex = 0;
		Object[] arrTableId = (Object[])null;
		Object[] arrLabelId = (Object[])null;
		Object[] arrImageId = (Object[])null;

		//Organization only
		if (_oPropMtd.get_Id() != 26)
		{
			return;
		}

		//Get the current user's properties and organization related properties

		_oUsrProps = this.get_UserPropertiesTO();
		alUserPropertiesRelatedWithOrg = this.get_UserPropertiesRelatedWithOrganizationTO();
		alUserPropertiesSingleMultiple = new arrayList();
		alUserPropertiesMultipleMultiple = new arrayList();

		//Filter single-multiple and multiple-multiple for organization relation
		
		enumeratorRelated = alUserPropertiesRelatedWithOrg.GetEnumerator();
		try
		{
			// Properties that are neither single-multiple nor multiple-multiple are dropped.
			// Multiple-multiple is tested first, so a property flagged as both ends up only in
			// that list.
			while (enumeratorRelated.MoveNext_IEnumerator())
			{
				_oPropMtdRelatedWithOrg = (CUserPropertyMetadataTO)enumeratorRelated.get_Current_IEnumerator();
				if (_oPropMtdRelatedWithOrg.get_IsMultipleMultipleRelation())
				{
					Run.run(alUserPropertiesMultipleMultiple.Add(_oPropMtdRelatedWithOrg));
				}
				else
				{
					if (_oPropMtdRelatedWithOrg.get_IsSingleMultipleRelation())
					{
						Run.run(alUserPropertiesSingleMultiple.Add(_oPropMtdRelatedWithOrg));
					}
				}
			}
		}
		finally
		{
			disposable = enumeratorRelated instanceof IDisposable ? (IDisposable)enumeratorRelated : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}

		_oupUsrPropValue = _oUsrProps.get_Values().GetValueById(_oPropMtd.get_Id());
		// A user id of zero or below means the user has not been saved yet. Multiple-multiple
		// relations are then shown as a placeholder label instead of editable controls.
		_bNewUser = this.get_idUser() <= 0;

		// Create controls for organization related single-multiple properties
		CreateUsrPropControls(false, !_bNewUser, alUserPropertiesSingleMultiple, tblParentControl, -1);

		//Draw a line if there are organizations related
		if (_oupUsrPropValue.get_MultMultValue().get_AllValues().length > 0)
		{
			_trwBeginRow = new TableRow();

			_tclBeginCell = new TableCell();
			_tclBeginCell.set_ColumnSpan(2);
			Run.run(_trwBeginRow.get_Cells().Add(_tclBeginCell));
			_trwBeginRow.set_BackColor(ColorTranslator.FromHtml("#DDDDDD"));
			_trwBeginRow.set_Height(Unit.Pixel(3));
			Run.run(tblParentControl.get_Rows().Add(_trwBeginRow));
		}

		//Get all the organizations
		allValues = _oupUsrPropValue.get_MultMultValue().get_AllValues();
		//For each organization draw an horizontal table
		for (nIndex = 0; nIndex < allValues.length; nIndex++)
		{
			_oValue = allValues[nIndex];
			
			_titleTable = new Table();
			//The organization id is added to the control id in order to avoid conflict
			
			arrTableId = new Object[4];
			arrTableId[0] = m_sUsrPropOrgRelatedTablePrefix;
			arrTableId[1] = new Int32(_oPropMtd.get_Id());
			arrTableId[2] = "_";
			arrTableId[3] = Objectpeer.ToString(_oValue.get_IdValue());
			_titleTable.set_ID(string.Concat(arrTableId));
			_titleRow = new TableRow();
			_cellLeft = new TableCell();
			_cellMiddle = new TableCell();
			_cellRight = new TableCell();
			
			Run.run(_titleTable.get_Rows().Add(_titleRow));
			Run.run(_titleRow.get_Cells().Add(_cellLeft));
			Run.run(_titleRow.get_Cells().Add(_cellMiddle));
			Run.run(_titleRow.get_Cells().Add(_cellRight));

			_titleTable.set_BorderWidth(Unit.Pixel(1));
			_titleTable.set_BackColor(ColorTranslator.FromHtml("#DDDDDD"));
			_titleTable.set_Width(Unit.Percentage(100));

			//Delete option
			
			lb = new LinkButton();
			//The organization id is added to the control id in order to avoid conflict
			arrLabelId = new Object[4];
			arrLabelId[0] = m_sUsrPropOrgRelatedLabelPrefix;
			arrLabelId[1] = new Int32(_oPropMtd.get_Id());
			arrLabelId[2] = "_";
			arrLabelId[3] = Objectpeer.ToString(_oValue.get_IdValue());
			lb.set_ID(string.Concat(arrLabelId));

			lb.add_Click(new eventHandler(this, MethodInfo.GetMethodInfo(CAdminUser.class, "deleteOrganization_DeleteCommand", new Class[]
			{
				Object.class,
				EventArgs.class
			})));
			lb.set_Text(CResourceManager.get_RM().GetString("Delete"));

			_cellLeft.get_Controls().Add(lb);
			//Align to the left
			_cellLeft.set_Width(Unit.Pixel(70));
			_cellLeft.set_HorizontalAlign(HorizontalAlign.Left);
			//Organization name
			_lblOrganizationLabel = new Label();
			_lblOrganizationLabel.get_Font().set_Bold(true);
			_lblOrganizationLabel.set_Text(_oValue.get_DisplayName());
			_cellMiddle.get_Controls().Add(_lblOrganizationLabel);
			//Align to the left
			_cellMiddle.set_Width(Unit.Percentage(95));
			_cellMiddle.set_HorizontalAlign(HorizontalAlign.Left);
			//Image button that toggles the collapse of the organization
			_ibToggleCollapseOrganization = new ImageButton();
			//The organization id is added to the control id in order to avoid conflict
			arrImageId = new Object[4];
			arrImageId[0] = m_sUsrPropOrgRelatedImagePrefix;
			arrImageId[1] = new Int32(_oPropMtd.get_Id());
			arrImageId[2] = "_";
			arrImageId[3] = Objectpeer.ToString(_oValue.get_IdValue());
			_ibToggleCollapseOrganization.set_ID(string.Concat(arrImageId));
			_ibToggleCollapseOrganization.set_ImageUrl("../../img/graphicanalysis/arrow_up.gif");
			_ibToggleCollapseOrganization.add_Click(new ImageClickEventHandler(this, MethodInfo
					.GetMethodInfo(CAdminUser.class, "_ibToggleCollapseOrganization_Click", new Class[]
			{
				Object.class,
				ImageClickEventArgs.class
			})));

			_cellRight.get_Controls().Add(_ibToggleCollapseOrganization);
			//Add the cell to the table row
			_trwRow = new TableRow();
			_tclOrganizationTableCell = new TableCell();
			_tclOrganizationTableCell.get_Controls().Add(_titleTable);
			_tclOrganizationTableCell.set_ColumnSpan(2);
			_tclOrganizationTableCell.set_HorizontalAlign(HorizontalAlign.Justify);
			
			Run.run(_trwRow.get_Cells().Add(_tclOrganizationTableCell));

			//Add the table to the label table
			Run.run(tblParentControl.get_Rows().Add(_trwRow));

			//Create organization related multmult properties
			CreateUsrPropControls(false, !_bNewUser, alUserPropertiesMultipleMultiple, tblParentControl,
					Convert.ToInt32(_oValue.get_IdValue()));
		}

		//Draw a line if there are organizations related
		if (_oupUsrPropValue.get_MultMultValue().get_AllValues().length > 0)
		{
			_trwEndRow = new TableRow();

			_tclEndCell = new TableCell();
			_tclEndCell.set_ColumnSpan(2);
			Run.run(_trwEndRow.get_Cells().Add(_tclEndCell));
			_trwEndRow.set_BackColor(ColorTranslator.FromHtml("#DDDDDD"));
			_trwEndRow.set_Height(Unit.Pixel(3));
			_trwEndRow.get_Style().Add("margin-top", "50px");
			Run.run(tblParentControl.get_Rows().Add(_trwEndRow));
		}
	}

	// Returns all the user property metadata sorted by display order.
	public arrayList GetAllUsrPropsOrderedByDisplayOrder(CUserPropertiesTO oUsrProps)
	{
		arrayList _alResp = null;
		_alResp = new arrayList();
		// A null input gives an empty sorted list instead of an error.
		_alResp.AddRange(oUsrProps != null ? new array(oUsrProps.get_Metadata().get_Properties()) : new array());
		// The sort uses the DisplayOrder property of the metadata objects, which is looked up by
		// its type name.
		_alResp.Sort(new CPropertyComparer(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyMetadataTO")),
				"DisplayOrder"));
		return _alResp;
	}

	/**
	 * This function creates the web controls to display for a specific User Property.
	 * 
	 * @param upUsrPropMtd Specify the user property metadata to create the web controls.
	 * @param bFillOptions Indicate if options should be filled.
	 */
	public void CreateUsrPropDataControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, boolean bFillOptions,
			boolean bIncludeMultMultRels, int idOrganization)
	{
		CLabel _lblLabel = null;
		// Dispatch order matters: multiple-multiple is checked before single-multiple. Within
		// each, a relation with a user takes precedence over the parent-child check. Anything that
		// is neither kind of relation is treated as a simple value.
		if (upUsrPropMtd.get_IsMultipleMultipleRelation())
		{
			// Multiple relationship
			if (bIncludeMultMultRels)
			{
				if (upUsrPropMtd.get_MultMultMetadata().get_IsRelationWithUser())
				{
					CreateUsrPropMultMultUserControls(ctlParentControl, upUsrPropMtd);
				}
				else
				{
					if (upUsrPropMtd.get_MultMultMetadata().get_IsParentChildentity())
					{
						// Parent-Child relationship
						CreateUsrPropMultMultHierControls(ctlParentControl, upUsrPropMtd, bFillOptions, idOrganization);
					}
					else
					{
						CreateUsrPropMultMultControls(ctlParentControl, upUsrPropMtd, bFillOptions);
					}
				}
			}
			else
			{
				_lblLabel = new CLabel();
				_lblLabel.set_Text("SelectAfterUserCreation");
				ctlParentControl.get_Controls().Add(_lblLabel);
			}
		}
		else
		{
			if (upUsrPropMtd.get_IsSingleMultipleRelation())
			{
				if (upUsrPropMtd.get_SingMultMetadata().get_IsRelationWithUser())
				{
					CreateUsrPropSingMultUserControls(ctlParentControl, upUsrPropMtd);
				}
				else
				{
					if (upUsrPropMtd.get_SingMultMetadata().get_IsParentChildentity())
					{
						// Parent-Child relationship
						CreateUsrPropSingMultHierControls(ctlParentControl, upUsrPropMtd, bFillOptions, idOrganization);
					}
					else
					{
						CreateUsrPropSingMultControls(ctlParentControl, upUsrPropMtd, bFillOptions);
					}
				}
			}
			else
			{
				CreateSimpleTypeValueControls(ctlParentControl, upUsrPropMtd);
			}
		}
	}

	public void CreateUsrPropMultMultControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, boolean bFillOptions)
	{
		Object oDeleteHandler = null;
		DropDownList _ddlCombo = null;
		if (upUsrPropMtd.get_Editable())
		{
			_ddlCombo = CreateUsrPropComboDropDownControls(ctlParentControl,
					string.Concat(m_sUsrPropMultMultComboPrefix, new Int32(upUsrPropMtd.get_Id())));
			// Options are filled only when the combo is still empty, which avoids adding
			// duplicates when controls are rebuilt on postback. Multiple-multiple combos never add
			// an empty option.
			if (bFillOptions && _ddlCombo.get_Items().get_Count() == 0)
			{
				FillUsrPropComboDropDownControls(_ddlCombo, upUsrPropMtd.get_MultMultMetadata().get_ValuesToRelate(), false);
			}
			ctlParentControl.get_Controls().Add(new LiteralControl(" \n"));
		}

		// The organization property (id 26) uses its own fact grid
		if (upUsrPropMtd.get_Id() != 26)
		{
			if (!upUsrPropMtd.get_Editable())
			{
				oDeleteHandler = null;
			}
			else
			{
				oDeleteHandler = new DataGridCommandEventHandler(this,
						MethodInfo.GetMethodInfo(CAdminUser.class, "dgdFactGridMultMult_DeleteCommand", new Class[]
						{
							Object.class,
							DataGridCommandEventArgs.class
						}));
			}
			CreateUsrPropFactGridControls(ctlParentControl, upUsrPropMtd.get_Editable(), true,
					string.Concat(m_sUsrPropMultMultAddRowButtonPrefix, new Int32(upUsrPropMtd.get_Id())), new eventHandler(this,
							MethodInfo.GetMethodInfo(
									CAdminUser.class,
									"btnAddFactRowMultMult_Click",
									new Class[]
									{
										Object.class,
										EventArgs.class
									})),
					string.Concat(m_sUsrPropMultMultGridPrefix, new Int32(upUsrPropMtd.get_Id())),
					(DataGridCommandEventHandler)oDeleteHandler);
		}
		else
		{
			if (!upUsrPropMtd.get_Editable())
			{
				oDeleteHandler = null;
			}
			else
			{
				oDeleteHandler = new DataGridCommandEventHandler(this,
						MethodInfo.GetMethodInfo(CAdminUser.class, "dgdFactGridMultMult_DeleteCommand", new Class[]
						{
							Object.class,
							DataGridCommandEventArgs.class
						}));
			}
			CreateUsrPropFactGridControlsOrganization(ctlParentControl, upUsrPropMtd.get_Editable(), true,
					string.Concat(m_sUsrPropMultMultAddRowButtonPrefix, new Int32(upUsrPropMtd.get_Id())), new eventHandler(this,
							MethodInfo.GetMethodInfo(CAdminUser.class, "btnAddFactRowMultMult_Click", new Class[]
							{
								Object.class,
								EventArgs.class
							})), string.Concat(m_sUsrPropMultMultGridPrefix, new Int32(upUsrPropMtd.get_Id())),
					(DataGridCommandEventHandler)oDeleteHandler);
		}
	}

	public void CreateUsrPropSingMultControls(Control ctlParentControl, CUserPropertyMetadataTO upUsrPropMtd, boolean bFillOptions)
	{
		DropDownList _ddlCombo = null;
		Label _lblLabel = null;
		if (upUsrPropMtd.get_Editable())
		{
			_ddlCombo = CreateUsrPropComboDropDownControls(ctlParentControl,
					string.Concat(m_sUsrPropSingMultComboPrefix, new Int32(upUsrPropMtd.get_Id())));
			// Same guard against refilling a combo. Here an empty choice is offered only when the
			// property is not required, so a required property cannot be cleared.
			if (bFillOptions && _ddlCombo.get_Items().get_Count() == 0)
			{
				FillUsrPropComboDropDownControls(_ddlCombo, upUsrPropMtd.get_SingMultMetadata().get_ValuesToRelate(),
						!upUsrPropMtd.get_Required());
			}
		}
		else
		{
			_lblLabel = new Label();
			_lblLabel.set_ID(string.Concat(m_sUsrPropSingMultLabelPrefix, new Int32(upUsrPropMtd.get_Id())));
			ctlParentControl.get_Controls().Add(_lblLabel);
		}
	}
}
