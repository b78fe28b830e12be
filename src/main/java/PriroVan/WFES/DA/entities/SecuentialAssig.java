/*
 * JPA entity for the SECUENTIALASSIG table, linking a Task to the id of the last user recorded for
 * it. The task is a many-to-one association joined on idTask, and the named queries select rows by
 * key or by task. Equality and hashing rest only on idSecuentialAssig.
 */
package PriroVan.WFES.DA.entities;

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
@Table(name = "SECUENTIALASSIG")
@NamedQueries({
    @NamedQuery(name = "SecuentialAssig.findByIdSecuentialAssig", query = "SELECT s FROM SecuentialAssig s WHERE s.idSecuentialAssig = :idSecuentialAssig"),
    @NamedQuery(name = "SecuentialAssig.findByIdTask", query = "SELECT s FROM SecuentialAssig s WHERE s.idTask = :idTask")})
public class SecuentialAssig implements Serializable {
    private static final long serialVersionUID = 1L;
    // Key supplied by the caller; no generation strategy is declared, so it must be set before
    // persist.
    @Id
    @Column(name = "idSecuentialAssig")
    private Integer idSecuentialAssig;
    // The join column is not nullable, so a Task must be set before the row is written. Because
    // this field holds an entity, findByIdTask must be given a Task object rather than a number.
    @JoinColumn(name = "idTask", referencedColumnName = "idTask", nullable = false)
    @ManyToOne
    private Task idTask;
    // Primitive int, so it reads 0 until set; the column is declared not nullable.
    @Column(name = "idLastUser", nullable = false)
    private int idLastUser;

    public SecuentialAssig() {
    }

    public SecuentialAssig(Integer idSecuentialAssig) {
        this.idSecuentialAssig = idSecuentialAssig;
    }

    public Integer getIdSecuentialAssig() {
        return idSecuentialAssig;
    }

    public void setIdSecuentialAssig(Integer idSecuentialAssig) {
        this.idSecuentialAssig = idSecuentialAssig;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Key hash, or 0 when the key is unset, consistent with equals comparing only the key.
        hash += (idSecuentialAssig != null ? idSecuentialAssig.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SecuentialAssig)) {
            return false;
        }
        SecuentialAssig other = (SecuentialAssig) object;
        // Equal when both keys are null or both match; for example, two instances built with key 3
        // are equal whatever task or last user they hold.
        if ((this.idSecuentialAssig == null && other.idSecuentialAssig != null) || (this.idSecuentialAssig != null && !this.idSecuentialAssig.equals(other.idSecuentialAssig))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.SecuentialAssig[idSecuentialAssig=" + idSecuentialAssig + "]";
    }

    public int getIdLastUser() {
        return idLastUser;
    }

    public void setIdLastUser(int idLastUser) {
        this.idLastUser = idLastUser;
    }

    public Task getIdTask() {
        return idTask;
    }

    public void setIdTask(Task idTask) {
        this.idTask = idTask;
    }
}
