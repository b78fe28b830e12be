package PriroVan.bpm.metadata.services.render;

import PriroVan.bpm.catalog.objects.render.RenderDefinition;
import PriroVan.bpm.catalog.objects.render.UserfieldFile;

import com.google.inject.Inject;

import java.util.List;
import java.util.UUID;

/**
 * Classe fachada per a obtenir informació de metadades de render
 * (RenderDefinition, PropertiesDefinition, UserfieldFile)
 * 
 */
public class RenderMetadataFacade implements IRenderMetadataFacade {

	private PropertiesDefinitionService propDefService;
	private RenderDefinitionService renderDefService;
	private UserfieldFileService userfieldFileService;

	/**
	 * Constructor
	 * @param propDefService Service per a obtenir PropertiesDefinition
	 * @param renderDefService Service per a obtenir RenderDefinition
	 * @param userfieldFileService Service per a obtenir UserfieldFile
	 */
	@Inject
	public RenderMetadataFacade(PropertiesDefinitionService propDefService,
			RenderDefinitionService renderDefService,
			UserfieldFileService userfieldFileService) {
		
		this.propDefService = propDefService;
		this.renderDefService = renderDefService;
		this.userfieldFileService = userfieldFileService;
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.metadata.services.render.IRenderMetadataFacade#getPropertiesDefinition()
	 */
	@Override
	public String getPropertiesDefinition() {
		// This delegates to PropertiesDefinitionService. It fails if no PropertiesDefinition is
		// stored, because that service reads the first item unconditionally.
		return propDefService.getPropertiesDefinition();
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.metadata.services.render.IRenderMetadataFacade#getAllRenderDefinition()
	 */
	@Override
	public List<RenderDefinition> getAllRenderDefinition() {
		// The returned list mixes catalog RenderDefinitions with one UserfieldRenderDefinition per
		// descriptor. It throws RenderingServiceException if a descriptor has none or more than
		// one.
		return renderDefService.getAllRenderDefinitions();
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.metadata.services.render.IRenderMetadataFacade#getUserfieldFiles(java.util.UUID, java.lang.String)
	 */
	@Override
	public List<UserfieldFile> getUserfieldFiles(UUID userfieldID, String device) {
		// A null or empty device returns every file under the userfield. Otherwise, only names
		// starting with the device string are kept.
		return userfieldFileService.getUserfieldFileByParent(userfieldID,
				device);
	}

}
