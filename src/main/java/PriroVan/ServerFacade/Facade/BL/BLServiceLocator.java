/*
 * Hands out the authentication business component by looking it up through one shared JNDI
 * InitialContext. getInstance builds the single locator lazily, and getBLAuthentication maps a
 * COMPONENT value to its JNDI name, looks it up and casts the result to IBLAuthentication. Naming
 * failures surface as RuntimeException.
 */
package PriroVan.ServerFacade.Facade.BL;

import PriroVan.Defs.IBLAuthentication;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class BLServiceLocator {

	private enum COMPONENT {
		CBLAUTHENTICATION
	}
	
	private static volatile BLServiceLocator	instance		= null;
	private InitialContext						ic				= null;

	private static String CBLAUTHENTICATION_JNDI = "java:comp/env/ejb/CBLAuthentication";
	
	public static BLServiceLocator getInstance() {
		// Every call takes the class lock, so racing first callers still create only one locator.
		synchronized (BLServiceLocator.class) {
			if (instance == null) {
				instance = new BLServiceLocator();
			}
		}
		return instance;
	}

	private BLServiceLocator() {
		try {
			ic = new InitialContext();
		} catch (NamingException ne) {
			throw new RuntimeException(ne);
		}
	}

	private Object lookup(String jndi) throws NamingException {
		return ic.lookup(jndi);
	}

	private Object lookup(COMPONENT comp) {
		try {
			Object o;
			switch (comp) {
				case CBLAUTHENTICATION:
					o = lookup(CBLAUTHENTICATION_JNDI);
					break;
				// Reached only by a COMPONENT constant with no case above; it fails here instead
				// of returning null.
				default:
					throw new RuntimeException("The resource " + comp + " does not exist.");
			}
			return o;
		} catch (NamingException ex) {
			throw new RuntimeException(ex);
		}
	}

	public IBLAuthentication getBLAuthentication() {
		return (IBLAuthentication) lookup((COMPONENT.CBLAUTHENTICATION));
	}

}
