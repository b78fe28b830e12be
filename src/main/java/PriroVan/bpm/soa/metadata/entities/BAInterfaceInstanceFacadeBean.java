/*
 * Stateless EJB that reads BAInterfaceInstance rows through the "PriroVan.RenderPU" persistence
 * context, by key, in full, and by guid through the entity's named query. findConnectionInfo loads
 * an instance, takes its parent interface's id, and fetches that interface's current environment
 * parameter values from the facade returned by WorkFlowServiceLocator. It then copies recognised
 * parameter names into a ConnectionInfo, decrypting the password.
 */
package PriroVan.bpm.soa.metadata.entities;

import PriroVan.Util.PasswordEncrypter;
import PriroVan.WFES.DA.WorkFlowServiceLocator;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Declares a reference to the environment parameter facade; findConnectionInfo itself obtains that
 * facade through WorkFlowServiceLocator, not through an injected field.
 */
@Stateless(name = "BAInterfaceInstanceFacadeBean")
@EJBs({ 
 @EJB(name = "ejb/BAEnvParamValueIntFacade", beanInterface = BAEnvParamValueIntFacade.class)
})
public class BAInterfaceInstanceFacadeBean implements BAInterfaceInstanceFacade {
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    @Override
    public BAInterfaceInstance find(Object id) {
        // EntityManager.find returns null when no row has this key.
        return em.find(BAInterfaceInstance.class, id);
    }

    @Override
    public List<BAInterfaceInstance> findAll() {
        // Unfiltered JPQL over every row, returned as an unchecked raw list.
        return em.createQuery("select object(o) from BAInterfaceInstance as o").getResultList();
    }
 
    /**
     * Get the connection information from the current environment parameters
     * of the interface associated with the given interface instance.
     * @param id The InterfaceInstance ID
     * @return The Connection information
     */
    @Override
    public ConnectionInfo findConnectionInfo (final Object id) {
        
        // Created before the lookup, so an unknown id yields an empty ConnectionInfo rather than
        // null.
        final ConnectionInfo connInfo = new ConnectionInfo();
        final BAInterfaceInstance baInt = find(id);
        
        if (baInt != null) {
            String name = null;
            String value = null;
            BAEnvParamInt param = null;
            final BAEnvParamValueIntFacade facade = WorkFlowServiceLocator.getInstance().getBAEnvParamValueIntFacade();
            // Values are fetched for the parent interface's key, not for the instance key passed
            // in.
            final List<BAEnvParamValueInt> paramValues = facade
                    .findCurrentByInterface(baInt.getIdInterface().getIdInterface());
        
            for (final BAEnvParamValueInt paramValue : paramValues) {
            	
                param = paramValue.getIdEnvParamInt();
                name = param.getParamName();
                value = paramValue.getParamValue();

                // Names match ignoring case, and names not listed are skipped. If a name appears
                // twice, the later value overwrites the earlier one.
                if (name.equalsIgnoreCase("WSURL")) {
                    connInfo.setWsdlURL(value);
                }
                else if (name.equalsIgnoreCase("WSMETHOD")) {
                    value = value.replaceAll("\\_", ""); //kill underscores.
                    connInfo.setMethodName(value);
                }
                else if (name.equalsIgnoreCase("WSUSERNAME")) {
                    // A blank or null user name leaves the ConnectionInfo's user name untouched.
                    if (value != null && value.trim().length() > 0) {
                        connInfo.setUserName(value);
                    }
                }
                else if (name.equalsIgnoreCase("WSPASSWORD")) {
                	// Only a non-blank value is decrypted. Unlike the user name and domain
                	// branches, a null or blank password is still passed to setPassword unchanged.
                	final PasswordEncrypter pwdUtil = new PasswordEncrypter();
                    if (value != null && value.trim().length() > 0) {
                        value = pwdUtil.decrypt(value);
                    }
                    connInfo.setPassword(value);
                }
                else if (name.equalsIgnoreCase("WSDOMAIN")) {
                    if (value != null && value.trim().length() > 0) {
                        connInfo.setDomain(value);
                    }
                }
            }
        }
        return connInfo;
    }

	@Override
	public BAInterfaceInstance findByGuid(String guid) {
		BAInterfaceInstance interfaceInstance = null;
		// Binds the query's ":guid" parameter declared on the entity.
		Query query = this.em.createNamedQuery("BAInterfaceInstance.findByGuidBAInterfaceInstance");
		query.setParameter("guid", guid);
		// No match leaves the result null; more than one match raises IllegalStateException naming
		// the guid.
		try {
			interfaceInstance = (BAInterfaceInstance) query.getSingleResult();
		} catch (NoResultException ex) {
		} catch (NonUniqueResultException ex) {
			throw new IllegalStateException(String.format(
					"Exists more than a single result for the guid:%s", guid));
		}
		// Null means no row carries this guid.
		return interfaceInstance;
	}
}
