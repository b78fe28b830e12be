/*
 * Stateless bean with three jobs: detect the database product behind the injected datasource and
 * return the matching property set, run native queries through the render persistence unit, and
 * pass parameter requests on to the configuration manager in the PriroVan.Configuration package.
 * getDataBaseProperties calls getServerType, which opens a connection only to read the product
 * name from its metadata. It then maps that server type to MSQLDataBaseProperties or
 * OracleDataBaseProperties.
 */
package PriroVan.bpm.configuration;

import PriroVan.Defs.DTO.CSettingsValueDTO;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.entitymanager.deploy.ServerType;

import java.sql.Connection;
import java.sql.SQLException;

import javax.annotation.Resource;
import javax.ejb.EJBException;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.sql.DataSource;

 /**
  *<p>
  * This Session Bean implementation class ConfigurationManagerBean
  *
  *</p>
  */
@Stateless(name="ConfigurationManagerBean")
@Resource(name = "PriroVanJava", type = DataSource.class, authenticationType = Resource.AuthenticationType.CONTAINER, shareable = true, mappedName = "PriroVanJava")
public class ConfigurationManagerBean implements ConfigurationManager  {

	@PersistenceContext(unitName="PriroVan.RenderPU")
	private EntityManager em;

	
	/**
	 * Logger for Class
	 */
	private Logger log = LoggerFactory.getLogger(ConfigurationManagerBean.class);
	
	/**
	 * Resolved datasource for database access
	 */
	@Resource(name = "PriroVanJava", type = DataSource.class, authenticationType = Resource.AuthenticationType.CONTAINER, shareable = true, mappedName = "PriroVanJava")
	private DataSource dataSource;
	
	/**
	 * Determines the database server type from the datasource metadata
	 */
	private ServerType getServerType(){
		log.logParameters("getServerType");
		
		Connection connection = null;
		String dbProductName = null;
		try {
			// A connection is borrowed from the datasource on every call and the detected type is
			// not cached, so each getDataBaseProperties call repeats this lookup.
			connection = dataSource.getConnection();
			dbProductName = connection.getMetaData().getDatabaseProductName();
			connection.close();
			
			// ServerType turns the product name string into a server type; any SQL failure above
			// surfaces to the caller as EJBException.
			ServerType serverType = ServerType.getServerType(dbProductName);
			
			log.logReturnValue("getServerType", serverType);
			return serverType;
		} catch (SQLException e) {
			throw new EJBException(e);
		} finally {
			if(connection != null) {
				try {
					connection.close();
				} catch (SQLException e) {
					throw new EJBException(e);
				}
			}
		}
	}

	
	/**
	 * Get reference to DataBaseproperties for environment
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public DBConfigurable getDataBaseProperties() {
		log.logParameters("getDataBaseProperties");
		
		ServerType type = this.getServerType();
		DBConfigurable reference = null;

		// Only MICROSOFTSQLSERVER and ORACLE are supported; any other detected type ends in a
		// RuntimeException, so callers never receive null.
		switch (type) {
		case MICROSOFTSQLSERVER:
			reference = new MSQLDataBaseProperties();
			break;
		case ORACLE:
			reference = new OracleDataBaseProperties();
			break;
		default:
			throw new RuntimeException("Invalid data base properties source");			
		}

		log.logReturnValue("getDataBaseProperties", reference);
		return reference;
	}

	/**
	 * Executes a native query and returns its single result
	 * 
	 * @param queryString
	 * @return the single result, or null if the query fails
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public <T> T executeNaviteQuery(String queryString) {
		try {
			Query query = em.createNativeQuery(queryString);
			// The cast to T is erased, so a result of the wrong type is not caught here but fails
			// with ClassCastException where the caller assigns it.
			return (T) query.getSingleResult();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Get parameters from PrirovanParams table
	 */
	@Override
	public CSettingsValueDTO[] getPrirovanParams() {
		// Fully qualified because it calls the ConfigurationManager in the PriroVan.Configuration
		// package, whose name clashes with this interface.
		return PriroVan.Configuration.ConfigurationManager.getConfigurationManager().GetParameters();	
	}
}
