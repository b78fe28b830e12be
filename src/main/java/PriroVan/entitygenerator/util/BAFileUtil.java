/*
 * Static helpers for file work: writing text files, copying, recursive deletion, and collecting
 * compiled classes into a map from fully qualified class name to bytes. Text is written in the
 * platform default charset. loadFile and saveOutputStream close the streams they receive, so
 * callers should pass only streams they have finished with. Deletion and directory creation report
 * failure through a boolean result instead of an exception.
 */
package PriroVan.entitygenerator.util;

import PriroVan.Util.PriroVanLoader;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

public class BAFileUtil {
    
    public static void create(String filePath, String content) throws IOException {
        
        FileOutputStream fos = new FileOutputStream(filePath);
        saveOutputStream(fos, content);
        // saveOutputStream has already closed fos through its writers, so this second close has no
        // further effect.
        fos.close();
    }
    
    public static boolean exists(String path) {
        
        return new File(path).exists();
    }
    
    public static boolean delete(String path, String filePath) {
        
        // The two parts are joined by plain concatenation, so path must end with a separator:
        // "out/" and "A.java" give "out/A.java".
        return (new File(path + filePath)).delete();
    }
    
    public static boolean deleteDir(String dirPath) {
        
        File dir = new File(dirPath);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                // Children are deleted depth first, and the first failure returns false at once,
                // leaving the remaining entries in place.
                boolean success = deleteDir(dir + File.separator + children[i]);
                if (!success) {
                    return false;
                }
            }
        }
        // Also reached for plain files and for directories just emptied; File.delete returns false
        // when the path does not exist.
        return dir.delete();
    }
    
    public static boolean createDirectory(String path) {
        
        // mkdirs also creates missing parents, and it returns false when the directory already
        // exists.
        return new File(path).mkdirs();
    }
    
    public static String[] getDirectoryFileNames(String path) {
        
        return new File(path).list();
    }
    
    public static void saveOutputStream(OutputStream out, String text) throws IOException {
        
        OutputStreamWriter osw =  new OutputStreamWriter(out);
        BufferedWriter bos = new BufferedWriter(osw);
        bos.write(text);
        bos.close();
        osw.close();
    }
    
    public static byte[] loadFile(InputStream in) throws IOException	{
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // The stream is read in 1024-byte chunks until read returns -1, so the whole content is
        // held in memory.
        while ((len = in.read(buffer, 0, buffer.length))!= -1) {
            baos.write(buffer, 0, len);
        }
        baos.flush();
        byte[] ret= baos.toByteArray();
        
        baos.close();
        // The input is closed here, which is why copyFile never closes its own FileInputStream.
        in.close();
        
        return ret;
    }
    
    public static void copyFile(String filePathOrigin, String filePathDest) throws IOException {
        
        FileOutputStream  fos = new FileOutputStream(filePathDest);
        fos.write(loadFile(new FileInputStream(filePathOrigin)));
        fos.flush();
        fos.close();
    }
    
    public static Map<String, byte[]> getClassesToLoad(String dir, String packageName) {
        
        try {
            File fdir= new File(dir);
            File[] files = fdir.listFiles();
            HashMap<String, byte[]> classes= new HashMap<String, byte[]>();
            // dir must be an existing directory, because listFiles returns null otherwise and this
            // loop then throws NullPointerException.
            for (File file : files) {
                if (file.isDirectory()) {
                    // Each subdirectory adds one package segment: with packageName "a" and
                    // subdirectory "b", classes inside are named "a.b.X". A null or empty
                    // packageName makes the directory name the first segment.
                    String newPackageName= file.getName();
                    
                    if( packageName != null && packageName.length()> 0)	{
                        newPackageName = packageName + "." + newPackageName;
                    }
                    
                    classes.putAll(
                            getClassesToLoad(file.getAbsolutePath(),
                                    newPackageName));
                } else if (file.getName().endsWith(".class")) {
                    byte[] data= PriroVanLoader.loadFile(file);
                    String className= file.getName();
                    // The name is cut at its last dot, so "Foo$1.class" becomes "Foo$1".
                    className= className.substring(0, className.lastIndexOf("."));
                    
                    if(packageName != null && packageName.length()> 0)	{
                        className = packageName + "." + className;
                    }
                    
                    classes.put(className, data);
                }
            }
            
            return classes;
        } catch(FileNotFoundException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        }
        // On an I/O failure the trace is printed and null is returned in place of a partial map,
        // so callers must check for null.
        return null;
    }
    
    
    public static String getCurrentDirectory() {
        
        try {
            // A separator is appended, so callers can add a file name directly; for example
            // "/work" becomes "/work/".
            return new File(".").getCanonicalPath() + File.separator;
        } catch (IOException ex) {
            throw new RuntimeException("Error getting the current directory path.", ex);
        }
    }
}
