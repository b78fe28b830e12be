package PriroVan.bpm.render.localization.resourceManager;

import java.util.Locale;

/**
 * Maps a bundle base name to its database-backed bundle type and loads it for the locale.
 */
public class DBResourceBundleFactory {
	/**
	 * Crea y carga el resource bundle correspondiente al basename
	 * 
	 * @param baseName
	 * @param locale
	 * @return
	 */
	public static DBResourceBundle createDBResourceBundle(String baseName, Locale locale) {
		DBResourceBundle resourceBundle = null;

		// Exact names are checked first. Entity bundles match by prefix because the entity id is
		// appended.
		if (baseName.equals(ResourceManagerUtil.PriroVanExtendedResourceBundle)) {
			resourceBundle = new ExtendedDBResourceBundle();
		} else {
			if (baseName.equals(ResourceManagerUtil.PriroVanMetadataResourceBundle)) {
				resourceBundle = new MetadataDBResourceBundle();
			} else {
				// Chequea si es un entity resource
				if (baseName.startsWith(ResourceManagerUtil.PriroVanEntityResourceBundle)) {
					try {
						// "PriroVanEntityResourceBundle_15" yields 15.
						int idEntity = Integer.valueOf(baseName.substring(ResourceManagerUtil.PriroVanEntityResourceBundle.length() + 1));

						resourceBundle = new EntityDBResourceBundle(idEntity);
					} catch (Exception ex) {
						throw new IllegalArgumentException("Unable to create resourcebundle from basename:" + baseName);
					}
				} else {
					// Si es de algún otro tipo rendirá una excepción
					throw new IllegalArgumentException("Unable to create resourcebundle from basename:" + baseName);
				}
			}
		}

		// Every branch either assigns the bundle or throws, so resourceBundle is non-null here.
		resourceBundle.loadBundle(locale);

		return resourceBundle;
	}
}
