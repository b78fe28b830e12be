/*
 * CRUD service contract for policy documentation, with no members of its own.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.objects.policies.PolicyDocumentation;
import PriroVan.bpm.metadata.services.ICrudServices;

public interface IDocumentationServices extends ICrudServices<PolicyDocumentation> {
}
