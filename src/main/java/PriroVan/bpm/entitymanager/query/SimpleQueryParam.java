package PriroVan.bpm.entitymanager.query;

/**
 * Filter of one attribute (by xpath) against a single value; the subclasses tell exact from
 * approximate matching.
 */
public class SimpleQueryParam extends QueryParameter {

    /**
     * The single value compared with the attribute; null is stored as given.
     */
    private Object value;

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
