package PriroVan.entitygenerator.util;

import PriroVan.classmanager.CompileException;
import PriroVan.classmanager.DefaultCompiler;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Compila clases java
 *
 */
public class BACompilerUtil{

    /**
     * Path en el cual se encuentran los classes java para compilar
     */
    private String srcDirectory;
    
    /**
     * Path en el cual se almacenan los .class generados
     */
    private String destDir;
    
    /**
     * Nombre del .jar en que se almacenan las clases compiladas
     */
    private String destJarName;
    
    /**
     * Classpath para utilizar en la compilacion
     */
    private String classpath;
    
    /**
     * Opciones utilizadas para la compilacion
     */
    private List<String> options;    
    
    /**
     * Options stay null unless the five-argument constructor is used, and null is what reaches the
     * compiler then.
     */
    public BACompilerUtil(String destDir, String srcDirectory,String jarName, String classpath){
          
        this.srcDirectory = srcDirectory;
        this.destDir = destDir;
        destJarName = jarName;
        this.classpath = classpath;
        
    }
    public BACompilerUtil(String destDir, String srcDirectory,String jarName, String classpath, List<String> options){
        
        this(destDir, srcDirectory, jarName, classpath);
        this.options = options;
        
    }
    
    /**
     * Compilacion respectiva sobre los archivos java.
     * @throws CompileException
     * @throws IOException
     */
    public void compile() throws CompileException, IOException{
        // The directory holding the compiled classes also receives the jar, because createJarFile
        // writes into the directory it scans.
        File file = new File(srcDirectory);
        // Old class files and jars are removed from the source directory first.
        dropClassFiles(file);
        
        DefaultCompiler compiler = DefaultCompiler.getInstance();
        compiler.compile(file, classpath, destDir, options);
        
        // Crea el jar con las clases compiladas
        File classesDir = destDir != null ? new File(destDir) : file;
        BAZipUtil.createJarFile(classesDir, destJarName, ".class");
    }
    
    /**
     * Elimina todos los .class y .jar que se encuentren en un directorio
     * @param file
     */
    private void dropClassFiles(File file){
        // Deletes .class and .jar files recursively, and removes subdirectories that end up empty.
        // Other files are kept.
        if (file.isDirectory()){
            File list[] = file.listFiles();
            
            for (int x = 0; x < list.length; x++){
                if (list[x].isDirectory()){
                    dropClassFiles(list[x]);
                    // The directory is deleted here first, and the extension check below then sees
                    // a path with no matching suffix.
                    if (list[x].listFiles().length == 0){
                        list[x].delete();
                    }
                }
                
                if (list[x].getAbsolutePath().endsWith(".class") ||
                        list[x].getAbsolutePath().endsWith(".jar"))
                    list[x].delete();
            }
        }
    }
}
