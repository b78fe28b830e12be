package PriroVan.bpm.catalog.persistence;

import PriroVan.bpm.catalog.CatalogObject;
import PriroVan.bpm.catalog.ICatalogPersister;
import PriroVan.bpm.catalog.IndexValue;
import PriroVan.bpm.catalog.LocalizableProperty;
import PriroVan.bpm.catalog.MetadataException;
import PriroVan.bpm.catalog.Operator;
import PriroVan.bpm.catalog.Reference;
import PriroVan.bpm.catalog.schema.ISchemaService;
import PriroVan.bpm.catalog.schema.TagDefinition;
import PriroVan.bpm.configuration.IEnvironmentService;
import PriroVan.bpm.dbaccess.IDataConnector;
import PriroVan.bpm.dbaccess.ParameterType;
import PriroVan.bpm.dbaccess.QueryParameter;
import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.entitymanager.deploy.ServerType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The persister provide persistence operation to the BAStudio database.
 */
public abstract class AbstractPersister implements ICatalogPersister {

    private IEnvironmentService environmentService;
    private IDataConnector dataConnector;
    private ISchemaService schemaService;
    private ILocalizationPersister localizationPersister;
    private boolean isDevelopmentEnvironment;

    /**
     * Catalog table that refers to the objects information saved.
     */
    protected String catalogTableName;

    /**
     * References table which relates the objects that refer each other.
     */
    protected String referenceTableName;

    /**
     * Index table where data definition with dynamic structure are saved.
     */
    protected String indexTableName;

    /**
     * Initializes a new instance of the {@link AbstractPersister} class.
     *
     * @param dataConnector The {@link IDataConnector} object.
     * @param localizationPersister The {@link ILocalizationPersister} object.
     * @param environmentService The {@link IEnvironmentService} object.
     * @param schemaService The {@link ISchemaService} object.
     */
    public AbstractPersister(IEnvironmentService environmentService, IDataConnector dataConnector,
            ISchemaService schemaService, ILocalizationPersister localizationPersister) {
        this.environmentService = environmentService;
        this.dataConnector = dataConnector;
        this.schemaService = schemaService;
        this.localizationPersister = localizationPersister;
    }

    /**
     * Saves the specified {@link CatalogObject} in the database.
     *
     * @param catalogObject The {@link CatalogObject} object.
     * @throws CatalogPersisterException An exception ocurred while saving
     * starting the database.
     */
    @Override
    public void save(CatalogObject catalogObject) throws CatalogPersisterException {
        // A null object is rejected with MetadataException. The id-based methods use
        // IllegalArgumentException instead.
        if (catalogObject == null) {
            throw new MetadataException("CatalogObject value cannot be null.");
        }

        // The object row is inserted before its references and indexes, which refer to it by id.
        savePrirovanObject(catalogObject);

        //Save references
        saveReferences(catalogObject.getReferences());

        //Save data indexing
        saveIndexes(catalogObject.getIndexes());
    }

    /**
     * Delete a {@link CatalogObject} from the database by its ID.
     *
     * @param guid The {@link CatalogObject} ID to delete.
     * @throws CatalogPersisterException - An exception ocurred while
     * deleting the {@link CatalogObject} starting the database.
     */
    @Override
    public void delete(UUID guid) throws CatalogPersisterException {
        // The null check runs before any delete, so a null id never reaches the database.
        if (guid == null) {
            throw new IllegalArgumentException("GUID value cannot be null.");
        }

        //We first need to delete the references and then the catalog object
        deleteIndexes(guid);
        // This removes only references whose guidObjectRef is this object, meaning references the
        // object owns. References from other objects that target it are left untouched.
        deleteReferences(guid);
        deletePrirovanObject(guid);
    }

    /**
     * Updates the specified {@link CatalogObject}.
     *
     * @param catalogObject The {@link CatalogObject} to update.
     * @throws CatalogPersisterException An exception ocurred while saving.
     */
    @Override
    public void update(CatalogObject catalogObject) throws CatalogPersisterException {
        if (catalogObject == null) {
            throw new MetadataException("CatalogObject value cannot be null.");
        }

        // The object row is updated in place. Its references and indexes are then fully replaced,
        // so any entry missing from the new lists is dropped.
        updatePrirovanObject(catalogObject);

        //Delete and recreate references
        deleteReferences(catalogObject.getId());
        saveReferences(catalogObject.getReferences());

        //Delete and recreate indexes
        deleteIndexes(catalogObject.getId());
        saveIndexes(catalogObject.getIndexes());
    }

    /**
     * Loads a {@link CatalogObject} object by its ID into the memory.
     *
     * @param guid The {@link CatalogObject} ID.
     * @param shallowLoad Indicates if the content of the catalog object
     * should be loaded.
     * @return The loaded {@link CatalogObject} object.
     * @throws CatalogPersisterException An exception ocurred while
     * retrieving the {@link CatalogObject} object.
     */
    @Override
    public CatalogObject load(UUID guid, boolean shallowLoad) throws CatalogPersisterException {
        try {
            if (guid == null) {
                throw new IllegalArgumentException("GUID value cannot be null.");
            }

            // A shallow load leaves objContent out of the column list, so the mapped object gets
            // no content from this query. A full load includes it, and the trailing comma keeps
            // the list valid.
            String query = "SELECT guidObject, guidObjectParent, objName, " + (shallowLoad ? "" : "objContent,") + " objType, deployOnParent, mtdVersion FROM " + catalogTableName + " WHERE guidObject = ?";
            List<QueryParameter> params = new ArrayList<>();
            params.add(new QueryParameter(1, ParameterType.String, guid));

            // Only the first row is used. A missing id returns null rather than throwing.
            List<CatalogObject> objectList = dataConnector.executeQuery(query, params, CatalogObject.class);
            CatalogObject catalogObject = null;
            // A null or empty result list leaves catalogObject null, and post-processing is
            // skipped.
            if (objectList != null && objectList.size() > 0) {
                catalogObject = objectList.get(0);
                if (catalogObject != null) {
                    postBuildCatalogObject(catalogObject, shallowLoad);
                }
            }
            return catalogObject;
        } catch (SQLException ex) {
            throw new CatalogPersisterException(ex);
        }
    }

    /**
     * Gets a {@link CatalogObject} by its name and type.
     *
     * @param type The {@link CatalogObject} type.
     * @param name The {@link CatalogObject} name.
     * @return The loaded {@link CatalogObject} object.
     * @throws CatalogPersisterException An exception ocurred while
     * retrieving the {@link CatalogObject} object.
     */
    @Override
    @Deprecated
    public CatalogObject loadByName(ObjectType type, String name) throws CatalogPersisterException {
        // This query also selects modifiedDate and modifiedByUser, which load() does not. It
        // always does a full load, including content, references and localizations.
        try {
            String query = "SELECT guidObject, guidObjectParent, objName, objContent, objType, deployOnParent, modifiedDate, modifiedByUser, mtdVersion FROM "
                    + catalogTableName
                    + " WHERE objName = ? and objType = ?";
            List<QueryParameter> params = new ArrayList<>();
            params.add(new QueryParameter(1, ParameterType.String, name));
            // The type is stored and matched by its numeric code, not its name.
            params.add(new QueryParameter(2, ParameterType.Int, type.getCode()));

            List<CatalogObject> objectList = dataConnector.executeQuery(query, params, CatalogObject.class);

            CatalogObject catalogObject = null;
            if (objectList != null && objectList.size() > 0) {
                catalogObject = objectList.get(0);
                if (catalogObject != null) {
                    postBuildCatalogObject(catalogObject, false);
                }
            }
            return catalogObject;
        } catch (SQLException ex) {
            throw new CatalogPersisterException(ex);
        }
    }

    /**
     * Loads a persistence {@link CatalogObject} by its name and type.
     *
     * @param type The {@link CatalogObject} type.
     * @param name The {@link CatalogObject} name.
     * @param parentId The parent ID.
     * @return The loaded {@link CatalogObject}.
     * @throws CatalogPersisterException An exception ocurred while trying to load the {@link CatalogObject}.
     */
    @Override
    @Deprecated
    public CatalogObject loadByName(ObjectType type, String name, UUID parentId) throws CatalogPersisterException {
        try {
            String query = "SELECT guidObject, guidObjectParent, objName, objContent, objType, deployOnParent, modifiedDate, modifiedByUser, mtdVersion FROM "
                    + catalogTableName
                    + " WHERE objName = ? AND objType = ? AND guidObjectParent = ?";
            List<QueryParameter> params = new ArrayList<>();
            params.add(new QueryParameter(1, ParameterType.String, name));
            params.add(new QueryParameter(2, ParameterType.Int, type.getCode()));

            if (parentId != null) {
                params.add(new QueryParameter(3, ParameterType.String, parentId));
            } else {
                // In SQL, "= NULL" never matches a row. A null parent therefore switches the query
                // to IS NULL, and the third parameter is not bound.
                query = "SELECT guidObject, guidObjectParent, objName, objContent, objType, deployOnParent, modifiedDate, modifiedByUser, mtdVersion FROM "
                        + catalogTableName
                        + " WHERE objName = ? AND objType = ? AND guidObjectParent IS NULL";
            }

            List<CatalogObject> objectList = dataConnector.executeQuery(query, params, CatalogObject.class);

            CatalogObject catalogObject = null;
            if (objectList != null && objectList.size() > 0) {
                catalogObject = objectList.get(0);
                if (catalogObject != null) {
                    postBuildCatalogObject(catalogObject, false);
                }
            }
            return catalogObject;
        } catch (SQLException ex) {
            throw new CatalogPersisterException(ex);
        }
    }

    /**
     * Verifies if an object with the specified ID exists in the catalog.
     *
     * @param guid The object ID.
     * @return <c>true</c> if the object exists; otherwise, <c>false</c>.
     * @throws CatalogPersisterException An exception ocurred while starting the database.
     */
    @Override
    public boolean existsById(UUID guid) throws CatalogPersisterException {
        try {
            // COUNT always returns one row. Existence means the count is above zero.
            String query = "SELECT COUNT(guidObject) FROM " + catalogTableName + " WHERE guidObject = ?";
            List<QueryParameter> params = new ArrayList<>();
            params.add(new QueryParameter(1, ParameterType.String, guid));
            List<Number> objectList = dataConnector.executeQuery(query, params, Number.class);

            // The count is read as a Number and converted with intValue, so any numeric type
            // returned for COUNT works.
            return (objectList != null && !objectList.isEmpty() && objectList.get(0).intValue() > 0);
        } catch (SQLException ex) {
            throw new CatalogPersisterException(ex);
        }
    }

    /**
     * Checks if a {@link CatalogObject} exists by its name and type.
     *
     * @param type The {@link CatalogObject} type.
     * @param name The {@link CatalogObject} name.
     * @return {@link Boolean} A {@link Boolean} representing if the object exists or not.
     * @throws CatalogPersisterException An exception ocurred while trying to check if the object exists.
     */
    @Override
    @Deprecated
    public boolean existsByName(ObjectType type, String name) throws CatalogPersisterException {
        try {
            String query = "SELECT COUNT(guidObject) FROM " + catalogTableName + " WHERE objName = ? AND objType = ?";
            List<QueryParameter> params = new ArrayList<>();
            params.add(new QueryParameter(1, ParameterType.String, name));
            params.add(new QueryParameter(2, ParameterType.Int, type.getCode()));

            List<Integer> objectList = dataConnector.executeQuery(query, params, Integer.class);
            // Here the count is mapped straight to Integer and unboxed for the comparison.
            return (objectList != null && !objectList.isEmpty() && objectList.get(0) > 0);
        } catch (SQLException ex) {
            throw new CatalogPersisterException(ex);
        }
    }

    /**
     * Checks if a {@link CatalogObject} exists by its name and type.
     *
     * @param type The {@link CatalogObject} type.
     * @param name The {@link CatalogObject} name.
     * @param parentId The parent ID.
     * @return {@link Boolean} A {@link Boolean} representing if the object exists or not.
     * @throws CatalogPersisterException An exception ocurred while trying to check if the object exists.
     */
    @Override
    @Deprecated
    public boolean existsByName(ObjectType type, String name, UUID parentId) throws CatalogPersisterException {
        try {
            String query = "SELECT COUNT(guidObject) FROM " + catalogTableName + " WHERE objName = ? AND objType = ? AND guidObjectParent = ?";
            List<QueryParameter> params = new ArrayList<>();
            params.add(new QueryParameter(1, ParameterType.String, name));
            params.add(new QueryParameter(2, ParameterType.Int, type.getCode()));

            if (parentId != null) {
                params.add(new QueryParameter(3, ParameterType.String, parentId));
            } else {
                // As in loadByName, a null parent needs IS NULL instead of a bound third
                // parameter, which would never match.
                query = "SELECT COUNT(guidObject) FROM " + catalogTableName + " WHERE objName = ? AND objType = ? AND guidObjectParent IS NULL";
            }

            List<Integer> objectList = dataConnector.executeQuery(query, params, Integer.class);
            return (objectList != null && !objectList.isEmpty() && objectList.get(0) > 0);
        } catch (SQLException ex) {
            throw new CatalogPersisterException(ex);
        }
    }

    /**
     * Gets the {@link CatalogObject} children given a parent ID and type.
     *
     * @param parentId The parent object ID.
     * @param type The type to filter the query.
     * @param shallowLoad Indicates if the content should be loaded.
     * @return The result {@link CatalogObject} list.
     * @throws CatalogPersisterException An exception ocurred while trying to the retrieve the information.
     */
    @Override
    public List<CatalogObject> loadByParentId(UUID parentId, ObjectType type, boolean shallowLoad) throws CatalogPersisterException {
        try {
            List<QueryParameter> params = new ArrayList<>();
            String query = "SELECT guidObject, guidObjectParent, objName, " + (shallowLoad ? "" : "objContent,") + " objType, deployOnParent, mtdVersion FROM " + catalogTableName + " WHERE guidObjectParent = ? AND objType = ?";

            if (parentId != null) {
                params.add(new QueryParameter(1, ParameterType.String, parentId));
                params.add(new QueryParameter(2, ParameterType.Int, type.getCode()));
            } else {
                // In this branch the type moves to parameter position 1, because the parent
                // placeholder is gone. This query also selects modifiedDate and modifiedByUser,
                // which the parent branch does not.
                query = "SELECT guidObject, guidObjectParent, objName, " + (shallowLoad ? "" : "objContent,") + " objType, deployOnParent, modifiedDate, modifiedByUser, mtdVersion FROM " + catalogTableName + " WHERE guidObjectParent IS NULL AND objType = ?";

                params.add(new QueryParameter(1, ParameterType.Int, type.getCode()));
            }

            // Each loaded child gets the same post-processing as a single load, so shallowLoad
            // applies to every element.
            List<CatalogObject> objectList = dataConnector.executeQuery(query, params, CatalogObject.class);

            for (CatalogObject cObject : objectList) {
                postBuildCatalogObject(cObject, shallowLoad);
            }

            return objectList;
        } catch (SQLException ex) {
            throw new CatalogPersisterException(ex);
        }
    }

    /**
     * Load pointers from the target object with the specified id.
     *
     * @param guid The target object ID.
     * @return The {@link Reference} list.
     * @throws CatalogPersisterException An exception ocurred while trying to retrieve the references.
     */
    @Override
    public List<Reference> loadReferences(UUID guid) throws CatalogPersisterException {
        try {
            if (guid == null) {
                throw new IllegalArgumentException("GUID value cannot be null.");
            }

            // The lookup is by guidObjectRef, the owning object, matching the key that
            // deleteReferences uses.
            String query = "SELECT * FROM " + referenceTableName + " WHERE guidObjectRef = ?";

            //Parameters
            List<QueryParameter> params = new ArrayList<>();
            params.add(new QueryParameter(1, ParameterType.String, guid));

            List<Reference> references = dataConnector.executeQuery(query, params, Reference.class);
            return references;
        } catch (SQLException ex) {
            throw new CatalogPersisterException(ex);
        }
    }

    /**
     * Query the catalog given the specified parameters.
     *
     * @param type The {@link ObjectType} of object to retrieve.
     * @param definitionName The definition name to search for.
     * @param ope The {@link Operator} to compare the value.
     * @param value The value to filter.
     * @param parent The parent ID.
     * @param withNullParent Indicates that the object should have null parent
     * @return The list result object.
     * @throws CatalogPersisterException An exception ocurred while trying to
     * retrieve the data.
     */
    @Override
    public List<CatalogObject> query(ObjectType type, String definitionName, Operator ope, Object value, UUID parent, boolean withNullParent)
            throws CatalogPersisterException {
        try {

            // Get the query filter
            TagDefinition definition = schemaService.loadQueryIndexByName(type, definitionName);
            String query;

            // The provider picks the SQL dialect. Oracle gets TO_NUMBER and a subquery form, and
            // everything else gets the CAST form.
            if (environmentService.getProvider().equals(ServerType.ORACLE)) {
                query = getOracleCustomQuery(ope, definition.getValueType(), parent != null, withNullParent);
            } else {
                query = getSQLCustomQuery(ope, definition.getValueType(), parent != null, withNullParent);
            }

            List<QueryParameter> params = new ArrayList<>();
            // Position 1 binds the tag definition id. Position 2 binds the search value using the
            // definition's own value type, so an Int tag binds a number.
            params.add(new QueryParameter(1, ParameterType.String, definition.getId()));
            params.add(new QueryParameter(2, definition.getValueType(),
                    ope == Operator.Contains && definition.getValueType().equals(ParameterType.String) ? "%" + value + "%" : value));

            // The parent is bound only when given. A null parent with withNullParent adds IS NULL
            // instead, and a null parent without it applies no parent condition.
            if (parent != null) {
                params.add(new QueryParameter(3, ParameterType.String, parent));
            }

            // Query results are always post-processed as shallow, and the selected columns never
            // include objContent.
            List<CatalogObject> objectList = dataConnector.executeQuery(query, params, CatalogObject.class);

            for (CatalogObject cObject : objectList) {
                postBuildCatalogObject(cObject, true);
            }

            return objectList;

        } catch (SQLException ex) {
            throw new CatalogPersisterException(ex);
        }
    }

    /**
     * Gets a value indicating if is a development environment.
     *
     * @return {@link Boolean} A {@link Boolean} indicating if it is a development environment.
     */
    @Override
    public boolean isDevelopmentEnvironment() {
        return isDevelopmentEnvironment;
    }

    //Private methods
    /**
     * Saves the specified {@link CatalogObject}.
     *
     * @param object The {@link CatalogObject} to save.
     * @throws CatalogPersisterException An exception ocurred while saving.
     */
    private void savePrirovanObject(CatalogObject object) throws CatalogPersisterException {
        //Parameters
        List<QueryParameter> params = new ArrayList<>();
        // modifiedDate is not in the column list, so whatever value the table assigns by default
        // is what is stored.
        String query = "INSERT INTO " + catalogTableName + " (guidObject, guidObjectParent, objName, objContent, objType, deployOnParent, modifiedByUser, mtdVersion) VALUES(?,?,?,?,?,?,?,?)";

        params.add(new QueryParameter(1, ParameterType.String, object.getId()));

        if (object.getParentId() != null) {
            params.add(new QueryParameter(2, ParameterType.String, object.getParentId()));
        } else {
            // A missing parent is bound as an explicit null so the column is stored as NULL.
            params.add(new QueryParameter(2, ParameterType.String, null));
        }

        params.add(new QueryParameter(3, ParameterType.String, object.getName()));
        // Content is bound as a Clob so long definitions are not limited by string column sizes.
        params.add(new QueryParameter(4, ParameterType.Clob, object.getContent()));
        params.add(new QueryParameter(5, ParameterType.Int, object.getType().getCode()));
        params.add(new QueryParameter(6, ParameterType.Boolean, object.isDeployOnParent()));
        // modifiedByUser is always written as the fixed value "Admon", whoever saves.
        params.add(new QueryParameter(7, ParameterType.String, "Admon"));
        // The version is stored as an Int in mtdVersion.
        params.add(new QueryParameter(8, ParameterType.Int, object.getVersion()));
        try {
            dataConnector.execute(query, params);
        } catch (SQLException ex) {
            throw new CatalogPersisterException(ex);
        }
    }

    /**
     * Saves the references of the specified list.
     *
     * @param references The {@link Reference} list.
     * @throws CatalogPersisterException An exception ocurred while saving.
     */
    private void saveReferences(List<Reference> references) throws CatalogPersisterException {
        List<QueryParameter> params = new ArrayList<>();
        String query = "INSERT INTO " + referenceTableName + " (guidPointer, guidObjectRef, guidObjectTarget) VALUES(?,?,?)";

        // Erase last parameters 
        params.clear();
        // The query text is shared by every reference. Only the bound values change on each pass.
        for (Reference reference : references) {
            params.add(new QueryParameter(1, ParameterType.String, reference.getPointer()));
            params.add(new QueryParameter(2, ParameterType.String, reference.getObjectRef()));
            params.add(new QueryParameter(3, ParameterType.String, reference.getObjectTarget()));
            try {
                dataConnector.execute(query, params);
            } catch (SQLException ex) {
                throw new CatalogPersisterException(ex);
            }
        }
    }

    /**
     * Saves the indexes of the specified list.
     *
     * @param indexes The {@link IndexValue} list to save.
     * @throws CatalogPersisterException An exception ocurred while saving.
     */
    private void saveIndexes(List<IndexValue> indexes) throws CatalogPersisterException {
        List<QueryParameter> params = new ArrayList<>();
        String query = "INSERT INTO " + indexTableName + " (tagType, taggedObject, value) VALUES(?,?,?)";

        // Erase last parameters 
        params.clear();

        // Save the indexes
        for (IndexValue indexValue : indexes) {
            params.add(new QueryParameter(1, ParameterType.String, indexValue.getTagType()));
            params.add(new QueryParameter(2, ParameterType.String, indexValue.getObjectId()));
            params.add(new QueryParameter(3, ParameterType.String, indexValue.getValue()));
            try {
                dataConnector.execute(query, params);
            } catch (SQLException ex) {
                throw new CatalogPersisterException(ex);
            }
        }

    }

    /**
     * Updates the specified {@link CatalogObject}.
     *
     * @param object The {@link CatalogObject} to update.
     * @throws CatalogPersisterException An exception ocurred while saving.
     */
    private void updatePrirovanObject(CatalogObject object) throws CatalogPersisterException {
        //Parameters
        List<QueryParameter> params = new ArrayList<>();
        // guidObject is the key and is not updated. It is bound last, at position 8, to match the
        // WHERE clause.
        String query = "UPDATE " + catalogTableName + " SET guidObjectParent = ?, objName = ?, objContent = ?, objType = ?, deployOnParent = ?, modifiedByUser = ?, mtdVersion = ? WHERE guidObject = ?";

        if (object.getParentId() != null) {
            params.add(new QueryParameter(1, ParameterType.String, object.getParentId()));
        } else {
            params.add(new QueryParameter(1, ParameterType.String, null));
        }

        params.add(new QueryParameter(2, ParameterType.String, object.getName()));
        params.add(new QueryParameter(3, ParameterType.Clob, object.getContent()));
        params.add(new QueryParameter(4, ParameterType.Int, object.getType().getCode()));
        params.add(new QueryParameter(5, ParameterType.Boolean, object.isDeployOnParent()));
        // The update also overwrites modifiedByUser with the same fixed value used on insert.
        params.add(new QueryParameter(6, ParameterType.String, "Admon"));
        params.add(new QueryParameter(7, ParameterType.Int, object.getVersion()));
        params.add(new QueryParameter(8, ParameterType.String, object.getId()));

        try {
            dataConnector.execute(query, params);
        } catch (SQLException ex) {
            throw new CatalogPersisterException(ex);
        }
    }

    /**
     * Delete the {@link CatalogObject} from the database given its ID.
     *
     * @param guid The {@link CatalogObject} ID to delete.
     * @throws CatalogPersisterException An exception ocurred while deleting.
     */
    private void deletePrirovanObject(UUID guid) throws CatalogPersisterException {
        //Parameters
        List<QueryParameter> params = new ArrayList<>();
        String query = "DELETE FROM " + catalogTableName + " WHERE guidObject = ?";
        params.add(new QueryParameter(1, ParameterType.String, guid));

        try {
            dataConnector.execute(query, params);
        } catch (SQLException ex) {
            throw new CatalogPersisterException(ex);
        }
    }

    /**
     * Delete all the references of an specified object given its ID.
     *
     * @param guid The {@link CatalogObject} ID.
     * @throws CatalogPersisterException An exception ocurred while deleting.
     */
    private void deleteReferences(UUID guid) throws CatalogPersisterException {
        //Parameters
        List<QueryParameter> params = new ArrayList<>();
        String query = "DELETE FROM " + referenceTableName + " WHERE guidObjectRef = ?";
        params.add(new QueryParameter(1, ParameterType.String, guid));

        try {
            dataConnector.execute(query, params);
        } catch (SQLException ex) {
            throw new CatalogPersisterException(ex);
        }
    }

    /**
     * Delete all the indexes for the {@link CatalogObject} given its ID to delete.
     *
     * @param guid The {@link CatalogObject} ID which indexes will be deleted.
     * @throws CatalogPersisterException An exception ocurred while deleting.
     */
    private void deleteIndexes(UUID guid) throws CatalogPersisterException {
        //Parameters
        List<QueryParameter> params = new ArrayList<>();
        // Index rows are keyed by taggedObject, which is the object's id.
        String query = "DELETE FROM " + indexTableName + " WHERE taggedObject = ?";
        params.add(new QueryParameter(1, ParameterType.String, guid));

        try {
            dataConnector.execute(query, params);
        } catch (SQLException ex) {
            throw new CatalogPersisterException(ex);
        }
    }

    /**
     * Gets the SQL native query.
     *
     * @param operatorType The {@link Operator} to compare the value.
     * @param valueType The {@link ParameterType} of value to compare.
     * @return The string query.
     */
    private String getSQLCustomQuery(Operator operatorType, ParameterType valueType, boolean includeParent, boolean withNullParent) {
        // %s is filled by the provider-specific filter from getQueryFilter. Parent conditions are
        // appended after it.
        String query = "SELECT guidObject, guidObjectParent, objName, objType, deployOnParent, mtdVersion FROM " + indexTableName + " BT INNER JOIN " + catalogTableName + " BC ON BT.taggedObject = BC.guidObject WHERE tagType = ? and %s";

        if (includeParent) {
            query += " AND guidObjectParent = ?";
        } else if (withNullParent) {
            query += " AND guidObjectParent IS NULL";
        }

        String queryFilter = getQueryFilter(operatorType, valueType, ServerType.MICROSOFTSQLSERVER);
        // The filter is passed as a format argument, not as part of the pattern. Its "%"
        // characters, as in the LIKE filter, are not read as format specifiers. The only specifier
        // in the pattern is the single %s.
        return String.format(query, queryFilter);
    }

    /**
     * Gets the Oracle native query.
     *
     * @param operatorType The {@link Operator} to compare the value.
     * @param valueType The {@link ParameterType} of value to compare.
     * @return The string query.
     */
    private String getOracleCustomQuery(Operator operatorType, ParameterType valueType, boolean includeParent, boolean withNullParent) {
        // The inner select first limits the joined rows to the requested tag. The outer filter in
        // %s then runs only on those rows, against the RES alias.
        String query = "SELECT guidObject, guidObjectParent, objName, objType, deployOnParent, mtdVersion FROM (SELECT value, guidObject, guidObjectParent, objName, objType, deployOnParent, mtdVersion FROM " + indexTableName + " BT INNER JOIN " + catalogTableName + " BC ON BT.taggedObject = BC.guidObject WHERE tagType = ?) RES WHERE %s";

        if (includeParent) {
            query += " AND guidObjectParent = ?";
        } else if (withNullParent) {
            query += " AND guidObjectParent IS NULL";
        }

        String queryFilter = getQueryFilter(operatorType, valueType, ServerType.ORACLE);
        return String.format(query, queryFilter);
    }

    /**
     * Gets the query filter for the query.
     *
     * @param operatorType The {@link Operator} to compare the value.
     * @param valueType The {@link ParameterType} of value to compare.
     * @param provider The SQL provider to use.
     * @return The string query filter.
     */
    private String getQueryFilter(Operator operatorType, ParameterType valueType, ServerType provider) {
        //Get the query filter
        String queryFilter = "";

        // Only String and Int value types produce a filter. The String type supports only Equals
        // and Contains.
        if (valueType.equals(ParameterType.String)) {

            switch (operatorType) {
                case Equals:
                    queryFilter = "value = ?";
                    break;
                case Contains:
                    queryFilter = "value LIKE ?";
                    break;
                default:
                    break;
            }
        } else if (valueType.equals(ParameterType.Int)) {
            String ope = "";
            if (provider.equals(ServerType.ORACLE)) {
                queryFilter = "TO_NUMBER(value) #operator# ?";
            } else {
                // The index value column holds text, so it is cast to a number to compare
                // numerically. For example, "10" is greater than "9" as a number but less than it
                // as a string. NUMERIC(18,4) keeps four decimal places.
                queryFilter = "CAST(value AS NUMERIC(18,4)) #operator# ?";
            }

            switch (operatorType) {
                case Equals:
                    ope = "=";
                    break;

                case GreaterThan:
                    ope = ">";
                    break;

                case LessThan:
                    ope = "<";
                    break;

                case GreaterThanOrEqualTo:
                    ope = ">=";
                    break;

                case LessThanOrEqualTo:
                    ope = "<=";
                    break;

                case NotEqualTo:
                    ope = "<>";
                    break;

                default:
                    break;
            }
            // The placeholder "#operator#" has no regex metacharacters, so replaceAll treats it
            // literally. The operator symbols inserted here contain no "$" or "\", so they are not
            // altered.
            queryFilter = queryFilter.replaceAll("#operator#", ope);
        }
        return queryFilter;
    }

    /**
     * Complete the {@link CatalogObject} information.
     * 
     * @param catalogObject The object to complete the information.
     * @param isShallowLoad Indicates if the content should be loaded
     * @throws CatalogPersisterException An exception ocurred loading the information.
     */
    private void postBuildCatalogObject(CatalogObject catalogObject, boolean isShallowLoad) throws CatalogPersisterException {
        // A shallow load skips the reference and localization lookups, so each object costs one
        // query instead of three.
        if (!isShallowLoad) {
            try {
                catalogObject.setReferences(loadReferences(catalogObject.getId()));
                catalogObject.setLocalizableProperties(loadLocalizableProperties(catalogObject.getId()));

            } catch (CatalogPersisterException ex) {
                throw new CatalogPersisterException(ex);

            } catch (LocalizationPersisterException ex) {
                throw new CatalogPersisterException("An exception ocurred while loading the localizable information for the object " + catalogObject.getId() + ".", ex);
            }
        }

        // The source tag depends only on the concrete class. A CatalogPersister marks loaded
        // objects as Catalog, and every other subclass marks them as Override. This runs for
        // shallow loads too.
        if (this instanceof CatalogPersister) {
            catalogObject.setSource(CatalogObject.Source.Catalog);
        } else {
            catalogObject.setSource(CatalogObject.Source.Override);
        }
    }

    /**
     * Gets the global object of certain type.
     * 
     * @param type The object type to search.
     * @param shallowLoad Indicates if the content should be loaded.
     * @return The result list.
     * @throws CatalogPersisterException
     * An exception ocurred while retrieving the information.
     */
    @Override
    public List<CatalogObject> loadGlobalObjectByType(ObjectType type, boolean shallowLoad) throws CatalogPersisterException {
        try {
            List<QueryParameter> params = new ArrayList<>();
            // Global objects are those with no parent. Non-shallow loads here also return
            // modifiedDate and modifiedByUser.
            String query = "SELECT guidObject, guidObjectParent, objName, " + (shallowLoad ? "" : "objContent,") + " objType, deployOnParent, modifiedDate, modifiedByUser, mtdVersion FROM "
                    + catalogTableName + " WHERE guidObjectParent IS NULL AND objType = ?";

            params.add(new QueryParameter(1, ParameterType.Int, type.getCode()));

            List<CatalogObject> objectList = dataConnector.executeQuery(query, params, CatalogObject.class);

            for (CatalogObject cObject : objectList) {
                postBuildCatalogObject(cObject, shallowLoad);
            }

            return objectList;

        } catch (SQLException ex) {
            throw new CatalogPersisterException(ex);
        }
    }

    /**
     * Loads a CatalogObject list given its type.
     * 
     * @param type The type to filter the query.
     * @param shallowLoad Indicates if the content should be loaded.
     * @return The result {@link CatalogObject} list.
     * @throws CatalogPersisterException An exception ocurred retrieving the information.
     */
    @Override
    public List<CatalogObject> loadByType(ObjectType type, boolean shallowLoad) throws CatalogPersisterException {
        try {
            List<QueryParameter> params = new ArrayList<>();
            // All objects of the type are returned, whatever their parent.
            String query = "SELECT guidObject, guidObjectParent, objName, " + (shallowLoad ? "" : "objContent,") + " objType, deployOnParent, mtdVersion FROM "
                    + catalogTableName + " WHERE objType = ?";

            params.add(new QueryParameter(1, ParameterType.Int, type.getCode()));

            List<CatalogObject> objectList = dataConnector.executeQuery(query, params, CatalogObject.class);

            for (CatalogObject cObject : objectList) {
                postBuildCatalogObject(cObject, shallowLoad);
            }

            return objectList;

        } catch (SQLException ex) {
            throw new CatalogPersisterException(ex);
        }
    }

    /**
     * Loads the content saved in the catalog for the specified object
     * 
     * @param guid The object ID.
     * @return The string content.
     * @throws CatalogPersisterException An exception ocurred while trying to load the information.
     */
    @Override
    public String loadContent(UUID guid) throws CatalogPersisterException {
        try {
            if (guid == null) {
                throw new IllegalArgumentException("GUID value cannot be null.");
            }

            // Only the content column is read, with no reference or localization lookups.
            String query = "SELECT objContent FROM " + catalogTableName + " WHERE guidObject = ?";

            // Parameters
            List<QueryParameter> params = new ArrayList<>();
            params.add(new QueryParameter(1, ParameterType.String, guid));

            List<String> objectList = dataConnector.executeQuery(query, params, String.class);

            // The result is null when no row matches the id.
            String content = null;
            if (objectList != null && objectList.size() > 0) {
                content = objectList.get(0);
            }

            return content;

        } catch (SQLException ex) {
            throw new CatalogPersisterException(ex);
        }
    }

    /**
     * Loads the localizable information saved for the object.
     *
     * @param id The object ID.
     * @return The {@link LocalizableProperty} list saved for the object.
     * @throws LocalizationPersisterException An exception ocurred loading the localizable property.
     */
    private List<LocalizableProperty> loadLocalizableProperties(UUID id) throws LocalizationPersisterException {
        List<LocalizableProperty> localizableProperties = new ArrayList<>();
        // Each property is rebuilt with the requested id as owner, keeping its uri, content and
        // override content.
        for (LocalizableProperty localization : localizationPersister.load(id)) {
            LocalizableProperty localizableProperty = new LocalizableProperty(id, localization.getUri(), localization.getContent(), localization.getOverrideContent());
            localizableProperties.add(localizableProperty);
        }

        return localizableProperties;
    }

}
