/*
 * Stateless bean that builds a search list for a dialog. It copies the parent list, loads one
 * entity per key from the persistence manager, and then has the EntitiesCollectionBuilder fill the
 * list's entity values. The declared EJB references are not injected fields; collaborators are
 * reached through ModelServiceLocator and PersistenceManagerFactory at call time.
 */
package PriroVan.bpm.render.model;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.PersistenceMetadataException;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.SearchList;
import PriroVan.bpm.rules.RuleFacade;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

@Stateless(name="SearchListBuilderBean")
@EJBs({
        @EJB(name="ejb/RuleFacade", beanInterface=RuleFacade.class),
        @EJB(name="ejb/EntitiesCollectionBuilder", beanInterface=EntitiesCollectionBuilder.class),
        @EJB(name="ejb/PersistenceManagerFacade", beanInterface=PersistenceManagerFacade.class)
    })
public class SearchListBuilderBean implements SearchListBuilder  {
    
    private Logger log = LoggerFactory.getLogger(SearchListBuilderBean.class);
  
    
    protected SearchList fillListEntityValues(SearchList searchList, List<BaseEntity> entities) throws RenderException{
       
        log.logParameters("fillListEntityValues", searchList,entities);
           
        EntitiesCollectionBuilder entitiesCollectionBuilder = ModelServiceLocator.getInstance().getEntitiesCollectionBuilder();
    
        // The builder's result is cast back to SearchList, so the builder must return that list
        // type.
        searchList =  (SearchList)entitiesCollectionBuilder.fillListEntityValues(searchList, entities);

        log.logReturnValue("fillListEntityValues", searchList);
        
        return searchList;
  
}
    
    
     public SearchList createSearchListForDialog(SearchList parentList, ArrayList<Integer> values) throws RenderException{
         
         // Works on a clone, so the setters below change the copy that is returned and not the
         // parent list object.
         SearchList dialogSearchList = (SearchList)parentList.clone();
         ArrayList<BaseEntity> newValue = new ArrayList<BaseEntity>();

         try
         {
             // Entities are loaded and kept in key order; an empty key list gives an empty value,
             // and a repeated key adds its entity twice.
             for(Integer key : values)
             {
                  BaseEntity entity = PersistenceManagerFactory.getPersistenceManager().find(dialogSearchList.getIdRelatedEntity(), key);
                  newValue.add(entity);
             }
         }
         catch(PersistenceMetadataException ex)
         {
             // A metadata failure is rethrown unchecked, so no partial list is returned.
             throw new PriroVanRuntimeException(ex);
         }
         
         dialogSearchList.setValue(newValue);
         // The display name comes from the resource entry "ItemsSimpleList", not from the parent
         // list's name.
         String display=  CResourceManager.get_RM().GetString("ItemsSimpleList");
         dialogSearchList.setDisplayName(display);
         
         dialogSearchList =  fillListEntityValues(dialogSearchList,newValue);
         
         return dialogSearchList;
         
     }
         
    
    
}
