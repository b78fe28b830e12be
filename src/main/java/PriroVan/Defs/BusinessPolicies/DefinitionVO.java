package PriroVan.Defs.BusinessPolicies;

import PriroVan.bpm.defs.DataType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;

/**
 * A vocabulary definition used by a policy (as an argument, a column or the target of a set
 * statement). Its vocabulary entry is keyed by the definition UUID.
 */
public class DefinitionVO implements Cloneable, Serializable
{
	private int id;
	private UUID uuid;
	private String name;
	private String displayName;
	private String description;
	private DataType dataType;
	private EDestinationUse use;
	private int idRelatedEntity;
	private boolean inOverride;
	private UUID vocabulary;

	/**
	 * uuid and vocabulary stay null, and inOverride stays false, until their setters are called.
	 */
	public DefinitionVO()
	{
		id = 0;
		name = "";
		displayName = "";
		description = "";
		dataType = DataType.VARCHAR;
		use = EDestinationUse.Get;
		idRelatedEntity = 0;
	}

	/**
	 * This leaves uuid, inOverride and vocabulary unset, just as the no-argument constructor does.
	 */
	public DefinitionVO(int id, String name, String displayName, String description, DataType dataType,
			EDestinationUse use, int idRelatedEntity)
	{
		this.id = id;
		this.name = name;
		this.displayName = displayName;
		this.description = description;
		this.dataType = dataType;
		this.use = use;
		this.idRelatedEntity = idRelatedEntity;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public UUID getUuid()
	{
		return uuid;
	}

	public void setUuid(UUID uuid)
	{
		this.uuid = uuid;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public DataType getDataType()
	{
		return dataType;
	}

	public void setDataType(DataType dataType)
	{
		this.dataType = dataType;
	}

	public EDestinationUse getUse()
	{
		return use;
	}

	public void setUse(EDestinationUse use)
	{
		this.use = use;
	}

	public int getIdRelatedEntity()
	{
		return idRelatedEntity;
	}

	public void setIdRelatedEntity(int idRelatedEntity)
	{
		this.idRelatedEntity = idRelatedEntity;
	}

	public boolean isInOverride()
	{
		return inOverride;
	}

	public void setInOverride(boolean inOverride)
	{
		this.inOverride = inOverride;
	}

	public UUID getVocabulary()
	{
		return vocabulary;
	}

	public void setVocabulary(UUID vocabulary)
	{
		this.vocabulary = vocabulary;
	}

	/**
	 * @return the text shown for the definition in a policy: its display name
	 */
	public String getStringValue()
	{
		return displayName;
	}

	/**
	 * @return the one vocabulary entry this definition reads or writes, keyed by its UUID string (the key
	 * the rules read and write it under)
	 */
	public HashMap<String, VocabularyData> getVocabularyData()
	{
		// A new map is built on each call, so changes to it do not reach this object.
		HashMap<String, VocabularyData> vocabularyData = new HashMap<String, VocabularyData>();
		// If uuid is still null, String.valueOf gives the key text "null", so every definition
		// without a UUID lands on the same key.
		VocabularyData data = new VocabularyData(uuid, String.valueOf(uuid), null, dataType, use);
		vocabularyData.put(data.getKey(), data);
		return vocabularyData;
	}

	/**
	 * This makes a shallow copy through Object.clone. The catch cannot be reached, because the
	 * class implements Cloneable.
	 */
	@Override
	public Object clone()
	{
		try
		{
			return super.clone();
		} catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
