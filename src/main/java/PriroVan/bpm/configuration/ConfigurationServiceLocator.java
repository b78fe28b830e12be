package PriroVan.bpm.configuration;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.bpm.configuration.entities.EnvParamValueInterfaceFacade;
import PriroVan.bpm.trace.entities.BATraceFacade;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Implementation of configuration service locator to abstract lookup and services retrieval of JNDI
 * Use this class instead names and lookups to retrieve services references
 * 
 */
public class ConfigurationServiceLocator
{

	private InitialContext ic;

	/**
	 * Reference to the bean ConfigurationManager
	 */
	public final String CONFIGURATIONMANAGER_JNDI = "java:comp/env/ejb/ConfigurationManager";
	/**
	 * These are resolved relative to the InitialContext returned by PriroVanContext.
	 */
	public final String ENVPARAMVALUEINT_JNDI = "java:comp/env/ejb/EnvParamValueInterfaceFacade";
	/**
	 * Unlike the others, this is a bare name without the java:comp/env prefix.
	 */
	public final String DATASOURCE_JNDI = "PriroVanJava";

	/**
	 * Reference to BATraceFacade
	 */
	private final String BATRACE_FACADE_JNDI = "java:comp/env/ejb/BATraceFacade";

	public static ConfigurationServiceLocator getInstance()
	{
		// The instance is built eagerly at class load, so a naming failure there surfaces as an
		// ExceptionInInitializerError.
		return me;
	}

	/**
	 * Locator initialization to retrieve initial context
	 * 
	 * @throws RuntimeException
	 *             For initializing error
	 */
	private ConfigurationServiceLocator() 
	{
		try
		{
			this.ic = PriroVanContext.getContext();
		}
		catch (NamingException ne)
		{
			throw new RuntimeException(ne);
		}
	}

	/**
	 * Method used to locate a reference in the Naming server (JNDI)
	 * 
	 * @param jndiName
	 *            Jndi name location
	 * @return Requested service instance
	 * @throws RuntimeException
	 *             For any naming error
	 */
	private Object lookup(String jndiName)
	{
		try
		{
			return this.ic.lookup(jndiName);
		}
		catch (NamingException ex)
		{
			// Naming errors are rethrown unchecked, so callers do not declare NamingException.
			throw new RuntimeException(ex);
		}
	}

	//*******************************************************************************
	//******************** Define all getXXXX method *******************************
	//	These method return a reference to each service of prirovan
	//*******************************************************************************

	public ConfigurationManager getConfigurationManager()
	{
		// A new lookup runs on every call; references are not cached.
		return (ConfigurationManager) this.lookup(this.CONFIGURATIONMANAGER_JNDI);
	}
	
	public EnvParamValueInterfaceFacade getEnvParamValueInt()
	{
		return (EnvParamValueInterfaceFacade) this.lookup(this.ENVPARAMVALUEINT_JNDI);
	}

	public DataSource getDataSource()
	{
		return (DataSource) this.lookup(this.DATASOURCE_JNDI);
	}
	public BATraceFacade getBATraceFacade()
	{
		return (BATraceFacade) this.lookup(this.BATRACE_FACADE_JNDI);
	}

	//******************* Singleton instance **************
	private static ConfigurationServiceLocator me = new ConfigurationServiceLocator();
}
