package PriroVan.ComponentLibrary;

import PriroVan.ComponentLibrary.Debugger.Defs.CLogger;

import com.garritia.prirovan.mozilla.javascript.Context;
import com.garritia.prirovan.mozilla.javascript.ImporterTopLevel;
import com.garritia.prirovan.mozilla.javascript.NativeJavaClass;
import com.garritia.prirovan.mozilla.javascript.NativeJavaMethod;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class adds dynamically a set of methods registered in cache that can be
 * used from all rule instances within the current context
 */
public class CScriptableObjectAdapter extends ImporterTopLevel {

	// Cache with all the Javascript adapters
	private static Hashtable methodCache = new Hashtable();

	static {
		try {
			// Common operations uses over entities
			Class common = Class.forName("PriroVan.EntityManager.CEntityManager");
			Method[] methods = common.getMethods();
			findAndRegisterMethod("getAttrib", methods);
			findAndRegisterMethod("setAttrib", methods);

			// Other methods
			common = Class.forName("PriroVan.Util.CHelper");
			methods = common.getMethods();
			findAndRegisterMethod("doWorkItem", methods);
			findAndRegisterMethod("doWorkItemById", methods);
			findAndRegisterMethod("trace", methods);
			findAndRegisterMethod("suspendProcess", methods);

			// Common functions
			common = Class.forName("PriroVan.ComponentLibrary.CommonFuntions");
			methods = common.getMethods();
			findAndRegisterMethod("BAIsBlank", methods);
			findAndRegisterMethod("BAContainsString", methods);
			findAndRegisterMethod("BABeginString", methods);
			findAndRegisterMethod("BAYesSelected", methods);
			findAndRegisterMethod("BANoSelected", methods);
			findAndRegisterMethod("BANow", methods);
			findAndRegisterMethod("BAIsTrue", methods);
			findAndRegisterMethod("BAIsFalse", methods);
			findAndRegisterMethod("IsAttributeRepeated", methods);
			findAndRegisterMethod("BADate", methods);

		} catch (SecurityException ex) {
			CLogger.logSevere("CScriptableObjectAdapter Failed finding and registering methods.");
		} catch (ClassNotFoundException ex) {
			CLogger.logSevere("CScriptableObjectAdapter Failed finding classes for load methods.");
		}
	}

	private static void findAndRegisterMethod(String methodName, Method[] methods) {

		NativeJavaMethod nativeMethod = null;

		for (int i = 0; i < methods.length; i++) {

			if (methodName.equals(methods[i].getName())) {

				// Overloads with the same name are merged into one NativeJavaMethod.
				if (methodCache.containsKey(methodName)) {
					methodCache.put(methodName, overloads(methods[i], methodName));
				} else {
					nativeMethod = new NativeJavaMethod(methods[i], methodName);
					methodCache.put(methodName, nativeMethod);
				}
			}
		}
	}

	/**
	 * All the static overloads of a method name, as Rhino merges them when it reads a class's members.
	 */
	private static Object overloads(Method method, String methodName) {
		Context cx = Context.enter();
		try {
			NativeJavaClass javaClass = new NativeJavaClass(cx.initStandardObjects(), method.getDeclaringClass());
			return javaClass.get(methodName, javaClass);
		} finally {
			Context.exit();
		}
	}

	/**
	 * Add the available methods of the cache on each instance
	 */
	public CScriptableObjectAdapter(Context _cx) {
		super(_cx);

		Enumeration enumeration = methodCache.keys();
		String key = null;
		while (enumeration.hasMoreElements()) {

			key = (String) enumeration.nextElement();

			// Add the method as property
			this.put(key, this, methodCache.get(key));

		}
	}
}
