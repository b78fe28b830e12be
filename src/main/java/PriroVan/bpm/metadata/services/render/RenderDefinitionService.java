package PriroVan.bpm.metadata.services.render;

import PriroVan.bpm.catalog.CatalogObjectNotFoundException;
import PriroVan.bpm.catalog.objects.render.RenderDefinition;
import PriroVan.bpm.catalog.objects.render.UserfieldDescriptor;
import PriroVan.bpm.catalog.objects.render.UserfieldRenderDefinition;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.services.ServiceBase;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

/**
 * Servei per a obtenir informació de definicions de render
 * 
 * 
 */
public class RenderDefinitionService extends ServiceBase<RenderDefinition> {

	/**
	 * Constructor
	 * 
	 * @param catalogServiceManager
	 *            CatalogServiceManager
	 */
	@Inject
	public RenderDefinitionService(CatalogServiceManager catalogServiceManager) {
		super(catalogServiceManager);
	}

	/**
	 * Obtenir totes les RenderDefinition disponibles en el sistema
	 * 
	 * @return Llista amb les RenderDefinition disponibles en el sistema
	 */
	public List<RenderDefinition> getAllRenderDefinitions() {
		
		List<RenderDefinition> result = this.getAll();
		List<RenderDefinition> userfields = getUserfieldsRenderDefinition();

		// Userfield definitions are appended after the plain RenderDefinitions, so callers see the
		// catalog items first.
		result.addAll(userfields);

		return result;

	}

	/**
	 * Obtenir totes les RenderDefinition dels UserFields disponibles en el
	 * sistema
	 * 
	 * @return Llista d'UserfieldRenderDefinition disponibles en el sistema
	 * @throws RenderingServiceException
	 *             En cas de troball de més d'una definició de render dels
	 *             userfields
	 */
	private List<RenderDefinition> getUserfieldsRenderDefinition() {

		List<RenderDefinition> result = new ArrayList<RenderDefinition>();

		List<UserfieldDescriptor> userfieldDescriptors = this
				.getUserfieldDescriptors();

		for (UserfieldDescriptor descriptor : userfieldDescriptors) {

			// Each descriptor must own exactly one UserfieldRenderDefinition. Zero or several stop
			// the whole listing with a RenderingServiceException instead of skipping the
			// descriptor.
			List<UserfieldRenderDefinition> renderDefinition = this.catalogServiceManager
					.loadByParentId(descriptor.getId(),
							UserfieldRenderDefinition.class);

			if (renderDefinition.isEmpty()) {

				throw new RenderingServiceException(
						"Userfield definition not found");

			}

			if (renderDefinition.size() > 1) {
				throw new RenderingServiceException(String.format(
						"More than one Userfield definition for guid: %s",
						descriptor.getId()));
			}

			// The added definition keeps the same order as the descriptors returned by
			// shallowLoad.
			result.add(renderDefinition.get(0));
			
		}

		return result;

	}

	/**
	 * Obtenir els UserfieldDescriptor disponibles en el sistema
	 * 
	 * @return llista amb UserfieldDescriptor
	 */
	private List<UserfieldDescriptor> getUserfieldDescriptors() {
		try {
			// When no descriptor exists, the catalog throws instead of returning an empty list.
			// That case maps to an empty list, so the render listing still succeeds.
			List<UserfieldDescriptor> items = this.catalogServiceManager
					.shallowLoad(UserfieldDescriptor.class);
			return items;
		} catch (CatalogObjectNotFoundException e) {
			return new ArrayList<UserfieldDescriptor>();
		}
	}

}
