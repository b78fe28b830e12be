/*
 * Local business interface for listing, creating and updating comment categories.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CommentCategoryFacade {

    List<CommentCategory> getCommentCategories();

    void create(CommentCategory commentCategory);

    void update(CommentCategory commentCategory);

}
