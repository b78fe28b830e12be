package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface WFConfigFacade  {

  void create(WFConfig wFConfig);

  void edit(WFConfig wFConfig);

  void remove(WFConfig wFConfig);

  WFConfig find(Object id);

  List<WFConfig> findAll();

  /**
   * @param idWfClass The idwfclass of given object
   * @return The list of object that coincides
   */
  List<WFConfig> findBy(Wfclass idWfClass);
}
