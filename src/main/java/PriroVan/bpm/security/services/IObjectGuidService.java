/*
 * Maps an integer object id to its UUID; each object type has its own implementation.
 */
package PriroVan.bpm.security.services;

import java.util.UUID;

public interface IObjectGuidService {
    UUID getObjectUuid(int objectId);
}
