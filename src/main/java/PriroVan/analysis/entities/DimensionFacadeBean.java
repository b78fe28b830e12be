/*
 * Reads Dimension entities through the PriroVan.RenderPU persistence context, using the named
 * queries declared on Dimension. For a workflow class it looks up the owning application through
 * WfclassFacade, then combines the dimensions bound to that application with those bound to the
 * class itself.
 */
package PriroVan.analysis.entities;

import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Wfclass;
import PriroVan.WFES.DA.entities.WfclassFacade;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Stateless session bean that reads Dimension rows through the PriroVan.RenderPU persistence unit.
 */
@Stateless(name = "DimensionFacadeBean")
@EJBs({
	// Declares an environment reference for WfclassFacade, but findByIdWfClass gets the facade
	// from WorkFlowServiceLocator.
	@EJB(name="ejb/WfclassFacade", beanInterface=WfclassFacade.class),
})
public class DimensionFacadeBean implements DimensionFacade {

    @PersistenceContext(unitName="PriroVan.RenderPU")
    private EntityManager em;
    
    @Override
    public Dimension find(Object id) {
        return em.find(Dimension.class, id);
    }

    @Override
    public List<Dimension> findAll() {
        return em.createQuery("select object(o) from Dimension as o").getResultList();
    }
    
    @SuppressWarnings("unchecked")
    @Override
	public List<Dimension> findByIdWfClass(Integer idWfClass) {
    	// Gets application id
      WfclassFacade wf = WorkFlowServiceLocator.getInstance().getWfclassFacade();
      Wfclass wfc = wf.find(idWfClass);
      // Follows the chain from workflow class to category to application to get the application
      // key that the first query uses.
      Integer idApplication = wfc.getIdCategory().getIdApplication().getIdApplication();
      
      // Gets dimensions at application level
      List<Dimension> appDimensions = null;
      Query query = em.createNamedQuery("Dimension.findByIdApplication");
      query.setParameter("idApplication", idApplication);
      appDimensions = (List<Dimension>) query.getResultList();

      // Gets dimensions at workflow level
      query = em.createNamedQuery("Dimension.findByIdWfClass");
      query.setParameter("idWfClass", idWfClass);
      List<Dimension> dimensions = (List<Dimension>) query.getResultList();
      // Application-level rows come first and workflow-level rows are appended after them, and
      // nothing removes a dimension that both queries return. Example: application rows [1, 2] and
      // class rows [7] give [1, 2, 7].
      if (appDimensions != null) {
	      appDimensions.addAll(dimensions);
      }
      else {
    	  appDimensions = dimensions;
      }
      return appDimensions;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Dimension> findByOrigin(boolean userDefined) {
		Query query = em.createNamedQuery("Dimension.findUserDefined");
		query.setParameter("userDefined", userDefined);
		List<Dimension> dimensions = (List<Dimension>) query.getResultList();
		return dimensions;
	}
}
