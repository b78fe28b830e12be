/*
 * Backs a ResourceBundle with an in-memory Properties table. Subclasses fill the table through
 * addProperty from their loadBundle implementation. Key lookups and key listing then read that
 * table.
 */
package PriroVan.bpm.render.localization.resourceManager;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

public abstract class DBResourceBundle extends ResourceBundle {
	private Properties properties;

	public DBResourceBundle() {
		buildProperties();
	}

	private void buildProperties() {
		if (properties == null) {
			properties = new Properties();
		} else {
			properties = new Properties(properties);
		}
	}

	protected void addProperty(String key, String value) {
		properties.put(key, value);
	}

	/**
	 * Método que se debe sobreescribir para cada DBResourceBundle e implementar la carga desde BD del respectivo bundle
	 * @param locale
	 */
	public abstract void loadBundle(Locale locale);

	@Override
	protected Object handleGetObject(String key) {
		if (properties == null)
			return null;

		// Returns null for a missing key. ResourceBundle then tries the parent bundle, and
		// getObject throws MissingResourceException if no bundle has the key.
		return properties.get(key);
	}

	@Override
	public Enumeration<String> getKeys() {
		if (properties == null)
			return null;

		return (Enumeration<String>) properties.propertyNames();
	}
}
