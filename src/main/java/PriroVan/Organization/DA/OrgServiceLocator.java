/*
 * Builds its single instance while the class loads, taking the naming context from
 * PriroVanContext. getOrgFacade turns the ORG_FACADE code into its JNDI name, performs a fresh
 * lookup on every call and casts the result to OrgFacade.
 */
package PriroVan.Organization.DA;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.WFES.DA.entities.OrgFacade;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Process-wide singleton that resolves the OrgFacade through JNDI from the shared PriroVan context.
 */
public class OrgServiceLocator {
	private InitialContext ic;
	private final  int ORG_FACADE = 0x27;
	private final  String ORG_FACADE_JNDI ="java:comp/env/ejb/OrgFacade";

	private static OrgServiceLocator me;

	static {
		try {
			me = new OrgServiceLocator();
		} catch (NamingException se) {
			// A naming failure here makes class initialization fail, so getInstance cannot be
			// reached in that case.
			throw new RuntimeException(se);
		}
	}

	private OrgServiceLocator() throws NamingException {
		ic = PriroVanContext.getContext();
	}

	public static OrgServiceLocator getInstance() {
		return me;
	}

	private Object lookup(String jndiName) throws NamingException {
		return ic.lookup(jndiName);
	}

	private Object lookup(int resource) {
		try {
			Object o = null;
			switch (resource){
			case ORG_FACADE: 
				o= lookup(ORG_FACADE_JNDI);
				break;
			default:
				throw new RuntimeException("The resource "
						+ resource + " does not exists");
			}
			
			return o;
		} catch (NamingException e) {
			// Only the message is kept; the NamingException is not attached as cause.
			throw new RuntimeException(e.getMessage());
		}
	}

	public OrgFacade getOrgFacade() {
		return (OrgFacade)lookup(ORG_FACADE);
	}
}
