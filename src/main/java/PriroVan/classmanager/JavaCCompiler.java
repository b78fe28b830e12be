/*
 * Compiles by running the external javac command, treating any standard error text containing the
 * word error as failure. The command is built from destdir, classpath, a fixed -source 1.4 and
 * either the single file or the files addJavaFiles adds for a directory.
 */
package PriroVan.classmanager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * Compiler using the external javac command.
 *
 */
public class JavaCCompiler extends AbstractCompiler {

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
            
            // Builds, for example, "javac  -d out -classpath lib -source 1.4 Foo.java";
            // exec(String) splits this on whitespace, so a path containing spaces becomes separate
            // arguments.
            StringBuffer source = new StringBuffer();
            source.append("javac ");
            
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
            
            Process compile = Runtime.getRuntime().exec(source.toString());
            
            
            InputStream errFile = compile.getErrorStream();
            
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer2 = new byte[1024];
            int count = 0;
            
            // Drains stderr until read returns -1, looping on zero-byte reads; reading to the end
            // also waits for javac to close its error stream.
            do {
                count = errFile.read(buffer2);
                if (count > 0) {
                    baos.write(buffer2, 0, count);
                } 
                
            } while (count >= 0);
            
            // The exit code is not checked; success is judged only by this text.
            if (baos.toString().indexOf("error") != -1) {
                throw new CompileException(baos.toString());
                
            }
            
            
            
        } catch(Exception e) {
            // Every failure, including the CompileException thrown above, is rewrapped here with
            // this message and the original as cause.
            throw new CompileException("Error compiling report java source file : " + sourceFile, e);
        }
    }
}
