/*
 * JPA entity mapped to the USERFIELD table, holding a user field's name, description, code, a JSON
 * form of that code and a GUID, all keyed by an integer id. Two named queries look rows up by id
 * or by GUID. Equality, hashing and the string form use only the id, so two instances with the
 * same id count as the same row whatever their other columns hold.
 */
package PriroVan.bpm.render.model.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "USERFIELD")
@NamedQueries({
    // Callers must bind the parameters by these exact names (idUserField, guidUserField); nothing
    // in this mapping limits the GUID query to a single row.
    @NamedQuery(name = "UserField.findByIdUserField", query = "SELECT u FROM UserField u WHERE u.idUserField = :idUserField"),
    @NamedQuery(name = "UserField.findByGuidUserField", query = "SELECT u FROM UserField u WHERE u.guidUserField = :guidUserField")})
public class UserField implements Serializable {
    @Id
    @Column(name = "idUserField", nullable = false)
    private Integer idUserField;
    @Column(name = "userFieldName")
    private String userFieldName;
    @Column(name = "userFieldDescription")
    private String userFieldDescription;
    @Column(name = "userFieldCode")
    private String userFieldCode;
    @Column(name = "guidUserField")
    private String guidUserField;
    @Column(name = "userFieldCodeJson")
    private String userFieldCodeJson;

    public UserField() {
    }

    public UserField(Integer idUserField) {
        this.idUserField = idUserField;
    }

    public Integer getIdUserField() {
        return idUserField;
    }

    public void setIdUserField(Integer idUserField) {
        this.idUserField = idUserField;
    }

    public String getUserFieldName() {
        return userFieldName;
    }

    public void setUserFieldName(String userFieldName) {
        this.userFieldName = userFieldName;
    }

    public String getUserFieldDescription() {
        return userFieldDescription;
    }

    public void setUserFieldDescription(String userFieldDescription) {
        this.userFieldDescription = userFieldDescription;
    }

    public String getUserFieldCode() {
        return userFieldCode;
    }

    public void setUserFieldCode(String userFieldCode) {
        this.userFieldCode = userFieldCode;
    }

    public String getGuidUserField() {
        return guidUserField;
    }

    public void setGuidUserField(String guidUserField) {
        this.guidUserField = guidUserField;
    }

    /**
     * @return the userFieldCodeJson
     */
    public String getUserFieldCodeJson() {
        return userFieldCodeJson;
    }

    /**
     * @param userFieldCodeJson the userFieldCodeJson to set
     */
    public void setUserFieldCodeJson(String userFieldCodeJson) {
        this.userFieldCodeJson = userFieldCodeJson;
    }

    @Override
    public int hashCode() {
        // The hash comes only from the id, so an instance whose id is still null hashes to 0 and
        // changes its hash once the id is set; don't change the id while the object sits in a
        // hash-based collection.
        int hash = 0;
        hash += (idUserField != null ? idUserField.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false without a null check.
        if (!(object instanceof UserField)) {
            return false;
        }
        UserField other = (UserField) object;
        // Two instances that both have a null id are equal. A null id against a non-null id is not
        // equal, in either order.
        if ((this.idUserField == null && other.idUserField != null) || (this.idUserField != null && !this.idUserField.equals(other.idUserField))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.bpm.render.model.entities.Userfield[idUserField=" + idUserField + "]";
    }

}
