package PriroVan.Defs.BusinessPolicies;

import PriroVan.PAL.Util.CommonUtil;
import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.resources.LocaleCache;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Rule argument whose string value comes, in order of priority, from its definition, its function,
 * its XPath expression, or its visible value.
 */
public class ArgumentVO {  
    
    /**
     * Stores the definition (Abstract definition)
     * @uml.property  name="definition"   
     * @uml.associationEnd   
     */
    private DefinitionVO definition;
    
    /**
     * Decides how sValue is deserialized, so it must be set before sValue; the constructors and
     * setters assign it first for this reason.
     */
    private DataType dataType;
    
    /**
     * uses dataType
     * @uml.property  name="sValue"
     */
    private String sValue;
    
    /**
     * @uml.property  name="function"
     * @uml.associationEnd  
     */
    private FunctionVO function;
    
    /**
     * Stores the value visible for the user
     * @uml.property  name="visibleValue"
     */
    private String visibleValue;
    
    /**
     * Stores the value displayName
     * @uml.property  name="displayName"
     */
    private String displayName;
    
    /**
     * @uml.property  name="xPathExpression"
     */
    private String xPathExpression = "";
    
    /**
     * @uml.property  name="idRelatedEntity"
     */
    private int idRelatedEntity;
    
    /**
     * Constructor.
     */
    public ArgumentVO() {
        super();
        sValue = "";
        dataType = DataType.VARCHAR;
        visibleValue = "";
        displayName = "";
        idRelatedEntity = -1;
    }
    
    
    /**
     *  Constructor.
     * @param displayName visible name of the value
     * @param sValue value represented by this argument
     * @param dataType data type of the value
     */
    public ArgumentVO(String displayName, String sValue, DataType dataType) {
        super();
        this.displayName = displayName;
        this.sValue = sValue;
        this.dataType = dataType;
        this.visibleValue = sValue;
        // The visible value keeps the raw input, while sValue holds the deserialized form.
        this.sValue = deserializeValue(this.sValue);
    }
    
    /**
     *  Constructor.
     * @param displayName visible name of the value
     * @param sValue value represented by this argument
     * @param dataType data type of the value
     * @param visibleValue value visible for the user
     */
    public ArgumentVO(String displayName, String sValue, DataType dataType,
            String visibleValue) {
        super();
        this.displayName = displayName;
        this.sValue = sValue;
        this.dataType = dataType;
        this.visibleValue = visibleValue;
        this.sValue = deserializeValue(this.sValue);
    }
    
    /**
     * Returns the value hidden to the user, in its deserialized form.
     * @return Returns the deserialized value.
     */
    public String getsValue() {
        return sValue;
    }

    /**
     * @param sValue the serialized value; it is stored deserialized.
     * @uml.property  name="sValue"
     */
    public void setsValue(String sValue) {
        this.sValue = sValue;
        // sValue is always kept deserialized, so callers must pass the serialized form.
        this.sValue = deserializeValue(this.sValue);
    }
    
    /**
     * @return  Returns the dataType.
     * @uml.property  name="dataType"
     */
    public DataType getDataType() {
        return dataType;
    }

    
    /**
     * @param dataType  The dataType to set.
     * @uml.property  name="dataType"
     */
    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }
        
    /**
     * @return  Returns the visibleValue.
     * @uml.property  name="visibleValue"
     */
    public String getVisibleValue() {
        return visibleValue;
    }
        
    /**
     * @param visibleValue  The visibleValue to set.
     * @uml.property  name="visibleValue"
     */
    public void setVisibleValue(String visibleValue) {
        this.visibleValue = visibleValue;
    }
        
    /**
     * @return  Returns the displayName.
     * @uml.property  name="displayName"
     */
    public String getDisplayName() {
        return displayName;
    }
        
    /**
     * @param displayName  The displayName to set.
     * @uml.property  name="displayName"
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
        /**
         * @return  Returns the myRelatedEntity.
         * @uml.property  name="idRelatedEntity"
         */
        public int getIdRelatedEntity() {
            return idRelatedEntity;
        }
        /**
         * @param myRelatedEntity  The myRelatedEntity to set.
         * @uml.property  name="idRelatedEntity"
         */
        public void setIdRelatedEntity(int myRelatedEntity) {
            this.idRelatedEntity = myRelatedEntity;
        }
        /**
     * @return  Returns the definition.
     * @uml.property  name="definition"
     */
        public DefinitionVO getDefinition() {
            return definition;
        }
        /**
         * @param definition  The definition to set.
         * @uml.property  name="definition"
         */
        public void setDefinition(DefinitionVO definition) {
            this.definition = definition;
            // A definition overrides the data type, which affects how later values are
            // deserialized.
            if (definition!=null)
                this.dataType = definition.getDataType();
        }
        
        /**
         * @return  Returns the function.
         * @uml.property  name="function"
         */
        public FunctionVO getFunction() {
            return function;
        }

        
        /**
         * @param function  The function to set.
         * @uml.property  name="function"
         */
        public void setFunction(FunctionVO function) {
            this.function = function;
        }
        
        public String getStringValue(){
            if (definition!=null){
                return definition.getStringValue();
            } else 
            if(function!=null){
                return function.getStringValue();
            }
            // The XPath is returned escaped, with < stored as &lt;.
            if (xPathExpression.length()>0){
                return  xPathExpression;
            }
            return  visibleValue;
        }          
    
        
	/**
	 * Modifies the value.
	 * NOTE: The double value is saved as the follow convention,
	 * for example, the follow number: 0123.40 will be stored
	 * as int:123,dec:40
	 * Also, the DATE value is with the format: yyyy#MM#dd#HH#mm#ss
	 */
		private String deserializeValue(String sSerializedValue) {
			// Null and empty strings are returned unchanged.
			if (sSerializedValue==null || sSerializedValue.isEmpty()) return sSerializedValue;
	        // For decimals, "int:123,dec:45" becomes "123.45" when the UI separator is a point.
	        if (this.dataType.equals(DataType.FLOAT) || this.dataType.equals(DataType.REAL) || this.dataType.equals(DataType.MONEY) || this.dataType.equals(DataType.DECIMAL)) {
	            // Return decimal field in UI format
	            return BusinessRulesUtil.deserializeDecimalValue(sSerializedValue);
	        } else if (this.dataType.equals(DataType.DATETIME) || this.dataType.equals(DataType.SMALLDATETIME)) {
	            //Return datetime field as the user's locale short date
	            // Is an empty value??
            	if (sSerializedValue.equals("__/__/____"))
            		return sSerializedValue;
	            Date date = null;
				try {
					date = DateFormat.deserializeDateTimeValue(sSerializedValue);
				} catch (Exception ex) {
					// A parse failure is wrapped in an unchecked exception, so constructors and
					// setsValue can throw it.
					throw new RuntimeException(ex);
				}
                Locale locale = LocaleCache.getUserUILocale();
                return DateFormat.getShortDate(locale, date);
	        } else {
	            return sSerializedValue;
	        }
		}
	
		public String serializeValue(String sDeserializedValue) {
			// Reverses deserializeValue by data type; null and empty strings are returned
			// unchanged.
			if (sDeserializedValue==null || sDeserializedValue.length()==0) return sDeserializedValue;
			
	        if (this.dataType.equals(DataType.FLOAT) || this.dataType.equals(DataType.REAL) || this.dataType.equals(DataType.MONEY) || this.dataType.equals(DataType.DECIMAL)) {
	            // Return decimal field in DB format
	            return BusinessRulesUtil.serializeDecimalValue(sDeserializedValue);
	        } else if (this.dataType.equals(DataType.DATETIME) || this.dataType.equals(DataType.SMALLDATETIME)) {
	            //Return datetime field in format: yyyy#MM#dd#HH#mm#ss
            	if (!sDeserializedValue.equals("__/__/____"))
            		return BusinessRulesUtil.serializeDateTimeValue(sDeserializedValue);
            	else
            		return sDeserializedValue;
	        } else {
	            return sDeserializedValue;
	        }
		}
	
		public String getxPathExpression() {
			// Undoes the escaping applied in setxPathExpression, so callers see a literal <.
			String xPathReturned = CommonUtil.replaceAll(this.xPathExpression, "&lt;", "<");
			return xPathReturned;
		}
	
		public void setxPathExpression(String xPathExpression) {
			// Only < is escaped to &lt; before the expression is stored.
			xPathExpression = CommonUtil.replaceAll(xPathExpression, "<", "&lt;");
			this.xPathExpression = xPathExpression;
		}  
          
		public HashMap<String, VocabularyData> getVocabularyData() {
			if (this.definition!=null){
				return this.definition.getVocabularyData();
			} else if(this.function!=null){
				return this.function.getVocabularyData();
			}else if (xPathExpression.length()>0){
				 HashMap<String, VocabularyData> vocabularydata = new HashMap<String, VocabularyData>();         
	             // A non-empty XPath with no definition or function becomes a single virtual Get
	             // vocabulary entry; with none of the three the result is an empty map.
	             VirtualVocabularyData data = new VirtualVocabularyData(getxPathExpression(), dataType, EDestinationUse.Get, null);
	             vocabularydata.put(data.getKey(), data); 
	             return vocabularydata;
	         }     
	         return new HashMap<String, VocabularyData>();
			
		}	
}
