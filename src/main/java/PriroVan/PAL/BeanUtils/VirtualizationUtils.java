/*
 * Reflective helpers that reload entities in state EXTERNALLOADED through a persistence manager.
 * stateEquals compares the bean's baseEntityState with the named constant of the BaseEntity STATE
 * enum, which is loaded by name. validateEntity persists such a bean and returns what the
 * manager's find gives for the bean's simple class name and pk; any other bean comes back
 * unchanged.
 */
package PriroVan.PAL.BeanUtils;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.MethodUtils;

public class VirtualizationUtils {

	public static Object validateEntity(Object bean) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {

		// The manager is read from the bean's own persistenceManager property.
		Object persistenceManager = PropertyUtils.getProperty(bean,
				"persistenceManager");

		return VirtualizationUtils.validateEntity(bean, persistenceManager);
	}

	public static Object validateEntity(Object bean, Object persistenceManager)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {

		if (stateEquals(bean, "EXTERNALLOADED")) {

			String entName = bean.getClass().getSimpleName();
			Object pk = PropertyUtils.getProperty(bean, "pk");

			MethodUtils.invokeMethod(persistenceManager, "persist",
					new Object[] { bean });

			// The returned entity replaces the argument, so callers must use the return value.
			bean = MethodUtils.invokeMethod(persistenceManager, "find",
					new Object[] { entName, pk });
		}

		return bean;
	}

	public static Object validatePKAssignation(Object persistenceManager,
			Object val) throws NoSuchMethodException, IllegalAccessException,
			InvocationTargetException, ClassNotFoundException {

		String entName = (String) PropertyUtils.getProperty(val, "entName");

		// Looks up by val's entName and val itself as key, then runs the hit through
		// validateEntity so an externally loaded result gets persisted and reloaded.
		Object found = MethodUtils.invokeMethod(persistenceManager, "find",
				new Object[] { entName, val });

		found = validateEntity(found, persistenceManager);
		return found;
	}

	public static boolean stateEquals(Object baseEntity, String state) {

		try {
			Class clazz = Class
					.forName("PriroVan.EntityManager.Entities.BaseEntity$STATE");
			// An unknown state name makes Enum.valueOf throw IllegalArgumentException.
			Object expectedState = Enum.valueOf(clazz, state);

			if (!PropertyUtils.getProperty(baseEntity, "baseEntityState")
					.equals(expectedState)) {
				return false;
			}

			return true;

		} catch (ClassNotFoundException ex) {
			throw new RuntimeException(ex);
		}
	}

}
