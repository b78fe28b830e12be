package PriroVan.WFES.Query.Processor;

import PriroVan.Defs.CUtil;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.EntitySourceType;
import PriroVan.Defs.MagicFormDefs;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.Query.CBaseQuery;
import PriroVan.WFES.Query.CEntityQuery;
import PriroVan.WFES.Query.CNoApplicationException;
import PriroVan.WFES.Query.CQueryForm;
import PriroVan.WFES.Query.CQueryParam;
import PriroVan.WFES.Query.CWIQueryTooComplexException;
import PriroVan.WFES.Query.CWorkItemQuery;
import PriroVan.WFES.Query.QueryParamInfo;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.localization.LocalizationManager;
import PriroVan.bpm.render.localization.ResourceManager;
import PriroVan.bpm.resources.LocaleCache;

import Vision.Defs.EDataType;
import Vision.Settings.CSettingsFactory;

import java.util.Locale;

import system.Collections.IEnumerator;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Globalization.CultureInfo;
import system.Objectpeer;
import system.exception;
import system.string;

/***
 * <summary>
 *	Objects processor query
 * 
 * </summary>
 */
public class EntityQueryProcessor extends QueryProcessor {

    private static final Logger log = LoggerFactory.getLogger(EntityQueryProcessor.class);


	/**
	 * <summary>
	 * Return the concrete query settings for the specific query processor
	 * </summary>
	 */
	protected CBaseQuery getQuerySettings () {
        log.logParameters("GetQuerySettings");
		CBaseQuery query = new CEntityQuery ();
        log.logReturnValue("GetQuerySettings", query);
        return query;
	}

	/**
	 * <summary>
	 * Configure WIQuery with KeyValuesList for entity query.
	 * </summary>
	 * <param name="baseQuery">
	 * The object
	 * </param>
	 * <param name="KeyValuesList">
	 * The object
	 * </param>
	 */
	public void configEntityQuery (CBaseQuery baseQuery, NameValueCollection KeyValuesList) {
        log.logParameters("ConfigEntityQuery", baseQuery, KeyValuesList);
		 CEntityQuery WIQuery = (CEntityQuery)baseQuery;
		 String sKey;
		 String sParam;
		 String sPrefix;
		 QueryParamInfo stParamInfo;
		 String[] arrsValues;
		 byte iParamOutputOrder;
		 byte iKeyIdx;
		 String sParamSort;
		
		 // Starts at 100 so every output or sort field gets a nonzero order, since zero marks a
		 // field that is only a filter. It is a byte, so more than 27 increments wrap it past 127
		 // into negative values.
		 iKeyIdx = 100; /// * Any value > 0 (An output field should be different than zero)

		  /// * Select output fields
		  arrayList keys = QueryProcessorUtil.setKeysArrayList(KeyValuesList);
		  IEnumerator keyEnumerator;
		  if(keys == null)
			  keyEnumerator = KeyValuesList.GetEnumerator();
		  else
			  keyEnumerator = keys.GetEnumerator();

	    while (keyEnumerator.MoveNext_IEnumerator()) {
		    sKey = (String)keyEnumerator.get_Current_IEnumerator();
		    arrsValues = KeyValuesList.GetValues(sKey);
		
	       //En el nombre del campo del HTML, el 2 primeros caracteres es el Tag e indica el tipo de campo. Por ejemplo: _21_34_45
		      //corresponde al campo 45 de la entidad 34 de la transicion 21.
	       if(!CBaseQuery.HasQueryValues(sKey, arrsValues))
	            continue;
			
		      // This pass assumes every key has at least two characters. The second pass guards
		      // short keys, but this one does not.
		      sPrefix = string.Substring(sKey, 0, 2);
		      // A double underscore in the field name stands for a path separator. For example,
		      // "o_Customer__Name" gives prefix "o_" and path "Customer.Name".
		      sParam = string.Replace(string.Substring(sKey, 2), "__", ".");
			
		      if (string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxHidden))
		            continue;
			
		      stParamInfo = CWorkItemQuery.GetQueryParamInfoFromName( sPrefix, sParam);
			
		      if (string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxInternal) ||
		            string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxInternalOutput) ||
		            string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxInternalSort)) {
		          // Internal fields (WorkIngPoint, ...)
		            if(string.op_Equality_Boolean(sPrefix,MagicFormDefs.pfxInternalOutput) || string.op_Equality_Boolean( sPrefix,MagicFormDefs.pfxInternalSort)) {
		                // Only internal output and sort keys take an order, but the counter
		                // advances for every internal key, so gaps in the numbering are possible.
		                iParamOutputOrder = iKeyIdx;
		          }
		            else {
		                iParamOutputOrder = 0;
		          }
		
		            if(!string.op_Equality_Boolean (sPrefix,MagicFormDefs.pfxInternalSort)) {
		                sParamSort = MagicFormDefs.SortNone;
		          }
		            else {
		                // Any sort value other than the descending marker, including an unexpected
		                // one, is treated as ascending.
		                if(!string.op_Equality_Boolean( arrsValues[0],MagicFormDefs.SortDescending)) {
		                    sParamSort = MagicFormDefs.SortAscending;
		              }
		                else {
		                    sParamSort = MagicFormDefs.SortDescending;
		              }
		          }
			
		          iKeyIdx++;
		
		            
		            // Only the internal ALLRESULTS flag with value "1" has an effect here. The
		            // computed order and sort are not applied to the query in this pass.
		            if (stParamInfo.sPath.equalsIgnoreCase("ALLRESULTS") && arrsValues[0].equals("1"))
		            {
		                WIQuery.set_AllowAllResults(true);
		            }
		    }
	      }

	      // A query form id takes precedence over h_idEnt. The root entity has to be resolved
	      // before SetRootEntity and the entity lookup below.
	      if (KeyValuesList.get_Item("h_idQueryForm") == null)
	      {
	          WIQuery.set_IdRootEntity(CUtil.nullToInt(KeyValuesList.get_Item("h_idEnt")));
	      }
	      else
	      {
	          WIQuery.set_IdQueryForm(CUtil.nullToInt(KeyValuesList.get_Item("h_idQueryForm")));
	      }

	      //Iniciamos IDROOTENTITY
	      WIQuery.SetRootEntity();

	      CQueryForm qf = null;
	      if(WIQuery.get_IdQueryForm() > 0)
	    	  qf = new CQueryForm(WIQuery.get_IdQueryForm(), 0);
	      
		  CEntity oEntity = CEntityManager.GetEntity(WIQuery.get_IdRootEntity());
		
		   /// * Select filter fields
		  	  IEnumerator keyEnumerator2;
		  	  if(keys == null)
		  		keyEnumerator2 = KeyValuesList.GetEnumerator();
		  	  else
		  		keyEnumerator2 = keys.GetEnumerator();

		
	        while (keyEnumerator2.MoveNext_IEnumerator()) {
			    sKey = (String)keyEnumerator2.get_Current_IEnumerator();
			    arrsValues = KeyValuesList.GetValues(sKey);
			
		        //En el nombre del campo del HTML, el 2 primeros caracteres es el Tag e indica el tipo de campo. Por ejemplo: _21_34_45
			      //corresponde al campo 45 de la entidad 34 de la transicion 21.
			      if(!CBaseQuery.HasQueryValues(sKey, arrsValues))
			            continue;
			
			      // Keys shorter than two characters become their own prefix with an empty path,
			      // so Substring does not fail on them.
			      if (sKey.length() >= 2)
			      {
			          sPrefix = string.Substring(sKey, 0, 2);
			          sParam = string.Replace(string.Substring(sKey, 2), "__", ".");
			      }
			      else
			      {
			          sPrefix = sKey;
			          sParam = "";
			      }
			      
			    //strip the trailing ".id" from the attribute path
			      if(sParam.toLowerCase().endsWith(".id")) {
			    	  // Removes the last ".id", so "Customer.id" is filtered as "Customer". The
			    	  // match ignores case, but lastIndexOf does not, so a key ending in ".ID"
			    	  // gives index -1 here.
			    	  sParam = sParam.substring(0, sParam.lastIndexOf(".id"));
			      }

			      if (string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxHidden))
			      {
			            continue;
			      }

			      // The shared parameter info is cloned so that overwriting sPath below does not
			      // change the cached instance.
			      stParamInfo = (QueryParamInfo)(CBaseQuery.GetQueryParamInfoFromName( 
		                sPrefix, 
		                sParam)).MemberwiseClone();
			      
			      // Verifica si es un campo FID
			      if(stParamInfo.sPath.equalsIgnoreCase("id")) {
		              // For a mapped entity, an id filter becomes one output parameter per
		              // business key. Each one takes a fresh order and is skipped if that path is
		              // already registered.
		              if (oEntity.get_SourceType().Equals(EntitySourceType.ClassInterface)) {
		            	  // Para las entidades mapeadas se debe reemplazar por las llaves de negocio
		            	  for(CAttribute att : oEntity.get_BizKeyAttributes()){
			                CQueryParam oParam = new CQueryParam();
			                
			                oParam.set_AttributePath(att.get_Name());
			                oParam.SetDataTypeFromPath(WIQuery.get_IdRootEntity());
			                oParam.set_DataType(att.get_Type());
			                oParam.set_OutputOrder_U0(iKeyIdx);
	
			                if (!WIQuery.get_EntityParams().Contains(oParam.get_AttributePath())) {
			                	WIQuery.get_EntityParams().Add(oParam);
			                }			                
			                
			                iKeyIdx++;
		            	  }
		            	  
		              } else {
				    	  // Para las demás entidades, se usa la llave subrogada
			                CQueryParam oParam = new CQueryParam();			                
			                oParam.set_DataType(EDataType.Int);
			                // For other entities the id path is replaced by the surrogate key, so
			                // the generic handling below builds the real parameter with Int type.
			                oParam.set_AttributePath(oEntity.get_SurrogateKey());
			                stParamInfo.sPath = oParam.get_AttributePath();
		              }
		          }

			      // Internal keys were handled in the first pass. This branch is left empty on
			      // purpose so they are not added as entity parameters.
			      if (string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxInternal) ||
			            string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxInternalOutput) ||
			            string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxInternalSort)){ 
		    	  }
		    	  else{
			    	  if (string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxOutput) ||
			              string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxSort)){
				                iParamOutputOrder = iKeyIdx;
			          } 
			          else
			          {
			              iParamOutputOrder = 0;
			          }
	
			          if (!string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxSort)){
			              sParamSort = MagicFormDefs.SortNone;
			          }
			          else{
			              if (!string.op_Equality_Boolean(arrsValues[0], MagicFormDefs.SortDescending))
			              {
			                  sParamSort = MagicFormDefs.SortAscending;
			              }
			              else
			              {
			                  sParamSort = MagicFormDefs.SortDescending;
			              }
			          }
				
			        //Check for entity parameter and attributes
			          CQueryParam oParam;
			          
				          // if exists on current entityquery params
			          if (WIQuery.get_EntityParams().Contains(stParamInfo.sPath)) {
				                // A path seen before reuses the existing parameter, so several
				                // keys for one path, such as range bounds, collect on a single
				                // parameter.
				                oParam = 
			                    WIQuery.get_EntityParams().get_Item_CEntityQueryParamHashTable(
			                    stParamInfo.sPath);
				          } 
				          else {
				              //Create a new parameter
				                oParam = new CQueryParam();
				                oParam.set_AttributePath(stParamInfo.sPath);
					              if(oParam.get_AttributePath().equals(oEntity.get_SurrogateKey())) {
					            	  oParam.set_DataType(EDataType.Int);
						                oParam.set_AttributePath(oEntity.get_SurrogateKey());
						                stParamInfo.sPath = oParam.get_AttributePath();
					              } else {
					                oParam.SetDataTypeFromPath(WIQuery.get_IdRootEntity());
					              }
				            }
	
			          //Set the column header if the query is defined
			            if(WIQuery.get_IdQueryForm() > 0 && qf != null) {
			            	oParam.SetColumnHeaderFromPath(stParamInfo, qf.get_idForm(), WIQuery.get_IdRootEntity());
			            }
	
			          //Fix arrayValues for money and float types
			            DataType paramDataType = 
			                DataType.convertValue((byte)oParam.get_DataType().value__);
			            // A single comma-separated value is split into a list for non-decimal
			            // types. Decimal types keep the comma, since it may be the decimal mark in
			            // "1,5".
			            if(!((paramDataType == DataType.FLOAT) || (paramDataType == DataType.DECIMAL)
			                  || (paramDataType == DataType.MONEY) || (paramDataType == DataType.REAL)) && arrsValues.length == 1 && 
			                        string.IndexOf(arrsValues[0], ",") != -1) 
			            {
			                  arrsValues = string.Split(
			                      arrsValues[0], 
			                      new char[] {
			                          ','});
			            }
	
			          addParamValues( //agrega los los valores del rango
				                oParam, 
				                arrsValues, 
				                (QueryParamInfo)stParamInfo.MemberwiseClone(), 
				                iParamOutputOrder, 
				                sParamSort);
	
			          // Added only after the values are filled in, and only once per path.
			          if (!WIQuery.get_EntityParams().Contains(stParamInfo.sPath))
			            {
			                  WIQuery.get_EntityParams().Add(oParam);
			            }
	
			          iKeyIdx++;
		      	}
		  }
	        
		  	// The cache key combines the request values with the user id, so users never share
		  	// cached results.
		  	String sFullKey = QueryProcessorUtil.getCacheQueryStringKey(KeyValuesList, this.getUserCredential().get_UserId());
	        baseQuery.setQueryCacheKey(sFullKey);
	        
	        
	}

	/**
	 * <summary>
	 * Configure baseQuery with keyValueList.
	 * </summary>
	 * <param name="keyValueList">
	 * KeyValues
	 * </param>
	 * <returns></returns>
	 */
	public CBaseQuery configureQuery(NameValueCollection keyValueList) {
        log.logParameters("configureQuery", keyValueList);
		CEntityQuery wiQuery = (CEntityQuery)getQuerySettings ();
		// The page number defaults to 1 when "pag" is absent. A value that is not numeric makes
		// Convert throw.
		int page = keyValueList.Get ("pag") != null ? Convert.ToInt32 (keyValueList.Get ("pag")) : 1;
		wiQuery.set_Page (page);
        //get page size from config file
        if(CSettingsFactory.getSettings().get_Item_CAppSettings("GRIDROWS") != null && CSettingsFactory.getSettings().get_Item_CAppSettings("GRIDROWS").length() > 0){
            // GRIDROWS must parse as an integer, otherwise parseInt throws. When it is empty or
            // unset, 10 rows per page are used.
            wiQuery.set_PageSize (Integer.parseInt(CSettingsFactory.getSettings().get_Item_CAppSettings("GRIDROWS")));
        }else{
            wiQuery.set_PageSize (10);
        }
        
		configEntityQuery (wiQuery, keyValueList);
        log.logReturnValue("configureQuery", wiQuery);
		return wiQuery;
	}

    /**
     * <summary>
     * Configure and execute the query and generates the datatable with results.
     * </summary>
     * <param name="baseQuery">
     * Query Definition
     * </param>
     * <param name="systemTimeCache">
     * System Time in cache
     * </param>
     * <param name="queryTimeCache">
     * Query Time in cache
     * </param>
     * <returns>dataSet object with the query result</returns>
     */
    public DataSet executeQuery(CBaseQuery baseQuery, int systemTimeCache, int queryTimeCache) {
        log.logParameters("executeQuery", baseQuery);
        CEntityQuery WIQuery = (CEntityQuery) baseQuery;

        DataSet dsCase = null;
        try {
            dsCase = WIQuery.Query();
            localizeDataSet(dsCase, WIQuery);

        } catch (CWIQueryTooComplexException ex) {
            throw ex;
        } catch (CNoApplicationException ex) {
            throw ex;
        } catch (Exception ex) {
            exception innerEx = exception.GetException(ex);

            throw innerEx;
        }
        log.logReturnValue("executeQuery", dsCase);
        return dsCase;
    }

    /**
     * Replaces entity field values with its translated values in the data returned
     * @param dsCase
     * @param wiQuery
     */
    protected void localizeDataSet(DataSet dsCase, CBaseQuery wiQuery) {
        log.logParameters("localizeDataSet", dsCase, wiQuery);
        //Verified if multilanguage parameters are in dataSet
        LocalizationManager lm = new LocalizationManager();
        int allLanguages =  lm.getSupportedLanguages().size();
        
        java.util.Locale i18nLocale = LocaleCache.getUserI18NLocale();

        // Runs only once per dataset. The "culture" property is set before any translation, so a
        // second call skips the work.
        if(allLanguages > 0 && dsCase.get_ExtendedProperties().get_Item("culture") == null) {
            String name = CultureInfo.get_CurrentUICulture().get_Name();
            dsCase.get_ExtendedProperties().set_Item("culture",name);
            
            DataTable dtCases = dsCase.get_Tables().get_Item("CASETABLE");
            // This check returns after the culture mark is already set, so a query with no
            // parameters is still flagged as localized.
            if(wiQuery.get_EntityParams() == null || wiQuery.get_EntityParams().get_Count() <= 0) return;
            
            //processs attributes for entityfields
            ResourceManager resourceManager = new ResourceManager(i18nLocale);
            IEnumerator enumerator = wiQuery.get_EntityParams().get_Values().GetEnumerator_IEnumerable();
            while(enumerator.MoveNext_IEnumerator()) {
                final CQueryParam oParam = (CQueryParam)enumerator.get_Current_IEnumerator();
                // Surrogate key columns hold numbers and are not translated.
                if(oParam.isSurrogateKey(oParam.get_AttributePath(), wiQuery.get_IdRootEntity()))
                    continue;
                
                //process each attribute and translate it
                CAttribute oAtt = oParam.GetQueryAttribute(wiQuery.get_IdRootEntity());
                //check if the attribute display name is among the columns
                if(oAtt != null && dtCases.get_Columns().Contains(oAtt.get_DisplayName())) {
                    //get the attrib displayname                    
                    String attDisplayName = resourceManager.getMetadataResourceValue(
                            EMetadataType.ATTRIB, "attribDisplayName", oAtt.get_Id(), oAtt.get_DisplayName());

                    //set the attribute displayname on column
                    dtCases.get_Columns().get_Item(oAtt.get_DisplayName())
                            .get_ExtendedProperties().set_Item("LocalizedColumnName", attDisplayName);
                    if(oAtt.get_RelatedEntity() != null) {
                        //translate the field in each case if there is an entity selected
                        DataTable dtEntityData = oAtt.get_RelatedEntity().GetDataTable("*");
                        int n = dtEntityData.get_Rows().get_Count();
                        for(int i = 0; i < n; i++) {
                            DataRow drEntityValue = dtEntityData.get_Rows().get_Item(i);
                            if(oAtt.get_RelatedEntity().get_DisplayAttrib() != null && 
                                    oAtt.get_RelatedEntity().get_DisplayAttrib().length() > 0) {                                
                                //select cases where the name of the entity is
                                String diplayAttrib = Objectpeer.ToString(drEntityValue.get_Item(oAtt.get_RelatedEntity().get_DisplayAttrib())).replace("'", "''");
                                String displayName = oAtt.get_DisplayName() + " ASC";                                
                                //add quotes for string values
                                DataRow[] drRows = dtCases.Select(string.Format("[{0}]='{1}'", oAtt.get_DisplayName(), diplayAttrib), displayName);
                                if(drRows != null && drRows.length > 0) {
                                    //get the translation for the attribute value if it is a string
                                    //translation is done for the display attribute                                    
                                    CAttribute attrib = oAtt.get_RelatedEntity().get_Attributes().get_Item_CAttributesHashTable(oAtt.get_RelatedEntity().get_DisplayAttrib());
                                    int idEntity = attrib.get_IdEnt();
                                    String attribName = attrib.get_Name();
                                    int surrogateKeyColumn = Convert.ToInt32(drEntityValue.get_Item(oAtt.get_RelatedEntity().get_SurrogateKey()));
                                    //get the entity attribute localized value
                                    String defaultValue = Objectpeer.ToString(drRows[0].get_Item(oAtt.get_DisplayName()));
                                    String sLocalizedEntityValue = resourceManager.getAttributeResourceValue(
                                                idEntity, attribName, surrogateKeyColumn,defaultValue);
                                    //apply the localized value for the display attribute
                                    //iterate over the selected cases to replace the attribute localized translation
                                    for(DataRow drSelectedCase : drRows) {
                                        drSelectedCase.set_Item(oAtt.get_DisplayName(), sLocalizedEntityValue);
                                    }
                                }
                            }
                        }
                    }
                }                
            }
        }
    }

}
