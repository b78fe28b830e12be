package PriroVan.EntityManager.Entities;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;

/**
 * This class is a helper to get the info required for the reflection involved
 * in the serialize and deserialize process.
 * ({@link #getClassReflectionInfo(java.lang.Class) } )
 * 
 *
 */
public class BAReflectionUtil {
  /**
   * Gets the BAClassVO object with all reflection information for a given class.
   * @param clazz - The class of the object that you want to get the information
   * @return - The BAClassVO object with the information
   */
  public static BAClassVO getClassReflectionInfo(Class clazz){
    // The field list is built fresh on every call, so callers may remove entries from it without
    // affecting later calls.
    BAClassVO infoVO = new BAClassVO();    
    infoVO.setClassFullName(clazz.getName());
    infoVO.setFields(getRelatedFields(clazz, new ArrayList<Field>()));
    return infoVO;
  }
  
  /**
   * Walks up the superclass chain and stops before Object. Subclass fields come first, so a name
   * declared at two levels matches the subclass field first.
   */
  private static Collection<Field> getRelatedFields(Class clazz, Collection<Field> fields){
    if(clazz.getName().equals("java.lang.Object")) return fields;
    Field[] declaredFields = clazz.getDeclaredFields();
    for(Field field : declaredFields){
      // Lets the deserializer set private fields.
      field.setAccessible(true);
      fields.add(field);
    }
    return getRelatedFields(clazz.getSuperclass(), fields);
  }
}
