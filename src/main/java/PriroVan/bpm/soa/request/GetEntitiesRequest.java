/*
 * Request for the GetEntities operation. It wraps one EntityData and checks that an entity is
 * named before the operation runs.
 */
package PriroVan.bpm.soa.request;

import PriroVan.Defs.ENumberError;
import PriroVan.bpm.soa.XMLDataException;

/**
 * This class represents the request for the GetEntities operation
 *
 */
public class GetEntitiesRequest implements SOAXMLRequest {
    private EntityData entityData;

    public EntityData getEntityData() {
        return entityData;
    }

    public void setEntityData(EntityData entityData) {
        this.entityData = entityData;
    }

    /**
     * Checks run in order, so a missing node is reported before a missing name. Only null is
     * rejected, so an empty name "" passes.
     */
    @Override
    public void validate() throws XMLDataException {
        if (this.getEntityData() == null) {
            throw new XMLDataException(ENumberError.e200, "Entity information not found. Xml must contain EntityData node.", false);
        } else if (this.getEntityData().getEntityName() == null) {
            throw new XMLDataException(ENumberError.e200, "Entity name required in EntityData node.", false);
        }
    }
}
