package PriroVan.bpm.metadata.services.render;

import PriroVan.bpm.catalog.objects.render.PropertiesDefinition;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.services.ServiceBase;

import com.google.inject.Inject;

import java.util.List;

/**
 * Servei per retornar les definicions de propietats gràfiques i com són usades
 * 
 * 
 */
public class PropertiesDefinitionService extends
		ServiceBase<PropertiesDefinition> {

	/**
	 * Constructor
	 * 
	 * @param catalogServiceManager
	 *            CatalogServiceManager
	 */
	@Inject
	public PropertiesDefinitionService(
			CatalogServiceManager catalogServiceManager) {
		super(catalogServiceManager);
	}

	/**
	 * Obtenir la definició de les propietats
	 * 
	 * @return definició de les propietats
	 */
	public String getPropertiesDefinition() {

		List<PropertiesDefinition> items = this.getAll();

		// This assumes at least one PropertiesDefinition exists. Only the first item's definition
		// is returned, and any others are ignored.
		return items.get(0).getDefinition();

	}

}
