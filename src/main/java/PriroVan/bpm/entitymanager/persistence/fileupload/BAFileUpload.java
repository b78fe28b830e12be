/*
 * JPA entity for one uploaded file in BAFILEUPLOAD, keyed by idFileUpload and looked up by parent
 * entity id, attribute id and file name. It owns an ordered list of BAFileContent rows, and
 * CascadeType.ALL carries every persist, merge and remove on it over to them. FileUploadDACommon
 * runs the named queries declared here for its lookups. Equality and hashing use the id only.
 */
package PriroVan.bpm.entitymanager.persistence.fileupload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

@Entity
@Table(name = "BAFILEUPLOAD")
@NamedQueries(
{
	@NamedQuery(name = "BAFileUpload.findByIdFileUpload", query = "SELECT b FROM BAFileUpload b WHERE b.idFileUpload = :idFileUpload"),
	@NamedQuery(name = "BAFileUpload.findByParentAndAttrib", query = "SELECT b FROM BAFileUpload b WHERE b.idAttrib = :idAttrib AND b.idParent = :idParent"),
	@NamedQuery(name = "BAFileUpload.findByParentAndAttribAndName", query = "SELECT b FROM BAFileUpload b WHERE b.idAttrib = :idAttrib AND b.idParent = :idParent AND b.fileName like :fileName"),
	@NamedQuery(name = "BAFileUpload.findByParentAttribAndFileName", query = "SELECT b FROM BAFileUpload b WHERE b.idAttrib = :idAttrib AND b.idParent = :idParent AND b.fileName =:fileName")
		
})
public class BAFileUpload implements Serializable
{
	
	// The id is not generated; FileUploadDACommon copies it from the FileUploadRecord before
	// persisting.
	@Id
	@Column(name = "idFileUpload", nullable = false)
	private Integer idFileUpload;
	
	@Column(name = "fuIdParent")
	private Integer idParent;
	
	@Column(name = "fuFileName")
	private String fileName;

	// Mapped by BAFileContent.fileUpload, so adding to this list alone does not set the join
	// column; each content must point back to this upload. A new instance starts with an empty
	// list rather than null.
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "fileUpload")
	@OrderBy("idFileContent")
	private List<BAFileContent> fileContentCollection = new ArrayList<BAFileContent>();
	
	@Column(name = "idAttrib")
	private Integer idAttrib;
	
	// This field and idCheckoutWorkitem are set only for ECM records, by
	// FileUploadDACommon.getBAFileUpload.
	@Column(name = "ecmFileId")
	private String ecmFileId;
	
	@Column(name = "idCheckoutWorkitem")
	private Integer idCheckoutWorkitem;

	public BAFileUpload ()
	{
	}

	public BAFileUpload ( Integer idFileUpload )
	{
		this.idFileUpload = idFileUpload;
	}

	public Integer getIdFileUpload ()
	{
		return this.idFileUpload;
	}

	public void setIdFileUpload ( Integer idFileUpload )
	{
		this.idFileUpload = idFileUpload;
	}

	public Integer getIdParent ()
	{
		return this.idParent;
	}

	public void setIdParent ( Integer idParent )
	{
		this.idParent = idParent;
	}

	public String getFileName ()
	{
		return this.fileName;
	}

	public void setFileName ( String fileName )
	{
		this.fileName = fileName;
	}

	public List<BAFileContent> getBAFileContCollection ()
	{
		return this.fileContentCollection;
	}

	public void setBAFileContCollection ( List<BAFileContent> bAFileContCollection )
	{
		this.fileContentCollection = bAFileContCollection;
	}

	public Integer getIdAttrib ()
	{
		return this.idAttrib;
	}

	public void setIdAttrib ( Integer idAttrib )
	{
		this.idAttrib = idAttrib;
	}

	@Override
	public int hashCode ()
	{
		int hash = 0;
		// The hash comes from the id alone, to match equals; a null id gives 0.
		hash += (this.idFileUpload != null ? this.idFileUpload.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals ( Object object )
	{
		if ( !(object instanceof BAFileUpload) )
		{
			return false;
		}
		BAFileUpload other = (BAFileUpload) object;
		if ( this.idFileUpload != other.idFileUpload && (this.idFileUpload == null || !this.idFileUpload.equals(other.idFileUpload)) )
		{
			return false;
		}
		return true;
	}

	@Override
	public String toString ()
	{
		return "PriroVan.EntityManager.Entities.BAFileUpload[idFileUpload=" + this.idFileUpload + "]";
	}

    public String getEcmFileId() {
        return ecmFileId;
    }

    public void setEcmFileId(String ecmFileId) {
        this.ecmFileId = ecmFileId;
    }

	public Integer getIdCheckoutWorkitem() {
		return idCheckoutWorkitem;
	}

	public void setIdCheckoutWorkitem(Integer idCheckoutWorkitem) {
		this.idCheckoutWorkitem = idCheckoutWorkitem;
	}

}
