package PriroVan.WFES.DA.entities;

import PriroVan.bpm.render.integration.vo.CategoryColor;
import PriroVan.bpm.render.integration.vo.Comment;

import java.util.List;

import javax.ejb.Local;

/**
 * Local service that turns Comment and CategoryColor objects into entities and back.
 */
@Local
public interface CommentFacade {

    Comment getComentByRadNumber(String radNumber);

    void create(Comment comment);

    void update(Comment comment);

    /**
     * Gets the comment color categories, creating the default ones
     * when none exist yet.
     * @return the color categories
     */
    List<CategoryColor> getCategoryColors();

    /**
     * Responsible for updating the information of a color category.
     */
    void updateCategoryColor(CategoryColor categoryColor);

}
