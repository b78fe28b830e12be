package PriroVan.EntityManager.Entities;

import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadDAFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Business entity of the application entity Requests (table PVRequests, surrogate key idCase, the case
 * id): the process data of the seeded application "Requests".
 */
public class Requests extends ApplicationEntity
{
	private String m_subject;
	private Boolean m_approved;
	private Integer m_amount;
	private java.util.Date m_dueDate;
	private Collection<FileUploadRecord> m_files;

	@Override
	public int getIdEnt()
	{
		return PriroVan.EntityManager.Entities.ejb.Requests.ID_ENT;
	}

	@Override
	public String getEntityName()
	{
		return "Requests";
	}

	@Override
	public String getClassName()
	{
		return Requests.class.getName();
	}

	@Override
	public String getSurrogateKey()
	{
		return "idCase";
	}

	public int getIdCase()
	{
		return getId();
	}

	public void setIdCase(int idCase)
	{
		setId(idCase);
	}

	@Override
	public String getDisplayAttrib()
	{
		return "subject";
	}

	/** Entity type 0: application entity (PriroVan.Defs.EntityType.Application). */
	@Override
	public Integer getEntityType()
	{
		return Integer.valueOf(0);
	}

	/** Content type 2: data (PriroVan.Defs.EntityContentType.Data), as CEMUtil gives application entities. */
	@Override
	public Integer getEntityContentType()
	{
		return Integer.valueOf(2);
	}

	@Override
	public Integer getIdAttribByName(String attributeName)
	{
		return EntityMemberSupport.getIdAttribByName(getIdEnt(), attributeName);
	}

	/** No attribute of Requests has a default. */
	@Override
	public Object getDefaultByName(String attributeName) throws BABeanUtilsException
	{
		return null;
	}

	@Override
	public String[] getPropertyNames()
	{
		return new String[] {"idCase", "subject", "approved", "amount", "dueDate", "files"};
	}

	@Override
	public Object addRelation(String xpathAddRelation, int id) throws BABeanUtilsException
	{
		return EntityMemberSupport.addRelation(this, xpathAddRelation, id);
	}

	/** The only relation of Requests: a file of the upload attribute files (id 0 a new one, else the logged one replayed). */
	@Override
	public Object addRelationWithId(String xpathAddRelation, int id, boolean addHistoryLog) throws BABeanUtilsException
	{
		// The match ignores case, so "Files" is accepted too.
		if (!"files".equalsIgnoreCase(xpathAddRelation))
		{
			throw new BABeanUtilsException(String.format("%s is not a fact of Requests", xpathAddRelation));
		}
		// The record gets a fresh generator key even when a non-zero id then replaces it, so a
		// replayed addition keeps the logged id.
		FileUploadRecord record = createFiles();
		if (id != 0)
		{
			record.setId(id);
		}
		// getFiles() reads the stored uploads first when the list is not built yet, so the new
		// record is appended after them.
		getFiles().add(record);
		return record;
	}

	/** Requests has no facts. */
	@Override
	public List<? extends BaseEntity> loadFact(String factName) throws BABeanUtilsException
	{
		throw new BABeanUtilsException(String.format("%s is not a fact of Requests", factName));
	}

	@Override
	public String toXML()
	{
		return EntityMemberSupport.toXML(this);
	}

	public String getSubject()
	{
		return m_subject;
	}

	public void setSubject(String subject)
	{
		this.m_subject = subject;
	}

	public Boolean getApproved()
	{
		return m_approved;
	}

	public void setApproved(Boolean approved)
	{
		this.m_approved = approved;
	}

	public Integer getAmount()
	{
		return m_amount;
	}

	public void setAmount(Integer amount)
	{
		this.m_amount = amount;
	}

	public java.util.Date getDueDate()
	{
		return m_dueDate;
	}

	public void setDueDate(java.util.Date dueDate)
	{
		this.m_dueDate = dueDate;
	}

	/** The files uploaded to the attribute files: the stored ones are read on first use. */
	public Collection<FileUploadRecord> getFiles()
	{
		if (m_files == null)
		{
			m_files = new ArrayList<FileUploadRecord>();
			// Only a case with a positive id has stored uploads; a new case starts with an empty
			// list.
			if (getId() > 0)
			{
				// The metadata must define the attribute files; a null attribute id fails on
				// intValue().
				int idAttrib = getIdAttribByName("files").intValue();
				m_files.addAll(getUploads(idAttrib)); // with the scope's history log, which their contents are read from first
			}
		}
		return m_files;
	}

	public void setFiles(Collection<FileUploadRecord> files)
	{
		// Setting null makes the next getFiles() build the list again and reread the stored
		// uploads.
		this.m_files = files;
	}

	/** A new file of the attribute files, tied to this case (BAPropertyUtils.createUploadInstance calls it). */
	public FileUploadRecord createFiles()
	{
		int idAttrib = getIdAttribByName("files").intValue();
		// The attribute id also selects which upload data access creates the record.
		FileUploadRecord record = FileUploadDAFactory.getFileUploadDA(Integer.valueOf(idAttrib)).createFileUploadInstance();
		record.setParentEntity(this);
		record.setIdAttrib(idAttrib);
		// The key comes from the BAFILEUPLOAD generator, independent of the case id.
		record.setId(BAKeyGenerator.getKey("BAFILEUPLOAD"));
		record.setBaseEntityState(BaseEntity.STATE.NEW);
		record.setHistoryLog(getHistoryLog());
		record.setPersistenceManager(getPersistenceManager());
		return record;
	}
}
