package PriroVan.PAL.BeanUtils;

import PriroVan.PAL.IScope;
import PriroVan.PAL.Util.Format.DateFormat;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;

import org.apache.commons.beanutils.MethodUtils;

import system.DBNull;
import system.MissingFieldException;

public class PropertyUtils {

	/**
	 * Set a bean property that can be one of the base entity classes
	 * 
	 * @param bean
	 * @param name
	 * @param val
	 * @throws BABeanUtilsException
	 */
	public static void setProperty(Object bean, String name, Object val) throws BABeanUtilsException {
		// DBNull, or any value whose text equals DBNull's text, is written as null.
		if (val == null || val == DBNull.Value || val.toString().equals(DBNull.Value.toString())) {
			val = null;
		}

		try {
			// If object is defined over a IScope it should be managed with a
			// method "setAttribute(String attributeName, Object value)"
			if (bean instanceof IScope) {
				Method accessibleMethod = MethodUtils.getAccessibleMethod(bean.getClass(), "setAttribute",
						new Class<?>[] { String.class, Object.class });
				accessibleMethod.invoke(bean, name, val);
			} else {
				// Retrieve the class descriptor for the attribute
				String comparisonName = getPropertyMethodName(name);
				// Lookup uses the capitalized name, for example "name" becomes "Name".
				PropertyDescriptor desc = getPropertyDescriptor(bean, comparisonName);

				if (desc == null) {
					throw new NoSuchFieldException(String.format("The field: %s does not exist in %s", comparisonName,
							bean.getClass()));
				} else {
					// Always translate the input val to the descriptor class
					// type
					// and invoke the descriptor method with the conversion
					// result
					Class type = desc.getPropertyType();

					// Java --> .NET
					boolean isBuiltInType = type.isPrimitive() || type.getName().startsWith("java.");
					// Types outside java.* that are not primitive get the value converted by
					// java2net.
					if (!isBuiltInType) {
						val = BAPropertyUtils.java2net(val);
					}

					// Primitive types do casting or parsing
					// to java primitive data
					else if (val instanceof Number && (type == Integer.class || type == int.class)) {
						// Numbers are narrowed or widened to the setter's numeric type. For
						// example, a Double 3.9 becomes int 3.
						val = ((Number) val).intValue();
					} else if (val instanceof Number && (type == Double.class || type == double.class)) {
						val = ((Number) val).doubleValue();
					} else if (val instanceof Number && (type == Short.class || type == short.class)) {
						val = ((Number) val).shortValue();
					} else if (val instanceof Number && (type == Long.class || type == long.class)) {
						val = ((Number) val).longValue();
					} else if ((val instanceof Date || type == Date.class) && val instanceof String) {
						val = new Date(DateFormat.parseServerLongString(String.valueOf(val)).getTime());
					} else if ((val instanceof Date || type == Date.class) && val instanceof Long) {
						long valor = Long.valueOf(val.toString()).longValue();
						val = new Date(valor);
					} else if ((val instanceof Date || type == Date.class) && val != null) {
						// Other Date values are copied so the bean does not share the caller's
						// instance.
						val = ((Date) val).clone();
					} else if (val instanceof String && type == Boolean.class) {
						val = Boolean.parseBoolean((String) val);
					} else if (type.isEnum() && val != null) {
						val = Enum.valueOf(type, val.toString());
					}

					// Throws NullPointerException when the property has no setter, because the
					// descriptor then has a null write method.
					desc.getWriteMethod().invoke(bean, val);
				}
			}
		} catch (IntrospectionException ex) {
			throw new BABeanUtilsException(ex);
		} catch (InvocationTargetException ex) {
			throw new BABeanUtilsException(ex);
		} catch (IllegalAccessException ex) {
			throw new BABeanUtilsException(ex);
		} catch (NoSuchFieldException ex) {
			throw new BABeanUtilsException(ex);
		} catch (ParseException ex) {
			throw new BABeanUtilsException(ex);
		}
	}

	/**
	 * Return type of a property in a bean Example: getPropertyType(student,
	 * "pais") --> String
	 * 
	 * @param bean
	 * @param name
	 * @return
	 */
	public static Class getPropertyType(Object bean, String name) throws IntrospectionException,
			NoSuchFieldException {
		PropertyDescriptor desc = getPropertyDescriptor(bean, name);

		return desc.getPropertyType();
	}

	/**
	 * Gets a bean property
	 * 
	 * @param bean
	 * @param name
	 * @return
	 */
	public static Object getProperty(Object bean, String name) {
		return getProperty(bean, name, false);
	}

	public static Object getProperty(Object bean, String name, boolean scopeAttribute) {
		try {
			Object val = null;

			// If object is defined over a IScope it should be managed with a
			// method "getAttribute(String attributeName)"
			if (bean instanceof IScope) {
				// Checking if the current scope is an AdminScope, should
				// request a XPath object, Attribute object
				if (!bean.getClass().getName().endsWith("AdminScope")) {
					if (scopeAttribute) {
						Object attribute = getScopeAttribute(bean, name);
						// Scope-attribute results are returned without net2java conversion.
						return attribute;
					}

					val = MethodUtils.invokeMethod(bean, "getAttribute", new Object[] { name });
				} else {
					val = MethodUtils.invokeMethod(bean, "getXPath", new Object[] { name });
				}

				if (DBNull.Value.Equals(val)) {
					val = null;
				}
			} else {
				val = getBeanProperty(bean, name);
			}

			// Checked reflection failures are rethrown unchecked.
			return BAPropertyUtils.net2java(val);
		} catch (NoSuchFieldException ex) {
			throw new RuntimeException(ex);
		} catch (NoSuchMethodException ex) {
			throw new RuntimeException(ex);
		} catch (InvocationTargetException ex) {
			throw new RuntimeException(ex);
		} catch (IllegalAccessException ex) {
			throw new RuntimeException(ex);
		} catch (IntrospectionException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Gets the specific scope value
	 * 
	 * @param bean
	 * @param name
	 * @return
	 */
	public static Object getScopeAttribute(Object bean, String name) {
		try {
			return MethodUtils.invokeMethod(bean, "getScopeAttribute", new Object[] { name });
		} catch (IllegalAccessException ex) {
			throw new RuntimeException(ex);
		} catch (InvocationTargetException ex) {
			throw new RuntimeException(ex);
		} catch (NoSuchMethodException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Perform gets invoking the field in the object
	 * 
	 * @param bean
	 * @param name
	 * @return
	 * @throws IllegalAccessException
	 * @throws java.lang.reflect.InvocationTargetException
	 *             bind to a bean method
	 * @throws IntrospectionException
	 * @throws NoSuchFieldException
	 */
	public static Object getBeanProperty(Object bean, String name) throws IllegalAccessException,
			InvocationTargetException, IntrospectionException, NoSuchFieldException {
		name = getCapitalNameLower(name);

		// The name is lowercased first only for the descriptor; the lookup itself re-capitalizes
		// it.
		Object res = getPropertyDescriptor(bean, name).getReadMethod().invoke(bean);

		// Convert the value to its Java form
		return BAPropertyUtils.net2java(res);
	}

	/**
	 * Only ASCII A to Z is shifted. An empty name throws ArrayIndexOutOfBoundsException.
	 */
	private static String getCapitalNameLower(String name) {
		char[] arrStr = name.toCharArray();
		if (arrStr[0] >= 'A' && arrStr[0] <= 'Z') {
			arrStr[0] += 32;
		}

		return new String(arrStr);
	}

	private static String getCapitalNameUpper(String name) {
		char[] arrStr = name.toCharArray();
		if (arrStr[0] >= 'a' && arrStr[0] <= 'z') {
			arrStr[0] -= 32;
		}

		return new String(arrStr);
	}

	/**
	 * Obtain the Descriptor for the specific property in the object
	 * 
	 * @param bean
	 * @param propertyName
	 * @return
	 * @throws IntrospectionException
	 * @throws NoSuchFieldException
	 */
	public static PropertyDescriptor getPropertyDescriptor(Object bean, String propertyName)
			throws IntrospectionException, NoSuchFieldException {
		// Accepts either an instance or a Class. Results are cached per class and property name as
		// given, so "Name" and "name" get separate entries.
		Class<?> clazz = bean instanceof Class ? (Class<?>) bean : bean.getClass();
		PropertyDescriptor descriptor = PropertyDescriptorCache.get(clazz, propertyName);
		if (descriptor != null) {
			return descriptor;
		}

		String capitalNameUpper = getCapitalNameUpper(propertyName);
		// Tries getX and then isX. The setter must take exactly the getter's return type, or the
		// descriptor has a null write method.
		Method get = MethodUtils.getAccessibleMethod(clazz, "get" + capitalNameUpper, new Class[] {});
		if (get == null) {
			get = MethodUtils.getAccessibleMethod(clazz, "is" + capitalNameUpper, new Class[] {});
		}

		if (get == null) {
			throw new NoSuchFieldException(String.format("The property %s does not exist in %s", propertyName, clazz
					.getName()));
		}

		Method set = MethodUtils
				.getAccessibleMethod(clazz, "set" + capitalNameUpper, new Class[] { get.getReturnType() });

		descriptor = new PropertyDescriptor(getCapitalNameLower(propertyName), get, set);
		PropertyDescriptorCache.put(clazz, propertyName, descriptor);
		return descriptor;
	}

	/**
	 * Obtain Generic enclosed Type of a property with generic type in the
	 * object Example: Obtain "Cliente.class" from List<Cliente>
	 * 
	 * @param bean
	 * @param propertyName
	 * @return
	 */
	public static Class getGenericEnclosedType(Object bean, String propertyName) throws IntrospectionException,
			NoSuchFieldException {
		PropertyDescriptor propertyDescriptor = PropertyUtils.getPropertyDescriptor(bean, propertyName);
		// Throws ClassCastException when the getter's return type is not generic; the null check
		// does not cover that case.
		ParameterizedType type = (ParameterizedType) propertyDescriptor.getReadMethod().getGenericReturnType();

		if (type != null) {
			Type[] types = type.getActualTypeArguments();

			if (types.length > 0) {
				// Assumes the first type argument is a plain Class.
				return (Class) types[0];
			}
		}

		return null;
	}

	/**
	 * Obtain the objet reference of a bean for the specific property
	 * 
	 * @param bean
	 * @param name
	 * @return
	 * @throws NoSuchFieldException
	 * @throws IllegalAccessException
	 */
	public static Object getPropertyReference(Object bean, String name) throws NoSuchFieldException,
			IllegalAccessException {
		Class<?> clazz = bean instanceof Class ? (Class<?>) bean : bean.getClass();
		// Look for field in the specific class
		Field[] info = clazz.getDeclaredFields();
		Field field = null;
		for (int x = 0; x < info.length; x++) {
			if (info[x].getName().toLowerCase().equals("m_" + name.toLowerCase())) {
				field = info[x];
				break;
			} else if (info[x].getName().toLowerCase().equals(name.toLowerCase())) {
				field = info[x];
				break;
			}
		}

		if (field == null) {
			throw new MissingFieldException(clazz.getName(), name);
		} else {
			// Accessibility is forced so private fields can be read. For a Class argument this
			// reads a static field.
			field.setAccessible(true);
			return field.get(bean);
		}
	}

	/**
	 * Set a new object reference of a bean for the specific property
	 * 
	 * @param bean
	 * @param name
	 * @param value
	 * @throws NoSuchFieldException
	 * @throws IllegalAccessException
	 */
	public static void setPropertyReference(Object bean, String name, Object value) throws NoSuchFieldException,
			IllegalAccessException {
		Class<?> clazz = bean instanceof Class ? (Class<?>) bean : bean.getClass();
		// Look for field in the specific class
		Field[] info = clazz.getDeclaredFields();
		Field field = null;
		for (int x = 0; x < info.length; x++) {
			if (info[x].getName().toLowerCase().equals("m_" + name.toLowerCase())) {
				field = info[x];
				break;
			} else if (info[x].getName().toLowerCase().equals(name.toLowerCase())) {
				field = info[x];
				break;
			}
		}

		if (field == null) {
			throw new MissingFieldException(clazz.getName(), name);
		} else {
			field.setAccessible(true);
			field.set(bean, value);
		}
	}

	/**
	 * An empty name yields an empty string instead of failing.
	 */
	public static String getPropertyMethodName(String propertyName) {
		if (propertyName.length() == 0) {
			return "";
		}

		char[] arrStr = propertyName.toCharArray();
		if (arrStr[0] >= 'a' && arrStr[0] <= 'z') {
			arrStr[0] -= 32;
		}

		return new String(arrStr);
	}

}
