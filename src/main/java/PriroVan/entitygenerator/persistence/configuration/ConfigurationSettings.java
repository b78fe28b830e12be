/*
 * Lazily creates one shared holder of the database property set, chosen once through
 * ConfigurationManagerBean on first request. The engine must be set in DataManager before that
 * request, and setDbSettings can replace the choice later.
 */
package PriroVan.entitygenerator.persistence.configuration;

public class ConfigurationSettings {

    private static ConfigurationSettings instance = null;

    private DBConfigurable dbSettings;

	private ConfigurationSettings(){

    	ConfigurationManager conf = new ConfigurationManagerBean();
    	dbSettings = conf.getDataBaseProperties();

	}

	public static ConfigurationSettings getInstance(){

		if (instance == null){
			instance = new ConfigurationSettings();
		}

		return instance;
	}

	public DBConfigurable getDbSettings() {
		return dbSettings;
	}

	public void setDbSettings(final DBConfigurable dbSettings){
		this.dbSettings = dbSettings;
	}

}
