/*
 * Maps the LDAPCONF table, where each row pairs a key with a value under an optional numeric type,
 * to a JPA entity. The named queries fetch rows by id, type, key or exact value. Unlike the other
 * entities here, its id has no generation strategy, so the caller must set it before persisting.
 * Equality and hashing depend only on that id.
 */
package PriroVan.bpm.baas.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 *
 * Entity class for Entity: LDAPConf
 */
@Entity
@Table(name = "LDAPCONF")
@NamedQueries(
{
    // Each of these four queries is a plain equality test on one column, so the value lookup is an
    // exact string match with no pattern matching.
    @NamedQuery(name = "LDAPConf.findByIdLDAPConf", query = "SELECT a FROM LDAPConf a WHERE a.idLDAPConf = :idLDAPConf"),
    @NamedQuery(name = "LDAPConf.findByLDAPConfType", query = "SELECT a FROM LDAPConf a WHERE a.ldapConfType = :ldapConfType"),
    @NamedQuery(name = "LDAPConf.findByLDAPConfKey", query = "SELECT a FROM LDAPConf a WHERE a.ldapConfKey = :ldapConfKey"),
    @NamedQuery(name = "LDAPConf.findByLDAPConfValue", query = "SELECT a FROM LDAPConf a WHERE a.ldapConfValue = :ldapConfValue")
})
public class LDAPConf implements Serializable
{

    private static final long serialVersionUID = 1L;
    // Nothing assigns this key, since there is no @GeneratedValue; the caller must set it before
    // persisting.
    @Id
    @Column(name = "idLDAPConf", nullable = false)
    private Integer idLDAPConf;
    // Nullable, so rows may carry no type; findByLDAPConfType cannot return those rows, because an
    // equality comparison against null matches nothing.
    @Column(name = "ldapConfType")
    private Integer ldapConfType;
    @Column(name = "ldapConfKey", nullable = false)
    private String ldapConfKey;
    @Column(name = "ldapConfValue")
    private String ldapConfValue;

    public LDAPConf()
    {
    }

    /**
     * Retrieves idLDAPConf
     *
     * @return a Integer object.
     */
    public Integer getIdLDAPConf()
    {
        return this.idLDAPConf;
    }

    /**
     * Sets idLDAPConf
     *
     * @param idLDAPConf
     */
    public void setIdLDAPConf(Integer idLDAPConf)
    {
        this.idLDAPConf = idLDAPConf;
    }

    /**
     * Retrieves ldapConfType
     *
     * @return a Integer object.
     */
    public Integer getLDAPConfType()
    {
        return this.ldapConfType;
    }

    /**
     * Sets ldapConfType
     *
     * @param ldapConfType
     */
    public void setLDAPConfType(Integer ldapConfType)
    {
        this.ldapConfType = ldapConfType;
    }

    /**
     * Retrieves ldapConfKey
     *
     * @return a String object.
     */
    public String getLDAPConfKey()
    {
        return this.ldapConfKey;
    }

    /**
     * Sets ldapConfKey
     *
     * @param ldapConfKey
     */
    public void setLDAPConfKey(String ldapConfKey)
    {
        this.ldapConfKey = ldapConfKey;
    }

    /**
     * Retrieves ldapConfValue
     *
     * @return a String object.
     */
    public String getLDAPConfValue()
    {
        return this.ldapConfValue;
    }

    /**
     * Sets ldapConfValue
     *
     * @param ldapConfValue
     */
    public void setLDAPConfValue(String ldapConfValue)
    {
        this.ldapConfValue = ldapConfValue;
    }

    @Override
    public int hashCode()
    {
        int hash = 0;
        // The hash is the id's int value, for example 7 for id 7, and 0 while the id is unset.
        hash += (idLDAPConf != null ? idLDAPConf.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof LDAPConf))
        {
            return false;
        }
        LDAPConf other = (LDAPConf) object;
        // Both-null ids fall through to true; a null on one side only, or differing values,
        // returns false.
        if ((this.idLDAPConf == null && other.idLDAPConf != null) || (this.idLDAPConf != null && !this.idLDAPConf.equals(other.idLDAPConf)))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // Prints only the id and none of the key or value.
        return "PriroVan.bpm.baas.LDAPConf[idLDAPConf=" + idLDAPConf + "]";
    }
}
