/*
 * Converts between persistence entities (favorites, user case statistics, workflow classes, case
 * comments and comment categories) and the value objects of the render integration layer. Each
 * single-object method creates a new target and copies fields across. The list methods loop over
 * their input and delegate to those single-object converters. On null input, the favorite,
 * statistics and workflow-class converters return an empty object, while the comment and category
 * converters return null.
 */
package PriroVan.WFES.DA.entities.assembler;

import PriroVan.WFES.DA.entities.BAFavorite;
import PriroVan.WFES.DA.entities.BAUserStatisticsCCase;
import PriroVan.WFES.DA.entities.BAUserStatisticsCase;
import PriroVan.WFES.DA.entities.CaseComment;
import PriroVan.WFES.DA.entities.CommentCategory;
import PriroVan.WFES.DA.entities.Wfclass;
import PriroVan.bpm.render.integration.vo.CategoryColor;
import PriroVan.bpm.render.integration.vo.Comment;
import PriroVan.bpm.render.integration.vo.FavoriteDefinition;
import PriroVan.bpm.render.integration.vo.UserStatisticsCase;
import PriroVan.bpm.render.integration.vo.UserStatisticsCreatedCase;
import PriroVan.bpm.render.integration.vo.WorkflowClass;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class EntityAssembler {	

	/**
	 * Set on the first getInstance call and reused for every later call.
	 */
	private static EntityAssembler entityAssembler = null;

	protected EntityAssembler(){
		
	}

	public static EntityAssembler getInstance() {
		if(entityAssembler==null)
			entityAssembler = new EntityAssembler();
		return entityAssembler;
	}
	
	public FavoriteDefinition getFavoriteFromEntity(BAFavorite bAFavorite) {
		
		FavoriteDefinition favorite = new FavoriteDefinition();
		if(bAFavorite == null){
			return favorite;
		}
		
		// UUID.fromString throws IllegalArgumentException when the stored guid text is not in UUID
		// form.
		favorite.setGuidFavorite(UUID.fromString(bAFavorite.getGuidFavorite()));
		favorite.setIdFavorite(bAFavorite.getIdFavorite());
				
		favorite.setXmlFavoriteDefinitionBytes(bAFavorite.getXmlFavoriteDefinition());
				
		return favorite;
	}
	
	public BAFavorite getBAFavoriteFromVO(FavoriteDefinition favorite) {
		
		BAFavorite bAFavorite = new BAFavorite();
		if(favorite == null){
			return bAFavorite;
		}
		
		
		// The value object's guid must be set, since toString is called on it directly.
		bAFavorite.setGuidFavorite(favorite.getGuidFavorite().toString());
		bAFavorite.setIdFavorite(favorite.getIdFavorite());
		bAFavorite.setXmlFavoriteDefinition(favorite.getXmlFavoriteDefinitionBytes());
				
		return bAFavorite;
	}

	public UserStatisticsCase getUserStatisticsCaseFromEntity(BAUserStatisticsCase entity) {
		UserStatisticsCase vo = new UserStatisticsCase();
		if(entity == null)
			return vo;
		vo.setIdUSCase(entity.getIdUSCase());
		vo.setIdUser(entity.getIdUser());
		vo.setLastDate(entity.getLastDate());
		return vo;
	}

	public UserStatisticsCreatedCase getUserStatisticsCreatedCaseFromEntity(BAUserStatisticsCCase entity) {
		UserStatisticsCreatedCase vo = new UserStatisticsCreatedCase();
		if(entity == null)
			return vo;
		vo.setIdUSCC(entity.getIdUSCC());
		// The entity holds a related statistics-case object; only that object's id is copied, so
		// the relation must be loaded and non-null.
		vo.setIdUSCase(entity.getIdUSCase().getIdUSCase());
		vo.setIdWFClass(entity.getIdWFClass());
		vo.setWeight(entity.getWeight());
		return vo;
	}

	public WorkflowClass getWorkFlowClassFromEntity(Wfclass entity) {
		WorkflowClass vo = new WorkflowClass();
		if(entity == null)
			return vo;
		vo.setWorkflowClassDisplayName(entity.getWfClsDisplayName());
		vo.setWorkflowClassId(entity.getIdWfClass());
		vo.setWorkflowClassDescription(entity.getWfClsDescription());
		return vo;
	}
	
	public List<UserStatisticsCase> getUserStatisticsCaseListromEntityList(Collection<BAUserStatisticsCase> baUserStatisticsCase) {
		List<UserStatisticsCase> userStatisticsCases = null;
		// A null collection returns null.
		if(baUserStatisticsCase == null)
			return userStatisticsCases;
		
		// An empty collection also skips this branch and returns null. A non-empty one gives a
		// LinkedList with one value object per element, in iteration order, and a null element
		// becomes an empty value object.
		if(baUserStatisticsCase != null && !baUserStatisticsCase.isEmpty())
		{			
			userStatisticsCases = new LinkedList<UserStatisticsCase>();
			for(BAUserStatisticsCase entity : baUserStatisticsCase) {
				UserStatisticsCase vo = getUserStatisticsCaseFromEntity(entity);
				userStatisticsCases.add(vo);
			}			
		}
		
		return userStatisticsCases;
	}

	/**
	 * Convert from DA to AD
	 * @param caseComment
	 * @return
	 */
	public Comment getComment(CaseComment caseComment)
	{
		if(caseComment == null)
			return null;
		
		Comment comment = new Comment();
		comment.setId(caseComment.getIdCaseComment());
		// The stored bytes are decoded with the platform default charset and must not be null.
		// This mirrors the default-charset encoding in getCaseComment.
		String jsonComment = new String(caseComment.getJsonComments());			
		comment.setJsonComments(jsonComment);
		comment.setRadNumber(caseComment.getRadNumber());
		return comment;		
	}
	
	/**
	 * Convert from AD to DA
	 * @param comment
	 * @return
	 */
	public CaseComment getCaseComment(Comment comment)
	{
		if(comment == null)
			return null;
		
		CaseComment caseComment = new CaseComment();
		caseComment.setIdCaseComment(comment.getId());
		caseComment.setRadNumber(comment.getRadNumber());
		// A null JSON text leaves the entity's bytes unset instead of failing.
		if (comment.getJsonComments() != null) caseComment.setJsonComments(comment.getJsonComments().getBytes());
		return caseComment;		
	}
	
	public List<CategoryColor> getCategoryColors(List<CommentCategory> commentCategories)
	{
		if (commentCategories == null)
			return null;
		
		List<CategoryColor> categoryColors = new LinkedList<CategoryColor>();
		// A null element in the input list becomes a null entry in the result.
		for (CommentCategory commentCategory : commentCategories) {
			categoryColors.add(getCategoryColor(commentCategory));
		}
		
		return categoryColors;
	}
	
	public CategoryColor getCategoryColor(CommentCategory commentCategory) {
		if(commentCategory == null)
			return null;
		
		CategoryColor categoryColor = new CategoryColor();
		categoryColor.setCategoryName(commentCategory.getCategoryName());
		Integer id = commentCategory.getIdCommentCategory();
		// Value-object ids are one lower than entity ids: entity id 3 becomes 2. A null id stays
		// null.
		if (id != null) id = id - 1;
		categoryColor.setId(id);
		return categoryColor;
	}
	
	public CommentCategory getCommentCategory(CategoryColor categoryColor) {
		if(categoryColor == null)
			return null;
		
		CommentCategory commentCategory = new CommentCategory();
		commentCategory.setCategoryName(categoryColor.getCategoryName());
		Integer id = categoryColor.getId();
		// This reverses the shift in getCategoryColor, so value id 2 goes back to entity id 3 and
		// a round trip keeps the original id.
		if (id != null) id = id + 1;
		commentCategory.setIdCommentCategory(id);
		return commentCategory;
	}	
	
}
