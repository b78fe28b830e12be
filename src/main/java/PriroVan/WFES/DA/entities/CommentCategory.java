/*
 * Maps a COMMENTCATEGORY row that holds an id and a category name, with a named query that returns
 * every row. Without @Column annotations the fields map to columns named after them. No
 * constructor is declared, so the implicit no-argument one serves the provider.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "COMMENTCATEGORY")
@NamedQueries(value = {
        @NamedQuery(name = "CommentCategory.findAll", query = "SELECT c FROM CommentCategory c")
})
public class CommentCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Integer idCommentCategory;
    private String categoryName;

    public Integer getIdCommentCategory() {
        return idCommentCategory;
    }

    public void setIdCommentCategory(final Integer idCommentCategory) {
        this.idCommentCategory = idCommentCategory;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(final String categoryName) {
        this.categoryName = categoryName;
    }
}
