/*
 * Composite key of CURRENTASSIGNEE made of two non-null int columns, the work item id and the user
 * id, and embedded in Currentassignee. Equality compares both values, and the hash adds them
 * together.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class CurrentassigneePK implements Serializable
{

    /**
     * These are primitive ints, so a key built with the no-arg constructor holds 0 for both ids
     * until the setters run.
     */
    @Column(name = "idWorkItem", nullable = false)
    private int idWorkItem;

    @Column(name = "idUser", nullable = false)
    private int idUser;

    public CurrentassigneePK() {
    }

    public CurrentassigneePK(int idWorkItem, int idUser)
    {
        this.idWorkItem = idWorkItem;
        this.idUser = idUser;
    }

    public int getIdWorkItem()
    {
        return idWorkItem;
    }

    public void setIdWorkItem(int idWorkItem)
    {
        this.idWorkItem = idWorkItem;
    }

    public int getIdUser()
    {
        return idUser;
    }

    public void setIdUser(int idUser)
    {
        this.idUser = idUser;
    }

    @Override
    public int hashCode()
    {
        int hash = 0;
        // The hash is the sum of the two ids, so (3, 5) and (5, 3) both hash to 8. Only equals
        // tells them apart, by comparing each field.
        hash += idWorkItem;
        hash += idUser;
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CurrentassigneePK))
        {
            return false;
        }
        CurrentassigneePK other = (CurrentassigneePK) object;
        // Values are compared field by field, and objects of any other type are never equal.
        if (this.idWorkItem != other.idWorkItem)
        {
            return false;
        }
        if (this.idUser != other.idUser)
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        return "cc.CurrentassigneePK[idWorkItem=" + idWorkItem + ", idUser=" + idUser + "]";
    }

}
