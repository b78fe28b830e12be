package PriroVan.WFES.DA.entities;

import PriroVan.Util.Identifyable;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Represents an assignee Rule, which will define a set of roles among other cases traits (Group, skill, position..) in order
 * to use those elements for task assignment
 */
@Entity
@Table(name = "ASSIGNEERULE")
@NamedQueries({
        // These query names are referenced as strings by AssigneeRuleFacadeBean, so their names
        // and parameter names must stay in step with it.
        @NamedQuery(name = "AssigneeRule.findByIdAssigneeRule", query = "SELECT a FROM AssigneeRule a WHERE a.idAssigneeRule = :idAssigneeRule"),
        @NamedQuery(name = "AssigneeRule.findByIdAssigneeOperation", query = "SELECT a FROM AssigneeRule a WHERE a.idAssigneeOperation = :idAssigneeOperation")})
public class AssigneeRule implements Serializable, Identifyable {
    private static final long serialVersionUID = 1L;

    // The key is set by the caller and is never generated.
    @Id
    @Column(name = "idAssigneeRule", nullable = false)
    private Integer idAssigneeRule;

    // idUserProperty, idRuleOperator, the expression, idUserPropKeyValue and idRule are all
    // optional columns, and null means unset.
    @Column(name = "idUserProperty", nullable = true)
    private Integer idUserProperty;

    @Column(name = "idRuleOperator", nullable = true)
    private Integer idRuleOperator;

    @Column(name = "assigneeRuleExpression", nullable = true)
    private String assigneeRuleExpression;

    @Column(name = "idUserPropKeyValue", nullable = true)
    private Integer idUserPropKeyValue;

    @Column(name = "idRule", nullable = true)
    private Integer idRule;

    // The guid and dply columns are not nullable; a missing guid only fails when the row is
    // flushed.
    @Column(name = "guidAssigneeRule", nullable = false)
    private String guidAssigneeRule;

    @Column(name = "dplyAssigneeRule", nullable = false)
    private short dplyAssigneeRule;

    // This side owns the join column, so the link to the operation is stored only through this
    // field and not through the operation's collection.
    @JoinColumn(name = "idAssigneeOperation", referencedColumnName = "idAssigneeOperation")
    @ManyToOne
    private AssigneeOperation idAssigneeOperation;

    /**
     * Model constructor
     */
    public AssigneeRule() {
    }

    /**
     * Model constructor to identify the object with the special key
     * @param idAssigneeRule Special key
     */
    public AssigneeRule(Integer idAssigneeRule) {
        this.idAssigneeRule = idAssigneeRule;
    }

    /**
     * Special key for the AssigneeRule object
     * @return the special key
     */
    
    public Integer getIdAssigneeRule() { 
        return this.idAssigneeRule;
    }

    /**
     * Special key
     * @param idAssigneeRule New special key
     */
    public void setIdAssigneeRule(Integer idAssigneeRule) {
        this.idAssigneeRule = idAssigneeRule;
    }

    /**
     * Get the user property to be included or excluded
     * @return A reference to the user property object
     */
    public Integer getIdUserProperty() {
        return this.idUserProperty;
    }

    /**
     * Set a new user property to be included or excluded
     * @param idUserProperty The reference to the new user property
     */
    public void setIdUserProperty(Integer idUserProperty) {
        this.idUserProperty = idUserProperty;
    }

    /**
     * Get the operator to be included or excluded
     * @return The reference to the operator
     */
    public Integer getIdRuleOperator() {
        return this.idRuleOperator;
    }

    /**
     * Set a new operator to be included or excluded
     * @param idRuleOperator The reference to the operator
     */
    public void setIdRuleOperator(Integer idRuleOperator) {
        this.idRuleOperator = idRuleOperator;
    }

    /**
     * Get the assignation rule expresion
     * @return the expression itself
     */
    public String getAssigneeRuleExpression() {
        return this.assigneeRuleExpression;
    }

    /**
     * Set a new assignation rule expression
     * @param assigneeRuleExpression The expression itself
     */
    public void setAssigneeRuleExpression(String assigneeRuleExpression) {
        this.assigneeRuleExpression = assigneeRuleExpression;
    }

    /**
     * Return the user property key value from the user property reference
     * @return The User property key value
     */
    public Integer getIdUserPropKeyValue() {
        return this.idUserPropKeyValue;
    }

    /**
     * Set the user property key value from the user property reference
     * @param idUserPropKeyValue The user property key value
     */
    public void setIdUserPropKeyValue(Integer idUserPropKeyValue) {
        this.idUserPropKeyValue = idUserPropKeyValue;
    }

    /**
     * Get a reference to a rule value
     * @return the rule value
     */
    public Integer getIdRule() {
        return this.idRule;
    }

    /**
     * Set a new rule to be included or excluded
     * @param idRule The reference to the new rule to assign
     */
    public void setIdRule(Integer idRule) {
        this.idRule = idRule;
    }

    /**
     * Assignee Rule unique hashcode
     * @return The unique hashcode
     */
    public String getGuidAssigneeRule() {
        return this.guidAssigneeRule;
    }

    /**
     * Set the unique hashcode
     * @param guidAssigneeRule New unique hashcode
     */
    public void setGuidAssigneeRule(String guidAssigneeRule) {
        this.guidAssigneeRule = guidAssigneeRule;
    }

    /**
     * Default value
     * @return the default value
     */
    public short getDplyAssigneeRule() {
        return this.dplyAssigneeRule;
    }

    /**
     * Set the default value
     * @param dplyAssigneeRule new default value
     */
    public void setDplyAssigneeRule(short dplyAssigneeRule) {
        this.dplyAssigneeRule = dplyAssigneeRule;
    }

    /**
     * Get the assignee operation related to this rule
     * @return A AssigneeOperation instance with the related values
     */
    public AssigneeOperation getIdAssigneeOperation() {
        return this.idAssigneeOperation;
    }

    /**
     * Set an assignee operation to the rule
     * @param idAssigneeOperation The AssigneeOperation related to this rule
     */
    public void setIdAssigneeOperation(AssigneeOperation idAssigneeOperation) {
        this.idAssigneeOperation = idAssigneeOperation;
    }

    /**
     * Hascode for the AssigneeRule object
     * @return hashcode for the object
     */
    @Override	
    public int hashCode() {
        // The hash depends only on the id, so an unsaved rule hashes to 0 and changes once the id
        // is given.
        int hash = 0;
        hash += (idAssigneeRule != null ? idAssigneeRule.hashCode() : 0);
        return hash;
    }

    /**
     * Equals method to compare two AssigneeRule objects
     * @param object The other AssigneeRule object
     * @return the flag indicating if the objects are the same or not
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method wont work in the case the id fields are not set
        if (!(object instanceof AssigneeRule)) {
            return false;
        }
        AssigneeRule other = (AssigneeRule) object;
        // Rules whose ids are both null are treated as equal.
        if ((this.idAssigneeRule == null && other.idAssigneeRule != null) || (this.idAssigneeRule != null && !this.idAssigneeRule.equals(other.idAssigneeRule))) return false;
        return true;
    }

    /**
     * To string method to identify the object
     * @return the string for the object
     */
    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.AssigneeRule[idAssigneeRule=" + idAssigneeRule + "]";
    }

	// Returns the same value as getIdAssigneeRule, null before the key is set.
	@Override
	public Object getId() {
		return this.getIdAssigneeRule();
	}
}
