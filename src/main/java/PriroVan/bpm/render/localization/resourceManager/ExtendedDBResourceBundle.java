package PriroVan.bpm.render.localization.resourceManager;

import PriroVan.bpm.render.localization.DA.ExtendedResourceBundleTO;
import PriroVan.bpm.render.localization.DA.ResourceManagerDA;

import java.util.List;
import java.util.Locale;

/**
 * Holds the extended resources, keyed as EXT_<resourceName>.
 */
public class ExtendedDBResourceBundle extends DBResourceBundle {

	@Override
	public void loadBundle(Locale locale) {
		// Lee datos de la base de datos para el locale
		ResourceManagerDA da = new ResourceManagerDA();

		// Consulta en bd
		List<ExtendedResourceBundleTO> lGResourceData = da.getLGResourceData(locale);

		// Copia al properties bdresourcebundle
		for (ExtendedResourceBundleTO to : lGResourceData) {
			String resourceName = to.getResourceName();
			String resourceValue = to.getResourceValue();
			// The EXT_ prefix keeps these keys apart from the ENT_ and MD_ keys.
			String key = ResourceManagerUtil.getExtendedResourceKey(resourceName);

			super.addProperty(key, resourceValue);
		}
	}

}
