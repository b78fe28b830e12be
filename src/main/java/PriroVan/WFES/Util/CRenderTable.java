package PriroVan.WFES.Util;

import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.ScopeManager;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EFieldType;
import PriroVan.Defs.EMetadataType;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CFact;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.EntityManager.Entities.LetterUploadRecord;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.BACEntityManagerUtil;
import PriroVan.PAL.Util.Format.ExpressionFormatUtil;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.localization.ResourceManager;
import PriroVan.bpm.resources.LocaleCache;

import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import system.ApplicationException;
import system.BOolean;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Configuration.ConfigurationSettings;
import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRelation;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Globalization.CultureInfo;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.exception;
import system.string;

import utils.ByrefPtr;

/**
 * Esta clase nos permite generar una tabla que servirá de
 * base para mostrar la información de un form específico
 * en una grilla
 * 
 */

public class CRenderTable
{
	public CEntity m_oEntity;
	public IDataProvider m_oDB;
	public CultureInfo m_currentUICulture;
	public CultureInfo m_currencyCulture; 
	public boolean m_scopeEnabled;
	public int m_idScope;
	public String m_sEntityContext;

	protected ExpressionFormatUtil formatUtil = null;

	protected ExpressionFormatUtil getFormatUtil() {
		// The format helper is created on first use and shared by every later formatting call.
		if(formatUtil == null) {
			formatUtil = new ExpressionFormatUtil(true);
		}

		return formatUtil;
	}
	//...............................................
	public CRenderTable ()
	{
	}
	
	//...............................................
	public CRenderTable(CEntity oEntity, CultureInfo currentUICulture, CultureInfo currencyCulture, boolean scopeEnabled, int idScope, String sEntityContext)
	{
		m_oDB = null;
		m_oEntity = oEntity;
		
		m_currentUICulture = currentUICulture;
		m_currencyCulture = currencyCulture;	
		
		m_scopeEnabled = scopeEnabled;
		m_idScope = idScope;
		m_sEntityContext = sEntityContext;
	}
	
	//...............................................
	/**
	 * Obtiene el valor del parametro m_oDB
	 * @return par&aacute;metro m_oDB
	 */
	public IDataProvider get_oDB()
	{
		// The data provider is created lazily on first use and then reused for every query this
		// instance makes.
		if (m_oDB == null)
		{
			m_oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();
		}
		return m_oDB;
	}
	
	//...............................................
	/**
	 * Obtiene el valor del parametro m_currentUICulture
	 * @return par&aacute;metro m_currentUICulture
	 */
	public CultureInfo get_CurrentUICulture()
	{
		if (m_currentUICulture == null)
		{
			// When no culture was given, the current one is fetched on first use and cached.
			m_currentUICulture = CCulture.get_CurrentUICulture();
		}
		return m_currentUICulture;
	}
	
	//...............................................
	/**
	 * Obtiene el valor del parametro m_currencyCulture
	 * @return par&aacute;metro m_currencyCulture
	 */
	public CultureInfo get_CurrencyCulture()
	{
		if (m_currencyCulture == null)
		{
			m_currencyCulture = CCulture.get_CurrencyCulture();
		}
		return m_currencyCulture;
	}

	//...............................................
	/**
	 * Lee el valor del archivo de configuracion de la web
	 * @param sKey Nombre asociado al valor que se desea obtener
	 * @return String Valor del archivo de configuracion
	 */
	public String ReadAppSettings(String sKey)
	{
		return ReadAppSettings(sKey ,"");
	}	

	//...............................................
	/**
	 * Lee el valor del archivo de configuracion de la web
	 * @param sKey Nombre asociado al valor que se desea obtener
	 * @param sDefaultValue Valor por defecto
	 * @return String Valor del archivo de configuracion
	 */
	public String ReadAppSettings(String sKey, String sDefaultValue)
	{
		String sValue = ConfigurationSettings.get_AppSettings().get_Item(sKey);
		// A missing key and an empty value both return the default.
		if (sValue == null || sValue.length() == 0)
		{
			sValue = sDefaultValue;
		}
		return sValue;
	}	

	//.....................................................................
	/**
	 * Obtiene el datatable con la definicion del formulario
	 * @param sFilter Filtro que se aplica a la consulta del formulario
	 * @return DataTable Con la definicion del formulario
	 */
	public DataTable GetRenderFormDataTable(String sFilter)
	{	    
		StringBuilder query = new StringBuilder();

		query.append("SELECT FORM.idForm,ATTRIB.*, Render.XPATH "); 
		query.append(" , Render.idDisplayAttrib,RENDER.rdrType, RENDER.idDisplayForm ");
		query.append(" , RENDER.rdrDisplayName,RENDER.idRender ");
		query.append(" FROM RENDER");
		query.append(" LEFT JOIN ATTRIB");
		query.append(" ON RENDER.idAttrib = ATTRIB.idAttrib ");
		query.append(" LEFT JOIN FORM ");
		query.append(" ON RENDER.idForm = FORM.idForm ");
		query.append(" LEFT JOIN FORMCLASS ");
		query.append(" ON FORM.idFormClass = FORMCLASS.idFormClass ");
		query.append(" WHERE ");
		// sFilter is inserted into the SQL text exactly as given, so callers must pass a complete
		// SQL predicate.
		query.append(sFilter);
		// Render type 7 is excluded. Besides attribute-bound renders, only type 18 rows that name
		// a display form are kept. The ORDER BY sets column order for every table built from this
		// result.
		query.append(" AND RENDER.rdrType != 7 AND (RENDER.idAttrib IS NOT NULL OR (RENDER.rdrType = 18 AND RENDER.idDisplayForm IS NOT NULL))");
		query.append(" ORDER BY RENDER.rdrDisplayOrder ");

		DataTable dt = get_oDB().RunQuery_IDataProvider(query.toString(), "FORM").get_Tables().get_Item("FORM");

		return dt;
	}
	
	//...............................................
	/**
	 *  Crea un datatable con la informacion de la entidad de acuerdo
	 *  a la definicion de la tabla dtForm a la cual se le agregara la info
	 * @param dsData Dataset de resultados de las consultas
	 * @param dtForm Datatable de la definicion del formulario
	 * @param idForm Identificador del formulario a crear 
	 * @return DataTable Con la informacion de la entidad
	 */
	public DataTable CreateEntityDataTable(DataSet dsData, DataTable dtForm, int idForm)
	{
		//Crea el DataTable del formulario
		DataTable dtEntityData = new DataTable(String.valueOf(idForm));
		DataColumn dcKey;
		DataColumn dcParent;

		dsData.get_Tables().Add(dtEntityData);
		
		//.....Agrega la columna clave del DataTable
		dcKey = dtEntityData.get_Columns().Add("id", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")));
		dcKey.set_AutoIncrement(true);
		dcKey.get_ExtendedProperties().Add("ShowColumn", new BOolean(false));
		dtEntityData.set_PrimaryKey(new DataColumn[]{dcKey});
		
		//.....Agrega la columna idparent (Que sirve para agrupar entidades hijas con su respectiva padre)
		dcParent = dtEntityData.get_Columns().Add("idParent", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")));
		dcParent.get_ExtendedProperties().Add("ShowColumn", new BOolean(false));

		//Agrega a la tabla las columnas correspondientes a la definicion del formulario
		for(int i = 0; i < dtForm.get_Rows().get_Count(); i++)
		{
   			boolean bIsAttrib = !CUtil.isNull(dtForm.get_Rows().get_Item(i).get_Item("idAttrib")) ? true : false;
			//Get the local name.
			String sColumName = dtForm.get_Rows().get_Item(i).get_Item("idRender").toString();
			DataColumn oColumn = new DataColumn(sColumName, Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));
			
			String sDisplayName = null;
			DataRow drPD = dtForm.get_Rows().get_Item(i);
			
			//Define the display name
			ResourceManager rs=new ResourceManager();
			// A non-blank render display name takes priority. Otherwise the attribute's display
			// name is localized.
			if(!CUtil.isNull(drPD.get_Item("rdrDisplayName")) && (drPD.get_Item("rdrDisplayName").toString().trim()).length()!= 0)
			{
				sDisplayName = rs.getMetadataResourceValue(EMetadataType.RENDER,
															"rdrDisplayName",
															Convert.ToInt32(drPD.get_Item("idRender")),
															drPD.get_Item("rdrDisplayName").toString());
			}
			else
			{
				sDisplayName = rs.getMetadataResourceValue(EMetadataType.ATTRIB,
																	"attribDisplayName",
																	Convert.ToInt32(drPD.get_Item("idAttrib")),
																	drPD.get_Item("attribDisplayName").toString());
			}
			
			oColumn.get_ExtendedProperties().Add("DisplayName", sDisplayName);
			oColumn.get_ExtendedProperties().Add("ShowColumn", new BOolean(true));
			oColumn.get_ExtendedProperties().Add("Relation", null);
			oColumn.get_ExtendedProperties().Add("IsAttrib", new BOolean(bIsAttrib));

			// DisplayNameUpdated is set whenever rdrDisplayName is not null, even if it is blank.
			// This stops FillEntityValues from replacing the header later.
			if(!CUtil.isNull(drPD.get_Item("rdrDisplayName")))
				oColumn.get_ExtendedProperties().Add("DisplayNameUpdated", new BOolean(true));
    		
			dtEntityData.get_Columns().Add(oColumn);
		}

		// The form definition is stored on the table, and FillEntityValues reads it back to walk
		// the columns in the same order.
		dtEntityData.get_ExtendedProperties().Add("dtForm", dtForm);
		
		return dtEntityData;
	}
	
	//...............................................
	/**
	 * Agrega las columnas contenidas en un datatable de datos a otro,
	 * las columnas que sean relaciones son buscadas recursivamente
	 * @param dtEntityData Datatable destino en el que se agregaran las columnas
	 * @param dtData Datatable fuente en el que se revisaran las columnas
	 */
	public void AddFormDataTableColumn(DataTable dtEntityData, DataTable dtData)
	{
		DataColumn oColumn = null;
		DataColumn oNewColumn = null;
		DataRelation oRelation = null;

		for(IEnumerator columnEnumerator = dtData.get_Columns().GetEnumerator(); columnEnumerator.MoveNext_IEnumerator();)
		{
			oColumn = (DataColumn)columnEnumerator.get_Current_IEnumerator();

			//Agrega la columna a la salida
			if(((BOolean)SysInfo.unbox("System.Boolean", oColumn.get_ExtendedProperties().get_Item("ShowColumn"))).value)
			{
				oNewColumn = dtEntityData.get_Columns().Add(
							oColumn.get_ColumnName(),
							Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));
				oNewColumn.get_ExtendedProperties().Add("DisplayName", oColumn.get_ExtendedProperties().get_Item("DisplayName"));
			}
			else
			//Recorre las columnas recursivamente 
			{
				oRelation = (DataRelation)oColumn.get_ExtendedProperties().get_Item("Relation");
				if(oRelation != null)
					AddFormDataTableColumn(dtEntityData, oRelation.get_ChildTable());
			}
		}
	}
	
	//...............................................
	/**
	 * Agrega las filas contenidas en un datatable de informacion a otro
	 * las columnas que sean relaciones son buscadas recursivamente
	 * @param drEntityData Datarow de destino
	 * @param drData Datarow de fuente
	 * @param dtData Datatable fuente
	 * @param iTargetRowIndex Columna de destino
	 * @param refRowIndex Recibe la siguiente columna de destino
	 */
	public void AddFromDataTableRows(DataRow drEntityData, DataRow drData, 
										DataTable dtData, int iTargetRowIndex, ByrefPtr refRowIndex)
	{
		DataColumn oColumn = null;
		String sValue = "";
		DataRelation oRelation = null;
		DataRow[] oChildRows = null;
		
		IEnumerator columnEnumerator = dtData.get_Columns().GetEnumerator();
		try
		{
			while(columnEnumerator.MoveNext_IEnumerator())
			{
				oColumn = (DataColumn)columnEnumerator.get_Current_IEnumerator();

				//Agrega la columna a la salida
				if(((BOolean)SysInfo.unbox("System.Boolean", oColumn.get_ExtendedProperties().get_Item("ShowColumn"))).value)
				{
					sValue = "";
					if(!(Objectpeer.op_Equals(drData.get_Item(oColumn), DBNull.Value)))
					{
						sValue = Objectpeer.ToString(drData.get_Item(oColumn));
					}
					
					drEntityData.set_Item(iTargetRowIndex, sValue);

					// The target index advances only for visible columns, so it lines up with the
					// columns built by AddFormDataTableColumn.
					iTargetRowIndex++;
				}
				else
				//Recorre las columnas recursivamente 
				{
					oRelation = (DataRelation)oColumn.get_ExtendedProperties().get_Item("Relation");
					if(oRelation == null) continue;

					oChildRows = drData.GetChildRows(oRelation);
					// Only the first child row is flattened into the parent row. Extra child rows
					// are not shown.
					if(oChildRows.length > 0)
					{
						ByrefPtr rowIndexRef = new ByrefPtr(iTargetRowIndex);
						AddFromDataTableRows(drEntityData, oChildRows[0], oRelation.get_ChildTable(), iTargetRowIndex, rowIndexRef);
						iTargetRowIndex = (int)rowIndexRef.value;
					}
					else
					//Busca la siguiente columna realmente
					{
						ByrefPtr counterRef = new ByrefPtr(iTargetRowIndex);
						// With no child row, the index still skips the child's visible columns so
						// later values land in the right place.
						UpdateColumnCounter(oRelation.get_ChildTable(), iTargetRowIndex, counterRef);
						iTargetRowIndex = (int)counterRef.value;
					}
				}
			}

			refRowIndex.value = iTargetRowIndex;
		}
		finally
		{
			IDisposable disposable = columnEnumerator instanceof IDisposable ? (IDisposable)columnEnumerator : null;
			if(disposable != null)
				disposable.Dispose_IDisposable();
		}		

	}
	
	//...............................................
	/**
	 * Actualiza el indice de columnas contenidas en el dataset
	 * @param dtData Datatable fuente
	 * @param iTargetRowIndex Columna de destino
	 * @param refCounter Recibe el indice de columna actualizado
	 */
	public void UpdateColumnCounter(DataTable dtData, int iTargetRowIndex, ByrefPtr refCounter)
	{
		DataColumn oColumn = null;
		DataRelation oRelation = null;
		
		IEnumerator columnEnumerator = dtData.get_Columns().GetEnumerator();
		try
		{
			while(columnEnumerator.MoveNext_IEnumerator())
			{
				oColumn = (DataColumn)columnEnumerator.get_Current_IEnumerator();

				//Agrega la columna a la salida
				if(((BOolean)SysInfo.unbox("System.Boolean", oColumn.get_ExtendedProperties().get_Item("ShowColumn"))).value)
				{ iTargetRowIndex++; }
				else
				//Recorre las columnas recursivamente 
				{
					oRelation = (DataRelation)oColumn.get_ExtendedProperties().get_Item("Relation");
					if(oRelation == null) continue;
					
					ByrefPtr counterRef = new ByrefPtr(iTargetRowIndex);
					UpdateColumnCounter(oRelation.get_ChildTable(), iTargetRowIndex, counterRef);
					iTargetRowIndex = (int)counterRef.value;
				}

				
			}

			refCounter.value = iTargetRowIndex;
		}
		finally
		{
			IDisposable disposable = columnEnumerator instanceof IDisposable ? (IDisposable)columnEnumerator : null;
			if(disposable != null)
				disposable.Dispose_IDisposable();
		}		
	}
	
	//...............................................
	/**
	 * Crea un datatable con la informacion de la entidad que sera mostrada en la plantilla
	 * @param dtData Datatable fuente
	 * @return DataTable Con la informacion de la entidad
	 */
	public DataTable CreateFormDataTable(DataTable dtData)
	{
		DataTable dtEntityData = null;

		DataRow drData = null;
		DataRow drEntityData = null;

		int iIndex = 0;

		//Crea la tabla con la definicion
		dtEntityData = new DataTable();
		AddFormDataTableColumn(dtEntityData, dtData);

		IEnumerator rowEnumerator = dtData.get_Rows().GetEnumerator();
		try
		{
			//Crea la tabla con la informacion
			while(rowEnumerator.MoveNext_IEnumerator())
			{
				drData = (DataRow)rowEnumerator.get_Current_IEnumerator();

				drEntityData = dtEntityData.NewRow();
				dtEntityData.get_Rows().Add(drEntityData);

				iIndex = 0;
				ByrefPtr indexRef = new ByrefPtr(iIndex);
				// Each source row starts filling at target column 0, because the flattened table
				// has no id or idParent columns.
				AddFromDataTableRows(drEntityData, drData, dtData, iIndex, indexRef);
				iIndex = (int)indexRef.value;
			}
		}
		finally
		{
			IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable)rowEnumerator : null;
			if(disposable != null)
				disposable.Dispose_IDisposable();
		}		

		return dtEntityData;
	}
	
	//...............................................
	/**
	 * Llena los valores de una fila del datatable con la informacion de una entidad (Nueva vers sobre entidades)
	 * @param oEntity Entidad en la que se encuentra la informacion correspondiente al formulario
	 * @param dtEntityData Datatable fuente
	 * @param oParentKey Llave del datatable padre o nulo si no tiene padre
	 */
	public void FillEntityValues(BaseEntity oEntity, DataTable dtEntityData, Object oParentKey)
	{
		// Columns 0 and 1 are "id" and "idParent", which CreateEntityDataTable adds first. Form
		// columns start at index 2 and follow dtForm row order one to one.
		int columnIndex = 2;
		
		//Agrega la fila
		DataRow oNewRow = dtEntityData.NewRow();
		oNewRow.set_Item("idParent", oParentKey);
		// The row has to be added before "id" is read below, because the auto-increment key only
		// gets its value once the row is in the table.
		dtEntityData.get_Rows().Add(oNewRow);
		
		//Obtiene la definicion del formulario existente
		DataTable dtForm = (DataTable)dtEntityData.get_ExtendedProperties().get_Item("dtForm");

		IEnumerator formRowEnumerator = dtForm.get_Rows().GetEnumerator();
		DataRow drForm = null;
		
		while(formRowEnumerator.MoveNext_IEnumerator())
		{
			drForm = (DataRow)formRowEnumerator.get_Current_IEnumerator();
			String sPrintValue = null; 
			
			BaseEntity relE = null;
			// IsAttrib was set for this column in CreateEntityDataTable, so columnIndex must
			// advance exactly once per dtForm row to stay aligned.
			boolean bIsAttrib = Convert.ToBoolean(dtEntityData.get_Columns().get_Item(columnIndex).get_ExtendedProperties().get_Item("IsAttrib"));				
			
			if (bIsAttrib)
			{
				String path = null;
				Object baseEnt = null;

				// XPATH is tried first. If it is missing or can't be resolved, the plain
				// AttribName is used as the path. This same fallback appears in every lookup
				// below.
				try
				{
					path = drForm.get_Item("XPATH").toString();
					baseEnt = oEntity.getXPath(path);
				}catch(Exception e)
				{
					path = drForm.get_Item("AttribName").toString();
					baseEnt = oEntity.getXPath(path);
				}

				if (baseEnt instanceof BaseEntity)
				{
					relE = (BaseEntity)baseEnt; 
				}

			}
			else
			{
				relE = oEntity;
			}

			if (relE != null)
			{	
				//Si es un subformulario
				if(Convert.ToInt16(drForm.get_Item("rdrType")) == 18)
				{	
					//Obtiene el identificador del subformulario
					int idForm = Convert.ToInt16(drForm.get_Item("idDisplayForm"));

					//Si es la primera vez que se ve, crea la entidad correspondiente
					DataTable dtSubFormEntityData = dtEntityData.get_DataSet().get_Tables().get_Item(Int32.ToString(idForm));
					// The subform table is created only the first time any row uses it. It is
					// keyed by idForm in the DataSet, so every parent row shares one child table.
					if(dtSubFormEntityData == null)
					{
						DataRelation oRelation;
						DataTable dtFieldForm = GetRenderFormDataTable(string.Concat(" FORM.idForm =", Int32.ToString(idForm)));
						dtSubFormEntityData = CreateEntityDataTable(dtEntityData.get_DataSet(), dtFieldForm, idForm);
						
						//Crea la relacion con el datatable padre para en el futuro en caso de que esa columna no requiera mostrarse,
						//se vaya a otro nivel a buscar columnas
						oRelation = dtSubFormEntityData.get_DataSet().get_Relations().Add(
														dtEntityData.get_Columns().get_Item("id"),
														dtSubFormEntityData.get_Columns().get_Item("idParent"));
						// Hiding this column and storing the relation lets CreateFormDataTable
						// reach into the child table's columns instead of showing an empty cell.
						dtEntityData.get_Columns().get_Item(columnIndex).get_ExtendedProperties().set_Item("Relation", oRelation);
						dtEntityData.get_Columns().get_Item(columnIndex).get_ExtendedProperties().set_Item("ShowColumn", new BOolean(false));
					}

					if (bIsAttrib)
					{
						Object oSubEnt = null;

						try
						{
							oSubEnt = oEntity.getXPath(drForm.get_Item("XPATH").toString());
						}catch(Exception e)
						{
							oSubEnt = oEntity.getXPath(drForm.get_Item("AttribName").toString());
						}
						

						if (oSubEnt != null && !Objectpeer.op_Equals(oSubEnt, DBNull.Value))
						{

							// "id" is the parent row's auto-increment key. It becomes idParent for
							// the child rows, which matches the relation added above.
							int id = Convert.ToInt32(oNewRow.get_Item("id"));
							if (oSubEnt instanceof BaseEntity)
							{
								FillEntityValues((BaseEntity)oSubEnt, dtSubFormEntityData, new Int32(id));
							}
						}
					}
					else
					{
						// A subform that is not an attribute renders the same entity again, nested
						// in the child table.
						FillEntityValues(oEntity, dtSubFormEntityData, Convert.ToInt32(oNewRow.get_Item("id")));	
					}

				}
				else
				//Entidad simple
				{
					boolean bValue = false;
					CEntity oEntRelated = null;
					BaseEntity baseEntRelated = null;

					//Si la entidad relacionada tiene el display attribute apuntado por drForm
					if(!(Objectpeer.op_Equals(drForm.get_Item("idDisplayAttrib"), DBNull.Value)))
					{ 
						oEntRelated = CEntityManager.GetEntity(relE.getIdEnt());
						Int32 idAttrib = new Int32(Convert.ToInt32(drForm.get_Item("idDisplayAttrib")));
						CAttribute attDisplay = oEntRelated.get_AttributesID().get_Item_CAttributesHashTable(idAttrib);

						oEntRelated = attDisplay.get_RelatedEntity();

						if (oEntRelated!=null)
						{
							Object oAttribute = relE.getXPath(attDisplay.get_Name());

							if (oAttribute instanceof BaseEntity)
							{
								baseEntRelated = (BaseEntity)oAttribute;
							}
						}
						else{
							Object oPrintValue = relE.getXPath(attDisplay.get_Name());

							if (oPrintValue!=null)
							{
								sPrintValue = oPrintValue.toString();
							}
							else
							{
								sPrintValue = null;
							}

							bValue = true;
						}
					}
					else
					{
						if(!(Objectpeer.op_Equals(drForm.get_Item("idEntRelated"), DBNull.Value)))
						{			
							oEntRelated = CEntityManager.GetEntity(Convert.ToInt32(drForm.get_Item("idEntRelated")));
							Object oValue = null;

							try
							{
								oValue = oEntity.getXPath(drForm.get_Item("XPATH").toString());
							}catch(Exception e)
							{
								oValue = oEntity.getXPath(drForm.get_Item("AttribName").toString());
							}


							if ((oValue != null) && !(Objectpeer.op_Equals(oValue, DBNull.Value)))
							{
								if (oValue instanceof BaseEntity)
								{
									baseEntRelated = (BaseEntity)oValue; 
								}
							}
						}
						else
						{
							Object oValue = null;
							String xpath = null;

							try
							{
								oValue = BAPropertyUtils.java2net(oEntity.getXPath( drForm.get_Item("XPATH").toString()));
								xpath = drForm.get_Item("XPATH").toString();
							}catch(Exception e)
							{
								oValue = BAPropertyUtils.java2net(oEntity.getXPath( drForm.get_Item("AttribName").toString()));
								xpath = drForm.get_Item("AttribName").toString();
							}

							sPrintValue = GetFormattedValue(oValue, new EFieldType(Convert.ToInt32(Objectpeer.ToString(drForm.get_Item("rdrType")))),
									EDataType.Text);	
									
							bValue = true;
						}

					}
								
					if (!bValue)
					{
						if (oEntRelated == null)
						{
							// Without a related-entity definition, the cell shows the value at the
							// path that the entity's own "displayAttrib" names.
							String displayAttribXPath = relE.getXPath( "displayAttrib").toString();

							sPrintValue = relE.getXPath( displayAttribXPath).toString();	
						}
						else
						{
							sPrintValue = "";

							if (oEntRelated.get_ParentEntity() == null)
							{	
								if (baseEntRelated!=null)
								{
									String displayAttribXPath = baseEntRelated.getXPath( "displayAttrib").toString();

									Object value = baseEntRelated.getXPath( displayAttribXPath);

									sPrintValue = value != null ? value.toString() : "";
								}
							}
							else if (baseEntRelated != null)
							{
								// For entities with a parent, the display text chains every
								// ancestor's display value, root first, joined by " - ". For
								// example, with two levels A and B the text is "A - B".
								oEntRelated = CEntityManager.GetEntity(oEntRelated.get_Id(), new Int32(baseEntRelated.getId()));
								//Add to the list all parent entities
								arrayList ALEntity = new arrayList();
								ALEntity.Add(oEntRelated);
								// The walk stops at the first entity whose IdParentEntity is not
								// positive.
								while(((CEntity)ALEntity.get_Item(ALEntity.get_Count() - 1)).get_IdParentEntity() > 0)
								{
									ALEntity.Add(((CEntity)ALEntity.get_Item(ALEntity.get_Count() - 1)).get_ParentEntity());
								}

								for(int parentIndex = ALEntity.get_Count() - 1; parentIndex >= 0; parentIndex--)
								{
									CEntity oEntParent = (CEntity)ALEntity.get_Item(parentIndex);
									sPrintValue = string.Concat(sPrintValue, oEntParent.get_Attributes().get_Item_CAttributesHashTable(oEntParent.get_DisplayAttrib()).get_Value());
									if(parentIndex > 0) sPrintValue = string.Concat(sPrintValue," - ");
								}
							}
						}

						// The column header is replaced only once, by the first row that reaches
						// this point. It uses the display name of the related entity's display
						// attribute.
						if(dtEntityData.get_Columns().get_Item(columnIndex).get_ExtendedProperties().get_Item("DisplayNameUpdated") == null)
						{
							dtEntityData.get_Columns().get_Item(columnIndex).get_ExtendedProperties().Add("DisplayNameUpdated", new BOolean(true));
							if (oEntRelated == null)
							{
								oEntRelated = CEntityManager.GetEntity(relE.getIdEnt());
								CAttribute displayAttrib = oEntRelated.get_AttributesID().get_Item_CAttributesHashTable(new Int32(Convert.ToInt32(drForm.get_Item("idDisplayAttrib"))));
								dtEntityData.get_Columns().get_Item(columnIndex).get_ExtendedProperties().set_Item("DisplayName", displayAttrib.get_DisplayName());
							}
							else
							{
								dtEntityData.get_Columns().get_Item(columnIndex).get_ExtendedProperties().set_Item("DisplayName", oEntRelated.get_Attributes().get_Item_CAttributesHashTable(oEntRelated.get_DisplayAttrib()).get_DisplayName());
							}

						}
					}

				}
			

			}
			else
			{
				Object oValue = null;

				try
				{
					oValue = oEntity.getXPath(drForm.get_Item("XPATH").toString());
				}catch(Exception e)
				{
					oValue = oEntity.getXPath(drForm.get_Item("AttribName").toString());
				}
				
				
				// Letter uploads show their file name. A collection of file uploads shows one file
				// name per line, and items that are not file uploads are ignored.
				if (oValue instanceof LetterUploadRecord)
				{
					sPrintValue = ((LetterUploadRecord)oValue).getFileName(); 
				}
				else
				if (oValue instanceof Collection)
				{
					Collection temp = (Collection)oValue;
					sPrintValue = "";

					Iterator i=temp.iterator();

					while(i.hasNext())
					{
						Object o = i.next();

						if (o instanceof FileUploadRecord)
						{
							sPrintValue+=((FileUploadRecord)o).getFileName();

							if (i.hasNext())
								sPrintValue+="\n";
						}
					}
				}
				else
				{
					sPrintValue = GetFormattedValue(oValue, new EFieldType(Convert.ToInt32(Objectpeer.ToString(drForm.get_Item("rdrType")))),
							EDataType.Text);	
				}

			}

			// Set the value of the grid table
			oNewRow.set_Item(columnIndex, sPrintValue);
			columnIndex++;
		}
	}
	
	
	//...............................................
	/**
	 * Llena los valores de una fila del datatable con la informacion de una entidad
	 * @param oEntity Entidad en la que se encuentra la informacion correspondiente al formulario
	 * @param dtEntityData Datatable fuente
	 * @param oParentKey Llave del datatable padre o nulo si no tiene padre
	 */
	public void FillEntityValues(CEntity oEntity, DataTable dtEntityData, Object oParentKey)
	{   
		int columnIndex = 2;
		Object oValue = null;
		Object oAttributeValue = null;
		CEntity oEntParent;
		CEntity oEntRelated = null;
			 
		//Agrega la fila
		DataRow oNewRow = dtEntityData.NewRow();
		oNewRow.set_Item("idParent", oParentKey);
		dtEntityData.get_Rows().Add(oNewRow);
		
		//Obtiene la definicion del formulario existente
		DataTable dtForm = (DataTable)dtEntityData.get_ExtendedProperties().get_Item("dtForm");

		IEnumerator formRowEnumerator = dtForm.get_Rows().GetEnumerator();
		DataRow drForm = null;
		
		while(formRowEnumerator.MoveNext_IEnumerator())
		{
			drForm = (DataRow)formRowEnumerator.get_Current_IEnumerator();
        
			String sPrintValue = "";
			CEntity relE = null;
			
			boolean bIsAttrib = Convert.ToBoolean(dtEntityData.get_Columns().get_Item(columnIndex).get_ExtendedProperties().get_Item("IsAttrib"));				
			
			// Attribute columns render through the attribute's related entity. When it has none,
			// relE stays null and the value is formatted directly in the last branch.
			if (bIsAttrib)
				relE = oEntity.get_Attributes().get_Item_CAttributesHashTable(Objectpeer.ToString(drForm.get_Item("attribName"))).get_RelatedEntity();
			else
				relE = oEntity;
			

			if (relE != null)
			{	
				//Si es un subformulario
				if(Convert.ToInt16(drForm.get_Item("rdrType")) == 18)
				{	
					//Obtiene el identificador del subformulario
					int idForm = Convert.ToInt16(drForm.get_Item("idDisplayForm"));

					//Si es la primera vez que se ve, crea la entidad correspondiente
					DataTable dtSubFormEntityData = dtEntityData.get_DataSet().get_Tables().get_Item(Int32.ToString(idForm));
					if(dtSubFormEntityData == null)
					{
						DataRelation oRelation;
						DataTable dtFieldForm = GetRenderFormDataTable(string.Concat(" FORM.idForm =", Int32.ToString(idForm)));
						dtSubFormEntityData = CreateEntityDataTable(dtEntityData.get_DataSet(), dtFieldForm, idForm);
						
						//Crea la relacion con el datatable padre para en el futuro en caso de que esa columna no requiera mostrarse,
						//se vaya a otro nivel a buscar columnas
						oRelation = dtSubFormEntityData.get_DataSet().get_Relations().Add(
														dtEntityData.get_Columns().get_Item("id"),
														dtSubFormEntityData.get_Columns().get_Item("idParent"));
						dtEntityData.get_Columns().get_Item(columnIndex).get_ExtendedProperties().set_Item("Relation", oRelation);
						dtEntityData.get_Columns().get_Item(columnIndex).get_ExtendedProperties().set_Item("ShowColumn", new BOolean(false));
					}

					if (bIsAttrib)
					{

						// A DBNull foreign key means there is no child entity, so no subform row
						// is added for this parent row.
						if(!(Objectpeer.op_Equals(oEntity.get_Attributes().get_Item_CAttributesHashTable(Objectpeer.ToString(drForm.get_Item("attribName"))).get_Value(), DBNull.Value)))
						{
							int id = Convert.ToInt32(oNewRow.get_Item("id"));
							CEntity oSubEntity = CEntityManager.GetEntity(relE.get_Id(), (oEntity.get_Attributes().get_Item_CAttributesHashTable(Objectpeer.ToString(drForm.get_Item("attribName"))).get_Value()));
							FillEntityValues(oSubEntity, dtSubFormEntityData, new Int32(id));
						}
					}
					else
					{
						FillEntityValues(oEntity, dtSubFormEntityData, new Int32(Convert.ToInt32(oNewRow.get_Item("id"))));	
					}

				}
				else
				//Entidad simple
				{
					boolean bValue = false;
					oEntRelated = null;

					//Si la entidad relacionada tiene el display attribute apuntado por drForm
					if(!(Objectpeer.op_Equals(drForm.get_Item("idDisplayAttrib"), DBNull.Value)))
					{ 
						oEntRelated = relE.get_AttributesID().get_Item_CAttributesHashTable(new Int32(Convert.ToInt32(drForm.get_Item("idDisplayAttrib")))).get_RelatedEntity();
					}
					else
					{
						if(!(Objectpeer.op_Equals(drForm.get_Item("idEntRelated"), DBNull.Value)))
						{			
							oValue = oEntity.get_Attributes().get_Item_CAttributesHashTable(Objectpeer.ToString(drForm.get_Item("attribName"))).get_Value();
							// A DBNull key loads the entity definition only. Otherwise the
							// specific related instance is loaded.
							if(Objectpeer.op_Equals(oValue, DBNull.Value))  
								oEntRelated = CEntityManager.GetEntity(Convert.ToInt32(drForm.get_Item("idEntRelated")));
							else             
								oEntRelated = CEntityManager.GetEntity(Convert.ToInt32(drForm.get_Item("idEntRelated")), oValue);
						}
						else
						{
							oAttributeValue = oEntity.get_Attributes().get_Item_CAttributesHashTable(Objectpeer.ToString(drForm.get_Item("attribName"))).get_Value();
							sPrintValue = GetFormattedValue(oAttributeValue, new EFieldType(Convert.ToInt32(Objectpeer.ToString(drForm.get_Item("rdrType")))),
										oEntity.get_Attributes().get_Item_CAttributesHashTable(Objectpeer.ToString(drForm.get_Item("attribName"))).get_Type());
									
							bValue = true;
						}

					}
								
					if (!bValue)
					{
						if (oEntRelated == null)
						{
							// This branch assumes idDisplayAttrib is set. It is reached only when
							// the display attribute has no related entity.
							sPrintValue = Objectpeer.ToString(relE.get_AttributesID().get_Item_CAttributesHashTable(new Int32(Convert.ToInt32(drForm.get_Item("idDisplayAttrib")))).get_Value());	
						}
						else
						{
							sPrintValue = "";

							if (oEntRelated.get_ParentEntity() == null)
							{
								sPrintValue = Objectpeer.ToString(oEntRelated.get_Attributes().get_Item_CAttributesHashTable(oEntRelated.get_DisplayAttrib()).get_Value());
							}
							else
							{
								//Add to the list all parent entities
								arrayList ALEntity = new arrayList();
								ALEntity.Add(oEntRelated);
								while(((CEntity)ALEntity.get_Item(ALEntity.get_Count() - 1)).get_IdParentEntity() > 0)
								{
									ALEntity.Add(((CEntity)ALEntity.get_Item(ALEntity.get_Count() - 1)).get_ParentEntity());
								}

								for(int i = ALEntity.get_Count() - 1; i >= 0; i--)
								{
									oEntParent = (CEntity)ALEntity.get_Item(i);
									sPrintValue = string.Concat(sPrintValue, oEntParent.get_Attributes().get_Item_CAttributesHashTable(oEntParent.get_DisplayAttrib()).get_Value());
									if(i > 0) sPrintValue = string.Concat(sPrintValue," - ");
								}
							}
						}

						if(dtEntityData.get_Columns().get_Item(columnIndex).get_ExtendedProperties().get_Item("DisplayNameUpdated") == null)
						{
							dtEntityData.get_Columns().get_Item(columnIndex).get_ExtendedProperties().Add("DisplayNameUpdated", new BOolean(true));
							if (oEntRelated == null)
							{
								dtEntityData.get_Columns().get_Item(columnIndex).get_ExtendedProperties().set_Item("DisplayName", relE.get_AttributesID().get_Item_CAttributesHashTable(new Int32(Convert.ToInt32(drForm.get_Item("idDisplayAttrib")))).get_DisplayName());
							}
							else
							{
								dtEntityData.get_Columns().get_Item(columnIndex).get_ExtendedProperties().set_Item("DisplayName", oEntRelated.get_Attributes().get_Item_CAttributesHashTable(oEntRelated.get_DisplayAttrib()).get_DisplayName());
							}
						}
					}

				}
			

			}
			else
			{
				oValue = oEntity.get_Attributes().get_Item_CAttributesHashTable(Objectpeer.ToString(drForm.get_Item("attribName"))).get_Value();
				sPrintValue = GetFormattedValue(oValue, new EFieldType(Convert.ToInt32(Objectpeer.ToString(drForm.get_Item("rdrType")))),
						oEntity.get_Attributes().get_Item_CAttributesHashTable(Objectpeer.ToString(drForm.get_Item("attribName"))).get_Type());
			}

			// Set the value of the grid table
			oNewRow.set_Item(columnIndex, sPrintValue);
			columnIndex++;
		}
	}
	
	//...............................................
	/**
	 * Formatea la informacion de acuerdo al tipo de dato asociado en la plantilla
	 * @param oValue objeto con informacion que sera formateado
	 * @param eType tipo de campo asociado al objeto a formatear
	 * @param eDataType tipo de dato asociado al objeto a formatear
	 * @return String Valor formateado
	 */
	public String GetFormattedValue(Object oValue, EFieldType eType, EDataType eDataType)
	{
		String valueText = null;
		String sFormattedValue = "";
		EFieldType typeCopy = new EFieldType();
		
		if(!(CUtil.isNull(oValue)))
		{
			valueText = Objectpeer.ToString(oValue);
		}
		else
		{
			// A null value yields an empty string rather than null, so every grid cell is always a
			// non-null string.
			valueText ="";
		}

		sFormattedValue = valueText;

		DataType jeeDataType = DataType.convertValue((byte)(int)eDataType.value__);

		//Verifica si el valor no es nulo
		if(!(CUtil.isNull(oValue)))
		{
			try
			{
				// Blank text skips the switch, so a value whose ToString is empty is returned as
				// an empty string.
				if(string.op_Inequality_Boolean(sFormattedValue, ""))
				{
					// The switch works on a clone of eType, so the caller's field type is never
					// touched here.
					typeCopy = (EFieldType)eType.MemberwiseClone();

					Locale renderLocale;
					DateFormat dateInstance;					
					
					// Only the field types listed below get special formatting; every other type
					// keeps the plain ToString text.
					switch((int)typeCopy.value__)
					{
						case 6: // EFieldType.Date:
							renderLocale = LocaleCache.getUserUILocale();
							dateInstance = DateFormat.getDateInstance(DateFormat.SHORT, renderLocale);
							oValue = BAPropertyUtils.net2java(oValue);
							sFormattedValue = dateInstance.format((Date)oValue);
							break;
						case 13: // EFieldType.DateAndTime:
							//Set the culture information to display date format by region
							renderLocale = LocaleCache.getUserUILocale();
							dateInstance = DateFormat.getDateTimeInstance(DateFormat.SHORT, 
									DateFormat.SHORT, renderLocale);
							oValue = BAPropertyUtils.net2java(oValue);
							sFormattedValue = dateInstance.format((Date)oValue);
							
							break;
						case 8: // EFieldType.Decimal:						
							oValue = BAPropertyUtils.net2java(oValue);
							// An Integer keeps integer formatting; any other numeric type is
							// formatted as a real number. For example, 12 stays as an integer,
							// while 12.5 is shown with decimals.
							if (oValue instanceof Integer)
								jeeDataType = DataType.INT;
							else
								jeeDataType = DataType.REAL;
							
							sFormattedValue = getFormatUtil().formatValue(true, oValue, 
										jeeDataType).toString();
							
							break;
						case 9: // EFieldType.Money:
							jeeDataType = DataType.MONEY;
							oValue = BAPropertyUtils.net2java(oValue);
							sFormattedValue = getFormatUtil().formatValue(true, oValue, 
									jeeDataType).toString();							
							break;
						case 10: // EFieldType.YesNo:
						case 5: // EFieldType.Check:
							// Yes/No and Check fields are shown as localized "Yes"/"No" text, with
							// English as the fallback when the resource is missing.
							if(Convert.ToBoolean(oValue))
							{
								sFormattedValue = CResources.GetResourceString("CRTFRenderTable_Yes", "Yes");
							}
							else
							{
								sFormattedValue = CResources.GetResourceString("CRTFRenderTable_No", "No");
							}
							break;
					}
				}   
			}
			catch(Exception ex)
			{
				// A conversion failure is turned into a platform exception and rethrown through
				// Run.run, instead of falling back to the unformatted text.
				exception.GetException(ex);
			}
		}

		return sFormattedValue;
		
	}
	
	// Duplica las comillas simples para usar el valor dentro de un literal SQL
	private static String escapeSqlLiteral(String sValue)
	{
		// Single quotes are doubled, so O'Neil becomes O''Neil inside the quoted literal.
		return sValue == null ? null : sValue.replace("'", "''");
	}
	
	private int GetFormIdByName(String sForm, String sFormVersion, int idEntity)
	{
		StringBuilder query = new StringBuilder("");
		query.append(" SELECT FORM.idForm ");
		query.append(" FROM FORM ");
		query.append(" LEFT JOIN FORMCLASS ");
		query.append(" ON FORM.idFormClass = FORMCLASS.idFormClass ");
		query.append(" WHERE ");
		query.append(String.format(" FORMCLASS.frmClsName = '%s' AND FORMCLASS.idEnt=%s AND frmVersion = '%s' ", escapeSqlLiteral(sForm), idEntity, escapeSqlLiteral(sFormVersion)));
		query.append(" ORDER BY FORM.idForm");
        
		DataTable dt = get_oDB().RunQuery_IDataProvider(query.toString(), "FORM").get_Tables().get_Item("FORM");
		
		if (dt.get_Rows().get_Count() == 0)
			throw new PriroVanRuntimeException("The form '"+sForm+"' was not found. Please verify your grid settings.");

		// If several versions match, the lowest idForm is used because of the ORDER BY.
		int retval = Convert.ToInt32(dt.get_Rows().get_Item(0).get_Item("idForm"));
		return retval;
	}
	
	//...............................................
	/**
	 * Obtiene el datatable con la representacion de un formulario
	 * @param sFactName Nombre de la entidad desde la cual se toma la informacion
	 * @param sForm Nombre del formulario
	 * @param sFormVersion Version del formulario
	 */
	public DataTable GetFormDataTable(String sFactName, String sForm, String sFormVersion)
	{
		DataTable dtData = null;
		DataSet dsData = new DataSet();
		
		//.....Obtiene la entidad de acuerdo a la fact de un formulario.
		CEntity ent = m_oEntity;
		
		//........Obtiene el Fact
		CFact fact;
		
		try
		{
			fact = BACEntityManagerUtil.GetEMFactXPath(ent, sFactName);
		}
		catch(Exception e)
		{
			// If the fact path fails, the fact is looked up on the entity one level up, found by
			// cutting the context at its last '.'. A context without '.' makes substring throw
			// here.
			String context = m_sEntityContext.substring(0, m_sEntityContext.lastIndexOf('.'));
			CEntity entityold = BACEntityManagerUtil.GetEMEntityXPath(m_oEntity, context);
			fact = entityold.get_Facts().get_Item_CFactsHashTable(sFactName);
		}
		
		
		//..........Obtiene el scope correspondiente
		
		int idScope = m_idScope;

		int idForm = -1;
		//...............Obtiene datos del formulario
		try
		{
			// sForm may be either a numeric form id or a form name. A name is resolved through
			// FORMCLASS together with the version and the fact's right entity.
			idForm = Integer.parseInt(sForm);
		}
		catch (NumberFormatException nfe)
		{
			idForm = GetFormIdByName(sForm, sFormVersion, fact.get_RightEntity().get_Id());
		}

		DataTable dtForm = GetRenderFormDataTable(String.format(" FORM.idForm = %s", idForm));
		if(dtForm.get_Rows().get_Count() > 0)
		{
			//...................Crea el DataTable con la definicion del formulario
			dtData = CreateEntityDataTable(
					dsData, dtForm, Convert.ToInt32(dtForm.get_Rows().get_Item(0).get_Item("idForm")));
			//...................Si existe scope, entonces debe leer los valores del scope actual de la entidad
			if (m_scopeEnabled)
			{
				
				CaseScope scope = (CaseScope)ScopeManager.getScopeManager().getScope(idScope);
				
				Object xpathdata = null;
				
				try
				{
					// The scope path is the entity context plus the fact name, with a '.' only
					// when the context is not empty. On failure, the parent context is tried.
					xpathdata = scope.getXPath(m_sEntityContext + (m_sEntityContext.length()>0?".":"") + sFactName);
				}
				catch(Exception e)
				{
					String entitypath=m_sEntityContext.substring(0,m_sEntityContext.lastIndexOf("."));
					xpathdata = scope.getXPath(entitypath + (entitypath.length()>0?".":"") + sFactName);
				}
				
				Collection baseEntityList = (Collection)BAPropertyUtils.getValueAsCollection(xpathdata);
				
				if (baseEntityList!=null)
				{
					Iterator iter = baseEntityList.iterator();
				
					BaseEntity child =null;
					while(iter.hasNext())
					{
						child = (BaseEntity) iter.next();				
						// Top-level rows get a DBNull parent, so only subform rows carry an
						// idParent.
						FillEntityValues(child, dtData, DBNull.Value);
					}
				}
			}
			
			// The result flattens the nested tables. Hidden subform columns are replaced by the
			// visible columns of the child tables, and the values come from the first child row.
			return CreateFormDataTable(dtData);
		}

		// Reached only when the form id returns no renderable rows.
		throw new ApplicationException(string.Format(CResources.GetResourceString("CRTFTableHelper_FormNotFoundError", 
			"The form {0} was not found. The grid can not be displayed."), sForm));
		
	}
	
}
