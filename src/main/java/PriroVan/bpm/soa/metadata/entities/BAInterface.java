/*
 * Maps one row of the BAINTERFACE table to a JPA entity. Its named JPQL queries either select
 * every row or filter on a single column by equality. Three child collections link back to it
 * through their idInterface property, and every persistence operation cascades to them. Equality
 * and hashing depend only on the idInterface key. getContentType supplies a fallback when no
 * content type is stored.
 */
package PriroVan.bpm.soa.metadata.entities;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "BAINTERFACE")
@NamedQueries({
    // Each query except findAll binds one parameter, named after the property it compares, and
    // callers must set that parameter before running the query.
    @NamedQuery(name = "BAInterface.findAll", query = "SELECT b FROM BAInterface b"),
    @NamedQuery(name = "BAInterface.findByIdInterface", query = "SELECT b FROM BAInterface b WHERE b.idInterface = :idInterface"),
    @NamedQuery(name = "BAInterface.findByIntName", query = "SELECT b FROM BAInterface b WHERE b.intName = :intName"),
    @NamedQuery(name = "BAInterface.findByIntDisplayName", query = "SELECT b FROM BAInterface b WHERE b.intDisplayName = :intDisplayName"),
    @NamedQuery(name = "BAInterface.findByIntDescription", query = "SELECT b FROM BAInterface b WHERE b.intDescription = :intDescription"),
    @NamedQuery(name = "BAInterface.findByIntXMLAsString", query = "SELECT b FROM BAInterface b WHERE b.intXMLAsString = :intXMLAsString"),
    @NamedQuery(name = "BAInterface.findByIntPropperObjs", query = "SELECT b FROM BAInterface b WHERE b.intPropperObjs = :intPropperObjs")})
public class BAInterface implements Serializable {
    // A fixed serialization version keeps serialized instances compatible while the field layout
    // stays the same.
    private static final long serialVersionUID = 1L;
    // No generated-value strategy is declared, so the caller must assign the key before the entity
    // is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "idInterface")
    private Integer idInterface;
    @Column(name = "intName")
    private String intName;
    @Column(name = "intDisplayName")
    private String intDisplayName;
    // This field is declared non-optional, like every other field the full constructor sets apart
    // from the key.
    @Basic(optional = false)
    @Column(name = "intDescription")
    private String intDescription;
    @Basic(optional = false)
    @Column(name = "guidBAInterface")
    private String guidBAInterface;
    @Basic(optional = false)
    @Column(name = "dplyBAInterface")
    private short dplyBAInterface;
    // The value is stored as a boolean, so findByIntXMLAsString must be given a boolean parameter.
    @Basic(optional = false)
    @Column(name = "intXMLAsString")
    private boolean intXMLAsString;
    @Basic(optional = false)
    @Column(name = "intPropperObjs")
    private int intPropperObjs;
    
    // This uses the wrapper Short rather than a primitive, so a missing WSType value reads back as
    // null instead of 0.
    @Column(name="WSType")
    private Short wsType; 
    
    // Cascade ALL passes persist, merge, remove and refresh on to each child row. Because of
    // mappedBy, the child's idInterface field owns the foreign key, so adding an item to this list
    // does not link it unless that field is also set.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idInterface")
    private List<BAEnvParamIntFlags> bAEnvParamIntFlagsList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idInterface")
    private List<BAInterfaceInstance> bAInterfaceInstanceList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idInterface")
    private List<BAEnvParamValueInt> bAEnvParamValueIntList;
    // This field is read through getContentType, which never returns null.
    @Column(name="ContentType")
    private String contentType;

    public BAInterface() {
    }

    // Sets only the key. Because equals compares only the key, this is enough for lookups and
    // equality checks.
    public BAInterface(Integer idInterface) {
        this.idInterface = idInterface;
    }

    // Sets exactly the key and the fields declared non-optional. The name, display name, WS type,
    // content type and child lists are left unset.
    public BAInterface(Integer idInterface, String intDescription, String guidBAInterface, short dplyBAInterface, boolean intXMLAsString, int intPropperObjs) {
        this.idInterface = idInterface;
        this.intDescription = intDescription;
        this.guidBAInterface = guidBAInterface;
        this.dplyBAInterface = dplyBAInterface;
        this.intXMLAsString = intXMLAsString;
        this.intPropperObjs = intPropperObjs;
    }

    public Integer getIdInterface() {
        return idInterface;
    }

    public void setIdInterface(Integer idInterface) {
        this.idInterface = idInterface;
    }

    public String getIntName() {
        return intName;
    }

    public void setIntName(String intName) {
        this.intName = intName;
    }

    public String getIntDisplayName() {
        return intDisplayName;
    }

    public void setIntDisplayName(String intDisplayName) {
        this.intDisplayName = intDisplayName;
    }

    public String getIntDescription() {
        return intDescription;
    }

    public void setIntDescription(String intDescription) {
        this.intDescription = intDescription;
    }

    public String getGuidBAInterface() {
        return guidBAInterface;
    }

    public void setGuidBAInterface(String guidBAInterface) {
        this.guidBAInterface = guidBAInterface;
    }

    public short getDplyBAInterface() {
        return dplyBAInterface;
    }

    public void setDplyBAInterface(short dplyBAInterface) {
        this.dplyBAInterface = dplyBAInterface;
    }

    public boolean getIntXMLAsString() {
        return intXMLAsString;
    }

    public void setIntXMLAsString(boolean intXMLAsString) {
        this.intXMLAsString = intXMLAsString;
    }

    public int getIntPropperObjs() {
        return intPropperObjs;
    }

    public void setIntPropperObjs(int intPropperObjs) {
        this.intPropperObjs = intPropperObjs;
    }

    public List<BAEnvParamIntFlags> getBAEnvParamIntFlagsList() {
        return bAEnvParamIntFlagsList;
    }

    public void setBAEnvParamIntFlagsList(List<BAEnvParamIntFlags> bAEnvParamIntFlagsList) {
        this.bAEnvParamIntFlagsList = bAEnvParamIntFlagsList;
    }

    public List<BAInterfaceInstance> getBAInterfaceInstanceList() {
        return bAInterfaceInstanceList;
    }

    public void setBAInterfaceInstanceList(List<BAInterfaceInstance> bAInterfaceInstanceList) {
        this.bAInterfaceInstanceList = bAInterfaceInstanceList;
    }

    public List<BAEnvParamValueInt> getBAEnvParamValueIntList() {
        return bAEnvParamValueIntList;
    }

    public void setBAEnvParamValueIntList(List<BAEnvParamValueInt> bAEnvParamValueIntList) {
        this.bAEnvParamValueIntList = bAEnvParamValueIntList;
    }

    public Short getWsType() {
        return wsType;
    }

    public void setWsType(Short wsType) {
        this.wsType = wsType;
    }   

    public String getContentType() 
    {
        // If no content type is stored, this returns text/xml. For example, a row whose
        // ContentType column is null yields text/xml.
        if(this.contentType == null)
            return "text/xml";
    
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public int hashCode() {
        // The result is the key's hash, or 0 when the key is null, which matches equals comparing
        // only the key.
        int hash = 0;
        hash += (idInterface != null ? idInterface.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof BAInterface)) {
            return false;
        }
        BAInterface other = (BAInterface) object;
        // Returns false when exactly one key is null or when the two keys differ. Two instances
        // that both have a null key therefore compare equal.
        if ((this.idInterface == null && other.idInterface != null) || (this.idInterface != null && !this.idInterface.equals(other.idInterface))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the key is printed, so an instance without a key shows idInterface=null.
        return "PriroVan.bpm.soa.metadata.entities.BAInterface[idInterface=" + idInterface + "]";
    }
    
}
