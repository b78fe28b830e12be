/*
 * Fills a favorites combo with the entities the current user has cached for this control. The user
 * id from the authenticated credential, the render record for the list and the entity record for
 * its related entity together select the cache rows. Each row is then loaded as an entity, and
 * this result overrides the value source of ListProcessor.
 */
package PriroVan.bpm.render.model.pagebuilder.processor;

import PriroVan.Authentication.CCredential;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.render.metadata.entities.RenderFacade;
import PriroVan.bpm.render.metadata.entities.UserCache;
import PriroVan.bpm.render.metadata.entities.UserCacheFacade;
import PriroVan.bpm.render.model.controls.GenericControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Process a favorites combo control
 */
public class FavoritesComboProcessor extends ListProcessor {

    /**
     * Constructor
     */
    public FavoritesComboProcessor(GenericControl control) {
	super(control);
    }

    @Override
    protected List<BaseEntity> getListValues() {
	PriroVan.bpm.render.model.controls.List list = (PriroVan.bpm.render.model.controls.List) m_control;
	// Gets the facades
	UserCacheFacade userCacheFacade = MetadataEntitiesServiceLocator.getInstance().getUserCacheFacade();
	EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
	RenderFacade renderFacade = MetadataEntitiesServiceLocator.getInstance().getRenderFacade();

	// Gets the credential
	AuthenticationManager authManager = new AuthenticationManager();
	CCredential credential = (CCredential) authManager.getCUser().get_Credential();

	// Gets all the cache
	List<UserCache> listUserCache = userCacheFacade.findBy(credential.get_UserId(), renderFacade.find(list.getId()),
		entityFacade.find(list.getIdRelatedEntity()));

	ArrayList<BaseEntity> baseEntities = new ArrayList<BaseEntity>();
	// Each cache string holds an entity id parsed with Integer.valueOf, so a non-numeric entry
	// throws NumberFormatException. Entities come back in the order of the cache rows.
	for (UserCache userCache : listUserCache) {
	    baseEntities.add(PersistenceManagerFactory.getPersistenceManager().find(userCache.getIdEnt().getIdEnt(),
		    Integer.valueOf(userCache.getCache())));
	}

	return baseEntities;
    }
}
