package PriroVan.bpm.catalog.persistence;

import PriroVan.bpm.catalog.LocalizableProperty;

import java.util.List;
import java.util.UUID;

/**
 * Implements all methods to interact with the database to save a
 * localization.
 */
public interface ILocalizationPersister
{
    /**
     * Save or update the localized properties in the database.
     * 
     * @param localization The localization to be saved.
     * @throws LocalizationPersisterException If a database error occurs.
     */
    public void saveOrUpdate(LocalizableProperty localization) throws LocalizationPersisterException;
    
    /**
     * Save or update all the localizations given.
     * 
     * @param localizations The localizations to save or update.
     * @throws LocalizationPersisterException If a database error occurs.
     */
    public void saveOrUpdate(List<LocalizableProperty> localizations) throws LocalizationPersisterException;
    
    /**
     * Updated an existing localization.
     * 
     * @param localization The updated localization.
     * @throws PriroVan.bpm.catalog.persistence.LocalizationPersisterException If a database error occurs.
     */
    public void update(LocalizableProperty localization) throws LocalizationPersisterException;
    
    /**
     * Load an specific property of an object with specific identifier.
     * 
     * @param idObject The identifier of the object.
     * @param uri The property name without spaces or different character and using dots for collections.
     * @return The localization with the propety content.
     * @throws LocalizationPersisterException If a database error occurs.
     */
    public LocalizableProperty load(UUID idObject, String uri) throws LocalizationPersisterException;
    
    /**
     * Load all the localized properties of an object with specific identifier.
     * 
     * @param idObject The identifier of the object.
     * @return The list of localizations of the object with the given identifier.
     * @throws LocalizationPersisterException If a database error occurs.
     */
    public List<LocalizableProperty> load(UUID idObject) throws LocalizationPersisterException;
    
    /**
     * Delete the localization with the given identifier and uri.
     * 
     * @param idObject The identifier of the object.
     * @param uri The uri of the propery to delete.
     * @throws LocalizationPersisterException If a database error occurs.
     */
    public void delete(UUID idObject, String uri) throws LocalizationPersisterException;
    
    /**
     * Delete all localizations for the given object.
     * 
     * @param idObject The identifier of the object.
     * @throws LocalizationPersisterException If a database error occurs.
     */
    public void delete(UUID idObject) throws LocalizationPersisterException;
}
