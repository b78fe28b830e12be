/*
 * A JPA entity for the SUBPROCMAPPING table. Each row pairs a source string with a target string,
 * carries a direction code, a guid string and a dplySubprocMapping value, and links to the Task it
 * belongs to through the idTask foreign key. The row is identified by idSubProcMapping, which also
 * serves as the Identifyable id. The findByTaskDirection named query selects the mappings for one
 * task and direction, and SubProcMappingFacadeBean uses it. Equality and hashing use only the key.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Identifyable;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "SUBPROCMAPPING")
@NamedQueries(
{ @NamedQuery(name = "SubProcMapping.findByIdSubProcMapping", query = "SELECT s FROM SubProcMapping s WHERE s.idSubProcMapping = :idSubProcMapping"),
		@NamedQuery(name = "SubProcMapping.findByTaskDirection", query = "SELECT s FROM SubProcMapping s WHERE s.direction = :direction and s.idTask = :idTask") })
public class SubProcMapping implements Serializable, Identifyable
{
	private static final long serialVersionUID = 1L;
	@Id
	@Column(name = "idSubProcMapping", nullable = false)
	private Integer idSubProcMapping;
	
	@Column(name = "direction", nullable = false)
	private short direction;
	@Column(name = "source", nullable = false)
	private String source;
	@Column(name = "target", nullable = false)
	private String target;
	@Column(name = "guidSubprocMapping", nullable = false)
	private String guidSubprocMapping;
	
	@Column(name = "dplySubprocMapping", nullable = false)
	private short dplySubprocMapping;
	// A many-to-one link: the idTask column holds the foreign key, but the field holds the Task
	// entity itself, not a number.
	@ManyToOne
    @JoinColumn(name = "idTask")
	private Task idTask;

	public SubProcMapping()
	{
	}

	public SubProcMapping(Integer idSubProcMapping)
	{
		this.idSubProcMapping = idSubProcMapping;
	}

	// This constructor does not set idTask, so the task link stays null until setIdTask is called.
	public SubProcMapping(Integer idSubProcMapping, short direction, String source, String target, String guidSubprocMapping, short dplySubprocMapping)
	{
		this.idSubProcMapping = idSubProcMapping;
		this.direction = direction;
		this.source = source;
		this.target = target;
		this.guidSubprocMapping = guidSubprocMapping;
		this.dplySubprocMapping = dplySubprocMapping;
	}

	public Integer getIdSubProcMapping()
	{
		return idSubProcMapping;
	}

	public void setIdSubProcMapping(Integer idSubProcMapping)
	{
		this.idSubProcMapping = idSubProcMapping;
	}

	public short getDirection()
	{
		return direction;
	}

	public void setDirection(short direction)
	{
		this.direction = direction;
	}

	public String getSource()
	{
		return source;
	}

	public void setSource(String source)
	{
		this.source = source;
	}

	public String getTarget()
	{
		return target;
	}

	public void setTarget(String target)
	{
		this.target = target;
	}

	public String getGuidSubprocMapping()
	{
		return guidSubprocMapping;
	}

	public void setGuidSubprocMapping(String guidSubprocMapping)
	{
		this.guidSubprocMapping = guidSubprocMapping;
	}

	public short getDplySubprocMapping()
	{
		return dplySubprocMapping;
	}

	public void setDplySubprocMapping(short dplySubprocMapping)
	{
		this.dplySubprocMapping = dplySubprocMapping;
	}

	@Override
	public int hashCode()
	{
		int hash = 0;
		// Only the key is hashed, with 0 for an unsaved key, to stay consistent with equals.
		hash += (idSubProcMapping != null ? idSubProcMapping.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object)
	{
		if (!(object instanceof SubProcMapping))
		{
			return false;
		}
		SubProcMapping other = (SubProcMapping) object;
		// Instances with equal keys are equal whatever their other fields hold, and two keyless
		// instances are equal to each other.
		if ((this.idSubProcMapping == null && other.idSubProcMapping != null) || (this.idSubProcMapping != null && !this.idSubProcMapping.equals(other.idSubProcMapping)))
		{
			return false;
		}
		return true;
	}

	@Override
	public String toString()
	{
		return "PriroVan.WFES.DA.entities.SubProcMapping[idSubProcMapping=" + idSubProcMapping + "]";
	}

	@Override
	public Object getId()
	{
		// Exposes the Integer key as the Identifyable id; it is null before a key is assigned.
		return this.getIdSubProcMapping();
	}

    public Task getIdTask() {
        return idTask;
    }

    public void setIdTask(Task idTask) {
        this.idTask = idTask;
    }

}
