/*
 * Lazily builds one shared EntityManager for the persistence unit EntityGeneratorPU from the
 * properties map, and stores the engine name that ConfigurationManagerBean resolves to a
 * ServerType. Call setProperties before the first getEntityManager, because the factory reads the
 * map only then; closeConnection discards both objects and the next request rebuilds them.
 */
package PriroVan.entitygenerator.persistence;

import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public class DataManager {

	private static DataManager instance = null;

	private EntityManagerFactory emFactory;
	private EntityManager em;
	private Map<String, String> properties;
	private String engine;

	public static DataManager getInstance() {

		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	public EntityManager getEntityManager() {
		if (em == null) {
			createEntitymanager();
		}
		return em;
	}

	private void createEntitymanager() {

		emFactory = Persistence.createEntityManagerFactory("EntityGeneratorPU",
				properties);
		em = emFactory.createEntityManager();

	}

	public void closeConnection() {

		// Needs an earlier getEntityManager, since em and emFactory stay null until then.
		em.close();
		emFactory.close();
		em = null;
	}

	public void setProperties(Map params) {
		properties = params;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String type) {
		this.engine = type;
	}

}
