/*
 * Contract for reading generator metadata: attributes by id, column metadata for one table or for
 * a list of tables, entities, providers, and provider parameter value records. Oracle and SQL
 * Server lookups are separate methods. One write, updateProviderXML, stores a changed provider
 * parameter value record.
 */
package PriroVan.entitygenerator.metadata;

import PriroVan.entitygenerator.metadata.entities.BAECMAttrib;
import PriroVan.entitygenerator.metadata.entities.BAEnvParamValueProvider;
import PriroVan.entitygenerator.metadata.entities.DBColumnMetadata;
import PriroVan.entitygenerator.metadata.entities.Entity;
import PriroVan.entitygenerator.metadata.entities.Provider;
import PriroVan.entitygenerator.persistence.defs.DBProperties;

import java.util.List;

public interface MetadataFacade {

    public BAECMAttrib getECMAttrib(int idAttrib);

    public List<DBColumnMetadata> getColumnsFromEntity(String tableName);

    public List<DBColumnMetadata> getAllColumnsEntity(List<String> entityList);

    public Entity getEntity(Object pk);

    public List getAllEntities();

    /**
     * The Oracle variants take connection properties because the implementation opens its own JDBC
     * connection instead of using the entity manager.
     */
    public List<BAEnvParamValueProvider> getRemoteDataProvidersOracle (DBProperties dbParams);

    public List<BAEnvParamValueProvider> getRemoteDataProvidersMSSqlServer();

    public List<Entity> getVirtuallizationAndReplicationProvidersMSSqlServer();

    public List<Entity> getVirtuallizationAndReplicationProvidersOracle(DBProperties dbParams);
    
    public List<Provider> findAllProviders();
    
    public void updateProviderXML(BAEnvParamValueProvider entityProvider);

    public BAEnvParamValueProvider findByIdEnvParamValueProviderById(Integer idEnvParamValueProvider);

}
