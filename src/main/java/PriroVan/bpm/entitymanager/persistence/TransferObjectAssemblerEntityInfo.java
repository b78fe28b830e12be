/*
 * Precomputes, for one BaseEntity class, the property names to copy and whether each getter
 * carries @External. It also caches, per class, whether that class carries @Entity.
 * TransferObjectAssembler reads these tables instead of repeating the reflection on every
 * assembly.
 */
package PriroVan.bpm.entitymanager.persistence;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.BeanUtils.PropertyUtils;
import PriroVan.bpm.entitymanager.persistence.annotations.External;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.persistence.Entity;

public class TransferObjectAssemblerEntityInfo {
    /**
     * Names as actually resolved, which may be the fallback attribute names, in the order the
     * entity reports them.
     */
    private List<String> propertyNames = new ArrayList<String>();
    private Hashtable<String, Boolean> externalAnnotationsPresent = new Hashtable<String, Boolean>();
    private Hashtable<Class, Boolean> entityAnnotationPresent = new Hashtable<Class, Boolean>();
    
    public TransferObjectAssemblerEntityInfo (Class clazz)  {

        try {
            // The class must have an accessible no-argument constructor; a failure here, or for
            // any single property, aborts construction with a RuntimeException.
            BaseEntity be = (BaseEntity) clazz.newInstance();

            String[] properties = be.getPropertyNames();
            for (String propertyName : properties) {
                try {
                    PropertyDescriptor descriptor = PropertyUtils.getPropertyDescriptor(be, propertyName);
                    if (descriptor == null) {
                        // Fall back to the plain attribute name of the property.
                        propertyName = BAPropertyUtils.getPropertyAttributeName(propertyName);
                        descriptor = PropertyUtils.getPropertyDescriptor(be, propertyName);
                    }
                    // If neither name yields a descriptor, this dereference throws and
                    // construction fails.
                    Method getMethod = descriptor.getReadMethod();
                    
                    propertyNames.add(propertyName);
                    externalAnnotationsPresent.put(propertyName, getMethod.isAnnotationPresent(External.class));
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }

        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

    }
    
    /**
     * Returns the internal list itself, so changes made by callers alter this object.
     */
    public List<String> getPropertyNames() {
        return propertyNames;
    }
    
    public Boolean getExternalAnnotationsPresent (String propertyName) {
        return externalAnnotationsPresent.get(propertyName);
    }
    
    public Boolean isEntityAnnotationPresent (Class clazz) {
        Boolean present = entityAnnotationPresent.get(clazz);
        if (present == null) {
            present = clazz.isAnnotationPresent(Entity.class);
            entityAnnotationPresent.put(clazz, present);
        }
        return present;
    }
}
