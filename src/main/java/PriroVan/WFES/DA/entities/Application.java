/*
 * Maps the APPLICATION table as a JPA entity keyed by an integer id, holding names, a description,
 * a creation timestamp and a GUID string, plus the inverse side of its link to categories. The
 * named queries declared on the class are the lookups that the application facade runs by name.
 * Equality, hashing and the Identifyable id rest on idApplication only.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Identifyable;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name="APPLICATION")
@NamedQueries(
{
    // Two of these queries join Application to Entity where appName equals entName rather than by
    // key, and findApplications sorts by appDisplayName; when a name or GUID matches several rows,
    // the facade's getSingleResult throws NonUniqueResultException.
    @NamedQuery(name="Application.findByIdApplication", query="SELECT a FROM Application a WHERE a.idApplication = :idApplication")
    ,@NamedQuery(name="Application.findByAppName", query="SELECT a FROM Application a WHERE a.appName = :appName")
    ,@NamedQuery(name="Application.findByAppDisplayName", query="SELECT a FROM Application a WHERE a.appDisplayName = :appDisplayName")
    ,@NamedQuery(name="Application.findByAppCreationDate", query="SELECT a FROM Application a WHERE a.appCreationDate = :appCreationDate")
    ,@NamedQuery(name="Application.findByAppDescription", query="SELECT a FROM Application a WHERE a.appDescription = :appDescription")
    ,@NamedQuery(name="Application.findByGuidApplication", query="SELECT a FROM Application a WHERE a.guidApplication = :guidApplication")
    ,@NamedQuery(name="Application.findUUIDApplicationByEntity", query="SELECT a FROM Application a, Entity e WHERE a.appName = e.entName AND e.idEnt = :idApplicationEntity")
    ,@NamedQuery(name="Application.findEntityByIdApplication", query="SELECT e FROM Application a, Entity e WHERE a.appName = e.entName AND a.idApplication = :idApplication")
    ,@NamedQuery(name="Application.findApplications", query="SELECT a FROM Application a ORDER BY a.appDisplayName")
})
public class Application implements Serializable, Identifyable
{
    private static final long serialVersionUID = 1L;
    // Key set by the caller; there is no generated value.
    @Id
    @Column(name="idApplication", nullable = false)
    private Integer idApplication;
    @Column(name="appName", nullable = false)
    private String appName;
    @Column(name="appDisplayName")
    private String appDisplayName;
    
    @Column(name="appCreationDate", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
    private Date appCreationDate;
    @Column(name="appDescription")
    private String appDescription;

    // Non-null GUID kept as a string; findByGuidApplication matches it by exact text.
    @Column(name="guidApplication", nullable = false)
    private String guidApplication;

    // Category owns this link through its idApplication field, so adding to this collection alone
    // writes no key; cascade ALL carries persist, merge and remove from the application to every
    // category in the collection.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idApplication")
    private Collection<Category> categoryCollection;

    public Application()
    {
    }

    // Builds an instance carrying only the key, with every other field null.
    public Application(Integer idApplication)
    {
        this.idApplication = idApplication;
    }

    // dplyApplication is accepted but not stored.
    public Application(Integer idApplication, String appName, Date appCreationDate, String guidApplication, short dplyApplication)
    {
        this.idApplication = idApplication;
        this.appName = appName;
        this.appCreationDate = appCreationDate;
        this.guidApplication = guidApplication;
    }

    public Integer getIdApplication()
    {
        return idApplication;
    }

    public void setIdApplication(Integer idApplication)
    {
        this.idApplication = idApplication;
    }

    public String getAppName()
    {
        return appName;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public String getAppDisplayName()
    {
        return appDisplayName;
    }

    public void setAppDisplayName(String appDisplayName)
    {
        this.appDisplayName = appDisplayName;
    }
    
    public Date getAppCreationDate()
    {
        return appCreationDate;
    }

    public void setAppCreationDate(Date appCreationDate)
    {
        this.appCreationDate = appCreationDate;
    }

    public String getAppDescription()
    {
        return appDescription;
    }

    public void setAppDescription(String appDescription)
    {
        this.appDescription = appDescription;
    }
   
    public Collection<Category> getCategoryCollection()
    {
        return categoryCollection;
    }

    public void setCategoryCollection(Collection<Category> categoryCollection)
    {
        this.categoryCollection = categoryCollection;
    }

    public String getGuidApplication()
    {
        return guidApplication;
    }

    public void setGuidApplication(String guidApplication)
    {
        this.guidApplication = guidApplication;
    }

    @Override
    public int hashCode()
    {
        // The hash depends on the key alone, so it agrees with equals; every instance with a null
        // key hashes to 0.
        int hash = 0;
        hash += (idApplication != null ? idApplication.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        // Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Application))
        {
            return false;
        }
        Application other = (Application) object;
        // Keys compare by value; two instances whose keys are both null pass this test and are
        // equal, for example two new Applications before any id is set.
        if ((this.idApplication == null && other.idApplication != null) || (this.idApplication != null && !this.idApplication.equals(other.idApplication)))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // Prints only the key, so two applications with different names but the same id print
        // alike.
        return "PriroVan.WFES.DA.entities.Application[idApplication=" + idApplication + "]";
    }

	@Override
	public Object getId() 
	{
		// Identifyable's id is the boxed idApplication, null until set.
		return this.getIdApplication();
	}

}
