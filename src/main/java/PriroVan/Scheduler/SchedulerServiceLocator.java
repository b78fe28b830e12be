package PriroVan.Scheduler;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * The singleton that will be used to instanciate and cache the jndi names to be used in order to
 * resolve the resources, this object provides a reference to all the needed interfaces
 */

public class SchedulerServiceLocator {

	/**
	 * The instance is created and read inside a class lock. volatile makes the instance visible to
	 * threads once it is assigned.
	 */
	private static volatile SchedulerServiceLocator instance;
	private InitialContext ic;

	private enum COMPONENT {
		CJOBTRANSACTION
	};

	private static String CJOBTRANSACTION_JNDI = "java:comp/env/ejb/CJobTransaction";

	public static SchedulerServiceLocator getInstance(){
		synchronized (SchedulerServiceLocator.class) {
			if(instance == null)
				instance = new SchedulerServiceLocator();
		}
		return instance;
	}

	private SchedulerServiceLocator(){
		try{
			ic = new InitialContext();
		}catch(NamingException ne){
			// Naming errors are wrapped unchecked, so getInstance fails with a RuntimeException
			// whenever the JNDI context can't be created.
			throw new RuntimeException(ne);
		}
	}

	private Object lookup(String jndi) throws NamingException{
		return ic.lookup(jndi);
	}

	/**
	 * Each call does a fresh JNDI lookup, because the result is not cached. A NamingException is
	 * rethrown wrapped in a RuntimeException.
	 */
	private Object lookup(COMPONENT comp){
		try{
			Object o = null;
			switch(comp){
			case CJOBTRANSACTION : {
				o = lookup(CJOBTRANSACTION_JNDI);
				break;
			}
			default  : {
				throw new RuntimeException("The resource " + comp + " does not exist.");
			}
			}
			return o;
		} catch(NamingException ex){
			throw new RuntimeException(ex);
		}
	}

	public ICJobTransaction getCJobTransaction(){
		return (ICJobTransaction)lookup(COMPONENT.CJOBTRANSACTION);
	}
}
