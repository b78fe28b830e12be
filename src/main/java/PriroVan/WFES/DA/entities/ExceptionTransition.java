/*
 * Maps EXCEPTIONTRANSITION rows. Each row holds its source task, target task and workflow as plain
 * Integer ids rather than as entity relations, so callers resolve those ids themselves.
 * ExceptionTransitionFacadeBean uses the findByTaskFrom query to list a task's outgoing exception
 * transitions. Identity rests solely on idExceptionTransition.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "EXCEPTIONTRANSITION")
@NamedQueries({
    // findByIdExceptionTransition matches on the primary key, so it returns at most one row.
    // findByTaskFrom compares against the raw idTaskFrom column.
    @NamedQuery(name = "ExceptionTransition.findByIdExceptionTransition", query = "SELECT e FROM ExceptionTransition e WHERE e.idExceptionTransition = :idExceptionTransition"),
    @NamedQuery(name = "ExceptionTransition.findByTaskFrom", query = "select object(etr) from ExceptionTransition as etr WHERE etr.idTaskFrom = :idTaskFrom")
})
public class ExceptionTransition implements Serializable {
    private static final long serialVersionUID = 1L;
    
    // No generator is declared, so the caller must set this id before persisting.
    @Id
    @Column(name = "idExceptionTransition", nullable = false)
    private Integer idExceptionTransition;
    @Column(name = "etName", nullable = false)
    private String etName;
    @Column(name = "etDisplayName")
    private String etDisplayName;
    @Column(name = "etDescription")
    private String etDescription;
    // These columns are nullable Integer ids. Nothing here enforces that they point to an existing
    // task or workflow.
    @Column(name = "idTaskFrom")
    private Integer idTaskFrom;
    @Column(name = "idTaskTo")
    private Integer idTaskTo;
    @Column(name = "idWorkflow")
    private Integer idWorkflow;
    
    // This is a nullable Short, unlike the primitive deployment field below.
    @Column(name = "etDefaultOption")
    private Short etDefaultOption;
    @Column(name = "guidExceptionTransition", nullable = false)
    private String guidExceptionTransition;
    // A primitive short column declared non-null, which holds 0 until it is set.
    @Column(name = "dplyExceptionTransition", nullable = false)
    private short dplyExceptionTransition;

    public ExceptionTransition() {
    }

    public ExceptionTransition(Integer idExceptionTransition) {
        this.idExceptionTransition = idExceptionTransition;
    }

    // Fills exactly the columns declared nullable = false. The other columns stay null unless set
    // later.
    public ExceptionTransition(Integer idExceptionTransition, String etName, String guidExceptionTransition, short dplyExceptionTransition) {
        this.idExceptionTransition = idExceptionTransition;
        this.etName = etName;
        this.guidExceptionTransition = guidExceptionTransition;
        this.dplyExceptionTransition = dplyExceptionTransition;
    }

    public Integer getIdExceptionTransition() {
        return idExceptionTransition;
    }

    public void setIdExceptionTransition(Integer idExceptionTransition) {
        this.idExceptionTransition = idExceptionTransition;
    }

    public String getEtName() {
        return etName;
    }

    public void setEtName(String etName) {
        this.etName = etName;
    }

    public String getEtDisplayName() {
        return etDisplayName;
    }

    public void setEtDisplayName(String etDisplayName) {
        this.etDisplayName = etDisplayName;
    }

    public String getEtDescription() {
        return etDescription;
    }

    public void setEtDescription(String etDescription) {
        this.etDescription = etDescription;
    }

    public Short getEtDefaultOption() {
        return etDefaultOption;
    }

    public void setEtDefaultOption(Short etDefaultOption) {
        this.etDefaultOption = etDefaultOption;
    }

    public String getGuidExceptionTransition() {
        return guidExceptionTransition;
    }

    public void setGuidExceptionTransition(String guidExceptionTransition) {
        this.guidExceptionTransition = guidExceptionTransition;
    }

    public short getDplyExceptionTransition() {
        return dplyExceptionTransition;
    }

    public void setDplyExceptionTransition(short dplyExceptionTransition) {
        this.dplyExceptionTransition = dplyExceptionTransition;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the id's own hash, or 0 while the id is null.
        hash += (idExceptionTransition != null ? idExceptionTransition.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ExceptionTransition)) {
            return false;
        }
        ExceptionTransition other = (ExceptionTransition) object;
        // Two instances are equal when both ids are null or when the ids are equal. All other
        // columns are ignored.
        if ((this.idExceptionTransition == null && other.idExceptionTransition != null) || (this.idExceptionTransition != null && !this.idExceptionTransition.equals(other.idExceptionTransition))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.ExceptionTransition[idExceptionTransition=" + idExceptionTransition + "]";
    }

    public Integer getIdTaskFrom() {
        return idTaskFrom;
    }

    public void setIdTaskFrom(Integer idTaskFrom) {
        this.idTaskFrom = idTaskFrom;
    }

    public Integer getIdTaskTo() {
        return idTaskTo;
    }

    public void setIdTaskTo(Integer idTaskTo) {
        this.idTaskTo = idTaskTo;
    }

    public Integer getIdWorkflow() {
        return idWorkflow;
    }

    public void setIdWorkflow(Integer idWorkflow) {
        this.idWorkflow = idWorkflow;
    }
    
}
