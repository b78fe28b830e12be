/*
 * JPA entity for BAAUTHOBJECTTYPE rows, each pairing a type name with a table name under a numeric
 * id. Field names differ from the column names, such as typeName mapping to authObjTypeName. The
 * single named query searches by type name.
 */
package PriroVan.bpm.baas.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "BAAUTHOBJECTTYPE")
@NamedQueries({
    // JPQL refers to the field typeName, not to the column authObjTypeName.
    @NamedQuery(name = "AuthorizationObjectType.findByTypeName",
            query = "SELECT object(o) FROM AuthorizationObjectType o WHERE o.typeName = :typeName")
})
public class AuthorizationObjectType implements Serializable
{
    // A primitive int key, so an unset id reads as 0 rather than null.
    @Id
    @Column(name = "idBAAuthObjectType")
    private int idBAAuthObjectType;
    @Column(name = "authObjTypeName")
    private String typeName;
    @Column(name = "authObjTypeTableName")
    private String tableName;

    public int getIdBAAuthObjectType()
    {
        return idBAAuthObjectType;
    }

    public void setIdBAAuthObjectType(int idBAAuthObjectType)
    {
        this.idBAAuthObjectType = idBAAuthObjectType;
    }

    public String getTypeName()
    {
        return typeName;
    }

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }

    public String getTableName()
    {
        return tableName;
    }

    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }
}
