package PriroVan.EntityManager.Entities;

import PriroVan.EntityManager.Persistence.IPersistenceManagerLog;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.BeanUtils.PropertyTokenizer;
import PriroVan.PAL.BeanUtils.PropertyUtils;
import PriroVan.PAL.IBaseEntity;
import PriroVan.PAL.IHistoryLogChangeable;
import PriroVan.PAL.Util.BASerializationException;
import PriroVan.PAL.historylog.AddRelationAction;
import PriroVan.PAL.historylog.AttributeAction;
import PriroVan.PAL.historylog.DeleteFileUploadAction;
import PriroVan.PAL.historylog.DeleteRelationAction;
import PriroVan.PAL.historylog.EntityAction;
import PriroVan.PAL.historylog.HistoryLog;
import PriroVan.PAL.historylog.ScopeAction;
import PriroVan.PAL.historylog.ScopeActionFactory;
import PriroVan.PAL.historylog.SetXPathAction;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadDAFactory;
import PriroVan.bpm.render.localization.ResourceManager;
import PriroVan.bpm.xpath.AttributeException;
import PriroVan.bpm.xpath.XPathable;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import system.ArgumentException;
import system.MemberAccessException;
import system.MissingFieldException;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;

public abstract class BaseEntity implements Serializable, Cloneable, IBaseEntity, IHistoryLogChangeable, XPathable
{
	private boolean loaded;
	private int id;
	private boolean deleted;
	private boolean persisting = false;
	private boolean created = true;
	private boolean retrieved;
	private boolean modified = false;

	/**
	 * Specifies the state of the Base Entity
	 * Must never be changed directly, use the setBaseEntityState()
	 */
	public enum STATE
	{
		/** Any instance of BaseEntity is initialized by default */
		INITIALIZED,
		/** Indicates that each new instance IS NOT persisted */
		NEW,
		/** Indicates that entity was created from db */
		PERSISTED,
		/** Entity info loaded from external source */
		EXTERNALLOADED,
		/** Indicates that the Instance IS PERSISTED but the entity has been marked for DELETE only */
		DELETED;

		/**
		 * The integer codes follow declaration order, 0 to 4. Values outside that range throw.
		 */
		public static STATE convert(int value)
		{
			switch (value)
			{
				case 0:
					return STATE.INITIALIZED;
				case 1:
					return STATE.NEW;
				case 2:
					return STATE.PERSISTED;
				case 3:
					return STATE.EXTERNALLOADED;
				case 4:
					return STATE.DELETED;

				default:
					throw new IllegalArgumentException(String.format("STATE %d not supported", value));
			}

		}
	}

	/**
	 * The state of the Base Entity, must be accessed and modified with the subs-acces methods
	 */
	private STATE baseEntityState = STATE.INITIALIZED;

	private PersistenceManager persistenceManager;
	private HistoryLog historyLog;

	/**Primery key for ID in BD or Externl id for external entity*/
	private Object pk;

	public abstract int getIdEnt();

	public abstract String getEntityName();

	@Override
	public abstract String getClassName();

	public abstract String getSurrogateKey();

	public abstract String getDisplayAttrib();

	public abstract Integer getEntityType();

	public abstract Integer getEntityContentType();

	public abstract Integer getIdAttribByName(String attributeName);

	/**
	 * Gets the default value for a given attribute
	 *
	 * @param attributeName
	 * @return <P>Example:</P>
	 * <P>If the default value is a number <CODE>return new Integer(value)</CODE></P>
	 * <P>If the default value is a string <CODE>return new String(value)</CODE></P>
	 * <P>If the default value is a date the method should return <CODE>null</CODE></P>
	 * <P>If the default value is a boolean <CODE>return new String(value)</CODE></P>
	 * @throws BABeanUtilsException in case of errors
	 */
	public abstract Object getDefaultByName(String attributeName) throws BABeanUtilsException;

	public abstract String[] getPropertyNames();

	/**
	 * <p>Adds one relation from a fact </p>
	 *
	 * @param xpathAddRelation
	 * @param id
	 * @return
	 * @throws BABeanUtilsException
	 */
	@Override
	public abstract Object addRelation(String xpathAddRelation, int id) throws BABeanUtilsException;

	/**
	 * Loads a list of entities into discovered fact and returns it
	 *
	 * @param factName
	 * @return
	 */
	public abstract List<? extends BaseEntity> loadFact(String factName) throws BABeanUtilsException;

	/**
	 * Obtains the entity instance in XML format
	 *
	 * @return
	 */
	public abstract String toXML();

	public abstract Object addRelationWithId(String xpathAddRelation, int id, boolean addHistoryLog) throws BABeanUtilsException;

	/**
	 * Indicates when the entity has already been loaded
	 *
	 * @return
	 */
	public boolean isLoaded()
	{
		return loaded;
	}

	public void setLoaded(boolean loaded)
	{
		this.loaded = loaded;
	}

	/**
	 * It's true when the entity was recovered from the db,and the entity is in the scope, false another way
	 *
	 * @return
	 */
	public boolean isRetrieved()
	{
		return this.retrieved;
	}

	public void setRetrieved(boolean retrieved)
	{
		this.retrieved = retrieved;
	}

		public boolean isModified()
	{
		return this.modified;
	}

	public void setModified(boolean modified)
	{
		this.modified = modified;
	}

	
	/**
	 * <p>This is method is used internally by the EntityManager architechture to distinguish from a new or updated instance
	 * <p>DO NOT USE IT
	 * @param isNew
	 */
	public void setNew(boolean isNew)
	{
		this.created = isNew;
	}

	/**
	 * Walks the dot-separated path. It returns the bean that holds the last token in element 0 and
	 * that last token in element 1. For example A.b.c returns {A.b, "c"}.
	 */
	protected Object[] solveDestinationBean(String xpathRelation, boolean createPath ) throws BABeanUtilsException
	{
		Object bean = this;
		PropertyTokenizer propertyTokenizer = new PropertyTokenizer(xpathRelation);
		String relationName = xpathRelation;

		while (propertyTokenizer.hasMoreTokens())
		{
			// Get next path property
			relationName = propertyTokenizer.nextToken();

			// The destination relation is the propertyName 
			if (propertyTokenizer.hasMoreTokens())
			{
				Object tmpBean = BAPropertyUtils.getPropertyXPath(bean, relationName);
				if (tmpBean == null)
				{
					// Missing intermediate entities are created only when createPath is set and
					// the parent is a BaseEntity. Each new entity shares its parent's history log
					// and persistence manager, so later changes are logged in the same scope.
					if (createPath && bean instanceof BaseEntity)
					{
						try
						{
							tmpBean = BAPropertyUtils.setDefaultBaseEntity(bean, relationName);
							//Set the history log 
							((BaseEntity) tmpBean).setHistoryLog((HistoryLog) PropertyUtils.getProperty(bean, "historyLog"));
							//Set the persistence manager 
							((BaseEntity) tmpBean).setPersistenceManager((PersistenceManager) PropertyUtils.getProperty(bean, "persistenceManager"));
						}
						catch (NoSuchFieldException ex)
						{
							throw new BABeanUtilsException(ex);
						}
					}
					else
					{
						// When createPath is false, a null link in the path is an error rather
						// than a no-op.
						throw new IllegalArgumentException("The path leads to a null value");
					}
				
				}
				
				bean = tmpBean;
			}
		}

		Object[] result = new Object[2];
		result[0] = bean;
		result[1] = relationName;

		return result;
	}

	public STATE getBaseEntityState()
	{
		return this.baseEntityState;
	}

	/**
	 * Allowed transitions are INITIALIZED to NEW, PERSISTED or EXTERNALLOADED; NEW to PERSISTED or
	 * DELETED; EXTERNALLOADED to PERSISTED; and PERSISTED to DELETED. DELETED is terminal. Setting
	 * the current state again is a no-op, and any other change throws.
	 */
	public void setBaseEntityState(STATE state)
	{
		//Nothing to do
		if (this.baseEntityState == state)
		{
			return;
		}

		STATE currentState = this.baseEntityState;

		switch (currentState)
		{
			case INITIALIZED:
				if (state == STATE.EXTERNALLOADED
						|| state == STATE.NEW
						|| state == STATE.PERSISTED)
				{
					this.baseEntityState = state;
					return;
				}
				break;

			case NEW:
				if (state == STATE.PERSISTED
						|| state == STATE.DELETED)
				{
					this.baseEntityState = state;
					return;
				}
				break;

			case EXTERNALLOADED:
				if (state == STATE.PERSISTED)
				{
					this.baseEntityState = state;
					return;
				}
				break;

			case PERSISTED:
				if (state == STATE.DELETED)
				{
					this.baseEntityState = state;
					return;
				}
				break;

			default:
				break;
		}

		throw new IllegalArgumentException(
				String.format("The state: %s is not allowed from: %s", state, this.baseEntityState));
	}

	/**
	 * Initializes a Base Entity Empty
	 * 
	 * @param entName - Name of the entity
	 * @return The recently initialized BaseEntity
	 */
	public static BaseEntity getDefaultEntity(String entName, int idEntity)
	{
		try
		{
			BaseEntity ent = (BaseEntity) BAPropertyUtils.createEntityInstance(entName, idEntity);
			ent.setLoaded(true);
			ent.setRetrieved(false);
			ent.setNew(false);
			
			// This is valid only because a fresh instance starts as INITIALIZED. Moving to
			// PERSISTED from any other state than INITIALIZED, NEW or EXTERNALLOADED would throw.
			ent.setBaseEntityState(STATE.PERSISTED);
			
			return ent;
		}
		catch (BABeanUtilsException e)
		{
			throw new PriroVanRuntimeException(e);
		}
	}

	public Object addRelation(AddRelationAction action) throws BABeanUtilsException
	{
		String path = action.getAttributeName();
		int added = action.getEntityPkAdded();

		// addHistoryLog is false because this call replays an already-logged action, and logging
		// it again would duplicate it.
		BaseEntity ret = (BaseEntity) addRelationWithId(path, added, false);

		return ret;
	}

	@Override
	public Object addRelation(String path) throws BABeanUtilsException
	{
		Object o[] = solveDestinationBean(path,true);
		
		// A path that resolves to a collection means it crosses an inner fact, which this method
		// rejects.
		if (o[0] instanceof ArrayList)
			throw new BABeanUtilsException("The addRelation over inner facts is not supported");
			
		BaseEntity bean = (BaseEntity) o[0];
		path = (String) o[1];	//path was updated to return the final name of the attribute where it was 
								//added to the entity

		BaseEntity ret  =  (BaseEntity) bean.addRelationWithId(path, 0, true);

		ScopeAction action;

		// Entity type 0 is logged with the related id and path only. Other types also record the
		// owning class and id so the action can be matched to that entity on replay.
		if (bean.getEntityType() == 0)
		{
			//The given entity is a basic one, then use the Right id to add the relation
			action = ScopeActionFactory.getAddRelationAction(ret.getId(), path);
		}
		else
		{
			//Otherwise use the entity class and PK to add the relation
			action = ScopeActionFactory.getAddRelationEntityAction(bean.getClass().getName(), bean.getId(), ret.getId(), path);
		}

		this.getHistoryLog().add(action);

		return ret;
	}

	public void removeRelation(DeleteRelationAction action)
	{
		// The selector is built as attribute[id = pk] so that the generic xpath removal targets
		// only that one related entity.
		String xpathRemove = action.getAttributeName() + "[id = " + action.getEntityPkDeleted() + "]";

		boolean deleteEntity = action.getDeleteEntity();

		removeRelation(xpathRemove, deleteEntity, false);
	}

	@Override
	public void removeRelation(String xpathRemove, boolean deleteEntity)
	{
		removeRelation(xpathRemove, deleteEntity, true);
	}

	protected void removeRelation(String xpathRemove, boolean deleteEntity, boolean addHistoryLog)
	{
		// formating path and selector.
		try
		{			
			// How we supports xpath we using this utility
			Object[] dest = solveDestinationBean(xpathRemove, false);
			Object obj = dest[0];
			String relationName = (String) dest[1];

			if (obj instanceof BaseEntity)
			{
				// If the object is a a base entity then we use the reflective removal
				BaseEntity destinationBean = (BaseEntity) obj;
				// The elements to remove are resolved against the destination bean with the full
				// relationName, including any [..] selector. The current list is read from the
				// destination bean with the selector stripped.
				ArrayList elementsToRemove = new ArrayList((Collection)BAPropertyUtils.getValueAsCollection(destinationBean.getXPath(relationName))); 
				
				if (relationName.indexOf("[") > -1)
				{
					relationName = relationName.substring(0, relationName.indexOf("["));
				}
				ArrayList elements = new ArrayList((Collection)destinationBean.getXPath(relationName));
				
				Iterator iterRemove = elementsToRemove.iterator();
				
				int index;
				while (iterRemove.hasNext())
				{
					BaseEntity entityToRemove = (BaseEntity) iterRemove.next();
					// Elements are matched by id only. If no element matches, index ends equal to
					// elements.size() and elements.remove(index) throws IndexOutOfBoundsException.
					index = 0;
					Iterator iterElements = elements.iterator();
					while (iterElements.hasNext())
					{
						BaseEntity element = (BaseEntity) iterElements.next();
						if (entityToRemove.getId()==element.getId())
							break;
						index++;
					}
					// Add history log if need removenent
					if (this.historyLog != null && addHistoryLog)
					{
						// Based on entity type create different types of actions.
						ScopeAction action;
						if (entityToRemove instanceof FileUploadRecord)
						{
							FileUploadRecord record = (FileUploadRecord) entityToRemove;
							action =  ScopeActionFactory.getDeleteFileUploadAction(destinationBean.getClass().getName(), destinationBean.getId(), record.getId(), relationName, record.getFileName(), record.getIdAttrib());
						}
						else
						{
							action =  ScopeActionFactory.getDeleteRelationEntityAction(destinationBean.getClass().getName(), destinationBean.getId(), entityToRemove.getId(), relationName, deleteEntity);
						}
						
						this.historyLog.add(action);
					}
					// Removing from the copied list and then setting it back through setProperty
					// replaces the relation as a whole, so the original collection is never
					// changed while it is being iterated.
					elements.remove(index);
				}
				PropertyUtils.setProperty(destinationBean, relationName, elements);	
			}
			else if (obj instanceof ArrayList)
			{

				// If the object is a Collection. For example it can be the
				// result of a destination path as:
				// Company.employees ; employees is a fact containing a
				// families[families are facts too]
				Iterator iter = ((ArrayList) obj).iterator();
				while (iter.hasNext())
				{
					Object internalo = iter.next();

					if (internalo instanceof BaseEntity)
					{
						((BaseEntity) internalo).removeRelation(relationName, deleteEntity, addHistoryLog);
					}
					else
					{
						throw new ArgumentException("RemoveRelation not supported on: " + internalo.toString());
					}
				}
			}

		}
		catch (BABeanUtilsException e)
		{
			throw new PriroVanRuntimeException(e);
		}
		catch (MissingFieldException e)
		{
			throw new PriroVanRuntimeException(e);
		}
		catch (MemberAccessException e)
		{
			throw new PriroVanRuntimeException(e);
		}
	}
	
	//#region XPathable

	/**
	 * Sets information to a specific Entity using an xpath
	 *
	 * @param xpath that points to the requested element
	 */
	@Override
	public void setXPath(String xpath, Object oValue) throws AttributeException
	{
		try
		{
			BAPropertyUtils.setPropertyXPath(this, xpath, oValue);
			setModified(true);
		}
		catch (BABeanUtilsException e)
		{
			throw new AttributeException(e);
		}

	}

	/**
	 * Gets information to a specific Entity using an xpath
	 *
	 * @param xpath that points to the requested element
	 */
	@Override
	public Object getXPath(String xpath) throws BABeanUtilsException
	{
		return XPathUtil.evaluateXPath(this, xpath);
	}


	//#endregion Xpathable
	/**
	 * Returns the letter template record
	 */
	public LetterUploadRecord getLetterUploadRecord(int idAttrib)
	{
		Collection letters =  getUploads(idAttrib);
		// Only the first upload is returned when there are several. Null is returned when there
		// are none.
		if (letters != null && letters.size()>0)
			return (LetterUploadRecord) letters.iterator().next();
		else
			return null;
	}
	
	/**
	 * Gets the id template
	 * @return
	 */
	public int getLetterUploadIdTemplate(int idAttrib)
	{
		return FileUploadDAFactory.getFileUploadDA(Integer.valueOf(idAttrib)).getLetterUploadIdTemplate( this, idAttrib);
	}
	
	/**
	 * Retrieves all the upload or letters inside an specific field 
	 * @return
	 */
	public List<? extends FileUploadRecord> getUploads(int idAttrib)
	{
		List uploads = FileUploadDAFactory.getFileUploadDA(Integer.valueOf(idAttrib)).recoverUploadRecord( this, idAttrib);
		
		// The history log is applied to each upload only when the persistence manager supports it;
		// otherwise the records are returned as recovered.
		if (uploads != null && this.getPersistenceManager() instanceof IPersistenceManagerLog)
		{
			ArrayList result = new ArrayList(uploads.size());
			
			Iterator iter = uploads.iterator();
			while (iter.hasNext())
			{
				BaseEntity entity = (BaseEntity)iter.next();
				entity = this.getPersistenceManager().applyHistoryLog(entity);
				result.add(entity);
			}
			
			uploads = result;
		}
		
		return uploads;
	}
	
	 /**
     * Uses reflection to apply the given action to the proper field
     * @param action
     */
    @Override
    public void applyChange (ScopeAction action)
    {
        try
        {
            //Obtain information from the action
            //Check if the action is over the current entity
            if (!(action instanceof EntityAction)) return;

            EntityAction entAction = (EntityAction) action;
            
            //Obtain from the action
            String entActionClassName = entAction.getEntityClassName();
            int    entActionPK        = entAction.getEntityPrimaryKey();

            //Obtain from this entity
            String entClassName = this.getClassName();
            int    entPk        = this.getId();

            // Match the action to this entity
            if (!entActionClassName.equals(entClassName) || entActionPK != entPk)
            {
                return;
            }

            //Converts the action to an Attribute action
            if (!(action instanceof AttributeAction)) return;

            AttributeAction attrAction = (AttributeAction) action;
            String attributeName       = attrAction.getAttributeName();
            Object newValue            = attrAction.getNewValue();

            //If the entity is a FileUploadRecord and the attribute is data,
            //then it is not possible to use the set property because it is a blob
            if (this instanceof FileUploadRecord && attributeName.equals("data")) {
                PropertyUtils.setProperty(this, attributeName, newValue);
                return;
            }

            //Use the BeanUtils to setValue
            if (attrAction instanceof SetXPathAction)
            {
              if (newValue instanceof List)
              {
                  //Not implemented
              }
              else
              {
            	  // Upload records are run through the persistence manager's history log first.
            	  // This cast assumes the manager implements IPersistenceManagerLog and throws
            	  // ClassCastException otherwise.
            	  if (newValue instanceof LetterUploadRecord) {
                      newValue = ((IPersistenceManagerLog) this.getPersistenceManager()).applyHistoryLog((BaseEntity)newValue);
                  }else if (newValue instanceof FileUploadRecord) {
                      newValue = ((IPersistenceManagerLog) this.getPersistenceManager()).applyHistoryLog((BaseEntity)newValue);
                  }
            	  
                  if (newValue instanceof BaseEntity) {
                      BaseEntity baseEntity = (BaseEntity)newValue;
                      
                      //We must get instance of external entity
                      if (baseEntity.getBaseEntityState().equals( BaseEntity.STATE.EXTERNALLOADED)) {
                    	  baseEntity = this.getPersistenceManager().find(baseEntity.getClassName(), Integer.valueOf(baseEntity.getId()));
                      }
                      
                      //Link the entity to the current history log and persistence manager
                      baseEntity.setHistoryLog(this.getHistoryLog());
                      baseEntity.setPersistenceManager( this.getPersistenceManager());
                      newValue = baseEntity;
                  }
                  
                  //Set the value in the current instance
                  PropertyUtils.setProperty(this, attributeName, newValue);
              }
            }
            else if (attrAction instanceof AddRelationAction)
            {
            	// Add operation is disabled.
            }
            //Needs to remove the entity from the related unless it was already collected
            else if (attrAction instanceof DeleteFileUploadAction)
            {
                DeleteFileUploadAction delFile = (DeleteFileUploadAction) attrAction;
                this.removeRelation(delFile);
            }
            else if (attrAction instanceof DeleteRelationAction)
            {
            	// Remove operation is disabled.
            }
            else
            {
                throw new UnsupportedOperationException("Action not supported. Action: " + attrAction);
            }

        } catch (BABeanUtilsException ex)
        {
            throw new PriroVanRuntimeException(ex);
        }
    }

    /**
     * Applies every history log action recorded for this entity.
     */
	public void applyChanges(HistoryLog histLog)
	{
		//Retrieves all the actions associated with this entity class name an pk
		ArrayList actions = histLog.getEntityActions(this.getClassName(), this.getId());
		Iterator iter = actions.iterator();
		while (iter.hasNext())
		{
			ScopeAction action = (ScopeAction) iter.next();
			applyChange(action);
		}
	}

	@Override
	public BaseEntity clone()
	{
		HashMap<String, BaseEntity> reentrance = new HashMap<String, BaseEntity>();
		return clone(reentrance);
	}

	public BaseEntity clone(HashMap<String, BaseEntity> reentrance)
	{
		try
		{
			BaseEntity ret = null;
			
			// The key is the class name plus the id, for example "Person 5". It lets cyclic or
			// shared references resolve to one clone.
			String objectId = this.getClassName()+" " +this.getId();
			if (reentrance.get(objectId) != null)
			{
				return reentrance.get(objectId);
			}
			
			ret = (BaseEntity) (BAPropertyUtils.createEntityInstance(this.getEntityName(), this.getId()));
			// The new instance is registered before its values are copied, so a cycle back to this
			// entity returns the partly built clone instead of recursing without end.
			reentrance.put(objectId, ret);
			
			cloneValues(ret);
			return ret;
		}
		catch (BABeanUtilsException e)
		{
			throw new PriroVanRuntimeException(e);
		}
	}

	//#region private support clone methods
	private void cloneValues(Object target)
	{
		try
		{
			BAClassVO infoVO = BAReflectionUtil.getClassReflectionInfo(this.getClass());
			Collection<java.lang.reflect.Field> fields = infoVO.getFields();
			for (java.lang.reflect.Field  field : fields)
			{
				Object value = field.get(this);

				// If the object is a BaseEntity then we need to create a new one
				if (value instanceof BaseEntity)
				{
					// Related entities are replaced by fresh shallow instances from cloneRelation,
					// not deep clones, so the reentrance map does not take part here.
					value = cloneRelation((BaseEntity) value);
				}

				// If the object is a collection then we need to set the collection to null
				// because has non persistent collection.
				if (value instanceof Collection)
				{
					// Collections are not copied at all. Facts on the clone start as null.
					value = null;
				}
	
				field.set(target, value);
			}
		}
		catch (IllegalArgumentException ex)
		{
			throw new RuntimeException(ex.getMessage());
		}
		catch (SecurityException ex)
		{
			throw new RuntimeException(ex.getMessage());
		}
		catch (IllegalAccessException ex)
		{
			throw new RuntimeException(ex.getMessage());
		}
	}

	private BaseEntity cloneRelation(BaseEntity ent)
	{
		try
		{
			BaseEntity ret;
			String entName = ent.getEntityName();
			//Special control to FileUploadRecord
			if (!(ent instanceof FileUploadRecord))
			{
				// create a new instance of same type of relation.
				ret = (BaseEntity) (BAPropertyUtils.createEntityInstance(entName, ent.getId()));
				
				// Added cloned pk to new entity
				ret.setPk(ent.getPk());
			}
			else
			{
				ret = null;
				if (ent instanceof LetterUploadRecord)
				{
					ret = new LetterUploadRecord();
					((LetterUploadRecord) ret).setIdTemplate(((LetterUploadRecord) ent).getIdTemplate());
				}
				else
				{
					ret = (BaseEntity) ent.getClass().newInstance();
				}
				// Upload records are rebuilt field by field with the same id, data, file name,
				// attribute id and flags, and their parent entity is cloned recursively.
				ret.setId(ent.getId());
				((FileUploadRecord) ret).setData(((FileUploadRecord) ent).getData());
				((FileUploadRecord) ret).setFileName(((FileUploadRecord) ent).getFileName());
				((FileUploadRecord) ret).setIdAttrib(((FileUploadRecord) ent).getIdAttrib());
                                
                // Clone the parent entity of the upload record, if any
                if (((FileUploadRecord)ent).getParentEntity() != null) {
                    ((FileUploadRecord) ret).setParentEntity(cloneRelation(((FileUploadRecord) ent).getParentEntity()));
                }
                
				((FileUploadRecord) ret).setLoaded(((FileUploadRecord) ent).isLoaded());
				((FileUploadRecord) ret).setModified(((FileUploadRecord) ent).isModified());
				((FileUploadRecord) ret).setNew(((FileUploadRecord) ent).isNew());
				if (ent instanceof LetterUploadRecord)
				{
					((LetterUploadRecord) ret).setIdTemplate(((LetterUploadRecord) ent).getIdTemplate());
				}
			}
			ret.setLoaded(ent.isLoaded());
			ret.setRetrieved(false);
			ret.setNew(false);
			ret.setModified(false);
			ret.setPersistenceManager(ent.getPersistenceManager());
			// The copied state has to be reachable from INITIALIZED. Copying DELETED, or any state
			// from a FileUploadRecord whose constructor already moved it away from INITIALIZED,
			// can make setBaseEntityState throw.
			ret.setBaseEntityState(ent.getBaseEntityState());

			return ret;		

		}
		catch (Exception e)
		{
			throw new PriroVanRuntimeException(e);
		}
	}

    /**
     * Reads the entity field values from the given stream
     */
    public void deserialize(ObjectInputStream ois, HashMap serializeContext) throws BASerializationException
    {
        try {
            BAClassVO infoVO = BAReflectionUtil.getClassReflectionInfo(getClass());
            //Read the class tag
            ois.readObject();
            ois.readObject();
            //Read the close class tag
            ois.readObject();
            ois.readObject();

            //Read the first value name Tag
            String valueString = (String)ois.readObject();
            boolean hasMoreValues = valueString != null && valueString.startsWith("<VALUE NAME=\"");
            while (hasMoreValues) {
                //Obtain the value name
                valueString = valueString.substring(13, valueString.length() - 2);
                Object value = ois.readObject();

                // A null value is not assigned, so the field keeps whatever it held before
                // deserialization.
                if(value != null) {

                    if(value.equals("<BASEENTITY>"))
                        value = BASerializationUtil.deserializeBaseEntity(ois, serializeContext);

                    if(value.equals("<UPLOADRECORD>"))
                        value = BASerializationUtil.deserializeUploadRecord(ois, serializeContext);
                    
                    if(value.equals("<UPLOADRECORD VERSION=\"2\">"))
                        value = BASerializationUtil.deserializeUploadRecord2(ois, serializeContext);

                    if(value.equals("<COLLECTION>"))
                        value = BASerializationUtil.deserializeCollection(ois, serializeContext);

                    // Fields with no matching name are skipped, so unknown values in the stream
                    // are read and discarded rather than failing the read.
                    Field field = findField(infoVO, valueString);
                    if (field != null) {

                        // Boolean and Int32 fields are compared by type name and converted with
                        // java2net before being set. Other field types take the deserialized value
                        // as it is.
                        if (field.getType().getName().startsWith("System.Boolean") 
                        || field.getType().getName().startsWith("System.Int32"))
                        {
                            	value = BAPropertyUtils.java2net(value);
                        }
                        field.set(this, value);
                    }
                }

                //read the close tag value
                ois.readObject();

                valueString = (String)ois.readObject();
                hasMoreValues = valueString != null && valueString.startsWith("<VALUE NAME=\"");
            }

            //read the close class tag
            ois.readObject();
        } catch(Exception e) {
            throw new BASerializationException(e.getMessage());
        }
    }

    /**
     * Obtain the field from reflection info
     * @param infoVO
     * @param valueString
     * @return
     */
    private Field findField(BAClassVO infoVO, String valueString) {
    	Collection<Field> fields = infoVO.getFields();
        Field toReturn = null;
        for(Field field : fields) {

            if(field.getName().equals(valueString)) {
                toReturn = field;
                break;
            }
        }

        // Removing the matched field from the reflection info's collection means each field name
        // is matched once per read. If that collection is shared between calls, later lookups on
        // it no longer see the field.
        fields.remove(toReturn);
        return toReturn;
    }

	/**
	 * Returns EJB class to this BaseEntity instance
	 * @return EJB class
	 */
	@SuppressWarnings("unchecked")
	protected Class<PriroVan.EntityManager.Entities.ejb.BaseEntity> getEJBClass() {
		String baseClassName = this.getClass().getName();
		// The EJB class is looked up by simple name in the ejb package, for example x.y.Person
		// becomes PriroVan.EntityManager.Entities.ejb.Person.
		baseClassName = baseClassName.substring(baseClassName.lastIndexOf(".") + 1);
		String ejbClassName = "PriroVan.EntityManager.Entities.ejb." + baseClassName;
		Class<PriroVan.EntityManager.Entities.ejb.BaseEntity> ret = null;
		try
		{
			ret = (Class<PriroVan.EntityManager.Entities.ejb.BaseEntity>) Class.forName( ejbClassName);
		}
		catch (ClassNotFoundException ex) {
			throw new PriroVanRuntimeException(String.format("The class %s for the ejb was not found", ejbClassName), ex);
		}
		
		return ret;
	}	

	@Override
	public int getId()
	{
        return id;
    }

	@Override
	public void setId(int id)
	{
        this.id = id;
    }

	/**
	 * Marks the entity ready to be deleted
	 * 
	 */
	public void delete()
	{
		this.deleted = true;
	}

	/**
	 * Returns if the entity is ready to be deleted or not
	 * @return True if this entity is ready to be deleted or false if not
	 */
	public boolean isDeleted()
	{
		return deleted;
	}

	/**
	 * Used by the persistence manager to marks an entity
	 * that is being persisted at this moment.
	 *  
	 * @param persisting
	 */
	public void setPersisting(boolean persisting)
	{
		this.persisting = persisting;
	}

	/**
	 * Returns true if this entity is being persisted at this moment or false if not
	 * @return
	 */
	public boolean isPersisting()
	{
		return persisting;
	}

	public PersistenceManager getPersistenceManager()
	{
		return persistenceManager;
	}

	public void setPersistenceManager(PersistenceManager persistenceManager)
	{
		this.persistenceManager = persistenceManager;
	}

	public HistoryLog getHistoryLog()
	{
		return historyLog;
	}

	public void setHistoryLog(HistoryLog historyLog)
	{
		this.historyLog = historyLog;
	}

	public Object getPk()
	{
		return pk;
	}

	public void setPk(Object pk)
	{
		this.pk = pk;
	}
	
	private boolean virtual;
	
	/**
	 * Obtains if the current entity is a virtual entity or not
	 * @return
	 */
	public boolean isVirtual()
	{
		return this.virtual;
	}
	
	/**
	 * Sets the current entity as virtual
	 * @param virtual
	 */
	public void setVirtual(boolean virtual)
	{
		this.virtual = virtual;
	}

	@Override
	public boolean equals(Object obj)
	{
	    if (!(obj instanceof BaseEntity)) {
			return false;
		}
		
	    BaseEntity be = (BaseEntity)obj;
		
		// Two entities are equal when they have the same entity name and id. hashCode is not
		// overridden, so equal entities can still fall into different hash buckets.
		if (be.getEntityName().compareTo(this.getEntityName()) != 0) {
			return false;
		}
		
		return be.getId()==this.getId();
	}
	
    /**
     * Apply history log to change a fact of this entity.
     * The actions that effect the fact specified are loaded.
     * @param histLog - HistoryLog to applied its changes
     * @param factName - For example Company.Employees this variable must have 'Employees'. 
     */
    public void applyFactChanges (HistoryLog histLog, String factName ){

        //Retrieves all the actions associated with this entity class name and pk
        ArrayList<ScopeAction> actions=histLog.getEntityActions(this.getClassName(), this.getId());

        for(ScopeAction action: actions ){
            if (action instanceof AttributeAction) {
                AttributeAction attAction = (AttributeAction)action;
                // Only actions on the named fact are applied. Actions for other attributes of this
                // entity are skipped.
                if (!attAction.getAttributeName().equals(factName) ) {
                    continue;
                }
                if (action instanceof AddRelationAction ) {
                    AddRelationAction addRel=(AddRelationAction)action;

                    //Is is necessary add the relation?
                    if (!isInFact( factName, addRel.getEntityPkAdded())){
                    	
                        BaseEntity be=(BaseEntity)this.addRelation(addRel);

                        //Load the fields of the entity 
                        be.applyChanges(histLog);

                        // Link the added entity to the persistence manager of this entity.
                        be.setPersistenceManager(this.getPersistenceManager());
                    }
                } else if (action instanceof DeleteRelationAction ){
                    DeleteRelationAction delRel=(DeleteRelationAction)action;
                    this.removeRelation(delRel);
                } else if(action instanceof SetXPathAction) {
                    Object newValue=attAction.getNewValue();
                    
                    // Only a whole list assigned through xpath replaces the fact. Non-list values
                    // for the fact name are ignored here.
                    if (newValue instanceof ArrayList) {
                        PropertyUtils.setProperty(this, factName, newValue );
                    }
                }
            }
        }
    }

    /**
     * Returns true if a entity with the specified id have been declared 
     * in the fact specified.
     * @param factName - The name of fact to check if the entity is in.
     * @param id
     * @return
     */
	public boolean isInFact(String factName, int id) {
        try {
            // The fact is read by reference and assumed to be a non-null ArrayList of BaseEntity.
            // Any failure, including null, is wrapped in BABeanUtilsException.
            ArrayList<BaseEntity> entities=(ArrayList)PropertyUtils.getPropertyReference(this, factName);
            for(BaseEntity be: entities) {
                if (be.getId()==id) {
                    return true;
                }
            }
            return false;            
        } catch(Exception e){
            throw new BABeanUtilsException(e);
        }
    }
    
    public Boolean isNew(){
		return created;
	}
    
    /**
	 * 
	 * @param attributeName - Attribute name 
	 * @return locale value
	 */
	public Object getLocalizedValue (String attributeName)
	{
            Object attributeValue = this.getXPath(attributeName);
            
            return attributeValue;
	}
	
       /**
         * Adds the entity state to the serialization info
         */       
	public void GetObjectData(SerializationInfo info,
                                         StreamingContext context)
	{
           
            info.AddValue("loaded",loaded);
            info.AddValue("deleted",deleted);
            info.AddValue("retrieved",retrieved);
            info.AddValue("created",created);
            info.AddValue("modified",modified);
            info.AddValue("persisting",persisting);
            info.AddValue("id",id);
            // A null history log makes this throw NullPointerException.
            info.AddValue("idScope",historyLog.getIdScope());
            
	}
	
    /**
     * Reload all the field to have entities from current persistance. 
     * @param factName - fact name of this entity
     * @return Return values in fact
     */
    public List<? extends BaseEntity> reloadFact(String factName) {
    	try {
			List<BaseEntity> result = new ArrayList<BaseEntity>();
	    	List<BaseEntity> ilst = (ArrayList<BaseEntity>)PropertyUtils.getPropertyReference(this, factName);
	    	for (BaseEntity be : ilst) {
	            // Persisted members are looked up by numeric id and external ones by pk. Any other
	            // member is rebuilt as a new instance with the history log applied.
	            if (be.getBaseEntityState() == STATE.PERSISTED) {
	            	be = this.getPersistenceManager().find(be.getClassName(), Integer.valueOf(be.getId()));
	            } else if (be.getBaseEntityState() == STATE.EXTERNALLOADED) {
	            	be = this.getPersistenceManager().find(be.getClassName(), be.getPk());
	            } else {
	                be = (BaseEntity)BAPropertyUtils.createEntityInstance(be.getEntityName(), be.getId());
	                be.setPersistenceManager(this.getPersistenceManager());
	                be = this.getPersistenceManager().applyHistoryLog(be); 
	            }
	            result.add(be);
	    	}
	    	return result;
    	} catch (Exception e) {
    		throw new PriroVanRuntimeException(e);
    	}
    }
	

	/**
	 * 
	 * @param idAttrib - Id of the attribute
	 * @param attribName - Attribute Name
	 * @param defaultValue - Default value
	 * @return
	 */
	public Object getResourceValue(int idAttrib, String attribName, String defaultValue)
	{
		ResourceManager resourse = new ResourceManager();
		// The surrogate key attribute is assumed to evaluate to an Integer. Any other type throws
		// ClassCastException.
		Integer surrateKey = (Integer)getXPath(getSurrogateKey());
		Object attributeValue = resourse.getAttributeResourceValue(getIdEnt(), attribName, surrateKey, defaultValue);
		
		return attributeValue;
	}
	
	public boolean Equals(Object obj)
	{
	    if (!(obj instanceof BaseEntity)) {
			return false;
		}
		
	    BaseEntity be = (BaseEntity)obj;
		
		if (be.getEntityName().compareTo(this.getEntityName()) != 0) {
			return false;
		}
		
		return be.getId()==this.getId();
		
	}
	
}
