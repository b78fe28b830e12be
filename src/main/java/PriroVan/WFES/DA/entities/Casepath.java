/*
 * Maps one row of the CASEPATH table to an object and offers one named query per mapped field for
 * exact-match lookups. Its identity for equals and hashCode rests only on idCasePath. Two
 * instances with the same id are therefore treated as the same path whatever their other fields
 * hold, so the id should not change while an instance sits in a hash-based collection.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Entity class PriroVan.WFES.DA.entities.Casepath
 */
@Entity
@Table(name = "CASEPATH")
@NamedQueries(value = {
        @NamedQuery(name = "Casepath.findByIdCasePath", query = "SELECT c FROM Casepath c WHERE c.idCasePath = :idCasePath"),
        @NamedQuery(name = "Casepath.findByPathName", query = "SELECT c FROM Casepath c WHERE c.pathName = :pathName"),
        @NamedQuery(name = "Casepath.findByPathDisplayName", query = "SELECT c FROM Casepath c WHERE c.pathDisplayName = :pathDisplayName"),
        @NamedQuery(name = "Casepath.findByPathDescription", query = "SELECT c FROM Casepath c WHERE c.pathDescription = :pathDescription"),
        @NamedQuery(name = "Casepath.findByGuidCasePath", query = "SELECT c FROM Casepath c WHERE c.guidCasePath = :guidCasePath"),
        @NamedQuery(name = "Casepath.findByDplyCasePath", query = "SELECT c FROM Casepath c WHERE c.dplyCasePath = :dplyCasePath") })
public class Casepath implements Serializable {
    private static final long serialVersionUID = 1L;
    // Primary key assigned by the caller: no generation strategy is declared, so it must be set
    // before the entity is persisted.
    @Id
    @Column(name = "idCasePath", nullable = false)
    private Integer idCasePath;
    @Column(name = "PathName", nullable = false)
    private String pathName;
    @Column(name = "PathDisplayName")
    private String pathDisplayName;
    @Column(name = "PathDescription")
    private String pathDescription;
    @Column(name = "guidCasePath", nullable = false)
    private String guidCasePath;
    // Primitive short, so an instance built by a constructor that does not set it holds 0, which
    // still fills the non-null column.
    @Column(name = "dplyCasePath", nullable = false)
    private short dplyCasePath;

    // No-argument constructor that JPA requires so the persistence provider can instantiate rows.
    public Casepath() {
    }

    public Casepath(final Integer idCasePath) {
        this.idCasePath = idCasePath;
    }

    // Fills exactly the columns declared non-null; PathDisplayName and PathDescription stay null
    // until set.
    public Casepath(final Integer idCasePath, final String pathName, final String guidCasePath,
            final short dplyCasePath) {
        this.idCasePath = idCasePath;
        this.pathName = pathName;
        this.guidCasePath = guidCasePath;
        this.dplyCasePath = dplyCasePath;
    }

    public Integer getIdCasePath() {
        return this.idCasePath;
    }

    public void setIdCasePath(final Integer idCasePath) {
        this.idCasePath = idCasePath;
    }

    public String getPathName() {
        return this.pathName;
    }

    public void setPathName(final String pathName) {
        this.pathName = pathName;
    }

    public String getPathDisplayName() {
        return this.pathDisplayName;
    }

    public void setPathDisplayName(final String pathDisplayName) {
        this.pathDisplayName = pathDisplayName;
    }

    public String getPathDescription() {
        return this.pathDescription;
    }

    public void setPathDescription(final String pathDescription) {
        this.pathDescription = pathDescription;
    }

    public String getGuidCasePath() {
        return this.guidCasePath;
    }

    public void setGuidCasePath(final String guidCasePath) {
        this.guidCasePath = guidCasePath;
    }

    public short getDplyCasePath() {
        return this.dplyCasePath;
    }

    public void setDplyCasePath(final short dplyCasePath) {
        this.dplyCasePath = dplyCasePath;
    }

    @Override
    public int hashCode() {
        // The hash is the id's own hash, which for an Integer is its value: id 42 gives 42, and a
        // null id gives 0.
        int hash = 0;
        hash += (this.idCasePath != null ? this.idCasePath.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(final Object object) {
        /* check if object is of the right type (handles null as well) */
        if (!(object instanceof Casepath)) {
            return false;
        }

        final Casepath other = (Casepath) object;

        /* check if the id of both objects have the same state */
        if (((this.idCasePath == null) && (other.idCasePath != null)) || ((this.idCasePath != null) && !this.idCasePath.equals(other.idCasePath))) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        // Shows only the id, matching the identity that equals uses.
        return "PriroVan.WFES.DA.entities.Casepath[idCasePath=" + this.idCasePath + "]";
    }

}
