/*
 * Hands out the scope, scope-definition and scope-item-definition EJB facades by looking their
 * JNDI names up in the shared naming context. A single lazily built instance holds that context.
 * Each getter performs a fresh lookup through the enum-based switch, and naming failures surface
 * as runtime exceptions.
 */
package PriroVan.ContextManager;

import PriroVan.ContextManager.entities.BAScopeDefFacade;
import PriroVan.ContextManager.entities.BAScopeFacade;
import PriroVan.ContextManager.entities.BAScopeItemDefFacade;
import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.Util.PriroVanRuntimeException;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ContextManagerServiceLocator{

	private static ContextManagerServiceLocator instance;
	private InitialContext ic;

	private enum COMPONENT{BASCOPEDEF_FACADE, BASCOPE_FACADE, BASCOPEITEMDEF_FACADE}

	//jndis
	private static String BASCOPEDEF_FACADE_JNDI = "java:comp/env/ejb/BAScopeDefFacade";
	private static String BASCOPE_FACADE_JNDI = "java:comp/env/ejb/BAScopeFacade";
	private static String BASCOPEITEMDEF_FACADE_JNDI = "java:comp/env/ejb/BAScopeItemDefFacade";


	public static ContextManagerServiceLocator getInstance() {
		// Built on the first call and reused afterwards.
		if(ContextManagerServiceLocator.instance == null)
			ContextManagerServiceLocator.instance = new ContextManagerServiceLocator();
		return ContextManagerServiceLocator.instance;
	}

	private ContextManagerServiceLocator()
	{
		try
		{
			this.ic = PriroVanContext.getContext();
		} catch (NamingException ne)
		{
			// Failing to obtain the naming context aborts construction, so getInstance throws and
			// instance stays null until a later call succeeds.
			throw new RuntimeException(ne);
		}
	}

	private Object lookup(String jndi) throws NamingException
	{
		return this.ic.lookup(jndi);
	}

	private Object lookup(COMPONENT comp){
		Object o = null;
		try{

			// Each enum constant maps to one JNDI name; the default branch only fires for a
			// constant without its own case.
			switch(comp){
			case BASCOPEDEF_FACADE:
				o = lookup(ContextManagerServiceLocator.BASCOPEDEF_FACADE_JNDI);
				break;
			case BASCOPE_FACADE:
				o = lookup(ContextManagerServiceLocator.BASCOPE_FACADE_JNDI);
				break;
			case BASCOPEITEMDEF_FACADE:
				o = lookup(ContextManagerServiceLocator.BASCOPEITEMDEF_FACADE_JNDI);
				break;
			default:
				throw new RuntimeException("The resource "+comp+" does not exists");
			}

		}catch(NamingException ex){
			throw new PriroVanRuntimeException(ex);
		}
		return o;
	}

	public BAScopeFacade getBAScopeFacade(){
		// The looked-up object is cast to the facade type, so a name bound to another type throws
		// ClassCastException here.
		return (BAScopeFacade) lookup(COMPONENT.BASCOPE_FACADE);
	}

	public BAScopeDefFacade getBAScopeDefFacade(){
		return (BAScopeDefFacade) lookup(COMPONENT.BASCOPEDEF_FACADE);
	}

	public BAScopeItemDefFacade getBAScopeItemDefFacade(){
		return (BAScopeItemDefFacade) lookup(COMPONENT.BASCOPEITEMDEF_FACADE);
	}



}
