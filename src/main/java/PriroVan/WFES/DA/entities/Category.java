/*
 * Maps a CATEGORY row that belongs to an Application and can nest under a parent Category, forming
 * a tree through the self-referencing idParentCategory column. The parent link is the owning side
 * written to the database, while categoryCollection is its inverse and lists the children. Named
 * queries select categories by id, by application name or id through the idApplication
 * association, and by workflow through Wfclass. The key is exposed through Identifyable.getId, and
 * equals and hashCode depend only on idCategory.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Identifyable;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Entity class PriroVan.WFES.DA.entities.Category
 */
@Entity
@Table(name = "CATEGORY")
@NamedQueries(value = {
        @NamedQuery(name = "Category.findByIdCategory", query = "SELECT c FROM Category c WHERE c.idCategory = :idCategory"),

        @NamedQuery(name = "Category.findByWorkflow",
                query = "SELECT c FROM Wfclass wc Join wc.idCategory c Join wc.workflowCollection wf WHERE wf = :idWorkflow"),
        @NamedQuery(name = "Category.findByApplicationName", query = "SELECT c FROM Category c WHERE c.idApplication.appName = :appName"),
        @NamedQuery(name = "Category.findByApplicationId", query = "SELECT c FROM Category c WHERE c.idApplication.idApplication = :applicationId") })
public class Category implements Serializable, Identifyable {
    private static final long serialVersionUID = 1L;

    // Primary key assigned by the caller; nothing here generates it.
    @Id
    @Column(name = "idCategory", nullable = false)
    private Integer idCategory;

    @Column(name = "catName", nullable = false)
    private String catName;

    @Column(name = "catDisplayName", nullable = false)
    private String catDisplayName;

    @Column(name = "catDescription")
    private String catDescription;

    @Column(name = "catHelpText")
    private String catHelpText;

    // A wrapper Short, so a missing display order stays null rather than becoming 0.
    @Column(name = "catDisplayOrder")
    private Short catDisplayOrder;

    // Stored as a full date and time because of TemporalType.TIMESTAMP.
    @Column(name = "catCreationDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date catCreationDate;

    // Owning side of the link to Application: the idApplication column holds the application's
    // key, and the application-based named queries navigate through it.
    @JoinColumn(name = "idApplication", referencedColumnName = "idApplication")
    @ManyToOne
    private Application idApplication;

    // Inverse side of the parent link: it holds the categories whose idParentCategory is this one.
    // Changing only this collection does not update the database; set the child's idParentCategory
    // instead.
    @OneToMany(mappedBy = "idParentCategory")
    private Collection<Category> categoryCollection;

    // Points to the parent and is null for a top-level category; this field is what writes the
    // idParentCategory column.
    @JoinColumn(name = "idParentCategory", referencedColumnName = "idCategory")
    @ManyToOne
    private Category idParentCategory;

    @Column(name = "guidCategory", nullable = false)
    private String guidCategory;

    // Primitive short, so it is 0 unless set, which keeps the non-null column filled.
    @Column(name = "dplyCategory", nullable = false)
    private short dplyCategory;

    public Category() {
    }

    public Category(final Integer idCategory) {
        this.idCategory = idCategory;
    }

    // Fills every column declared non-null; description, help text, display order, application and
    // parent stay null.
    public Category(final Integer idCategory, final String catName, final String catDisplayName,
            final Date catCreationDate, final String guidCategory, final short dplyCategory) {
        this.idCategory = idCategory;
        this.catName = catName;
        this.catDisplayName = catDisplayName;
        this.catCreationDate = catCreationDate;
        this.guidCategory = guidCategory;
        this.dplyCategory = dplyCategory;
    }

    public Integer getIdCategory() {
        return this.idCategory;
    }

    public void setIdCategory(final Integer idCategory) {
        this.idCategory = idCategory;
    }

    public String getCatName() {
        return this.catName;
    }

    public void setCatName(final String catName) {
        this.catName = catName;
    }

    public String getCatDisplayName() {
        return this.catDisplayName;
    }

    public void setCatDisplayName(final String catDisplayName) {
        this.catDisplayName = catDisplayName;
    }

    public String getCatDescription() {
        return this.catDescription;
    }

    public void setCatDescription(final String catDescription) {
        this.catDescription = catDescription;
    }

    public String getCatHelpText() {
        return this.catHelpText;
    }

    public void setCatHelpText(final String catHelpText) {
        this.catHelpText = catHelpText;
    }

    public Short getCatDisplayOrder() {
        return this.catDisplayOrder;
    }

    public void setCatDisplayOrder(final Short catDisplayOrder) {
        this.catDisplayOrder = catDisplayOrder;
    }

    public Date getCatCreationDate() {
        return this.catCreationDate;
    }

    public void setCatCreationDate(final Date catCreationDate) {
        this.catCreationDate = catCreationDate;
    }

    public Application getIdApplication() {
        return this.idApplication;
    }

    public void setIdApplication(final Application idApplication) {
        this.idApplication = idApplication;
    }

    public Collection<Category> getCategoryCollection() {
        return this.categoryCollection;
    }

    // Replaces only the reference to the children collection; the parent links stored in the
    // database come from each child's idParentCategory.
    public void setCategoryCollection(final Collection<Category> categoryCollection) {
        this.categoryCollection = categoryCollection;
    }

    public Category getIdParentCategory() {
        return this.idParentCategory;
    }

    public void setIdParentCategory(final Category idParentCategory) {
        this.idParentCategory = idParentCategory;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash equals the id value, so 12 gives 12, and it is 0 when the id is null.
        hash += (this.idCategory != null ? this.idCategory.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(final Object object) {
        /* check if object is of the right type (handles null as well) */
        if (!(object instanceof Category)) {
            return false;
        }

        final Category other = (Category) object;

        /* check if the id of both objects have the same state */
        if (((this.idCategory == null) && (other.idCategory != null)) || ((this.idCategory != null) && !this.idCategory.equals(other.idCategory))) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.Category[idCategory=" + this.idCategory + "]";
    }

    /*
     * (non-Javadoc)
     * @see PriroVan.Util.Identifyable#getId()
     */
    @Override
    public Object getId() {
        // Returns the Integer key as an Object for the Identifyable contract, so callers that
        // handle objects generically see the same id that equals uses.
        return getIdCategory();
    }

    public String getGuidCategory() {
        return this.guidCategory;
    }

    public void setGuidCategory(final String guidCategory) {
        this.guidCategory = guidCategory;
    }

    public short getDplyCategory() {
        return this.dplyCategory;
    }

    public void setDplyCategory(final short dplyCategory) {
        this.dplyCategory = dplyCategory;
    }

}
