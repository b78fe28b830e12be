package PriroVan.ComponentLibrary;

import PriroVan.Cache.CCacheManager;
import PriroVan.ComponentLibrary.Debugger.CCmdDispatcher;
import PriroVan.ComponentLibrary.Debugger.CDebugManagerServer;
import PriroVan.ComponentLibrary.Debugger.Defs.CDebugCmd;
import PriroVan.ComponentLibrary.Debugger.Defs.CLogger;
import PriroVan.Util.RulesTraceError;

import com.garritia.prirovan.mozilla.javascript.Callable;
import com.garritia.prirovan.mozilla.javascript.Context;
import com.garritia.prirovan.mozilla.javascript.JavaScriptException;
import com.garritia.prirovan.mozilla.javascript.NativeJavaObject;
import com.garritia.prirovan.mozilla.javascript.ScriptRuntime;
import com.garritia.prirovan.mozilla.javascript.Scriptable;

/**
 * Runs one rule on the context and scope inherited from CJSCompiler; each instance holds the state
 * of a single rule.
 */
public class CRuleRunner extends CJSCompiler {

  /**
   * Passed as the function prefix when rule code is compiled.
   */
  public static final String RULE_FUNCTION_PRE = "Code";
  private String ruleId;
  private String ruleCode;
  /**
   * Used as the this object of the script call; set again on every registerParameters call.
   */
  private Scriptable me = null;


  /**
   * Executes a block of code
   * 
   * @param _ruleCode The code to be executed
   * @param alias The names used in the code to access the parameters passed
   * @param parameters The parameters to be accessed by the code (using
   *        aliases)
   * 
   * @return The value of the last execution
   */
  public Object executeCode(String _ruleCode, String[] alias, Object[] parameters) throws JavaScriptException {
    Object result = null;
    try {
      registerParameters(alias, parameters);

      // The code is evaluated directly, not compiled or cached, so calling this again recompiles
      // every time.
      result = jsContext.evaluateString(jsScope, _ruleCode, "<cmd>", 1, null);

      if (result instanceof NativeJavaObject) {
        result = ((NativeJavaObject) result).unwrap();
      }

    } catch (JavaScriptException e) {
      CLogger.logWarning("Rule Code" + _ruleCode + "' could not be executed. Reason: " + e.getMessage());
      throw e;
    }
    return result;
  }

  /**
   * Executes a rule
   * 
   * @param _ruleId Must be unique
   * @param _ruleCode
   * @param alias The names used in the code to access the parameters passed
   * @param parameters The parameters to be accessed by the code (using
   *        aliases)
   * @return The value of the last execution
   */
  public Object executeRule(String _ruleId, String _ruleCode, String[] alias, Object[] parameters) throws JavaScriptException {
    setRuleId(_ruleId);
    setRuleCode(_ruleCode);

    registerParameters(alias, parameters);

    // Get a unique ID for the loaded rule
    // Rule ID can be null so ruleCode can serve as ID
    String ruleId_m = ruleId == null ? ruleCode : ruleId;

    // Get the compiled script from the cache
    Callable script = null;
    CRuleCacheManager cacheManager = CRuleContext.getCacheManagerInstance();

    // The cache holds the compiled script apart from the code, so a hit on the code can still
    // return no script.
    if (cacheManager.ruleInCache(ruleId_m, ruleCode)) {
      script = cacheManager.getScript(ruleId_m);

      // Script may not be defined in the cache although its functions may
      // be
      // loaded there
      if (script == null) {

        try { // Try to reload the class from a compiled folder and set it
          // as the script value in cache
          script = cacheManager.reloadWithClassLoader(ruleId, this.jsContext, this.jsScope);
        } // If the class does not exists at the folder, then compile the
        // rule
        catch (ClassNotFoundException ex) {
          script = compileAndRegisterFunction(jsContext, jsScope);
        }

        // Jobs are not cached
        if (!ruleId_m.startsWith("JOB")) {
          cacheManager.setCode(ruleId_m, ruleCode);
          cacheManager.setScript(ruleId_m, script);
        }
      }
    } else { // Rule is not present any place yet
      // Compile it, and save it for further references (do not save if it
      // is
      // a job)
      script = compileAndRegisterFunction(jsContext, jsScope);

      // Jobs are not cached
      if (!ruleId_m.startsWith("JOB")) {
        cacheManager.setCode(ruleId_m, ruleCode);
        cacheManager.setScript(ruleId_m, script);
      }

    }

    Object output = null;

    try {

      /*
       * This implementation allows Scriptables also
       */

      if (CRuleContext.getRunningMode() == CRuleContext.DEBUG_MODE) {
        // Both branches call the same way; the running mode does not change how the script is
        // invoked.
        output = script.call(jsContext, jsScope, me, new Object[0]);
      } else {
        output = script.call(jsContext, jsScope, me, new Object[0]);
      }

    } catch (JavaScriptException ex) {
      CLogger.logWarning("Rule '" + ruleId + "' with code '" + ruleCode + "' could not be executed. Reason: " + ex.getMessage());
      throw ex;

    } catch (RuntimeException ex) {

      // Log any Runtime exceptions
      RulesTraceError.logError(_ruleCode, ex);
      throw ex;
    }

    return output;
  }

  /***
   * Invokes a generic rule that must be developed in JavaScript code according to a set of documentated rules
   * 
   * @param ruleFamily
   * @param ruleName
   * @param parameters
   * @return
   * @throws JavaScriptException
   */
  public Object executeLibraryRule(String ruleFamily, String ruleName, Object[] parameters) throws JavaScriptException {
    // Try to invoke method
    // A null or empty family falls back to "DefaultPrirovanFamily".
    if (ruleFamily == null || ruleFamily.isEmpty()) {
      ruleFamily = "DefaultPrirovanFamily";
    }
    Object family = ScriptRuntime.name(jsContext, jsScope, ruleFamily);
    // The function is looked up as a property of the family object and called with that family as
    // its this.
    return ScriptRuntime.call(jsContext, ScriptRuntime.getObjectProp(family, ruleName, jsContext, jsScope), family, parameters, jsScope);
  }

  /**
   * Compiles the code for the rule
   * 
   * @param jsContext
   * @param jsScope
   * @return
   */
  private Callable compileAndRegisterFunction(Context jsContext, Scriptable jsScope) {

    // Compile rule
    String ruleId_m = ruleId == null ? ruleCode : ruleId;
    return compileRule(false);

  }

  /**
   * Register parameters within the context
   * 
   * @param alias
   * @param parameters
   */
  private void registerParameters(String[] alias, Object[] parameters) {
    // Initialize the 'me' value
    boolean meRegistered = false;
    // The runner itself is the default this object when no parameter has the alias "Me".
    me = Context.toObject(this, jsScope);

    // No alias or no parameters
    if (alias == null || parameters == null) {
      CCacheManager.get_OperationCache().Add("JCL", "Me", me);
      jsScope.put("Me", jsScope, me);
      return;
    }

    // Alias is mandatory
    if (alias.length != parameters.length) {
      // Aliases match parameters by index, so both arrays must be the same length.
      throw new IllegalArgumentException("The size of the alias and parameters arrays must be the same");
    }

    // Parameters are registered as Scriptable objects; null parameters are
    // replaced by this runner
    for (int i = 0; i < alias.length; i++) {

      Object parameter = parameters[i];
      String aliasValue = alias[i];

      if (aliasValue != null) {
	// Replace a null parameter with this runner
	if (parameter == null) {
	  // A null parameter is replaced by this runner, so scripts see the runner instead of
	  // undefined.
	  parameter = Context.toObject(this, jsScope);
	} // / Validate type (influences how the scripts will access data)
	else if (!(parameter instanceof Scriptable)) {
	  parameter = Context.toObject(parameter, jsScope);
	}

	// Every aliased parameter becomes a global in the scope that later scripts of this runner
	// share.
	jsScope.put(alias[i], jsScope, parameter);

	// / Trying to get the 'Me' Attribute
	if (alias[i].equalsIgnoreCase("Me")) {
	  // Register Me in the cache, for later getting
	  me = (Scriptable) parameter;
	  // The cache stores the raw parameter, not the wrapped Scriptable that the script sees.
	  CCacheManager.get_OperationCache().Add("JCL", "Me", parameters[i]);
	  meRegistered = true;
	}
      }
    }

    // Register Me, if not registered
    if (!meRegistered) {
      // Makes "Me" always defined in the scope and in the operation cache, even for rules without
      // a "Me" parameter.
      CCacheManager.get_OperationCache().Add("JCL", "Me", me);
      jsScope.put("Me", jsScope, me);
    }
  }

  private Callable compileRule(boolean idAsNull) {
    // Passing true compiles without the rule id.
    return compileScript(idAsNull ? null : ruleId, CRuleRunner.RULE_FUNCTION_PRE, ruleCode);
  }

  /**
   * Activates the debugger for the current rule
   */
  protected void activateDebugger() {

    // Looks for the debug manager for the specific context
    CDebugManagerServer dbgServer = CDebugManagerServer.getInstance();
    // The debug manager is looked up by rule id; with no manager for that id, debugging is
    // silently skipped.
    CCmdDispatcher dbgManager = dbgServer.getDebugManagerFor(this.ruleId);

    // If the debugger was found for the specific context, then associare the
    // debugger to the current rule
    if (dbgManager != null) {
      dbgManager.createDebuggerListener(ruleId, ruleCode);
      this.jsContext.setDebugger(dbgManager.getDebuggerListener(), dbgManager.getContextData());
      dbgManager.process(CDebugCmd.createStartDebug(), null);
    }

  }

  /**
   * Deactivates the debugger for the current rule
   */
  protected void deactivateDebugger() {

    // Looks for the debug manager for the specific context
    CDebugManagerServer dbgServer = CDebugManagerServer.getInstance();
    CCmdDispatcher dbgManager = dbgServer.getDebugManagerFor(this.ruleId);

    // If the debugger was found for the specific context, then mark the end
    // of debugging for the listener
    if (dbgManager != null) {
      dbgManager.process(CDebugCmd.createEndDebug(), null);
    }

    // Always clears the debugger on the context, even when no manager was found.
    this.jsContext.setDebugger(null, null);
  }

  /***************************************************************
   * Getters & setters
   **************************************************************/

  public String getRuleCode() {
    return ruleCode;
  }

  public String getRuleId() {
    return ruleId;
  }

  public void setRuleCode(String string) {
    ruleCode = string;
  }

  public void setRuleId(String string) {
    ruleId = string;
  }
}
