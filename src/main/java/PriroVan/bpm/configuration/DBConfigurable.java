package PriroVan.bpm.configuration;

import PriroVan.bpm.entitymanager.deploy.ServerType;

import java.io.Serializable;

/**
 * Abstract class supporting methods for retreaving specific data information from specific data bases
 */
public abstract class DBConfigurable implements Serializable
{

    /**
     * Gets the abstract DB property
     * @param propertyName name of the property
     * @return property
     */
    public abstract Object getDataBaseProperty(String propertyName);
    
    /**
     * Verify if the DB treats column names as case sensitive
     * @return a boolean value
     */
    public boolean areColumnNamesCaseSensitive(){
    	// Throws NullPointerException if an implementation lacks this property.
    	return getDataBaseProperty("ColumnNameCaseSensitive").toString().equalsIgnoreCase("true");
    }
    
    /**
     * Gets the type of the DB provider
     * @return ServerType of the DB provider
     */
    public abstract ServerType getServerType();
}
