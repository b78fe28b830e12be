package PriroVan.bpm.render.localization.resourceManager;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Administra los resource bundles par los mecanismos de instancioacipon y cacheo del framework
 * 
 * 
 */
public class ResourceBundleManager {
	/**
	 * Retorna el resource bundle correspondiente a la entityId
	 * 
	 * @param idEnt
	 * @param locale
	 * @return
	 */
	public ResourceBundle getEntityResourceBundle(int idEnt, Locale locale) {
		// Each call uses a new control. The base name decides which bundle the factory builds, and
		// getBundle applies its own caching to the result.
		I18NResourceControl i18NResourceControl = new I18NResourceControl();

		// The name is PriroVanEntityResourceBundle_<id>. The factory parses the id back out of this
		// name.
		ResourceBundle entityResourceBundle = ResourceBundle.getBundle(ResourceManagerUtil.getEntityResourceBundleName(idEnt), locale,
				i18NResourceControl);
		return entityResourceBundle;
	}

	/**
	 * Retorna el resource bundle de los recursos extendidos
	 * 
	 * @param locale
	 * @return
	 */
	public ResourceBundle getExtededResourceBundle(Locale locale) {
		I18NResourceControl i18NResourceControl = new I18NResourceControl();
		// The factory matches this base name exactly to build an ExtendedDBResourceBundle.
		ResourceBundle extendedDBResourceBundle = ResourceBundle.getBundle(ResourceManagerUtil.PriroVanExtendedResourceBundle, locale,
				i18NResourceControl);
		return extendedDBResourceBundle;
	}

	/**
	 * Retorna el resource bundle de los recursos de metadatos
	 * 
	 * @param locale
	 * @return
	 */
	public ResourceBundle getMetadataResourceBundle(Locale locale) {
		I18NResourceControl i18NResourceControl = new I18NResourceControl();
		// The factory matches this base name exactly to build a MetadataDBResourceBundle.
		ResourceBundle extendedDBResourceBundle = ResourceBundle.getBundle(ResourceManagerUtil.PriroVanMetadataResourceBundle, locale,
				i18NResourceControl);
		return extendedDBResourceBundle;
	}
}
