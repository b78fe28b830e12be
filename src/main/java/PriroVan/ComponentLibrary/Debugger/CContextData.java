/*
 * Debugger state for one script context: a stack of CDebugFrame objects and a flag for breaking at
 * the next line.
 */
package PriroVan.ComponentLibrary.Debugger;

import com.garritia.prirovan.mozilla.javascript.Context;
import com.garritia.prirovan.mozilla.javascript.ObjArray;

public class CContextData 
{
    static CContextData get(Context cx) 
    {
        return (CContextData)cx.getDebuggerContextData();
    }

    int getFrameCount()
    {
        return frameStack.size();
    }

    CDebugFrame getFrame(int frameNumber)
    {
    	// Frame numbers count from the top. With three frames, number 0 is the newest and number 2
    	// maps to index 0, the oldest.
    	return (CDebugFrame)frameStack.get(frameStack.size() - frameNumber - 1);
    }

    void pushFrame(CDebugFrame frame)
    {
        frameStack.push(frame);
    }

    void popFrame()
    {
        frameStack.pop();
    }

    ObjArray  frameStack = new ObjArray();
    boolean   breakNextLine;

}
