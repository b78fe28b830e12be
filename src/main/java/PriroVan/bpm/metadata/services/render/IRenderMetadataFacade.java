package PriroVan.bpm.metadata.services.render;

import PriroVan.bpm.catalog.objects.render.RenderDefinition;
import PriroVan.bpm.catalog.objects.render.UserfieldFile;

import java.util.List;
import java.util.UUID;

/**
 * Interface per a obtenir informació de metadades de render
 * 
 */
public interface IRenderMetadataFacade {
	/**
	 * Obtenir les definicions de propietats
	 * 
	 * @return definició de propietats
	 */
	public abstract String getPropertiesDefinition();

	/**
	 * Obtenir totes els definicions de render disponibles en el sistema
	 * (RenderDefinition's i UserfieldDescriptor's)
	 * 
	 * @return llista de definicions de render disponibles en el sistema
	 */
	public abstract List<RenderDefinition> getAllRenderDefinition();

	/**
	 * Obtenir el nom dels UserfieldFile ( GetInfoUserField )
	 * 
	 * @param userfieldID
	 *            identificador de la definicio de userfield
	 * @param device
	 *            device desde el qual es crida
	 * @return Llista amb noms de UserfieldFiles
	 */
	public abstract List<UserfieldFile> getUserfieldFiles(UUID userfieldID,
			String device);
}
