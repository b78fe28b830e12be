package PriroVan.ComponentLibrary;

import PriroVan.ComponentLibrary.Debugger.CDebugManagerServer;
import PriroVan.ComponentLibrary.Debugger.Defs.CLogger;
import PriroVan.ContextManager.Scopeable;
import PriroVan.Defs.CValidationException;
import PriroVan.Defs.ICAPIWorkItem;
import PriroVan.Defs.ICredential;
import PriroVan.Defs.IntfValidationException;
import PriroVan.UI.Util.CButtonInfo;
import PriroVan.UI.Util.CUserFieldResponse;
import PriroVan.UI.Util.SUserFieldInfo;

import com.garritia.prirovan.mozilla.javascript.Context;
import com.garritia.prirovan.mozilla.javascript.ImporterTopLevel;
import com.garritia.prirovan.mozilla.javascript.JavaScriptException;
import com.garritia.prirovan.mozilla.javascript.NativeJavaObject;
import com.garritia.prirovan.mozilla.javascript.WrappedException;

import system.Data.DataTable;

/**
 * Static entry point that runs rule scripts on the current thread, maps script failures to
 * validation exceptions and hands out the shared cache manager and library loader.
 */
public class CRuleContext {

	// Running mode constants - DEBUG_MODE or PRODUCTION
	public static final int DEBUG_MODE = 0;
	public static final int PRODUCTION_MODE = 1;

	/**
	 * Fixed at class load; getRunningMode only reads it, and changing it at runtime could leave
	 * contexts built under different settings.
	 */
	private static int runningMode = PRODUCTION_MODE;

	private static CLibraryLoader libraryLoader = null;
	private static CRuleCacheManager cacheManager = null;

	static {
		// Runs once when the class loads, so the debugger server only starts if the mode is
		// already DEBUG_MODE at that point.
		initialize();
	}

	public static synchronized void initialize() {
		if (getRunningMode() == DEBUG_MODE)
			CDebugManagerServer.initialize(); // Starts the debugger when the
		// context initializes
	}

	/*
	 * Returns a unique instance of the rule cache manager
	 */
	public static synchronized CRuleCacheManager getCacheManagerInstance() {
		// Lazy creation under the class lock, so every caller shares one cache manager and a
		// compiled rule cached by one runner is seen by the others.
		if (cacheManager == null) {
			cacheManager = new CRuleCacheManager();
		}
		return cacheManager;
	}

	public synchronized static CLibraryLoader getLLInstance() {
		if (libraryLoader == null) {
			libraryLoader = new CLibraryLoader();
		}
		return libraryLoader;
	}

	/**
	 * Obtains a JavaScript context for the current thread
	 * 
	 * @return The current JavaScript Context.
	 */
	public static Context getJSContext() {

		// A context is bound per thread; reusing the current one keeps nested rule calls on one
		// context instead of entering again.
		Context jsContext = Context.getCurrentContext();
		if (jsContext == null) {
			CLogger.logInfo("Entering context..");
			// Entering here must be matched by destroyContext on the same thread, which calls
			// Context.exit.
			jsContext = Context.enter();

			if (getRunningMode() == DEBUG_MODE) {
				// Level -1 forces interpreted mode with source and debug info, which a debugger
				// needs to step through lines.
				jsContext.setOptimizationLevel(-1);
				jsContext.setGeneratingSource(true);
				jsContext.setGeneratingDebug(true);

			} else {
				// Level 0 compiles without optimizations and skips source and debug info to keep
				// production runs lighter.
				jsContext.setOptimizationLevel(0);
				jsContext.setGeneratingSource(false);
				jsContext.setGeneratingDebug(false);

			}
		}

		return jsContext;

	}

	/**
	 * Each call gets a fresh runner, so parameters placed in one rule's scope do not leak into
	 * another rule.
	 */
	private static CRuleRunner createRuleRunner() {
		CRuleRunner ruleRunner = new CRuleRunner();
		// The library loader must populate the scope before any code runs, or the imports
		// prepended to the rule cannot resolve.
		getLLInstance().initializeScope((ImporterTopLevel) ruleRunner.getJSScope());
		return ruleRunner;
	}

	public static Object processRule(String sRule) {
		return processRule(null, sRule);
	}

	/**
	 * The extra arguments are ignored; this behaves exactly like processRule(sRule, parameters).
	 */
	public static Object processRule(String sRule, Object[] parameters, String libraryFunction, boolean bCallByMethodName) {
		return processRule(sRule, parameters);
	}

	/**
	 * 
	 * @param sRule
	 * @param parameters
	 * @return
	 */
	public static Object processRule(String sRule, Object[] parameters) {

		// Prepends the library import block so the rule can call other library algorithms by name.
		sRule = CLibraryLoader.sImports + sRule;

		try {
			String[] alias = getAlias(parameters);
			return validateReturn(createRuleRunner().executeCode(sRule, alias, parameters));
		} catch (JavaScriptException ex) {
			// A JavaScript throw is treated as a normal result: the thrown value is returned, not
			// raised.
			return ex.getValue();

		} catch (Exception ex) {
			// / If the message of the wrapped exception is in the list, then
			// the
			// further catch needs to be parsed to get toe message and type of
			// the exception
			String message = ex.getMessage();

			if (message != null) {
				// Exceptions are told apart by the wrapped class name inside the message text, so
				// a change to that message format changes the mapping.
				if (message.indexOf("WrappedException of PriroVan.Defs.CValidationException: ") > -1) {
					throw new CValidationException(getValidateExceptionMessage(ex));
				}

				else if (message.indexOf("WrappedException of PriroVan.WFES.ExceptionManagement.Interfaces.ResponseErrorException: ") > -1 || message.indexOf("WrappedException of PriroVan.Interop.WSRuntimeException: ") > -1
						|| message.indexOf("WrappedException of PriroVan.WFES.ExceptionManagement.WFE.MailerException: ") > -1) {
					ex.printStackTrace();
					// Needs a non-null cause; the message reported is the cause's own message, not
					// the wrapper text.
					throw new IntfValidationException(ex.getCause().getMessage());
				}

				// Other exceptions are UNHANDLED
				else {
					CLogger.logSevere("Unhandled exception: " + ex.getMessage());
				}
			}

			// Reached when the message is null or unmatched; the original exception is kept as the
			// cause.
			throw new RuntimeException(ex);

		}
	}

	/***
	 * 
	 * @param ruleId
	 * @param sRule
	 * @return
	 */
	public static Object processRule(String ruleId, String sRule) {

		// Add set of references to call other library algorithms
		sRule = CLibraryLoader.sImports + sRule;

		try {
			return validateReturn(createRuleRunner().executeRule(ruleId, sRule, null, null));
		} catch (JavaScriptException ex) {
			return ex.getValue();

		}

		catch (Exception ex) {

			String message = ex.getMessage();

			// Unlike the overload with parameters, a null message here throws NullPointerException
			// instead of the wrapped RuntimeException.
			if (message.indexOf("WrappedException of PriroVan.Defs.CValidationException: ") > -1) {
				throw new CValidationException(getValidateExceptionMessage(ex));
			}

			// If the message of the wrapped exception is in the list, then the
			// further catch needs to be parsed to get toe message and type of
			// the exception
			else if (message.indexOf("WrappedException of PriroVan.WFES.ExceptionManagement.Interfaces.ResponseErrorException: ") > -1 || message.indexOf("WrappedException of PriroVan.Interop.WSRuntimeException: ") > -1
					|| message.indexOf("WrappedException of PriroVan.WFES.ExceptionManagement.WFE.MailerException: ") > -1) {
				ex.printStackTrace();
				throw new IntfValidationException(ex.getCause().getMessage());
			}

			// Other exceptions are UNHANDLED
			else {
				CLogger.logSevere("Unhandled exception: " + ex.getMessage());
				throw new RuntimeException(ex);
			}
		}
	}

	/**
	 * 
	 * @param ruleId
	 * @param sRule
	 * @param parameters
	 * @return
	 */
	public static Object processRule(String ruleId, String sRule, Object[] parameters) {
		// Add set of references to call other library algorithms

		sRule = CLibraryLoader.sImports + sRule;

		try {
			String[] alias = getAlias(parameters);
			return validateReturn(createRuleRunner().executeRule(ruleId, sRule, alias, parameters));
		} catch (JavaScriptException ex) {
			return ex.getValue();
		} catch (WrappedException ex) {

			String message = ex.getMessage();
			// Here the wrapped exception is checked by type instead of by message text, and it is
			// rethrown as is, keeping its own message.
			Throwable cause = ex.getWrappedException();

			if (cause instanceof CValidationException) {
				throw (CValidationException) cause;
			} else if (message.indexOf("WrappedException of PriroVan.WFES.ExceptionManagement.Interfaces.ResponseErrorException: ") > -1 || message.indexOf("WrappedException of PriroVan.Interop.WSRuntimeException: ") > -1
					|| message.indexOf("WrappedException of PriroVan.WFES.ExceptionManagement.WFE.MailerException: ") > -1) {
				// If the message of the wrapped exception is in the list,
				// then the further catch needs to be parsed to get toe
				// message and type of the exception
				ex.printStackTrace();
				throw new IntfValidationException(ex.getCause().getMessage());
			} else if (cause instanceof RuntimeException) {
				// Unchecked causes are rethrown unwrapped so callers see the script's original
				// exception type.
				throw (RuntimeException) cause;
			} else { // Other exceptions are UNHANDLED
				throw new RuntimeException(ex.getCause());
			}
		} catch (Exception ex) {

			CLogger.logSevere("Unhandled exception: " + ex.getMessage());
			throw new RuntimeException(ex);

		}
	}

	/***
	 * 
	 * @param sRule
	 * @return
	 */
	public static Object evalRule(String sRule) {
		return processRule(null, sRule);
	}

	/***
	 * 
	 * @param ruleId
	 * @param sRule
	 * @return
	 */
	public static Object evalRule(String ruleId, String sRule) {
		return processRule(ruleId, sRule);
	}

	/**
	 * Evaluates a rule
	 * 
	 * @param sRule
	 * @param parameters
	 * @return
	 */
	public static Object evalRule(String sRule, Object[] parameters) {
		// A null rule id makes the rule code itself serve as the cache key in CRuleRunner.
		return processRule(null, sRule, parameters);
	}

	/**
	 * Evaluates a rule
	 * 
	 * @param ruleId
	 * @param sRule
	 * @param parameters
	 * @return
	 */
	public static Object evalRule(String ruleId, String sRule, Object[] parameters) {
		return processRule(ruleId, sRule, parameters);
	}

	/***
	 * Invokes a generic rule that must be developed in JavaScript code according
	 * to a set of documentated rules
	 * 
	 * @param ruleFamily
	 * @param ruleName
	 * @param oParams
	 * @return
	 */
	public static Object evalLibraryRule(String ruleFamily, String ruleName, Object[] oParams) {
		try {
			// Library rules are called by family and name, with no import prefix and no parameter
			// aliases.
			return validateReturn(createRuleRunner().executeLibraryRule(ruleFamily, ruleName, oParams));
		} catch (JavaScriptException ex) {
			return ex.getValue();
		} catch (Exception ex) {

			String message = ex.getMessage();

			// / If the message of the wrapped exception is in the list, then
			// the
			// further catch needs to be parsed to get toe message and type of
			// the exception
			if (message.indexOf("WrappedException of PriroVan.Defs.CValidationException: ") > -1) {
				throw new CValidationException(getValidateExceptionMessage(ex));
			}

			else if (message.indexOf("WrappedException of PriroVan.WFES.ExceptionManagement.Interfaces.ResponseErrorException: ") > -1 || message.indexOf("WrappedException of PriroVan.Interop.WSRuntimeException: ") > -1
					|| message.indexOf("WrappedException of PriroVan.WFES.ExceptionManagement.WFE.MailerException: ") > -1) {
				ex.printStackTrace();
				throw new IntfValidationException(ex.getCause().getMessage());
			}

			// Other exceptions are UNHANDLED
			else {
				CLogger.logSevere("Unhandled exception: " + ex.getMessage());
			}

			throw new RuntimeException(ex);

		}
	}

	/**
	 * Cleans the current JavaScript context
	 */
	public static void destroyContext() {
		// Stops the debugger only in DEBUG_MODE, matching the start in initialize.
		if (getRunningMode() == DEBUG_MODE)
			CDebugManagerServer.getInstance().finalize();

		CLogger.logInfo("Exiting context..");
		CLogger.close();
		// Releases this thread's context; it must run on the thread that entered it.
		Context.exit();
	}

	/**
	 * Gets the message that is thrown in PriroVan validation exceptions
	 * 
	 * @param excep
	 *            Thee exception
	 * @return
	 */
	private static String getValidateExceptionMessage(Exception excep) {
		// Keeps the text after the first colon, for example "Type: bad value" gives " bad value"
		// with its leading space; with no colon the whole message is kept.
		String message = excep.getCause().getMessage();
		message = message.substring(message.indexOf(":") + 1);
		return message;
	}

	/**
	 * Get the running mode for the current context, remember that changing the
	 * running mode at runtime could generate inconsistent behavior
	 * 
	 * @return The running mode
	 */
	public static int getRunningMode() {
		return runningMode;
	}

	/*
	 * Unwraps Java objects returned by the script engine
	 */
	public static Object validateReturn(Object pReturn) {

		// Returns the Java object behind a script wrapper so callers never receive engine types.
		if (pReturn instanceof NativeJavaObject) {
			return ((NativeJavaObject) pReturn).unwrap();
		}

		return pReturn;
	}

	/*
	 * Get the parameter alias names (used by JavaScript) from its primitive
	 * types (used by Java). This makes easier to access to Java methods from JS
	 * code without knowing their type
	 */
	private static String[] getAlias(Object[] parameters) {
		if (parameters == null) {
			return null;
		}
		// Parameters of types not listed get a null alias, and registerParameters then skips them,
		// so scripts cannot reach them by name.
		String[] alias = new String[parameters.length];
		Object par;
		for (int i = 0; i < alias.length; i++) {
			par = parameters[i];
			if (par instanceof ICredential) {
				alias[i] = "Credential";
			} else if (par instanceof CButtonInfo) {
				alias[i] = "BAButtonInfo";
			} else if (par instanceof SUserFieldInfo) {
				alias[i] = "FieldInfo";
			} else if (par instanceof CUserFieldResponse) {
				alias[i] = "FieldResponse";
			} else if (par instanceof DataTable) {
				alias[i] = "oDataTable";
			} else if (par instanceof ICAPIWorkItem) {
				// "Me" is the alias registerParameters treats as the script's this object.
				alias[i] = "Me";
			} else if (par instanceof Scopeable) {
				alias[i] = "ScopeContext";
			}
		}

		return alias;
	}
}
