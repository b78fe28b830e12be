package PriroVan.bpm.render.jquery.util;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.bpm.xpath.XPathable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class XpathRelationUtil {
  /**
   * Builds a filter that selects one item from a collection. For example, ("Orders", 7) gives
   * "Orders[id = 7]".
   */
  public static String RELATION_FILTER_FORMAT = "{0}[id = {1}]";

  public static List<BaseEntity> getXPathCollection(XPathable xpathable, String xpath) {
    // A result that is not an ArrayList is handled by the single-entity branch, which wraps it
    // in a list. A null result gives an empty list.
    Object data = xpathable.getXPath(xpath);
    @SuppressWarnings("unchecked")
    ArrayList<BaseEntity> dataAsCollection = data instanceof ArrayList ? (ArrayList<BaseEntity>) data : null;
    List<BaseEntity> baseEntityList;
    if( dataAsCollection != null ) {
      baseEntityList = getBaseEntityList(dataAsCollection);
    } else {
      baseEntityList = new ArrayList<BaseEntity>();
      if( data != null ) {
        baseEntityList.add((BaseEntity) data);
      }

    }
    return baseEntityList;
  }

  public static List<BaseEntity> getEntities(int idEntity, String filter) {

    PersistenceManager persistenceManager = PersistenceManagerFactory.getPersistenceManager();

    List<BaseEntity> col = persistenceManager.getEntities(idEntity, filter);

    // The entities are copied into a new ArrayList, so callers can change the result without
    // changing the persistence result. A null result throws NullPointerException.
    List<BaseEntity> baseEntities = getBaseEntityList(col);
    return baseEntities;

  }

  private static List<BaseEntity> getBaseEntityList(List<BaseEntity> baseEntities) {
    List<BaseEntity> entities = new ArrayList<BaseEntity>();
    for( BaseEntity ent : baseEntities ) {
      entities.add(ent);
    }
    return entities;
  }

  /**
   * Obtain an entity from the current collection entity reference.
   * 
   * @param xpathable
   *          Object to evaluate the XPath on
   * @param xpath
   *          Current collection XPath
   * @param entityId
   *          Entity Id
   * @return Current entity
   */
  public static BaseEntity getEntityFromCollection(//
      XPathable xpathable, //
      String xpath, //
      int entityId//
  ) {
    // The id is converted with String.valueOf before formatting, so MessageFormat does not add
    // grouping separators. For example, 1234 stays "1234" and does not become "1,234".
    String fullxpath = MessageFormat.format(RELATION_FILTER_FORMAT, xpath, String.valueOf(entityId));
    BaseEntity baseEntity = (BaseEntity) xpathable.getXPath(fullxpath);
    return baseEntity;
  }

}
