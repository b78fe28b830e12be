/*
 * A single vocabulary entry: a UUID, a string key, an arbitrary value with its DataType and a
 * destination use. It also has a valueSetted flag and an optional owning VocabularyContext. Other
 * value objects collect these entries into maps keyed by getKey(). getStringValue formats the
 * value with the system conversion helpers chosen by data type. clone copies the entry along with
 * a clone of its context.
 */
package PriroVan.Defs.BusinessPolicies;

import PriroVan.bpm.defs.DataType;

import java.util.UUID;

import system.BOolean;
import system.Convert;
import system.DOuble;
import system.DateTime;
import system.Int32;
import system.Int64;
import system.Objectpeer;

public class VocabularyData {

    private UUID id;
    private String key;
    private Object value;
    private DataType dataType;
    private EDestinationUse use;
    /**
     * Separate from value: setValue does not change it, so callers must set it themselves.
     */
    private boolean valueSetted = false;

    protected VocabularyContext vocabularyContext;

    public VocabularyData() {
    }

    public VocabularyData(UUID id, String key, Object value, DataType dataType, EDestinationUse use) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.dataType = dataType;
        this.use = use;
    }

    public UUID getId() {
        return this.id;
    }

    public String getKey() {
        return this.key;
    }

    public Object getValue() {
        return this.value;
    }

    public DataType getDataType() {
        return this.dataType;
    }

    public EDestinationUse getUse() {
        return this.use;
    }

    public boolean isValueSetted() {
        return valueSetted;
    }

    public void setValueSetted(boolean valueSetted) {
        this.valueSetted = valueSetted;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * A null value gives "" whatever the type. Otherwise the value is first converted to the
     * type's numeric, boolean or date form and then formatted. FLOAT, REAL, DECIMAL and MONEY all
     * go through double, INT, SMALLINT and TINYINT through 32-bit ints, BIGINT and NUMERIC through
     * 64-bit longs, and every other type through Objectpeer.ToString. A non-null value with a null
     * dataType makes the switch throw a NullPointerException.
     */
    public String getStringValue() {

        String result = "";
        boolean caseBoolean;
        double caseDouble;
        int caseInt;
        long caseLong;


        if (value == null) {
            result = "";
        } else {

            switch (this.dataType) {
                case BOOLEAN:
                    caseBoolean = Convert.ToBoolean(this.value);
                    result = BOolean.ToString(caseBoolean);
                    break;

                case FLOAT:
                case REAL:
                case DECIMAL:
                case MONEY:
                    caseDouble = Convert.ToDouble(this.value);
                    result = DOuble.ToString(caseDouble);
                    break;

                case DATETIME:
                case SMALLDATETIME:
                    // The converted date is copied with MemberwiseClone, and the copy is what gets
                    // formatted.
                    DateTime caseDate = (DateTime) Convert.ToDateTime(this.value).MemberwiseClone();
                    result = caseDate.ToString();
                    break;

                case INT:
                case SMALLINT:
                case TINYINT:
                    caseInt = Convert.ToInt32(this.value);
                    result = Int32.ToString(caseInt);
                    break;

                case BIGINT:
                case NUMERIC:
                    caseLong = Convert.ToInt64(this.value);
                    result = Int64.ToString(caseLong);
                    break;
                default:
                    result = Objectpeer.ToString(this.value);
                    break;
            }
        }

        return result;
    }

    public VocabularyContext getVocabularyContext() {
        return this.vocabularyContext;
    }

    public void setVocabularyContext(VocabularyContext $value) {
        this.vocabularyContext = $value;
    }

    /**
     * The key is copied into a new String, and the context is cloned through
     * VocabularyContext.clone, so the copy's context has no UUIDs or parent link. The value is
     * shared by reference, so a mutable value object is seen by both entries.
     */
    public VocabularyData clone() {

        VocabularyData vocabularyData = new VocabularyData();

        vocabularyData.id = this.id;
        if (this.key != null) {
            vocabularyData.key = new String(this.key);
        }
        vocabularyData.dataType = this.dataType;
        vocabularyData.use = this.use;
        vocabularyData.valueSetted = this.valueSetted;
        if (this.vocabularyContext != null) {
            vocabularyData.vocabularyContext = this.vocabularyContext.clone();
        }
        vocabularyData.value = this.value;

        return vocabularyData;
    }
}
