/*
 * Holds one business-policy vocabulary term, which is either an XPath expression or a constant
 * whose text is turned into a typed object according to its DataType. Both constructors and
 * setConstantValue store the constant through the private getConstantValue parser. That parser
 * reads definitionType and dataType, so those two must be set before it runs.
 * getFormattedConstantValue turns the stored value back into text for the user's UI locale.
 * Context and UUID fields are filled through setters after construction, and compareTo sorts
 * definitions by display name.
 */
package PriroVan.Defs.BusinessPolicies;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.PAL.Util.Format.NumericFormat;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.resources.LocaleCache;

import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import system.BOolean;
import system.Convert;
import system.Globalization.CultureInfo;
import system.Threading.thread;

public class VocabularyDefinition implements Comparable {
    private int id;
    private int idVocabulary;
    private EDefinitionType definitionType;
    private String name;
    private String displayName;
    private String description;
    private String xPathExpression;
    /**
     * Holds the parsed object, not the raw text; it is null for XPATH definitions and for blank
     * input.
     */
    private Object constantValue;
    private DataType dataType;
    private EDestinationUse use;
    private int idRelatedEntity;
    private int idVocabularyContext;

    /**
     * None of the fields from here down are set by the constructors; they stay null, false or 0
     * until their setters are called.
     */
    private VocabularyContext vocabularyContext;
    private UUID uuid;
    private UUID uuidVocabulary;
    private UUID uuidEntity;
    private UUID uuidVocabularyContext;
    private boolean inOverride;
    private int idEntityContext;

    public VocabularyDefinition(int id, int idVocabulary, EDefinitionType definitionType, String name, String displayName,
            String description, String xPathExpression, String constantValue, DataType dataType,
            EDestinationUse use, int idRelatedEntity, int idVocabularyContext, int idEntityContext) {
        this.id = id;
        this.idVocabulary = idVocabulary;
        this.definitionType = definitionType;
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.xPathExpression = xPathExpression;
        this.dataType = dataType;
        // This must come after the assignments of definitionType and dataType, because the parser
        // reads both; moved earlier, it would see null and fail on dataType.convert() for any
        // non-blank constant.
        this.constantValue = getConstantValue(constantValue);
        this.idRelatedEntity = idRelatedEntity;
        this.use = use;
        this.idVocabularyContext = idVocabularyContext;
        this.idEntityContext = idEntityContext;

    }

    /**
     * Builds an ad-hoc XPath definition with id -1 and empty texts; the constant is set to ""
     * directly without parsing, and idEntityContext keeps its default of 0.
     */
    public VocabularyDefinition(String xPathExpression, DataType dataType) {
        this.id = -1;
        this.idVocabulary = 0;
        this.definitionType = EDefinitionType.XPATH;
        this.name = "";
        this.displayName = "";
        this.description = "";
        this.xPathExpression = xPathExpression;
        this.dataType = dataType;
        this.constantValue = "";
        this.idRelatedEntity = 0;
        this.use = EDestinationUse.Get;
        this.idVocabularyContext = 0;
    }

    public int getId() {
        return id;
    }

    public int getIdVocabulary() {
        return idVocabulary;
    }

    public EDefinitionType getDefinitionType() {
        return definitionType;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public String getxPathExpression() {
        return xPathExpression;
    }

    public Object getConstantValue() {
        return constantValue;
    }

    public DataType getDataType() {
        return dataType;
    }

    public EDestinationUse getUse() {
        return use;
    }

    public int getIdRelatedEntity() {
        return idRelatedEntity;
    }

    public VocabularyContext getVocabularyContext() {
        return vocabularyContext;
    }

    public UUID getUuid() {
        return uuid;
    }

    public UUID getUuidVocabulary() {
        return uuidVocabulary;
    }

    public UUID getUuidEntity() {
        return uuidEntity;
    }

    public UUID getUuidVocabularyContext() {
        return uuidVocabularyContext;
    }

    public boolean isInOverride() {
        return inOverride;
    }

    public int getIdEntityContext() {
        return idEntityContext;
    }

    public void setxPathExpression(String xPathExpression) {
        this.xPathExpression = xPathExpression;
    }

    /**
     * The argument is re-parsed from its toString() using the current dataType, so a null argument
     * throws NullPointerException and XPATH definitions always end up storing null.
     */
    public void setConstantValue(Object constantValue) {
        this.constantValue = getConstantValue(constantValue.toString());
    }

    public void setIdRelatedEntity(int idRelatedEntity) {
        this.idRelatedEntity = idRelatedEntity;
    }

    public void setVocabularyContext(VocabularyContext vocabularyContext) {
        this.vocabularyContext = vocabularyContext;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public void setUuidVocabulary(UUID uuidVocabulary) {
        this.uuidVocabulary = uuidVocabulary;
    }

    public void setUuidEntity(UUID uuidEntity) {
        this.uuidEntity = uuidEntity;
    }

    public void setUuidVocabularyContext(UUID uuidVocabularyContext) {
        this.uuidVocabularyContext = uuidVocabularyContext;
    }

    public void setInOverride(boolean inOverride) {
        this.inOverride = inOverride;
    }

    public void setIdEntityContext(int idEntityContext) {
        this.idEntityContext = idEntityContext;
    }

    public int getIdVocabularyContext() {
        return idVocabularyContext;
    }

    public void setIdVocabularyContext(int idVocabularyContext) {
        this.idVocabularyContext = idVocabularyContext;
    }

    /**
     * Returns "" for a null constant. Otherwise the text depends on dataType: booleans give "1" or
     * "0", character types give the value unchanged, numeric types go through NumericFormat, dates
     * become a short date in the user's UI locale, and any other type gives "".
     */
    public String getFormattedConstantValue() {
        if (constantValue == null)
            return "";

        Locale locale = LocaleCache.getUserUILocale();
        Boolean value = false;
        switch (dataType) {
            case BOOLEAN:
                value = Convert.ToBoolean(constantValue);
                if (value)
                    return "1";
                return "0";
            case CHAR:
            case VARCHAR:
            case TEXT:
                return constantValue.toString();

            case BIGINT:
            case FLOAT:
            case INT:
            case NUMERIC:
            case DECIMAL:
            case REAL:
            case SMALLINT:
            case TINYINT:
                return NumericFormat.getInstance().format(dataType, BAPropertyUtils.net2java(constantValue), false);
            case MONEY:
                // MONEY formats through the formatter returned by getNumericFormatter instead of
                // the format(dataType, ...) call used for the other numeric types.
                return NumericFormat.getInstance().getNumericFormatter(dataType, false).format(BAPropertyUtils.net2java(constantValue));
            case DATETIME:
            case SMALLDATETIME:
                // The cast assumes net2java returns a java.util.Date for the stored value; any
                // other object throws ClassCastException here.
                java.util.Date date = (java.util.Date) BAPropertyUtils.net2java(constantValue);
                return DateFormat.getShortDate(locale, date);
            default:
                return "";
        }
    }

    /**
     * Returns null for XPATH definitions and for null, empty or whitespace-only text; otherwise it
     * switches on the numeric code from dataType.convert(). For example, with code 1 the text " 42
     * " is trimmed and gives 42L.
     */
    private Object getConstantValue(String value) {
        if (this.definitionType == EDefinitionType.XPATH)
            return null;

        if (value == null)
            return null;

        if (value.length() == 0)
            return null;

        if (value.trim().length() == 0)
            return null;

        // The thread's UI culture is used to parse decimals and the user's UI locale to parse
        // dates, so the same text can give different values under different settings.
        CultureInfo cultureInfo = thread.get_CurrentThread().get_CurrentUICulture();
        Locale locale = LocaleCache.getUserUILocale();
        switch (dataType.convert()) {
            // Codes 1, 2, 3, 4 and 7 all parse the trimmed text into a 64-bit integer.
            case 1:
                return Convert.ToInt64(value.trim());

            case 2:
                return !value.trim().equals("") ? Convert.ToInt64(value.trim()) : 0L;

            case 3:
                return Convert.ToInt64(value.trim());

            case 4:
                return Convert.ToInt64(value.trim());

            case 5:
                // The text "1" counts as true and "0" as false. Anything else goes to Convert.ToBoolean.
                if (value.equals("1"))
                    return new BOolean(true);
                else if (value.equals("0"))
                    return new BOolean(false);
                else
                    return new BOolean(Convert.ToBoolean(value));


            case 6:
                // Codes 6, 8, 10 and 11 first pass the text through deserializeDecimalValue and
                // then parse it as a double in the UI culture.
                value = BusinessRulesUtil.deserializeDecimalValue(value);
                return Convert.ToDouble(value, cultureInfo);

            case 8:
            case 10:
                value = BusinessRulesUtil.deserializeDecimalValue(value);
                return Convert.ToDouble(value, cultureInfo);

            case 11:
                value = BusinessRulesUtil.deserializeDecimalValue(value);
                return Convert.ToDouble(value, cultureInfo);

            case 7:
                return Convert.ToInt64(value.trim());

            case 12:
            case 13:
                Date date = null;
                // The date text is unquoted first; text containing '#' goes to
                // deserializeDateTimeValue, and other text is parsed in the user's locale.
                value = BusinessRulesUtil.unquoteString(value);

                try {
                    if (value.contains("#"))
                        date = DateFormat.deserializeDateTimeValue(value);
                    else

                        date = DateFormat.valueOf(locale, value, false);

                } catch (Exception ex) {
                    // A parse failure is rethrown unchecked, so a bad date makes the constructor
                    // or setConstantValue fail instead of storing null.
                    throw new RuntimeException(ex);
                }
                return BAPropertyUtils.java2net(date);

            case 14:
            case 15:
            case 16:
                // Codes 14 to 16 return the unquoted text; the default case returns the input as
                // given, without trimming.
                return BusinessRulesUtil.unquoteString(value);

            default:
                return value;

        }

    }

    /**
     * Orders definitions by displayName using case-sensitive String.compareTo; a null displayName
     * on this object throws NullPointerException, and a non-VocabularyDefinition argument throws
     * IllegalArgumentException.
     */
    @Override
    public int compareTo(Object obj) {
        if (obj instanceof VocabularyDefinition) {
            VocabularyDefinition vocabularyDefinition = (VocabularyDefinition) obj;
            return this.displayName.compareTo(vocabularyDefinition.getDisplayName());
        }
        throw new IllegalArgumentException("object is not a VocabularyDefinition");
    }


}
