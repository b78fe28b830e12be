/*
 * JPA entity mapped to the PHASE table, with one row per workflow phase. Its named queries select
 * a phase by id, by the task that references it, and by workflow ordered by diagram X position.
 * Equality and hashing rest only on idPhase, and getId exposes the same key through Identifyable.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Identifyable;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "PHASE")
@NamedQueries({
    // Phase.findByIdTask joins from Task through its idPhase association, so it yields the phase
    // of the given task. Phase.findByIdWorkflow sorts on diagramXPos, returning phases in
    // ascending X position on the diagram.
    @NamedQuery(
            name="Phase.findByIdPhase",
            query="SELECT p FROM Phase p WHERE p.idPhase = :idPhase"),
     @NamedQuery(
            name = "Phase.findByIdTask",
            query = "select object(p) from Task as t INNER JOIN t.idPhase as p WHERE t.idTask = :idTask"),
     @NamedQuery(
            name="Phase.findByIdWorkflow",
            query="SELECT p FROM Phase p WHERE p.idWorkflow = :idWorkflow order by p.diagramXPos")})


public class Phase implements Serializable, Identifyable{
	
		private static final long serialVersionUID = 1L;
	    // Primary key assigned by the caller; no generation strategy is declared, so it must be
	    // set before persist.
	    @Id
	    @Column(name = "idPhase", nullable = false)
	    private Integer idPhase;
	    @Column(name = "phaseName", nullable = false)
	    private String phaseName;
	    @Column(name = "phaseDisplayName")
	    private String phaseDisplayName;
	    @Column(name = "phaseDescription")
	    private String phaseDescription;
	    @Column(name = "phaseHelpText")
	    private String phaseHelpText;
	    @Column(name = "idPhaseType")
	    private Integer idPhaseType;
	    // diagramXPos and idWorkflow have getters only, so they are filled from the row by the
	    // persistence provider, which uses field access because @Id sits on a field.
	    @Column(name = "diagramXPos")
	    private Integer diagramXPos;
	    // Stored as a plain integer rather than an association, so findByIdWorkflow compares it
	    // directly with a numeric parameter.
	    @Column(name = "idWorkflow")
	    private Integer idWorkflow;

	    public Phase() {
	    }

	    public Phase(Integer idPhase) {
	        this.idPhase = idPhase;
	    }

	    public Phase(Integer idPhase, String phaseName) {
	        this.idPhase = idPhase;
	        this.phaseName = phaseName;
	    }

	    public Integer getIdPhase() {
	        return idPhase;
	    }

	    public void setIdPhase(Integer idPhase) {
	        this.idPhase = idPhase;
	    }

	    public String getPhaseName() {
	        return phaseName;
	    }

	    public void setPhaseName(String phaseName) {
	        this.phaseName = phaseName;
	    }

	    public String getPhaseDisplayName() {
	        return phaseDisplayName;
	    }

	    public void setPhaseDisplayName(String phaseDisplayName) {
	        this.phaseDisplayName = phaseDisplayName;
	    }

	    public String getPhaseDescription() {
	        return phaseDescription;
	    }

	    public void setPhaseDescription(String phaseDescription) {
	        this.phaseDescription = phaseDescription;
	    }

	    public String getPhaseHelpText() {
	        return phaseHelpText;
	    }

	    public void setPhaseHelpText(String phaseHelpText) {
	        this.phaseHelpText = phaseHelpText;
	    }

	    public Integer getIdPhaseType() {
	        return idPhaseType;
	    }

	    public void setIdPhaseType(Integer idPhaseType) {
	        this.idPhaseType = idPhaseType;
	    }

	    public Integer getDiagramXPos() {
	        return diagramXPos;
	    }

	    public Integer getIdWorkflow() {
	        return idWorkflow;
	    }

	    @Override
	    public Object getId(){
	        return getIdPhase();
	    }
	    
	    @Override
	    public int hashCode() {
	        int hash = 0;
	        hash += (idPhase != null ? idPhase.hashCode() : 0);
	        return hash;
	    }

	    @Override
	    public boolean equals(Object object) {
	        // TODO: Warning - this method won't work in the case the id fields are not set
	        if (!(object instanceof Phase)) {
	            return false;
	        }
	        Phase other = (Phase) object;
	        // Two phases are equal when both ids are null or both ids match. For example, Phase(5)
	        // equals Phase(5, "x") whatever their names.
	        if ((this.idPhase == null && other.idPhase != null) || (this.idPhase != null && !this.idPhase.equals(other.idPhase))) {
	            return false;
	        }
	        return true;
	    }

	    @Override
	    public String toString() {
	        return "PriroVan.WFES.DA.entities.Phase[idPhase=" + idPhase + "]";
	    }
	    
	

}
