/*
 * Reads and assigns bean properties named by dotted or slash-separated paths, and converts values
 * between Java types and the system library's .NET-style wrapper types. Reads go from
 * getPropertyXPath to getPropertyForPath, which takes the path one token at a time and recurses.
 * Along the way it applies a step to every element of a collection, filters bracketed steps
 * through filterCollection and collapses results with getCollectionResult. Writes go from
 * setPropertyXPath to setPropertyForPath, which creates missing intermediate entities before it
 * descends. They end in the private setProperty, which converts the value, works out the target
 * type, assigns it and adds a history log entry. The shared static appServerType decides how every
 * property name is decapitalized before a lookup.
 */
package PriroVan.PAL.BeanUtils;

import PriroVan.Defs.CUtil;
import PriroVan.PAL.ExpressionEvaluator.Element.Literals.VariableLiteral;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorUndeclaredVariableException;
import PriroVan.PAL.ExpressionEvaluator.ExpressionEvaluator;
import PriroVan.PAL.IBaseEntity;
import PriroVan.PAL.IScope;
import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.PAL.historylog.HistoryLog;
import PriroVan.PAL.historylog.HistoryLogManager;
import PriroVan.PAL.historylog.ScopeActionFactory;
import PriroVan.PAL.historylog.SetXPathAction;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.ExpressionUtil;
import PriroVan.bpm.configuration.AppServerType;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.MethodUtils;

import system.BOolean;
import system.BYte;
import system.Char;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.DOuble;
import system.DateTime;
import system.Decimal;
import system.Guid;
import system.Int16;
import system.Int32;
import system.Int64;
import system.MissingMethodException;
import system.Single;
import system.string;

/**
 * @description Provides a generic manner to getProperty and setProperty using
 *              a XPath-based expression of the property to be obtained
 */
public class BAPropertyUtils {

    /**
     * When this equals AppServerType.WEBLOGIC, each name part only has an ASCII uppercase first
     * letter lowered. When it is null or anything else, Introspector.decapitalize is used, so
     * "URL" stays "URL" there but becomes "uRL" under WEBLOGIC.
     */
    public static AppServerType appServerType;

    /**
     * Creates an instance of a Entity class based on its name. The returned
     * object can be cast to its proper BaseEntity class and can be iniatilized
     * using the BaseEntity interface methods
     *
     * @param entityName Name of the BaseEntity class without its package
     * @return Object created based on the class passed
     */
    public static Object createEntityInstance(String entityName) throws BABeanUtilsException {
        // Any failure is rethrown as BABeanUtilsException carrying only the message, not the
        // cause.
        try {

            // An unqualified name gets the entities package prefix, so "Order" becomes the prefix
            // plus "Order". A name that already carries the prefix is kept as is.
            String className = entityName.startsWith("PriroVan.EntityManager.Entities.") ? entityName : "PriroVan.EntityManager.Entities."+entityName;
            // Get the new id for the entity to be created
            int id;
            // Both upload record kinds ask the key generator for the same "BAFILEUPLOAD" key name
            // instead of a key named after their class.
            if(entityName.endsWith("LetterUploadRecord") || entityName.endsWith("FileUploadRecord"))
            {
                id = BAKeyGenerator.getKey("BAFILEUPLOAD");
            }
            else
            {
                // Every other entity is keyed by its fully qualified class name.
                id = BAKeyGenerator.getKey(className);
            }

            // The overload checks the prefix again, so it receives the name as the caller passed
            // it.
            return createEntityInstance( entityName, id);

        } catch (Exception e) {
            throw new BABeanUtilsException(e.getMessage());
        }
    }

    /**
     * Instantiates an entity by its simple or fully qualified name and assigns the given id. Any
     * failure, including an unknown class, surfaces as PriroVanRuntimeException.
     */
    public static Object createEntityInstance(String entityName, int id ) throws BABeanUtilsException
    {
        try
        {
            // The prefix rule matches the single-argument overload, so either a simple or a
            // qualified name loads the same class.
            if(!entityName.startsWith("PriroVan.EntityManager.Entities."))
                entityName = "PriroVan.EntityManager.Entities."+entityName;

            // Load and initialize the new project item
            Object entity = Class.forName(entityName).newInstance();
            
            if(entity == null && (entityName.endsWith("FileUploadRecord") || entityName.endsWith("LetterUploadRecord")))
            {
                entityName = "PriroVan.EntityManager.Entities."+entityName;
                entity = Class.forName(entityName).newInstance();
            }
            
            if(entity == null) {
            	throw new PriroVanRuntimeException("Class "+entityName+" not found");
            }
            else
            {
                // An IBaseEntity gets its id through setId. Any other object gets an "id"
                // property, boxed as Integer, through the package's PropertyUtils.
                if(entity instanceof IBaseEntity)
                    ((IBaseEntity)entity).setId(id);
                else
                    PropertyUtils.setProperty(entity,"id", new Integer(id));
            }

            return entity;


        }
        catch(Exception ex){
            throw new PriroVanRuntimeException(ex);
        }

    }

    /**
     * Convenience method to get a property from a bean and its
     * subelements using a dotted property name
     *
     * @param bean
     * @param name
     */
    public static Object getProperty(Object bean, String name)
            throws BABeanUtilsException {

        // Reads with scopeAttribute false.
        return getProperty(bean, name, false);
    }

    /**
     * Convenience method to get a property from a bean and its
     * subelements using a dotted property name
     *
     * @param bean
     * @param name
     */
    public static Object getProperty(Object bean, String name, boolean scopeAttribute)
            throws BABeanUtilsException {
        try
        {
            // Every dotted part is decapitalized before the lookup. With a non-WEBLOGIC server
            // type, "Customer.Address" becomes "customer.address".
            name = getPropertyAttributeName(name);
            // The scopeAttribute flag is handed unchanged to the package's PropertyUtils.
            Object val = PropertyUtils.getProperty(bean, name, scopeAttribute);
            return val;

        } catch (Exception e) {
            throw new BABeanUtilsException(e);
        }
    }

    /**
     * Collapses a result. Null or empty gives null, a single element gives that element, and two
     * or more give the collection itself. A caller therefore cannot tell a one-element collection
     * from a scalar.
     */
    private static Object getCollectionResult(Collection result)
    {
        // See if the Collection has more than one item.
        if (result != null && !result.isEmpty() )
        {
            if (result.size() > 1)
                return result;
            else
                return result.iterator().next();
        }
        else
            return null;

    }

    /**
     * General method to get the default baseEntity of a Baseentity or Scope properties
     *
     * @param bean
     * @param propertyName
     */
    private static Object getDefaultBaseEntity(Object bean, String propertyName)
            throws NoSuchMethodException,
            InvocationTargetException,
            BABeanUtilsException,
            IllegalAccessException,
            NoSuchFieldException {
        // Builds a fresh entity for a property that is currently null, so that a write path can
        // carry on through it.
        String type;

        // Case of a scope
        if (bean instanceof IScope) {
            // A scope attribute is read with scopeAttribute true, and its
            // itemDefinition.entityName names the entity class to create.
            Object attribute = getPropertyXPath(bean, propertyName, true);
            String entName = (String)getPropertyXPath(attribute, "itemDefinition.entityName");
            type =  "PriroVan.EntityManager.Entities."+entName;
        }
        // case of a BaseEntity
        else
            type = getPropertyType(bean, propertyName).getName();

        // Upload records are made by the parent's own create<Property> method instead of by class
        // name. For a property "attachment", createAttachment is invoked.
        Object obj;
        //case of the fileUpload
        if(type.endsWith("FileUploadRecord"))
            obj = createUploadInstance(bean,propertyName);                
        else
            obj = createEntityInstance(type);
                       
        //Associates the property name to the object
        if (bean instanceof IScope)
            setProperty(bean, propertyName, obj);
        else
            setProperty(bean, propertyName, obj );


        return obj;
    }

    /**
     * General method to set the value for the property of a BaseEntity ot Scope regarding of its type.
     * After setting the property it is created an history log entry with the operation.
     *
     * @param bean   BaseEntity or IScope object to set its property
     * @param name   Name of the property to set
     * @param val    Value to be assigned to the property
     */
    private static void setProperty(Object bean, String name, Object val)
            throws BABeanUtilsException {
        try {


            // Null, DBNull.Value, or any value whose text equals DBNull.Value's text clears the
            // property. The old value is read first so the log entry holds both, and the value
            // logged is the original val.
            if(val==null || DBNull.Value.equals(val) || val.toString().equals(DBNull.Value.toString()))
            {
                Object oldValue = PropertyUtils.getProperty(bean, name);
                PropertyUtils.setProperty(bean, name, null);
                createHistoryLogEntry(bean, name, val, oldValue);
                    return;
            }

            // A value whose direct superclass is named EntityPK is passed, together with the
            // bean's persistenceManager, to VirtualizationUtils.validatePKAssignation. Its result
            // replaces the value.
            if(val!=null && val.getClass().getSuperclass().getSimpleName().equals("EntityPK"))
            {
                Object persistenceManager = PropertyUtils.getProperty(bean, "persistenceManager");
                val = VirtualizationUtils.validatePKAssignation(persistenceManager,val);
            }
            
            // Conversion happens after the null check and before the type tests below, so those
            // tests see Java types such as Integer instead of Int32.
            val = net2java(val);
            Class<?> propertyType = null;
            String sPropertyType = null;
            int itemType = 0;


            // If it is a scope, then try to find the class of the property from the entity definition.
            // Since IScope is an interface, can't us the utils to get the class of the property
            if (bean instanceof IScope)
            {
                // IScope is an interface without a typed bean property, so the item definition is
                // fetched by invoking getItemDefinition(name) reflectively.
                Object itemDef = MethodUtils.invokeMethod(bean, "getItemDefinition", new String[] {name}, new Class[] {String.class});

                itemType = (Integer)PropertyUtils.getProperty(itemDef, "itemType");

                // Only itemType 1 ends with a loaded class, which is the entity named by
                // entityName. For itemType 3 and every other value propertyType stays null, so the
                // plain assignment at the end applies.
                if (itemType == 1 )
                {
                    String entName = (String)PropertyUtils.getProperty(itemDef, "entityName");
                    sPropertyType = "PriroVan.EntityManager.Entities." + entName;
                }
                else if (itemType == 3 )
                {
                    sPropertyType = "java.util.Collection";
                }

                if (itemType == 1 )
                    propertyType  = Class.forName(sPropertyType);

            }
            else
            {
                propertyType = getPropertyType(bean, name);
            }

            // The name is decapitalized only after the type lookup, so getItemDefinition and
            // getPropertyType see the name as it was passed.
            name = getPropertyAttributeName(name);

            // Cover the case when the fileUpload properties are assigned as numbers and not complex objects
            // This assignation is managed using the "idTemplate" property of the LetterUploadRecord
            if(propertyType!= null && propertyType.getName().equals("PriroVan.EntityManager.Entities.LetterUploadRecord")
                    && (val instanceof Int32 || val instanceof Integer || val instanceof Double))
            {
                // An existing record is reused. Only when there is none is one created through the
                // parent's create<Name> method.
                Object oldValue = PropertyUtils.getProperty(bean, name);
                if(oldValue==null)
                   oldValue = createUploadInstance(bean, name);

                setProperty(oldValue,"idTemplate", val);
                setProperty(bean, name, oldValue);


            }
            // Handle the assignment of File Uploads from a task template
            else if(propertyType != null && propertyType.getName().equals("PriroVan.EntityManager.Entities.FileUploadRecord")
                    && (val.getClass().getName().equals("FileUploadRecord")))
            {
                Object oldValue = PropertyUtils.getProperty(bean, name);
                if(oldValue==null)
                   oldValue = createUploadInstance(bean, name);

                setProperty(bean, name, oldValue);

            }
            else if(propertyType!= null && propertyType.getSuperclass()!=null && IBaseEntity.class.isAssignableFrom(propertyType) && !(val instanceof IBaseEntity))
            {

                // A Double is truncated, so 42.7 becomes 42. The value's text must then parse as
                // an integer: "42" works, and anything else fails with NumberFormatException,
                // wrapped below.
                if(val instanceof Double)
                    val = ((Double)val).intValue();
                
                Object obj = propertyType.newInstance();
                PropertyUtils.setProperty(obj, "id", new Integer(val.toString()));
                // The nested STATE enum of BaseEntity is loaded by its binary name, with the '$'
                // separator.
                Class<?> clazz = Class.forName("PriroVan.EntityManager.Entities.BaseEntity$STATE");
                Object state = Enum.valueOf((Class<Enum>)clazz, "PERSISTED");
                PropertyUtils.setProperty(obj, "baseEntityState", state);
                // Assing the history log
                PropertyUtils.setProperty(obj, "historyLog", PropertyUtils.getProperty(bean, "historyLog"));
                // Assign the persistencemanager
                PropertyUtils.setProperty(obj, "persistenceManager", PropertyUtils.getProperty(bean, "persistenceManager"));
                setProperty(bean, name, obj);
            }
            else
            {
                // Every remaining case is a direct assignment, with the previous value captured
                // for the log.
                Object oldValue = PropertyUtils.getProperty(bean, name);
                PropertyUtils.setProperty(bean, name, val);
                createHistoryLogEntry(bean, name, val, oldValue);
            }


        } catch (Exception e) {
            throw new BABeanUtilsException(e);
        }

    }

    private static void createHistoryLogEntry(Object dest, String propertyName, Object val, Object oldValue) throws BABeanUtilsException
    {
        try
        {
            // Create the histoy log record.
            SetXPathAction action = null;


            // Log copies of collections rather than the live instances
            if (oldValue instanceof Collection)
                oldValue = new ArrayList<Object>((Collection)oldValue);

            if (val instanceof Collection)
                val = new ArrayList<Object>((Collection)val);

            HistoryLog histLog;

            // Case of a scope
            if (dest instanceof IScope) {
                // The scope's id is read by invoking getId reflectively, and its log is looked up
                // by that id. When there is no current log, nothing is recorded and no error is
                // raised.
                int idScope = (Integer)MethodUtils.invokeMethod(dest, "getId", new Object[]{}, new Class[]{});

                histLog = HistoryLogManager.getCurrentLogHistory(idScope);
                if (histLog == null) {
                    return;
                }
                action = ScopeActionFactory.getSetXPathAction(propertyName, val, oldValue);
            } // Case of a BaseEntity
            else {

                // Entities carry their own historyLog property. When it is null, the change is not
                // logged.
                histLog = (HistoryLog)PropertyUtils.getProperty(dest, "historyLog");
                if (histLog == null) {
                    return;
                }

                // The entity is passed through VirtualizationUtils.validateEntity before its class
                // name and id are read. The entry therefore names the class of the returned
                // object.
                dest = VirtualizationUtils.validateEntity(dest);

                int pk = (Integer) PropertyUtils.getProperty(dest, "id");
                action = ScopeActionFactory.getSetXPathEntityAction(dest.getClass().getName(), pk, propertyName, val, oldValue);

            }

            if (histLog != null)
            {
                histLog.add(action);
            }


        } catch (IllegalAccessException e) {
            throw new BABeanUtilsException(e);
        } catch (InvocationTargetException e) {
            throw new BABeanUtilsException(e);
        } catch (NoSuchMethodException e) {
            throw new BABeanUtilsException(e);
        }
    }
    

    /**
     * Returns a Java object from a .Net object
     * @param val
     */
    static public Object net2java(Object val)
    {
        // The checks run one after another on the current val, so each later test sees the result
        // of any earlier conversion. Unmatched types pass through unchanged.
        if (val instanceof Int32)
        {
            val = Convert.ToInt32(val);
        }

        if (val instanceof Int64)
        {
            val = Convert.ToInt64(val);
        }

        if (val instanceof Int16)
        {
            val = Convert.ToInt16(val);
        }
        // A BYte is widened through Convert.ToInt16.
        if (val instanceof BYte)
        {
            val = Convert.ToInt16(val);
        }


        if (val instanceof BOolean)
        {
            val = Convert.ToBoolean(val);
        }

        if (val instanceof Decimal)
        {
            val = Convert.ToDouble(val);
        } else if (val instanceof Double) {
            val = Convert.ToDouble(val);
        }

        if (val instanceof DOuble) {
            val = Convert.ToDouble(val);
        }

        if (val instanceof Single)
        {
            val = Convert.ToSingle(val);
        }

        if (val instanceof DateTime)
        {
            DateTime date = (DateTime)val;
            // The deprecated Date constructor takes the year minus 1900 and a zero-based month, so
            // year Y and month M become Y-1900 and M-1. Fractions of a second are dropped, and the
            // fields are read in the JVM's default time zone.
            val = new Date(date.get_Year()-1900, date.get_Month()-1, date.get_Day(),date.get_Hour(), date.get_Minute(), date.get_Second());
        }

        if (val instanceof Char)
        {
            val = Convert.ToChar(val);
        }

        if (val instanceof string)
        {
            val = ((string)val).toString();
        }

        // Guid values cannot be converted and abort with a plain RuntimeException.
        if (val instanceof Guid)
        {
          throw new RuntimeException("Guid not supported");
        }

        // Copied key by key into a java.util.Hashtable. Keys and values are not converted, and
        // java.util.Hashtable rejects null keys or values with NullPointerException.
        if (val instanceof hashtable)
        {
            Hashtable res = new Hashtable();
            IEnumerator en = ((hashtable)val).get_Keys().GetEnumerator_IEnumerable();

            while (en.MoveNext_IEnumerator())
            {
                Object key = en.get_Current_IEnumerator();
                res.put(key, ((hashtable)val).get_Item(key));
            }
            val = res;
        }

        // The keys are gathered into a java.util.ArrayList in enumeration order.
        if (val instanceof hashtable.KeyCollection)
        {
            ArrayList res = new ArrayList();
            IEnumerator en = ((hashtable.KeyCollection)val).GetEnumerator_IEnumerable();

            while (en.MoveNext_IEnumerator())
            {
                Object key = en.get_Current_IEnumerator();
                res.add(key);
            }
            val = res;
        }

        // Elements are copied in order without conversion.
        if (val instanceof arrayList)
        {
            ArrayList res = new ArrayList();
            IEnumerator en = ((arrayList)val).GetEnumerator_IEnumerable();

            while (en.MoveNext_IEnumerator())
            {
                Object o = en.get_Current_IEnumerator();
                res.add(o);
            }

            val = res;
        }

        if (val instanceof hashtable.KeyCollection)
        {
            ArrayList res = new ArrayList();
            IEnumerator en = ((hashtable.KeyCollection)val).GetEnumerator_IEnumerable();

            while (en.MoveNext_IEnumerator())
            {
                Object o = en.get_Current_IEnumerator();
                res.add(o);
            }

            val = res;
        }

        // Matches on the runtime array class name "[LSystem.Byte;" and copies the contents into a
        // new byte array of the same length.
        if ((val!=null) && (val.getClass().isArray() && val.getClass().getName().equals("[LSystem.Byte;")))
        {
            byte[] ub = (byte[])val;
            byte[] bytes = new byte[ub.length];
            System.arraycopy(ub,0,bytes,0,ub.length);
            val = bytes;
        }

        return val;
    }

    /**
     * Each element is converted by java2net in order. A null list fails with NullPointerException
     * in the for-each.
     */
    static public arrayList java2NetArray(List source)
    {
        arrayList res =  new arrayList();

        for(Object value:source)
        {
            res.Add(java2net(value));
        }
        
        return res;

    }

    /**
     * Returns a .NET object from a Java object
     * @param val
     */
    static public Object java2net(Object val)
    {
        // The mirror of net2java, again run as a sequence of checks on the current val. Types that
        // are not listed, String included, come back unchanged.
        if (val instanceof Integer)
        {
            val  = new Int32((Integer)val);
        }

        if (val instanceof Long)
        {
            val = new Int64((Long)val);
        }

        if (val instanceof Short)
        {
            val = new Int16((Short)val);
        }

        if (val instanceof Byte)
        {
            val = new BYte((Byte)val);
        }

        if (val instanceof Boolean)
        {
            val = new BOolean((Boolean)val);
        }

        if (val instanceof Double)
        {
            val = (Convert.ToDecimal(((Double)val).doubleValue()));
        }

        if (val instanceof Float)
        {
            val = new Single((Float)val);
        }

        if (val instanceof Date)
        {
            Date date = (Date)val;
            // This undoes the Date offsets: getYear()+1900 and getMonth()+1. Precision stops at
            // seconds.
            val = new DateTime(date.getYear()+1900, date.getMonth()+1,
            date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds());
        }

        if (val instanceof Character)
        {
            val = new Char((Character)val);
        }

        // Keys and values are copied as they are, without conversion.
        if (val instanceof Hashtable)
        {
            hashtable res = new hashtable();

            for (Object key: ((Hashtable)val).keySet())
            {
                res.Add(key, ((Hashtable)val).get(key));
            }

            val = res;
        }

        // HashMap and its subclasses are copied too. Other Map types are returned unchanged.
        if (val instanceof HashMap)
        {
            hashtable res = new hashtable();

            for (Object key: ((HashMap)val).keySet())
            {
                res.Add(key, ((HashMap)val).get(key));
            }

            val = res;
        }

        return val;
    }

    /**
     * Convenience method to set a property to a bean
     * using an XPath-like expression
     *
     * @param bean
     */
    public static void setPropertyXPath(Object bean, String path, Object val)
            throws BABeanUtilsException {

        // Only one leading slash is removed, and the other slashes become dots, so
        // "/order/customer/name" becomes "order.customer.name".
        if (path.startsWith("/")) {
            path = path.substring(1);
        }

        setPropertyForPath(bean, path.replaceAll("/", "."), val);
    }

    /**
     * Convenience method to set the Default BaseEntity Object of the property specified in the Bean.
     * Allows to configure the entityList(s) with differents Entities on the exposure process.
     *
     * @param bean
     */
    public static Object setDefaultBaseEntity(Object bean, String propertyName)
            throws BABeanUtilsException,
            NoSuchFieldException {
        // NoSuchFieldException passes through as declared; the three reflection exceptions are
        // wrapped.
        try {
            Object obj = getDefaultBaseEntity(bean, propertyName);
            setProperty(bean, propertyName, obj);
            return obj;
        } catch (NoSuchMethodException ex) {
            throw new BABeanUtilsException(ex);
        } catch (IllegalAccessException ex) {
            throw new BABeanUtilsException(ex);
        } catch (InvocationTargetException ex) {
            throw new BABeanUtilsException(ex);
        }
    }

    /**
     * Convenience method to get a property from a bean and its
     * subelements using an XPath-like expression
     *
     * @param bean
     * @param path
     */
    public static Object getPropertyXPath(Object bean, String path)
            throws BABeanUtilsException {
        return getPropertyXPath(bean, path, false);
    }

    /**
     * Convenience method to get a property from a bean and its
     * subelements using an XPath-like expression
     *
     * @param bean
     * @param path
     */
    public static Object getPropertyXPath(Object bean, String path, boolean scopeAttribute)
            throws BABeanUtilsException {
        // Only one leading slash is stripped. Unlike setPropertyXPath, the remaining slashes are
        // not turned into dots here.
        if (path.startsWith("/")) {
            path = path.substring(1);
        }

        return getPropertyForPath(bean, path, scopeAttribute);
    }

    /**
     * Convenience method to get a property from a collection of a bean and
     * its subelements using an XPath-like expression
     *
     * @param elements
     * @param xpath
     */
    public static Object getPropertyXPath(Collection elements, String xpath)
            throws BABeanUtilsException {

        // Chosen when the static argument type is Collection. It reads with scopeAttribute false.
        return getPropertyXPath(elements, xpath, false);
    }

    /**
     * Convenience method to get a property from a collection of a bean and
     * its subelements using an XPath-like expression
     *
     * @param elements
     * @param xpath
     */
    public static Object getPropertyXPath(Collection elements, String xpath, boolean scopeAttribute)
            throws BABeanUtilsException {

        Object result = null;

        if (elements == null) {
            return null;
        }

        // A single element gets the path applied directly, or is returned itself when the path is
        // empty. An empty collection gives null. Several elements have the path applied to each,
        // with results flattened, or are returned whole when the path is empty.
        if (elements.size() == 1) {
            if (xpath.length() > 0) {
                result = getPropertyForPath(elements.iterator().next(), xpath, scopeAttribute);
            } else {
                result = elements.iterator().next();
            }
        } else if (elements.isEmpty()) {
            result = null;
        } else {
            if (xpath.length() > 0) {
                result = getResultFromCollection(elements, xpath);
            } else {
                result = elements;
            }
        }

        return result;
    }

    /**
     * Takes the names from the object's runtime class. A null object throws NullPointerException.
     */
    public static Collection<String> getPropertyNames(Object obj) {
        return getPropertyNames(obj.getClass());
    }

    public static Collection<String> getPropertyNames(Class clazz) {
        // Descriptors come from commons-beanutils, and the names keep the order of the descriptor
        // array.
        PropertyDescriptor[] propertyDescriptors = org.apache.commons.beanutils.PropertyUtils.getPropertyDescriptors(clazz);
        Collection<String> names = new ArrayList<String>();
        String name = null;
        for (PropertyDescriptor pd : propertyDescriptors) {
            name = pd.getName();
            // Five framework-level names are left out: uploads, class, idEnt, modified and
            // newEntity.
            if(!name.equals("uploads") && !name.equals("class") && !name.equals("idEnt") && !name.equals("modified") && !name.equals("newEntity"))
                names.add(name);

        }
        
        return names;
    }

    public static Class getPropertyType(Object bean, String name)
            throws BABeanUtilsException, NoSuchFieldException {
        // IntrospectionException is wrapped, while NoSuchFieldException propagates as declared.
        try {
            Class clazz = PropertyUtils.getPropertyType(bean, name);
            return clazz;
        } catch (IntrospectionException ex) {
            throw new BABeanUtilsException(ex);
        }
    }

    public static Object getValueAsCollection(Object value) {
        // A value CUtil.isNull treats as null gives a new empty list. A non-collection is wrapped
        // in a one-element list, and a collection is returned as the same instance.
        if (CUtil.isNull(value)) {
            return new ArrayList();
        } else {
            if (!(value instanceof Collection)) {
                ArrayList al = new ArrayList();
                al.add(value);
                value = al;
            }
        }

        return value;
    }

    /**
     * @param col   Collection to filter based on the expression
     * @param expression   Expression to apply to the collection
     * @return Collection<IBaseEntity>
     * @throws BABeanUtilsException
     */
    public static Collection filterCollection(Collection col, String expression)
            throws BABeanUtilsException {

        // An empty expression returns the input instance itself, not a copy.
        if (expression.length() == 0) {
            return col;
        }

        Collection result = new ArrayList();
        ArrayList items = new ArrayList(col);
        ExpressionEvaluator expressionEvaluator = new ExpressionEvaluator();
        VariableLiteral literalId = null;

        try
        {
            // The expression is parsed once to spot a filter on id. A parse error leaves literalId
            // null, and each item is then evaluated on its own below.
            expressionEvaluator.parseExpression(expression);
            literalId = expressionEvaluator.getVariableLiteral("id");
        }
        catch(ExpressionEvaluatorException ex){
            // Not usable as an id filter; items are evaluated one by one below
        }


        boolean filtered= false;
        //Case of [@id=n]
        if(literalId!=null && (expressionEvaluator.getVariableLiteralCount("id")==1) && (! expressionEvaluator.hasUndefinedLiteral()) ){
            int id = Integer.parseInt(expressionEvaluator.findLiteralValue(literalId));

            // The scan stops at the first item that is not an IBaseEntity. If the entity items
            // have no match, filtered is already true, so the evaluation below is skipped and the
            // result is empty.
            for(Iterator iter=items.iterator();iter.hasNext();){
                Object item = iter.next();
                IBaseEntity baseEntity = null;
                if (item instanceof IBaseEntity){
                    baseEntity = (IBaseEntity)item;
                    filtered = true;
                    if (baseEntity.getId() == id ){
                        result.add(baseEntity);
                        return result;
                    }
                }
                else{
                    break;
                }
            }
        }

        if(!filtered){
            // Out-of-range indices make the whole call return null instead of a collection. A
            // numeric result of 3 on a two-item list gives index 2, and 2 <= size 2 yields null.
            Collection indexes = getIndexFromXPathFunction(items, expression);
            for(Iterator iter = indexes.iterator();iter.hasNext();)
            {
                int index =  (Integer)iter.next();
                if (items.size() <= index)
                    return null;
                result.add(items.get(index));
            }
        }

        return result;
    }

    /**
     * @param propertyName   Name of the property to build its method signature (getXXX or setXXX)
     * @return String with that capitalizes the first character of the name
     */
    public static String getPropertyMethodName(String propertyName) {
        if (propertyName.length() == 0) {
            return "";
        }
        char[] arrStr = propertyName.toCharArray();
        // Only ASCII a-z (97 to 122) is uppercased, by subtracting 32, so "letter" becomes
        // "Letter" and a non-ASCII first letter is left alone. Callers build create<Name> method
        // names from this.
        if (arrStr[0] >= 97 && arrStr[0] <= 122) {           
            arrStr[0] -= 32;
        }
        return new String(arrStr);
    }

    /**
     * @param propertyName   Dotted property name
     * @return The name with each dotted part decapitalized
     */
    public static String getPropertyAttributeName(String propertyName) {

        // Splits on dots and decapitalizes each part through toLowerCapitalized.
        // "Order.CustomerName" becomes "order.customerName". A trailing dot is dropped, so "a."
        // yields "a".
        if (propertyName.length() == 0) {
            return "";
        }

        StringBuilder result = new StringBuilder();

        while(propertyName.length()>0){
            String propPart ;
            if(propertyName.indexOf(".")>-1){
                propPart = propertyName.substring(0, propertyName.indexOf("."));
                propertyName = propertyName.substring(propertyName.indexOf(".")+1);
            }
            else{
                propPart = propertyName ;
                propertyName = "";
            }

            char[] arrStr = toLowerCapitalized(propPart);
            result.append(arrStr);
            if(propertyName.length()>0)
                result.append(".");
        }

        return result.toString() ;
    }

    /**
     * @param propertyName   Dotted property name
     * @return The name with each dotted part converted for JPA use
     */
    public static String getPropertyAttributeNameJPA(String propertyName) {

        // Same splitting as getPropertyAttributeName, but each part goes through
        // toLowerCapitalizedJPA.
        if (propertyName.length() == 0) {
            return "";
        }

        StringBuilder result = new StringBuilder();

        while(propertyName.length()>0){
            String propPart ;
            if(propertyName.indexOf(".")>-1){
                propPart = propertyName.substring(0, propertyName.indexOf("."));
                propertyName = propertyName.substring(propertyName.indexOf(".")+1);
            }
            else{
                propPart = propertyName ;
                propertyName = "";
            }

            String lowerProp = toLowerCapitalizedJPA(propPart);
            result.append(lowerProp);
            if(propertyName.length()>0)
                result.append(".");
        }

        return result.toString() ;
    }

    /**
     * Applies the path to each element with scopeAttribute false. Null results are skipped, a
     * collection result is flattened one level, and anything else is appended.
     */
    private static Collection getResultFromCollection(Collection col, String path)
            throws BABeanUtilsException {

        ArrayList resultCollection = new ArrayList();
        Iterator iterResults = col.iterator();
        while (iterResults.hasNext()) {
            Object res = getPropertyForPath(iterResults.next(), path);

            if (res != null) {
                if (res instanceof Collection) {
                    resultCollection.addAll((Collection) res);
                } else {
                    resultCollection.add(res);
                }
            }
        }

        return resultCollection;
    }

    /**
     * Evaluates the expression against each item in turn and returns zero-based positions.
     */
    private static Collection getIndexFromXPathFunction(Collection elements, String expression)
            throws BABeanUtilsException {

        ArrayList result = new ArrayList();

        // Copied to an ArrayList for indexed access.
        elements = new ArrayList(elements);
        for (int x = 0; x < elements.size(); x++) {
            Object item = ((ArrayList) elements).get(x);
            Object test = null;

            try {
                test = evalExpression(expression, item);
            }
            //        Undefined function or property generates an exception. Filter
            // did not pass
            catch (ExpressionEvaluatorUndeclaredVariableException be) {
                continue;
            } catch (ExpressionEvaluatorException ex) {

                throw new BABeanUtilsException(ex);
            }
            catch(Exception e)
            {continue;}

            // A numeric result from any item is taken as a 1-based position and returned at once
            // as the only index, so 2 becomes index 1. A Boolean true adds the current item's
            // position, and false or other results add nothing.
            if (test instanceof Double) {
                result.add((((Double) test).intValue() - 1));
                return result;
            } else if (test instanceof Integer) {
                result.add(new Integer(((Integer) test).intValue() - 1));
                return result;
            } else if (test instanceof Boolean) {
                Boolean filterResult = (Boolean) test;
                if (filterResult.booleanValue()) {
                    result.add(new Integer(x));
                }
            }
        }

        return result;
    }

    private static void setPropertyForPath(Object bean, String path, Object val)
            throws BABeanUtilsException {
        try {
            PropertyTokenizer propertyTokenizer = new PropertyTokenizer(path);
            String property = propertyTokenizer.nextToken();

            // The last token is assigned directly through the logging setProperty.
            if (!propertyTokenizer.hasMoreTokens()) {
                setProperty(bean, property, val);
            } else if (property.endsWith("]") || (Collection.class.isAssignableFrom(getPropertyType(bean,property)))) {

                if (property.indexOf("[") > -1) {
                    // A token like "lines[price>10]" yields the expression "price>10" and the
                    // property "lines".
                    String expression = property.substring(property.indexOf("[") + 1);
                    expression = expression.substring(0, expression.indexOf("]"));
                    property = property.substring(0, property.indexOf("["));

                    // The collection is copied so that the positions from
                    // getIndexFromXPathFunction refer to a fixed order.
                    ArrayList elements = new ArrayList((Collection) getProperty(bean, property));
                    Collection indexes = getIndexFromXPathFunction(elements, expression);
                    Iterator iterIndex = indexes.iterator();

                    while (iterIndex.hasNext()) {
                        Object element = elements.get((Integer) iterIndex.next());
                        setPropertyForPath(element, propertyTokenizer.getCurrentPath(),val);
                    }
                } else {
                    // Without brackets, every element of the collection receives the remaining
                    // path.
                    ArrayList elements = new ArrayList((Collection) getProperty(bean, property));
                    Iterator iterElements = elements.iterator();
                    while (iterElements.hasNext()) {
                        Object element = iterElements.next();
                        setPropertyForPath(element, propertyTokenizer.getCurrentPath(), val);
                    }
                }
            } else {
                // A null intermediate is created and attached before descending, so the write can
                // go through an empty chain.
                Object obj = getProperty(bean, property);
                if(obj== null){
                    obj = setDefaultBaseEntity(bean, property);
                    //Reasign the historylog and the persistencemanager to the generated object
                    if(bean instanceof IBaseEntity){
                        PropertyUtils.setProperty(obj, "historyLog", PropertyUtils.getProperty(bean, "historyLog"));
                        PropertyUtils.setProperty(obj, "persistenceManager", PropertyUtils.getProperty(bean, "persistenceManager"));
                    }
                    else if (bean instanceof IScope){
                       int idScope = (Integer)PropertyUtils.getProperty(bean, "id");
                       PropertyUtils.setProperty(obj, "historyLog", HistoryLogManager.getCurrentLogHistory(idScope));
                    }
                }
                setPropertyForPath(obj, propertyTokenizer.getCurrentPath(), val);
            }

        } catch (Exception e) {
            throw new BABeanUtilsException(e);
        }
    }

    private static Object getPropertyForPath(Object bean, String path)
            throws BABeanUtilsException {
        return getPropertyForPath(bean, path, false);
    }
    private static Object getPropertyForPath(Object bean, String path, boolean scopeAttribute)
            throws BABeanUtilsException {
        try {

            PropertyTokenizer propertyTokenizer = new PropertyTokenizer(path);
            String property = propertyTokenizer.nextToken();

            // A token without brackets is read directly, or from each element when the bean itself
            // is a collection.
            if (!property.endsWith("]")) {
                Object obj = null;
                if (bean instanceof Collection) {
                    obj = getResultFromCollection((Collection) bean, property);
                } else {
                    obj = getProperty(bean, property, scopeAttribute);
                }

                // A value CUtil.isNull treats as null ends the walk with null instead of failing
                // on later tokens.
                if(CUtil.isNull(obj))
                {
                    // Return a null result
                    return null;
                }
                else
                {
                    if (propertyTokenizer.hasMoreTokens())
                    {
                        if (obj instanceof Collection)
                        {
                            // A collection mid-path has the rest of the path applied to each
                            // element, then the result is collapsed to null, one element or the
                            // list.
                            Collection result = getResultFromCollection((Collection) obj, propertyTokenizer.getCurrentPath());
                            return getCollectionResult(result);
                        }
                        // If it is a map get the property
                        else if (obj instanceof Map)
                        {
                            // For a Map, the whole remaining path is used as one key, dots
                            // included, so "settings.a.b" looks up "a.b".
                            String key = propertyTokenizer.getCurrentPath();
                            return ((Map)obj).get(key);
                        }
                        else
                        {
                          return getPropertyForPath(obj, propertyTokenizer.getCurrentPath(), scopeAttribute);
                        }
                    }
                    else
                    {
                        return obj;
                    }
                }

            } else {
                // The expression runs from the first '[' to the next ']'.
                String expression = property.substring(property.indexOf("[") + 1);
                expression = expression.substring(0, expression.indexOf("]"));

                // Filter the collection with the bracketed expression
                ArrayList items = new ArrayList((Collection) getProperty(bean, property.substring(0, property.indexOf("[")), scopeAttribute));
                Collection result = filterCollection(items, expression);

                if (propertyTokenizer.hasMoreTokens()) {
                    // The remaining path goes through the collection overload of getPropertyXPath,
                    // which handles zero, one or many filtered items.
                    return getPropertyXPath(result, propertyTokenizer.getCurrentPath(), scopeAttribute);
                } else {
                    // filterCollection may return null, and getCollectionResult maps that to null.
                    return getCollectionResult(result);
                }

            }
        } catch (Exception e) {
            throw new BABeanUtilsException(e);
        }
    }

    private static Object evalExpression(String expression, Object obj) throws ExpressionEvaluatorException {
        // A fresh evaluator parses the rewritten expression for every call, so it is parsed once
        // per item being filtered.
        expression = ExpressionUtil.parseExpressionToXPath(expression);
        ExpressionEvaluator evaluator = new ExpressionEvaluator();
        evaluator.parseExpression(expression);
        ArrayList variableLiterals = evaluator.getVariableLiterals();
        for (int i = 0; i < variableLiterals.size(); i++) {
            VariableLiteral variable = (VariableLiteral) variableLiterals.get(i);
            // Each variable is read as a path on the current item, recursing into
            // getPropertyXPath.
            Object value = getPropertyValue(obj, variable.getName());

            // Entity values are replaced by their id, so a comparison such as owner=5 compares
            // ids.
            if (value instanceof IBaseEntity) {
                value = new Integer(((IBaseEntity) value).getId());
            }

            variable.setInternalValue(net2java(value));
        }
        return evaluator.evalExpression();
    }

    private static Object getPropertyValue(Object obj, String propertyName) throws BABeanUtilsException {
        return BAPropertyUtils.getPropertyXPath(obj, propertyName);
    }

    /**
     * Lowercases the first character of the given name. On WebLogic only an ASCII
     * uppercase letter is lowered; otherwise Introspector.decapitalize is used.
     */
    private static char[] toLowerCapitalized(String propertyName) {

        char[] arrStr = propertyName.toCharArray();

        // Under WEBLOGIC, "URL" becomes "uRL". Otherwise Introspector.decapitalize leaves a name
        // whose first two letters are uppercase as it is, so "URL" stays "URL".
        if (appServerType != null && appServerType.equals(AppServerType.WEBLOGIC)){
            if (arrStr[0] >= 65 && arrStr[0] <= 90) {
                arrStr[0] += 32;
            }
        }else{
            if(propertyName != null){
                arrStr = Introspector.decapitalize(propertyName).toCharArray();
            }
        }

        return arrStr;
    }

    /**
     * @param propertyName
     * Converts the name for use with the javax persistence api. On WebLogic an ASCII
     * uppercase first character is lowered; otherwise the first character is uppercased
     * and the result passed through Introspector.decapitalize.
     * @return The converted name
     */
    private static String toLowerCapitalizedJPA(String propertyName) {

        char[] arrStr = propertyName.toCharArray();

        // Under WEBLOGIC, this behaves like toLowerCapitalized.
        if (appServerType != null && appServerType.equals(AppServerType.WEBLOGIC)){
            if (arrStr[0] >= 65 && arrStr[0] <= 90) {
                arrStr[0] += 32;
            }
        }else{
            if(propertyName != null){
            	
                // The first letter is uppercased before decapitalizing. So "xCoord" becomes
                // "XCoord" and then stays "XCoord", because its first two letters are uppercase,
                // while toLowerCapitalized would give "xCoord".
                if (arrStr[0] >= 97 && arrStr[0] <= 122) {           
                    arrStr[0] -= 32;
                }            	
                return Introspector.decapitalize(new String(arrStr));
            }
        }

        return new String(arrStr);
    }

    /**
     * Returns the idEnt of the named entity class
     * @param entName
     */
    public static int getIdEnt(String entName)
    {
        try
        {
            // The prefix is always added, so entName must be unqualified. A throwaway instance,
            // made with the no-argument constructor, exists only to read its idEnt.
            Object ent = Class.forName("PriroVan.EntityManager.Entities."+entName).newInstance();
            return (Integer)PropertyUtils.getProperty(ent, "idEnt");
        }
        catch(Exception ex){
            throw new BABeanUtilsException(ex);
        }
    }

    /**
     * create a new instance of LetterUploadRecord
     * @param parentEntity
     * @param attributeName
     */
    public static Object createLetterInstance( Object parentEntity, String attributeName)
    {
        try
        {
            // A scope is replaced by its base entity, obtained through getBaseEntity, which owns
            // the create methods.
            if(parentEntity instanceof IScope)
                parentEntity = MethodUtils.invokeMethod(parentEntity, "getBaseEntity", new Object[]{},new Class[]{});

            // Calls the parent's no-argument create<Attribute> method through commons-beanutils
            // MethodUtils. "letter" invokes createLetter.
            Object record= MethodUtils.invokeMethod(parentEntity, "create"+getPropertyMethodName(attributeName), new Object[]{},new Class[]{});
            return record;
        }
        catch(NoSuchMethodException e){
            throw new BABeanUtilsException(e);
        }
        catch(IllegalAccessException e){
            throw new BABeanUtilsException(e);
        }
        catch(InvocationTargetException e){
            throw new BABeanUtilsException(e);
        }
    }

    /**
     * create a new instance of UploadRecord
     * @param parentEntity
     * @param attributeName
     */
    public static Object createUploadInstance( Object parentEntity, String attributeName)
    {
        try
        {
            // A scope is replaced by its base entity before the create method is looked up.
            if(parentEntity instanceof IScope)
                parentEntity = MethodUtils.invokeMethod(parentEntity, "getBaseEntity", new Object[]{},new Class[]{});


            // Calls the parent's no-argument create<Attribute> method, so "fileUpload" invokes
            // createFileUpload. This is the lookup createLetterInstance uses; here
            // MissingMethodException is wrapped as well.
            Object record= MethodUtils.invokeMethod(parentEntity, "create"+getPropertyMethodName(attributeName), new Object[]{},new Class[]{});
            return record;
        }
        catch(MissingMethodException e){
            throw new BABeanUtilsException(e);
        }
        catch(NoSuchMethodException e){
            throw new BABeanUtilsException(e);
        }
        catch(IllegalAccessException e){
            throw new BABeanUtilsException(e);
        }
        catch(InvocationTargetException e){
            throw new BABeanUtilsException(e);
        }
    }
}
