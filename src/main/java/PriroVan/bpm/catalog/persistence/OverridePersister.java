package PriroVan.bpm.catalog.persistence;

import PriroVan.bpm.catalog.schema.ISchemaService;
import PriroVan.bpm.configuration.IEnvironmentService;
import PriroVan.bpm.dbaccess.IDataConnector;

import com.google.inject.Inject;

/**
 * Persist the override objects and localization properties in database.
 */
public class OverridePersister extends AbstractPersister
{
    // region Constructors
    /**
     * Default constructor

     * @param environmentService Used to obtain information (like connection string) about the application.
     * @param dataConnector The database connector used to operate with the data base.
     * @param repository The definition of the schem used to persist the override objects.
     * @param localizationPersister The localization persister to use.
     */

    @Inject
    public OverridePersister(
        IEnvironmentService environmentService, 
        IDataConnector dataConnector, 
        ISchemaService repository,
        ILocalizationPersister localizationPersister)
    {
        // As with the catalog persister, the superclass constructor must not rely on the table
        // names, because they are only assigned after it returns.
        super(environmentService, dataConnector, repository, localizationPersister);

        // The same persistence logic is pointed at the override tables, which mirror the catalog,
        // reference and tag-value tables of CatalogPersister.
        this.catalogTableName = "BAOVERRIDE";
        this.referenceTableName = "BAOVERRIDEREFERENCE";
        this.indexTableName = "BAOVERRIDETAGVALUE";
    }
    // endregion
}
