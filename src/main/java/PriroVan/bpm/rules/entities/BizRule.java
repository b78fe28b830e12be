package PriroVan.bpm.rules.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * BizRule entity.
 */
@Entity
@Table(name = "BIZRULE")
@NamedQueries({
	    // JPQL queries name entity fields, not columns; findByUUID binds :uuidRule against
	    // guidRule, so callers pass the text form of the UUID.
	    @NamedQuery(
	        name = "BizRule.findById",
	        query = "SELECT r FROM BizRule r WHERE r.idRule = :idRule"
	    ),
	    @NamedQuery(
	        name = "BizRule.findByName",
	        query = "SELECT r FROM BizRule r WHERE r.ruleName = :ruleName"
	    ),
	    @NamedQuery(
	        name = "BizRule.findByUUID",
	        query = "SELECT r FROM BizRule r WHERE r.guidRule = :uuidRule"
	    )
	})
@NamedNativeQueries({
    // Both native queries join RULEPARAM rows with rpName <> 'Me' and idParamType = 1 in the ON
    // clause, and rp.idRuleParam IS NULL then keeps only rules that have no such parameter row.
    @NamedNativeQuery(
        name = "BizRule.findByGuidRule",
        query = "SELECT r.idRule FROM  BIZRULE r "
				+ "LEFT OUTER JOIN RULEPARAM rp on r.idRule = rp.idRule "
				+ "AND rp.rpName <> 'Me' AND rp.idParamType = 1 "
				+ "WHERE r.idRuletype = 1 AND rp.idRuleParam IS NULL AND r.guidRule = :guidRule"
    ),
    @NamedNativeQuery(
        name = "BizRule.findByIdRule",
        query = "SELECT r.guidRule FROM  BIZRULE r "
				+ "LEFT OUTER JOIN RULEPARAM rp on r.idRule = rp.idRule "
				+ "AND rp.rpName <> 'Me' AND rp.idParamType = 1 "
				+ "WHERE r.idRuletype = 1 AND rp.idRuleParam IS NULL AND r.idRule = :idRule"
    )
})

public class BizRule implements Serializable {

	/**
	 * Unique identifier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * BizRule id.
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.AUTO)
	private Integer idRule;

	/**
	 * Name.
	 */
	@Column(name = "ruleName", nullable = false)
	private String ruleName;

	/**
	 * Name to display.
	 */
	@Column(name = "ruleDisplayName", nullable = false)
	private String ruleDisplayName;

	/**
	 * Description.
	 */
	@Column(name = "ruleDescription", nullable = false)
	private String ruleDescription;

	/**
	 * Formula.
	 */
	@Column(name = "ruleFormula", nullable = false)
	private String ruleFormula;

	// The field holds the whole RuleFamily, not its id; the foreign key column idRuleFamily is
	// written from the related entity's key.
	@JoinColumn(name = "idRuleFamily",referencedColumnName = "idRuleFamily")
    @ManyToOne
	private RuleFamily idRuleFamily;

	@Column(name = "guidRule", nullable = false)
	private String guidRule;

	// Primitive int columns read as 0 when never set, so a new entity persists type 0 rather than
	// failing the not-null constraint.
	@Column(name = "idRuleType", nullable = false)
	private int idRuleType;

	@Column(name = "idContextEnt", nullable = false)
	private int idContextEnt;

	// Held as text, so versions compare as strings, not numerically.
	@Column(name = "ruleVersion", nullable = false)
	private String ruleVersion;

	/**
	 * Workflow id.
	 */
	@Column(name = "idWorkflow", nullable = false)
	private Integer idWorkflow;
	
	/**
	 * Field for indicate if the same boolean expression is reused or not.
	 */
	@Column(name = "reuseBooleanExpression", nullable = true)
	private Boolean reuseBooleanExpression;
	
	// Equality rests on idRule alone: two unsaved rules, both with a null id, are equal, and a
	// rule changes equality once persisted.
	@Override
	public boolean equals(Object object) {
	    // TODO: Warning - this method won't work in the case the id fields are not set
	    if (!(object instanceof BizRule)) {
	        return false;
	    }
	    BizRule other = (BizRule)object;
	    // Null-safe id comparison; the null and non-null cases are split so neither side calls
	    // equals on null.
	    if ((this.idRule == null && other.idRule != null)
	    		|| (this.idRule != null
	            && !this.idRule.equals(other.idRule))) {
	        return false;
	    }
	    return true;
	}

	// Hash uses only idRule, matching equals; it changes when the id is assigned, so do not keep
	// unsaved rules in hash sets across persist.
	@Override
	public int hashCode() {
		int hash = 5;
	    // With a null id this yields 23 * 5 + 0 = 115.
	    hash = 23 * hash + (this.idRule != null ? this.idRule.hashCode() : 0);
	    return hash;
	}

	@Override
	public String toString() {
	    return "PriroVan.bpm.rules.entities.BizRule[id=" + idRule + "]";
	}

	/**
     * @return the idRule
     */
    public Integer getIdRule() {
        return this.idRule;
    }

	/**
     * @param idRule the idRule to set
     */
    public void setIdRule(Integer idRule) {
        this.idRule = idRule;
    }

	/**
     * @return the ruleName
     */
    public String getRuleName() {
        return this.ruleName;
    }

	/**
     * @param ruleName the ruleName to set
     */
    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

	/**
     * @return the ruleDisplayName
     */
    public String getRuleDisplayName() {
        return this.ruleDisplayName;
    }

	/**
     * @param ruleDisplayName the ruleDisplayName to set
     */
    public void setRuleDisplayName(String ruleDisplayName) {
        this.ruleDisplayName = ruleDisplayName;
    }

	/**
     * @return the ruleDescription
     */
    public String getRuleDescription() {
        return this.ruleDescription;
    }

	/**
     * @param ruleDescription the ruleDescription to set
     */
    public void setRuleDescription(String ruleDescription) {
        this.ruleDescription = ruleDescription;
    }

	/**
     * @return the ruleFormula
     */
    public String getRuleFormula() {
        return this.ruleFormula;
    }

	/**
     * @param ruleFormula the ruleFormula to set
     */
    public void setRuleFormula(String ruleFormula) {
        this.ruleFormula = ruleFormula;
    }

	/**
     * @return the idRuleFamily
     */
    public RuleFamily getIdRuleFamily() {
        return idRuleFamily;
    }

	/**
     * @param idRuleFamily the idRuleFamily to set
     */
    public void setIdRuleFamily(RuleFamily idRuleFamily) {
        this.idRuleFamily = idRuleFamily;
    }

	/**
     * @return the guidRule
     */
    public String getGuidRule() {
        return guidRule;
    }

	/**
     * @param guidRule the guidRule to set
     */
    public void setGuidRule(String guidRule) {
        this.guidRule = guidRule;
    }

	/**
     * @return the idRuleType
     */
    public int getIdRuleType() {
        return idRuleType;
    }

	/**
     * @param idRuleType the idRuleType to set
     */
    public void setIdRuleType(int idRuleType) {
        this.idRuleType = idRuleType;
    }

	/**
     * @return the idContextEnt
     */
    public int getIdContextEnt() {
        return idContextEnt;
    }

	/**
     * @param idContextEnt the idContextEnt to set
     */
    public void setIdContextEnt(int idContextEnt) {
        this.idContextEnt = idContextEnt;
    }

	/**
     * @return the ruleVersion
     */
    public String getRuleVersion() {
        return ruleVersion;
    }

	/**
     * @param ruleVersion the ruleVersion to set
     */
    public void setRuleVersion(String ruleVersion) {
        this.ruleVersion = ruleVersion;
    }

	/**
     * @return the idWorkflow
     */
    public Integer getIdWorkflow() {
        return idWorkflow;
    }

	/**
     * @param idWorkflow the idWorkflow to set
     */
    public void setIdWorkflow(Integer idWorkflow) {
        this.idWorkflow = idWorkflow;
    }

	/**
     * @return the reuseBooleanExpression
     */
    public Boolean getReuseBooleanExpression() {
        return reuseBooleanExpression;
    }

	/**
     * @param reuseBooleanExpression the reuseBooleanExpression to set
     */
    public void setReuseBooleanExpression(Boolean reuseBooleanExpression) {
        this.reuseBooleanExpression = reuseBooleanExpression;
    }

}
