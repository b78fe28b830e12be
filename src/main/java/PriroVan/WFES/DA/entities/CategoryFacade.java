package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

/**
 * Local CRUD access to Category rows.
 */
@Local
public interface CategoryFacade {

    void create(Category category);

    void edit(Category category);

    void remove(Category category);

    Category find(Object id);

    /**
     * Loads every category with no filter.
     */
    List<Category> findAll();

    /**
     * Consult all categories for a application id
     * @param applicationId - integer
     * @return Returns a list of category objects.
     */
    List<Category> findByApplicationId(Integer applicationId);
}
