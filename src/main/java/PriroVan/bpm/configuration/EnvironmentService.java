/*
 * Answers two environment questions. Development mode is read with a query through the injected
 * data connector and counts only when the stored environment value reads Development. The database
 * server type comes from the configuration manager bean found through the JNDI locator.
 */
package PriroVan.bpm.configuration;

import PriroVan.bpm.dbaccess.IDataConnector;
import PriroVan.bpm.entitymanager.deploy.ServerType;

import com.google.inject.Inject;

import java.sql.SQLException;
import java.util.List;

public class EnvironmentService implements IEnvironmentService {
	
	private IDataConnector dataConnector;
	
	@Inject
	public EnvironmentService(IDataConnector dataConnector) {
		this.dataConnector = dataConnector;
	}

	@Override
	public boolean isDevelopmentEnvironment() {
		String query = "SELECT BAValue FROM BIZAGIINFO WHERE BAInfo = 'Environment'";

		List<String> objectList;
		String env = "";
		try {
			objectList = dataConnector.executeQuery(query, null, String.class);

		} catch (SQLException ex) {
			throw new RuntimeException(ex);
		}

		// A null or empty result leaves env as the empty string, which counts as not development.
		if (objectList != null && objectList.size() > 0) {
			env = objectList.get(0);
		}

		// The match is exact and case-sensitive, so a stored "development" returns false.
		if(env.equals("Development")){
			return true;
		}else{
			return false;
		}		
	}
	
	@Override
	public ServerType getProvider() {
		ConfigurationManager configurationManager =
				ConfigurationServiceLocator.getInstance().getConfigurationManager();
		
		DBConfigurable dataBaseProperties = configurationManager.getDataBaseProperties();
		
		return dataBaseProperties.getServerType();
	}
}
