/*
 * Compiles by calling the compile(String[]) method of com.sun.tools.javac.Main through reflection,
 * so that class need only be present at run time. It builds the same argument string as the
 * external javac variant, minus the program name, splits it into an array with getSourceAsArray,
 * and treats a non-zero return as failure.
 */
package PriroVan.classmanager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Compiler invoking com.sun.tools.javac.Main through reflection.
 * 
 */
public class Jdk13Compiler extends AbstractCompiler {

    /** Constant for compiler success result. */
    private static final int MODERN_COMPILER_SUCCESS = 0;

    /**
     * Compiles a Java source file.
     * 
     * @param sourceFile Java source file
     * @throws CompileException if a compilation error occurs
     */
    public void compile(File sourceFile, String classpath, String destdir) throws CompileException {
        this.compile(sourceFile, classpath, destdir, null);
    }
    
    public void compile(File sourceFile, String classpath, String destdir, List<String> options) throws CompileException {
        
        try {
            
            // No program name here: the arguments go straight to the compiler method.
            StringBuffer source = new StringBuffer();
            
            if (destdir != null) {
                source.append(" -d " + destdir);
            }
            
            if (classpath != null && classpath.length() > 0) {
                source.append(" -classpath " + classpath);
            }
            source.append(" -source 1.4");
            
            if (sourceFile.isDirectory()) {
                this.addJavaFiles(source, sourceFile);
            }
            else {
                source.append(" " + sourceFile.getPath());
            }
            
            String[] arrsource = this.getSourceAsArray(source.toString()); 
            
            Class clazz = BizClassLoader.loadClassForName("com.sun.tools.javac.Main");

            Object compiler = clazz.newInstance();
            Method compileMethod = clazz.getMethod("compile", new Class[] {String[].class});
            // The reflective call returns a boxed Integer. Any reflection failure, and the
            // CompileException thrown below, is rewrapped by the catch with the original as cause.
            int result = ((Integer) compileMethod.invoke(compiler, new Object[] {arrsource})).intValue();
            if (result != 0) {
                throw new CompileException("Error compiling report java source file : " + sourceFile);
            }
        } catch(Exception e) {
            throw new CompileException("Error compiling report java source file : " + sourceFile, e);
        }
    }
    /**
     * Splits on spaces, skipping the empty token from the leading space: " -d out -source 1.4
     * Foo.java" gives [-d, out, -source, 1.4, Foo.java]. A path containing a space would split
     * into two arguments.
     */
    private String[] getSourceAsArray(String source) {

        StringTokenizer token = new StringTokenizer(source.toString(), " ");
        Vector result = new Vector();
        
        while (token.hasMoreTokens()) {
            result.add(token.nextElement());
        }
        return (String[]) result.toArray(new String[0]);
    }
}
