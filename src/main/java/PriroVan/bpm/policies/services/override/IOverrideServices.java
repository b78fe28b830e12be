/*
 * Lets a catalog service report whether an object is overridden, and reset one by id.
 */
package PriroVan.bpm.policies.services.override;

import PriroVan.bpm.catalog.MetadataObject;

import java.util.UUID;

public interface IOverrideServices<T extends MetadataObject> {

	boolean hasOverride(T obj);

	boolean resetOverride(UUID id);
}
