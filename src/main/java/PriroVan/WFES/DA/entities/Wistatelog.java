/*
 * Maps one row of the WISTATELOG table, recording a work item entering a state together with the
 * user, the entry timestamp and an optional duration. It also declares named queries that read
 * rows by each column and delete every entry of a work item. Identity, hashing and the
 * Identifyable id rest on idWIStateLog alone.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Identifyable;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 *
 * Entity Bean mapped to the WISTATELOG Table.
 * 
 */
@Entity
@Table(name = "WISTATELOG")
@NamedQueries({
    // removeByIdWorkItem is a bulk JPQL DELETE; run through executeUpdate, it acts directly on the
    // database, skips cascades and leaves any Wistatelog instances already loaded in the
    // persistence context unchanged.
    @NamedQuery(name = "Wistatelog.findByIdWIStateLog", query = "SELECT w FROM Wistatelog w WHERE w.idWIStateLog = :idWIStateLog"),
    @NamedQuery(name = "Wistatelog.findByIdWorkItem", query = "SELECT w FROM Wistatelog w WHERE w.idWorkItem = :idWorkItem"),
    @NamedQuery(name = "Wistatelog.findByIdState", query = "SELECT w FROM Wistatelog w WHERE w.idState = :idState"),
    @NamedQuery(name = "Wistatelog.findByIdUser", query = "SELECT w FROM Wistatelog w WHERE w.idUser = :idUser"),
    @NamedQuery(name = "Wistatelog.findByWislEntryDate", query = "SELECT w FROM Wistatelog w WHERE w.wislEntryDate = :wislEntryDate"),
    @NamedQuery(name = "Wistatelog.findByDuration", query = "SELECT w FROM Wistatelog w WHERE w.duration = :duration"),
    @NamedQuery(name = "Wistatelog.removeByIdWorkItem", query = "DELETE FROM Wistatelog w WHERE w.idWorkItem = :idWorkItem")
})
public class Wistatelog implements Serializable, Identifyable {
    private static final long serialVersionUID = 1L;
    // No @GeneratedValue is declared, so the key must be assigned before persist.
    @Id
    @Column(name = "idWIStateLog", nullable = false)
    private Integer idWIStateLog;
    // Stored as plain int ids, not entity relationships, so queries filter on the numbers directly
    // and loading a row fetches no related work item, state or user.
    @Column(name = "idWorkItem", nullable = false)
    private int idWorkItem;
    @Column(name = "idState", nullable = false)
    private int idState;
    @Column(name = "idUser", nullable = false)
    private int idUser;
    @Column(name = "wislEntryDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date wislEntryDate;
    // Boxed so a NULL column stays null.
    @Column(name = "duration")
    private Integer duration;

    public Wistatelog() {
    }

    public Wistatelog(Integer idWIStateLog) {
        this.idWIStateLog = idWIStateLog;
    }

    // Sets every non-nullable column; duration stays null.
    public Wistatelog(Integer idWIStateLog, int idWorkItem, int idState, int idUser, Date wislEntryDate) {
        this.idWIStateLog = idWIStateLog;
        this.idWorkItem = idWorkItem;
        this.idState = idState;
        this.idUser = idUser;
        this.wislEntryDate = wislEntryDate;
    }

    public Integer getIdWIStateLog() {
        return idWIStateLog;
    }

    public void setIdWIStateLog(Integer idWIStateLog) {
        this.idWIStateLog = idWIStateLog;
    }

    public int getIdWorkItem() {
        return idWorkItem;
    }

    public void setIdWorkItem(int idWorkItem) {
        this.idWorkItem = idWorkItem;
    }

    public int getIdState() {
        return idState;
    }

    public void setIdState(int idState) {
        this.idState = idState;
    }

    public int getIdUser() {
        return idUser;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    public Date getWislEntryDate() {
        return wislEntryDate;
    }

    public void setWislEntryDate(Date wislEntryDate) {
        this.wislEntryDate = wislEntryDate;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // An instance whose id is still null hashes to 0.
        hash += (idWIStateLog != null ? idWIStateLog.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Wistatelog)) {
            return false;
        }
        Wistatelog other = (Wistatelog) object;
        // Compares the keys only, null-safely; other fields such as idState and idUser are
        // ignored.
        if ((this.idWIStateLog == null && other.idWIStateLog != null) || (this.idWIStateLog != null && !this.idWIStateLog.equals(other.idWIStateLog))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.Wistatelog[idWIStateLog=" + idWIStateLog + "]";
    }

    @Override
    public Object getId() {
        // Returns the boxed key, which is null until one is assigned.
        return getIdWIStateLog();
    }
}
