package PriroVan.bpm.metadata.services.render;

import PriroVan.bpm.catalog.objects.render.UserfieldFile;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.services.ServiceBase;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Servei per obtenir UserfieldFile
 * 
 * 
 */
public class UserfieldFileService extends ServiceBase<UserfieldFile> {

	/**
	 * Constructor
	 * 
	 * @param catalogServiceManager
	 *            CatalogServiceManager
	 */
	@Inject
	public UserfieldFileService(CatalogServiceManager catalogServiceManager) {
		super(catalogServiceManager);
	}

	/**
	 * Obtenir els UserfieldFiles
	 * 
	 * @param userfieldID
	 *            identificador de la definició de UserfieldDescriptor/Userfield
	 * @param device
	 *            device des d'on es crida
	 * @return Llista amb noms de UserfieldFile (GetInfoUserField)
	 */
	public List<UserfieldFile> getUserfieldFileByParent(UUID userfieldID,
			String device) {

		List<UserfieldFile> files = this.getByParentId(userfieldID);

		// Filtering is a plain, case-sensitive prefix match on the file name. For example, device
		// "mobile" keeps "mobile_form.html" but not "form_mobile.html".
		if (device != null && !device.isEmpty()) {

			List<UserfieldFile> result = new ArrayList<UserfieldFile>();

			for (UserfieldFile file : files) {
				// A file whose name is null would throw here. Names are assumed to be present
				// whenever a device filter is given.
				if (file.getName().startsWith(device)) {
					result.add(file);
				}
			}

			return result;
		}

		return files;
	}
}
