package PriroVan.bpm.rules.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Rule family entity.
 */
@Entity
public class RuleFamily implements Serializable {

	/**
	 * Unique serialized identifier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Key is assigned by the caller, not generated.
	 */
	@Id
	@Column(name = "idRuleFamily", nullable = false)
	private Integer idRuleFamily;

	@Column(name = "ruleFamName", nullable = false)
	private String ruleFamName;

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hash is just the id's hash, or 0 for a null id, consistent with equals.
		int hash = 0;
		hash += (this.idRuleFamily != null ? this.idRuleFamily.hashCode() : 0);
		return hash;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof RuleFamily)) {
			return false;
		}
		RuleFamily other = (RuleFamily) object;
		// Same id-only equality as BizRule: two families with null ids compare equal.
		if ((this.idRuleFamily == null && other.idRuleFamily != null)
				|| (this.idRuleFamily != null && !this.idRuleFamily
						.equals(other.idRuleFamily))) {
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "PriroVan.bpm.rules.entities.RuleFamily[id=" + idRuleFamily + "]";
	}

	/**
	 * Getter.
	 * @return The rule family name.
	 */
	public String getRuleFamName() {
		return ruleFamName;
	}

	/**
	 * Setter.
	 * @param ruleFamName The rule family name to set.
	 */
	public void setRuleFamName(String ruleFamName) {
		this.ruleFamName = ruleFamName;
	}

	/**
	 * Getter.
	 * @return Rule family identifier. 
	 */
	public int getIdRuleFamily() {
		// Auto-unboxing throws NullPointerException when the id has not been set.
		return idRuleFamily;
	}

}
