/*
 * Mutable value object that groups one file's identifiers: file id, entity id, surrogate key,
 * attribute id and parent entity name. The constructor sets all five at once, and each has a plain
 * getter and setter. There is no equals or hashCode, so two contexts with identical values are
 * still different keys in hash-based collections.
 */
package PriroVan.bpm.contentmanagement.definitions;

public class ECMFileContext 
{
	private int fileId;
	
	 private int idEntity;
	
	private int surrogateKey;
	
	private int idAttribute;
	
	private String parentEntityName;
	
	/**
	 * No validation: zero or negative ids and a null parent name are stored as given.
	 */
	public ECMFileContext(int fileId, int idEntity, int surrogateKey,
		int idAttribute, String parentEntityName) 
	{
		this.fileId = fileId;
		this.idEntity = idEntity;
		this.surrogateKey = surrogateKey;
		this.idAttribute = idAttribute;
		this.parentEntityName = parentEntityName;
	}
	
	public int getIdEntity() 
	{
		return idEntity;
	}
	
	public void setIdEntity(int idEntity) 
	{
		this.idEntity = idEntity;
	}
	
	
	public int getSurrogateKey() 
	{
		return surrogateKey;
	}
	public void setSurrogateKey(int surrogateKey) 
	{
		this.surrogateKey = surrogateKey;
	}
	public int getIdAttribute() 
	{
		return idAttribute;
	}
	public void setIdAttribute(int idAttribute) 
	{
		this.idAttribute = idAttribute;
	}
	public String getParentEntityName() 
	{
		return parentEntityName;
	}
	public void setParentEntityName(String parentEntityName) 
	{
		this.parentEntityName = parentEntityName;
	}
	public int getFileId() 
	{
		return this.fileId;
	}
	public void setFileId(int fileId)
	{
		this.fileId = fileId;
	}
}
