/*
 * JPA entity for table BAENVPARAMINT holding one parameter definition: a required name, an
 * optional default value, two boolean flags, a display order and two short/string bookkeeping
 * columns. It is the inverse side of two one-to-many relationships, to BAEnvParamIntFlags and
 * BAEnvParamValueInt, whose rows point back at it through their own idEnvParamInt field. Cascade
 * ALL on both lists means persisting, merging or removing a definition is carried on to the
 * children held in those lists. Equality and hashing rest only on the primary key, so two
 * instances with the same id count as the same definition whatever their other fields hold.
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
@Table(name = "BAENVPARAMINT")
@NamedQueries({
    // Each named query filters by equality on a single field, and its parameter is named after
    // that field, so findByParamRequired takes a boolean and findByDisplayOrder takes a short.
    @NamedQuery(name = "BAEnvParamInt.findAll", query = "SELECT b FROM BAEnvParamInt b"),
    @NamedQuery(name = "BAEnvParamInt.findByIdEnvParamInt", query = "SELECT b FROM BAEnvParamInt b WHERE b.idEnvParamInt = :idEnvParamInt"),
    @NamedQuery(name = "BAEnvParamInt.findByParamName", query = "SELECT b FROM BAEnvParamInt b WHERE b.paramName = :paramName"),
    @NamedQuery(name = "BAEnvParamInt.findByCommonToAllEnvsDefault", query = "SELECT b FROM BAEnvParamInt b WHERE b.commonToAllEnvsDefault = :commonToAllEnvsDefault"),
    @NamedQuery(name = "BAEnvParamInt.findByParamRequired", query = "SELECT b FROM BAEnvParamInt b WHERE b.paramRequired = :paramRequired"),
    @NamedQuery(name = "BAEnvParamInt.findByDisplayOrder", query = "SELECT b FROM BAEnvParamInt b WHERE b.displayOrder = :displayOrder")})
public class BAEnvParamInt implements Serializable {
    private static final long serialVersionUID = 1L;
    // There is no @GeneratedValue, so the caller must assign the id before persisting; the
    // provider will not create one.
    @Id
    @Basic(optional = false)
    @Column(name = "idEnvParamInt")
    private Integer idEnvParamInt;
    @Basic(optional = false)
    @Column(name = "paramName")
    private String paramName;
    // The only scalar column here not marked optional=false, so it may be stored and read back as
    // null.
    @Column(name = "paramDefaultValue")
    private String paramDefaultValue;
    @Basic(optional = false)
    @Column(name = "CommonToAllEnvsDefault")
    private boolean commonToAllEnvsDefault;
    @Basic(optional = false)
    @Column(name = "guidEnvParamInt")
    private String guidEnvParamInt;
    @Basic(optional = false)
    @Column(name = "dplyEnvParamInt")
    private short dplyEnvParamInt;
    @Basic(optional = false)
    @Column(name = "paramRequired")
    private boolean paramRequired;
    // Held as a short, so display order values must fit in -32768 to 32767.
    @Basic(optional = false)
    @Column(name = "displayOrder")
    private short displayOrder;
    
    // mappedBy makes BAEnvParamIntFlags.idEnvParamInt the owner of the foreign key, so adding a
    // child to this list alone does not set its column; the child's reference must be set too.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idEnvParamInt")
    private List<BAEnvParamIntFlags> bAEnvParamIntFlagsList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idEnvParamInt")
    private List<BAEnvParamValueInt> bAEnvParamValueIntList;

    public BAEnvParamInt() {
    }

    // Sets only the key; the non-optional string fields stay null and must be filled before
    // persisting, and the primitives keep false or 0.
    public BAEnvParamInt(Integer idEnvParamInt) {
        this.idEnvParamInt = idEnvParamInt;
    }

    // Fills every column mapped as non-optional; paramDefaultValue and both child lists are left
    // unset.
    public BAEnvParamInt(Integer idEnvParamInt, String paramName, boolean commonToAllEnvsDefault, String guidEnvParamInt, short dplyEnvParamInt, boolean paramRequired, short displayOrder) {
        this.idEnvParamInt = idEnvParamInt;
        this.paramName = paramName;
        this.commonToAllEnvsDefault = commonToAllEnvsDefault;
        this.guidEnvParamInt = guidEnvParamInt;
        this.dplyEnvParamInt = dplyEnvParamInt;
        this.paramRequired = paramRequired;
        this.displayOrder = displayOrder;
    }

    public Integer getIdEnvParamInt() {
        return idEnvParamInt;
    }

    public void setIdEnvParamInt(Integer idEnvParamInt) {
        this.idEnvParamInt = idEnvParamInt;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamDefaultValue() {
        return paramDefaultValue;
    }

    public void setParamDefaultValue(String paramDefaultValue) {
        this.paramDefaultValue = paramDefaultValue;
    }

    public boolean getCommonToAllEnvsDefault() {
        return commonToAllEnvsDefault;
    }

    public void setCommonToAllEnvsDefault(boolean commonToAllEnvsDefault) {
        this.commonToAllEnvsDefault = commonToAllEnvsDefault;
    }

    public String getGuidEnvParamInt() {
        return guidEnvParamInt;
    }

    public void setGuidEnvParamInt(String guidEnvParamInt) {
        this.guidEnvParamInt = guidEnvParamInt;
    }

    public short getDplyEnvParamInt() {
        return dplyEnvParamInt;
    }

    public void setDplyEnvParamInt(short dplyEnvParamInt) {
        this.dplyEnvParamInt = dplyEnvParamInt;
    }

    public boolean getParamRequired() {
        return paramRequired;
    }

    public void setParamRequired(boolean paramRequired) {
        this.paramRequired = paramRequired;
    }

    public short getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(short displayOrder) {
        this.displayOrder = displayOrder;
    }

    // One-to-many relationships default to lazy fetching, so the list is loaded on first access
    // while the entity is managed, and is null on an instance built with new until a list is set.
    public List<BAEnvParamIntFlags> getBAEnvParamIntFlagsList() {
        return bAEnvParamIntFlagsList;
    }

    public void setBAEnvParamIntFlagsList(List<BAEnvParamIntFlags> bAEnvParamIntFlagsList) {
        this.bAEnvParamIntFlagsList = bAEnvParamIntFlagsList;
    }

    public List<BAEnvParamValueInt> getBAEnvParamValueIntList() {
        return bAEnvParamValueIntList;
    }

    public void setBAEnvParamValueIntList(List<BAEnvParamValueInt> bAEnvParamValueIntList) {
        this.bAEnvParamValueIntList = bAEnvParamValueIntList;
    }

    @Override
    public int hashCode() {
        // The hash comes from the id alone, so id 7 hashes to 7 and every instance with a null id
        // hashes to 0.
        int hash = 0;
        hash += (idEnvParamInt != null ? idEnvParamInt.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof BAEnvParamInt)) {
            return false;
        }
        BAEnvParamInt other = (BAEnvParamInt) object;
        // Two instances are unequal only when their ids differ; two unsaved instances with null
        // ids compare equal, and id 5 equals id 5 even if every other field differs.
        if ((this.idEnvParamInt == null && other.idEnvParamInt != null) || (this.idEnvParamInt != null && !this.idEnvParamInt.equals(other.idEnvParamInt))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the id, so the string stays short and never touches the lazy child lists.
        return "PriroVan.bpm.soa.metadata.entities.BAEnvParamInt[idEnvParamInt=" + idEnvParamInt + "]";
    }
    
}
