/*
 * Maps table BIZLETTERBINDING: a named binding with a display name, a description, an XPath
 * string, a string identifier and a short value, owned by a required Workflow. It is the inverse
 * side of two one-to-many relations: BizLetterCondition rows and TaskEvent rows that point back
 * through their own idBizLetterBinding field. Persist, merge, remove and refresh on a binding
 * cascade to its conditions but not to its task events. Equality and hashing use only
 * idBizLetterBinding.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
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

/**
 *
 * Entidad que representa la entidad de BizLetterBinding en la BD.
 *
 */
@Entity
@Table(name = "BIZLETTERBINDING")
@NamedQueries({
    // findAll is the only named query; lookups by id go straight through the entity manager.
    @NamedQuery(name = "BizLetterBinding.findAll", query = "SELECT b FROM BizLetterBinding b")})
public class BizLetterBinding implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "idBizLetterBinding")
    private Integer idBizLetterBinding;
    @Basic(optional = false)
    @Column(name = "blbName")
    private String blbName;
    // blbDisplayName and blbDescription lack optional=false and are the only nullable basic
    // columns of this entity.
    @Column(name = "blbDisplayName")
    private String blbDisplayName;
    @Column(name = "blbDescription")
    private String blbDescription;
    @Basic(optional = false)
    @Column(name = "blbXPath")
    private String blbXPath;
    @Basic(optional = false)
    @Column(name = "guidBizLetterBinding")
    private String guidBizLetterBinding;
    @Basic(optional = false)
    @Column(name = "dplyBizLetterBinding")
    private short dplyBizLetterBinding;
    // optional=false makes the workflow link required, so the persistence provider may reject a
    // binding whose idWorkflow is null.
    @JoinColumn(name = "idWorkflow", referencedColumnName = "idWorkflow")
    @ManyToOne(optional = false)
    private Workflow idWorkflow;
    // mappedBy puts the foreign key on BizLetterCondition: adding a condition to this list alone
    // writes no link, its idBizLetterBinding field must be set too. CascadeType.ALL means removing
    // the binding also removes its conditions.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idBizLetterBinding")
    private List<BizLetterCondition> bizLetterConditionList;
    // No cascade here, so task events are persisted and removed on their own, and the link is
    // written from the TaskEvent side.
    @OneToMany(mappedBy = "idBizLetterBinding")
    private List<TaskEvent> taskEventList;

    public BizLetterBinding() {
    }

    public BizLetterBinding(Integer idBizLetterBinding) {
        this.idBizLetterBinding = idBizLetterBinding;
    }

    // Sets the columns marked optional=false; the workflow and both lists stay null until set.
    public BizLetterBinding(Integer idBizLetterBinding, String blbName, String blbXPath, String guidBizLetterBinding, short dplyBizLetterBinding) {
        this.idBizLetterBinding = idBizLetterBinding;
        this.blbName = blbName;
        this.blbXPath = blbXPath;
        this.guidBizLetterBinding = guidBizLetterBinding;
        this.dplyBizLetterBinding = dplyBizLetterBinding;
    }

    public Integer getIdBizLetterBinding() {
        return idBizLetterBinding;
    }

    public void setIdBizLetterBinding(Integer idBizLetterBinding) {
        this.idBizLetterBinding = idBizLetterBinding;
    }

    public String getBlbName() {
        return blbName;
    }

    public void setBlbName(String blbName) {
        this.blbName = blbName;
    }

    public String getBlbDisplayName() {
        return blbDisplayName;
    }

    public void setBlbDisplayName(String blbDisplayName) {
        this.blbDisplayName = blbDisplayName;
    }

    public String getBlbDescription() {
        return blbDescription;
    }

    public void setBlbDescription(String blbDescription) {
        this.blbDescription = blbDescription;
    }

    public String getBlbXPath() {
        return blbXPath;
    }

    public void setBlbXPath(String blbXPath) {
        this.blbXPath = blbXPath;
    }

    public String getGuidBizLetterBinding() {
        return guidBizLetterBinding;
    }

    public void setGuidBizLetterBinding(String guidBizLetterBinding) {
        this.guidBizLetterBinding = guidBizLetterBinding;
    }

    public short getDplyBizLetterBinding() {
        return dplyBizLetterBinding;
    }

    public void setDplyBizLetterBinding(short dplyBizLetterBinding) {
        this.dplyBizLetterBinding = dplyBizLetterBinding;
    }

    public Workflow getIdWorkflow() {
        return idWorkflow;
    }

    public void setIdWorkflow(Workflow idWorkflow) {
        this.idWorkflow = idWorkflow;
    }

    // Returns the list the provider manages for a loaded entity; on a new instance it is null
    // until a list is set.
    public List<BizLetterCondition> getBizLetterConditionList() {
        return bizLetterConditionList;
    }

    public void setBizLetterConditionList(List<BizLetterCondition> bizLetterConditionList) {
        this.bizLetterConditionList = bizLetterConditionList;
    }

    public List<TaskEvent> getTaskEventList() {
        return taskEventList;
    }

    public void setTaskEventList(List<TaskEvent> taskEventList) {
        this.taskEventList = taskEventList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id adds 0, so every unsaved binding without an id hashes to 0.
        hash += (idBizLetterBinding != null ? idBizLetterBinding.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof BizLetterBinding)) {
            return false;
        }
        BizLetterBinding other = (BizLetterBinding) object;
        // Two bindings that both have a null id compare equal; otherwise Integer.equals on the ids
        // decides.
        if ((this.idBizLetterBinding == null && other.idBizLetterBinding != null) || (this.idBizLetterBinding != null && !this.idBizLetterBinding.equals(other.idBizLetterBinding))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.BizLetterBinding[idBizLetterBinding=" + idBizLetterBinding + "]";
    }

}
