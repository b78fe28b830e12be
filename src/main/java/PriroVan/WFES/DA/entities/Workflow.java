/*
 * JPA entity mapped to the WORKFLOW table, holding one deployed workflow definition and its
 * settings, together with the named queries that WorkflowFacadeBean runs against it. Identity
 * rests only on idWorkflow: hashCode, equals and getId all read that field, so it must stay
 * unchanged while an instance is kept in a hash-based collection. The workflow class relation is
 * loaded with the row, and the functional area positions cascade with it. The global and summary
 * forms are not mapped relations; only their GUID strings are stored, and the getters resolve them
 * through a metadata service lookup on every call.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.ContextManager.entities.BAScopeDef;
import PriroVan.Util.Identifyable;
import PriroVan.bpm.render.metadata.entities.Form;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "WORKFLOW")
@NamedQueries({
        // findByIdWfClass also requires wfActive, and the access-type queries walk through the
        // idWFClass relation, so they match on the linked Wfclass row and not on a column of
        // WORKFLOW.
        @NamedQuery(name = "Workflow.findByIdWorkflow", query = "SELECT w FROM Workflow w WHERE w.idWorkflow = :idWorkflow"),
        @NamedQuery(name = "Workflow.findByWfActive", query = "SELECT w FROM Workflow w WHERE w.wfActive = :wfActive"),
        @NamedQuery(name = "Workflow.findByWfVersion", query = "SELECT w FROM Workflow w WHERE w.wfVersion = :wfVersion"),
        @NamedQuery(name = "Workflow.findByWfCreationDate", query = "SELECT w FROM Workflow w WHERE w.wfCreationDate = :wfCreationDate"),
        @NamedQuery(name = "Workflow.findByWfEstimatedDuration", query = "SELECT w FROM Workflow w WHERE w.wfEstimatedDuration = :wfEstimatedDuration"),
        @NamedQuery(name = "Workflow.findByGuidWorkflow", query = "SELECT w FROM Workflow w WHERE w.guidWorkflow = :guidWorkflow"),
        @NamedQuery(name = "Workflow.findByWfLowTolerance", query = "SELECT w FROM Workflow w WHERE w.wfLowTolerance = :wfLowTolerance"),
        @NamedQuery(name = "Workflow.findByWfHighTolerance", query = "SELECT w FROM Workflow w WHERE w.wfHighTolerance = :wfHighTolerance"),
        @NamedQuery(name = "Workflow.findByWfExtEstimatedDuration", query = "SELECT w FROM Workflow w WHERE w.wfExtEstimatedDuration = :wfExtEstimatedDuration"),
        @NamedQuery(name = "Workflow.findByWfSupportsScopes", query = "SELECT w FROM Workflow w WHERE w.wfSupportsScopes = :wfSupportsScopes"),
        @NamedQuery(name = "Workflow.findByDplyWorkflow", query = "SELECT w FROM Workflow w WHERE w.dplyWorkflow = :dplyWorkflow"),
        @NamedQuery(name = "Workflow.findByWfActiveAndIdWfAccessType", query = "SELECT w FROM Workflow w WHERE w.wfActive = :wfActive AND w.idWFClass.idWfAccessType = :idWfAccessType"),
        @NamedQuery(name = "Workflow.findByIdWfAccessType", query = "SELECT w FROM Workflow w WHERE w.idWFClass.idWfAccessType = :idWfAccessType"),
        @NamedQuery(name = "Workflow.findByIdWfClass", query = "SELECT w FROM Workflow w WHERE w.wfActive = :wfActive AND w.idWFClass.idWfClass = :idWfClass"),
        @NamedQuery(name = "Workflow.countWfByUUID", query = "SELECT count(w.idWorkflow) FROM Workflow w where w.guidWorkflow = :guidWorkflow") })

public class Workflow implements Serializable, Identifyable {
	
	private static final long serialVersionUID = 1L;
	
	// No generation strategy is declared, so idWorkflow must be set before the entity is
	// persisted.
	@Id
	@Column(name = "idWorkflow", nullable = false)
	private Integer idWorkflow;
	
	@Column(name = "wfActive", nullable = false)
	private boolean wfActive;
	
	@Column(name = "wfVersion", nullable = false)
	private String wfVersion;
	
	@Column(name = "wfCreationDate", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date wfCreationDate;
	
	@Column(name = "wfEstimatedDuration")
	private Integer wfEstimatedDuration;
	
	@Column(name = "guidWorkflow", nullable = false)
	private String guidWorkflow;

	@Column(name = "wfLowTolerance")
	private Integer wfLowTolerance;
	
	@Column(name = "wfHighTolerance")
	private Integer wfHighTolerance;
	
	// A primitive int, so a new instance holds 0 here until it is set, and the database never gets
	// null from this field.
	@Column(name = "wfExtEstimatedDuration", nullable = false)
	private int wfExtEstimatedDuration;

	@Column(name = "wfSupportsScopes", nullable = false)
	private boolean wfSupportsScopes;
	
	@Column(name = "dplyWorkflow", nullable = false)
	private short dplyWorkflow;
	
	// Loaded together with the workflow, so the class is already available after the entity
	// manager that loaded the workflow has closed.
	@JoinColumn(name = "idWFClass", referencedColumnName = "idWfClass")
	@ManyToOne(fetch = FetchType.EAGER)
	private Wfclass idWFClass;
	
	@JoinColumn(name = "idScopeDef")
	@ManyToOne
	private BAScopeDef scopeDef;
	
	@Column(name = "wfModelerVersion", nullable = false)
	private String wfModelerVersion;
	
	@Column(name = "wfCaseAccessType")
	private Integer wfCaseAccessType;
	
	// mappedBy makes FunctionalAreaPosition.idWorkflow the owning side, and cascade ALL carries
	// persist, merge and remove from a Workflow on to its positions.
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "idWorkflow")
    private List<FunctionalAreaPosition> functionalAreaPositionCollection;
	
	@Column(name = "formsVersion")
	private Integer formsVersion;
	
	// Stores the GUID of a Form and not a relation; getIdGlobalForm and setIdGlobalForm convert
	// between the GUID and the Form.
	@Column(name = "idGlobalForm")
	private String idGlobalForm;
	
	@Column(name = "idSummaryForm")
	private String idSummaryForm;
	
	// No-argument constructor that JPA needs to build instances when loading rows.
	public Workflow() {
	}

	public Workflow(Integer idWorkflow) {
		this.idWorkflow = idWorkflow;
	}

	// Sets the columns declared non-nullable, except wfModelerVersion, which has to be set through
	// its setter before a persist.
	public Workflow(Integer idWorkflow, boolean wfActive, String wfVersion,
			Date wfCreationDate, String guidWorkflow, int wfExtEstimatedDuration,
			boolean wfSupportsScopes, short dplyWorkflow) {
		this.idWorkflow = idWorkflow;
		this.wfActive = wfActive;
		this.wfVersion = wfVersion;
		this.wfCreationDate = wfCreationDate;
		this.guidWorkflow = guidWorkflow;
		this.wfExtEstimatedDuration = wfExtEstimatedDuration;
		this.wfSupportsScopes = wfSupportsScopes;
		this.dplyWorkflow = dplyWorkflow;
	}

	// Gives Identifyable callers the primary key, boxed as an Object.
	public Object getId() {
		return getIdWorkflow();
	}

	public Integer getIdWorkflow() {
		return idWorkflow;
	}

	public void setIdWorkflow(Integer idWorkflow) {
		this.idWorkflow = idWorkflow;
	}

	public boolean getWfActive() {
		return wfActive;
	}

	public void setWfActive(boolean wfActive) {
		this.wfActive = wfActive;
	}

	public String getWfVersion() {
		return wfVersion;
	}

	public void setWfVersion(String wfVersion) {
		this.wfVersion = wfVersion;
	}

	public Date getWfCreationDate() {
		return wfCreationDate;
	}

	public void setWfCreationDate(Date wfCreationDate) {
		this.wfCreationDate = wfCreationDate;
	}

	public Integer getWfEstimatedDuration() {
		return wfEstimatedDuration;
	}

	public void setWfEstimatedDuration(Integer wfEstimatedDuration) {
		this.wfEstimatedDuration = wfEstimatedDuration;
	}

	public String getGuidWorkflow() {
		return guidWorkflow;
	}

	public void setGuidWorkflow(String guidWorkflow) {
		this.guidWorkflow = guidWorkflow;
	}

	public Integer getWfLowTolerance() {
		return wfLowTolerance;
	}

	public void setWfLowTolerance(Integer wfLowTolerance) {
		this.wfLowTolerance = wfLowTolerance;
	}

	public Integer getWfHighTolerance() {
		return wfHighTolerance;
	}

	public void setWfHighTolerance(Integer wfHighTolerance) {
		this.wfHighTolerance = wfHighTolerance;
	}

	public int getWfExtEstimatedDuration() {
		return wfExtEstimatedDuration;
	}

	public void setWfExtEstimatedDuration(int wfExtEstimatedDuration) {
		this.wfExtEstimatedDuration = wfExtEstimatedDuration;
	}

	public boolean getWfSupportsScopes() {
		return wfSupportsScopes;
	}

	public void setWfSupportsScopes(boolean wfSupportsScopes) {
		this.wfSupportsScopes = wfSupportsScopes;
	}

	public short getDplyWorkflow() {
		return dplyWorkflow;
	}

	public void setDplyWorkflow(short dplyWorkflow) {
		this.dplyWorkflow = dplyWorkflow;
	}

	public Wfclass getIdWFClass() {
		return idWFClass;
	}

	public void setIdWFClass(Wfclass idWFClass) {
		this.idWFClass = idWFClass;
	}

	public BAScopeDef getScopeDef() {
		return scopeDef;
	}

	public void setScopeDef(BAScopeDef scopeDef) {
		this.scopeDef = scopeDef;
	}

	public String getWfModelerVersion() {
		return wfModelerVersion;
	}

	public void setWfModelerVersion(String wfModelerVersion) {
		this.wfModelerVersion = wfModelerVersion;
	}

	public List<FunctionalAreaPosition> getFunctionalAreaPositionCollection() {
		return functionalAreaPositionCollection;
	}

	public void setFunctionalAreaPositionCollection(
			List<FunctionalAreaPosition> functionalAreaPositionCollection) {
		this.functionalAreaPositionCollection = functionalAreaPositionCollection;
	}

	// Uses only the key, so an instance with idWorkflow 5 hashes like Integer 5, and one with a
	// null id hashes to 0.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idWorkflow != null ? idWorkflow.hashCode() : 0);
		return hash;
	}

	// Compares only idWorkflow. Two instances that both have a null id count as equal: neither
	// branch of the condition holds, so true is returned. A null argument fails the instanceof
	// test and gives false.
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof Workflow)) {
			return false;
		}
		Workflow other = (Workflow) object;
		if ((this.idWorkflow == null && other.idWorkflow != null)
				|| (this.idWorkflow != null && !this.idWorkflow
						.equals(other.idWorkflow))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "PriroVan.WFES.DA.entities.Workflow[idWorkflow=" + idWorkflow
				+ "]";
	}

	public Integer getWfCaseAccessType() {
		return wfCaseAccessType;
	}

	public void setWfCaseAccessType(Integer wfCaseAccessType) {
		this.wfCaseAccessType = wfCaseAccessType;
	}

	public Integer getFormsVersion() {
		return formsVersion;
	}

	public void setFormsVersion(Integer formsVersion) {
		this.formsVersion = formsVersion;
	}

	// Each call looks the form up again by its stored GUID through the metadata form facade;
	// nothing is cached on the entity.
	public Form getIdGlobalForm() {
		Form form = MetadataEntitiesServiceLocator.getInstance().getFormFacade().findByGuid(idGlobalForm);
		return form;		
	}

	// Keeps only the form's GUID, so passing null throws NullPointerException.
	public void setIdGlobalForm(Form idGlobalForm) {
		this.idGlobalForm = idGlobalForm.getGuidForm();
	}

	public Form getIdSummaryForm() {
		Form form = MetadataEntitiesServiceLocator.getInstance().getFormFacade().findByGuid(idSummaryForm);
		return form;
	}

	public void setIdSummaryForm(Form idSummaryForm) {
		this.idSummaryForm = idSummaryForm.getGuidForm();
	}

}
