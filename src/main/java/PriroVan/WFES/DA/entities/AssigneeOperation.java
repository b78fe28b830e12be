package PriroVan.WFES.DA.entities;

import PriroVan.Util.Identifyable;

import java.io.Serializable;
import java.util.Collection;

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
 * Represents an assignee operation, which will define a set of roles among other cases traits (Group, skill, position..) in order
 * to use those elements for task assignment
 */
@Entity
@Table(name = "ASSIGNEEOPERATION")
@NamedQueries({
		// The facade bean calls only findByIdAssigRule by name; the other query is looked up under
		// its exact string as well.
		@NamedQuery(name = "AssigneeOperation.findByIdAssigneeOperation", query = "SELECT a FROM AssigneeOperation a WHERE a.idAssigneeOperation = :idAssigneeOperation"),
		@NamedQuery(name = "AssigneeOperation.findByIdAssigRule", query = "SELECT a FROM AssigneeOperation a WHERE a.idAssigRule = :idAssigRule")})
public class AssigneeOperation implements Serializable, Identifyable {
	private static final long serialVersionUID = 1L;

	// The identifier must be set by the caller before persisting, since no generator is declared.
	@Id
	@Column(name = "idAssigneeOperation", nullable = false)
	private Integer idAssigneeOperation;
	
	@Column(name = "idAssigRule", nullable = false)
	private int idAssigRule;

	@Column(name = "aoOperation", nullable = false)
	private short aoOperation;

	@Column(name = "aoInclude", nullable = false)
	private boolean aoInclude;

	@Column(name = "guidAssigneeOperation", nullable = false)
	private String guidAssigneeOperation;

	@Column(name = "dplyAssigneeOperation", nullable = false)
	private short dplyAssigneeOperation;

	// With CascadeType.ALL, persisting, merging or removing an operation does the same to its
	// AssigneeRule children, so removing an operation also deletes its rules.
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "idAssigneeOperation")
	private Collection<AssigneeRule> assigneeRuleCollection;

	// This inverse side has no cascade, so child operations must be saved and deleted on their
	// own, and the owning side is idParentAssigneeOper.
	@OneToMany(mappedBy = "idParentAssigneeOper")
	private Collection<AssigneeOperation> assigneeOperationCollection;

	// Operations form a tree through this nullable self-reference; only this field sets the parent
	// column, so adding to the parent's collection alone is not stored.
	@JoinColumn(name = "idParentAssigneeOper", referencedColumnName = "idAssigneeOperation")
	@ManyToOne
	private AssigneeOperation idParentAssigneeOper;

	/**
	 * Model constructor
	 */
	public AssigneeOperation() {
	}

	/**
	 * Model constructor to identify the object with the special key
	 * @param idAssigneeOperation Special key
	 */
	public AssigneeOperation(Integer idAssigneeOperation) {
		this.idAssigneeOperation = idAssigneeOperation;
	}

	/**
	 * Model constructor to create an instance with all it's properties
	 * @param idAssigneeOperation Special key
	 */
	public AssigneeOperation(Integer idAssigneeOperation,
			short aoOperation, boolean aoInclude, String guidAssigneeOperation,
			short dplyAssigneeOperation) {
		// This constructor leaves idAssigRule at 0, so it has to be set before the row is saved if
		// 0 is not an intended rule key.
		this.idAssigneeOperation = idAssigneeOperation;
		this.aoOperation = aoOperation;
		this.aoInclude = aoInclude;
		this.guidAssigneeOperation = guidAssigneeOperation;
		this.dplyAssigneeOperation = dplyAssigneeOperation;
	}

	/**
	 * Special key for the AssigneeOperation object
	 * @return the special key
	 */
	public Integer getIdAssigneeOperation() {
		return this.idAssigneeOperation;
	}

	/**
	 * Special key
	 * @param idAssigneeOperation New special key
	 */
	public void setIdAssigneeOperation(Integer idAssigneeOperation) {
		this.idAssigneeOperation = idAssigneeOperation;
	}

	/**
	 * Assigne Operation Operation
	 * @return The operation
	 */
	public short getAoOperation() {
		return this.aoOperation;
	}

	/**
	 * Set the operation
	 * @param aoOperation New operation
	 */
	public void setAoOperation(short aoOperation) {
		this.aoOperation = aoOperation;
	}

	/**
	 * Get the include or exclude property
	 * @return the include flag
	 */
	public boolean getAoInclude() {
		return this.aoInclude;
	}

	/**
	 * Set the include or exclude flag
	 * @param aoInclude New include flag
	 */
	public void setAoInclude(boolean aoInclude) {
		this.aoInclude = aoInclude;
	}

	/**
	 * Assignee Operation unique hashcode
	 * @return The unique hashcode
	 */
	public String getGuidAssigneeOperation() {
		return this.guidAssigneeOperation;
	}

	/**
	 * Set the unique hashcode
	 * @param guidAssigneeOperation New unique hashcode
	 */
	public void setGuidAssigneeOperation(String guidAssigneeOperation) {
		this.guidAssigneeOperation = guidAssigneeOperation;
	}

	/**
	 * Default value
	 * @return the default value
	 */
	public short getDplyAssigneeOperation() {
		return this.dplyAssigneeOperation;
	}

	/**
	 * Set the default value
	 * @param dplyAssigneeOperation new default value
	 */
	public void setDplyAssigneeOperation(short dplyAssigneeOperation) {
		this.dplyAssigneeOperation = dplyAssigneeOperation;
	}

	/**
	 * Get the asignee rule collection related to this operation
	 * @return The collection of assignee elements
	 */
	public Collection<AssigneeRule> getAssigneeRuleCollection() {
		return assigneeRuleCollection;
	}

	/**
	 * Set a new assignee rule collection related to this operation
	 * @param assigneeRuleCollection The collection of assignee elements
	 */
	public void setAssigneeRuleCollection(
			Collection<AssigneeRule> assigneeRuleCollection) {
		this.assigneeRuleCollection = assigneeRuleCollection;
	}

	/**
	 * Get the assignee operation collection related to this operation
	 * @return The collection of operations
	 */
	public Collection<AssigneeOperation> getAssigneeOperationCollection() {
		// The collection is null on a new instance until it is set or loaded by the provider.
		return assigneeOperationCollection;
	}

	/**
	 * Set a new collection of operations
	 * @param assigneeOperationCollection The collection of operations
	 */
	public void setAssigneeOperationCollection(
			Collection<AssigneeOperation> assigneeOperationCollection) {
		this.assigneeOperationCollection = assigneeOperationCollection;
	}

	/**
	 * Assignee Operation parent
	 * @return the parent AssigneeOperation
	 */
	public AssigneeOperation getIdParentAssigneeOper() {
		return idParentAssigneeOper;
	}

	/**
	 * Set a new AssigneeOperation parent
	 * @param idParentAssigneeOper another AssigneeOperation parent
	 */
	public void setIdParentAssigneeOper(
			AssigneeOperation idParentAssigneeOper) {
		this.idParentAssigneeOper = idParentAssigneeOper;
	}

	/**
	 * Hascode for the AssigneeOperation object
	 * @return hashcode for the object
	 */
	@Override
	public int hashCode() {
		int hash = 0;
		// The hash uses only the id, so unsaved operations all hash to 0 and an instance placed in
		// a hash set before its id is set cannot be found there afterwards.
		hash += (idAssigneeOperation != null ? idAssigneeOperation.hashCode()
				: 0);
		return hash;
	}

	/**
	 * Equals method to compare two AssigneeOperation objects
	 * @param object The other AssigneeOperation object
	 * @return the flag indicating if the objects are the same or not
	 */
	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof AssigneeOperation)) {
			return false;
		}
		AssigneeOperation other = (AssigneeOperation) object;
		// Two operations with null ids count as equal, which would merge distinct unsaved
		// operations inside a Set.
		if ((this.idAssigneeOperation == null && other.idAssigneeOperation != null)
				|| (this.idAssigneeOperation != null && !this.idAssigneeOperation
						.equals(other.idAssigneeOperation)))
			return false;
		return true;
	}

	/**
	 * To string method to identify the object
	 * @return the string for the object
	 */
	@Override
	public String toString() {
		return "PriroVan.WFES.DA.entities.AssigneeOperation[idAssigneeOperation="
				+ idAssigneeOperation + "]";
	}

	/**
	 * Reference to it's AssigRule object
	 * @return the AssigRule identification
	 */
	public int getIdAssigRule() {
		return idAssigRule;
	}

	/**
	 * Reference to a new AssignRule by key
	 * @param idAssigRule AssignRule reference
	 */
	public void setIdAssigRule(int idAssigRule) {
		this.idAssigRule = idAssigRule;
	}

	// The Identifyable id mirrors idAssigneeOperation and is null until that key is assigned.
	@Override
	public Object getId() {
		return this.getIdAssigneeOperation();
	}

}
