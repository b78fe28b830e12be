/*
 * Maps one row of the WFCONFIG table: an Integer key, four boolean switches, a guid string, a
 * short value and a many-to-one link to a Wfclass through the idWfClass column. The named query
 * lets WFConfigFacadeBean.findBy select every configuration that points at a given Wfclass.
 * Equality and hashing use only idWfConfig, so the other columns never affect identity in sets or
 * persistence contexts.
 */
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

@Entity
@Table(name = "WFCONFIG")
@NamedQueries({ @NamedQuery(name = "WFConfig.findByIdWfClass", query = "SELECT w FROM WFConfig w WHERE w.idWfClass = :idWfClass") })
public class WFConfig implements Serializable, Identifyable {
	private static final long serialVersionUID = 1L;
	@Id
	@Column(name = "idWfConfig", nullable = false)
	private Integer idWfConfig;
	@Column(name = "enableTaskLogging", nullable = false)
	private boolean enableTaskLogging;
	@Column(name = "enablePropertyLogging", nullable = false)
	private boolean enablePropertyLogging;
	@Column(name = "enableAlarms", nullable = false)
	private boolean enableAlarms;
	@Column(name = "enableNotifications", nullable = false)
	private boolean enableNotifications;
	@Column(name = "guidWfConfig", nullable = false)
	private String guidWfConfig;
	@Column(name = "dplyWfConfig", nullable = false)
	private short dplyWfConfig;
	
	// The idWfClass column holds the foreign key; no constructor sets this link, so it stays null
	// until setIdWfClass is called.
	@ManyToOne
	@JoinColumn(name = "idWfClass")
	private Wfclass idWfClass;

	public WFConfig() {
	}

	public WFConfig(Integer idWfConfig) {
		this.idWfConfig = idWfConfig;
	}

	// Fills every non-null column except the Wfclass link.
	public WFConfig(Integer idWfConfig, boolean enableTaskLogging,
			boolean enablePropertyLogging, boolean enableAlarms,
			boolean enableNotifications, String guidWfConfig, short dplyWfConfig) {
		this.idWfConfig = idWfConfig;
		this.enableTaskLogging = enableTaskLogging;
		this.enablePropertyLogging = enablePropertyLogging;
		this.enableAlarms = enableAlarms;
		this.enableNotifications = enableNotifications;
		this.guidWfConfig = guidWfConfig;
		this.dplyWfConfig = dplyWfConfig;
	}

	public Integer getIdWfConfig() {
		return idWfConfig;
	}

	public void setIdWfConfig(Integer idWfConfig) {
		this.idWfConfig = idWfConfig;
	}

	public boolean getEnableTaskLogging() {
		return enableTaskLogging;
	}

	public void setEnableTaskLogging(boolean enableTaskLogging) {
		this.enableTaskLogging = enableTaskLogging;
	}

	public boolean getEnablePropertyLogging() {
		return enablePropertyLogging;
	}

	public void setEnablePropertyLogging(boolean enablePropertyLogging) {
		this.enablePropertyLogging = enablePropertyLogging;
	}

	public boolean getEnableAlarms() {
		return enableAlarms;
	}

	public void setEnableAlarms(boolean enableAlarms) {
		this.enableAlarms = enableAlarms;
	}

	public boolean getEnableNotifications() {
		return enableNotifications;
	}

	public void setEnableNotifications(boolean enableNotifications) {
		this.enableNotifications = enableNotifications;
	}

	public String getGuidWfConfig() {
		return guidWfConfig;
	}

	public void setGuidWfConfig(String guidWfConfig) {
		this.guidWfConfig = guidWfConfig;
	}

	public short getDplyWfConfig() {
		return dplyWfConfig;
	}

	public void setDplyWfConfig(short dplyWfConfig) {
		this.dplyWfConfig = dplyWfConfig;
	}

	// The hash comes from idWfConfig alone (0 when null), which matches equals comparing only that
	// field.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idWfConfig != null ? idWfConfig.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof WFConfig)) {
			return false;
		}
		WFConfig other = (WFConfig) object;
		// For example, ids 5 and 5 compare equal, while 5 against null or null against 5 compare
		// unequal.
		if ((this.idWfConfig == null && other.idWfConfig != null) || (this.idWfConfig != null && !this.idWfConfig.equals(other.idWfConfig))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "PriroVan.WFES.DA.entities.WFConfig[idWfConfig=" + idWfConfig + "]";
	}

	public Wfclass getIdWfClass() {
		return idWfClass;
	}

	public void setIdWfClass(Wfclass idWfClass) {
		this.idWfClass = idWfClass;
	}

	// Exposes the Integer key through Identifyable so generic code can read it without knowing the
	// entity type.
	@Override
	public Object getId() {
		return getIdWfConfig();
	}
	
}
