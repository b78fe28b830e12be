package PriroVan.bpm.render.integration.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable node of a category tree: each entry holds an id, display name, description and a
 * workflow-class flag, with its children in a list of the same type. Sorting compares display
 * names only.
 */
public class CategoryInfo implements Serializable, Comparable<CategoryInfo > {

	private Integer idCategory;
	private String displayName;
	private Boolean isWFClass;
	private String description;
	private List<CategoryInfo> categoryInfos;
	
	
	public Integer getIdCategory() {
		return idCategory;
	}
	public void setIdCategory(Integer idCategory) {
		this.idCategory = idCategory;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public Boolean getIsWFClass() {
		return isWFClass;
	}
	public void setIsWFClass(Boolean isWFClass) {
		this.isWFClass = isWFClass;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public List<CategoryInfo> getCategoryInfos() {
		return categoryInfos;
	}
	public void setCategoryInfos(List<CategoryInfo> categoryInfos) {
		this.categoryInfos = categoryInfos;
	}
	
	@Override
	public int compareTo(CategoryInfo o) {
		// Returns 0 when either display name is null, so such an entry compares equal to any
		// other; otherwise String ordering applies, which is case-sensitive, e.g. "Zeta" sorts
		// before "alpha".
		if(o.getDisplayName()==null || getDisplayName()==null)
			return 0;
		else 
			return getDisplayName().compareTo(o.getDisplayName());
	}
}
