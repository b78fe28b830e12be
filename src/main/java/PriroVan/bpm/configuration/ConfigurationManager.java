/*
 * Local EJB contract for database properties, single-result native queries and parameter values
 * read from the database.
 */
package PriroVan.bpm.configuration;

import PriroVan.Defs.DTO.CSettingsValueDTO;

import javax.ejb.Local;

@Local
public interface ConfigurationManager {
	public DBConfigurable getDataBaseProperties();
	public <T> T executeNaviteQuery(String queryString);
	public CSettingsValueDTO[] getPrirovanParams();
}
