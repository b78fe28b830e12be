/*
 * Picks the property set for the engine name stored in DataManager: ServerType.getServerType
 * matches that name against vendor patterns, and SQL Server or Oracle yield their property
 * classes.
 */
package PriroVan.entitygenerator.persistence.configuration;

import PriroVan.entitygenerator.persistence.DataManager;
import PriroVan.entitygenerator.persistence.defs.ServerType;

public class ConfigurationManagerBean implements ConfigurationManager {

    public ConfigurationManagerBean() {
    }

    @Override
    public DBConfigurable getDataBaseProperties() {

        ServerType type = ServerType.getServerType(DataManager.getInstance()
            .getEngine());

        DBConfigurable reference = null;
        switch (type) {
        case MICROSOFTSQLSERVER:
            reference = new MSQLDataBaseProperties();
            break;
        case ORACLE:
            reference = new OracleDataBaseProperties();
            break;
        default:
            // Every other ServerType, even a matched one, has no property class here, so the
            // lookup fails.
            throw new RuntimeException("Invalid data base properties source");
        }

        return reference;
    }
}
