/*
 * Stateless bean that serves comments and comment color categories by converting between the
 * integration value objects and the entities. Each method looks up CaseCommentFacade or
 * CommentCategoryFacade through WorkFlowServiceLocator, converts with EntityAssembler, and leaves
 * the database work to that facade. The @EJBs annotation declares both facades as references in
 * this bean's environment under ejb/ names.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.assembler.EntityAssembler;
import PriroVan.bpm.render.integration.vo.CategoryColor;
import PriroVan.bpm.render.integration.vo.CategoryColorName;
import PriroVan.bpm.render.integration.vo.Comment;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless(name = "CommentFacadeBean")
@EJBs(value = { @EJB(name = "ejb/CaseCommentFacade", beanInterface = CaseCommentFacade.class),
        @EJB(name = "ejb/CommentCategoryFacade", beanInterface = CommentCategoryFacade.class)
})
public class CommentFacadeBean implements CommentFacade {

    @Override
    public Comment getComentByRadNumber(final String radNumber) {

        if (radNumber == null) {
            throw new IllegalArgumentException("rad number is null");
        }
        final CaseCommentFacade caseCommentFacade = WorkFlowServiceLocator.getInstance().getCaseCommentFacade();
        final CaseComment caseComment = caseCommentFacade.findByRadNumber(radNumber);
        final Comment comment = EntityAssembler.getInstance().getComment(caseComment);
        return comment;
    }

    @Override
    public void create(final Comment comment) {
        if (comment == null) {
            throw new IllegalArgumentException("comment is null");
        }
        final CaseCommentFacade caseCommentFacade = WorkFlowServiceLocator.getInstance().getCaseCommentFacade();
        final CaseComment caseComment = EntityAssembler.getInstance().getCaseComment(comment);
        // A fresh key from the CASECOMMENTS generator replaces whatever id the assembler set, so
        // create always inserts under a new id; the key has to be in place before create is
        // called.
        caseComment.setIdCaseComment(BAKeyGenerator.getKey("CASECOMMENTS"));

        caseCommentFacade.create(caseComment);

    }

    @Override
    public void update(final Comment comment) {
        if (comment == null) {
            throw new IllegalArgumentException("comment is null");
        }
        final CaseCommentFacade caseCommentFacade = WorkFlowServiceLocator.getInstance().getCaseCommentFacade();
        // Unlike create, no key is generated here, so the entity's id comes only from the
        // assembler's conversion of the comment.
        final CaseComment caseComment = EntityAssembler.getInstance().getCaseComment(comment);
        caseCommentFacade.update(caseComment);
    }

    /**
     * Gets the comment color categories, creating the default ones
     * when none exist yet.
     * @return the color categories
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<CategoryColor> getCategoryColors() {
        final CommentCategoryFacade commentCategoryFacade = WorkFlowServiceLocator.getInstance()
                .getCommentCategoryFacade();
        // This runs under NOT_SUPPORTED, like the facade's own read, so the lookup and any seeding
        // happen without a caller transaction.
        List<CommentCategory> commentCategories = commentCategoryFacade.getCommentCategories();

        // A null or empty result triggers seeding. The list is then read again so that the
        // returned colors reflect the stored rows rather than the empty list.
        if (commentCategories == null || commentCategories.isEmpty()) {
            createCategoryColors(commentCategoryFacade);
            commentCategories = commentCategoryFacade.getCommentCategories();
        }
        return EntityAssembler.getInstance().getCategoryColors(commentCategories);

    }

    private void createCategoryColors(final CommentCategoryFacade categoryFacade) {
        // Seeds six categories in a fixed order, each taking the enum constant's id and using its
        // constant name as the category name; for example, ORANGE is stored with
        // CategoryColorName.ORANGE.getId() and the name "ORANGE".
        createCommentCategory(categoryFacade, CategoryColorName.ORANGE.getId(), CategoryColorName.ORANGE.name());
        createCommentCategory(categoryFacade, CategoryColorName.RED.getId(), CategoryColorName.RED.name());
        createCommentCategory(categoryFacade, CategoryColorName.YELLOW.getId(), CategoryColorName.YELLOW.name());
        createCommentCategory(categoryFacade, CategoryColorName.BLUE.getId(), CategoryColorName.BLUE.name());
        createCommentCategory(categoryFacade, CategoryColorName.PURPLE.getId(), CategoryColorName.PURPLE.name());
        createCommentCategory(categoryFacade, CategoryColorName.GREEN.getId(), CategoryColorName.GREEN.name());
    }

    private void createCommentCategory(final CommentCategoryFacade categoryFacade, final Integer id,
            final String color) {
        // Builds the entity with an explicit id, since CommentCategory has no generated key, then
        // persists it through the facade.
        final CommentCategory commentCategory = new CommentCategory();
        commentCategory.setIdCommentCategory(id);
        commentCategory.setCategoryName(color);

        categoryFacade.create(commentCategory);
    }

    @Override
    public void updateCategoryColor(final CategoryColor categoryColor) {
        final CommentCategoryFacade commentCategoryFacade = WorkFlowServiceLocator.getInstance()
                .getCommentCategoryFacade();

        // The assembler turns the color into a CommentCategory and update merges it, so the row is
        // matched by that entity's id.
        final CommentCategory commentCategory = EntityAssembler.getInstance().getCommentCategory(categoryColor);
        commentCategoryFacade.update(commentCategory);
    }
}
