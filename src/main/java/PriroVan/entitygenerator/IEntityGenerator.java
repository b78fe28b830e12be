/*
 * Contract for the entity generator facade: one operation generates and compiles all entities, and
 * the rest read or update provider metadata. EntityGeneratorImpl implements it, opening and
 * closing the database connection around each call.
 */
package PriroVan.entitygenerator;

import PriroVan.entitygenerator.metadata.entities.BAEnvParamValueProvider;
import PriroVan.entitygenerator.metadata.entities.Entity;
import PriroVan.entitygenerator.metadata.entities.Provider;

import java.util.List;

/**
 * Common Interface for all implementations
 */
public interface IEntityGenerator {

    public void generateAllEntities() throws EntityGeneratorException;

    public List<BAEnvParamValueProvider> getRemoteDataProviders();

    public List<Entity> getVirtuallizationAndReplicationProviders();

    public List<Provider> findAllProviders();

    public void updateProviderXML(BAEnvParamValueProvider provider);

    public BAEnvParamValueProvider findByIdEnvParamValueProviderById(Integer idEnvParamValueProvider);
}
