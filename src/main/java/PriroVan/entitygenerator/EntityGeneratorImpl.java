/*
 * Front door for entity generation and provider metadata, driven by one EntityGeneratorProperties
 * object. Each public method first calls setDataConnection, which turns the stored database
 * settings into JDBC properties on the shared DataManager singleton, then does its work, then
 * closes that connection. generateAllEntities hands the work to a new EntityProducerManager. The
 * provider methods go through a new MetadataFacadeImpl, and two of them choose an Oracle or SQL
 * Server query by the engine's ServerType. Each method keeps the order set, use, close.
 */
package PriroVan.entitygenerator;

import PriroVan.entitygenerator.builders.BuilderException;
import PriroVan.entitygenerator.defs.EntityGeneratorProperties;
import PriroVan.entitygenerator.metadata.MetadataFacade;
import PriroVan.entitygenerator.metadata.MetadataFacadeImpl;
import PriroVan.entitygenerator.metadata.entities.BAEnvParamValueProvider;
import PriroVan.entitygenerator.metadata.entities.Entity;
import PriroVan.entitygenerator.metadata.entities.Provider;
import PriroVan.entitygenerator.persistence.DataManager;
import PriroVan.entitygenerator.persistence.defs.DBProperties;
import PriroVan.entitygenerator.persistence.defs.ServerType;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entity Generator Facade. Provides access the services easily
 *
 */
public class EntityGeneratorImpl implements IEntityGenerator {

    private Logger log = LoggerFactory.getLogger(EntityGeneratorImpl.class);
    /**
     * Settings object kept by reference; its database settings are read again on every call, not
     * once at construction.
     */
    private EntityGeneratorProperties properties;

    /**
     * Entity generator facade constructor
     *
     * @param params entity generator initialization parameters
     */
    public EntityGeneratorImpl(EntityGeneratorProperties params) {
        log.logParameters("PriroVanData", params);
        this.properties = params;
    }

    /**
     * Creates an EntityProducerManager object to generate all the entities and
     * initiate the generation process
     *
     * @throws EntityGeneratorException
     */
    public void generateAllEntities() throws EntityGeneratorException {

        try {
            // Must run before generation so the shared DataManager has its engine and JDBC
            // properties; every public method here calls it again.
            setDataConnection();
            EntityProducerManager ep = new EntityProducerManager(properties);
            log.info("Generate Entities (Start): " + (new Date()).toString());
            ep.generateAllEntities();
            log.info("Generate Entities (End): " + (new Date()).toString());
            // Reached only when generation finishes without a BuilderException.
            DataManager.getInstance().closeConnection();
        } catch (BuilderException ex) {
            // Only the message of the BuilderException is carried into the new exception.
            throw new EntityGeneratorException("Error generating entities: " + ex.getMessage());
        }
    }

    /**
     * Configure the DataManager
     */
    private void setDataConnection() {
        DBProperties dbParams = this.properties.getDbProperties();
        Map<String, String> prop = new HashMap<String, String>();
        // DataManager is a singleton, so every method here configures the same instance.
        DataManager dm = DataManager.getInstance();
        dm.setEngine(dbParams.getEngine());
        // The engine string decides the ServerType, which in turn picks both the URL format and
        // the JDBC driver class below.
        ServerType type = ServerType.getServerType(dbParams.getEngine());
        String url = ServerType.getURL(dbParams.getHostName(), dbParams.getPortNumber(),
                dbParams.getDbName(), type);

        // Keys are the standard JPA JDBC property names, so the map can serve as connection
        // overrides for a persistence provider.
        prop.put("javax.persistence.jdbc.url", url);
        prop.put("javax.persistence.jdbc.user", dbParams.getUserName());
        prop.put("javax.persistence.jdbc.password", dbParams.getPassword());
        prop.put("javax.persistence.jdbc.driver", ServerType.getJDBCDriver(type));
        dm.setProperties(prop);
    }

    /**
     * Returns a List of all available sources to virtual entities (Provider)
     *
     * @return List of BAEnvParamValueProvider
     */
    public List<BAEnvParamValueProvider> getRemoteDataProviders() {
        DBProperties dbParams = this.properties.getDbProperties();
        // The engine type is read before connecting and decides which metadata query runs.
        ServerType type = ServerType.getServerType(dbParams.getEngine());
        setDataConnection();
        MetadataFacade metadataFacade = new MetadataFacadeImpl();
        List<BAEnvParamValueProvider> providers = null;
        // Only ORACLE takes the Oracle query, which also needs the database settings; every other
        // type falls to the SQL Server query.
        if (type.compareTo(ServerType.ORACLE) == 0) {
            providers = metadataFacade.getRemoteDataProvidersOracle(dbParams);
        } else {
            providers = metadataFacade.getRemoteDataProvidersMSSqlServer();
        }
        // The list is returned after the connection is closed.
        DataManager.getInstance().closeConnection();
        return providers;
    }

    /**
     * Get a List of virtualization and replication providers
     *
     * @return List of Entity objects
     */
    public List<Entity> getVirtuallizationAndReplicationProviders() {
        DBProperties dbParams = this.properties.getDbProperties();
        ServerType type = ServerType.getServerType(dbParams.getEngine());
        setDataConnection();
        MetadataFacade metadataFacade = new MetadataFacadeImpl();
        List<Entity> virtualizationAndReplication = null;
        // Same engine switch as getRemoteDataProviders: ORACLE uses the Oracle query with
        // dbParams, anything else the SQL Server one.
        if (type.compareTo(ServerType.ORACLE) == 0) {
            virtualizationAndReplication = metadataFacade.getVirtuallizationAndReplicationProvidersOracle(dbParams);
        } else {
            virtualizationAndReplication = metadataFacade.getVirtuallizationAndReplicationProvidersMSSqlServer();
        }
        DataManager.getInstance().closeConnection();
        return virtualizationAndReplication;
    }

    /**
     * Find all providers.
     */
    public List<Provider> findAllProviders() {
        setDataConnection();
        MetadataFacade metadataFacade = new MetadataFacadeImpl();
        // Unlike the two methods above, this query is the same for every engine.
        List<Provider> providers = metadataFacade.findAllProviders();
        DataManager.getInstance().closeConnection();
        return providers;
    }

    /**
     * Update the XML field of a Provider
     *
     * @param provider The edited Provider
     */
    public void updateProviderXML(BAEnvParamValueProvider provider) {
        setDataConnection();
        MetadataFacade metadataFacade = new MetadataFacadeImpl();
        // Writes the provider's edited XML; the connection is closed right after.
        metadataFacade.updateProviderXML(provider);
        DataManager.getInstance().closeConnection();
    }

    /**
     * Get a BAEnvParamValueProvider given its PK
     *
     * @param idEnvParamValueProvider BAEnvParamValueProvider Pk
     * @return BAEnvParamValueProvider or null
     */
    public BAEnvParamValueProvider findByIdEnvParamValueProviderById(Integer idEnvParamValueProvider) {
        setDataConnection();
        MetadataFacade metadataFacade = new MetadataFacadeImpl();
        // May be null when no provider has the given key, as the method contract states.
        BAEnvParamValueProvider result = metadataFacade.findByIdEnvParamValueProviderById(idEnvParamValueProvider);
        DataManager.getInstance().closeConnection();
        return result;
    }
}
