/*
 * Maps BAMULTIINSTANCEGROUP rows, each holding an order number and an XPath string and optionally
 * linked to one MultiInstanceProperty, which lists its groups through the reverse side. Identity
 * through Identifyable.getId, equals and hashCode rests on idMultiInstanceGroup alone.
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
@Table(name = "BAMULTIINSTANCEGROUP")
@NamedQueries({
    // The first query filters by the linked property entity, which MultiInstanceGroupFacadeBean
    // binds as a reference built from an integer id; the second query matches xpath exactly.
    @NamedQuery(
            name = "MultiInstanceGroup.findByIdMultiInstanceGroupByIdMiProperty",
            query = "SELECT s FROM MultiInstanceGroup s WHERE s.multiInstanceProperty = :multiInstanceProperty"),
    @NamedQuery(
            name = "MultiInstanceGroup.findByXpath",
            query = "SELECT s FROM MultiInstanceGroup s WHERE s.xpath= :xpath")
})

public class MultiInstanceGroup implements Serializable, Identifyable
{
	@Id
	@Column(name = "idMultiInstanceGroup", nullable = false)
	private Integer idMultiInstanceGroup;
	
	// This is a primitive int, so it is 0 when never set.
	@Column(name = "groupOrder")
	private int groupOrder;
	
	@Column(name = "xpath")
	private String xpath;
	
	// This is the owning side of MultiInstanceProperty.multiInstanceGroups; the
	// idMultiInstanceProperty column is written from this field.
	@ManyToOne
	@JoinColumn(name = "idMultiInstanceProperty")
	private MultiInstanceProperty multiInstanceProperty;

	public int getGroupOrder()
	{
		return groupOrder;
	}

	public void setGroupOrder(int groupOrder)
	{
		this.groupOrder = groupOrder;
	}

	public Integer getIdMultiInstanceGroup()
	{
		return idMultiInstanceGroup;
	}

	public void setIdMultiInstanceGroup(Integer idMultiInstanceGroup)
	{
		this.idMultiInstanceGroup = idMultiInstanceGroup;
	}

	public String getXpath()
	{
		return xpath;
	}

	public void setXpath(String xpath)
	{
		this.xpath = xpath;
	}

	@Override
	public Object getId()
	{
		return getIdMultiInstanceGroup();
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
		// An exact class match is required, so an instance of a subclass is never equal to one of
		// this class.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		MultiInstanceGroup other = (MultiInstanceGroup) obj;

		// equal when both ids are null or hold the same value
		if (other.getId() == getId() || (getId() != null && getId().equals(other.getId())))
		{
			return true;
		}

		return false;
	}

	public MultiInstanceProperty getMultiInstanceProperty()
	{
		return multiInstanceProperty;
	}

	public void setMultiInstanceProperty(
	        MultiInstanceProperty multiInstanceProperty)
	{
		this.multiInstanceProperty = multiInstanceProperty;
	}

	@Override
    public int hashCode() {
        // The hash starts at 7 and is multiplied by 37: id 5 gives 37*7+5 = 264, and a null id
        // gives 259.
        int hash = 7;
        hash = 37 * hash + (this.idMultiInstanceGroup != null ? this.idMultiInstanceGroup.hashCode() : 0);
        return hash;
    }      
}
