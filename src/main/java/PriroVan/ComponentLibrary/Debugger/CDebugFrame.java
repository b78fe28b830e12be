/*
 * Debugger frame for one script or function call, which reports execution events to a command
 * dispatcher. Construction pushes the frame onto its context's frame stack. Entering the call
 * wraps the activation, this object, arguments, context data and script in a CDebuggableCode and
 * sends it with the frame-entered command. Line changes and exits send their own commands with no
 * parameters.
 */
package PriroVan.ComponentLibrary.Debugger;

import PriroVan.ComponentLibrary.Debugger.Defs.CDebugCmd;
import PriroVan.ComponentLibrary.Debugger.Defs.ICmdDispatcher;

import com.garritia.prirovan.mozilla.javascript.Context;
import com.garritia.prirovan.mozilla.javascript.Scriptable;
import com.garritia.prirovan.mozilla.javascript.debug.DebugFrame;
import com.garritia.prirovan.mozilla.javascript.debug.DebuggableScript;

public class CDebugFrame implements DebugFrame 
{
    CDebugFrame(Context cx, DebuggableScript fnOrScript, ICmdDispatcher manager)
    {
        // The context's debugger data must already be a CContextData, because the frame is pushed
        // here, before onEnter runs.
        contextData = CContextData.get(cx);
        this.fnOrScript = fnOrScript;
        contextData.pushFrame(this);
        
        cmdDispatcher = manager;
    }

    public void onEnter(Context cx, Scriptable activation,
                        Scriptable thisObj, Object[] args)
    {
    	CDebuggableCode dbgCode = new CDebuggableCode();	
    	
    	dbgCode.setActivation(activation);  	
		dbgCode.setThisObj(thisObj);
		dbgCode.setArgs(args);
		dbgCode.setContextData(contextData);
		dbgCode.setScript(fnOrScript);
		
		// The code object travels as the only element of the parameter array, where the dispatcher
		// reads it as paramList[0].
		cmdDispatcher.process( CDebugCmd.createOnFrameEntered(), new Object[]{dbgCode} );        
    }

    public void onLineChange(Context cx, int lineNumber)
    {    
    	cmdDispatcher.process( CDebugCmd.createOnLineChanged(lineNumber), null );
    }

    /**
     * Exceptions are only printed, and no command reaches the dispatcher.
     */
    public void onExceptionThrown(Context cx, Throwable ex) 
    {
		System.out.println("onExceptionThrown()");
    }

    public void onExit(Context cx, boolean byThrow,
                        Object resultOrException)
    {       
        cmdDispatcher.process( CDebugCmd.createOnFrameExited(), null );
    }

    /**
     * Debugger statements produce no command.
     */
    public void onDebuggerStatement(Context cx)
    {
    }

    public DebuggableScript getFnOrScript()
    {
        return fnOrScript;
    }

    private DebuggableScript fnOrScript;
    private CContextData contextData;
	private ICmdDispatcher cmdDispatcher = null;
}
