/*
 * Builds a settings store that copies every application-settings entry into a map at construction,
 * decrypting values flagged as encrypted, and answers lookups from that map. loadDBParameters and
 * addParameter write into the same map, so the last write for a key wins.
 */
package PriroVan.bpm.configuration;

import PriroVan.Defs.DTO.CSettingsValueDTO;

import Vision.Settings.CAppSettings;
import Vision.Settings.IAppSettings;

import java.util.HashMap;

import system.Collections.IEnumerator;
import system.Configuration.ConfigurationSettings;

public class PrirovanSettings implements IAppSettings {
	/** All used parameters of the app settings */
	private HashMap<String, String> parameters = new HashMap<>();

	public PrirovanSettings() {
		super();

		this.init();
	}

	@Override
	public String get_Item_CAppSettings(String name) {
		return this.getParameterValue(name);
	}

	@Override
	public String get_Item(String name) {
		return this.getParameterValue(name);
	}

	/**
	 * Loads the parameters from the app settings
	 */
	private void init() {
		this.loadAppSettingsFile();
	}

	/**
	 * Loads the parameters from the app settings, decrypting encrypted values
	 */
	private void loadAppSettingsFile() {
		IEnumerator appSettings = ConfigurationSettings.get_AppSettings().get_Keys().GetEnumerator();
		while (appSettings.MoveNext_IEnumerator()) {
			String key = (String) appSettings.get_Current_IEnumerator();
			String value = ConfigurationSettings.get_AppSettings().get_Item(key);
			// Encrypted values are decrypted with their key, and only the plain value is kept.
			if (!CAppSettings.IsEncrypted(value)) {
				this.parameters.put(key, value);
			} else {
				String valueAux = CAppSettings.DecryptString(key, value);
				this.parameters.put(key, valueAux);
			}
		}
	}

	/**
	 * Get parameter value.
	 *
	 * @param key
	 * @return String
	 */
	private String getParameterValue(String key) {
		// Returns null for keys that were never loaded or added.
		return this.parameters.get(key);
	}

	@Override
	public void addParameter(String key, String value) {
		this.parameters.put(key, value);
	}

	@Override
	public void loadDBParameters() {
		ConfigurationManager facade = ConfigurationServiceLocator.getInstance().getConfigurationManager();
		CSettingsValueDTO[] dbSettings = facade.getPrirovanParams();
		// Database parameters overwrite file entries with the same name; a null array from the
		// bean would throw NullPointerException here.
		for(CSettingsValueDTO param : dbSettings) {
			this.parameters.put(param.getStringName(), param.getStringValue());
		}
	}
}
