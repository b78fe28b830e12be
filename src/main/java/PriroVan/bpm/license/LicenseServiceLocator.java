/*
 * Process-wide singleton that resolves the license manager EJB through JNDI. The instance is built
 * once in a static initializer, and a NamingException at that point fails class initialization.
 * Each getLicenseManager call does a fresh lookup with no caching. An unknown resource id throws a
 * RuntimeException, and a naming failure is rethrown as PriroVanRuntimeException carrying only the
 * message.
 */
package PriroVan.bpm.license;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.Util.PriroVanRuntimeException;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class LicenseServiceLocator {

	private InitialContext ic;

	public final int LICENSEMANAGER = 1;
	public final String LICENSEMANAGER_JNDI = "java:comp/env/ejb/LicenseManager";

	private static LicenseServiceLocator me;

	
	static {
		try {
			me = new LicenseServiceLocator();
		} catch (NamingException se) {
			throw new RuntimeException(se);
		}
	}

	private LicenseServiceLocator() throws NamingException {
		ic = PriroVanContext.getContext();
	}

	public static LicenseServiceLocator getInstance() {
		return me;
	}
		
	private Object lookup(String jndiName) throws NamingException {
		return ic.lookup(jndiName);
	}

	private Object lookup(int resource) {
		try {
			Object o;
			switch (resource) {
			case LICENSEMANAGER:
				o = lookup(LICENSEMANAGER_JNDI);
				break;
			default:
				throw new RuntimeException("The resource " + resource + " does not exists");
			}
			return o;
		} catch (NamingException e) {
			throw new PriroVanRuntimeException(e.getMessage());
		}
	}
	
	/**
     * Obtiene el BO Gestor de Licesias
     *
     * @return LicenseManager 
     */
	public LicenseManager getLicenseManager() {
		return (LicenseManager) lookup(LICENSEMANAGER);
	}
}
