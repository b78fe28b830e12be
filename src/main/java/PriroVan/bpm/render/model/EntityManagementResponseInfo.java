package PriroVan.bpm.render.model;

import java.io.Serializable;

/**
 * The response to an entity management request that saved a record: the key of the record.
 */
public class EntityManagementResponseInfo extends ResponseInfo implements Serializable {

    /**
     * Held as Object; the key's type is not fixed here.
     */
    private Object key;

    public Object getKey() { return key; }
    public void setKey(Object key) { this.key = key; }
}
