package PriroVan.bpm.baas.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Column idBAAuthConfigurationGroup<br>
 * Column idBAAuthConfiguration<br>
 *
 */
@Entity
@Table(name = "BAAUTHCONFIGURATIONGROUP")
@NamedQueries({
	// The entity holds plain foreign-key ids rather than mapped relations, so no joins are loaded.
	@NamedQuery(name = "BAAuthConfigurationGroup.findAll", query = "SELECT b FROM BAAuthConfigurationGroup b")
})

public class BAAuthConfigurationGroup implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "idBAAuthConfigurationGroup")
    private Integer idBAAuthConfigurationGroup;
    @Column(name = "idBAAuthConfiguration")
    private Integer idBAAuthConfiguration;
    @Column(name = "idBAUserGroup")
    private Integer idBAUserGroup;
    // Stored as a short rather than a boolean, so callers compare numeric values.
    @Column(name = "authConfigGroupAllow")
    private short authConfigGroupAllow;
    @Column(name = "guidBAAuthConfigurationGroup")
    private String guidBAAuthConfigurationGroup;
    @Column(name = "dplyBAAuthConfigurationGroup")
    private short dplyBAAuthConfigurationGroup;

    /**
     * Gets the idBAAuthConfigurationGroup field
     *
     * @return Returns the idBAAuthConfigurationGroup.
     */
    public Integer getIdBAAuthConfigurationGroup() {
        return idBAAuthConfigurationGroup;
    }

    /**
     * Sets the idBAAuthConfigurationGroup field
     *
     * @param idBAAuthConfigurationGroup The idBAAuthConfigurationGroup to set.
     */
    public void setIdBAAuthConfigurationGroup(Integer idBAAuthConfigurationGroup) {
        this.idBAAuthConfigurationGroup = idBAAuthConfigurationGroup;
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
     * Gets the idBAUserGroup field
     *
     * @return Returns the idBAUserGroup.
     */
    public Integer getIdBAUserGroup() {
        return idBAUserGroup;
    }

    /**
     * Sets the idBAUserGroup field
     *
     * @param idBAUserGroup The idBAUserGroup to set.
     */
    public void setIdBAUserGroup(Integer idBAUserGroup) {
        this.idBAUserGroup = idBAUserGroup;
    }

    /**
     * Gets the authConfigGroupAllow field
     *
     * @return Returns the authConfigGroupAllow.
     */
    public short getAuthConfigGroupAllow() {
        return authConfigGroupAllow;
    }

    /**
     * Sets the authConfigGroupAllow field
     *
     * @param authConfigGroupAllow The authConfigGroupAllow to set.
     */
    public void setAuthConfigGroupAllow(short authConfigGroupAllow) {
        this.authConfigGroupAllow = authConfigGroupAllow;
    }

    /**
     * Gets the guidBAAuthConfigurationGroup field
     *
     * @return Returns the guidBAAuthConfigurationGroup.
     */
    public String getGuidBAAuthConfigurationGroup() {
        return guidBAAuthConfigurationGroup;
    }

    /**
     * Sets the guidBAAuthConfigurationGroup field
     *
     * @param guidBAAuthConfigurationGroup The guidBAAuthConfigurationGroup to set.
     */
    public void setGuidBAAuthConfigurationGroup(String guidBAAuthConfigurationGroup) {
        this.guidBAAuthConfigurationGroup = guidBAAuthConfigurationGroup;
    }

    /**
     * Gets the dplyBAAuthConfigurationGroup field
     *
     * @return Returns the dplyBAAuthConfigurationGroup.
     */
    public short getDplyBAAuthConfigurationGroup() {
        return dplyBAAuthConfigurationGroup;
    }

    /**
     * Sets the dplyBAAuthConfigurationGroup field
     *
     * @param dplyBAAuthConfigurationGroup The dplyBAAuthConfigurationGroup to set.
     */
    public void setDplyBAAuthConfigurationGroup(short dplyBAAuthConfigurationGroup) {
        this.dplyBAAuthConfigurationGroup = dplyBAAuthConfigurationGroup;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash depends only on the id, so keep an instance out of hashed collections while its
        // id may still change.
        hash += (getIdBAAuthConfigurationGroup() != null ? getIdBAAuthConfigurationGroup().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof BAAuthConfigurationGroup)) {
            return false;
        }
        BAAuthConfigurationGroup other = (BAAuthConfigurationGroup) object;
        // Equality is by id only; two distinct instances that both have a null id compare as
        // equal.
        if ((this.getIdBAAuthConfigurationGroup() == null && other.getIdBAAuthConfigurationGroup() != null) || (this.getIdBAAuthConfigurationGroup() != null && !this.idBAAuthConfigurationGroup.equals(other.idBAAuthConfigurationGroup))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.bpm.baas.entities.BAAuthConfigGroup[idBAAuthConfigurationGroup=" + getIdBAAuthConfigurationGroup() + "]";
    }


}
