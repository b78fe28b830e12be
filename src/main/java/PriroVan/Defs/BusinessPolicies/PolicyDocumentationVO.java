package PriroVan.Defs.BusinessPolicies;

import java.io.Serializable;
import java.util.UUID;

/**
 * The documentation of a policy: an RTF text and an optional attached file.
 */
public class PolicyDocumentationVO implements Serializable
{
	private int id;
	private UUID uuid;
	private UUID uuidParent;
	private String fileName;
	private byte[] attachmentFile;
	private String rtfDocumentation;

	/**
	 * This form leaves uuid null. The UUID form below leaves id at 0, and uuidParent is set only
	 * through its setter.
	 */
	public PolicyDocumentationVO(int id, String fileName, byte[] attachmentFile, String rtfDocumentation)
	{
		this.id = id;
		this.fileName = fileName;
		// The array is stored as given, not copied, so later changes by the caller show here.
		this.attachmentFile = attachmentFile;
		this.rtfDocumentation = rtfDocumentation;
	}

	public PolicyDocumentationVO(UUID uuid, String fileName, byte[] attachmentFile, String rtfDocumentation)
	{
		this.uuid = uuid;
		this.fileName = fileName;
		this.attachmentFile = attachmentFile;
		this.rtfDocumentation = rtfDocumentation;
	}

	public int getId()
	{
		return id;
	}

	public UUID getUuid()
	{
		return uuid;
	}

	public UUID getUuidParent()
	{
		return uuidParent;
	}

	public void setUuidParent(UUID uuidParent)
	{
		this.uuidParent = uuidParent;
	}

	public String getFileName()
	{
		return fileName;
	}

	/**
	 * This returns the stored array itself, so writes to it change this object.
	 */
	public byte[] getAttachmentFile()
	{
		return attachmentFile;
	}

	public String getRtfDocumentation()
	{
		return rtfDocumentation;
	}

	public void setRtfDocumentation(String rtfDocumentation)
	{
		this.rtfDocumentation = rtfDocumentation;
	}
}
