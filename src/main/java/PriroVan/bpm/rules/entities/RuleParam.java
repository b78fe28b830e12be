package PriroVan.bpm.rules.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Mapped to a default table name from the class name, which the native queries in BizRule join as
 * RULEPARAM.
 */
@Entity
public class RuleParam implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy=GenerationType.AUTO)
    private Integer idRuleParam;
    @Column(name = "idRule", nullable = false)
    private Integer idRule;
     @Column(name = "rpName", nullable = false)
    private String rpName;
     @Column(name = "idParamType", nullable = false)
    private int idParamType;

    /**
     * @return the idRuleParam
     */
    public Integer getIdRuleParam() {
        return idRuleParam;
    }

    /**
     * @param idRuleParam the idRuleParam to set
     */
    public void setIdRuleParam(Integer idRuleParam) {
        this.idRuleParam = idRuleParam;
    }

    /**
     * @return the idRule
     */
    public Integer getIdRule() {
        return idRule;
    }

    /**
     * @param idRule the idRule to set
     */
    public void setIdRule(Integer idRule) {
        this.idRule = idRule;
    }

    /**
     * @return the rpName
     */
    public String getRpName() {
        return rpName;
    }

    /**
     * @param rpName the rpName to set
     */
    public void setRpName(String rpName) {
        this.rpName = rpName;
    }

    /**
     * @return the idParamType
     */
    public int getIdParamType() {
        return idParamType;
    }

    /**
     * @param idParamType the idParamType to set
     */
    public void setIdParamType(int idParamType) {
        this.idParamType = idParamType;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hash uses the own key idRuleParam, so parameters of one rule are told apart.
        hash += (idRuleParam != null ? idRuleParam.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof RuleParam)) {
            return false;
        }
        RuleParam other = (RuleParam)object;
        // Equality also compares only idRuleParam: different parameters of the same rule are not equal.
        if ((this.idRuleParam == null && other.idRuleParam != null) || (this.idRuleParam != null && !this.idRuleParam.equals(other.idRuleParam))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the owning rule id, not this parameter's own id.
        return "PriroVan.bpm.rules.entities.RuleParam[ idRule=" + idRule + " ]";
    }
    
}
