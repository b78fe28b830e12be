package PriroVan.Util;

import PriroVan.classmanager.BizClassLoader;

import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * a classloader that produces classes from the classpath.
 * It simulates a classpath loader similar to the command line tool
 *
 * Singleton pattern.
 *
 */
public class ClasspathLoader extends ClassLoader {
	/**
	 * Created once; later getInstance arguments are ignored.
	 */
	private static ClasspathLoader instance;
	
	/**
	 * Holds raw jar byte arrays; each jar is removed once it has been unzipped into the cache.
	 */
	private Collection classpath;
	/**
	 * Static cache mapping each jar's bytes to its entries, keyed by array identity.
	 */
	private static Hashtable unzippedClasspath;
	
	/**
	 * Checked before any lookup, but this class never adds to it, so cache hits depend on other
	 * code filling it.
	 */
	private static Hashtable loadedClasses = new Hashtable();
	
	
   /** constructor.
    * @param parent parent classloader in the current context
    * @param classpath collection of jar contents to load
    */
	protected ClasspathLoader(ClassLoader parent, Collection classpath) {
        super(parent);
		this.classpath = classpath;
    }

	public static synchronized ClasspathLoader getInstance(ClassLoader parent, Collection classpath) {
		if (instance == null) {
			instance = new ClasspathLoader(parent, classpath);
		}

		return instance;
	}

   /**
    * Looks up the class in the cache first, then through the class loaders.
    * @param className name of the classe to load
    * @return the class
   *
   * @throws ClassNotFoundException if the class could not be found.
   */
	public synchronized Class loadClassForName(String className) throws ClassNotFoundException {
		Class clazz = null;
		
		// if found in loaded classes, return it
		if (loadedClasses.get(className) != null)
			return (Class) loadedClasses.get(className);
		
		// Method 1: Returns to original class loader
		try{
			// The context loader is tried first; a miss falls through silently to this class's own
			// loader.
			clazz = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
		} catch (ClassNotFoundException cfn){
			;
		}
		
		// Method 2
		if (clazz == null) {
			// Failure here propagates as ClassNotFoundException.
			clazz = Class.forName(className, true, ClasspathLoader.class.getClassLoader());
		}

		return clazz;
	}
	
   /**
    * loads a new class from the given byte array of class.
    *
    * @param className class name to load
    * @param bytecodes byte array containing the class
    * @return the class
    */
   protected synchronized Class loadClass(String className, byte[] bytecodes) throws IOException {
		Class clazz = null;
		// The array must hold a complete class file; its full length is used.
		clazz = defineClass(className, bytecodes, 0, bytecodes.length);
		resolveClass(clazz);
		return clazz;
   }

   /**
    * Looks up the class in the cache, then in the classpath.
    *
    * @param name name of the class to load
    * @return the class
   *
   * @throws ClassNotFoundException if the class could not be found.
    */
   @Override
   protected synchronized Class findClass(String name) throws ClassNotFoundException {
	   	if (loadedClasses.containsKey(name)) {
   			return (Class) loadedClasses.get(name); 
   		}
   	   	
		else {
			return getFromClasspath(name);
		}

   }

   /**
    * Looks up the class in the cache, then in the classpath.
    *
    * @param name name of the class to load
    * @param resolve not used
    * @return the class
   *
   * @throws ClassNotFoundException if the class could not be found.
    */
	@Override
	protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
		// Classes are looked up in the jars first; the resolve flag is only passed on when the
		// lookup falls back to the parent loader.
		if (loadedClasses.containsKey(name)) {
			return (Class) loadedClasses.get(name);
		}
		else{
			try {
				return getFromClasspath(name);
			} catch (ClassNotFoundException cnfe) {
				return super.loadClass(name, resolve);
			}
		}
		
	}
	
   /**
    * Looks up the class in the cache, then in the classpath.
    *
    * @param name name of the class to load
    * @return the class
    *
    * @throws ClassNotFoundException if the class could not be found.
    */
   @Override
   public synchronized Class loadClass(String name) throws ClassNotFoundException {
	   return loadClass(name, false);
   }	
		
	public synchronized Class getFromClasspath(String name) throws ClassNotFoundException {
		try {
			if (classpath == null)
				throw new ClassNotFoundException(name);
			
			if (unzippedClasspath == null)
				unzippedClasspath = new Hashtable();
			
			// A class name maps to an entry path such as a/b/C.class; the backslash form is also
			// tried for jars built on Windows.
			String filename = name.replace('.', '/') + ".class";

			// Jars that are already unzipped are searched before any new jar is unzipped.
			for (Iterator iter = unzippedClasspath.values().iterator(); iter.hasNext(); ) {
				Hashtable files = (Hashtable) iter.next();
				
				if (files.containsKey(filename)) {
					Class clazz = BizClassLoader.loadClassFromBytes(name, (byte[])files.get(filename)); 
					BizClassLoader.addLoaded(clazz);
					return clazz;
				} else if (files.containsKey(filename.replace('/', '\\'))) {
					Class clazz = BizClassLoader.loadClassFromBytes(name, (byte[])files.get(filename.replace('/', '\\'))); 
					BizClassLoader.addLoaded(clazz);
					return clazz;
				}
			}

			// Jars are unzipped one at a time until a match is found, so each jar is unpacked at
			// most once across all calls.
			for (; classpath.size() > 0; ) {
				byte[] jar = (byte[]) classpath.iterator().next();
				Hashtable files = ZipUtil.unzip(jar);

				// keep unzipped classpath to speed up future searches
				if (!unzippedClasspath.containsKey(jar)) {
					unzippedClasspath.put(jar, files);
					classpath.remove(jar);
				}

				// check for filename in this jar file
				if (files.containsKey(filename)) {
					Class clazz = BizClassLoader.loadClassFromBytes(name, (byte[])files.get(filename)); 
					BizClassLoader.addLoaded(clazz);
					return clazz;
				} else if (files.containsKey(filename.replace('/', '\\'))) {
					Class clazz = BizClassLoader.loadClassFromBytes(name, (byte[])files.get(filename.replace('/', '\\'))); 
					BizClassLoader.addLoaded(clazz);
					return clazz;
				}
			}
		} catch (IOException ioe) {
			// The IOException message becomes the ClassNotFoundException message, not the class
			// name.
			throw new ClassNotFoundException(ioe.getMessage());
		}
		throw new ClassNotFoundException(name);
	}	
}
