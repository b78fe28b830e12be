/*
 * Catalog-backed service for template binding configurations. It fills in the referenced mapping
 * and rule when a configuration is read and removes the owned mapping when one is deleted. getById
 * swaps the stored references for full objects loaded by id from the mapping and rule services.
 * getByParentId runs each child through getById. delete removes the mapping first and leaves the
 * rule in place.
 */
package PriroVan.bpm.documenttemplates.services;

import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplateBindingConfiguration;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.services.ServiceBase;
import PriroVan.bpm.rules.IRuleServices;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DocumentTemplateBindingConfigurationServices extends
		ServiceBase<DocumentTemplateBindingConfiguration> implements
		IDocumentTemplateBindingConfigurationServices {

	private IMappingServices mappingServices;
	private IRuleServices ruleServices;

	@Inject
	public DocumentTemplateBindingConfigurationServices(
			IMappingServices mappingServices, IRuleServices ruleServices,
			CatalogServiceManager catalogServiceManager) {
		super(catalogServiceManager);
		this.mappingServices = mappingServices;
		this.ruleServices = ruleServices;
	}

	@Override
	public DocumentTemplateBindingConfiguration getById(UUID guid) {
		DocumentTemplateBindingConfiguration configuration = super
				.getById(guid);
		if (configuration != null) {
			// Only the id of the stored reference is used; the whole reference object is replaced
			// by what the mapping service returns.
			if (configuration.getTemplateMapping() != null)
				configuration.setTemplateMapping(mappingServices
						.getById(configuration.getTemplateMapping().getId()));
			if (configuration.getTemplateRule() != null)
				configuration.setTemplateRule(ruleServices
					.getById(configuration.getTemplateRule().getId()));
		}
		return configuration;
	}

	@Override
	public List<DocumentTemplateBindingConfiguration> getByParentId(UUID idParent) {
		List<DocumentTemplateBindingConfiguration> configurations = super.getByParentId(idParent);
		List<DocumentTemplateBindingConfiguration> fullConfigurations = new ArrayList<DocumentTemplateBindingConfiguration>();
		for (DocumentTemplateBindingConfiguration configuration : configurations) {
			// Each child is re-read through getById, which costs one lookup per configuration but
			// gives every result its mapping and rule.
			fullConfigurations.add(getById(configuration.getId()));
		}
		return fullConfigurations;
	}
	
	@Override
	public void delete(UUID idConfiguration) {
		// The base lookup is enough here because only the stored mapping id is needed, not the
		// resolved objects.
		DocumentTemplateBindingConfiguration configuration = super
				.getById(idConfiguration);
		if (configuration == null) {
			return;
		}
		
		// Only the mapping is deleted with the configuration; the referenced rule is left
		// untouched.
		if(configuration.getTemplateMapping() != null){
			mappingServices.delete(configuration.getTemplateMapping().getId());
		}		
		
		super.delete(idConfiguration);
	}
	
}
