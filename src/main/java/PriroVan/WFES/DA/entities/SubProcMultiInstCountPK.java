/*
 * Composite key of three int ids, embedded into an owning entity, that compares and hashes by all
 * three values so that keys holding the same triple are treated as the same row.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class SubProcMultiInstCountPK implements Serializable {
    
    @Column(name = "idCase", nullable = false)
    private int idCase;

    @Column(name = "idTask", nullable = false)
    private int idTask;

    @Column(name = "idKey", nullable = false)
    private int idKey;
    
    
    
    /**
     * The no-argument constructor is what JPA uses for embeddables; every id starts at 0 until
     * set.
     */
    public SubProcMultiInstCountPK() {
    }
    
    public SubProcMultiInstCountPK(int idCase, int idTask, int idKey) {
        this.idCase = idCase;
        this.idTask = idTask;
        this.idKey = idKey;
    }

    public int getIdCase() {
        return idCase;
    }

    public void setIdCase(int idCase) {
        this.idCase = idCase;
    }

    public int getIdTask() {
        return idTask;
    }

    public void setIdTask(int idTask) {
        this.idTask = idTask;
    }

    public int getIdKey() {
        return idKey;
    }

    public void setIdKey(int idKey) {
        this.idKey = idKey;
    }

    @Override
    public int hashCode() {
        // The hash is the sum of the three ids, so (1,2,3) gives 6; equal keys always get equal
        // sums, and int addition wraps on overflow without error.
        int hash = 0;
        hash += idCase;
        hash += idTask;
        hash += idKey;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SubProcMultiInstCountPK)) {
            return false;
        }
        SubProcMultiInstCountPK other = (SubProcMultiInstCountPK) object;
        // The comparison runs field by field; the instanceof check above also returns false for a
        // null argument.
        if (this.idCase != other.idCase) {
            return false;
        }
        if (this.idTask != other.idTask) {
            return false;
        }
        if (this.idKey != other.idKey) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.SubProcMultiInstCountPK[idCase=" + idCase + ", idTask=" + idTask + ", idKey=" + idKey + "]";
    }
    
}
