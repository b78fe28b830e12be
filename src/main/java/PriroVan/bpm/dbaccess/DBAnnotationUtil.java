/*
 * Finds an annotation for a JavaBeans property by searching the getter, then the setter, then a
 * field with the property's name, and returns the first hit or null. DataConnector uses it to read
 * the DBAttribute mapping of each bean property.
 */
package PriroVan.bpm.dbaccess;

import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class DBAnnotationUtil {

    public static <A extends Annotation, T> A getAnnotation(Class<A> annotation, Class<T> type, PropertyDescriptor property)
    {
        A ret = getPropertyAnnotation(annotation, property);

        if (ret == null)
        {
            try {
                // getDeclaredField looks only at fields declared on type itself, so a field
                // inherited from a superclass is not found, and a property with no same-named
                // field, such as a computed getter, yields null.
                ret = getFieldAnnotation(annotation, type.getDeclaredField(property.getName()));
            } catch (NoSuchFieldException ex) {
                return null;
            }
        }

        return ret;
    }

    public static <A extends Annotation> A getFieldAnnotation(Class<A> type, Field field) {

        return field.getAnnotation(type);

    }

    public static <A extends Annotation> A getPropertyAnnotation(Class<A> type, PropertyDescriptor property)
    {
        // The getter wins when both accessors carry the annotation.
        if (property.getReadMethod() != null && property.getReadMethod().isAnnotationPresent(type))
        {
            return property.getReadMethod().getAnnotation(type);
        }

        if (property.getWriteMethod() != null && property.getWriteMethod().isAnnotationPresent(type))
        {
            return property.getWriteMethod().getAnnotation(type);
        }

        return null;
    }
}
