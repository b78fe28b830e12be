/*
 * Renders an administration grid that lists every instance of one entity, with optional Edit and
 * Delete link columns, and turns the user's column filters into filter text. GetEntity reads
 * request values through get_A(), loads the entity and the current credential's permissions, and
 * builds a CFilteredGrid. Its columns come from the entity's display form when one is configured,
 * and otherwise from the columns of the queried data table. GetEntity registers FilterEntityColumn
 * as the grid's filter hook and CEntityMagicForm.FieldRenderGrid as its field render hook. It also
 * sets a JoinGridParam as the grid's user parameter, and the filter hook reads the entity back
 * from it. It then draws the grid and returns the flushed response text together with form, URL
 * and title data in a five-element array.
 */
package PriroVan.ServerFacade.Implementation.UI.WFBiz;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CFieldRenderHookArgs;
import PriroVan.Defs.CFilterHookArgs;
import PriroVan.Defs.CGridColumn;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.EntityPermissions;
import PriroVan.Defs.ICredential;
import PriroVan.Defs.SPropertyForm;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.ServerFacade.Implementation.Sys.Web.HttpResponse;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CGrid;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.bpm.render.localization.ResourceManager;
import PriroVan.bpm.util.PrirovanIDUtil;

import Vision.DA.CDAUtil;
import Vision.Defs.EDataType;

import prirovan.utils.SysInfo;

import java.util.UUID;

import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Type;
import system.exception;
import system.string;

/**
 * <p>Class that allows access to all instances of an Entity allowing the user to 
 * edit them.</p>
 */
public class CEntityAdmin extends CSite
{
    /**
     * Passed as the second argument to Type.GetType when FilterEntityColumn resolves a column's
     * runtime type for value conversion.
     */
    public static final String AN_iNET = "prirovan.serverfacade";
    // Size of pages when querying the entity instances
    public int m_EntityInstancesPageSize;

    public int get_EntityInstancesPageSize()
    {
        return this.m_EntityInstancesPageSize;
    }

    public void set_EntityInstancesPageSize(int value)
    {
        this.m_EntityInstancesPageSize = value;
    }

	/**
	 * Filter hook registered by GetEntity. If the column's attribute references another entity, it
	 * finds the related rows whose display attribute matches the value and returns "column in
	 * (...) ". If no related row matches, it returns " 1 = 2 ". Any other column converts the
	 * value to the column's type and delegates to CFilteredGrid.GetGridFilter. Any exception
	 * yields "", and a null user parameter or column also leaves the result as "".
	 */
	public String FilterEntityColumn(Object sender,
			CFilterHookArgs e) {
		 String sValue="";
		 String sOperation = "";
		 String sFilter = "";

		 PriroVan.Render.CMagicForm.JoinGridParam sJGP = new PriroVan.Render.CMagicForm.JoinGridParam();
		 CAttribute oAtt = null;
		 CEntity oRelEnt = null;
		 EDataType sDataType=new EDataType();
		 DataTable oDatatable = null;
		 DataTable dtData = null;
		 DataRow drData = null;
		 Object oValue = null;
		 IEnumerator rowEnumerator = null;
		 IDisposable disposable = null;
		 sValue="";
		// A null or empty operation falls back to equality.
		if (e.get_oFilterOperation() != null &&   !string.op_Equality_Boolean(Objectpeer.ToString(e.get_oFilterOperation()), ""))
		{
			sOperation = Objectpeer.ToString(e.get_oFilterOperation());
		} else 
		{
			sOperation = "=";
		}
		// The user parameter is the JoinGridParam that GetEntity stored with set_oUserParam; its
		// oRightEntity is the entity whose attributes are searched below.
		sJGP = (PriroVan.Render.CMagicForm.JoinGridParam )((PriroVan.Render.CMagicForm.JoinGridParam )SysInfo.unbox("PriroVan.Render.CMagicForm+JoinGridParam",e.get_oUserParam())).MemberwiseClone();
		if (!PriroVan.ServerFacade.Implementation.UI.WFBase.CSite.IsNull(sJGP ) && !PriroVan.ServerFacade.Implementation.UI.WFBase.CSite.IsNull(e.get_dcData()))
		{
		    oAtt = null;
		    try
		    {
		        // A failed attribute lookup is swallowed and leaves oAtt null, which sends the
		        // column down the plain-value path further on.
		        oAtt = sJGP.oRightEntity.get_Attributes().get_Item_CAttributesHashTable(e.get_dcData().get_ColumnName());
		    }
		    catch (Exception caught)
		    {
		        exception.GetException(caught);
		    }
		    // Only attributes that point at a related entity (id greater than 0) filter by the
		    // related entity's display value.
		    if (oAtt != null && oAtt.get_IdRelatedEntity()  > 0)
		    {
		        try
		        {
		            oRelEnt = CEntityManager.GetEntity(oAtt.get_IdRelatedEntity());
		         
		            sDataType = (EDataType )oRelEnt.get_Attributes().get_Item_CAttributesHashTable(oRelEnt.get_DisplayAttrib()).get_Type().MemberwiseClone();
		            oDatatable = oRelEnt.GetDataTable();
		            // The operator and value are applied to the related entity's display
		            // attribute, using that column's own data type rather than the grid column's
		            // type.
		            sFilter = CFilteredGrid.GetGridFilter(sOperation, e.get_oValue(), oDatatable.get_Columns().get_Item(oRelEnt.get_DisplayAttrib()).get_DataType(), oRelEnt.get_DisplayAttrib());
		            dtData = oRelEnt.GetDataTable("*", "", "", "", sFilter);
		            if ( dtData.get_Rows().get_Count() > 0)
		            {
		                if ( dtData.get_Rows().get_Count() > 0)
		                {
		                	 // Builds a list from the first column of each matching row, for
		                	 // example rows with 3 and 7 give "Col in (3, 7, " before trimming;
		                	 // each value is quoted by CDAUtil.GetQuotedValue.
		                	 sValue = string.Concat(e.get_GridColumn().get_ColumnName(), " in (");
		                	 rowEnumerator =  dtData.get_Rows().GetEnumerator();
		                    try
		                    {
		                        while (rowEnumerator.MoveNext_IEnumerator())
		                        {
		                        	drData = (DataRow)rowEnumerator.get_Current_IEnumerator();
		                            sValue = string.Concat(sValue, CDAUtil.GetQuotedValue(drData.get_Item(0)), ", ");
		                        }
		                    }
		                    finally
		                    {
		                        disposable = (rowEnumerator instanceof IDisposable) ? (IDisposable)rowEnumerator : null;
		                        if (disposable != null)
		                            disposable.Dispose_IDisposable();
		                    }
		                     // The count check above guarantees at least one row, so the trailing
		                     // ", " always exists here; "Col in (3, 7, " becomes "Col in (3, 7"
		                     // and then "Col in (3, 7) ".
		                     sValue = string.Remove(sValue, string.get_Length(sValue) - 2, 2);
		                     sValue = string.Concat(sValue, ") ");
		                }
		            }
		            else
		            {
		                 // No related row matched, so an always-false condition is returned and
		                 // the grid shows no rows instead of all of them.
		                 sValue = " 1 = 2 ";
		            }
		        }
		        catch (Exception caught)
		        {
		            exception.GetException(caught);
		            // Any failure while reading the related entity yields an empty filter string.
		            return "";
		        }
		        return sValue;
		    }
		    
		    oValue = e.get_oValue();
		    try
		    {
		        // For Boolean columns the value goes through Convert.ToInt32 first, so text such
		        // as "1" reaches ChangeType as the integer 1 rather than as a string.
		        if (string.op_Equality_Boolean(e.get_dcData().get_DataType().get_FullName(), "System.Boolean"))
		        {
		            oValue = new Int32(Convert.ToInt32(oValue));
		        }
		        // Conversion failure returns "" instead of producing a filter with a mistyped
		        // value.
		        oValue = Convert.ChangeType(oValue, Type.GetType(e.get_dcData().get_DataType().get_FullName(), AN_iNET));
		    }
		    catch (Exception caught)
		    {
		        exception.GetException(caught);
		        return "";
		    }
		    // The filter uses the grid column's name, while the data type comes from the bound
		    // data column.
		    sValue = CFilteredGrid.GetGridFilter(sOperation, oValue, e.get_dcData().get_DataType(), e.get_GridColumn().get_ColumnName());
		}
		return sValue;
	}

	/**
	 * Renders the grid with the instances of the entity and returns the output,
	 * the add form id, the encoded URL, the entity display name and the return URL.
	 */
    public String[] GetEntity(int idEntity, ICredential oCredential)
    {
        // GetEntity renders the grid into the response and returns it as output[0]; the flow below
        // depends on the entity metadata row from the entity table.
        boolean allowDelete = false;
        Object displayNameValue = null;
        String displayName = null;
        int disabledOrdinal = 0;
        Object disabledColumnObj = null;
        String headerName = null;
        String headerText = null;
        int ordinal = 0;
        Object columnObj = null;
        Object gridColumn = null;
        
        CEntity oEnt = null;
        EntityPermissions oEntityPermissions = new EntityPermissions();
        CFilteredGrid GD = null;
        String sOrder = "";
        String sDisplayName = "";
        String sAttribName = "";
        String header = "";
        String sReturnURL = "";
        DataTable dtEntity = null;
        DataTable dtEntMD = null;
        CEntityMagicForm oMF =null;
        PriroVan.Render.CMagicForm.JoinGridParam sJGP = new PriroVan.Render.CMagicForm.JoinGridParam();// Structure for saving user data
        DataSet dsForm = null;
        DataRow drPD = null;
        SPropertyForm sPFEnt = new SPropertyForm();
        DataColumn dcDisabled = null;
        DataColumn dcEntity = null;
        IDictionaryEnumerator enumAttrib = null;
        String[] output=null;
        String[] result = null;
        IEnumerator pdEnumerator = null;
        IEnumerator colEnumerator = null;
        IDisposable pdDisposable = null;
        IDisposable colDisposable = null;
        
        String formId = "";
		try {
			
			// Resolves localized texts for the user's locale; used for attribute headers and for
			// the entity title returned in output[3].
			ResourceManager resourceManager = new ResourceManager(getUserLocale());
			// Paired with UnregisterOperationCache in the finally block, so the cache registration
			// is released on every exit, including exceptions.
			CCacheManager.RegisterOperationCache();
	        // A non-empty h_URL is followed only when CEntityMagicForm.isLocalUrl accepts it; the
	        // method itself does not return after issuing the redirect.
	        if ( string.get_Length(get_A().ReadQFString("h_URL")) > 0 && CEntityMagicForm.isLocalUrl(get_A().ReadQFString("h_URL")))
	        {
	            super.get_Response().Redirect_IHttpResponse(get_A().ReadQFString("h_URL"));
	        }
	            //Obtener la entidad solicitada
	            oEnt = CEntityManager.GetEntity(idEntity);
	            //Revisar y verificar si tiene permiso de modificar registros
	            oEntityPermissions = (EntityPermissions) this.get_oBLAuthorization().GetEntityPermissions_IBLAuthorization(oCredential, idEntity).MemberwiseClone();
	            // The grid writes through this page and its data provider m_oDB.
	            GD = new CFilteredGrid(this, m_oDB);
	            // The "orden" request value sorts the table only when it names an attribute of the
	            // entity; the attribute's Name is used as the order clause, otherwise no order is
	            // passed.
	            if (oEnt.get_Attributes().Contains( get_A().ReadQFString("orden"))  == false)
	            {
	            	sOrder = "";
	            }
	            else
	            {
	                sOrder = oEnt.get_Attributes().get_Item_CAttributesHashTable(get_A().ReadQFString("orden")).get_Name();
	            }
	            // Both flags make the table include disabled instances and the disabled column,
	            // which later becomes the Boolean column shown last.
	            oEnt.set_RetrieveDisabledColumn(true);
	            oEnt.set_RetrieveDisabledInstances( true);
	            //Obtener la tabla con las instancias de la entidad
	            dtEntity = oEnt.GetDataTable("*", "", null, sOrder, get_A().ReadQFString("FilterText"));
	            oMF = GetEntityMagicFormInstance();
	            sJGP = new PriroVan.Render.CMagicForm.JoinGridParam();
	            //Obtener informacion para el formulario de edicion
	            dtEntMD = super.get_oDB().RunQuery_IDataProvider(string.Concat("select * from entity where idEnt=", new Int32( idEntity)), "E").get_Tables().get_Item(0);
	            // The Edit link column (id -1) appears only when an edit form exists and the
	            // credential may modify records; the stored GUID is mapped to the numeric form id.
	            if (!( PriroVan.ServerFacade.Implementation.UI.WFBase.CSite.IsNull(dtEntMD.get_Rows().get_Item(0).get_Item("idEditForm"))) && oEntityPermissions.bCanModifyRecords == true)
	            {
	                GD.AddColumn(new CGridColumn(-1, "Edit", CResourceManager.get_RM().GetString("LnkEdit"), null));
	                 String  guidForm = (String)dtEntMD.get_Rows().get_Item(0).get_Item("idEditForm");
		        	 sJGP.idEditForm = PrirovanIDUtil.getIDByUUID("form", "idForm", "guidForm", UUID.fromString(guidForm));
	            	 
	            }
	            
	            // Without an add form, the edit form's id is reused, and that id is what GetEntity
	            // returns as output[1].
	            if (!( PriroVan.ServerFacade.Implementation.UI.WFBase.CSite.IsNull(dtEntMD.get_Rows().get_Item(0).get_Item("idAddForm"))))
		            {
	            	String guidForm = (String)dtEntMD.get_Rows().get_Item(0).get_Item("idAddForm");
	    	        sJGP.idAddForm = PrirovanIDUtil.getIDByUUID("form", "idForm", "guidForm", UUID.fromString(guidForm));	        
		            }
	            else
	            {
	                sJGP.idAddForm = sJGP.idEditForm;
	            }
	            formId = String.valueOf(sJGP.idAddForm);
	            
	            // Deletion needs both the entity's AllowDelete flag and the credential's delete
	            // permission; only then is the Delete link column (id -2) added.
	            if (!(PriroVan.ServerFacade.Implementation.UI.WFBase.CSite.IsNull(dtEntMD.get_Rows().get_Item(0).get_Item("AllowDelete"))))
	            {
	                if (Convert.ToBoolean(dtEntMD.get_Rows().get_Item(0).get_Item("AllowDelete")))
	                {
	                    allowDelete =  oEntityPermissions.bCanDeleteRecords;
	                }
	                else allowDelete =  false;
	                
	                sJGP.bAllowDelete = allowDelete;
		            if ( sJGP.bAllowDelete)
	                {
	                    GD.AddColumn(new CGridColumn(-2, "Delete", CResourceManager.get_RM().GetString("LnkDelete"), null));
	                }
	            }
	            else
	            {
	            	 sJGP.bAllowDelete = false;
	            }

	            //Agregar las columnas con la informacion extraida para ser enviadas a la rejilla
	            if ( (!(PriroVan.ServerFacade.Implementation.UI.WFBase.CSite.IsNull(dtEntMD.get_Rows().get_Item(0).get_Item("idDisplayForm")))))
	            {
	            	 String guidForm = (String)dtEntMD.get_Rows().get_Item(0).get_Item("idDisplayForm");
	            	 int idForm = PrirovanIDUtil.getIDByUUID("form", "idForm", "guidForm", UUID.fromString(guidForm));
                    //Obtener la interface de despliegue y traer la info de la entidad para normalizar los campos en el grid
		            dsForm = super.get_oItem().GetFormInfo(idForm, null);
		           
		            //Adicionar todas las columnas de PropertyData as Columns
		            pdEnumerator = dsForm.get_Tables().get_Item("PD").get_Rows().GetEnumerator();
		            // The magic form is bound to the entity named by the form, which can differ
		            // from the entity being listed.
		            int idFormEntity = Convert.ToInt32(dsForm.get_Tables().get_Item("FORM").get_Rows().get_Item(0).get_Item("idEnt"));
		            oMF.set_oEntity(CEntityManager.GetEntity(idFormEntity));
		            try
				            {
		        	 
				                while (pdEnumerator.MoveNext_IEnumerator())
				                {
				                    drPD = (DataRow)pdEnumerator.get_Current_IEnumerator();
				                    //Obtener Propiedades del atributo
				                    sPFEnt = (SPropertyForm) oMF.FillPropertyVars(drPD, null, true).MemberwiseClone();
				                    
				                    PriroVan.Render.CMagicForm.JoinGridFieldInfo JGFI = new PriroVan.Render.CMagicForm.JoinGridFieldInfo();
				                    JGFI.sPF = sPFEnt;
				                    JGFI.sPF.m_isFixedValue = true;
				                    JGFI.sPF.sEntityContext = "";
				                    JGFI.drPD = drPD;
				                    JGFI.sPF.iEditable = 0;
				                    // Property rows with no attribute are skipped and produce no
				                    // column.
				                    if (!(Objectpeer.op_Equals(drPD.get_Item("idAttrib"), DBNull.Value)      )  )
				                    {
				                       
				                        	/* Verificar si tiene un displayname en los renderopts,
				                             * si hay uno utilizar ese en vez del de los atributos */
				                            if ( !PriroVan.ServerFacade.Implementation.UI.WFBase.CSite.IsEmpty(drPD.get_Item("rdrDisplayName")) )
				                            {
				                                displayNameValue = drPD.get_Item("rdrDisplayName");
				                            }
				                            else
				                            {
				                                displayNameValue = drPD.get_Item("attribDisplayName");
				                            }
				                            displayName = Convert.ToString(displayNameValue);
				                            
				                            // The column binds to the table column named by
				                            // attribSrc and carries the field info used by the
				                            // render hook.
				                            GD.AddColumn(new CGridColumn( 
				                            		Convert.ToInt32(drPD.get_Item("idAttrib")), 
				                            		Objectpeer.ToString(drPD.get_Item("attribName")), 
				                            		displayName, 
				                            		dtEntity.get_Columns().get_Item(Objectpeer.ToString(drPD.get_Item("attribSrc"))), 
				                            		JGFI));
				                        }
				                    }
				                
				            }
				            finally
				            {
				                pdDisposable  = (pdEnumerator instanceof IDisposable ) ? (IDisposable)pdEnumerator : null;
				                if (pdDisposable  != null)
				                    pdDisposable .Dispose_IDisposable();
				            }
				            // If the table holds the disabled column, it is appended after the
				            // form columns with a localized header and Boolean type.
				            if (dtEntity.get_Columns( ).Contains(oEnt.get_DisabledColumnName())) 
				            {
				            	 //Adicionar una ultima columa que muestra si tiene el campo Disabled a true o false
					            dcDisabled = dtEntity.get_Columns().get_Item(oEnt.get_DisabledColumnName());
					            sDisplayName = CResourceManager.get_RM().GetString("DisabledEntityColumnName");
					            // A column at ordinal 0 gets id -1 and no bound DataColumn; any
					            // other ordinal, for example 3, gets id 3 and the column itself.
					            // The fallback path below uses the same rule.
					            if ( dcDisabled.get_Ordinal() != 0)
					            {
					                disabledOrdinal = dcDisabled.get_Ordinal();
					            }
					            else
					            {
					                disabledOrdinal = -1;
					            }
					            if (dcDisabled.get_Ordinal() != 0)
					            {
					                disabledColumnObj = dcDisabled;
					            }
					            else
					            {
					                disabledColumnObj = null;
					            }
					            CGridColumn disabledGridColumn = new CGridColumn( disabledOrdinal, dcDisabled.get_ColumnName(), sDisplayName, (DataColumn)disabledColumnObj);
		
					            disabledGridColumn.set_DataType( EDataType.Boolean);
					            GD.AddColumn(disabledGridColumn);
				            }
				        }
				        else
				        {
				            //No hay un formulario de despliegue asi que se adicionan todas las columnas de el datatable de datos (Estas son las mismas del query)
				            colEnumerator = dtEntity.get_Columns().GetEnumerator();
				            try
				            {
				                CGridColumn disabledColumn = null;
				                while (colEnumerator.MoveNext_IEnumerator())
				                {
				                    dcEntity = (DataColumn)colEnumerator.get_Current_IEnumerator();
				                    enumAttrib = oEnt.get_Attributes().GetEnumerator();
				                    sAttribName = "";
				                    // Matches the column to an attribute key case-insensitively;
				                    // the first match wins.
				                    while (enumAttrib.MoveNext_IEnumerator())
				                    {
				                        if (string.Compare(dcEntity.get_ColumnName(), Objectpeer.ToString(enumAttrib.get_Key_IDictionaryEnumerator()), true) == 0)
				                        {
				                            sAttribName = Objectpeer.ToString(enumAttrib.get_Key_IDictionaryEnumerator());
				                            break;
				                        }
				                    }
				                    if (string.get_Length(sAttribName) <= 0)
				                    {
				                        // Si el atributo no tiene nombre se verifica si es la llave subrogada
				                        // Si es asi entonces se pone en vacio
				                        // Si no se pone el nombre de la columna
				                        if (string.Compare( dcEntity.get_ColumnName(), oEnt.get_SurrogateKey(), true) != 0)
				                        {
				                        	headerName = dcEntity.get_ColumnName();
				                        }
				                        else
				                        {
				                        	headerName = "";
				                        }
				                    }
				                    else
				                    {		
				                    	CAttribute attrib = oEnt.get_Attributes( ).get_Item_CAttributesHashTable(sAttribName);
				                        String sAttribDisplayName   = attrib.get_DisplayName();
				                        int iAttribId      = attrib.get_Id();		
				                        // Localized attribute display name, falling back to the
				                        // attribute's stored display name.
				                        headerName = resourceManager.getMetadataResourceValue(EMetadataType.ATTRIB, "attribDisplayName", iAttribId, sAttribDisplayName);
				                        
				                    }
				                    header = headerName;	
				                    // A header equal to the disabled column's name is replaced by
				                    // the localized disabled label.
				                    if (string.Compare(header, oEnt.get_DisabledColumnName(), true) != 0)
				                    {
				                        headerText = header;
				                    }
				                    else
				                    {
				                        headerText = CResourceManager.get_RM().GetString("DisabledEntityColumnName");
				                    }

				                    header = headerText;
				                    // Because && binds tighter than ||, a column is skipped when
				                    // any of these holds: an edit form exists and the column is
				                    // the surrogate key; the column is a Guid whose name contains
				                    // "guid"; or it is exactly the surrogate key and the user
				                    // cannot modify records.
				                    if (!(PriroVan.ServerFacade.Implementation.UI.WFBase.CSite.IsNull(dtEntMD.get_Rows().get_Item(0).get_Item("idEditForm"))) && string.Compare(dcEntity.get_ColumnName(), oEnt.get_SurrogateKey(), true) == 0 || (string.Equals(dcEntity.get_DataType().get_FullName(), "System.Guid") && string.IndexOf(dcEntity.get_ColumnName(), "guid") >= 0   ) || (string.op_Equality_Boolean(dcEntity.get_ColumnName(), oEnt.get_SurrogateKey())  && oEntityPermissions.bCanModifyRecords == false))
				                    {
				                    	// DO NOTHING
				                    }
				                    else
				                    {
				                    	if (dcEntity.get_Ordinal() != 0)
									            {
									                ordinal = dcEntity.get_Ordinal();
									            }
									            else
									            {
									                ordinal = -1;
									            }
									            if (dcEntity.get_Ordinal() != 0)
									            {
									                columnObj = dcEntity;
									            }
									            else
									            {
									                columnObj = null;
									            }
									            gridColumn = new CGridColumn( ordinal, dcEntity.get_ColumnName(), header, (DataColumn )columnObj);
									            // The disabled column is held back and added after
									            // the loop so it is always the last column.
									            if ( dcEntity.get_ColumnName().equalsIgnoreCase(oEnt.get_DisabledColumnName()))
								                {
								                    disabledColumn = (CGridColumn) (gridColumn);
								                }
								                else
								                {
								                    GD.AddColumn((CGridColumn)gridColumn);
								                }
				                    	
				                    }
				                }
				                if (disabledColumn!=null)
				                {
				                    disabledColumn.set_DataType( EDataType.Boolean);
				                    GD.AddColumn( disabledColumn);
				                }
				            }
				            finally
				            {
				                colDisposable = (colEnumerator instanceof IDisposable) ? (IDisposable)colEnumerator : null;
				                if (colDisposable != null)
				                    colDisposable.Dispose_IDisposable();
				            }
				        }

				        CEntityMagicForm magicForm = oMF;
				        // Both hooks are found by reflection from method name and parameter types,
				        // so renaming FieldRenderGrid or FilterEntityColumn or changing their
				        // signatures breaks the lookup.
				        GD.add_EFieldRenderHook(new CGrid.FieldRenderHook( magicForm , 
				        		MethodInfo.GetMethodInfo(magicForm, "FieldRenderGrid", 
				        				new Class[]{Object.class, CFieldRenderHookArgs.class})));
				        GD.add_EFilterHook(new CFilteredGrid.FilterHook( this , 
				        		MethodInfo.GetMethodInfo(CEntityAdmin.class, "FilterEntityColumn", 
				        				new Class[]{Object.class, CFilterHookArgs.class})));
				        
				        // FilterEntityColumn reads this entity back from the user parameter to
				        // resolve attributes of filtered columns.
				        sJGP.oRightEntity = oEnt;
				        GD.set_oUserParam( sJGP);
						
						String sLocalizedEntityDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.ENTITY, 
								"entDisplayName", oEnt.get_Id(), oEnt.get_DisplayName());
						
						GD.sTitle = sLocalizedEntityDisplayName;
				        GD.iSize = this.get_EntityInstancesPageSize();
				        // Without view permission no grid is drawn, and output[0] carries only the
				        // other rendered content.
				        if (oEntityPermissions.bCanViewData)
				        {
				            GD.Draw(dtEntity);
				        }
				        // Writes two empty hidden fields, Button and URL, into the response before
				        // it is flushed.
				        oMF.dHidden("Button", "");
				        oMF.dHidden("URL", "");                        
		                output = new String[5];
		                //Read the previous generated output
		                output[0] =  ((HttpResponse)super.get_Response()).flushResponseString(); 
		                output[1] = formId;
		                output[2] = super.get_URLEncoded();
		                output[3] = sLocalizedEntityDisplayName; //String Display entity Name
		                if (get_ReturnURL() != null)
		                {
		                    sReturnURL = get_ReturnURL();
		                }
		                else
		                {
		                    // A missing return URL becomes a single space rather than null.
		                    sReturnURL = " ";
		                }
		                // This will fix the return url when the value of the Surrogate Key is -1
		                if (string.IndexOf(string.ToLower(sReturnURL), "idsurrogatekey=-1") > 0)
		                {
		                    sReturnURL = string.Substring(sReturnURL, 0, (string.IndexOf(string.ToLower(sReturnURL), "idsurrogatekey=-1") - 1));
		                }
		                output[4] = sReturnURL;
		                result=output;
		                // Clears any row filter left on the table's default view after drawing.
		                dtEntity.get_DefaultView().set_RowFilter(null);
		        
		        return result;
		    } finally {
		        CCacheManager.UnregisterOperationCache();
		    }
	        
	    }

	/**
	 * Looks up the entity by id and returns a member-wise copy of its surrogate key type.
	 */
	public EntityKeyType GetSurrogateKeyType(int idEntity)
	    {
	        // Obtain the requested Entity
	        CEntity oEnt = null;
	        oEnt = CEntityManager.GetEntity(idEntity);
	        // Returns SurrogateKey type
	        return (EntityKeyType) oEnt.get_SurrogateKeyType().MemberwiseClone();
	    }

	/**
	 * GetEntity obtains its magic form here; being public and non-final, this method lets a
	 * subclass supply a different CEntityMagicForm.
	 */
	public CEntityMagicForm GetEntityMagicFormInstance()
    {
        // Create the magic form bound to this page
        return new CEntityMagicForm(this);
    }
}
