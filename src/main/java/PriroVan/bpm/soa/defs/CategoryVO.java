/*
 * Carries one category's descriptive fields; ProcessInfoAssembler.getCategoryVO fills it from a
 * Category entity and CategoryCollection serializes it as a category element.
 */
package PriroVan.bpm.soa.defs;

import java.util.Date;

public class CategoryVO {
    /**
     * Copied from the entity's category id; the same value appears as parentCategoryId on that
     * category's children.
     */
    private Integer categoryId;
    private String categoryName;
    private String categoryDisplayName;
    private String categoryDescription;
    private String categoryHelpText;
    /**
     * Filled from the entity's display order through intValue(), so it holds a boxed int even when
     * the source uses another numeric type.
     */
    private Integer categoryDisplayOrder;
    /**
     * When serialized by CategoryCollection this date is written through XStreamDateConverter
     * rather than the default XStream date format.
     */
    private Date categoryCreationDate;
    /**
     * Stays null when the source category has no parent; otherwise holds the parent category's id,
     * so null here marks a category without a parent.
     */
    private Integer parentCategoryId;

    public Integer getCategoryId() {
        return categoryId;
    }
    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }
    public String getCategoryName() {
        return categoryName;
    }
    public void setCategoryName(String categoryname) {
	this.categoryName = categoryname;
    }
    public String getCategoryDisplayName() {
        return categoryDisplayName;
    }
    public void setCategoryDisplayName(String categoryDisplayName) {
        this.categoryDisplayName = categoryDisplayName;
    }
    public String getCategoryDescription() {
        return categoryDescription;
    }
    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }
    public String getCategoryHelpText() {
        return categoryHelpText;
    }
    public void setCategoryHelpText(String categoryHelpText) {
        this.categoryHelpText = categoryHelpText;
    }
    public Integer getCategoryDisplayOrder() {
        return categoryDisplayOrder;
    }
    public void setCategoryDisplayOrder(Integer categoryDisplayOrder) {
        this.categoryDisplayOrder = categoryDisplayOrder;
    }
    public Date getCategoryCreationDate() {
        return categoryCreationDate;
    }
    public void setCategoryCreationDate(Date categoryCreationDate) {
        this.categoryCreationDate = categoryCreationDate;
    }
    public Integer getParentCategoryId() {
        return parentCategoryId;
    }
    public void setParentCategoryId(Integer parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }
}
