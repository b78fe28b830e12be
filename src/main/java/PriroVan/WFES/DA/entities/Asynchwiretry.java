/*
 * JPA entity mapped to ASYNCHWIRETRY, holding a message and a timestamp linked to an async
 * workitem id. The workitem id is stored as a plain int column rather than a relationship.
 * Annotations sit on fields, so the provider uses field access. The named queries filter on each
 * column, and AsynchwiretryFacadeBean uses the workitem one. equals and hashCode depend only on
 * idAsynchWIRetry.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "ASYNCHWIRETRY")
@NamedQueries({
		@NamedQuery(name = "Asynchwiretry.findByIdAsynchWIRetry", query = "SELECT a FROM Asynchwiretry a WHERE a.idAsynchWIRetry = :idAsynchWIRetry"),
		@NamedQuery(name = "Asynchwiretry.findByAwrMessage", query = "SELECT a FROM Asynchwiretry a WHERE a.awrMessage = :awrMessage"),
		@NamedQuery(name = "Asynchwiretry.findByAwrRetryDate", query = "SELECT a FROM Asynchwiretry a WHERE a.awrRetryDate = :awrRetryDate"),
		@NamedQuery(name = "Asynchwiretry.findByIdAsynchWorkitem", query = "SELECT a FROM Asynchwiretry a WHERE a.idAsynchWorkitem = :idAsynchWorkitem") })
public class Asynchwiretry implements Serializable
{
	private static final long serialVersionUID = 1L; 
	@Id 
	@Column(name = "idAsynchWIRetry", nullable = false) 
	private Integer idAsynchWIRetry; 
	@Column(name = "awrMessage", nullable = false) 
	private String awrMessage; 
	@Column(name = "awrRetryDate", nullable = false) 
	@Temporal(TemporalType.TIMESTAMP) 
	private Date awrRetryDate = new Date(); 
	@Column(name = "idAsynchWorkitem", nullable = false)
	private int idAsynchWorkitem;
	public Asynchwiretry() {
	}
	public Asynchwiretry(Integer idAsynchWIRetry) {
		this.idAsynchWIRetry = idAsynchWIRetry;
	}
	public Asynchwiretry(Integer idAsynchWIRetry, String awrMessage, Date awrRetryDate)
	{
		this.idAsynchWIRetry = idAsynchWIRetry;
		this.awrMessage = awrMessage;
		this.awrRetryDate = awrRetryDate;
	}
	public Integer getIdAsynchWIRetry()
	{
		return idAsynchWIRetry;
	}
	public void setIdAsynchWIRetry(Integer idAsynchWIRetry)
	{
		this.idAsynchWIRetry = idAsynchWIRetry;
	}
	public String getAwrMessage()
	{
		return awrMessage;
	}
	public void setAwrMessage(String awrMessage)
	{
		this.awrMessage = awrMessage;
	}
	public Date getAwrRetryDate()
	{
		return awrRetryDate;
	}
	public void setAwrRetryDate(Date awrRetryDate)
	{
		this.awrRetryDate = awrRetryDate;
	}
	@Override
	public int hashCode()
	{
		// Uses only the id's hash, or 0 while the id is null, which keeps it consistent with
		// equals.
		int hash = 0;
		hash += (idAsynchWIRetry != null ? idAsynchWIRetry.hashCode() : 0);
		return hash;
	}
	@Override
	public boolean equals(Object object)
	{
		// Check for null, type and equality of keys
		if (!(object instanceof Asynchwiretry))
		{
			return false;
		}
		Asynchwiretry other = (Asynchwiretry) object;
		// Two objects whose ids are both null compare equal. A null id against a non-null id is
		// unequal in either order, and otherwise Integer.equals decides.
		if ((this.idAsynchWIRetry == null && other.idAsynchWIRetry != null)
				|| (this.idAsynchWIRetry != null && !this.idAsynchWIRetry.equals(other.idAsynchWIRetry)))
		{
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "PriroVan.WFES.DA.entities.Asynchwiretry[idAsynchWIRetry="
				+ idAsynchWIRetry + "]";
	}
	public int getIdAsynchWorkitem() {
		return idAsynchWorkitem;
	}
	public void setIdAsynchWorkitem(int idAsynchWorkitem) {
		this.idAsynchWorkitem = idAsynchWorkitem;
	}
}
