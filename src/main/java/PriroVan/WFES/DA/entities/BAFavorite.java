/*
 * JPA entity for a BAFAVORITES row: an integer key, a GUID string and a favorite definition stored
 * as a byte large object. Its one named query is a bulk delete of every row with a given GUID, and
 * equality and hashing use only idFavorite.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "BAFAVORITES")
@NamedQueries(@NamedQuery(name = "bafavorite.deleteByGuidFavorite", query = "DELETE FROM BAFavorite f WHERE f.guidFavorite = :guidFavorite"))
public class BAFavorite implements Serializable
{
	private static final long	serialVersionUID		= 1L;
	/**
	 * No generated-value annotation, so the caller assigns the key before persisting.
	 */
	@Id
	@Column(name = "idFavorite")
	private Integer				idFavorite;
	/**
	 * Not declared unique, so the bulk delete by GUID removes every row that carries it.
	 */
	@Column(name = "guidFavorite")
	private String				guidFavorite;
	@Lob
	@Column(name = "xmlFavoriteDefinition")
	private byte[]				xmlFavoriteDefinition;
	
	public Integer getIdFavorite()
	{
		return this.idFavorite;
	}
	
	public void setIdFavorite(Integer idFavorite)
	{
		this.idFavorite = idFavorite;
	}
	
	public String getGuidFavorite()
	{
		return this.guidFavorite;
	}
	
	public void setGuidFavorite(String guidFavorite)
	{
		this.guidFavorite = guidFavorite;
	}
	
	public byte[] getXmlFavoriteDefinition()
	{
		return this.xmlFavoriteDefinition;
	}
	
	public void setXmlFavoriteDefinition(byte[] xmlFavoriteDefinition)
	{
		this.xmlFavoriteDefinition = xmlFavoriteDefinition;
	}
	
	@Override
	public int hashCode()
	{
		int hash = 0;
		// A null key hashes to 0; otherwise the Integer's own value is used, which keeps equal
		// objects at equal hashes.
		hash += this.idFavorite != null ? this.idFavorite.hashCode() : 0;
		return hash;
	}
	
	@Override
	public boolean equals(Object object)
	{
		if (!(object instanceof BAFavorite))
		{
			return false;
		}
		BAFavorite other = (BAFavorite) object;
		// Two unsaved favorites with null keys count as equal; the GUID and definition bytes never
		// take part in the comparison.
		if (this.idFavorite == null && other.idFavorite != null || this.idFavorite != null && !this.idFavorite.equals(other.idFavorite))
		{
			return false;
		}
		return true;
	}
	
	@Override
	public String toString()
	{
		return "PriroVan.WFES.DA.entities.BAFavorite[idFavorite=" + this.idFavorite + "]";
	}
	
}
