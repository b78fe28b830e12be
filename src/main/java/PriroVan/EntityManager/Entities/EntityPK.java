/*
 * Base for primary key classes, carrying an entity name that is transient. The name is therefore
 * left out when a key is serialized and comes back null after deserialization.
 */
package PriroVan.EntityManager.Entities;

import java.io.Serializable;

public abstract class EntityPK implements Serializable {

    /**
     * Transient field. Do not store.
     */
    private transient String entName;

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }
}
