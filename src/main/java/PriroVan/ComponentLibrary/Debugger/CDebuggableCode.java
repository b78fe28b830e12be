/*
 * Carries one frame's debugging state: the source text, script, context data, activation and this
 * objects, arguments, a step-by-step flag and a breakpoint table. Accessors store and return
 * references with no checks, so callers share the same arrays and objects. Each breakpoint entry
 * maps a line to ENABLED or DISABLED.
 */
package PriroVan.ComponentLibrary.Debugger;

import com.garritia.prirovan.mozilla.javascript.Scriptable;
import com.garritia.prirovan.mozilla.javascript.debug.DebuggableScript;

import java.util.Hashtable;

/**
 * Clase Struct que contiene todas las propiedades necesarias para un c—digo debuggable.	 
 */

public class CDebuggableCode 
{		
	private String jsCode;		
	private DebuggableScript script;		
	private CContextData contextData;
	private Scriptable activation;  
	private Scriptable thisObj;
	private Object[] args;
	/**
	 * Starts true, so a new code object steps line by line until this flag is cleared.
	 */
	private boolean stepByStep = true;
	
	// Breakpoints, indexadas por el n—mero de l’nea
	private Hashtable breakpoints = new Hashtable();
	
	private static final Integer ENABLED = new Integer(1);
	private static final Integer DISABLED = new Integer(0);
	
	public void addBreakpoint(int line)
	{
		Integer Line = new Integer(line);
		breakpoints.put(Line, ENABLED);
	}

	/**
	 * Deletes the entry whether it is enabled or disabled. Removing a line that has no entry
	 * changes nothing.
	 */
	public void removeBreakpoint(int line)
	{
		Integer Line = new Integer(line);
		breakpoints.remove(Line);
	}
	
	public void enableBreakpoint(int line)
	{
		Integer Line = new Integer(line);
		breakpoints.put(Line, ENABLED);
	}

	/**
	 * Keeps the entry, so a later enable restores the breakpoint. Disabling a line that has no
	 * entry creates a disabled one.
	 */
	public void disableBreakpoint(int line)
	{
		Integer Line = new Integer(line);
		breakpoints.put(Line, DISABLED);
	}
	
	public Scriptable getActivation()
	{
		return activation;
	}

	public Object[] getArgs()
	{
		return args;
	}

	public CContextData getContextData()
	{
		return contextData;
	}

	public String getJsCode()
	{
		return jsCode;
	}

	public DebuggableScript getScript()
	{
		return script;
	}

	public Scriptable getThisObj()
	{
		return thisObj;
	}

	public void setActivation(Scriptable scriptable)
	{
		activation = scriptable;
	}

	public void setArgs(Object[] objects)
	{
		args = objects;
	}

	public void setContextData(CContextData data)
	{
		contextData = data;
	}

	public void setJsCode(String string)
	{
		jsCode = string;
	}

	public void setScript(DebuggableScript script)
	{
		this.script = script;
	}

	public void setThisObj(Scriptable scriptable)
	{
		thisObj = scriptable;
	}
	
	public boolean isStepByStep()
	{
		return stepByStep;
	}
	
	public void setStepByStep(boolean b) 
	{
		stepByStep = b;
	}

}
