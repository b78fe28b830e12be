package PriroVan.bpm.render.integration.vo;

import java.io.Serializable;

/**
 * A comment category colour: its id and name.
 */
public class CategoryColor implements Serializable {

    /**
     * Both fields stay null until set; id is an Integer, not a primitive.
     */
    private Integer id;
    private String categoryName;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
}
