/*
 * Maps one row of ASSIGNATIONRULE, which links a task to an assignation method and a rule, along
 * with a GUID, a short dplyAssigRule value and an enabled flag. The named queries look rules up by
 * key, by GUID, by dplyAssigRule value and by task. AssignationruleFacadeBean.findByTask resolves
 * Assignationrule.findByIdTask by name. As in Assignationlog, equality, hashing and getId depend
 * only on idAssigRule.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Identifyable;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Entity object for table ASSIGNATIONRULE.
 */
@Entity
@Table(name = "ASSIGNATIONRULE")
@NamedQueries( 
{
	// Unlike the other lookups, findByIdTask also requires assigRuleEnabled = 1, so findByTask
	// callers never receive the disabled rules of a task.
	@NamedQuery(name = "Assignationrule.findByIdAssigRule", query = "SELECT a FROM Assignationrule a WHERE a.idAssigRule = :idAssigRule"),
	@NamedQuery(name = "Assignationrule.findByGuidAssigRule", query = "SELECT a FROM Assignationrule a WHERE a.guidAssigRule = :guidAssigRule"),
	@NamedQuery(name = "Assignationrule.findByIdTask", query = "SELECT a FROM Assignationrule a WHERE a.assigRuleEnabled = 1 AND a.idTask = :idTask"),
	@NamedQuery(name = "Assignationrule.findByDplyAssigRule", query = "SELECT a FROM Assignationrule a WHERE a.dplyAssigRule = :dplyAssigRule")
})
public class Assignationrule implements Serializable, Identifyable {
    private static final long serialVersionUID = 1L;
    // The key is assigned by the caller, because no generation strategy is declared.
    @Id
    @Column(name = "idAssigRule", nullable = false)
    private Integer idAssigRule;
    @Column(name = "guidAssigRule", nullable = false)
    private String guidAssigRule;
    @Column(name = "dplyAssigRule", nullable = false)
    private short dplyAssigRule;
    @Column(name = "idTask", nullable = false)
    private int idTask;
    @Column(name = "idAssigMethod", nullable = false)
    private int idAssigMethod;
    @Column(name = "idRule", nullable = false)
    private int idRule;
    // A primitive boolean, so a new instance starts disabled and stays out of findByIdTask until
    // setAssigRuleEnabled(true) is called.
    @Column(name = "assigRuleEnabled", nullable = false)
    private boolean assigRuleEnabled;

    public Assignationrule() 
    {
    }

    public Assignationrule(Integer idAssigRule) 
    {
        this.idAssigRule = idAssigRule;
    }

    // Sets only the key, the GUID and the dplyAssigRule value; idTask, idAssigMethod and idRule
    // start at 0, and the rule starts disabled.
    public Assignationrule(Integer idAssigRule, String guidAssigRule, short dplyAssigRule) 
    {
        this.idAssigRule = idAssigRule;
        this.guidAssigRule = guidAssigRule;
        this.dplyAssigRule = dplyAssigRule;
    }

    public Integer getIdAssigRule() 
    {
        return idAssigRule;
    }

    public void setIdAssigRule(Integer idAssigRule) 
    {
        this.idAssigRule = idAssigRule;
    }

    public boolean getAssigRuleEnabled() 
    {
        return assigRuleEnabled;
    }

    public void setAssigRuleEnabled(boolean assigRuleEnabled) 
    {
        this.assigRuleEnabled = assigRuleEnabled;
    }

    public String getGuidAssigRule() 
    {
        return guidAssigRule;
    }

    public void setGuidAssigRule(String guidAssigRule) 
    {
        this.guidAssigRule = guidAssigRule;
    }

    public short getDplyAssigRule() 
    {
        return dplyAssigRule;
    }

    public void setDplyAssigRule(short dplyAssigRule) 
    {
        this.dplyAssigRule = dplyAssigRule;
    }

    @Override
    public int hashCode() 
    {
        // The hash uses only the key so that it agrees with equals; a null key hashes to 0.
        int hash = 0;
        hash += ( idAssigRule != null ? idAssigRule.hashCode() : 0 );
        return hash;
    }

    @Override
    public boolean equals(Object object) 
    {
        if (!(object instanceof Assignationrule)) 
        {
            return false;
        }
        
        // Two rules are equal when both keys are null or when both keys are equal; rule 3 equals
        // any other rule 3, whatever their task, method or enabled flag.
        Assignationrule other = (Assignationrule) object;
        if ( ( this.idAssigRule == null && other.idAssigRule != null ) || 
        	 ( this.idAssigRule != null && !this.idAssigRule.equals( other.idAssigRule ) ) )
        {
            return false;
        }

        return true;
    }

    @Override
    public String toString() 
    {
        return "PriroVan.WFES.DA.entities.Assignationrule[idAssigRule=" + idAssigRule + "]";
    }

	public int getIdTask() 
	{
		return idTask;
	}

	public void setIdTask(int idTask) 
	{
		this.idTask = idTask;
	}

	public int getIdAssigMethod() 
	{
		return idAssigMethod;
	}

	public void setIdAssigMethod(int idAssigMethod) 
	{
		this.idAssigMethod = idAssigMethod;
	}

	public int getIdRule() 
	{
		return idRule;
	}

	public void setIdRule(int idRule) 
	{
		this.idRule = idRule;
	}


    @Override
	public Object getId() 
	{
		// Returns the boxed key for Identifyable, which is null until a key is set.
		return getIdAssigRule();
	}
}
