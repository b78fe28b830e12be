/*
 * Supplies pooled connections by taking an ordinary connection from the inherited getConnection
 * and wrapping it in a PriroVanPooledConnetion.
 */
package prirovan.jdbc;

import prirovan.jdbc.logger.Log;
import prirovan.jdbc.logger.LogFactory;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

public class PrirovanConnectionPoolDataSource extends PriroVanDataSource implements
	ConnectionPoolDataSource {

	private Log log = LogFactory.getLog(PrirovanConnectionPoolDataSource.class);
	
	@Override
	public PooledConnection getPooledConnection() throws SQLException {
		log.logParameters("getPooledConnection");
		
		Connection localConnection = getConnection();
		PriroVanPooledConnetion priroVanPooledConnetion = new PriroVanPooledConnetion(
				localConnection);
		return priroVanPooledConnetion;
	}

	@Override
	public PooledConnection getPooledConnection(String user, String password)
			throws SQLException {
		// The password is masked so it never reaches the log
		log.logParameters("getPooledConnection", user, "****");
		
		// The user and password are not passed on, so the pooled connection comes from the data
		// source's own configuration.
		return getPooledConnection();
	}

}
