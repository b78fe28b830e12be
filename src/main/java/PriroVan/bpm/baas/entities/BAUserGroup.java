/*
 * Maps rows of the BAUSERGROUP table to a JPA entity holding a group's name, description, display
 * name, guid and dply value. The database assigns the key on insert, and hashCode, equals and
 * toString rest on that key alone, so two instances with equal ids count as the same group
 * whatever their other fields hold.
 */
package PriroVan.bpm.baas.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 *
 * Clase conexion a entidad BAUserGroup
 */
@Entity
@Table(name = "BAUSERGROUP")
@NamedQueries(
{
    // Returns every group row with no filter and no ordering, so the list comes back in whatever
    // order the database returns it.
    @NamedQuery(name = "BAUserGroup.findAll", query = "SELECT s FROM BAUserGroup s")
})
public class BAUserGroup implements Serializable
{

    private static final long serialVersionUID = 1L;
    // Filled by the database through an identity column, so this stays null on a new instance
    // until it is persisted and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idBAUserGroup", nullable = false)
    private Integer idBAUserGroup;
    @Column(name = "userGroupName", nullable = false)
    private String userGroupName;
    // The only mapped column of this entity declared nullable; every other field must hold a value
    // before the row is written.
    @Column(name = "userGroupDescription", nullable = true)
    private String userGroupDescription;
    @Column(name = "userGroupDisplayName", nullable = false)
    private String userGroupDisplayName;
    @Column(name = "guidBAUserGroup", nullable = false)
    private String guidBAUserGroup;
    @Column(name = "dplyBAUserGroup", nullable = false)
    private short dplyBAUserGroup;

    public BAUserGroup()
    {
    }

    public Integer getIdBAUserGroup()
    {
        return idBAUserGroup;
    }

    public void setIdBAUserGroup(Integer idBAUserGroup)
    {
        this.idBAUserGroup = idBAUserGroup;
    }

    public String getUserGroupName()
    {
        return userGroupName;
    }

    public void setUserGroupName(String userGroupName)
    {
        this.userGroupName = userGroupName;
    }

    public String getUserGroupDescription()
    {
        return userGroupDescription;
    }

    public void setUserGroupDescription(String userGroupDescription)
    {
        this.userGroupDescription = userGroupDescription;
    }

    public String getUserGroupDisplayName()
    {
        return userGroupDisplayName;
    }

    public void setUserGroupDisplayName(String userGroupDisplayName)
    {
        this.userGroupDisplayName = userGroupDisplayName;
    }

    public String getGuidBAUserGroup()
    {
        return guidBAUserGroup;
    }

    public void setGuidBAUserGroup(String guidBAUserGroup)
    {
        this.guidBAUserGroup = guidBAUserGroup;
    }

    public short getDplyBAUserGroup()
    {
        return dplyBAUserGroup;
    }

    public void setDplyBAUserGroup(short dplyBAUserGroup)
    {
        this.dplyBAUserGroup = dplyBAUserGroup;
    }

    @Override
    public int hashCode()
    {
        // Integer.hashCode returns the value itself, so an id of 42 yields 42 and an unset id
        // yields 0.
        int hash = 0;
        hash += (idBAUserGroup != null ? idBAUserGroup.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof BAUserGroup))
        {
            return false;
        }
        BAUserGroup other = (BAUserGroup) object;
        // Returns false when exactly one side's id is null or the two ids differ; when both ids
        // are null the check falls through and the instances are reported equal.
        if ((this.idBAUserGroup == null && other.idBAUserGroup != null) || (this.idBAUserGroup != null && !this.idBAUserGroup.equals(other.idBAUserGroup)))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // Only the id appears, so a group not yet persisted prints as id=null.
        return "PriroVan.bpm.baas.entities.BAUserGroup[id=" + idBAUserGroup + "]";
    }
}
