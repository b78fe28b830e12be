package PriroVan.ContextManager;

import PriroVan.PAL.Util.BASerializationException;
import PriroVan.PAL.Util.ConvertUtil;
import PriroVan.bpm.defs.RenderType;

import Vision.Defs.EDataType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * This class defines an specific item of a workflow
 */
public class ScopeItemDefinition implements Serializable
{
	/**
	 * Item type codes stored in itemType and read back as plain ints by deserialize.
	 */
	final public static int SID_ENTITYATTRIBUTE = 1;
	final public static int SID_USERVALUE = 2;
    final public static int SID_COLLECTION = 3;
    /**
     * Returns the ID of the ScopeItemDefinition
     * @return the ID of the item
     */
    public int getId() {
        return this.id;
    }
    /**
     * Sets the ID for the ScopeItemDefinition
     * @param id The ID of the item
     */
    public void setId(int id) {
        this.id = id;
    }
    /**
     * Returns the name of the ScopeItemDefinition
     * @return String
     */
    public String getName() {
        return name;
    }
    /**
     * Assigns a name to the ScopeItemDefinition
     * @param name Name of the ScopeItemDefinition
     */
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * The type of the ScopeItemDefinition
     * @return The type of the ScopeItemDefinition
     */
    public int getItemType() {
        return this.itemType;
    }
    /**
     * Assigns the item type of the ScopeItemDefinition
     * @param itemType one of SID_ENTITYATTRIBUTE, SID_USERVALUE or SID_COLLECTION
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    /**
     * Returns the data type of the ScopeItemDefinition
     * @return EDataType
     */
    public EDataType getDataType() {
        return dataType;
    }
    /**
     * Assigns the datatype to the ScopeItemDefinition
     * @param dataType Type of the Data
     */
    public void setDataType(EDataType dataType) {
        this.dataType = dataType;
    }
    
    
    /**
     * Gets the ID of the entity to which this ScopeItem is related
     * @return Integer ID of the entity
     */
    public Integer getIdEntity() {
        return this.idEntity;
    }
    /**
     * Assigns the entity to which this ScopeItem is related
     * @param idEntity Integer ID of the entity
     */
    public void setIdEntity(Integer idEntity) {
        this.idEntity = idEntity;
    }
    /**
     * Indicates if this item holds a temporal value
     * @return boolean true if this item is a temporal value
     */
    public boolean isTemporalValue(){
        return temporalValue;
    }
    /**
     * Assigns if this item holds a temporal value
     * @param temporalValue true if this item is a temporal value
     */
    public void setTemporalValue(boolean temporalValue){
        this.temporalValue = temporalValue;
    }
    
    public int getIdScopeDefinition() {
        return idScopeDefinition;
    }
    public void setIdScopeDefinition(int idScopeDefinition) {
        this.idScopeDefinition = idScopeDefinition;
    }

    public ScopeDefinition getScopeDefinition() {
        return scopeDefinition;
    }

    public void setScopeDefinition(ScopeDefinition scopeDefinition) {
        this.scopeDefinition = scopeDefinition;
    }
    
    public String getEntityName(){
    	return this.entityName;
    	
    }

    public void setEntityName(String entityName){
    	this.entityName = entityName;
    }
    
	public static ScopeItemDefinition ndeserialize(ObjectInputStream idx) throws BASerializationException {
		ScopeItemDefinition obj = new ScopeItemDefinition();
		obj.deserialize(idx);
		return obj;
	}

	public void deserialize(ObjectInputStream idx) throws BASerializationException {
		try
		{
			// Field order here must match the writer exactly: id, name, item type, data type code,
			// display type code, entity id, entity name, scope definition id, temporal flag.
			this.id = idx.readInt();
			this.name = (String)idx.readObject();
			this.itemType = idx.readInt();
			
			// A data type code of 0 means none, leaving dataType null.
			int temp = idx.readInt();
			if (temp != 0)
				this.dataType = (EDataType) ConvertUtil.parseEnum(temp, EDataType.BigInt.GetType());

			// A display type code of 0 likewise leaves displayType null.
			temp = idx.readInt();
			if (temp != 0)
				this.displayType = RenderType.parseRenderType(temp);
			
			// The entity id is read as an object, so it may be null.
			this.idEntity = (Integer)idx.readObject();
			this.entityName = (String)idx.readObject();
			this.idScopeDefinition = idx.readInt();
			this.temporalValue = idx.readBoolean();
		}
		catch (IOException e)
		{
			throw new BASerializationException(e);
		}
		catch (ClassNotFoundException e)
		{
			throw new BASerializationException(e);
		}
	}

    private int id;
    private String name;
    private int itemType;
    private EDataType dataType;
    private RenderType displayType;
    private Integer idEntity;
	private String entityName;
    private boolean temporalValue;    
    private int idScopeDefinition;
    /**
     * Not read by deserialize; the owning scope definition must be set separately.
     */
    private ScopeDefinition scopeDefinition;
	/**
	 * @return the displayType
	 */
	public RenderType getDisplayType() {
		return displayType;
	}
	/**
	 * @param displayType the displayType to set
	 */
	public void setDisplayType(RenderType displayType) {
		this.displayType = displayType;
	}    
}
