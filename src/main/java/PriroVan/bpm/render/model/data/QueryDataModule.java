/*
 * Loads a stored query by id when constructed, matches each of its saved string values to a
 * control of the query's form, and holds them two ways: typed values by xpath, and
 * StoredQueryValueTOs by render id. buildRenderMD walks the form tree to learn each render's xpath
 * and data type, and buildDataModuleValues converts the saved strings through getTypedValue.
 * Callers can then change the TOs; persist reloads the stored query, deletes rows whose render id
 * is no longer held, and creates or updates the rest, writing values back as strings through
 * formatValue. persist reads only the TO map, never the xpath map.
 */
package PriroVan.bpm.render.model.data;

import PriroVan.Defs.EProcessState;
import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.PAL.Util.ConvertUtil;
import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.PAL.Util.Format.NumericFormat;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.configuration.ConfigurationServiceLocator;
import PriroVan.bpm.configuration.DBConfigurable;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.defs.InternalFieldType;
import PriroVan.bpm.entitymanager.deploy.ServerType;
import PriroVan.bpm.render.metadata.MetadataException;
import PriroVan.bpm.render.metadata.MetadataService;
import PriroVan.bpm.render.metadata.MetadataServiceLocator;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.render.metadata.entities.QueryForm;
import PriroVan.bpm.render.metadata.entities.RenderFacade;
import PriroVan.bpm.render.model.ModelServiceLocator;
import PriroVan.bpm.render.model.controls.ContainerControl;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.InternalField;
import PriroVan.bpm.render.model.entities.StoredQuery;
import PriroVan.bpm.render.model.entities.StoredQueryFacade;
import PriroVan.bpm.render.model.entities.StoredQueryValue;
import PriroVan.bpm.render.model.entities.StoredQueryValueFacade;
import PriroVan.bpm.render.model.queries.QueryAdminFacade;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class QueryDataModule extends DataModule {
	
	private static Logger log = LoggerFactory.getLogger(QueryDataModule.class);
	
	/**
	 * Key of the stored query; it is looked up once by the constructor and again by every persist
	 * call.
	 */
	private Integer idStoredQuery = null;
	/**
	 * Prefix joined in front of every control xpath by appendXpath; nested forms extend it
	 * further.
	 */
	private String xpathContext = null;
	
	/**
	 * Typed values by full xpath, filled while loading and by saveFormData through setXPath.
	 */
	private HashMap<String, Object> values = null;
	/**
	 * Values by render id; persist treats this key set as the full list of rows to keep.
	 */
	private Hashtable<Integer, StoredQueryValueTO> storedValuesMD = null;
	/**
	 * Render id to RenderInfo, filled by buildRenderMD and read only while loading.
	 */
	private Hashtable<Integer, RenderInfo> rendersMD = null;
	
	/**
	 * Set by the constructor and replaced by each persist; getProcessStateControlValue reads it.
	 */
	private StoredQuery storedQuery;
	
	/**
	 * Plain controls get an xpath and data type; internal fields get a data type and internal type
	 * but keep a null xpath, which is how loading tells them apart.
	 */
	static class RenderInfo {
	    String xpath;
	    DataType dataType;
	    InternalFieldType internalType;
	    
	    public RenderInfo(Integer idRender, String xpath, DataType dataType) {
	        this.xpath = xpath;
            this.dataType = dataType;
        }
	    
        public RenderInfo(Integer idRender, DataType dataType, InternalFieldType internalType) {
            this.dataType = dataType;
            this.internalType = internalType;
        }
	}
	
    /**
     * The collections and xpathContext must be set before buildDataModule runs, because the build
     * writes into the maps and buildRenderMD reads the context.
     */
    public QueryDataModule(Integer idStoredQuery, String xpathContext) {
		this.idStoredQuery = idStoredQuery;		
		values = new HashMap<String, Object>();
		storedValuesMD = new Hashtable<Integer, StoredQueryValueTO>();
		rendersMD = new Hashtable<Integer, RenderInfo>();
		this.xpathContext = xpathContext;	
		buildDataModule();
	}
    
    @Override
    public void setXPath(String xpath, Object value) {
        // A null or empty xpath is ignored, but a null value is still stored under a valid xpath.
        if (xpath != null && xpath.length() > 0)
            values.put(xpath, value);
    }
    
    @Override
    public Object getXPath(String xpath) {
        // Returns null both for an unknown xpath and for one stored with a null value.
        return values.get(xpath);
    }
	
    /**
     * Get a specific stored value
     * @param idRender
     * @return
     */
    public StoredQueryValueTO getStoredValueTO(Integer idRender) {
        // Returns null when no value is held for that render.
        return storedValuesMD.get(idRender);
    }
    
    /**
     * Add a new stored value
     * @param idRender
     * @param value
     */
    public void addStoredValueTO(Integer idRender, StoredQueryValueTO value) {
        // Replaces any value already held for the same render; persist later decides whether to
        // create or update the row.
        storedValuesMD.put(idRender, value);
    }
	
	/**
	 * Set a stored values collection
	 * @param storedValueTOs
	 */
	public void setStoredValueTOs(Collection<StoredQueryValueTO> storedValueTOs) {
		// Cleared first, so the collection replaces the whole set; a null collection leaves it
		// empty, and a later persist would then delete every stored row.
		storedValuesMD.clear();

		if (storedValueTOs != null) {
			for (StoredQueryValueTO sqvTO : storedValueTOs) {
				// When two TOs share a render id, the later one wins.
				storedValuesMD.put(sqvTO.getIdRender(), sqvTO);
			}
		}		
	}

    @Override
    public void persist() {	    
        log.logParameters("persist");

        StoredQueryFacade facade = 
            ModelServiceLocator.getInstance().getStoredQueryFacade();
        StoredQueryValueFacade sqvfacade = 
            ModelServiceLocator.getInstance().getStoredQueryValueFacade();
        RenderFacade renderFacade =
            MetadataEntitiesServiceLocator.getInstance().getRenderFacade();
        
        // The stored query is read fresh here rather than reusing the one loaded at construction.
        storedQuery = facade.find(this.idStoredQuery);
        
        // First we remove the values that have been removed from the query
        Collection<StoredQueryValue> storedValues = storedQuery.getStoredQueryValueCollection();
        // Rows are gathered into a separate list so the stored collection is not modified while it
        // is being iterated.
        Collection<StoredQueryValue> tobeRemoved = new ArrayList<StoredQueryValue>();
        
        for (StoredQueryValue sqv : storedValues) {
            // A row is dropped when its render id has no entry in storedValuesMD, including rows
            // that loading skipped because their render was not in the form.
            if (!storedValuesMD.containsKey(sqv.getIdRender().getIdRender())) {
                // The value is not a value anymore
                // It must be removed
                tobeRemoved.add(sqv);
            }
        }
        
        // Remove all values that are marked as to be removed
        for (StoredQueryValue sqv : tobeRemoved) {
            storedQuery.getStoredQueryValueCollection().remove(sqv);
            // Each row is removed both from the parent's collection and through its facade.
            sqvfacade.destroy(sqv);
        }
        
        // We update the remaining values
        StoredQueryValue sqv = null; 
        StoredQueryValueTO valueTO = null;
        for(Map.Entry<Integer, StoredQueryValueTO> entry : storedValuesMD.entrySet()) {
            // Matches the existing row by render id, so each render keeps at most one updated row.
            sqv = this.findStoredQueryValue(storedQuery.getStoredQueryValueCollection(), entry.getKey());
            if (sqv == null) {
                // The value does not exist
                // a new one must be created
                sqv = new StoredQueryValue();

                ConfigurationManager configurationManager = ConfigurationServiceLocator.getInstance().getConfigurationManager();
                DBConfigurable dataBaseProperties = configurationManager.getDataBaseProperties();
                
                // Only on Oracle is the key generated here with BAKeyGenerator; on other server
                // types the id is left unset by this code.
                if(dataBaseProperties.getServerType().equals(ServerType.ORACLE))
                	sqv.setIdStoredQueryValue(BAKeyGenerator.getKey("STOREDQUERYVALUE"));
                
                // Adding the new row to the parent's collection lets the final edit call save it
                // with the query.
                storedQuery.getStoredQueryValueCollection().add(sqv);                
            }
            
            valueTO = entry.getValue();
            sqv.setIdStoredQuery(storedQuery);
            sqv.setIdRender(renderFacade.find(valueTO.getIdRender()));
            // A null value leaves the row's existing string untouched, and a new row stays without
            // one.
            if(valueTO.getValue() != null)
                sqv.setSqvValue(this.formatValue(valueTO.getValue()));
            sqv.setIdRuleforValue(valueTO.getIdRuleForValue());
            // Orders are narrowed to short, so a value outside its range wraps, e.g. 40000 becomes
            // -25536.
            sqv.setSqvOutputOrder((short)valueTO.getOutputOrder());
            sqv.setSqvSortOrder((short)valueTO.getSortOrder());
            sqv.setSqvInclude(valueTO.isInclude());           
        }
        
        // Saves the stored query together with its updated collection of values.
        facade.edit(storedQuery);
	}
	
	/**
	 * Get the Process State value Converted to view format
	 * @return
	 */
	public String getProcessStateControlValue()
	{
		String value = "ALL";
		// The ALL state means no filter and is shown as "ALL".
		if (storedQuery.getSqProcessState() != EProcessState.ALL.value__)
		{
			// Any other state code is turned into its EProcessState constant and shown by that
			// constant's toString.
			value = ConvertUtil.parseEnum(storedQuery.getSqProcessState(), EProcessState.Completed.GetType()).toString();
		}
		return value;
	}
		
	/**
	 * Finds the stored value bound to the given render, or null.
	 * @param storedValues
	 * @param idRender
	 * @return
	 */
	private StoredQueryValue findStoredQueryValue(
			Collection<StoredQueryValue> storedValues, Integer idRender) {
		// Linear search returning the first row whose render id equals the given one.
		for(StoredQueryValue sqv : storedValues) {
			if (sqv.getIdRender().getIdRender().equals(idRender)) {
				return sqv;
			}
		}
    	
    	return null;
    }
	
	/**
	 * Converts a value to its stored string form (dates as MM/dd/yyyy hh:mm:ss a, booleans as 1/0).
	 * @param value
	 * @return
	 */
	private String formatValue(Object value) {
	    // A null input gives a null result.
	    String formattedValue = null;
	    
        if (value != null) {
            if (value instanceof Date) {	                
                // The pattern uses hh, the 12-hour clock, so the a marker is what separates
                // morning from afternoon; its text follows the default locale.
                SimpleDateFormat shortDateFormat = (SimpleDateFormat)SimpleDateFormat.getDateInstance();
                shortDateFormat.applyPattern("MM/dd/yyyy hh:mm:ss a");
                formattedValue = shortDateFormat.format((Date)value);
            }
            else
                if (value instanceof Boolean)
                    formattedValue = ((Boolean)value).booleanValue() ? "1" : "0";
                else if (value instanceof BigDecimal)
                    formattedValue = ((BigDecimal)value).toPlainString();
                else
                    formattedValue = value.toString();
        }
        
        return formattedValue;
	}
	
	private void buildDataModule() {
        log.logParameters("buildDataModule");

        StoredQueryFacade facade = 
            ModelServiceLocator.getInstance().getStoredQueryFacade();
        // The loaded query is kept so getProcessStateControlValue can read it without a persist.
        this.storedQuery = facade.find(this.idStoredQuery);
        Collection<StoredQueryValue> storedQueryValues = this.storedQuery.getStoredQueryValueCollection();
        
        // With no stored values, no form metadata is loaded and both maps stay empty.
        if (storedQueryValues != null && storedQueryValues.size() > 0) {
    		buildDataModuleValues(storedQueryValues, this.storedQuery.getIdQueryForm());
        }
	}
	
	/**
	 * Builds DataModule's stored values (used to edit a previous saved stored query)
	 * @param storedQueryValues
	 * @param idQueryForm
	 */
	private void buildDataModuleValues(Collection<StoredQueryValue> storedQueryValues, Integer idQueryForm) {
		log.logParameters("buildDataModuleValues");

        // Gets the form depending on the querie's form
		QueryAdminFacade  queryAdminFacade = 
			MetadataServiceLocator.getInstance().getQueryAdminFacade();
		// The form is reached in two steps: stored query to query form, then query form to its
		// form id.
		QueryForm queryForm = queryAdminFacade.getQueryForm(idQueryForm);			

        MetadataService metadataService = MetadataServiceLocator.getInstance().getMetadataService();
        Form form = metadataService.getForm(queryForm.getIdForm().getIdForm());
		
		// Create the meta information
		buildRenderMD(form, this.xpathContext);
		
		Integer idRender = -1;
		StoredQueryValueTO valueTO = null;
		RenderInfo renderInfo = null;
		Object value = null;
		for (StoredQueryValue storedValue : storedQueryValues) {
			// a value kept for no render (the process state the query pages store with render -1) has none
			idRender = storedValue.getIdRender() == null ? -1 : storedValue.getIdRender().getIdRender();
			// Values whose render is not found among the form's controls are skipped, so they are
			// not held and a later persist deletes them.
			renderInfo = rendersMD.get(idRender);
			
			if (renderInfo != null) {
			    // A malformed saved string throws PriroVanRuntimeException here and aborts
			    // construction.
			    value = this.getTypedValue(storedValue.getSqvValue(), renderInfo.dataType);
				
				// Internal fields have no xpath, so they get only a TO and no entry in the xpath
				// map.
				if (renderInfo.internalType == null) {
				    // Its a Dynamic Entity control or not an special field
				    // Just asigns the value
				    setXPath(renderInfo.xpath, value);
				}
				
				valueTO = new StoredQueryValueTO();
				valueTO.setId(storedValue.getIdStoredQueryValue());
				valueTO.setIdRender(idRender);
				// The rule id is copied only when present; otherwise the TO keeps its default.
				if (storedValue.getIdRuleforValue() != null) {
					valueTO.setIdRuleForValue(storedValue.getIdRuleforValue());
				}
				valueTO.setIdStoredQuery(storedValue.getIdStoredQuery().getIdStoredQuery());
				valueTO.setInclude(storedValue.getSqvInclude());
				valueTO.setOutputOrder(storedValue.getSqvOutputOrder());
				valueTO.setSortOrder(storedValue.getSqvSortOrder());
				valueTO.setXpath(renderInfo.xpath);
				valueTO.setValue(value);
				
				// If two stored rows share a render, the later one replaces the earlier in the
				// map.
				storedValuesMD.put(idRender, valueTO);
			}
		}
	}
	
	/**
	 * Walks the form's controls recursively and records render info for each control.
	 * @param form
	 * @param xpathContext
	 */
	private void buildRenderMD(ContainerControl form, String xpathContext) {
	    
        MetadataService metadataService = MetadataServiceLocator.getInstance().getMetadataService();
		
        RenderInfo renderInfo = null;
		for(GenericControl internalControl : form.getControls()) {
			// Form is tested before ContainerControl because a Form is also a ContainerControl;
			// the reverse order would walk nested forms without reloading them or extending the
			// xpath.
			if (internalControl instanceof Form) {
            	// The nested form is reloaded from metadata by id, and its own xpath is appended
            	// to the context for everything inside it.
            	Form internalForm = metadataService.getForm(((Form)internalControl).getId());
            	String formXPath = ((Form)internalControl).getXpath();            	
            	buildRenderMD(internalForm, appendXpath(xpathContext, formXPath));
            } else if (internalControl instanceof ContainerControl) {
                ContainerControl container = (ContainerControl)internalControl;
                // Plain containers pass the same context through unchanged.
                buildRenderMD(container, xpathContext);
            } else if (internalControl instanceof InternalField) {
                 InternalField internalField = (InternalField) internalControl;
                 Control control = (Control)internalField.getInternalControl();
                 // Keyed by the inner control's id and stored with no xpath.
                 renderInfo = new RenderInfo(control.getId(), control.getDataTypeEnum(), internalField.getType());
                 rendersMD.put(control.getId(), renderInfo);          
            } else if (internalControl instanceof Control) {
                Control control = (Control)internalControl;
                String controlXPath = appendXpath(xpathContext, control.getXpath());
                // A control id seen twice keeps the RenderInfo built last.
                renderInfo = new RenderInfo(control.getId(), controlXPath, control.getDataTypeEnum());
                rendersMD.put(control.getId(), renderInfo);
            }
		}
	}
	
	/**
     * Append right xpath to the context xpath
     * 
     * @param leftXpath
     * @param rightXpath
     * @return result
     */
    private String appendXpath(String leftXpath, String rightXpath) {
    	// Examples: ("Invoice", "Amount") gives "Invoice.Amount"; ("Invoice", null) builds
    	// "Invoice." and the trailing dot is cut, giving "Invoice"; (null, null) gives "" and then
    	// null.
    	String res = "";
         
        if (leftXpath != null && leftXpath.length() > 0) {
        	res += leftXpath + ".";
        }
        if (rightXpath != null && rightXpath.length() > 0 ) {
        	res += rightXpath;
        }
     
        // Only one trailing dot is cut, which also trims a right part that itself ends with a dot.
        if (res.endsWith(".")){
        	res = res.substring(0, res.length()-1);
        }
        
        if (res.length() == 0) {
        	res = null;
        }  
        return res;
    }
    
    /**
     * Converts a stored string value to an object of the given data type.
     * @param value
     * @param dataType
     * @return
     * @throws MetadataException
     */
    private Object getTypedValue(String value, DataType dataType) throws MetadataException {
        log.logParameters("getTypedValue", value, dataType);
        // Null or empty input, and types with no case below, return the string unchanged.
        Object typedValue = value;
        
        if(value != null && !value.isEmpty() && !value.equals("")){
            try {
            	// A null data type turns even a non-empty value into null.
            	if (dataType == null) {
            		return null;
            	}
            	
                switch (dataType) {

                    case BIGINT: {
                        // Numeric strings pass through deserializeDecimalValue first; only
                        // ParseException is caught below, so a NumberFormatException from the
                        // valueOf parsers propagates as is.
                        value = NumericFormat.getInstance().deserializeDecimalValue(value);
                        typedValue = Long.valueOf(value);
                        break;
                    }

                    case INT:
                    case SMALLINT:
                    case TINYINT: {
                        value = NumericFormat.getInstance().deserializeDecimalValue(value);
                        typedValue = Integer.valueOf(value);
                        break;
                    }

                    case BOOLEAN: {
                    	// "1" is true, matching formatValue's 1/0 output; otherwise
                    	// Boolean.valueOf gives true only for "true" in any case, so "0" is false.
                    	if (value.equals("1")) {
                    		typedValue = true;
                    	} else {
                    		typedValue = Boolean.valueOf(value);
                    	}
                        
                        break;
                    }

                    case DECIMAL:
                    case MONEY: {
                        value = NumericFormat.getInstance().deserializeDecimalValue(value);
                        // MONEY and DECIMAL values are kept exact.
                        typedValue = new BigDecimal(value);
                        break;
                    }

                    case FLOAT:
                    case REAL: {
                        value = NumericFormat.getInstance().deserializeDecimalValue(value);
                        // FLOAT and REAL become Float, so digits beyond its precision are lost.
                        typedValue = Float.valueOf(value);
                        break;
                    }

                    case DATETIME: {
                    	// The marker resolves to the current time when the module is built, not
                    	// when the query was saved.
                    	if (value.equals("{$TODAY}")) {
                    		// {$TODAY} special symbol in stored query means current date
                    		typedValue = new Date();
                    	} else {
                    		typedValue = DateFormat.deserializeDateTimeValue(value);
                    	}
                        
                        break;
                    }

                    default:
                        break;
                    
                }		
            } catch (ParseException ex) {
                // Parse failures are rethrown unchecked, so callers of the constructor need no
                // throws clause.
                throw new PriroVanRuntimeException("Stored Query Value has not the expected format.", ex);
            }
        }
        
        log.logReturnValue("getTypedValue", typedValue);        
        return typedValue;
    }
}
