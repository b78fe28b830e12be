/*
 * Returns a primary key from a named database sequence only when the configured database server is
 * Oracle. For every other server type it returns null, so the caller must supply the key itself.
 */
package PriroVan.Util;

import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.configuration.ConfigurationServiceLocator;
import PriroVan.bpm.configuration.DBConfigurable;
import PriroVan.bpm.entitymanager.deploy.ServerType;

public class PKGenerator {
    
    /**
     *
     * @param sequenceName String
     * @return Integer
     */
    public static java.lang.Integer getPK(String sequenceName)
    {
        java.lang.Integer pk = null;
        ConfigurationManager configurationManager = ConfigurationServiceLocator.getInstance().getConfigurationManager();
        DBConfigurable dataBaseProperties = configurationManager.getDataBaseProperties();

        // Only Oracle uses sequence-generated keys; other databases return null
        if (dataBaseProperties.getServerType().equals(ServerType.ORACLE))
            pk = BAKeyGenerator.getKey(sequenceName);

        // Still null here unless the Oracle branch ran.
        return pk;
    }
}
