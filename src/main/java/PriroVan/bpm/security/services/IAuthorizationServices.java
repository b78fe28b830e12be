/*
 * Contract for authorization lookups by record id, or by parent id and object type. It adds two
 * shortcuts that read a parent's override flag or its record id, on top of
 * ICrudServices<Authorization>.
 */
package PriroVan.bpm.security.services;

import PriroVan.Defs.EAuthorizationObjectType;
import PriroVan.bpm.catalog.objects.security.Authorization;
import PriroVan.bpm.metadata.services.ICrudServices;

import java.util.UUID;

public interface IAuthorizationServices extends ICrudServices<Authorization>{
    boolean hasOverrideByParent(UUID itemId, EAuthorizationObjectType authorizationObjectType);
    UUID getObjectAuthorizationId(UUID itemId, EAuthorizationObjectType authorizationObjectType);
    Authorization getByParentIdAndType(UUID id, EAuthorizationObjectType authorizationObjectType);
    Authorization getById(UUID id);
}
