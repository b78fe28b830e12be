package PriroVan.bpm.baas.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "BAAUTHCONFIGURATIONROLE")
@NamedQueries({
	// The ids are plain Integer columns; the referenced configuration and role are not loaded.
	@NamedQuery(name = "BAAuthConfigurationRole.findAll", query = "SELECT b FROM BAAuthConfigurationRole b")
})

public class BAAuthConfigurationRole implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "idBAAuthConfigurationRole")
    private Integer idBAAuthConfigurationRole;
    @Column(name = "idBAAuthConfiguration")
    private Integer idBAAuthConfiguration;
    @Column(name = "idRole")
    private Integer idRole;
    // Stored as a short rather than a boolean.
    @Column(name = "authConfigRoleAllow")
    private short authConfigRoleAllow;
    @Column(name = "guidBAAuthConfigurationRole")
    private String guidBAAuthConfigurationRole;
    @Column(name = "dplyBAAuthConfigurationRole")
    private short dplyBAAuthConfigurationRole;

    /**
     * Gets the idBAAuthConfigurationRole field
     *
     * @return Returns the idBAAuthConfigurationRole.
     */
    public Integer getIdBAAuthConfigurationRole() {
        return idBAAuthConfigurationRole;
    }

    /**
     * Sets the idBAAuthConfigurationRole field
     *
     * @param idBAAuthConfigurationRole The idBAAuthConfigurationRole to set.
     */
    public void setIdBAAuthConfigurationRole(Integer idBAAuthConfigurationRole) {
        this.idBAAuthConfigurationRole = idBAAuthConfigurationRole;
    }

    /**
     * Gets the idBAAuthConfiguration field
     *
     * @return Returns the idBAAuthConfiguration.
     */
    public Integer getIdBAAuthConfiguration() {
        return idBAAuthConfiguration;
    }

    /**
     * Sets the idBAAuthConfiguration field
     *
     * @param idBAAuthConfiguration The idBAAuthConfiguration to set.
     */
    public void setIdBAAuthConfiguration(Integer idBAAuthConfiguration) {
        this.idBAAuthConfiguration = idBAAuthConfiguration;
    }

    /**
     * Gets the idRole field
     *
     * @return Returns the idRole.
     */
    public Integer getIdRole() {
        return idRole;
    }

    /**
     * Sets the idRole field
     *
     * @param idRole The idRole to set.
     */
    public void setIdRole(Integer idRole) {
        this.idRole = idRole;
    }

    /**
     * Gets the authConfigRoleAllow field
     *
     * @return Returns the authConfigRoleAllow.
     */
    public short getAuthConfigRoleAllow() {
        return authConfigRoleAllow;
    }

    /**
     * Sets the authConfigRoleAllow field
     *
     * @param authConfigRoleAllow The authConfigRoleAllow to set.
     */
    public void setAuthConfigRoleAllow(short authConfigRoleAllow) {
        this.authConfigRoleAllow = authConfigRoleAllow;
    }

    /**
     * Gets the guidBAAuthConfigurationRole field
     *
     * @return Returns the guidBAAuthConfigurationRole.
     */
    public String getGuidBAAuthConfigurationRole() {
        return guidBAAuthConfigurationRole;
    }

    /**
     * Sets the guidBAAuthConfigurationRole field
     *
     * @param guidBAAuthConfigurationRole The guidBAAuthConfigurationRole to set.
     */
    public void setGuidBAAuthConfigurationRole(String guidBAAuthConfigurationRole) {
        this.guidBAAuthConfigurationRole = guidBAAuthConfigurationRole;
    }

    /**
     * Gets the dplyBAAuthConfigurationRole field
     *
     * @return Returns the dplyBAAuthConfigurationRole.
     */
    public short getDplyBAAuthConfigurationRole() {
        return dplyBAAuthConfigurationRole;
    }

    /**
     * Sets the dplyBAAuthConfigurationRole field
     *
     * @param dplyBAAuthConfigurationRole The dplyBAAuthConfigurationRole to set.
     */
    public void setDplyBAAuthConfigurationRole(short dplyBAAuthConfigurationRole) {
        this.dplyBAAuthConfigurationRole = dplyBAAuthConfigurationRole;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Consistent with equals; every instance with a null id hashes to 0.
        hash += (getIdBAAuthConfigurationRole() != null ? getIdBAAuthConfigurationRole().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof BAAuthConfigurationRole)) {
            return false;
        }
        BAAuthConfigurationRole other = (BAAuthConfigurationRole) object;
        // Equality is by id only; two instances that both have a null id compare as equal.
        if ((this.getIdBAAuthConfigurationRole() == null && other.getIdBAAuthConfigurationRole() != null) || (this.getIdBAAuthConfigurationRole() != null && !this.idBAAuthConfigurationRole.equals(other.idBAAuthConfigurationRole))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.bpm.baas.entities.BAAuthConfigurationRole[idBAAuthConfigurationRole=" + getIdBAAuthConfigurationRole() + "]";
    }

}
