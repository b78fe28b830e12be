/*
 * Keeps a per-user list of favourite entities for combo controls and turns it into selectable
 * items. Favourites are UserCache rows keyed by user, by the control's render and by its related
 * entity, and each row holds an entity key. getListValues loads those entities. getCurrentValues
 * adds the control's current value and converts everything to ItemValueTO. updateFavoritesCombo
 * records a chosen entity as a favourite and sets it on the control. Both public methods register
 * an operation cache and set the user locale first, then unregister the cache in finally.
 */
package PriroVan.bpm.render.model;

import PriroVan.Authentication.CCredential;
import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.ICUser;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.baas.UserLoader;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.render.metadata.entities.Render;
import PriroVan.bpm.render.metadata.entities.RenderFacade;
import PriroVan.bpm.render.metadata.entities.UserCache;
import PriroVan.bpm.render.metadata.entities.UserCacheFacade;
import PriroVan.bpm.render.model.controls.FavoritesCombo;
import PriroVan.bpm.render.model.data.DataModule;
import PriroVan.bpm.render.model.pagebuilder.processor.AbstractProcessor;
import PriroVan.bpm.render.model.pagebuilder.processor.ProcessorFactory;
import PriroVan.bpm.resources.LocaleCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

@Stateless(name = "ComboFavoritesBuilderBean")
@EJBs(
{
		@EJB(name = "ejb/UserLoader", beanInterface = UserLoader.class),
		@EJB(name = "ejb/UserCacheFacade", beanInterface = UserCacheFacade.class),
		@EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class),
		@EJB(name = "ejb/RenderFacade", beanInterface = RenderFacade.class),
		@EJB(name = "ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class),
		@EJB(name = "ejb/ListBuilder", beanInterface = ListBuilder.class),
		@EJB(name = "ejb/EntitiesCollectionBuilder", beanInterface = EntitiesCollectionBuilder.class)
})
public class ComboFavoritesBuilderBean implements ComboFavoritesBuilder
{

	// initialize logger
	private Logger log = LoggerFactory.getLogger(ComboFavoritesBuilderBean.class);

	// Looks up the signed-in user's credential and finds the favourites matching that user id, the
	// render with the list's id and the entity with its related entity id. Each match is loaded
	// through the persistence manager by entity id and stored key, in the order findBy returns
	// them. No match yields an empty list.
	protected List<BaseEntity> getListValues(PriroVan.bpm.render.model.controls.List list, DataModule dm, CAPIWorkItem wi, String xPathContext)
	{
		log.logParameters("getListValues", list, dm, wi, xPathContext);
		
		UserCacheFacade userCacheFacade = MetadataEntitiesServiceLocator.getInstance().getUserCacheFacade();
		EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
		RenderFacade renderFacade = MetadataEntitiesServiceLocator.getInstance().getRenderFacade();
		AuthenticationManager authManager =  new AuthenticationManager();
		
		CCredential credential = (CCredential) authManager.getCUser().get_Credential();
		List<UserCache> listUserCache = userCacheFacade.findBy(credential.get_UserId(),renderFacade.find(list.getId()),entityFacade.find(list.getIdRelatedEntity()));
		List<BaseEntity> baseEntities = new ArrayList<BaseEntity>();
		for(UserCache userCache : listUserCache){
			baseEntities.add(PersistenceManagerFactory.getPersistenceManager().find(userCache.getIdEnt().getIdEnt(),userCache.getCache()));
		}
		log.logReturnValue("getListValues", baseEntities);
		
		return baseEntities;
	}

	@Override
	public List<ItemValueTO> getCurrentValues(final PriroVan.bpm.render.model.controls.List list, final Locale locale)
	{
		log.logParameters("getCurrentValues", list, locale);
		ArrayList<ItemValueTO> listValues = null;

		// The try/finally pairs RegisterOperationCache with UnregisterOperationCache even when
		// loading or conversion throws.
		try
		{
			// Register cache persistence.
			CCacheManager.RegisterOperationCache();
			// Set locale user
			LocaleCache.setUser18NLocale(locale);
			// Locator of entitiesCollectionBuilder
			EntitiesCollectionBuilder entitiesCollectionBuilder = ModelServiceLocator.getInstance().getEntitiesCollectionBuilder();
			// Obtain the history values
			final List<BaseEntity> listEntities = getListValues(list,null,null,null);

			// Add current value.
			if (list.getValue() != null)
			{
				// The current value is appended without being compared against the favourites. A
				// BaseEntity is added as is; any other value is treated as a key of the related
				// entity and loaded.
				if (list.getValue() instanceof BaseEntity)
				{
					listEntities.add((BaseEntity) list.getValue());
				}
				else
				{
					listEntities.add(PersistenceManagerFactory.getPersistenceManager().find(list.getIdRelatedEntity(), list.getValue()));					
				}
			}
			listValues = entitiesCollectionBuilder.getListValues(list, listEntities);
		}
		catch (NullXPathValueException ex) {
			// A NullXPathValueException is rethrown unchecked, since this method declares no
			// checked exceptions.
			throw new RuntimeException(ex);
		}
		finally
		{
			// Finish cache persistence.
			CCacheManager.UnregisterOperationCache();
		}
		log.logReturnValue("getCurrentValues", listValues);
		return listValues;
	}
	
	/*(non-Javadoc)
	 * @see PriroVan.bpm.render.model.ComboFavoritesBuilder#updateFavoritesCombo(PriroVan.bpm.render.model.controls.FavoritesCombo, java.lang.Object, java.util.Locale)
	 */
	@Override
	public FavoritesCombo updateFavoritesCombo(final FavoritesCombo control, final Object cachedKey , Locale locale) throws RenderException
	{
		log.logParameters("updateFavoritesCombo", control, cachedKey, locale);
		try
		{
			// Register cache persistence.
			CCacheManager.RegisterOperationCache();
			// Set locale user
			LocaleCache.setUser18NLocale(locale);
			AuthenticationManager authManager =  new AuthenticationManager();
			ICUser cuser = authManager.getCUser();
			UserCache userCache = new UserCache();
			
			UserCacheFacade usercacheFacade = MetadataEntitiesServiceLocator.getInstance().getUserCacheFacade();
			EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
			RenderFacade renderFacade = MetadataEntitiesServiceLocator.getInstance().getRenderFacade();
			final Entity entity = entityFacade.find(control.getIdRelatedEntity());
			final Render render = renderFacade.find(control.getId());
			
			PersistenceManager persistenceManager = PersistenceManagerFactory.getPersistenceManager();
			
			BaseEntity selectedEntity = persistenceManager.find(entity.getIdEnt(), cachedKey);
			// An entity in EXTERNALLOADED state is persisted and then looked up again with the
			// same key, so the id compared and stored below comes from the persisted instance.
			if(selectedEntity.getBaseEntityState() == BaseEntity.STATE.EXTERNALLOADED)
			{
				persistenceManager.persist(selectedEntity);
				
				selectedEntity = persistenceManager.find(entity.getIdEnt(), cachedKey);
				
			}
			
			
			// Looks through the user's favourites for this render and entity for one whose stored
			// key matches the selected entity's id. A new UserCache row is created only when none
			// matches.
			List<UserCache> current = usercacheFacade.findBy(cuser.get_idUser(),render, entity); 
			boolean found=false;
			for(UserCache currentCache:current){
				if(currentCache.getCache() == selectedEntity.getId()){
					found =true;
					userCache = currentCache;
					break;
				}
			}
			
			if(!found){
				// The new favourite ties the selected id to the entity, the render and the user's
				// id before it is created through the facade.
				userCache.setCache(selectedEntity.getId());
				userCache.setIdEnt(entity);
				userCache.setIdRender(render);
				userCache.setIdUser(cuser.get_idUser());
				usercacheFacade.create(userCache);
			}
			// After the value is set, the processor that ProcessorFactory picks for this control
			// runs, and the same control instance is returned.
			control.setValue(selectedEntity);
			final AbstractProcessor processor = ProcessorFactory.getProcessor(control);			
			processor.process();
			
		}
		finally
		{
			// Finish cache persistence.
			CCacheManager.UnregisterOperationCache();
		}
		log.logReturnValue("updateFavoritesCombo", control);

		return control; 
	}
	
}
