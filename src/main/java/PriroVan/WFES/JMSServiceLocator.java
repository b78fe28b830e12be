/*
 * Locates the asynchronous JMS queue and its connection factory through JNDI. A single instance is
 * built in the static initializer from PriroVanContext's InitialContext, and a NamingException
 * there is rethrown unchecked, so class initialization fails. Each getter maps an int resource
 * code to a JNDI name and performs a new lookup on every call, logging arguments and results.
 */
package PriroVan.WFES;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import javax.jms.ConnectionFactory;
import javax.jms.Queue;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class JMSServiceLocator
{
	
	private InitialContext ic;
	public final int JMSASYNCBEAN = 1;
	public final int CONNECTIONFACTORY = 2;


	public final String JMSASYNCBEAN_JNDI = "jms/AsyncController";
	public final String CONNECTIONFACTORY_JNDI = "AsyncControllerFactory";
	private static JMSServiceLocator me ;
	private Logger log =LoggerFactory.getLogger(JMSServiceLocator.class);
	
	static {
		try
		{
			me = new JMSServiceLocator();
		}
		catch (NamingException se)
		{
			throw new RuntimeException(se);
		}
	}

	public static JMSServiceLocator getInstance()
	{
		return me;
	}

	private JMSServiceLocator() throws NamingException
	{
		ic = PriroVanContext.getContext();
	}

	private Object lookup(String jndiName) throws NamingException
	{
		log.logParameters("lookup", new Object[]{jndiName});
		Object ret = null;
		ret = ic.lookup(jndiName);
		
		log.logReturnValue("lookup", ret);
		return ret;
	}

	/**
	 * The code fields are constant variables, so they work as case labels; an unknown code or a
	 * naming failure surfaces as a RuntimeException.
	 */
	private Object lookup(int resource)
	{
		log.logParameters("lookup", new Object[]{Integer.valueOf(resource)});
		Object ret = null;
		try
		{
			switch (resource)
			{
				case JMSASYNCBEAN:
					ret = lookup(JMSASYNCBEAN_JNDI);
					break;
				case CONNECTIONFACTORY:
					ret = lookup(CONNECTIONFACTORY_JNDI);
					break;
				default:
					throw new RuntimeException("The resource " + resource + " does not exists");
			}
		}
		catch (NamingException e)
		{
			throw new RuntimeException(e.getMessage());
		}
		log.logReturnValue("lookup", ret);
		return ret;
		
	}

	public Queue getAsyncQueue()
	{
		// The result is cast, so an object of another type bound under that name fails with
		// ClassCastException.
		return (Queue) lookup(JMSASYNCBEAN);
	}

	public ConnectionFactory getAsyncQueueFactory()
	{
		return (ConnectionFactory) lookup(CONNECTIONFACTORY);
	}

}
