package PriroVan.bpm.entitymanager.persistence;

import java.io.Serializable;

/**
 * A named parameter of a where expression, bound to the query by its name.
 */
public class WhereParameter implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both fields are final, so a parameter keeps its name and value once created.
     */
    private final String name;
    private final Object value;

    public WhereParameter(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Display form name=value; a null value prints as "null".
        return name + "=" + value;
    }
}
