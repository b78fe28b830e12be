/*
 * Reads and writes the BACacheSync table, which serves as a shared, ordered log of cache commands
 * identified by idBACacheSync. Callers append commands, ask for the current highest id, and then
 * fetch only the rows written after an id they already hold. All database work goes through a
 * DataConnector taken from InjectorFactory when the object is built. Every SQLException is
 * rethrown as an unchecked RuntimeException.
 */
package PriroVan.Cache;

import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.configuration.ConfigurationServiceLocator;
import PriroVan.bpm.configuration.DBConfigurable;
import PriroVan.bpm.dbaccess.DataConnector;
import PriroVan.bpm.dbaccess.ParameterType;
import PriroVan.bpm.dbaccess.QueryParameter;
import PriroVan.bpm.entitymanager.deploy.ServerType;
import PriroVan.bpm.injector.InjectorFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PrirovanCacheDBSync {

	private DataConnector connector;

	public PrirovanCacheDBSync() {
		connector = InjectorFactory.getInstance().get(DataConnector.class);
	}

	/**
	 * Returns rows whose id is strictly greater than lastId, in ascending id order, so callers can
	 * apply them in the order they were written. For example, lastId 5 returns rows 6, 7 and so
	 * on.
	 */
	public List<CacheSync> getLastOperations(int lastId) {

		List<CacheSync> result = null;

		try {

			String sql = "select * from BACacheSync WHERE idBACacheSync > ? order by idBACacheSync ASC";
			List<QueryParameter> params = new ArrayList<QueryParameter>();
			params.add(new QueryParameter(1, ParameterType.Int, lastId));
			result = connector.executeQuery(sql, params, CacheSync.class);
		} catch (SQLException ex) {
			throw new RuntimeException(ex);
		}

		return result;
	}

	public int getLastId() {

		try {

			String sql = "select max(idBACacheSync) from BACacheSync";
			List<Number> result = connector.executeQuery(sql, null, Number.class);

			// MAX over an empty table yields one null value, so the null check makes an empty log
			// return 0.
			if (result != null && result.size() > 0 && result.get(0) != null)
				return result.get(0).intValue();
			else
				return 0;
		} catch (SQLException ex) {
			throw new RuntimeException(ex);
		}
	}

	public void insertCacheCommand(String command, String prefix, String key) {

		try {

			List<QueryParameter> params = new ArrayList<QueryParameter>();
			StringBuilder sql = new StringBuilder("INSERT INTO BACacheSync ");
			
			ConfigurationManager configurationManager = ConfigurationServiceLocator.getInstance().getConfigurationManager();
	        DBConfigurable dataBaseProperties = configurationManager.getDataBaseProperties();
	                
	        // On Oracle the id column is filled explicitly from BAKeyGenerator.getKey, which
	        // shifts the command, prefix and key to parameters 2 to 4. Other servers omit the
	        // column, so the database supplies the id.
	        if (dataBaseProperties.getServerType().equals(ServerType.ORACLE)) {
	        	
	            sql.append("(idBACacheSync, cscommand, csprefix, cskey) VALUES (?, ?, ?, ?) ");    
	            params.add(new QueryParameter(1, ParameterType.Int, BAKeyGenerator.getKey("BACacheSync")));
	            params.add(new QueryParameter(2, ParameterType.String, command));
	            params.add(new QueryParameter(3, ParameterType.String, prefix));
	            params.add(new QueryParameter(4, ParameterType.String, key));
	        }
	        else {
	        	
	        	sql.append("(cscommand, csprefix, cskey) VALUES (?, ?, ?) ");    
	            params.add(new QueryParameter(1, ParameterType.String, command));
	            params.add(new QueryParameter(2, ParameterType.String, prefix));
	            params.add(new QueryParameter(3, ParameterType.String, key)); 
	        }

			connector.execute(sql.toString(), params);
		} catch (SQLException ex) {
			throw new RuntimeException(ex);
		}
	}
}
