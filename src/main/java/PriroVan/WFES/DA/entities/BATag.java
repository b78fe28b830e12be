/*
 * JPA entity for a BATAGS row that attaches a value under a tag definition id to an object
 * identified by GUID. Its named queries find tags by definition and value, and one of them also
 * requires that the same object carry a tag of a second definition. A third query bulk-deletes
 * every tag of one object.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "BATAGS")
@NamedQueries({ @NamedQuery(name = "batag.findByTagValueAndTagDefinitionInTagType", query = "SELECT t FROM BATag t WHERE t.idTagDefinition = :tagDefinition AND t.tagValue = :tagValue AND t.guidTaggedObject IN (SELECT t1.guidTaggedObject FROM BATag t1 WHERE t1.idTagDefinition = :tagDefinition2)")
,@NamedQuery(name = "batag.findByIdTagDefinitionAndTagValue", query = "SELECT t FROM BATag t WHERE t.idTagDefinition = :tagDefinition AND t.tagValue = :tagValue")
, @NamedQuery(name = "batag.deleteByGuidTaggedObject", query = "DELETE FROM BATag t WHERE t.guidTaggedObject = :guidTaggedObject") })
public class BATag implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	// Generated by the database identity column, so it is null on a new instance until the row is
	// inserted.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "IdBATag")
	private Integer				idBATag;
	@Column(name = "IdTagDefinition")
	private Integer				idTagDefinition;
	// Plain string link, not a relationship; several tags may share one GUID, which both the
	// subquery and the bulk delete rely on.
	@Column(name = "guidTaggedObject")
	private String				guidTaggedObject;
	@Column(name = "TagValue")
	private String				tagValue;
	
	public Integer getIdBATag()
	{
		return this.idBATag;
	}
	
	public void setIdBATag(Integer idBATag)
	{
		this.idBATag = idBATag;
	}
	
	public Integer getIdTagDefinition()
	{
		return this.idTagDefinition;
	}
	
	public void setIdTagDefinition(Integer idTagDefinition)
	{
		this.idTagDefinition = idTagDefinition;
	}
	
	public String getGuidTaggedObject()
	{
		return this.guidTaggedObject;
	}
	
	public void setGuidTaggedObject(String guidTaggedObject)
	{
		this.guidTaggedObject = guidTaggedObject;
	}
	
	public String getTagValue()
	{
		return this.tagValue;
	}
	
	public void setTagValue(String tagValue)
	{
		this.tagValue = tagValue;
	}
	
}
