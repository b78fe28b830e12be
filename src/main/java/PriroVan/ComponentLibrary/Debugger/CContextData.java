package PriroVan.ComponentLibrary.Debugger;

import com.garritia.prirovan.mozilla.javascript.Context;
import com.garritia.prirovan.mozilla.javascript.ObjArray;

public class CContextData 
{
    static CContextData get(Context cx) 
    {
        CContextData result;
        result = (CContextData)cx.getDebuggerContextData();
        return result;
    }

    int getFrameCount()
    {
        return frameStack.size();
    }

    CDebugFrame getFrame(int frameNumber)
    {
    	CDebugFrame result = null;
        result = (CDebugFrame)frameStack.get(frameStack.size() - frameNumber - 1);
        return result;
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
