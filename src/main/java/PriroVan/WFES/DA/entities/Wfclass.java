/*
 * Maps one row of the WFCLASS table to a JPA entity and declares the named queries that the
 * session facade runs by name. The entity links to its Category, which leads on to an Application,
 * and to a Customizedresult. It also holds two child collections, Workflow and WfClassEntity rows,
 * both owned on the child side and cascaded on every operation. Identity, hashing and the
 * Identifyable id all come from idWfClass alone, so an instance needs that key set before it is
 * persisted or compared.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Identifyable;
import PriroVan.bpm.render.entities.Customizedresult;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

import javax.persistence.CascadeType;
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
 *
 * Entity Bean mapped to the WFCLASS Table.
 * 
 */
@Entity
@Table(name = "WFCLASS")
@NamedQueries({
    // The parameter names here (:idWfClass, :guidWFClass, :idWfAccessType and so on) must match
    // the strings passed to setParameter in the facade, and a mismatch only shows when
    // setParameter runs. The last two queries reach the application through
    // idCategory.idApplication, filter on idWfAccessType, and sort by the category's display order
    // and then its display name.
    @NamedQuery(name = "Wfclass.findByIdWfClass", query = "SELECT w FROM Wfclass w WHERE w.idWfClass = :idWfClass"),
    @NamedQuery(name = "Wfclass.findByWfClsName", query = "SELECT w FROM Wfclass w WHERE w.wfClsName = :wfClsName"),
    @NamedQuery(name = "Wfclass.findByWfClsDisplayName", query = "SELECT w FROM Wfclass w WHERE w.wfClsDisplayName = :wfClsDisplayName"),
    @NamedQuery(name = "Wfclass.findByWfClsDescription", query = "SELECT w FROM Wfclass w WHERE w.wfClsDescription = :wfClsDescription"),
    @NamedQuery(name = "Wfclass.findByWfClsHelpText", query = "SELECT w FROM Wfclass w WHERE w.wfClsHelpText = :wfClsHelpText"),
    @NamedQuery(name = "Wfclass.findByWfClsDisplayOrder", query = "SELECT w FROM Wfclass w WHERE w.wfClsDisplayOrder = :wfClsDisplayOrder"),
    @NamedQuery(name = "Wfclass.findByWfClsCreationDate", query = "SELECT w FROM Wfclass w WHERE w.wfClsCreationDate = :wfClsCreationDate"),
    @NamedQuery(name = "Wfclass.findByGuidWFClass", query = "SELECT w FROM Wfclass w WHERE w.guidWFClass = :guidWFClass"),
    @NamedQuery(name = "Wfclass.findByDisplay", query = "SELECT w FROM Wfclass w WHERE w.display = :display"),
    @NamedQuery(name = "Wfclass.findByWfClsUseParentRadNumber", query = "SELECT w FROM Wfclass w WHERE w.wfClsUseParentRadNumber = :wfClsUseParentRadNumber"),
    @NamedQuery(name = "Wfclass.findByDplyWFClass", query = "SELECT w FROM Wfclass w WHERE w.dplyWFClass = :dplyWFClass"),
    @NamedQuery(name = "Wfclass.findByWfClsHelpURL", query = "SELECT w FROM Wfclass w WHERE w.wfClsHelpURL = :wfClsHelpURL"),
    @NamedQuery(name = "Wfclass.findByIdWfAccessType", query = "SELECT w FROM Wfclass w WHERE w.idWfAccessType = :idWfAccessType"),
    @NamedQuery(name = "Wfclass.findByCategoryName", query = "SELECT w FROM Wfclass w WHERE w.idCategory.catName = :categoryName"),
    @NamedQuery(name = "Wfclass.findByCategoryId", query = "SELECT w FROM Wfclass w WHERE w.idCategory.idApplication.idApplication = :applicationId "
            + "AND w.idCategory.idCategory = :categoryId "
            + "AND (w.idWfAccessType = :processAcces) "
            + "ORDER BY w.idCategory.catDisplayOrder, w.idCategory.catDisplayName"),
    @NamedQuery(name = "Wfclass.findByCategoryApplication", query = "SELECT w FROM Wfclass w WHERE w.idCategory.idApplication.idApplication = :applicationId "
            + "AND (w.idWfAccessType = :processAcces OR w.idWfAccessType = :onlySubProcess) "
            + "ORDER BY w.idCategory.catDisplayOrder, w.idCategory.catDisplayName")
})
@SuppressWarnings("NonSerializableClassHasNonSerializableFieldInspection")
public class Wfclass implements Serializable, Identifyable {
    // No @GeneratedValue is declared, so the application must assign idWfClass itself before
    // persist; this column is also the only input to equals and hashCode.
    @Id
    @Column(name = "idWfClass", nullable = false)
    private Integer idWfClass;
    @Column(name = "wfClsName", nullable = false)
    private String wfClsName;
    @Column(name = "wfClsDisplayName")
    private String wfClsDisplayName;
    @Column(name = "wfClsDescription")
    private String wfClsDescription;
    @Column(name = "wfClsHelpText")
    private String wfClsHelpText;
    // Boxed and nullable; findActives in the facade uses it as the first sort key, with the
    // display name breaking ties.
    @Column(name = "wfClsDisplayOrder")
    private Short wfClsDisplayOrder;
    @Column(name = "wfClsCreationDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date wfClsCreationDate;
    @Column(name = "guidWFClass", nullable = false)
    private String guidWFClass;
    // Mapped as a boolean here but compared with the literal 1 in the facade's findActives query,
    // so only rows stored as true are listed there.
    @Column(name = "display", nullable = false)
    private boolean display;
    // Boxed so a NULL column stays null instead of becoming false; readers have three states to
    // handle.
    @Column(name = "wfClsUseParentRadNumber")
    private Boolean wfClsUseParentRadNumber;
    @Column(name = "dplyWFClass", nullable = false)
    private short dplyWFClass;
    @Column(name = "wfClsHelpURL")
    private String wfClsHelpURL;
    // Defaults to 0 until set, since no constructor assigns it.
    @Column(name = "idAllocPrinciple")
    private int idAllocPrinciple;
    /**
     * Reference to the list of the Workflow entities. The column workflow.idWFClass points to the wfclass's PK.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idWFClass")
    private Collection<Workflow> workflowCollection;
    /**
     * Reference to the related Category entity.
     */
    @JoinColumn(name = "idCategory", referencedColumnName = "idCategory")
    @ManyToOne
    private Category idCategory;
    // Optional many-to-one with no cascade, so a referenced Customizedresult has to be persisted
    // already when this row is flushed.
    @JoinColumn(name = "idSubProcessCustomizedResult", referencedColumnName = "idCustomizedResult")
    @ManyToOne
    private Customizedresult idSubProcessCustomizedResult;
    // Holds the process access type; the facade compares it with the int forms of
    // EProcessType.Process and EProcessType.OnlySubProcess, so stored values must follow that
    // numbering.
    @Column(name = "idwfAccessType", nullable = false)
    private int idWfAccessType;
    /**
     * Reference to the list of the WfClassEntity entities. The column idWfClass points to the wfclass's PK.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idWfClass")
    private Collection<WfClassEntity> wfClassEntities;

    // Needed by JPA to build instances from rows; leaves every field unset, including the id.
    public Wfclass() {
    }

    public Wfclass(Integer idWfClass) {
        this.idWfClass = idWfClass;
    }

    // Sets the non-nullable columns apart from idWfAccessType, which stays at the int default 0
    // until setIdWfAccessType is called.
    public Wfclass(Integer idWfClass, String wfClsName, Date wfClsCreationDate, String guidWFClass, boolean display, short dplyWFClass) {
        this.idWfClass = idWfClass;
        this.wfClsName = wfClsName;
        this.wfClsCreationDate = wfClsCreationDate;
        this.guidWFClass = guidWFClass;
        this.display = display;
        this.dplyWFClass = dplyWFClass;
    }

    public Integer getIdWfClass() {
        return idWfClass;
    }

    public void setIdWfClass(Integer idWfClass) {
        this.idWfClass = idWfClass;
    }

    public String getWfClsName() {
        return wfClsName;
    }

    public void setWfClsName(String wfClsName) {
        this.wfClsName = wfClsName;
    }

    public String getWfClsDisplayName() {
        return wfClsDisplayName;
    }

    public void setWfClsDisplayName(String wfClsDisplayName) {
        this.wfClsDisplayName = wfClsDisplayName;
    }

    public String getWfClsDescription() {
        return wfClsDescription;
    }

    public void setWfClsDescription(String wfClsDescription) {
        this.wfClsDescription = wfClsDescription;
    }

    public String getWfClsHelpText() {
        return wfClsHelpText;
    }

    public void setWfClsHelpText(String wfClsHelpText) {
        this.wfClsHelpText = wfClsHelpText;
    }

    public Short getWfClsDisplayOrder() {
        return wfClsDisplayOrder;
    }

    public void setWfClsDisplayOrder(Short wfClsDisplayOrder) {
        this.wfClsDisplayOrder = wfClsDisplayOrder;
    }

    public Date getWfClsCreationDate() {
        return wfClsCreationDate;
    }

    public void setWfClsCreationDate(Date wfClsCreationDate) {
        this.wfClsCreationDate = wfClsCreationDate;
    }

    public String getGuidWFClass() {
        return guidWFClass;
    }

    public void setGuidWFClass(String guidWFClass) {
        this.guidWFClass = guidWFClass;
    }

    public boolean getDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public Boolean getWfClsUseParentRadNumber() {
        return wfClsUseParentRadNumber;
    }

    public void setWfClsUseParentRadNumber(Boolean wfClsUseParentRadNumber) {
        this.wfClsUseParentRadNumber = wfClsUseParentRadNumber;
    }

    public short getDplyWFClass() {
        return dplyWFClass;
    }

    public void setDplyWFClass(short dplyWFClass) {
        this.dplyWFClass = dplyWFClass;
    }

    public String getWfClsHelpURL() {
        return wfClsHelpURL;
    }

    public void setWfClsHelpURL(String wfClsHelpURL) {
        this.wfClsHelpURL = wfClsHelpURL;
    }

    // Returns the mapped collection itself; because Workflow owns the idWFClass foreign key,
    // adding a workflow here does not link it in the database unless that Workflow's own idWFClass
    // is also set.
    public Collection<Workflow> getWorkflowCollection() {
        return workflowCollection;
    }

    public void setWorkflowCollection(Collection<Workflow> workflowCollection) {
        this.workflowCollection = workflowCollection;
    }

    public Category getIdCategory() {
        return idCategory;
    }

    public void setIdCategory(Category idCategory) {
        this.idCategory = idCategory;
    }

    @Override
    public Object getId() {
        // Satisfies Identifyable with the boxed idWfClass, which is null for an instance whose key
        // has not been assigned.
        return this.getIdWfClass();
    }

    public Customizedresult getIdSubProcessCustomizedResult() {
        return idSubProcessCustomizedResult;
    }

    public void setIdSubProcessCustomizedResult(Customizedresult idSubProcessCustomizedResult) {
        this.idSubProcessCustomizedResult = idSubProcessCustomizedResult;
    }

    public int getIdAllocPrinciple() {
        return idAllocPrinciple;
    }

    public void setIdAllocPrinciple(int idAllocPrinciple) {
        this.idAllocPrinciple = idAllocPrinciple;
    }

    public int getIdWfAccessType() {
        return idWfAccessType;
    }

    public void setIdWfAccessType(int idWfAccessType) {
        this.idWfAccessType = idWfAccessType;
    }

    @Override
    public int hashCode() {
        // Hashes only idWfClass, matching equals; an instance without an id hashes to 0, so the id
        // should be set before instances go into hash-based collections.
        int hash = 0;
        hash += (idWfClass != null ? idWfClass.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Wfclass)) {
            return false;
        }
        Wfclass other = (Wfclass) object;
        // Null-safe comparison of the keys with Integer.equals; all other fields are ignored, so
        // two separately loaded copies of the same row are equal.
        if ((this.idWfClass == null && other.idWfClass != null) || (this.idWfClass != null && !this.idWfClass.equals(other.idWfClass))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.bpm.wfe.Wfclass[idWfClass=" + idWfClass + "]";
    }

    /**
     * @return the wfClassEntities
     */
    public Collection<WfClassEntity> getWfClassEntities() {
        return wfClassEntities;
    }
    
    /**
     * @param wfClassEntities the wfClassEntities to set
     */
    public void setWfClassEntities(Collection<WfClassEntity> wfClassEntities) {
        this.wfClassEntities = wfClassEntities;
    }
    
    /**
     * @return the first related WfClassEntity, or null if there is none
     */
    public WfClassEntity getWfClassEntity(){
        // Takes the first element in the collection's iteration order; no ordering is declared on
        // the mapping, so with two WfClassEntity rows the result is whichever one the collection
        // yields first.
        WfClassEntity classEntity = null;
        if(wfClassEntities.size() > 0){
            classEntity = (WfClassEntity) wfClassEntities.toArray()[0];
        }
        return classEntity;
    }
}
