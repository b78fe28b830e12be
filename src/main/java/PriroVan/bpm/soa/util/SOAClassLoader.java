/*
 * Records, as the loader is built, the dotted names of the classes found under its URLs so that
 * getLoadedClasses can load them all later. Each constructor calls init, which sends every URL to
 * loadURL; folders are walked recursively and jar archives are unzipped. The loadFile overloads
 * then turn each relative path into a dotted name in classesLoaded. getLoadedClasses only reads
 * that list, so it must run after construction.
 */
package PriroVan.bpm.soa.util;

import PriroVan.PAL.Util.CommonUtil;
import PriroVan.Util.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLStreamHandlerFactory;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Cargador de clases para procesos soa. Cubre los casos de jar, carpeta y
 * file system.
 *
 */
public class SOAClassLoader extends URLClassLoader {

    public SOAClassLoader(URL[] urls, ClassLoader parent, URLStreamHandlerFactory factory) {
        super(urls, parent, factory);
        init();
    }

    public SOAClassLoader(URL[] urls) {
        super(urls);
        init();
    }

    public SOAClassLoader(URL[] urls, ClassLoader parent) {
        super(urls, parent);
        init();
    }

    /**
     * Dotted class names such as "a.b.C", kept in the order found; a name found twice is stored
     * twice.
     */
    private ArrayList<String> classesLoaded;

    /**
     * Inicializa el classloader.
     */
    private void init() {
        classesLoaded = new ArrayList<String>();
        // One IOException stops the scan of the remaining URLs and is only logged, so the loader
        // is still built with the names gathered so far.
        try {
            for (URL url : this.getURLs()) {
                loadURL(url);
            }
        } catch (IOException ex) {
            Logger.getLogger(SOAClassLoader.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void loadURL(URL url) throws IOException {
        File file = null;
        try {
            file = new File(url.toURI());
        } catch (URISyntaxException e) {
            // La URL no es un URI valido; se usa la ruta directamente.
            file = new File(url.getPath());
        }
        // A plain file that is neither ".class" nor ".jar" adds nothing.
        if (file.isDirectory()) {
            loadDir(file, file);
        } else {
            loadFile(file, file);
        }
    }

    private void loadDir(File rootDir, File dirFile) throws IOException {

        File[] listFiles = dirFile.listFiles();

        for (File file : listFiles) {
            if (file.isDirectory()) {
                // rootDir is passed down unchanged so every name stays relative to the URL's top
                // folder.
                loadDir(rootDir, file);
            } else {
                loadFile(rootDir, file);
            }
        }

    }

    private void loadJar(File file) throws IOException {
        // Entry names from the archive are used as class names, so both File.separator and the
        // forward slashes used in archives are turned into dots.
        Hashtable files = ZipUtil.unzip(file);

        Enumeration enm = files.keys();

        while (enm.hasMoreElements()) {
            String key = (String) enm.nextElement();
            loadFile(key);
        }

    }

    private void loadFile(File rootDir, File file) throws IOException {

        if (file.getName().endsWith(".class")) {
            // Both paths are made canonical so the root is a real prefix of the file path before
            // loadFile(String, String) strips it.
            loadFile(rootDir.getCanonicalPath(), file.getCanonicalPath());
        } else //cargar todo los jar
        if (file.getName().endsWith(".jar")) {
            loadJar(file);
        }
    }

    private void loadFile(String rootDir, String file) {
        // Drops the root and its separator, e.g. root "/r" and file "/r/a/B.class" give
        // "a/B.class".
        file = file.substring(rootDir.length() + 1);
        loadFile(file);
    }

    private void loadFile(String file) {
        if (file.endsWith(".class")) {
            // Removes the six characters of ".class", so "a/B.class" becomes "a/B" and later
            // "a.B".
            file = file.substring(0, file.length() - 6);
            if (file.endsWith("module-info") || file.endsWith("package-info")) {
                return;
            }
            file = CommonUtil.replaceAll(file, File.separator, ".");
            file = CommonUtil.replaceAll(file, "/", ".");
            classesLoaded.add(file);
        }
    }

    public Class[] getLoadedClasses() {
        ArrayList<Class> res = new ArrayList<Class>(classesLoaded.size());
        for (String name : classesLoaded) {
            try {
                Class clazz = loadClass(name);
                res.add(clazz);
            } catch (ClassNotFoundException ex) {
                // One name that cannot be loaded makes the whole call fail, so no partial array is
                // returned.
                throw new RuntimeException(ex);
            }
        }
        return res.toArray(new Class[0]);
    }

}
