package PriroVan.PAL.historylog;

import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.BeanUtils.PropertyUtils;
import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.PAL.historylog.entities.BAScopeLog;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.PAL.historylog.entities.HistoryLogServiceLocator;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.contentmanagement.ECMFileUploadMetadata;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class provides access to the database. 
 */
public class HistoryLogDA
{
    /**
     * Persists the actions that have not been already persisted for the log 
     * related to the specified scope.  
     * @param idScope The scope identifier.
     * @param hLog The History Log contains the actions to persist.
     */
    public void insertActions( int idScope, HistoryLog hLog )
    {
        // Every marker string below is written with writeObject around a primitive or an object,
        // and findHistoryLogByScope reads the same items back in exactly the same order. Adding,
        // removing or reordering any write here needs the same change in the reader, or every
        // later read goes out of step.
        try {
	        // Insert log
	        ArrayList<ScopeAction> actionsToSave	= hLog.getActions();
	        actionsToSave.addAll(hLog.getRemovedActions());
	        
	        // The count is taken in a first pass because it goes in the header, before any action.
	        // It has to equal the number of actions the second loop writes, which is the ones not
	        // yet persisted. For example, 5 actions with 2 already persisted gives a count of 3
	        // and three action blocks.
	        int actionsCount	= 0;
	        for(ScopeAction action:actionsToSave) {
	        	if(!action.getPersisted()) {
	        		actionsCount++;
	        	}
	        }
	        
	        BAScopeLogFacade scopeLogFacade = HistoryLogServiceLocator.getInstance ().getBAScopeLogFacade ();
	        
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        ObjectOutputStream	oos = new ObjectOutputStream(baos);
	        oos.writeObject("<ActionCount>");
	        oos.writeInt(actionsCount);
	        oos.writeObject("</ActionCount>");
	        for(ScopeAction action:actionsToSave) {
	        	if(!action.getPersisted()) {
	        		oos.writeObject("<ActionClass>");
	        		oos.writeObject(action.getClass().getName());
	        		oos.writeObject("</ActionClass>");
	        		oos.writeObject("<id>");
	        		oos.writeInt(action.getId());
	        		oos.writeObject("</id>");
	        		oos.writeObject("<ActionOrder>");
	        		oos.writeInt(action.getOrder());
	        		oos.writeObject("</ActionOrder>");
	        		oos.writeObject("<Disabled>");
	        		oos.writeBoolean(action.isDisabled());
	        		oos.writeObject("</Disabled>");
	        		
	        		// An action can match more than one of these instanceof checks. Each match
	        		// adds its own block, in this fixed order: entity, attribute, add relation,
	        		// delete relation, delete file upload. The reader checks them in the same
	        		// order.
	        		if(action instanceof EntityAction) {
	        			oos.writeObject("<EntityClassName>");
	        			oos.writeObject(((EntityAction) action).getEntityClassName());
	        			oos.writeObject("</EntityClassName>");
	        			oos.writeObject("<EntityPrimaryKey>");
	        			oos.writeInt(((EntityAction) action).getEntityPrimaryKey());
	        			oos.writeObject("</EntityPrimaryKey>");
	        		}
	        		if(action instanceof AttributeAction) {
	        			oos.writeObject("<AttributeName>");
	        			oos.writeObject(((AttributeAction) action).getAttributeName());
	        			oos.writeObject("</AttributeName>");
	        			oos.writeObject("<OldValue>");
	        			// getBytes returns null for a null value, so writeObject stores a null
	        			// reference. getValue turns that back into null.
	        			byte[] oldValue = getBytes (((AttributeAction) action).getOldValue ());
	        			
	        			oos.writeObject(oldValue);
	        			oos.writeObject("</OldValue>");
						
	        			AttributeAction attributeAction = (AttributeAction) action;
	        			
	        			//If file upload, we have to save the data in another way
	        			if(attributeAction.getAttributeName().equals("data")
	        				&& action instanceof EntityAction
	        				&& (((EntityAction) action).getEntityClassName ().compareTo("PriroVan.EntityManager.Entities.FileUploadRecord")== 0
       						|| ((EntityAction) action).getEntityClassName ().compareTo("PriroVan.EntityManager.Entities.LetterUploadRecord")== 0)
	        				) {
	     				   // When the new data is null, nothing is stored for the upload, and
	     				   // there is still no NewValue block.
	     				   if (attributeAction.getNewValue() != null)
						   {
							   EntityAction entAction = (EntityAction) action;
								int idFileUpload = entAction.getEntityPrimaryKey();
								byte [] data =  (byte []) attributeAction.getNewValue ();
		        			    scopeLogFacade.createFileUploadLog (idScope, idFileUpload , data); 
						   }
		        			
	        			}
	        			else {
		        			oos.writeObject("<NewValue>");
		        			byte[] newValue = getBytes (((AttributeAction) action).getNewValue ());
		        			oos.writeObject(newValue);
		        			oos.writeObject("</NewValue>");
	        			}
	        			
	        		}
	        		if(action instanceof AddRelationAction) {
	        			oos.writeObject("<RelatedEntityPk>");
	        			// For AddRelationAction, the related key is written under the same
	        			// RelatedEntityPk tag that DeleteRelationAction uses.
	        			oos.writeInt(((AddRelationAction) action).getEntityPkAdded());
	        			oos.writeObject("</RelatedEntityPk>");
	        		}
	        		if(action instanceof DeleteRelationAction) {
	        			oos.writeObject("<DeleteEntity>");
	        			oos.writeBoolean(((DeleteRelationAction) action).getDeleteEntity());
	        			oos.writeObject("</DeleteEntity>");
	        			
	        			oos.writeObject("<RelatedEntityPk>");
	        			oos.writeInt(((DeleteRelationAction) action).getEntityPkDeleted());
	        			oos.writeObject("</RelatedEntityPk>");
	        		}
	        		
	        		if(action instanceof DeleteFileUploadAction) {
	        			oos.writeObject("<idAttrib>");
	        			oos.writeInt(((DeleteFileUploadAction) action).getIdAttrib());
	        			oos.writeObject("</idAttrib>");

	        			oos.writeObject("<FileName>");
	        			oos.writeObject(((DeleteFileUploadAction) action).getFileName());
	        			oos.writeObject("</FileName>");
	        		}
	        		
	        		// The action is marked as persisted, so a later call does not write it again.
	        		// It appears in a later blob only if something clears this flag.
	        		action.setPersisted(true);
	        	}
	        }
        

	        // The object stream must be flushed and closed before toByteArray, or buffered data
	        // would be missing from the blob.
	        oos.flush();
	        oos.close();
	        baos.close();
	        byte [] histLogvalue = baos.toByteArray();
	        // A blob with no new actions is not stored, so every BAScopeLog row written here holds
	        // at least one action.
	        if (actionsCount > 0)
	        	doInsert( idScope, false, histLogvalue );
	     
            }catch (IOException e) {
            	throw new PriroVanRuntimeException(e);
            }
        
    }
    
    /**
     * Adds a new record to the BAScopeLog table.
     * @param idScope
     * @param disabled
     * @param histLogValue
     */
    private void doInsert( int idScope, boolean disabled, byte[] histLogValue )
    {
            // Each call appends one row. Its slOrder is one more than the current maximum for the
            // scope. For example, a maximum of 3 gives 4.
            BAScopeLogFacade bAScopeLogFacade = HistoryLogServiceLocator.getInstance ().getBAScopeLogFacade ();
            // Get the next ScopeLogOrder number for the idScope.
            int order = bAScopeLogFacade.findMaxIdScope ( idScope );
            
            // Insert BAScopeLog for any action
            int idScopeLog = BAKeyGenerator.getKey ( "BASCOPELOG" );
            // The row's key comes from the BASCOPELOG sequence of BAKeyGenerator, separate from
            // slOrder.
            BAScopeLog scopeLog = new BAScopeLog();
            scopeLog.setIdScopeLog ( idScopeLog );
            scopeLog.setIdScope ( idScope );
            scopeLog.setDisabled ( disabled );
            scopeLog.setHistoryLog ( histLogValue );
            scopeLog.setSlOrder ( order + 1 );
            bAScopeLogFacade.create ( scopeLog );
    }
    
    /**
     * Serialize an object in a byte array.
     * @param obj An object to serialize.
     * @return A byte array which represents the object.
     * @throws IOException
     */
    private byte[] getBytes( Object obj ) throws IOException{
        // A null value has no type tag, and getValue maps a null array back to null.
        if(obj == null) {
            return null;
        }
        
        // Create the objects 
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream( baos );
            
            // Write a tag using the real class of the object.
            String type = obj.getClass().getName();
            // Layout: <XML>, <TYPE>class</TYPE> as one string, <VALUE>, the payload, </VALUE>,
            // </XML>. getValue reads the first three items before it branches on the type.
            oos.writeObject("<XML>");
            oos.writeObject("<TYPE>"+type+"</TYPE>");
            oos.writeObject("<VALUE>");
            
            // Entities are matched by package prefix before the other cases. Their fields are not
            // serialized; only the type, ID, state and upload properties are written through
            // writeEntity.
            if(type.startsWith("PriroVan.EntityManager.Entities")) {
                // This is an entity
                writeEntity(oos, obj);
            } else if(obj instanceof ArrayList){
            	// Every list element is written as an entity reference, and getValue reads each
            	// item back with readEntity. Lists of non-entity values therefore do not
            	// round-trip.
            	Iterator iter = ((ArrayList)obj).iterator();
            	while(iter.hasNext()) {
                    oos.writeObject("<ITEM>");
                    writeEntity(oos, iter.next());
	                oos.writeObject("</ITEM>");
            	}
            } else if(obj instanceof ECMFileUploadMetadata){
            	ECMFileUploadMetadata data = (ECMFileUploadMetadata)obj;
            	
            	// The payload has its own nested VALUE tag inside the outer one, and the reader
            	// expects both.
            	oos.writeObject("<METADATAID>");
            	oos.writeObject(data.getMetadataId());
            	oos.writeObject("</METADATAID>");
            	
            	oos.writeObject("<XPATH>");
            	oos.writeObject(data.getXpath());
            	oos.writeObject("</XPATH>");
            	
            	oos.writeObject("<VALUE>");
            	oos.writeObject(data.getValue());
            	oos.writeObject("</VALUE>");
            }else if (obj instanceof HashMap) {
            	@SuppressWarnings("unchecked")
				HashMap<Object, Object> metadata = (HashMap<Object, Object>)obj;
            	
            	// The key and value type slots always hold UNDEFINED. The reader skips them
            	// without checking them.
            	oos.writeObject("<KEYTYPE>");
            	oos.writeObject("UNDEFINED");
            	oos.writeObject("</KEYTYPE>");
            	
            	oos.writeObject("<VALUETYPE>");
            	oos.writeObject("UNDEFINED");
            	oos.writeObject("</VALUETYPE>");
            	
            	oos.writeObject("<ITEMS>");
            	Set<Map.Entry<Object, Object>> entrySet = metadata.entrySet();
            	// Each key and each value is encoded on its own with getBytes and stored as a byte
            	// array. Nested maps, dates and enums therefore keep their own type tags.
            	for (Map.Entry<Object, Object> entry : entrySet) {
                    oos.writeObject("<ITEM>");
                    
                    oos.writeObject("<KEY>");
	            	byte[] key = getBytes(entry.getKey());
	            	oos.writeObject(key);
	            	oos.writeObject("</KEY>");
	            	
	            	oos.writeObject("<VALUE>");
	            	byte[] value = getBytes(entry.getValue());
	            	oos.writeObject(value);
	            	oos.writeObject("</VALUE>");
	            	
	            	oos.writeObject("</ITEM>");
				}
            	oos.writeObject("</ITEMS>");
            }else if(obj instanceof java.util.Date) {
            	// Convert the date and store it as milliseconds.
            	Date date = (Date)BAPropertyUtils.net2java(obj);  
            	// The time is autoboxed and written as a Long, and the reader casts it back to
            	// Long.
            	oos.writeObject(date.getTime());
            }else if(obj instanceof Enum) {
            	Enum enumObj = (Enum)obj;
            	// The enum is stored by toString and read back with Enum.valueOf. This only
            	// round-trips while toString returns the constant's name.
            	String enumValue = enumObj.toString();
            	oos.writeObject(enumValue);
            } else {
                // Any other value must be Serializable after net2java, or writeObject throws an
                // IOException.
                obj = BAPropertyUtils.net2java( obj );
                oos.writeObject(obj);
            }
            
            oos.writeObject("</VALUE>");
            oos.writeObject("</XML>");
            oos.flush();
            baos.close();
            return baos.toByteArray();
            
        }finally{
            if (baos != null)
                baos.close();
            if (oos != null)
            	oos.close();
        }
    }
    
    /**
     * Retrieves the text between tags on an XML string.
     * @param tag A tag string as <TAG>Text<TAG>
     * @param tagName The name of the tag as TAG.
     * @return The text between tags.
     */
    private String getText(String tag, String tagName) {
        // This strips "<TAG>" (name length + 2) from the front and "</TAG>" (name length + 3) from
        // the end. For example, "<ID>42</ID>" with tagName "ID" gives substring(4, 11 - 5), which
        // is "42". A tag shorter than its markers throws StringIndexOutOfBoundsException.
        String value = tag.substring(tagName.length()+2, tag.length() - (tagName.length()+3)); 
        // The literal text "null" stands for a null value, as writeEntity and
        // writeFileUploadProperties write it.
        if (value.equals("null")) return null;
        return value;
    }
    
    /**
     * Deserialize an object from a byte array.
     * @param data A byte array as an object representation.
     * @return The object.
     * @throws IOException
     * @throws ClassNotFoundException
     */
    private Object getValue(byte[] data) throws IOException, ClassNotFoundException {
        if(data == null) {
            return null;
        }
        ByteArrayInputStream bais  = null;
        ObjectInputStream ois = null;
        try {
	        bais = new ByteArrayInputStream(data);
	        ois = new ObjectInputStream(bais);
	        
	        // Read the XML tag if exists
	        ois.readObject();
	        
	        // Read the type's class name and convert to a java Object
	        String type = getText(ois.readObject().toString(), "TYPE");
	        // Read the VALUE open tag
	        ois.readObject();
	        Object ret;
	        // Branch order matters. The entity prefix is tested first, and HashMap uses
	        // startsWith, so its subclasses whose names share the prefix take that branch too.
	        if(type.startsWith("PriroVan.EntityManager.Entities")) {
	            // This is another entity. So read the entity and give it back
	            ret = readEntity(ois);
	        } else if(type.startsWith("java.util.ArrayList")) {
	        	String tag = null;
	        	ret = new java.util.ArrayList<Object>();
	            while(true) {
	            	// The loop ends at the first item that is not <ITEM>, which for data written
	            	// by getBytes is the </VALUE> tag. That tag is consumed here, and the closing
	            	// </VALUE> and </XML> are never read.
	            	tag = ois.readObject().toString();
	                if(!tag.equals("<ITEM>")) {
	                	break;
	                }
	                // Read the entity and add it to the list
	                Object item = readEntity(ois);
	                ((java.util.ArrayList<Object>)ret).add(item);
	                // Read ITEM close tag
	                ois.readObject();
	            }
	        } else if (type.startsWith("java.util.Date")) {
	        	// A value that is not a Long, or is missing, gives a null date instead of an
	        	// exception.
	        	try{
		            // Read the value
		            ret = ois.readObject();
		            // Saved it as a long so we can create a Date object
		            ret= new Date((Long)ret);
	        	}catch (Exception ex){
	        		ret= null;
	        	}
	        } else if (type.endsWith("ECMFileUploadMetadata")) {
	            // Read METADATAID open tag
	            ois.readObject();
	            String key = (String) ois.readObject();
	            // Read METADATAID close tag
	            ois.readObject();

	            // Read XPATH open tag
	            ois.readObject();
	            String xpath = (String)ois.readObject();
	            // Read XPATH close tag
	            ois.readObject();

	            // Read VALUE open tag
	            ois.readObject();
	            Object value = ois.readObject();
	            // Read VALUE close tag
	            ois.readObject();

	            ECMFileUploadMetadata metadata = new ECMFileUploadMetadata();
				metadata.setMetadataId(key);
				metadata.setValue(value);
				metadata.setXpath(xpath);
	            
				ret = metadata;
	        } else if (type.startsWith("java.util.HashMap")){
	            // Read KEYTYPE open tag and value
	            ois.readObject();
	            // The KEYTYPE and VALUETYPE sections take six reads: the open tag, the value and
	            // the close tag for each.
	            ois.readObject();
	            // Read KEYTYPE close and VALUETYPE open tags
	            ois.readObject();
	            ois.readObject();
	            // Read VALUETYPE value and close tag
	            ois.readObject();
	            ois.readObject();
	            // Read ITEMS open tag
	            ois.readObject();

	            ret = new HashMap<Object, Object>();
	            
	            while (true){
	                // As with lists, the </ITEMS> tag ends the loop.
	                String tag = ois.readObject().toString();
	                // ITEMS close tag
	                if (!tag.equals("<ITEM>")) break;
	                
	                // Read KEY open tag
	                ois.readObject();
	            	byte[] keyContent = (byte []) ois.readObject();
	            	// Keys and values are decoded recursively with the same format getBytes wrote.
	            	Object key = getValue(keyContent);
	                // Read KEY close tag
	            	ois.readObject();

	                // Read VALUE open tag
	            	ois.readObject();
	            	byte[] valueContent = (byte []) ois.readObject();
	            	Object value = getValue(valueContent);
	            	
	                // Read VALUE and ITEM tag
	            	ois.readObject();
	            	ois.readObject();
	            	
	            	((HashMap<Object, Object>)ret).put(key, value);
	            }
	        }else{
	            try {
	                // A class that cannot be loaded, or a bad payload, prints the stack trace and
	                // yields null, so the action keeps a null value.
	                Class clazz = Class.forName( type );
                    // If it's an enum we need a special processing
                    if (clazz.isEnum()) {
                    	// Enum values were stored as their toString text by getBytes.
                    	String enumValue = (String)ois.readObject();
                    	Class<? extends Enum> enumClazz = (Class<? extends Enum>)clazz;
                    	ret = Enum.valueOf(enumClazz, enumValue);
                    }else{
                        // If not just read the object
                        ret = ois.readObject();
                    }
	            }catch (Exception e) {
	                e.printStackTrace();
	                ret = null;
	            }
	        }
	        // Only the outer input stream is closed when an exception is thrown.
	        ois.close();
	        return ret;
        }finally {
        	if(bais != null) {
        		bais.close();
        	}
        }
    }
    
    /**
     * Deserializes an entity from a byte array.
     * @param ois The byte array which represents the entity.
     * @return The entity.
     */
    private Object readEntity(ObjectInputStream ois) {
        try {

	        // Read the entity's class name.
	        String type = getText(ois.readObject().toString(), "TYPE");
	        // writeEntity writes <TYPE>null</TYPE> for a null reference and nothing else, so no ID
	        // or STATE follows.
	        if(type == null) { // null value
	            return null;
	        }

	        // Read the entity's primary key.
	        int id = Integer.parseInt(getText(ois.readObject().toString(),"ID"));

	        // Read the STATE tag. In newer data the STATE is 
	        // represented with the tag STATE (i.e. <STATE>PERSISTED<STATE>).
	        // In older data, the state is represented by the LOADED 
	        // and NEW tags (i.e. <LOADED>true<LOADED>).
	        String sState = ois.readObject().toString();
	        
	        // Create the BaseEntity$STATE object based on the serialized STATE's
	        // value. The new STATE values are PERSISTED or NEW. In older data
	        // the values are true or false for the LOADED and NEW tags.
	        // Load the BaseEntity class and the STATE enum.
	        Class clazzState = Class.forName("PriroVan.EntityManager.Entities.BaseEntity$STATE");
	        // In the older layout the NEW flag is read only to keep the stream in step; the state
	        // comes only from LOADED.
	        boolean isnew= false;
	        Object baseEntityState;
	        
	        // Create a BaseEntity$STATE object based on the STATE value.
	        if (sState.indexOf("<LOADED>") > -1) {
	        	// An older version. The value is obtained from the LOADED and NEW
	        	// tags.
		        boolean loaded = Boolean.valueOf(getText (sState, "LOADED"));
		        // Old records carry two items here, LOADED and then NEW, where newer ones carry a
		        // single STATE item.
		        isnew = Boolean.valueOf(getText (ois.readObject().toString(), "NEW")); 
		        if(loaded){
		        	// It's a persisted entity.
		        	baseEntityState = Enum.valueOf(clazzState, "PERSISTED");
		        }else{
		        	// It's a new entity
		        	baseEntityState = Enum.valueOf(clazzState, "NEW");
		        }
	        }else{
	        	// Obtain the value from the STATE tag.
		        String state = getText(sState, "STATE");		        
		        // The STATE text must match a constant name of BaseEntity$STATE, or valueOf throws
		        // IllegalArgumentException.
		        baseEntityState = Enum.valueOf(clazzState, state);
	        }

	        // A new entity to create from a serialized one.
	        Object ret;

	        // Create the entity or instance to return.
	        // Extract the entity name from its class name (i.e. PriroVan.EntityManager.Entities.Entity -> Entity).
            String entName =  type.substring(type.lastIndexOf(".")+1);
	        // ECMFileUploadRecord also ends with FileUploadRecord, so it takes this branch, and
	        // readFileUploadProperties throws for it.
	        if ( type.endsWith( "FileUploadRecord" )) {
                // File Uploading
                ret = BAPropertyUtils.createEntityInstance( entName, id );
                readFileUploadProperties( ois, ret );
            } else if ( type.endsWith( "LetterUploadRecord" )) {
            	// Letter uploading
                ret = Class.forName( type ).newInstance();
                // LetterUploadRecord is built by reflection with its id set by property, not
                // through createEntityInstance.
                PropertyUtils.setProperty( ret, "id", new Integer( id ));
                readLetterUploadProperties( ois, ret );
            }
            // Valid entities
            else if ( type.startsWith( "PriroVan.EntityManager.Entities." ))
                // A valid entity. Create the instance.
                ret = BAPropertyUtils.createEntityInstance( entName,id);
	        else
                throw new IllegalArgumentException( "Unknown type: " + type );
	        
	        // Set the STATE.
	        PropertyUtils.setProperty(ret, "baseEntityState", baseEntityState);
	        // Only the type, id, state and upload properties are restored. Other entity fields are
	        // left as the instance was created.
	        return ret; 
        }catch (BABeanUtilsException e) {
            throw new PriroVanRuntimeException(e);
        } catch (IOException e) {
        	throw new PriroVanRuntimeException(e);
		} catch (ClassNotFoundException e) {
			throw new PriroVanRuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new PriroVanRuntimeException(e);
		} catch (InstantiationException e) {
			throw new PriroVanRuntimeException(e);
		}
    }

    /**
     * Serializes an entity to a ObjectOutputStream object.
     * @param oos The ObjectOutputStream which will represent the serialized
     * entity. 
     * @param obj An entity.
     */
    private void writeEntity( ObjectOutputStream oos, Object obj )
    {
    	try {
    		
    	
	        // The text "null" is what readEntity and getText treat as a null entity.
	        String className = "null";
	        if ( obj != null )
	                    className = obj.getClass ().getName ();
	        
	        oos.writeObject("<TYPE>"+className+"</TYPE>");
	        if( obj == null ) return; // null object, nothing to write
	        
	        // The id property must not be null, or toString throws a NullPointerException.
	        // readEntity parses this value as an int.
	        oos.writeObject("<ID>"+PropertyUtils.getProperty( obj, "id").toString()+"</ID>");
	        // Write the STATE tag.
	        oos.writeObject("<STATE>"+PropertyUtils.getProperty( obj, "baseEntityState").toString() +"</STATE>");
	        
	        // Any class name ending in FileUploadRecord matches, and LetterUploadRecord does not.
	        // The two branches therefore do not overlap, and LetterUploadRecord gets the file
	        // upload properties through writeLetterUploadProperties.
	        if ( obj.getClass().getName().endsWith( "FileUploadRecord" ))                 
	        	writeFileUploadProperties(oos, obj);
	
	        // Letter Uploading
	        else
	        if ( obj.getClass().getName().endsWith( "LetterUploadRecord" ))
	        	writeLetterUploadProperties(oos, obj);
	        
    	}catch (IOException e) {
            throw new PriroVanRuntimeException(e);
		}
        
    }
    
    /**
     * Serializes a entity which is a file upload record.
     * @param oos The ObjectOutputStream which will represent the serialized entity.
     * @param obj An instance of a Entity Class.
     */
    private void writeFileUploadProperties( ObjectOutputStream oos, Object obj ) {
    	try {
    		// Set the file name
            Object fileName = PropertyUtils.getProperty( obj, "fileName" );
            // A null name is written as "null", which getText turns back into null.
            if ( fileName == null )
            	fileName = "null";
            oos.writeObject("<FILENAME>"+ fileName + "</FILENAME>");

            // The data itself is not stored here
            oos.writeObject("<DATA>");
            // The DATA slot always holds a null reference, so the file content is never copied
            // into this blob. The reader sets data to null from it.
            oos.writeObject(null);
            oos.writeObject("</DATA>");

            // Store the parent entity
            Object parentEntity = PropertyUtils.getProperty( obj, "parentEntity" );
            oos.writeObject("<PARENTENTITY>");
            // The parent is written as a nested entity reference with the same TYPE, ID and STATE
            // layout, and recursively with upload properties when it is also an upload record.
            writeEntity(oos, parentEntity);
            oos.writeObject("</PARENTENTITY>");

            oos.writeObject("<IDATTRIB>"+ PropertyUtils.getProperty( obj, "idAttrib" )+"</IDATTRIB>");
            // ECMFileUploadRecord reaches this method through the FileUploadRecord suffix match.
            // It is rejected with IllegalArgumentException after its properties are already
            // written to the stream.
            if ( obj.getClass().getName().endsWith( "ECMFileUploadRecord")) {
            	throw new IllegalArgumentException( "Invalid ECMFileUploadRecord set xpath" );
            }
    	}catch (IOException e) {
            throw new PriroVanRuntimeException(e);
		}
    }
    /**
     * Serializes a entity which is a letter upload record.
     * @param oos The ObjectOutputStream which will represent the serialized entity.
     * @param obj An instance of a Entity Class.
     */
    private void writeLetterUploadProperties( ObjectOutputStream oos, Object obj )
    {
    	try {
	            // Store the file upload properties
	            writeFileUploadProperties(oos, obj);
	            
	            // The template id follows the file upload properties and must not be null.
	            // readLetterUploadProperties reads it last.
	            oos.writeObject("<IDTEMPLATE>"+PropertyUtils.getProperty( obj, "idTemplate" ).toString()+"</IDTEMPLATE>");
    	}catch (IOException e) {
            throw new PriroVanRuntimeException(e);
		}
    }

    /**
     * Reads a serialized entity which is a File Upload Record and initializes 
     * the specified instance with it's values.
     * @param ois The ObjectInputStream which represents the serialized entity.
     * @param obj An instance of a Entity Class for a Fileupload.
     */
    private void readFileUploadProperties(ObjectInputStream ois, Object obj ) {
    	// Reads match writeFileUploadProperties item for item: FILENAME, the DATA tags around the
    	// value, the PARENTENTITY tags around a nested entity, and IDATTRIB.
    	try {
	            // Set the file name
	            PropertyUtils.setProperty( obj, "fileName", getText(ois.readObject().toString(), "FILENAME" ));

	            // Get the data
	            // Read the data open tag
	            ois.readObject();
	            // Read the data
	            PropertyUtils.setProperty( obj, "data", ois.readObject());
	            // Read the data close tag
	            ois.readObject();

	            // Read the parent entity open tag
	            ois.readObject();
	            // Get the parentEntity
	            PropertyUtils.setProperty( obj, "parentEntity", readEntity(ois));
	            // parent entity close tag.
	            ois.readObject();

	            // Get the idAttribute
	            Integer idAttrib = new Integer( getText(ois.readObject().toString(), "IDATTRIB"));
	            // An IDATTRIB text of "null" gives null from getText, and new Integer then throws
	            // NumberFormatException.
	            PropertyUtils.setProperty( obj, "idAttrib", idAttrib);

	            // This check comes after all properties are read, so the stream is already past
	            // this entity when it throws.
	            if ( obj.getClass().getName().endsWith( "ECMFileUploadRecord"))
	                throw new IllegalArgumentException( "Invalid ECMFILEUploadRecord set xpath" );
	    	}catch (IOException e) {
	            throw new PriroVanRuntimeException(e);
			} catch (ClassNotFoundException e) {
				throw new PriroVanRuntimeException(e);
			}
    }

    /**
     * Reads a serialized entity which is a Letter Upload Record and initializes 
     * the specified instance with it's values.
     * @param ois The ObjectInputStream which represents the serialized entity.
     * @param obj An instance of a Entity Class for a LetterUpload.
     */
    private void readLetterUploadProperties( ObjectInputStream ois, Object obj ){

    	// IDTEMPLATE is read only after all the file upload properties, matching the write order.
    	try {
	            // Store the FileUploadProperties
	            readFileUploadProperties( ois, obj);
	
	            // Read the idTemplate
	            Integer idTemplate = new Integer(Integer.parseInt(getText(ois.readObject().toString(),"IDTEMPLATE")));
	            PropertyUtils.setProperty( obj, "idTemplate", idTemplate);
                   
    	}catch (IOException e) {
            throw new PriroVanRuntimeException(e);
		} catch (ClassNotFoundException e) {
			throw new PriroVanRuntimeException(e);
		}
    }
    
    /**
     * Disables all BAScopeLog records related to the specified scope.
     * @param idScope The identifier of the scope. 
     */
    public void clearHistoryLog( int idScope ) {    	 
    	// The rows are marked disabled, not deleted.
    	BAScopeLogFacade bAScopeLogFacade = HistoryLogServiceLocator.getInstance ().getBAScopeLogFacade ();
    	// Change the disabled attribute for all records for the
    	// specified idScope.
    	bAScopeLogFacade.disableByIdScope ( idScope ); 
    }
    
    /**
     * Disables all BAScopeLog records related to the History Log's scope.
     * @param hLog a History Log.
     */
    public void removeHistoryLog( HistoryLog hLog ) {
    	// Disable all records for hLog's scope.
    	BAScopeLogFacade bAScopeLogFacade = HistoryLogServiceLocator.getInstance ().getBAScopeLogFacade ();
    	// This has the same effect as clearHistoryLog for the log's own scope.
    	bAScopeLogFacade.disableByIdScope (  hLog.getIdScope ());
    }
    
    /**
     * Finds a History Log based on it's identifier.
     * @param idScope The identifier for the scope.
     * @return The History Log related to the scope or null if not found.
     */
    @SuppressWarnings(value = "unchecked")
	public HistoryLog findHistoryLogByScope( int idScope ) {
    	
    	// Get the List of BAScopeLog for the specified scope
    	BAScopeLogFacade bAScopeLogFacade = HistoryLogServiceLocator.getInstance ().getBAScopeLogFacade ();
        // Rows are replayed in the order findByIdScope returns them. Later rows override earlier
        // ones for the same action id, so that order decides which version of an action wins.
        List<BAScopeLog> scopeLogList =  bAScopeLogFacade.findByIdScope (idScope);
		if ( scopeLogList == null || scopeLogList.isEmpty())
			return null;
		
		// Create the history log
		HistoryLog histLog = HistoryLogManager.createHistoryLog( idScope );
		
		// Now look for the actions in order
		TreeSet sortedActions = new TreeSet ( new ActionComparator() );
		
		HashMap actionsMap = new HashMap();
		
		try {
	        // For each BAScopeLog object.
	        for ( BAScopeLog scopeLog : scopeLogList)
	        {
		        // Read all the saved actions
	        	byte[] historyLog = scopeLog.getHistoryLog ();
	        	
	        	// Version 1 rows still carry a NewValue block for upload data attributes, which
	        	// are stored apart in newer rows.
	        	int version = scopeLog.getVersion ();
	            ByteArrayInputStream bais = null;
	            ObjectInputStream ois = null;
	            
	            // Each row is a separate stream starting with the ActionCount header written by
	            // insertActions.
	            bais = new ByteArrayInputStream(historyLog);
	            ois = new ObjectInputStream(bais);
	            
	            // Read the ActionCount open tag
	            ois.readObject();
	            // Read the ActionCount
	        	int actionCount = ois.readInt();
	            // Read the ActionCount close tag
	        	ois.readObject();
	        	
	 	        // Read the actions
	        	for(int x=0; x<actionCount; x++) {
	        		
	        		// Read the ActionClass open tag
	        		ois.readObject();
	        		// Get the action's class name.
		        	String actionClassName = ois.readObject().toString();
	        		// Read the ActionClass close tag
		        	ois.readObject();
		        	
		        	// Create the ScopeAction
		    	    ScopeAction action = (ScopeAction)Class.forName(actionClassName).newInstance();
		    	    
	        		// Read the id open tag
		    	    ois.readObject();
		    	    // Read the id.
		    	    action.setId(ois.readInt());
	        		// Read the id close, ActionOrder open tags
		    	    ois.readObject();
		    	    // These two reads consume the id close tag and the ActionOrder open tag.
		    	    ois.readObject();
		    	    
		    	    // Read the ActionOrder.
		    	    action.setOrder(ois.readInt());
	        		// Read the ActionOrder close, Disabled open tags
		    	    ois.readObject();
		    	    ois.readObject();
		    	    
		    	    // Read the Disabled flag
		    	    action.setDisabled(ois.readBoolean());
	        		// Read the Disabled close tag.
		    	    ois.readObject();
		    	    
		    	    // If the action is an EntityAction.
		    	    if(action instanceof EntityAction) {
		        	    // Read the EntityClassName open tag
		    	    	ois.readObject();
		    	    	// Read the EntityClassName.
		    	    	((EntityAction) action).setEntityClassName(ois.readObject().toString());
		        	    // Read the EntityClassName close and EntityPrimaryKey open tags
		    	    	ois.readObject();
		    	    	// These two reads consume the EntityClassName close tag and the
		    	    	// EntityPrimaryKey open tag.
		    	    	ois.readObject();
		    	    	// Read the EntityPrimaryKey
		    	    	((EntityAction) action).setEntityPrimaryKey(ois.readInt());
		        	    // Read the EntityPrimaryKey close tag
		    	    	ois.readObject();
		    	    }
		        	
					// If the action is an AttributeAction
					if (action instanceof AttributeAction) {
						// Read the AttributeName open tag
						ois.readObject();
						// Read the AttributeName
						((AttributeAction) action).setAttributeName(ois.readObject().toString());
						// Read the AttributeName close and OldValue open tags
						ois.readObject();
						// This read consumes the OldValue open tag before the byte array.
						ois.readObject();
						byte[] oldValue = (byte[]) ois.readObject();
						((AttributeAction) action).setOldValue(getValue(oldValue));
						// Read the OldValue Tag
						ois.readObject();
						
						// The condition below is the negation of the writer's upload-data test,
						// with version 1 rows always included.
						AttributeAction attributeAction = (AttributeAction) action;

						// If it's a fileupload, we have to recovery the data en other way
						if (!attributeAction.getAttributeName().equals("data")
								|| (attributeAction.getAttributeName().equals("data") && !(action instanceof EntityAction))
								|| (attributeAction.getAttributeName().equals("data") && action instanceof EntityAction
										&& ((EntityAction) action).getEntityClassName().compareTo(
												"PriroVan.EntityManager.Entities.FileUploadRecord") != 0 && ((EntityAction) action)
										.getEntityClassName().compareTo("PriroVan.EntityManager.Entities.LetterUploadRecord") != 0)
								|| version == 1) {
							
							// Read the NewValue open tag
							ois.readObject();
							byte[] newValue = (byte[]) ois.readObject();
							((AttributeAction) action).setNewValue(getValue(newValue));
							// Read the NewValue Tag
							ois.readObject();
							
						}
					}
					// If the action is an AddRelationAction
					if (action instanceof AddRelationAction) {
						// Read the RelatedEntityPk open tag
						ois.readObject();
						// Read the RelatedEntityPk
						((AddRelationAction) action).setEntityPkAdded(ois.readInt());
						// Read the RelatedEntityPk close tag
						ois.readObject();
					}
					// If the action is a Delete Relation Action.
					if (action instanceof DeleteRelationAction) {
						// Read the <DeleteEntity> open tag
						String tag = ois.readObject().toString();
						// Older rows have no DeleteEntity block. In that case the tag just read is
						// the RelatedEntityPk open tag, and the key follows directly.
						if (tag.equals("<DeleteEntity>")) {
							// Set the flag to delete an entity..
							((DeleteRelationAction) action).setDeleteEntity(ois.readBoolean());
							// Read the DeleteEntity End Tag
							// and RelatedEntityPk Open tag. 
							ois.readObject();
							// This read consumes the RelatedEntityPk open tag that follows the
							// DeleteEntity block.
							ois.readObject();
						} 
						
						// Set the RelatedEntityPk.
						((DeleteRelationAction) action).setEntityPkDeleted(ois.readInt());
		        	    // Read the RelatedEntityPk close tag
						ois.readObject();
					}
					// If the action is an Delete File Upload Action.
					if (action instanceof DeleteFileUploadAction) {
						// Read the idAttrib open tag
						Object tagObject = ois.readObject();
						// Older rows have no idAttrib block, so the tag just read is the FileName
						// open tag.
						if (tagObject.equals("<idAttrib>") ) {
							// Set the idAttrib flag.
							((DeleteFileUploadAction) action).setIdAttrib (ois.readInt ());
							// Read the idAttrib close tag and the 
							// FileName open Tag
							ois.readObject();
							// This read consumes the FileName open tag.
							ois.readObject();
						} 
						
						// Set the fileName.
						((DeleteFileUploadAction) action).setFileName(ois.readObject().toString());
		        	    // Read the FileName end Tag
						ois.readObject();
						
					}
					
				    // Actions loaded from storage are marked persisted, so a later insertActions
				    // does not write them again.
				    action.setPersisted (true);
				    
				    // Add the action if it's not disabled
				    if(action.isDisabled ()) {
				    	// A disabled entry in a later row removes any earlier version of that
				    	// action id. An earlier disabled entry is overridden by a later enabled
				    	// one.
				    	actionsMap.remove(new Integer(action.getId ()));
				    }
				    else {
				    	actionsMap.put(new Integer(action.getId ()), action);
				    }
	        	}
	        }
			
		    // Get the sorted actions and add each one to the HistoryLog
			Iterator iter = actionsMap.keySet ().iterator ();
			// The map holds at most one action per id. The TreeSet then orders the actions by id.
			while(iter.hasNext ()) {
				Object key = iter.next ();
				Object action = actionsMap.get (key);
				sortedActions.add(action);
			}
			
		    iter = sortedActions.iterator ();
		    
		    while ( iter.hasNext() ){
		    	ScopeAction action = ( ScopeAction )iter.next();
		    	histLog.add(action);
			    // The flag is set again after add, so these actions stay persisted even if
			    // HistoryLog.add changes it.
			    action.setPersisted (true);
		    }
			return histLog;
	        } catch (IOException e) {
	        	throw new PriroVanRuntimeException(e);
			} catch (ClassNotFoundException e) {
				throw new PriroVanRuntimeException(e);
			} catch (InstantiationException e) {
				throw new PriroVanRuntimeException(e);
			} catch (IllegalAccessException e) {
				throw new PriroVanRuntimeException(e);
			}
    }  
    
    /**
     * Used to sort the actions.
     */
    class ActionComparator implements Comparator {
    	/**
    	 * The comparator never returns 0, so the TreeSet keeps two actions with the same id
    	 * instead of dropping one. For equal ids, an enabled action sorts before a disabled one;
    	 * in every other tie the first argument sorts after the second. This breaks the usual
    	 * comparator contract, but findHistoryLogByScope never passes in equal ids because the map
    	 * keys them uniquely.
    	 */
    	@Override
    	public int compare(Object obj1, Object obj2) {
    		ScopeAction act1 = (ScopeAction)obj1;
    		ScopeAction act2 = (ScopeAction)obj2;
    		
    		int compare = new Integer(act1.getId ()).compareTo(new Integer(act2.getId ()));
    		if(compare == 0) {
    			if(!act1.isDisabled ()  && act2.isDisabled ()) {
    				return -1;
    			}
    			else {
    				return 1;
    			}
    		}
    		else {
    			return compare;
    		}
    	}
    }
}
