package PriroVan.PAL.Util;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * Utility class that handle the execution of a script within the context of 
 * the JVM's ScripEngine installed.
 * 
 */
public class ScriptUtility {
	
	private static ScriptEngine engine;
	
	/**
	 * Singleton that creates a new ScriptEngineManager and fetches a new javascript
	 * engine.
	 * 
	 * @return ScriptEngine the engine to handle the script execution.
	 */
	public static ScriptEngine getEngine(){
		// Lazy creation with no locking, so two threads may each create an engine. If no
		// JavaScript engine is installed, this returns null.
		if(engine == null){
			ScriptEngineManager factory = new ScriptEngineManager();
			engine = factory.getEngineByName("javascript");
		}
		
		return engine;
	}
	
	/**
	 * Executes a JavaScript expression using the ScriptEngine fetched.
	 * @param expression String the expression to be executed.
	 * @return Object the result of the execution of the script.
	 */
	public static Object evalExpression(String expression){
		try {
			ScriptEngine engine = getEngine();
			
			return engine.eval(expression);
		} catch (ScriptException e) {
			// Wraps the checked ScriptException so callers need not declare it.
			throw new RuntimeException(e);
		}
	}

}
