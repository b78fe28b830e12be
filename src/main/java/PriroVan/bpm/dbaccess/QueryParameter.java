package PriroVan.bpm.dbaccess;

/**
 * A parameter of a prepared statement: column name, position (1-based), type and value.
 */
public class QueryParameter {

    private String name;
    private int index;
    private ParameterType type;
    private Object value;

    /**
     * Bound by name; index stays 0, which is never a valid 1-based position.
     */
    public QueryParameter(String name, ParameterType type, Object value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    /**
     * Bound by position; name stays null.
     */
    public QueryParameter(int index, ParameterType type, Object value) {
        this.index = index;
        this.type = type;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ParameterType getType() {
        return type;
    }

    public void setType(ParameterType type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
