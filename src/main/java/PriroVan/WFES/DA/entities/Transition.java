/*
 * JPA entity for a row of TRANSITION: a link from one Task to another inside a Workflow, with
 * display names, diagram geometry, ports, a type code and an error code. The named queries select
 * transitions by source task (split by whether idTransitionType is 1), by target task or by
 * workflow, and count a task's incoming rows. TransitionDiagram rows point back here and are read
 * through getTransitionDiagrams. Mapping annotations sit on fields, so JPA uses field access and
 * getters or setters never affect what is stored. Identity in equals and hashCode rests on
 * idTransition alone.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;
import java.util.List;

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
 * Entity class for a Transition
 */
@Entity
@Table(name = "TRANSITION")
@NamedQueries({
    @NamedQuery(name = "Transition.findByIdTransition", query = "SELECT t FROM Transition t WHERE t.idTransition = :idTransition"),
    @NamedQuery(name="Transition.findByTaskFrom", query="select object(tr) from Transition as tr WHERE tr.idTaskFrom.idTask = :idTaskFrom AND tr.idTransitionType = 1"),
    @NamedQuery(name="Transition.findByTaskTo", query="select object(tr) from Transition as tr WHERE tr.idTaskTo.idTask = :idTaskto"),
    @NamedQuery(name="Transition.findByIdWorkflow", query="select object(tr) from Transition as tr WHERE tr.idWorkflow.idWorkflow = :idWorkflow"),
    @NamedQuery(name="Transition.findEventsByTaskFrom", query="select object(tr) from Transition as tr WHERE tr.idTaskFrom.idTask = :idTaskFrom AND tr.idTransitionType <> 1"),
    @NamedQuery(name="Transition.getTokenCounter", query="select COUNT(tr) from Transition as tr WHERE tr.idTaskTo.idTask = :idTaskTo"),})
public class Transition implements Serializable {
    private static final long serialVersionUID = 1L;
    // No generated-value strategy is declared, so idTransition must be set before persist.
    @Id
    @Column(name = "idTransition", nullable = false)
    private Integer idTransition;
    @Column(name = "trName", nullable = false)
    private String trName;
    @Column(name = "trDisplayName")
    private String trDisplayName;
    @Column(name = "trDescription")
    private String trDescription;
    // The idTaskFrom column is insertable and updatable through this mapping, so setIdTaskFrom is
    // stored on persist or merge.
    @ManyToOne()
    @JoinColumn(name = "idTaskFrom", nullable = true)
    private Task idTaskFrom;
    // Like idTaskFrom, this join column is insertable and updatable, so setIdTaskTo is stored on
    // persist or merge.
    @ManyToOne
    @JoinColumn(name = "idTaskTo")
    private Task idTaskTo;
    @Column(name = "guidTransition", nullable = false)
    private String guidTransition;
    @Column(name = "DiagramXPos")
    private Integer diagramXPos;
    @Column(name = "DiagramYPos")
    private Integer diagramYPos;
    @Column(name = "DiagramWidth")
    private Integer diagramWidth;
    @Column(name = "DiagramHeight")
    private Integer diagramHeight;
    @Column(name = "trDefaultOption")
    private Short trDefaultOption;
    // The value 1 selects this row into findByTaskFrom and any other non-null value into
    // findEventsByTaskFrom.
    @Column(name = "idTransitionType")
    private Short idTransitionType;
    // A primitive short, so it is never null and starts at 0 when the no-arg constructor is used.
    @Column(name = "dplyTransition", nullable = false)
    private short dplyTransition;
    @Column(name = "trStartPort")
    private Integer trStartPort;
    @Column(name = "trEndPort")
    private Integer trEndPort;
    @Column(name = "idErrorCode")
    private Integer idErrorCode;
    // Owned by TransitionDiagram.idTransition, so changes to this list alone are not written. No
    // setter exists; JPA fills it through the field.
    @OneToMany(mappedBy = "idTransition")
    private List<TransitionDiagram> transitionDiagrams;
    @ManyToOne
    @JoinColumn(name = "idWorkflow")
    private Workflow idWorkflow;    

    public Transition() {
    }

    public Transition(Integer idTransition) {
        this.idTransition = idTransition;
    }

    // Fills exactly the four columns declared nullable = false, so the result can be persisted
    // without further setters.
    public Transition(Integer idTransition, String trName, String guidTransition, short dplyTransition) {
        this.idTransition = idTransition;
        this.trName = trName;
        this.guidTransition = guidTransition;
        this.dplyTransition = dplyTransition;
    }

    public Integer getIdTransition() {
        return idTransition;
    }

    public void setIdTransition(Integer idTransition) {
        this.idTransition = idTransition;
    }

    public String getTrName() {
        return trName;
    }

    public void setTrName(String trName) {
        this.trName = trName;
    }

    public String getTrDisplayName() {
        return trDisplayName;
    }

    public void setTrDisplayName(String trDisplayName) {
        this.trDisplayName = trDisplayName;
    }

    public String getTrDescription() {
        return trDescription;
    }

    public void setTrDescription(String trDescription) {
        this.trDescription = trDescription;
    }

    public String getGuidTransition() {
        return guidTransition;
    }

    public void setGuidTransition(String guidTransition) {
        this.guidTransition = guidTransition;
    }

    public Integer getDiagramXPos() {
        return diagramXPos;
    }

    public void setDiagramXPos(Integer diagramXPos) {
        this.diagramXPos = diagramXPos;
    }

    public Integer getDiagramYPos() {
        return diagramYPos;
    }

    public void setDiagramYPos(Integer diagramYPos) {
        this.diagramYPos = diagramYPos;
    }

    public Integer getDiagramWidth() {
        return diagramWidth;
    }

    public void setDiagramWidth(Integer diagramWidth) {
        this.diagramWidth = diagramWidth;
    }

    public Integer getDiagramHeight() {
        return diagramHeight;
    }

    public void setDiagramHeight(Integer diagramHeight) {
        this.diagramHeight = diagramHeight;
    }

    public Short getTrDefaultOption() {
        return trDefaultOption;
    }

    public void setTrDefaultOption(Short trDefaultOption) {
        this.trDefaultOption = trDefaultOption;
    }

    public short getDplyTransition() {
        return dplyTransition;
    }

    public void setDplyTransition(short dplyTransition) {
        this.dplyTransition = dplyTransition;
    }

    public Integer getTrStartPort() {
        return trStartPort;
    }

    public void setTrStartPort(Integer trStartPort) {
        this.trStartPort = trStartPort;
    }

    public Integer getTrEndPort() {
        return trEndPort;
    }

    public void setTrEndPort(Integer trEndPort) {
        this.trEndPort = trEndPort;
    }

    public Task getIdTaskFrom() {
        return idTaskFrom;
    }

    public void setIdTaskFrom(Task idTaskFrom) {
        this.idTaskFrom = idTaskFrom;
    }

    public Task getIdTaskTo() {
        return idTaskTo;
    }

    public void setIdTaskTo(Task idTaskTo) {
        this.idTaskTo = idTaskTo;
    }
    
    public Workflow getIdWorkflow() {
        return idWorkflow;
    }

    public void setIdWorkflow(Workflow workflow) {
        this.idWorkflow = workflow;
    }

    public Short getIdTransitionType() {
        return idTransitionType;
    }

    public void setIdTransitionType(Short idTransitionType) {
        this.idTransitionType = idTransitionType;
    }

    public Integer getIdErrorCode() {
        return idErrorCode;
    }

    public void setIdErrorCode(Integer idErrorCode) {
        this.idErrorCode = idErrorCode;
    }

    /**
     * @return the transitionDiagrams
     */
    public List<TransitionDiagram> getTransitionDiagrams() {
        return transitionDiagrams;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id hashes to 0, so unsaved instances all share one bucket and stay consistent
        // with equals.
        hash += (idTransition != null ? idTransition.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Transition)) {
            return false;
        }
        Transition other = (Transition) object;
        // Equality depends on idTransition only; names, tasks and geometry are ignored, so two
        // loads of the same row compare equal.
        if ((this.idTransition == null && other.idTransition != null) || (this.idTransition != null && !this.idTransition.equals(other.idTransition))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.Transition[idTransition=" + idTransition + "]";
    }
}
