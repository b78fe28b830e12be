/*
 * CRUD service contract for Context objects, with no members of its own.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.objects.policies.Context;
import PriroVan.bpm.metadata.services.ICrudServices;

public interface IContextServices extends ICrudServices<Context> {
}
