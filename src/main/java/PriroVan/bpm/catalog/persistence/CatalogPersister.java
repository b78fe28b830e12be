package PriroVan.bpm.catalog.persistence;

import PriroVan.bpm.catalog.schema.ISchemaService;
import PriroVan.bpm.configuration.IEnvironmentService;
import PriroVan.bpm.dbaccess.IDataConnector;

import com.google.inject.Inject;

/**
 * Persist the catalog objects and localization properties in database.
 */
public class CatalogPersister extends AbstractPersister
{
    // region Constructors
    /**
     * Default constructor
     * 
     * @param environmentService Used to obtain information (like connection string) about the application.
     * @param dataConnector The database connector used to operate with the data base.
     * @param repository The catalog schema definition.
     * @param localizationPersister The localization persister to use.
     */
    @Inject
    public CatalogPersister(
        IEnvironmentService environmentService,
        IDataConnector dataConnector,
        ISchemaService repository,
        ILocalizationPersister localizationPersister)
    {
        // The superclass constructor runs before these assignments, so it must not depend on the
        // table names; they are only set once it returns.
        super(environmentService, dataConnector, repository, localizationPersister);
        
        // These three tables hold catalog objects, their references and their tag index; the
        // override persister uses the same logic against its own tables.
        this.catalogTableName = "BABIZAGICATALOG";
        this.referenceTableName = "BACATALOGREFERENCE";
        this.indexTableName = "BATAGVALUE";
    }
    // endregion
}
