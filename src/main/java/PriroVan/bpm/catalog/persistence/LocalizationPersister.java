package PriroVan.bpm.catalog.persistence;

import PriroVan.bpm.catalog.LocalizableProperty;
import PriroVan.bpm.dbaccess.IDataConnector;
import PriroVan.bpm.dbaccess.ParameterType;
import PriroVan.bpm.dbaccess.QueryParameter;

import com.google.inject.Inject;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Basic Data Access Implementation for ILocalizationPersister interface.
 */
public class LocalizationPersister implements ILocalizationPersister
{
    // region Fields
    /**
     * The data connector used to do interact with data base.
     */
    private IDataConnector dataConnector;
    // endregion

    // region Constructors
    /**
     * Build a localization persister using the given dependencies.
     *
     * @param dataConnector The data connector used to do interact with data base.
     */
    @Inject
    public LocalizationPersister(IDataConnector dataConnector)
    {
        // Every query goes through this connector; whether it joins a transaction is not decided
        // here.
        this.dataConnector = dataConnector;
    }
    // endregion

    /**
    * Save or update the localized properties in the database.
    *
    * @param localization The localization to be saved.
    * @throws LocalizationPersisterException If a database error occurs.
    */
    @Override
    public void saveOrUpdate(LocalizableProperty localization) throws LocalizationPersisterException
    {
        // Both tables are always written, so content and override content must each be present and
        // non-empty before anything is touched.
        if (localization == null)
            throw new LocalizationPersisterException("Localization cannot be null.");
        if (localization.getContent() == null || localization.getContent().isEmpty())
            throw new LocalizationPersisterException("Localization content cannot be null.");
        if (localization.getOverrideContent() == null || localization.getOverrideContent().isEmpty())
            throw new LocalizationPersisterException("Localization override content cannot be null.");

        try
        {
            // Each parameter is built once and renumbered before every statement, because its
            // position differs between the count, update and insert forms.
            QueryParameter idObject = new QueryParameter("idObject", ParameterType.String, localization.getObjectId());
            QueryParameter uri = new QueryParameter("uri", ParameterType.String, localization.getUri());
            QueryParameter objContent = new QueryParameter("objContent", ParameterType.String, localization.getContent());
            QueryParameter objOverride = new QueryParameter("objOverride", ParameterType.String, localization.getOverrideContent());

            // Determine if localization exist in the database.
            idObject.setIndex(1);
            uri.setIndex(2);
            List<Integer> count = dataConnector.executeQuery(
                "SELECT COUNT(*) FROM BALOCALIZATION where idObject = ? AND uri = ?",
                Arrays.asList(idObject, uri),
                Integer.class);

            // The count query always returns one row, so index 0 exists even when there are no
            // matches.
            if (count.get(0) > 0)
            {
                // Exists. Update the existing record.

                objContent.setIndex(1);
                idObject.setIndex(2);
                uri.setIndex(3);

                dataConnector.execute("UPDATE BALOCALIZATION SET objContent = ? WHERE idObject = ? AND uri = ?", Arrays.asList(objContent, idObject, uri));
            }
            else
            {
                // Don't exists. Insert the new record.

                idObject.setIndex(1);
                uri.setIndex(2);
                objContent.setIndex(3);

                dataConnector.execute("INSERT INTO BALOCALIZATION(idObject, uri, objContent) VALUES (?, ?, ?)", Arrays.asList(idObject, uri, objContent));
            }

            // Determine if override localization exist in the database.
            idObject.setIndex(1);
            uri.setIndex(2);
            count = dataConnector.executeQuery(
                "SELECT COUNT(*) FROM BALOCALIZATIONOVERRIDE where idObject = ? AND uri = ?",
                Arrays.asList(idObject, uri),
                Integer.class);

            // The override table is handled on its own, so one table can be updated while the
            // other gets an insert.
            if (count.get(0) > 0)
            {
                // Exists. Update the override localization.

                objOverride.setIndex(1);
                idObject.setIndex(2);
                uri.setIndex(3);

                dataConnector.execute("UPDATE BALOCALIZATIONOVERRIDE SET objOverride = ? WHERE idObject = ? AND uri = ?", Arrays.asList(objOverride, idObject, uri));
            }
            else
            {
                // Don't exists. Insert the new localization.

                idObject.setIndex(1);
                uri.setIndex(2);
                objOverride.setIndex(3);

                dataConnector.execute("INSERT INTO BALOCALIZATIONOVERRIDE(idObject, uri, objOverride) VALUES (?, ?, ?)", Arrays.asList(idObject, uri, objOverride));
            }
        }
        catch (SQLException ex)
        {
            // If the override step fails, the base row may already have been written, because the
            // two tables are written separately.
            throw new LocalizationPersisterException("A database exception ocurred while saving the localizable property.", ex);
        }
    }

    /**
     * Save or update all the localizations given.
     * 
     * @param localizations The localizations to save or update.
     * @throws LocalizationPersisterException If a database error occurs.
     */
    @Override
    public void saveOrUpdate(List<LocalizableProperty> localizations) throws LocalizationPersisterException
    {
        // A null list throws NullPointerException. Items are saved one by one, so an invalid item
        // stops the loop after earlier items were already stored.
        for (LocalizableProperty property : localizations)
        {
            // Each item goes through the single-item checks, so a null item or one with empty
            // content fails here.
            this.saveOrUpdate(property);
        }
    }

    /**
     * Updated an existing localization.
     * 
     * @param localization The updated localization.
     * @throws PriroVan.bpm.catalog.persistence.LocalizationPersisterException If a database error occurs.
     */
    @Override
    public void update(LocalizableProperty localization) throws LocalizationPersisterException
    {
        // The override content is not checked here, unlike in saveOrUpdate, so a null override is
        // written as-is.
        if (localization == null)
            throw new LocalizationPersisterException("Localization cannot be null.");
        if (localization.getContent() == null || localization.getContent().isEmpty())
            throw new LocalizationPersisterException("Localization content cannot be null.");

        try
        {
            QueryParameter idObject = new QueryParameter("idObject", ParameterType.String, localization.getObjectId());
            QueryParameter uri = new QueryParameter("uri", ParameterType.String, localization.getUri());
            QueryParameter objContent = new QueryParameter("objContent", ParameterType.String, localization.getContent());
            QueryParameter objOverride = new QueryParameter("objOverride", ParameterType.String, localization.getOverrideContent());

            // Update the localization.
            objContent.setIndex(1);
            idObject.setIndex(2);
            uri.setIndex(3);

            dataConnector.execute("UPDATE BALOCALIZATION SET objContent = ? WHERE idObject = ? AND uri = ?", Arrays.asList(objContent, idObject, uri));

            // Update the override localization.
            objOverride.setIndex(1);

            dataConnector.execute("UPDATE BALOCALIZATIONOVERRIDE SET objOverride = ? WHERE idObject = ? AND uri = ?", Arrays.asList(objOverride, idObject, uri));
        }
        catch (SQLException ex)
        {
            throw new LocalizationPersisterException("An exception ocurred while updating the localizable property.", ex);
        }
    }

    /**
     * Load an specific property of an object with specific identifier.
     * 
     * @param idObject The identifier of the object.
     * @param uri The property name without spaces or different character and using dots for collections.
     * @return The localization with the propety content.
     * @throws LocalizationPersisterException If a database error occurs.
     */
    @Override
    public LocalizableProperty load(UUID idObject, String uri) throws LocalizationPersisterException
    {
        if (idObject == null)
            throw new LocalizationPersisterException("Object id cannot be null.");
        if (uri == null || uri.isEmpty())
            throw new LocalizationPersisterException("URI cannot be empty nor null.");

        try
        {
            // The UUID is passed in text form, matching how saveOrUpdate binds the object id as a
            // String.
            QueryParameter idObjectParam = new QueryParameter(1, ParameterType.String, idObject.toString());
            QueryParameter uriParam = new QueryParameter(2, ParameterType.String, uri);

            // The LEFT JOIN still returns a base row that has no override, with objOverride empty,
            // and an override row without a base row is never returned.
            String query = "SELECT BL.idObject, BL.uri, BL.objContent, BLO.objOverride FROM BALOCALIZATION BL LEFT JOIN BALOCALIZATIONOVERRIDE BLO ON BL.idObject = BLO.idObject AND BL.uri = BLO.uri WHERE BL.idObject = ? and BL.uri = ?";
            
            List<LocalizableProperty> ret = dataConnector.executeQuery(query, Arrays.asList(idObjectParam, uriParam), LocalizableProperty.class);
            // Returns null when there is no base row, not an exception, and if more than one row
            // matches only the first is kept.
            return !ret.isEmpty() ? ret.get(0) : null;
        }
        catch (SQLException ex)
        {
            throw new LocalizationPersisterException("An exception ocurred while trying to load the object with id " + idObject + ".", ex);
        }
    }

    /**
     * Load all the localized properties of an object with specific identifier.
     * 
     * @param idObject The identifier of the object.
     * @return The list of localizations of the object with the given identifier.
     * @throws LocalizationPersisterException If a database error occurs.
     */
    @Override
    public List<LocalizableProperty> load(UUID idObject) throws LocalizationPersisterException
    {
        if (idObject == null)
            throw new LocalizationPersisterException("Object id cannot be null.");

        try
        {
            QueryParameter idObjectParam = new QueryParameter(1, ParameterType.String, idObject.toString());

            String query = "SELECT BL.idObject, BL.uri, BL.objContent, BLO.objOverride FROM BALOCALIZATION BL LEFT JOIN BALOCALIZATIONOVERRIDE BLO ON BL.idObject = BLO.idObject AND BL.uri = BLO.uri WHERE BL.idObject = ?";
            
            // Returns an empty list when the object has no base rows.
            return dataConnector.executeQuery(query, Arrays.asList(idObjectParam), LocalizableProperty.class);
        }
        catch (SQLException ex)
        {
            throw new LocalizationPersisterException("An exception ocurred while trying to load the object with id " + idObject + ".", ex);
        }
    }

    /**
     * Delete the localization with the given identifier and uri.
     * 
     * @param idObject The identifier of the object.
     * @param uri The uri of the propery to delete.
     * @throws LocalizationPersisterException If a database error occurs.
     */
    @Override
    public void delete(UUID idObject, String uri) throws LocalizationPersisterException
    {
        if (idObject == null)
            throw new LocalizationPersisterException("Object id cannot be null.");
        if (uri == null || uri.isEmpty())
            throw new LocalizationPersisterException("URI cannot be empty nor null.");

        try
        {
            QueryParameter idObjectParam = new QueryParameter(1, ParameterType.String, idObject.toString());
            QueryParameter uriParam = new QueryParameter(2, ParameterType.String, uri);

            // The same list serves both deletes because both statements bind idObject=1 and uri=2.
            List<QueryParameter> params = Arrays.asList(idObjectParam, uriParam);

            // The two deletes run separately, so a failure on the second leaves the base row
            // already removed.
            dataConnector.execute("DELETE FROM BALOCALIZATION WHERE idObject = ? and uri = ?", params);
            dataConnector.execute("DELETE FROM BALOCALIZATIONOVERRIDE WHERE idObject = ? AND uri = ?", params);
        }
        catch (SQLException ex)
        {
            throw new LocalizationPersisterException("An exception ocurred while trying to load the object with id " + idObject + ".", ex);
        }
    }

    /**
     * Delete all localizations for the given object.
     * 
     * @param idObject The identifier of the object.
     * @throws LocalizationPersisterException If a database error occurs.
     */
    @Override
    public void delete(UUID idObject) throws LocalizationPersisterException
    {
        if (idObject == null)
            throw new LocalizationPersisterException("Object id cannot be null.");

        try
        {
            QueryParameter idObjectParam = new QueryParameter(1, ParameterType.String, idObject.toString());

            List<QueryParameter> params = Arrays.asList(idObjectParam);

            // Removes every uri for the object from both tables; an object with no rows is not an
            // error.
            dataConnector.execute("DELETE FROM BALOCALIZATION WHERE idObject = ?", params);
            dataConnector.execute("DELETE FROM BALOCALIZATIONOVERRIDE WHERE idObject = ?", params);
        }
        catch (SQLException ex)
        {
            throw new LocalizationPersisterException("An exception ocurred while trying to load the object with id " + idObject + ".", ex);
        }
    }
}
