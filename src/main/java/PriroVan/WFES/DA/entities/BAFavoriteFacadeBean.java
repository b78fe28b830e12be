/*
 * Stateless bean backing the favorite contract against the PriroVan.RenderPU unit. getFavorites
 * builds a JPQL IN query whose positional parameters are the tagged-object GUIDs of the given
 * tags, so a favorite is matched when its own GUID equals one of them. create persists the entity,
 * and the delete runs BAFavorite's named bulk query. The WF class lookup does not touch this unit
 * and only forwards to the WfclassFacade returned by WorkFlowServiceLocator.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.WorkFlowServiceLocator;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "BAFavoriteFacadeBean")
public class BAFavoriteFacadeBean implements BAFavoriteFacade
{
	
	@PersistenceContext(unitName = "PriroVan.RenderPU")
	private EntityManager	em;
	private Logger			log	= LoggerFactory.getLogger(BAFavoriteFacadeBean.class);
	
	public void create(BAFavorite bAFavorite)
	{
		log.logParameters("create", new Object[] { bAFavorite });
		this.em.persist(bAFavorite);
	}
	
	@SuppressWarnings("unchecked")
	public List<BAFavorite> getFavorites(List<BATag> bATags)
	{
		if (bATags == null || bATags.isEmpty())
		{
			return new ArrayList<BAFavorite>();
		}
		StringBuilder ejbql = new StringBuilder(100);
		ejbql.append("SELECT f FROM BAFavorite f WHERE f.guidFavorite in (");
		// A null or empty list returns early above, so the query never ends in "in ()", which
		// some JPA providers reject.
		final String param = "?";
		// Writes ?1 through ?(n-1) each followed by a comma, then the last placeholder after the
		// loop; for three tags the query ends "in (?1,?2,?3)".
		for (int i = 0; i < bATags.size() - 1; i++)
		{
			ejbql.append(param);
			ejbql.append(i + 1);
			ejbql.append(",");
		}
		ejbql.append(param);
		ejbql.append(bATags.size());
		ejbql.append(")");
		Query query = this.em.createQuery(ejbql.toString());
		for (int i = 0; i < bATags.size(); i++)
		{
			// Positional parameters are 1-based, matching the numbers written into the query text
			// above.
			query.setParameter(i + 1, bATags.get(i).getGuidTaggedObject());
		}
		return query.getResultList();
	}
	
	public void deleteByFavoriteGuidFavorite(String guidFavorite)
	{
		Query query = this.em.createNamedQuery("bafavorite.deleteByGuidFavorite");
		query.setParameter("guidFavorite", guidFavorite);
		// A bulk JPQL delete bypasses the persistence context, so BAFavorite objects already
		// loaded in it are not marked removed.
		query.executeUpdate();
	}

	@Override
	public int getIdWfClassByGuid(String guidWFClass) {
		WfclassFacade wf = WorkFlowServiceLocator.getInstance().getWfclassFacade();
		return wf.getIdWfClassByGuid(guidWFClass);
	}
	
}
