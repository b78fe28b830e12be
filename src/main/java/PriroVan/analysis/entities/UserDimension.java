/*
 * Maps one row of the GRUSERDIMENSION table: a named dimension that belongs to a user through the
 * plain integer idUser and optionally to a Wfclass through a many-to-one join on idWfClass. The
 * named queries list a user's dimensions ordered by dimName, optionally narrowed to one Wfclass,
 * and count rows that share a user and a name so callers can check for duplicate names before an
 * insert or a rename. Identity rests only on the generated idUserDimension, so equals and hashCode
 * give stable results only once the row has been persisted.
 */
package PriroVan.analysis.entities;

import PriroVan.WFES.DA.entities.Wfclass;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "GRUSERDIMENSION")
@NamedQueries({
    // The two count queries return a single Long; existOtherByIdAndUserAndName leaves out the row
    // whose own id is passed, so renaming a dimension to the name it already has does not count as
    // a clash.
    @NamedQuery(name = "UserDimension.findAll", query = "SELECT u FROM UserDimension u"),
    @NamedQuery(name = "UserDimension.findByIdUserDimension", query = "SELECT u FROM UserDimension u WHERE u.idUserDimension = :idUserDimension"),
    @NamedQuery(name = "UserDimension.findByDimName", query = "SELECT u FROM UserDimension u WHERE u.dimName = :dimName"),
    @NamedQuery(name = "UserDimension.findByIdUser", query = "SELECT u FROM UserDimension u WHERE u.idUser = :idUser ORDER BY u.dimName"),
    @NamedQuery(name = "UserDimension.findByIdUserAndWfclass", query = "SELECT u FROM UserDimension u WHERE u.idUser = :idUser AND u.idWfClass.idWfClass = :idWfClass ORDER BY u.dimName"),
    @NamedQuery(name = "UserDimension.countByUserAndName", 
            query = "SELECT COUNT(u) FROM UserDimension u WHERE u.idUser = :idUser AND u.dimName = :dimName"),
    @NamedQuery(name = "UserDimension.existOtherByIdAndUserAndName", 
            query = "SELECT COUNT(u) FROM UserDimension u WHERE u.idUserDimension <> :idUserDimension AND u.idUser = :idUser AND u.dimName = :dimName")})
public class UserDimension implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY lets the database assign the key on insert, so the field stays null on a new object
    // until it is persisted and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idUserDimension")
    private Integer idUserDimension;
    // Holds only the numeric user id, not an entity reference, so queries compare it directly as
    // u.idUser.
    @Basic(optional = false)
    @Column(name = "idUser")
    private Integer idUser;
    
    // The foreign key column idWfClass points at the Wfclass primary key; findByIdUserAndWfclass
    // reaches through this association as u.idWfClass.idWfClass.
    @JoinColumn(name = "idWfClass", referencedColumnName = "idWfClass")
    @ManyToOne
    private Wfclass idWfClass;
    @Basic(optional = false)
    @Column(name = "dimName")
    private String dimName;
    @Basic(optional = false)
    @Column(name = "dimDisplayName")
    private String dimDisplayName;
    @Basic(optional = false)
    @Column(name = "dimDescription")
    private String dimDescription;
    @Basic(optional = false)
    @Column(name = "srcEntityPath")
    private String srcEntityPath;

    public UserDimension() {
    }

    // Only the key is set, which is enough for equals, hashCode and em.find-style lookups but not
    // for an insert, since the non-optional columns remain null.
    public UserDimension(Integer idUserDimension) {
        this.idUserDimension = idUserDimension;
    }

    // idUser is not taken here although its column is non-optional, so callers must set it, and
    // the Wfclass if needed, before persisting.
    public UserDimension(Integer idUserDimension, String dimName, String dimDisplayName, String dimDescription, String srcEntityPath) {
        this.idUserDimension = idUserDimension;
        this.dimName = dimName;
        this.dimDisplayName = dimDisplayName;
        this.dimDescription = dimDescription;
        this.srcEntityPath = srcEntityPath;
    }

    public Integer getIdUserDimension() {
        return idUserDimension;
    }

    public void setIdUserDimension(Integer idUserDimension) {
        this.idUserDimension = idUserDimension;
    }

    public String getDimName() {
        return dimName;
    }

    public void setDimName(String dimName) {
        this.dimName = dimName;
    }

    public String getDimDisplayName() {
        return dimDisplayName;
    }

    public void setDimDisplayName(String dimDisplayName) {
        this.dimDisplayName = dimDisplayName;
    }

    public String getDimDescription() {
        return dimDescription;
    }

    public void setDimDescription(String dimDescription) {
        this.dimDescription = dimDescription;
    }

    public String getSrcEntityPath() {
        return srcEntityPath;
    }

    public void setSrcEntityPath(String srcEntityPath) {
        this.srcEntityPath = srcEntityPath;
    }

    public Integer getIdUser() {
        return idUser;
    }

    public void setIdUser(Integer idUser) {
        this.idUser = idUser;
    }

    public Wfclass getIdWfClass() {
        return idWfClass;
    }

    public void setIdWfClass(Wfclass idWfClass) {
        this.idWfClass = idWfClass;
    }

    @Override
    public int hashCode() {
        // Only the id feeds the hash, so every unsaved instance hashes to 0 and the value changes
        // once the database assigns a key.
        int hash = 0;
        hash += (idUserDimension != null ? idUserDimension.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof UserDimension)) {
            return false;
        }
        UserDimension other = (UserDimension) object;
        // Equal only when both ids match: ids 5 and 5 are equal, 5 and 7 are not, and two unsaved
        // objects with null ids are treated as equal, so new instances collapse together in
        // hash-based collections.
        if ((this.idUserDimension == null && other.idUserDimension != null) || (this.idUserDimension != null && !this.idUserDimension.equals(other.idUserDimension))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key, so unsaved instances print idUserDimension=null.
        return "PriroVan.analysis.entities.UserDimension[idUserDimension=" + idUserDimension + "]";
    }
    
}
