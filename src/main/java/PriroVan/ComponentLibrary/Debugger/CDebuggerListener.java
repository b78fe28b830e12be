/*
 * Debugger hook that answers each frame request with a new CDebugFrame bound to the dispatcher
 * given at construction. Compilation events are only printed.
 */
package PriroVan.ComponentLibrary.Debugger;

import PriroVan.ComponentLibrary.Debugger.Defs.ICmdDispatcher;

import com.garritia.prirovan.mozilla.javascript.Context;
import com.garritia.prirovan.mozilla.javascript.debug.DebugFrame;
import com.garritia.prirovan.mozilla.javascript.debug.DebuggableScript;
import com.garritia.prirovan.mozilla.javascript.debug.Debugger;

public class CDebuggerListener implements Debugger 
{
	public CDebuggerListener(ICmdDispatcher manager) 
	{
		dbgManager = manager;
	}
	
	public void handleCompilationDone(Context cx, DebuggableScript fnOrScript,
			String source) 
	{
		System.out.println("Compilation done!");	
	}
	
	public DebugFrame getFrame(Context cx, DebuggableScript fnOrScript) 
	{
		// Builds a fresh frame on each call, and each new frame pushes itself onto the context's
		// frame stack.
		return new CDebugFrame(cx, fnOrScript, dbgManager);
	}

	private ICmdDispatcher dbgManager = null; 
}
