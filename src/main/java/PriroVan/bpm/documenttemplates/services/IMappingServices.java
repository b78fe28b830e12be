/*
 * CRUD service contract for mappings, with no operations beyond ICrudServices.
 */
package PriroVan.bpm.documenttemplates.services;

import PriroVan.bpm.catalog.objects.documenttemplates.Mapping;
import PriroVan.bpm.metadata.services.ICrudServices;

public interface IMappingServices extends ICrudServices<Mapping>
{

}
