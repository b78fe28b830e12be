package PriroVan.bpm.render.model.data;

import java.io.Serializable;

/**
 * Represents the Form backend for a field.
 */
public class ValueTO implements Serializable {

    /** xpath name for the value to set */
    private String xpath;

    /** Value to set in the field */
    private Object value;

    /** The operation to perform to the value */
    private DataModuleOperation operation;

    /** Each value may have a mapping value */
    private int id;

    /**
     * Gets the xpath
     * @return
     */
    public String getXpath() {
        return xpath;
    }

    /**
     * Sets the xpath
     * @param xpath
     */
    public void setXpath(String xpath) {
        this.xpath = xpath;
    }

    /**
     * Gets the value
     * @return
     */
    public Object getValue() {
        return value;
    }

    /**
     * Sets the value
     * @param value
     */
    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Returns the operation associated with the value
     * @return
     */
    public DataModuleOperation getOperation() {
        return operation;
    }

    /**
     * Sets the operation associated with the value
     * @param operation
     */
    public void setOperation(DataModuleOperation operation) {
        this.operation = operation;
    }

    /**
     * Returns the id associated with the value
     * @return
     */
    public int getId() {
        return id;
    }

    /**
     * Set the id associated with the value
     * @param id 
     */
    public void setId(int id) {
        this.id = id;
    }
    

}
