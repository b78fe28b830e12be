/*
 * JPA entity whose only state is a three-part embedded key of user, WF class and organization ids,
 * so each row is one such triple. Its named queries select by any single key part, or by
 * organization and class together. Equality and hashing delegate to the key object, and
 * getEmbeddedKeyClass reports the key type to the EmbeddedKeyContainer contract.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.EmbeddedKeyContainer;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Entity's class, represent the info about the work-flow class 
 * that the user has like his default class.
 *
 */
@Entity
@Table(name = "BAUSERDEFAULTWFCLASS")
@NamedQueries({
    @NamedQuery(name = "BAUserDefaultWFClass.findByIdUser", query = "SELECT b FROM BAUserDefaultWFClass b WHERE b.bAUserDefaultWFClassPK.idUser = :idUser")
    , @NamedQuery(name = "BAUserDefaultWFClass.findByIdWfClass", query = "SELECT b FROM BAUserDefaultWFClass b WHERE b.bAUserDefaultWFClassPK.idWfClass = :idWfClass")
    , @NamedQuery(name = "BAUserDefaultWFClass.findByIdOrganization", query = "SELECT b FROM BAUserDefaultWFClass b WHERE b.bAUserDefaultWFClassPK.idOrganization = :idOrganization")
    , @NamedQuery(name = "BAUserDefaultWFClass.findByClassOrg", query = "SELECT b FROM BAUserDefaultWFClass b WHERE b.bAUserDefaultWFClassPK.idOrganization = :idOrganization AND b.bAUserDefaultWFClassPK.idWfClass = :idWfClass")})
public class BAUserDefaultWFClass implements Serializable, EmbeddedKeyContainer {
    private static final long serialVersionUID = 1L;
    // The whole primary key; with no other columns, changing any id in it means a different row.
    @EmbeddedId
    protected BAUserDefaultWFClassPK bAUserDefaultWFClassPK;
    
    //Constructors-------------------------------------------------------------
    
    //Default public constructor
    public BAUserDefaultWFClass() {
    }

    //Constructor to specify the embeddedId
    public BAUserDefaultWFClass(BAUserDefaultWFClassPK bAUserDefaultWFClassPK) {
        this.bAUserDefaultWFClassPK = bAUserDefaultWFClassPK;
    }

    //Constructor to specify the fields of the embeddedId
    public BAUserDefaultWFClass(int idUser, int idWfClass, int idOrganization) {
        // The argument order is user, class, organization, the same order handed to the key
        // constructor.
        this.bAUserDefaultWFClassPK = new BAUserDefaultWFClassPK(idUser, idWfClass, idOrganization);
    }
    
    //Public methods----------------------------------------------------------- 

    public BAUserDefaultWFClassPK getBAUserDefaultWFClassPK() {
        return bAUserDefaultWFClassPK;
    }

    public void setBAUserDefaultWFClassPK(BAUserDefaultWFClassPK bAUserDefaultWFClassPK) {
        this.bAUserDefaultWFClassPK = bAUserDefaultWFClassPK;
    }

    public int hashCode() {
        int hash = 0;
        // A null key hashes to 0; otherwise the key object's own hashCode decides.
        hash += (bAUserDefaultWFClassPK != null ? bAUserDefaultWFClassPK.hashCode() : 0);
        return hash;
    }

    public boolean equals(Object object) {
        if (!(object instanceof BAUserDefaultWFClass)) {
            return false;
        }
        BAUserDefaultWFClass other = (BAUserDefaultWFClass) object;
        // Two entities with null keys are equal; otherwise the result is whatever the key class's
        // equals returns.
        if ((this.bAUserDefaultWFClassPK == null && other.bAUserDefaultWFClassPK != null) || (this.bAUserDefaultWFClassPK != null && !this.bAUserDefaultWFClassPK.equals(other.bAUserDefaultWFClassPK))) {
            return false;
        }
        return true;
    }

    public String toString() {
        return "PriroVan.WFES.DA.entities.BAUserDefaultWFClass[bAUserDefaultWFClassPK=" + bAUserDefaultWFClassPK + "]";
    }

    public Class getEmbeddedKeyClass() {        
        // Returns the key's class rather than an instance, so it works even when
        // bAUserDefaultWFClassPK is still null.
        return BAUserDefaultWFClassPK.class;
    }
    //End public methods------------------------------------------------------------
    
}
