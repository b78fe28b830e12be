/*
 * Base for per-engine property tables read by string key, plus the engine's ServerType.
 */
package PriroVan.entitygenerator.persistence.configuration;

import PriroVan.entitygenerator.persistence.defs.ServerType;

import java.io.Serializable;

public abstract class DBConfigurable implements Serializable {

	public abstract Object getDataBaseProperty(String keyProperty);

    public boolean areColumnNamesCaseSensitive() {
        // Requires a ColumnNameCaseSensitive entry; only the text "true", in any letter case,
        // gives true.
        return getDataBaseProperty("ColumnNameCaseSensitive").toString().equalsIgnoreCase("true");
    }

    public abstract ServerType getServerType();
}
