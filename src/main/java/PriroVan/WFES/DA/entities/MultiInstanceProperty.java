/*
 * Maps BAMULTIINSTANCEPROPERTY rows that hold a sequential flag, a cardinality given as a type
 * code with an integer or XPath value, ordering fields, a clear-previous flag and a target XPath.
 * It also exposes the inverse list of the MultiInstanceGroup rows that point at it. Equality and
 * hashing depend only on the integer id.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Identifyable;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "BAMULTIINSTANCEPROPERTY")
public class MultiInstanceProperty implements Serializable, Identifyable
{
	/**
	 * Field id maps column idMultiInstanceProperty and has no generator, so it must be set before
	 * persisting.
	 */
	@Id
	@Column(name = "idMultiInstanceProperty", nullable = false)
	private Integer id;
	@Column(name = "sequential")
	private boolean sequential;
	/**
	 * The primitive int and boolean columns default to 0 or false when unset, whereas
	 * loopCardinalityInteger and orderByAttrib are wrappers and may be null.
	 */
	@Column(name = "loopCardinalityType")
	private int loopCardinalityType;
	@Column(name = "loopCardinalityInt")
	private Integer loopCardinalityInteger;
	@Column(name = "loopCardinalityXPath")
	private String loopCardinalityXPath;
	@Column(name = "orderByAttrib")
	private Integer orderByAttrib;
	@Column(name = "orderDirection")
	private int orderDirection;
	@Column(name = "canClearPrevious")
	private boolean canClearPrevious;
	@Column(name = "targetXPath")
	private String targetXPath;

	/**
	 * This is the inverse side: the foreign key lives in MultiInstanceGroup.multiInstanceProperty,
	 * so editing this list alone writes nothing, and no cascade is declared.
	 */
	@OneToMany(mappedBy = "multiInstanceProperty")
	private List<MultiInstanceGroup> multiInstanceGroups;

	public boolean isCanClearPrevious()
	{
		return canClearPrevious;
	}

	public void setCanClearPrevious(boolean canClearPrevious)
	{
		this.canClearPrevious = canClearPrevious;
	}

	@Override
	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public Integer getLoopCardinalityInteger()
	{
		return loopCardinalityInteger;
	}

	public void setLoopCardinalityInteger(Integer loopCardinalityInteger)
	{
		this.loopCardinalityInteger = loopCardinalityInteger;
	}

	public int getLoopCardinalityType()
	{
		return loopCardinalityType;
	}

	public void setLoopCardinalityType(int loopCardinalityType)
	{
		this.loopCardinalityType = loopCardinalityType;
	}

	public String getLoopCardinalityXPath()
	{
		return loopCardinalityXPath;
	}

	public void setLoopCardinalityXPath(String loopCardinalityXPath)
	{
		this.loopCardinalityXPath = loopCardinalityXPath;
	}

	public Integer getOrderByAttrib()
	{
		return orderByAttrib;
	}

	public void setOrderByAttrib(Integer orderByAttrib)
	{
		this.orderByAttrib = orderByAttrib;
	}

	public int getOrderDirection()
	{
		return orderDirection;
	}

	public void setOrderDirection(int orderDirection)
	{
		this.orderDirection = orderDirection;
	}

	public boolean isSequential()
	{
		return sequential;
	}

	public void setSequential(boolean sequential)
	{
		this.sequential = sequential;
	}

	public String getTargetXPath()
	{
		return targetXPath;
	}

	public void setTargetXPath(String targetXPath)
	{
		this.targetXPath = targetXPath;
	}

	/**
	 * @see java.lang.Object#equals(Object obj)
	 */
	@Override
	public boolean equals(final Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		// The exact same class is required, so a subclass instance never equals one of this class.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final MultiInstanceProperty other = (MultiInstanceProperty) obj;
		// The reference test runs first and the value test second: two distinct Integer objects
		// both holding 1000 differ by reference but pass this.id.equals, two null ids pass the
		// reference test, and a null id against 5 fails.
		if ((this.id != other.id)
		        && ((this.id == null) || !this.id.equals(other.id)))
		{
			return false;
		}
		return true;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// Id 42 hashes to 42 and a null id hashes to 7.
		int hash = 7;
		if (id != null)
		{
			hash = id.hashCode();
		}
		return hash;
	}

	public List<MultiInstanceGroup> getMultiInstanceGroups()
	{
		return multiInstanceGroups;
	}

	public void setMultiInstanceGroups(
	        List<MultiInstanceGroup> multiInstanceGroups)
	{
		this.multiInstanceGroups = multiInstanceGroups;
	}

}
