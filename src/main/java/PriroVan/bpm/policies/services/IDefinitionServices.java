/*
 * Service contract for policy definitions joining CRUD operations with override checking and
 * resetting.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.objects.policies.Definition;
import PriroVan.bpm.metadata.services.ICrudServices;
import PriroVan.bpm.policies.services.override.IOverrideServices;

public interface IDefinitionServices
		extends ICrudServices<Definition>, IOverrideServices<Definition> {

}
