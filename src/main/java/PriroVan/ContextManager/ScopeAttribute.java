package PriroVan.ContextManager;

import PriroVan.EntityManager.Entities.BASerializationUtil;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.BeanUtils.PropertyUtils;
import PriroVan.PAL.IHistoryLogChangeable;
import PriroVan.PAL.Util.BASerializable;
import PriroVan.PAL.Util.BASerializationException;
import PriroVan.PAL.historylog.AddRelationAction;
import PriroVan.PAL.historylog.AttributeAction;
import PriroVan.PAL.historylog.DeleteRelationAction;
import PriroVan.PAL.historylog.EntityAction;
import PriroVan.PAL.historylog.HistoryLog;
import PriroVan.PAL.historylog.ScopeAction;
import PriroVan.PAL.historylog.SetXPathAction;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.defs.RenderType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/** Class to handle all attributes inside scopes */
public class ScopeAttribute  implements Serializable, Cloneable, BASerializable, IHistoryLogChangeable
{
    /**
     * Holds one of NORMAL, CHANGED or DELETED; setOValue moves it to CHANGED, and clone and
     * deserialize copy it as it stands.
     */
    private int status; /* Status NORMAL, CHANGED, DELETED */
    private String name;

    /**
     * This attribute will contains a collection, BaseEntity or
     * any object attribute
     */
    private Object oValue;

    /** Status for this object */
    public static final int NORMAL = 0;
    public static final int CHANGED = 1;
    public static final int DELETED = 2;

    /**
     * This item has the information about
     * scope item definition parent (in order
     * to set up reflection information)
     */
    private ScopeItemDefinition itemDefinition;
    /**
     * The owning scope; clone copies this reference, so the copy still points at the original
     * scope.
     */
    private GenericScope scope;
        
    /**
     * Transient, so a deserialized or cloned attribute has no history log until setHistoryLog is
     * called.
     */
    private transient HistoryLog historyLog;
    private transient PersistenceManager persistenceManager;
    
    /** Empty constructor */
    private ScopeAttribute()
    {
        
    }
    
    /** Constructor to initialize an scope attribute */
    public ScopeAttribute(GenericScope _scope, ScopeItemDefinition definition)
    {
        itemDefinition = definition;
        scope = _scope;
    }
    
    /** Return the reference to the scope where this attribute is contained */
    public GenericScope getScope() {
    	return scope;
    }

    /** Return the status of the attribute */
    public int getStatus()
    {
        return status;
    }

    /** Set the new status */
    public void setStatus(int _status)
    {
        status = _status;
    }

    /** Return the attribute name */
    public String getName()
    {
        return name;
    }

    /** Set the name */
    public void setName(String _name)
    {
        name = _name;
    }

    /**
     * The item definition knows the type
     * of the variable held by this attribute
    */
    public ScopeItemDefinition getItemDefinition()
    {
        return itemDefinition;
    }

    /** Set the item definition */
    public void setItemDefinition(ScopeItemDefinition itemDefinition)
    {
        this.itemDefinition = itemDefinition;
    }

    /** Return the current object value */
    public Object getOValue()
    {
        return oValue;
    }

    /**
     * Set up the OValue variables and set status
     * <b>this</b> to CHANGED
     */
    public void setOValue(Object oValue)
    {
        // Any assignment marks the attribute CHANGED, even when the new value equals the old one.
        this.oValue = oValue;
        status = CHANGED;
    }
    
    public int getItemType() {
    	// Throws if no item definition has been set.
    	return itemDefinition.getItemType();	
    }

    public String getEntityName() {
    	return itemDefinition.getEntityName();	
    }
    
    /**
	 * Creates a new instance of the entity with the same class and id,
	 * copying its loaded, new and modified flags
	 */
	private BaseEntity cloneBaseEntity(BaseEntity ent) throws BABeanUtilsException {
		BaseEntity ret = null;
		// Only class, id and the three flags carry over; no other properties of the entity are
		// copied.
		ret = (BaseEntity)BAPropertyUtils.createEntityInstance(ent.getClassName(),ent.getId());
		ret.setLoaded(ent.isLoaded());
		ret.setNew(ent.isNew());
		ret.setModified(ent.isModified());
		return ret;
	}
	
	/** Cloning method that copies entity and collection values
	 * instead of sharing them
	 */
	public Object clone(HashMap reentrance) throws CloneNotSupportedException
	{
		try {
			// Initializing new instance clone
			ScopeAttribute newAttribute = new ScopeAttribute();
			// The definition and scope are shared with the original, not copied.
			newAttribute.itemDefinition = itemDefinition;
			newAttribute.scope = scope;
			newAttribute.name = name;
			Object value = oValue;
			if (value instanceof BaseEntity) {
				// A single entity is deep-cloned through the shared reentrance map, so an entity
				// reached twice in one clone pass maps to one copy.
				value = ((BaseEntity)value).clone(reentrance);
			}
			else if (value instanceof Collection) {
				// Needs the collection class to have a public no-argument constructor; otherwise
				// the exception is rethrown below as a RuntimeException.
				Collection newCollection = (Collection)value.getClass().newInstance();
				Iterator iter = ((Collection)value).iterator();
				while (iter.hasNext()) {
					Object elemValue = iter.next();
					if (elemValue instanceof BaseEntity) {
						// Entities inside collections become fresh instances built from class and
						// id plus flags, not full clones, and do not use the reentrance map.
						elemValue = cloneBaseEntity((BaseEntity)elemValue);
					}
					newCollection.add(elemValue);
				}
				value = newCollection;
			}
			newAttribute.oValue = value;
			newAttribute.status = status;
			return newAttribute;
		}catch (Exception e){
			// Only the message survives; the original exception type and cause are dropped.
			throw new RuntimeException(e.getMessage());
		}
	}

	/** Creates a new attribute and deserializes
	 * it from the stream */
	public static ScopeAttribute ndeserialize( ObjectInputStream ois, HashMap serializeContext) throws BASerializationException {
		ScopeAttribute scopeAttribute = new ScopeAttribute();
		scopeAttribute.deserialize(ois, serializeContext);
		return scopeAttribute;
	}
	    
	public void deserialize(ObjectInputStream ois, HashMap serializeContext) throws BASerializationException {
		try {
			// The read order is status, name, an ignored boolean, value, then item definition, and
			// it must match the writer field for field.
			status = ois.readInt();
			name = (String) ois.readObject();
			// This boolean is read only to keep the stream aligned; its value is discarded.
			ois.readBoolean();
			Object value = BAPropertyUtils.java2net(ois.readObject());
			if (value != null){
				// A marker string means the real entity or collection follows in the stream and
				// has to be read through the shared context.
				if (value.equals("<BASEENTITY>")) {
					value = BASerializationUtil.deserializeBaseEntity(ois, serializeContext);
				}
				else if (value.equals("<COLLECTION>")) {
					value = BASerializationUtil.deserializeCollection(ois, serializeContext);
				}
			}
			oValue = value;
			// The definition is rebuilt from the stream, while scope and the transient history log
			// and persistence manager stay null.
			itemDefinition = ScopeItemDefinition.ndeserialize(ois);
		}
		catch(IOException e) {
			throw new BASerializationException(e.getMessage());
		}
		catch(ClassNotFoundException e) {
			throw new BASerializationException(e.getMessage());
		}
	}
	
	/**
	 * This method will apply a single action over
	 * this attribute, without applying relation changes
	 */
	public void applyChange(ScopeAction action)
	{
		// Relation actions are skipped here; only SetXPathAction changes the value.
		applyChange(action, false);
	}
	
	
    /**
     * This method will apply a single action over this attribute;
     * relation changes are only applied when applyFactChanges is set
     */    
	public void applyChange(ScopeAction action, boolean applyFactChanges)
	{
		applyChange(action, applyFactChanges, getHistoryLog());
	}

	/**
	 * Applies a single action over this attribute; added relation elements get histLog.
	 */
	private void applyChange(ScopeAction action, boolean applyFactChanges, HistoryLog histLog)
	{
		// Only attribute actions whose name matches this attribute, ignoring case, are applied;
		// entity actions and other names pass through silently.
		if((!(action instanceof EntityAction)) && (action instanceof AttributeAction) && (((AttributeAction)action).getAttributeName().equalsIgnoreCase(getName())) )
		{
			if (action instanceof SetXPathAction)
			{
				SetXPathAction setXPathAction = (SetXPathAction)action;
				Object newValue = null;
				newValue = setXPathAction.getNewValue();

				// The new entity is given this attribute's history log and persistence manager
				// before it is stored.
				if(newValue instanceof BaseEntity)
				{
					((BaseEntity)newValue).setHistoryLog(getHistoryLog());
					((BaseEntity)newValue).setPersistenceManager(getPersistenceManager());
				}


				/* Just change the value of the scope attribute */
				setOValue(newValue);
			}
			else
			if (action instanceof AddRelationAction)
			{
				// When applyFactChanges is false, add and delete relation actions are ignored
				// without error.
				if (applyFactChanges)
				{
					applyAddRelationAction(action, histLog, getPersistenceManager());
				}
			}
			else
			if (action instanceof DeleteRelationAction)
			{
				if (applyFactChanges)
				{
					applyDeleteRelationAction(action, getHistoryLog());
				}
			}
			else
			{
				// A matching attribute action of any other kind is rejected rather than ignored.
				throw new UnsupportedOperationException("Action: " + action.getClass().getName());
			}
		}
	}
	
	/**
	 * This method will apply all changes made on the
	 * historyLog parameter
	 * @param histLog
	 */
	public void applyChanges(HistoryLog histLog)
	{
		/* Getting the list of the attribute actions made on the historylog */
		ArrayList actions = histLog.getAttributeActions(name);
		
		Iterator iter = actions.iterator();
		ScopeAction action = null;
		while(iter.hasNext())
		{
			action = (ScopeAction)iter.next();
			// Actions are replayed in log order, with relation changes included, so adds and
			// deletes are applied in the order they were recorded.
			applyChange(action, true, histLog);
		}
	}

	/**
	 * Applies a DeleteRelationAction over the current attribute
	 * @param action
	 * @param histLog
	 */
	private void applyDeleteRelationAction(ScopeAction action, HistoryLog histLog)
	{
		/* This section is in charge to make the changes physically, that is,
		   this just will modify the object in memory, not modifying the
		   relation in the database */

		DeleteRelationAction deleteAction = (DeleteRelationAction)action;
		if(this.getOValue() != null)
		{
			if(this.getOValue() instanceof ArrayList)
			{
				ArrayList relation = (ArrayList)this.getOValue();
				/* Search the index of the element */
				int index = -1;
				boolean found = false;
				Iterator iterElements = relation.iterator();
				BaseEntity element = null;
				while(iterElements.hasNext())
				{
					index++;
					element = (BaseEntity)iterElements.next();
					// Only the first element with the deleted id is removed; the index counts from
					// 0 as the loop advances.
					if(deleteAction.getEntityPkDeleted() == element.getId())
					{
						found = true;
						break;
					}
				}
				if(found)
				{
					/* found the element, Go remove it */
					relation.remove(index);
				}
				else
				{
					// A delete for an id that is not in the relation throws, so a log that is out
					// of step with the value fails here.
					throw new IllegalArgumentException("The element id: " + deleteAction.getEntityPkDeleted() + " was not found in the relation: " + deleteAction.getAttributeName());
				}
			}
			else
			{
				// Delete relation actions are only valid when the value is an ArrayList.
				throw new IllegalArgumentException("The DeleteRelation was made over an attribute that is not a collection. HistoryLog Error");
			}
		}
		else
		{
			throw new IllegalArgumentException("The DeleteRelation was made over an null relation. HistoryLog Error");
		}
	}

	/**
	 * Applies an AddRelationAction over the current attribute
	 * @param action
	 * @param histLog
	 */
	private void applyAddRelationAction(ScopeAction action, HistoryLog histLog, PersistenceManager persistenceManager) throws IllegalArgumentException {
		
		try{
			/* This section is in charge to make the changes physically, that is,
			   this just will modify the object in memory, not modifying the
			   relation in the database */
			AddRelationAction addAction = (AddRelationAction)action;
			
			ArrayList relation;
			
			if(this.getOValue() != null)
			{
				if(this.getOValue() instanceof ArrayList)
				{
					relation = (ArrayList)this.getOValue();
				}
				else
				{
					throw new IllegalArgumentException("The AddRelation was made over an attribute that is not a collection. HistoryLog Error");
				}
			}
			else
			{
				// When the value is null, a new list is built and stored as the value.
				relation = new ArrayList();
				oValue = relation;
			}
			
			Object element = null;
			
			/* Get the element class name */
			String entityName = null;
			// An upload display type forces the element class to FileUploadRecord, whatever entity
			// name the definition holds (compared by id: Upload and UploadAttribute share 12, and the
			// PV item's display type is parsed from the id).
			if (getItemDefinition().getDisplayType() != null && getItemDefinition().getDisplayType().getId() == RenderType.UploadAttribute.getId())
				entityName = "PriroVan.EntityManager.Entities.FileUploadRecord";
			else
				entityName = getItemDefinition().getEntityName();
			
			// Upload records are built directly instead of through createEntityInstance.
			if (entityName.endsWith("FileUploadRecord")) {
				element = new FileUploadRecord();
			}
			else {
				/* Get the Entity Class */
				element =  BAPropertyUtils.createEntityInstance(entityName, addAction.getEntityPkAdded());				
			}
			
			// The id is set again through the property so that FileUploadRecord, which is built
			// without an id, also gets the key from the action.
			PropertyUtils.setProperty(element, "id", new Integer(addAction.getEntityPkAdded()));
			
			/* Set up the basics properties */
			((BaseEntity)element).setBaseEntityState(BaseEntity.STATE.NEW);
			// The element is marked NEW and not loaded, so its data comes only from replaying the
			// history log on the next line.
			PropertyUtils.setProperty(element, "loaded", new Boolean(false));
			PropertyUtils.setProperty(element, "retrieved", new Boolean(false));
			PropertyUtils.setProperty(element, "historyLog", histLog);
			PropertyUtils.setProperty(element, "persistenceManager", persistenceManager);
			
			
			((BaseEntity)element).applyChanges(histLog);
			
			// Adds the result element to the relation
			relation.add(element);
		}
		catch (BABeanUtilsException e)
		{
			// Bean utility failures are wrapped in an unchecked exception, keeping applyChange
			// free of checked exceptions.
			throw new PriroVanRuntimeException(e);
		}
	}

	public PersistenceManager getPersistenceManager() {
		return persistenceManager;
	}

	public void setPersistenceManager(PersistenceManager persistenceManager) {
		this.persistenceManager = persistenceManager;
	}

	public HistoryLog getHistoryLog() {
		return historyLog;
	}

	public void setHistoryLog(HistoryLog historyLog) {
		this.historyLog = historyLog;
	}
	
}
