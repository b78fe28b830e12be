/*
 * Compiles a Java source file or directory with whichever compiler the runtime offers, then
 * returns the compiled class bytes. getInstance hands out one lazily created Interno; its compile
 * picks an AbstractCompiler in getCompiler, runs it, then reads the class file that getClassFile
 * derives from the source path. A directory is compiled but yields null, since no single class
 * file stands for it.
 */
package PriroVan.classmanager;

import PriroVan.Util.PriroVanLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * Default compiler.
 */
public abstract class DefaultCompiler { 
    
    private static DefaultCompiler instance;
    
    public static DefaultCompiler getInstance() {
        if (instance == null) {
            instance = new Interno();
        }
        return instance;
    }
    
    public abstract byte[] compile(File sourceFile, String classpath, String destdir) throws CompileException;

    public abstract byte[] compile(File sourceFile, String classpath, String destdir, List<String> options) throws CompileException;
    
    static class Interno extends DefaultCompiler {

        /**
         * Compiles a Java source file.
         * 
         * @param sourceFile Java source file
         * @throws CompileException if a compilation error occurs
         */
        public byte[] compile(File sourceFile, String classpath, String destdir) throws CompileException {
            // Passes null options through to the four-argument form.
            return this.compile(sourceFile, classpath, destdir, null);
        }

        public byte[] compile(File sourceFile, String classpath, String destdir, List<String> options) throws CompileException {
            
            byte[] toRet = null;
            
            AbstractCompiler jrCompiler = this.getCompiler();

            // Compilation runs before the existence check below, so a compiler failure surfaces
            // first, and its CompileException propagates unchanged.
            jrCompiler.compile(sourceFile, classpath, destdir, options);

            try {
                if (!sourceFile.exists()) {
                    throw new CompileException("Source files do not exist." + sourceFile);
                }

                if (sourceFile.isDirectory()) {
                    return null;
                }
                
                // The class file is looked for beside the source whatever destdir says, so bytes
                // are found only when the compiler writes next to the source.
                File classFile = getClassFile(sourceFile);

                toRet = PriroVanLoader.loadFile(classFile);
                
            } catch (FileNotFoundException e) {
                // getClassFile's FileNotFoundException lands here, for a path without the .java
                // extension or with no class file.
                throw new CompileException("The source file was not found for: " + sourceFile);
            } catch (IOException e) {
                throw new CompileException("An error ocurred while was reading the class file: " + sourceFile);
            }
            return toRet;
        }

        /**
         * Prefers the javax.tools API, then the reflective com.sun.tools.javac.Main compiler, then
         * the external javac command. A choice counts only if BizClassLoader.loadClassForName
         * finds its class; any exception from the probe or the constructor moves on to the next
         * choice.
         */
        private AbstractCompiler getCompiler() {

            AbstractCompiler jrCompiler = null;

            try {
                BizClassLoader.loadClassForName("javax.tools.JavaCompiler");
                jrCompiler = new APICompiler();
            } catch (Exception e) {
            }

            if (jrCompiler == null) {
                try {
                    BizClassLoader.loadClassForName("com.sun.tools.javac.Main");
                    jrCompiler = new Jdk13Compiler();
                } catch (Exception e) {
                }
            }

            if (jrCompiler == null) {
                jrCompiler = new JavaCCompiler();
            }
            
            return jrCompiler;
        }

    }

    /**
     * Return the corresponding class compiled file.
     * 
     * @param sourceFile java file
     * @return the class compiled
     * @throws FileNotFoundException if the class compiled was not found
     */
    protected static File getClassFile(File sourceFile) throws FileNotFoundException {
        // Swaps the extension, so src/Foo.java becomes src/Foo.class. The check ignores case, so
        // Foo.JAVA also passes and becomes Foo.class, because only the last five characters are
        // cut.
        String classFile = sourceFile.getPath();
        
        //Correct extension
        if (!classFile.toLowerCase().endsWith(".java"))
        {
            throw new FileNotFoundException("The file hasn't the .java extension. File: " + sourceFile);
        }

        classFile = classFile.substring(0, classFile.length() - ".java".length());
        classFile += ".class";
        
        File fResultado = new File(classFile);
        
        if (!fResultado.exists()) {
            throw new FileNotFoundException("The file hasn't the .java extension. File: " + sourceFile);
        }
        
        return fResultado;
    }
    
    
}
