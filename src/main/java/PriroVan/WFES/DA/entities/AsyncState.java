/*
 * JPA entity that records an integer state for one workflow case and workitem pair. Its named
 * queries select rows by workitem, by case, or by case and state together. Identity rests only on
 * id: equals compares ids and toString prints only the id.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

/**
 * Bean Entity
 */

@Entity
@NamedQueries({
    // AsyncStateFacadeBean reads this query with getSingleResult, so more than one row for a
    // workitem makes that lookup throw NonUniqueResultException.
    @NamedQuery(name = "AsyncState.findByIdWorkitem", query = "SELECT object(o) FROM AsyncState o WHERE o.idWorkitem = :idWorkitem"),
    @NamedQuery(name = "AsyncState.findByIdCase", query = "SELECT object(o) FROM AsyncState o WHERE o.idCase = :idCase"),
    @NamedQuery(name = "AsyncState.findByIdCaseState", query = "SELECT object(o) FROM AsyncState o WHERE o.idCase = :idCase and o.state = :state"),
})
public class AsyncState implements Serializable
{
	private static final long serialVersionUID = 1L;
	private int id;
	
	private int idCase;
	private int idWorkitem;
	private int state;

	public void setId(int id)
	{
		this.id = id;
	}

	// Placing @Id on the getter gives property access, so the provider reads and writes every
	// getter/setter pair here as a column.
	@Id
	public int getId()
	{
		return id;
	}


	// Case, workitem and state are ignored, so two objects with the same id are equal even if
	// their other values differ. Two unsaved objects both left at the default id 0 also compare
	// equal.
	public boolean equals(Object object)
	{
		if (!(object instanceof AsyncState))
		{
			return false;
		}
		AsyncState other = (AsyncState) object;
		if (this.getId() != other.getId())
		{
			return false;
		}
		return true;
	}

	public String toString()
	{
		return "PriroVan.WFES.DA.entities.AsyncState[id=" + this.getId() + "]";
	}
	public int getIdCase() {
		return idCase;
	}
	public void setIdCase(int idCase) {
		this.idCase = idCase;
	}
	public int getIdWorkitem() {
		return idWorkitem;
	}
	public void setIdWorkitem(int idWorkitem) {
		this.idWorkitem = idWorkitem;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}

}
