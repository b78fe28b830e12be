/*
 * Maps one row of GRCUSTOMPHASE to a JPA entity owned by a user id and linked to two Task rows,
 * idTaskFrom and idTaskTo, with a name, display name, description and SLA value. Its named queries
 * list a user's phases, list a user's phases for one workflow, and count phases by name so that
 * GRCustomPhaseFacadeBean can check names per user and workflow. Every workflow-scoped query
 * reaches the workflow through idTaskTo, never idTaskFrom, and equals and hashCode rest only on
 * idCustomPhase.
 */
package PriroVan.analysis.entities;

import PriroVan.WFES.DA.entities.Task;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "GRCUSTOMPHASE")
@NamedQueries({
    // Path navigation implies inner joins, so a phase with no idTaskTo, or with no workflow on
    // that task, is left out of every query except the first two. findByIdUser also drops a phase
    // whose workflow has no class, and sorts by workflow class display name, then workflow
    // version, then phase name. countByUserNameAndPhaseId also excludes the phase with the given
    // id.
    @NamedQuery(name = "GRCustomPhase.findAll", query = "SELECT g FROM GRCustomPhase g"),
    @NamedQuery(name = "GRCustomPhase.findByIdCustomPhase", query = "SELECT g FROM GRCustomPhase g WHERE g.idCustomPhase = :idCustomPhase"),
    @NamedQuery(name = "GRCustomPhase.findByIdUser", query = "SELECT g FROM GRCustomPhase g WHERE g.idUser = :idUser ORDER BY g.idTaskTo.idWorkflow.idWFClass.wfClsDisplayName, g.idTaskTo.idWorkflow.wfVersion, g.cphName "),    
    @NamedQuery(name = "GRCustomPhase.findByIdWorkflow", query = "SELECT g FROM GRCustomPhase g WHERE g.idTaskTo.idWorkflow.idWorkflow = :idWorkflow AND g.idUser = :idUser ORDER BY g.cphName "),
    @NamedQuery(name = "GRCustomPhase.countByUserAndName", query = "SELECT COUNT(g) FROM GRCustomPhase g WHERE g.idTaskTo.idWorkflow.idWorkflow = :idWorkflow AND g.idUser = :idUser AND g.cphName = :cphName"),
    @NamedQuery(name = "GRCustomPhase.countByUserNameAndPhaseId", query = "SELECT COUNT(g) FROM GRCustomPhase g WHERE g.idTaskTo.idWorkflow.idWorkflow = :idWorkflow AND g.idUser = :idUser AND g.cphName = :cphName AND g.idCustomPhase <> :idCustomPhase")})
public class GRCustomPhase implements Serializable {
	private static final long serialVersionUID = 1L;
	// The database assigns the key on insert (IDENTITY), so it stays null until the row is
	// flushed.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "idCustomPhase")
	private Integer idCustomPhase;
	// Holds the user's id as a plain number, not a relation, and every user-scoped query compares
	// it directly.
	@Basic(optional = false)
	@Column(name = "idUser")
	private Integer idUser;
	@Basic(optional = false)
	@Column(name = "cphName")
	private String cphName;
	@Basic(optional = false)
	@Column(name = "cphDisplayName")
	private String cphDisplayName;
	@Basic(optional = false)
	@Column(name = "cphDescription")
	private String cphDescription;
	@Basic(optional = false)
	@Column(name = "cphSLA")
	private Integer cphSla;
	@ManyToOne
	@JoinColumn(name = "idTaskFrom")
	private Task idTaskFrom;
	@ManyToOne
	@JoinColumn(name = "idTaskTo")
	private Task idTaskTo;

	public GRCustomPhase() {
	}

	public Integer getIdCustomPhase() {
		return idCustomPhase;
	}

	public void setIdCustomPhase(Integer idCustomPhase) {
		this.idCustomPhase = idCustomPhase;
	}

	public String getCphName() {
		return cphName;
	}

	public void setCphName(String cphName) {
		this.cphName = cphName;
	}

	public String getCphDisplayName() {
		return cphDisplayName;
	}

	public void setCphDisplayName(String cphDisplayName) {
		this.cphDisplayName = cphDisplayName;
	}

	public String getCphDescription() {
		return cphDescription;
	}

	public void setCphDescription(String cphDescription) {
		this.cphDescription = cphDescription;
	}
	
	public Integer getCphSla() {
		return cphSla;
	}

	public void setCphSla(Integer cphSla) {
		this.cphSla = cphSla;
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

	public Integer getIdUser() {
		return idUser;
	}

	public void setIdUser(Integer idUser) {
		this.idUser = idUser;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// A null key hashes to 0, so every unsaved phase has the same hash.
		hash += (this.idCustomPhase != null ? this.idCustomPhase.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof GRCustomPhase)) {
			return false;
		}
		GRCustomPhase other = (GRCustomPhase) object;
		// Two unsaved phases both have null keys and so compare equal, while after keys are
		// assigned only matching keys are equal.
		if ((this.idCustomPhase == null && other.idCustomPhase != null)
				|| (this.idCustomPhase != null && !this.idCustomPhase.equals(other.idCustomPhase))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "PriroVan.analysis.entities.GRCustomPhase[idCustomPhase=" + idCustomPhase + "]";
	}

}
