/*
 * Stateless implementation of AuthOptionFacade over the "PriroVan.RenderPU" persistence unit.
 * getAuthenticationType builds on find, while getAuthOptionValue runs the findByName named query.
 */
package PriroVan.bpm.baas.entities;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "AuthOptionFacadeBean")
public class AuthOptionFacadeBean implements AuthOptionFacade {
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    public void create(AuthOption authOption) {
        em.persist(authOption);
    }

    public void edit(AuthOption authOption) {
        em.merge(authOption);
    }

    public void remove(AuthOption authOption) {
        // merge first returns a managed copy of a possibly detached instance, because remove
        // accepts only managed entities.
        em.remove(em.merge(authOption));
    }

    public AuthOption find(AuthenticationOption id) {
        // Uses the enum constant's numeric id as the primary key; for example, AuthenticationType
        // maps to row 1. Returns null when no such row exists.
        return em.find(AuthOption.class, id.getIdAuthOption());
    }

    @SuppressWarnings("unchecked")
	public List<AuthOption> findAll() {
        return em.createQuery("select object(o) from AuthOption as o").getResultList();
    }

    public AuthenticationType getAuthenticationType() {
        AuthOption option = find(AuthenticationOption.AuthenticationType); 
        // A stored value of "7" parses to 7, which AuthenticationType.parse maps to LDAP; "2"
        // gives PriroVan.
        int optionType = Integer.parseInt(option.getOptionValue());
        return AuthenticationType.parse(optionType);
    }

    public String getAuthOptionValue(String optionName){
    	Query query = em.createNamedQuery("AuthOption.findByName");
		query.setParameter("name",optionName);
		// getSingleResult throws if no row, or more than one row, has this name.
		AuthOption authOption = (AuthOption)query.getSingleResult();
		return authOption.getOptionValue();   	
    }
}
