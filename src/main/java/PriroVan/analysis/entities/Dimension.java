/*
 * Maps one row of the GRDIMENSION table to a JPA entity holding names, a description, a guid, a
 * user-defined flag, a source entity path, a display value and optional links to an Application
 * and a Wfclass. Its named queries select dimensions by key, by linked application, by linked
 * workflow class or by the user-defined flag, and DimensionFacadeBean runs them. Identity for
 * equals and hashCode rests only on idDimension, so two instances with the same key compare equal
 * whatever their other fields hold.
 */
package PriroVan.analysis.entities;

import PriroVan.WFES.DA.entities.Application;
import PriroVan.WFES.DA.entities.Wfclass;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "GRDIMENSION")
@NamedQueries({
    // The queries name idApplication and idWfClass rather than getApplication or getWfclass
    // because the @Id sits on a field, which gives the entity field access and makes field names
    // the attribute names. Dimension.findUserDefined always leaves out the row whose idDimension
    // is 8, whichever flag value is passed.
    @NamedQuery(name = "Dimension.findAll", query = "SELECT g FROM Dimension g"),
    @NamedQuery(name = "Dimension.findByIdDimension", query = "SELECT g FROM Dimension g WHERE g.idDimension = :idDimension"),
    @NamedQuery(name = "Dimension.findByIdApplication", query = "SELECT g FROM Dimension g WHERE g.idApplication.idApplication = :idApplication"),
    @NamedQuery(name = "Dimension.findByIdWfClass", query = "SELECT g FROM Dimension g WHERE g.idWfClass.idWfClass = :idWfClass"),
	@NamedQuery(name = "Dimension.findUserDefined", query = "SELECT g FROM Dimension g WHERE g.userDefined = :userDefined AND g.idDimension <> 8")})
public class Dimension implements Serializable {
    private static final long serialVersionUID = 1L;
    // No @GeneratedValue is present, so the caller must set the key before the row is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "idDimension")
    private Integer idDimension;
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
    @Column(name = "guidDimension")
    private String guidDimension;
    @Basic(optional = false)
    @Column(name = "userDefined")
    private boolean userDefined;
    @Basic(optional = false)
    @Column(name = "srcEntityPath")
    private String srcEntityPath;
    // Holds the whole Application entity, not its id, so the named queries reach the number as
    // idApplication.idApplication.
    @JoinColumn(name = "idApplication", referencedColumnName = "idApplication")
    @ManyToOne
    private Application idApplication;
    @JoinColumn(name = "idWfClass", referencedColumnName = "idWfClass")
    @ManyToOne
    private Wfclass idWfClass;
    @Basic(optional = false)
    @Column(name = "dplyDimension")
    private short dplyDimension;

    public Dimension() {
    }

    // Sets only the key, and every other field keeps its Java default until it is set.
    public Dimension(Integer idDimension) {
        this.idDimension = idDimension;
    }
    
    public Integer getIdDimension() {
        return this.idDimension;
    }

    public void setIdDimension(Integer idDimension) {
        this.idDimension = idDimension;
    }
    
    public String getDimName() {
        return this.dimName;
    }

    public void setDimName(String dimName) {
        this.dimName = dimName;
    }
    
    public String getDimDisplayName() {
        return this.dimDisplayName;
    }

    public void setDimDisplayName(String dimDisplayName) {
        this.dimDisplayName = dimDisplayName;
    }
    
    public String getDimDescription() {
        return this.dimDescription;
    }

    public void setDimDescription(String dimDescription) {
        this.dimDescription = dimDescription;
    }
    
    public String getGuidDimension() {
        return this.guidDimension;
    }

    public void setGuidDimension(String guidDimension) {
        this.guidDimension = guidDimension;
    }

    public boolean getUserDefined() {
        return this.userDefined;
    }

    public void setUserDefined(boolean userDefined) {
        this.userDefined = userDefined;
    }

    public String getSrcEntityPath() {
        return this.srcEntityPath;
    }

    public void setSrcEntityPath(String srcEntityPath) {
        this.srcEntityPath = srcEntityPath;
    }
    
    public Application getApplication() {
        return this.idApplication;
    }

    public void setApplication(Application idApplication) {
        this.idApplication = idApplication;
    }
    
    public Wfclass getWfclass() {
        return this.idWfClass;
    }

    public void setWfclass(Wfclass idWfClass) {
        this.idWfClass = idWfClass;
    }
    
    public short getDplyDimension() {
        return dplyDimension;
    }

    public void setDplyDimension(short dplyDimension) {
        this.dplyDimension = dplyDimension;
    }    

    @Override
    public int hashCode() {
        // A null key hashes to 0, which matches equals, where two null keys count as equal.
        int hash = 0;
        hash += (this.idDimension != null ? this.idDimension.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Dimension)) {
            return false;
        }
        Dimension other = (Dimension) object;
        // Returns false when exactly one key is null, or when both are set and differ, so two
        // instances with null keys compare equal. Example: new Dimension(5) equals any Dimension
        // with idDimension 5, even one with different names.
        if ((this.idDimension == null && other.idDimension != null) || (this.idDimension != null && !this.idDimension.equals(other.idDimension))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.analysis.entities.GRDimension[idDimension=" + idDimension + "]";
    }
}
