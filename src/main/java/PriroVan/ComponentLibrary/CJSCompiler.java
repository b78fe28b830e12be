package PriroVan.ComponentLibrary;

import PriroVan.ComponentLibrary.Debugger.Defs.CLogger;

import com.garritia.prirovan.mozilla.javascript.BaseFunction;
import com.garritia.prirovan.mozilla.javascript.Callable;
import com.garritia.prirovan.mozilla.javascript.CompilerEnvirons;
import com.garritia.prirovan.mozilla.javascript.Context;
import com.garritia.prirovan.mozilla.javascript.Scriptable;
import com.garritia.prirovan.mozilla.javascript.optimizer.ClassCompiler;
import com.garritia.prirovan.mozilla.javascript.tools.ToolErrorReporter;

/** 
Encapsulates the JavaScript compiler.
*/
public class CJSCompiler
{
    protected Scriptable jsScope = null;
    protected Context jsContext = null;
    private static Object RELOAD_SEMAPHORE = new Object();

    /** 
	 Default constructor.
	*/
    public CJSCompiler()
    {
        jsContext = CRuleContext.getJSContext();
        jsScope = new CScriptableObjectAdapter(jsContext);
    }

    /** 
	 Gets the underlying JavaScript scope
	*/
    public Scriptable getJSScope()
    {
        return this.jsScope;
    }

    /** 
	 Compiles a JavaScript function and returns it as a ready-to-execute instance.
	 @param		classToBuild	The name of the class the function is compiled into.
	 @param		functionName	The name of the function to be built.
	 @param		functionArgs	The names of the function parameters (comma separated).
	 @param		functionCode	The source of the function body.
	 @return Callable representing the compiled function.
	*/
    public Callable compileFunction(java.lang.String classToBuild,
            java.lang.String functionName,
            java.lang.String functionArgs,
            java.lang.String functionCode)
    {
        Callable out = null;
        // Quotes around the braces make MessageFormat emit literal braces; for example name f,
        // args "a,b" and body "return a;" give "function f(a,b){\nreturn a;\n}".
        java.text.MessageFormat formatter = new java.text.MessageFormat("function {0}({1})'{'\n{2}\n'}'");
        functionCode = formatter.format(new Object[]
				{
                    functionName,
                    functionArgs,
                    functionCode
				});
        // Running mode 1 compiles to a class file loaded through the rules class loader; any other
        // mode compiles in memory against this scope.
        switch (CRuleContext.getRunningMode())
        {
            case 1:
                Class outClass = compileToClassFile(classToBuild, functionCode);
                try
                {
                    out = CScript.getInstance(outClass, this.jsScope, this.jsContext);
                }
                catch(Exception ex)
                {
                    // Instantiation failures are only logged, so the method returns null in that
                    // case.
                    CLogger.logSevere(ex.toString());
                }
                break;
            default:
                out = (BaseFunction)this.jsContext.compileFunction(this.jsScope, functionCode, classToBuild, 0, null);
                break;
        }
        return out;
    }

    /** 
	 Compiles a JavaScript script and returns it as a ready-to-execute instance.
	 @param		classToBuild	The name of the class the script is compiled into.
	 @param		scriptName	The name of the script.
	 @param		scriptCode	The source of the script.
	 @return Callable representing the compiled script.
	*/
    public Callable compileScript(java.lang.String classToBuild,
            java.lang.String scriptName,
            java.lang.String scriptCode)
    {
        Object script = null;
        switch (CRuleContext.getRunningMode())
        {
            case 1:
                Class outClass = compileToClassFile(classToBuild, scriptCode);
                try
                {
                    java.lang.reflect.Constructor constructor = outClass.getConstructor();
                    // Assumes the compiled class has a public no-argument constructor and
                    // implements Callable.
                    script = (Callable)constructor.newInstance();
                }
                catch(Exception ex)
                {
                    // A failed compile yields a null class, which ends up here and also produces a
                    // null result.
                    CLogger.logSevere(ex.toString());
                }
                break;
            default:
                script = this.jsContext.compileString(scriptCode, classToBuild, 0, null);
                break;
        }
        return (Callable)script;
    }

    private Class compileToClassFile(String className, String code)
    {
        // The cache directory must be verified before the class loader writes generated classes
        // into it.
        CRulesClassLoader.verifyCacheDir();
        ToolErrorReporter reporter = new ToolErrorReporter(true);
        CompilerEnvirons compilerEnv = new CompilerEnvirons();
        compilerEnv.setErrorReporter(reporter);
        compilerEnv.setGenerateDebugInfo(false);
        compilerEnv.setGeneratingSource(true);
        compilerEnv.setLanguageVersion(Context.VERSION_DEFAULT);
        compilerEnv.setOptimizationLevel(0);
        ClassCompiler classCompiler = new ClassCompiler(compilerEnv);
        // The class and source names share the generated package prefix; the result alternates
        // name and bytecode, so its length is twice the class count.
        Object[] output = classCompiler.compileToClassFiles(
			code, CRulesClassLoader.getGeneratedPackageName() + "."+ className,
			1,
					CRulesClassLoader.getGeneratedPackageName() + "."+ className);
        // For example, output of length 4 holds two classes, with names at 0 and 2 and bytes at 1
        // and 3.
        int classCount = output.length / 2;
        String[] names = new String[classCount];
        byte[][] data = new byte[classCount][];
        for (int i = 0; i < classCount; i++)
        {
            names[i] = (String)output[2 * i];
            data[i] = (byte[])output[2 * i + 1];
        }
        
        // Serialises reload and load across all instances so two threads cannot reload the loader
        // while another saves into it.
        synchronized(CJSCompiler.class)
		{
			try
			{
				// A rule class already loaded cannot be redefined in the same loader, so the
				// loader is replaced before the new bytes are loaded.
				if (CRuleContext.getCacheManagerInstance().getClassLoaderInstance().isRuleLoaded(className))
					CRuleContext.getCacheManagerInstance().reloadClassLoader();
				// Only the first class is loaded here; other classes produced by the compile are
				// not loaded.
				return CRuleContext.getCacheManagerInstance().getClassLoaderInstance().saveAndLoadClass(names[0], data[0]);
			}
			catch(Exception ex)
			{
				// Any failure while saving or loading becomes a null return with nothing logged.
				return null;
			}
		}	       
    }
}
