/*
 * Builds a BaseEntity of a requested class from two sources. A main entity supplies ordinary
 * properties, and a counterparty supplies the properties whose getters carry @External, plus the
 * primary key. Property values that are @Entity objects, and the elements of collection values,
 * are replaced by stub BaseEntity instances holding only an id, a key and a state. The result gets
 * the main entity's id and the EXTERNALLOADED state, and any failure is rethrown as a
 * RuntimeException.
 */
package PriroVan.bpm.entitymanager.persistence;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.PropertyUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;

@SuppressWarnings(value= {"unchecked"})
class TransferObjectAssembler 
{
    // Takes a precomputed TransferObjectAssemblerEntityInfo, so callers assembling many objects of
    // one class avoid repeating the reflection done in its constructor.
    BaseEntity assemble(Class aClass, TransferObjectAssemblerEntityInfo assemblerInfo, Object mainEntity, Object counterParty, PersistenceManagerFacade persistenceManager)
    {
        BaseEntity res;
        try
        {
            res = (BaseEntity) aClass.newInstance();
            res.setPersistenceManager(persistenceManager);

            for (String propertyName : assemblerInfo.getPropertyNames())
            {

                // Select object value based on annotation
                Object value;
                // Every name from getPropertyNames has an entry in the annotation map, so unboxing
                // here never meets a null.
                if (!assemblerInfo.getExternalAnnotationsPresent(propertyName))
                {
                    value = PropertyUtils.getProperty(mainEntity, propertyName);
                } else
                {
                    value = findValue(propertyName, counterParty);
                }

                //  Related Entity not self
                if (value != null && assemblerInfo.isEntityAnnotationPresent(value.getClass()))
                {
                    BaseEntity relatedBaseEntity = getBaseEntity(value, persistenceManager);
                    PropertyUtils.setProperty(res, propertyName, relatedBaseEntity);
                    
                } else if (value instanceof java.util.Collection)
                {
                    // Every element is converted without checking its class for @Entity; a null
                    // element would fail in getBaseEntity, and any collection type becomes an
                    // ArrayList.
                    ArrayList<BaseEntity> baseEntities = new ArrayList<BaseEntity>();                 
                    for(Object obj : ((Collection) value))
                    {
                        BaseEntity relatedBaseEntity = getBaseEntity(obj, persistenceManager);
                        baseEntities.add(relatedBaseEntity);
                    }
                    PropertyUtils.setProperty(res, propertyName, baseEntities);                    
                }
                else
                {
                    //  Common or Enumerated property or null
                    PropertyUtils.setProperty(res, propertyName, value);
                }
            }

            // Overwrite id to match transfer object id field
            if (mainEntity != null)
            {
                // The main entity must be a PriroVan.EntityManager.Entities.ejb.BaseEntity for
                // this cast; without a main entity, the id stays as the new instance set it.
                res.setId(((PriroVan.EntityManager.Entities.ejb.BaseEntity) mainEntity).getId());
            }
            // Set the entity state as EXTERNALLOADED
            res.setBaseEntityState(BaseEntity.STATE.EXTERNALLOADED);

            //  Set the external primary key
            res.setPk(PropertyUtils.getProperty(counterParty, "pk")); 
            return res;

        } catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }
    
    // Convenience form that rebuilds the property metadata on every call.
    BaseEntity assemble(Class aClass, Object mainEntity, Object counterParty, PersistenceManagerFacade persistenceManager)
    {
        try
        {
            TransferObjectAssemblerEntityInfo assemblerInfo = new TransferObjectAssemblerEntityInfo(aClass);
            return assemble(aClass, assemblerInfo, mainEntity, counterParty, persistenceManager);
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }


    // Reads the property straight from the counterparty; if that throws for any reason, it reads
    // the property from the counterparty's pk object instead, and a failure there is wrapped in a
    // RuntimeException.
    private Object findValue(String propertyName, Object counterParty)
    {
        try
        {
            // First atempt get value derectly
            // And if nessesary get value via pk
            Object value;
            try
            {
                value = PropertyUtils.getProperty(counterParty, propertyName);
                
            } catch (Exception ex)
            {
                Object pk = PropertyUtils.getProperty(counterParty, "pk");
                value = PropertyUtils.getProperty(pk, propertyName);
            }
            return value;

        } catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }
    

    // Turns a related object into a stub BaseEntity whose class in PriroVan.EntityManager.Entities
    // is picked by the simple class name. For example, ejb.Customer_Virtual becomes Customer with
    // virtual set, while ejb.Customer stays Customer with virtual unset.
    private BaseEntity getBaseEntity(Object value, PersistenceManagerFacade persistenceManager)
            throws NoSuchMethodException, IllegalAccessException, InstantiationException, InvocationTargetException, ClassNotFoundException
    {
        String relatedClassName = value.getClass().getName();
        if (relatedClassName.indexOf(".") > -1)
        {
            relatedClassName = relatedClassName.substring(relatedClassName.lastIndexOf(".") + 1);
        }
        
        boolean virtual = false;           
        if (relatedClassName.endsWith("_Virtual"))   
        {
            // Cuts at the first occurrence of the suffix, so a name containing it twice keeps only
            // the part before the first one.
            relatedClassName  = relatedClassName.substring(0,relatedClassName.indexOf("_Virtual") );
            virtual = true;
        }
        
        // The target class must exist in that package and have an accessible no-argument
        // constructor, or the reflective exceptions propagate to assemble.
        BaseEntity relatedBaseEntity = (BaseEntity) Class.forName("PriroVan.EntityManager.Entities." + relatedClassName).newInstance();        
        int idRelated = 0;
        if (!virtual)
        {
            // Establish the persisted related object id
            idRelated = (Integer) PropertyUtils.getProperty(value, "id");
            relatedBaseEntity.setBaseEntityState(BaseEntity.STATE.PERSISTED);            
        }
        else
        {
            // Get external primary key
            relatedBaseEntity.setPk(PropertyUtils.getProperty(value, "pk"));
                        
            // try to gather and fill main entity from external primary key
            Object mainRelatedEntity = persistenceManager.findMainEntity(value);
            // With no main entity for the key, the stub keeps id 0 and EXTERNALLOADED; otherwise
            // it takes the main entity's id, which must be a non-null Integer, and is marked
            // PERSISTED.
            if (mainRelatedEntity != null)
            {
                // Establish the persisted related object id
                idRelated = (Integer) PropertyUtils.getProperty(mainRelatedEntity, "id");
                relatedBaseEntity.setBaseEntityState(BaseEntity.STATE.PERSISTED);
            }
            else
            {
                // Set the entity state as EXTERNALLOADED
                relatedBaseEntity.setBaseEntityState(BaseEntity.STATE.EXTERNALLOADED);                     
            }      
        }
        // Finally set the entity id for any type of entity
        relatedBaseEntity.setId(idRelated);
        
        return relatedBaseEntity;
    }
}
