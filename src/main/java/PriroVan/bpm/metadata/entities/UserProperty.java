/*
 * Maps one row of the USERPROPERTY table to a JPA entity holding a property's names, description,
 * help text, display order and flag columns, plus lazy links to an Attrib, an Entity and a Fact.
 * The facade in this package loads every row through the named query declared here. It then reads
 * the flags, the display order and the type number to decide which panel shows each property.
 * Identity for equals and hashCode rests on idUserProperty alone, so instances compare by key, not
 * by content.
 */
package PriroVan.bpm.metadata.entities;

import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Fact;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "USERPROPERTY")
@NamedQueries({
        // Returns every row with no filter or ordering; findProperties in the facade runs it by
        // this name, so renaming it here breaks that lookup.
        @NamedQuery(name = "UserProperty.findAll", query = "SELECT object(u) FROM UserProperty u")})
public class UserProperty implements Serializable {
    // Primary key, set by the caller since no generation strategy is declared, and the only field
    // used by equals and hashCode.
    @Id
    @Basic(optional = false)
    @Column(name = "idUserProperty")
    private Integer idUserProperty;
    @Basic(optional = false)
    @Column(name = "userPropertyName")
    private String userPropertyName;
    @Basic(optional = false)
    @Column(name = "userPropertyDisplayName")
    private String userPropertyDisplayName;
    @Column(name = "userPropertyDescription")
    private String userPropertyDescription;
    @Column(name = "userPropertyHelpText")
    private String userPropertyHelpText;
    // Read by the facade as the sort key of the panel set, compared ascending, so lower values
    // come first.
    @Basic(optional = false)
    @Column(name = "upDisplayOrder")
    private int upDisplayOrder;
    @Basic(optional = false)
    @Column(name = "upVisible")
    private boolean upVisible;
    @Basic(optional = false)
    @Column(name = "upEditable")
    private boolean upEditable;
    // When true the facade puts the property on the BASIC panel only, ahead of every other flag.
    @Basic(optional = false)
    @Column(name = "upRequired")
    private boolean upRequired;
    @Basic(optional = false)
    @Column(name = "upAvailableForAssignation")
    private boolean upAvailableForAssignation;
    @Basic(optional = false)
    @Column(name = "guidUserProperty")
    private String guidUserProperty;
    @Basic(optional = false)
    @Column(name = "dplyUserProperty")
    private short dplyUserProperty;
    // Boxed and not marked non-optional, so unlike the boolean flags it can hold null, and the
    // getter passes that null through.
    @Column(name = "upUserAdministrable")
    private Boolean upUserAdministrable;
    @Basic(optional = false)
    @Column(name = "upVisibleOnlyInDev")
    private boolean upVisibleOnlyInDev;
    // Chooses between BASIC and the other panels, but only for properties that are not required.
    @Basic(optional = false)
    @Column(name = "upIsBasic")
    private boolean upIsBasic;
    // Lazy fetch means the related Attrib row is read only when first accessed, not with the
    // property; the facade prefers this link over idFact when it looks up the attribute name.
    @JoinColumn(name = "idAttrib", referencedColumnName = "idAttrib")
    @ManyToOne(fetch=FetchType.LAZY)
    private Attrib idAttrib;
    @JoinColumn(name = "idEnt", referencedColumnName = "idEnt")
    @ManyToOne(fetch=FetchType.LAZY)
    private PriroVan.bpm.render.metadata.entities.Entity idEnt;
    // Fallback source of the attribute name when idAttrib is null; it is also copied into the
    // transfer object and checked for a link to the entity with id 9.
    @JoinColumn(name = "idFact", referencedColumnName = "idFact")
    @ManyToOne(fetch=FetchType.LAZY)
    private Fact idFact;
    // Compared with the EUserPropertyType System and User values to pick USERCONFIGURATION or
    // ADDITIONALINFORMATION; it stays 0 unless the setter is called, as no constructor fills it.
    @Column(name = "idUserPropertyType")
    private int idUserPropertyType;

    // No-argument constructor that JPA needs to build instances when loading rows.
    public UserProperty() {
    }

    public UserProperty(Integer idUserProperty) {
        this.idUserProperty = idUserProperty;
    }

    // Fills every non-optional column; description, help text, upUserAdministrable, the three
    // links and the type stay unset.
    public UserProperty(Integer idUserProperty, String userPropertyName, String userPropertyDisplayName, int upDisplayOrder, boolean upVisible, boolean upEditable, boolean upRequired, boolean upAvailableForAssignation, String guidUserProperty, short dplyUserProperty, boolean upVisibleOnlyInDev, boolean upIsBasic) {
        this.idUserProperty = idUserProperty;
        this.userPropertyName = userPropertyName;
        this.userPropertyDisplayName = userPropertyDisplayName;
        this.upDisplayOrder = upDisplayOrder;
        this.upVisible = upVisible;
        this.upEditable = upEditable;
        this.upRequired = upRequired;
        this.upAvailableForAssignation = upAvailableForAssignation;
        this.guidUserProperty = guidUserProperty;
        this.dplyUserProperty = dplyUserProperty;
        this.upVisibleOnlyInDev = upVisibleOnlyInDev;
        this.upIsBasic = upIsBasic;
    }

    public Integer getIdUserProperty() {
        return idUserProperty;
    }

    public void setIdUserProperty(Integer idUserProperty) {
        this.idUserProperty = idUserProperty;
    }

    public String getUserPropertyName() {
        return userPropertyName;
    }

    public void setUserPropertyName(String userPropertyName) {
        this.userPropertyName = userPropertyName;
    }

    public String getUserPropertyDisplayName() {
        return userPropertyDisplayName;
    }

    public void setUserPropertyDisplayName(String userPropertyDisplayName) {
        this.userPropertyDisplayName = userPropertyDisplayName;
    }

    public String getUserPropertyDescription() {
        return userPropertyDescription;
    }

    public void setUserPropertyDescription(String userPropertyDescription) {
        this.userPropertyDescription = userPropertyDescription;
    }

    public String getUserPropertyHelpText() {
        return userPropertyHelpText;
    }

    public void setUserPropertyHelpText(String userPropertyHelpText) {
        this.userPropertyHelpText = userPropertyHelpText;
    }

    public int getUpDisplayOrder() {
        return upDisplayOrder;
    }

    public void setUpDisplayOrder(int upDisplayOrder) {
        this.upDisplayOrder = upDisplayOrder;
    }

    public boolean getUpVisible() {
        return upVisible;
    }

    public void setUpVisible(boolean upVisible) {
        this.upVisible = upVisible;
    }

    public boolean getUpEditable() {
        return upEditable;
    }

    public void setUpEditable(boolean upEditable) {
        this.upEditable = upEditable;
    }

    public boolean getUpRequired() {
        return upRequired;
    }

    public void setUpRequired(boolean upRequired) {
        this.upRequired = upRequired;
    }

    public boolean getUpAvailableForAssignation() {
        return upAvailableForAssignation;
    }

    public void setUpAvailableForAssignation(boolean upAvailableForAssignation) {
        this.upAvailableForAssignation = upAvailableForAssignation;
    }

    public String getGuidUserProperty() {
        return guidUserProperty;
    }

    public void setGuidUserProperty(String guidUserProperty) {
        this.guidUserProperty = guidUserProperty;
    }

    public short getDplyUserProperty() {
        return dplyUserProperty;
    }

    public void setDplyUserProperty(short dplyUserProperty) {
        this.dplyUserProperty = dplyUserProperty;
    }

    public Boolean getUpUserAdministrable() {
        return upUserAdministrable;
    }

    public void setUpUserAdministrable(Boolean upUserAdministrable) {
        this.upUserAdministrable = upUserAdministrable;
    }

    public boolean getUpVisibleOnlyInDev() {
        return upVisibleOnlyInDev;
    }

    public void setUpVisibleOnlyInDev(boolean upVisibleOnlyInDev) {
        this.upVisibleOnlyInDev = upVisibleOnlyInDev;
    }

    public boolean getUpIsBasic() {
        return upIsBasic;
    }

    public void setUpIsBasic(boolean upIsBasic) {
        this.upIsBasic = upIsBasic;
    }

    public Attrib getIdAttrib() {
        return idAttrib;
    }

    public void setIdAttrib(Attrib idAttrib) {
        this.idAttrib = idAttrib;
    }

    public PriroVan.bpm.render.metadata.entities.Entity getIdEnt() {
        return idEnt;
    }

    public void setIdEnt(PriroVan.bpm.render.metadata.entities.Entity idEnt) {
        this.idEnt = idEnt;
    }

    public Fact getIdFact() {
        return idFact;
    }

    public void setIdFact(Fact idFact) {
        this.idFact = idFact;
    }

    // Uses only the key so it agrees with equals; a null key yields 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idUserProperty != null ? idUserProperty.hashCode() : 0);
        return hash;
    }

    // Two instances are equal when their keys are equal or both null; null and any
    // non-UserProperty are unequal because instanceof fails for them.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof UserProperty)) {
            return false;
        }
        UserProperty other = (UserProperty) object;
        if ((this.idUserProperty == null && other.idUserProperty != null) || (this.idUserProperty != null && !this.idUserProperty.equals(other.idUserProperty))) {
            return false;
        }
        return true;
    }

    // Prints only the key and touches no lazy link, so logging an instance reads no related row.
    @Override
    public String toString() {
        return "PriroVan.bpm.metadata.entities.Userproperty[idUserProperty=" + idUserProperty + "]";
    }

	public int getIdUserPropertyType() {
		return idUserPropertyType;
	}

	public void setIdUserPropertyType(int idUserPropertyType) {
		this.idUserPropertyType = idUserPropertyType;
	}
    
}
