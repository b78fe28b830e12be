/*
 * Declares the local EJB contract for storing and querying workflow classes, including lookups by
 * GUID, by category and application, and from a class or workflow id to its Application or
 * Category.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

/**
 *
 * Local interface for WfclassFacadeBean.
 * 
 */
@Local
public interface WfclassFacade {
    void create(Wfclass wfclass);

    void edit(Wfclass wfclass);

    void destroy(Wfclass wfclass);

    Wfclass find(Object pk);

    List<Wfclass> findAll();

    List<Wfclass> findByProcessType(int idWfAccessType);
    
    List<Wfclass> findActives();
    
    List<Wfclass> findByCategoryId(Integer applicationId, Integer categoryId);

    List<Wfclass> findByCategoryApplication(Integer applicationId);

    Application findByWFClassUUIDApplication(int idWfClass);

    Category findCategoryByWFId(int idWorkflow);
    
    Wfclass findByGuidWFClass(String guidWFClass);
    
    int getIdWfClassByGuid(String guidWFClass);
}
