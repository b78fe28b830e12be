package PriroVan.classmanager;

import PriroVan.Util.PriroVanLoader;
import PriroVan.Util.ZipUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>
 * This class implements the Classloader of the application, loading the PriroVan Rules and PriroVan Entities classes that
 * are used in the workflow behaviour.
 */
public class BizClassLoader extends ClassLoader {

	/**
	 * This cache is static and keyed only by class name, so a later class with the same name
	 * replaces the earlier one for every loader.
	 */
	private static Hashtable loadedClasses;

	private static Collection classpath;
	private static Hashtable classLoaders;
	static {
		if (loadedClasses == null)
			loadedClasses = new Hashtable();
		classLoaders = new Hashtable();
	}

	public BizClassLoader() {
		super();
	}

	protected BizClassLoader(ClassLoader parent) {
		super(parent);
	}

	public static synchronized Class loadClassForName(String className) throws ClassNotFoundException {

		Class clazz = null;
		// Cached classes are checked before the system and local loaders are tried.
		if (getLoadedClasses(className) != null)
			return (Class) getLoadedClasses(className);
		
		try {
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e) {
		} 
		if (clazz == null) {
			//If class not found with system classloader try local classloader
			clazz = Class.forName(className , true, BizClassLoader.class.getClassLoader());
		}
		
		return clazz;
	}

	/**
	 * Method to load a class from a classFile. This is useful if we want to compile an run on the fly.for compile o
	 * course you need a tool that compile the sources as: javax.tools
	 * 
	 * @throws IOException
	 */
	public static synchronized Class loadClassFromFile(String className, File file) throws IOException {
		byte[] bytes = PriroVanLoader.loadFile(file);
		return loadClassFromBytes(className, bytes);
	}
	
	/**
	 * Method to load a class from a byteArray. Class name can be null.
	 * 
	 * @throws IOException
	 */
	public static synchronized Class loadClassFromBytes(String className, byte[] bytecodes) throws IOException {

		Class clazz = null;

		try {
			// Loaders are tried in order: one built on the context class loader first, then one
			// built on the loader of this class.
			clazz = getInstance(Thread.currentThread().getContextClassLoader()).loadClass( className , bytecodes);
		} catch(NoClassDefFoundError e) {
			e.printStackTrace();
		}
		
		if (clazz == null) {
			clazz = getInstance(BizClassLoader.class.getClassLoader()).loadClass( className , bytecodes);
		}
		if(clazz !=null)
			addLoaded(clazz);
		return clazz;
	}

	protected synchronized Class loadClass(String className, File file) throws IOException {
		Class clazz = null;

		FileInputStream fis = null;
		ByteArrayOutputStream baos = null;
		byte[] bytecodes = new byte[10000];
		int ln = 0;
		try {
			fis = new FileInputStream(file);
			baos = new ByteArrayOutputStream();
			while ((ln = fis.read(bytecodes)) > 0) {
				baos.write(bytecodes, 0, ln);
			}
			baos.flush();
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		bytecodes = baos.toByteArray();
		clazz = defineClass(className, bytecodes, 0, bytecodes.length);

		return clazz;
	}

	protected synchronized Class loadClass(String className, byte[] bytecodes) throws IOException {
		Class clazz = null;
		
		clazz = defineClass(className, bytecodes, 0, bytecodes.length);
		// Resolving here makes missing dependencies show up now as NoClassDefFoundError, which
		// loadJarFile uses to reorder classes.
		resolveClass(clazz);
		return clazz;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.ClassLoader#findClass(java.lang.String)
	 */
	@Override
	protected synchronized Class findClass(String name) throws ClassNotFoundException {
		
		Class clazz = (Class) getLoadedClasses(name);
		if (clazz != null)
			return clazz;

		try {
			// The classpath set by loadJarFile is tried before the parent delegation in
			// ClassLoader.
			return ClasspathLoader .getInstance(this, classpath).getFromClasspath(name);
		} catch (ClassNotFoundException e) {
			clazz = super.findClass(name);
			addLoaded(clazz);

			return clazz;
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.ClassLoader#loadClass(java.lang.String, boolean)
	 */
	@Override
	protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
		
		Class clazz = (Class) getLoadedClasses(name);
		if (clazz != null)
			return clazz;

		try {
			return ClasspathLoader .getInstance(this, classpath).getFromClasspath(name);
		} catch (ClassNotFoundException e) {
			clazz = super.loadClass(name, resolve);
			addLoaded(clazz);
			return clazz;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.ClassLoader#loadClass(java.lang.String)
	 */
	@Override
	public synchronized Class loadClass(String name) throws ClassNotFoundException {
		Class clazz;
		try {
			// First, let the normal classloader try to get it.
			clazz = Class.forName(name);
			return clazz;
			
		} catch (ClassNotFoundException ex) {
			
			clazz = (Class) getLoadedClasses(name);
			if (clazz != null)
				return clazz;

			try {
				return ClasspathLoader .getInstance(this, classpath).getFromClasspath(name);
			} catch (ClassNotFoundException e) {
				clazz = super.loadClass(name);
				addLoaded(clazz);
				return clazz;
			}
		}
	}

	public static synchronized  BizClassLoader getInstance(ClassLoader parent) {

		// Loaders are keyed by the hash code of the parent, so two parents with the same hash
		// would share one loader.
		if (classLoaders.get(parent.hashCode()) != null)
			return (BizClassLoader) classLoaders.get(parent.hashCode());

		BizClassLoader bizClassLoader = new BizClassLoader(parent);
		classLoaders.put(parent.hashCode(), bizClassLoader);
		return bizClassLoader;
	}
	
	public static synchronized Class[] loadJarFile(File jar, Collection classpath) throws IOException, ClassNotFoundException {

		Hashtable files = ZipUtil.unzip(jar);

		Vector depClasses = new Vector();

		Enumeration enm = files.keys();

		while (enm.hasMoreElements()) {
			Object key = enm.nextElement();
			if (key.toString().endsWith(".class")) {
				byte[] bclass = (byte[]) files.get(key);
				depClasses.add(bclass);
			}
		}

		// This static classpath is seen by every loader for later lookups.
		BizClassLoader.classpath = classpath;
		
		Vector clazzloaded = new Vector();
		Vector errorClasses = new Vector();
		// Classes come out of the zip in no set order; a class that fails because of a missing
		// dependency goes to the back of the queue. In this version a second failure of the same
		// class, with no other class loaded in between, ends the load.
		while (depClasses.size() > 0) {
			
			byte[] bclass = (byte[]) depClasses.get(0);
			 
			try {
				Class cls = loadClassFromBytes(null, bclass);
				clazzloaded.add(cls);
				depClasses.remove(bclass);
				errorClasses.clear();
			} catch (NoClassDefFoundError e) {
				// retry a failing class once after the others, then give up
				if(!errorClasses.contains(bclass)){
					errorClasses.add(bclass);
					depClasses.remove(bclass);
					depClasses.add(bclass);
				}
				else
					throw new ClassNotFoundException(e.getMessage(), e);
			}
		}
		
		return (Class[]) clazzloaded.toArray(new Class[0]);
	}
	
	public static synchronized Class[] loadJarFile(byte[] jar, Collection classpath) throws IOException {

		Hashtable files = ZipUtil.unzip(jar);

		Vector depClasses = new Vector();

		Enumeration enm = files.keys();

		while (enm.hasMoreElements()) {
			Object key = enm.nextElement();
			if (key.toString().endsWith(".class")) {
				byte[] bclass = (byte[]) files.get(key);
				depClasses.add(bclass);
			}
		}

		BizClassLoader.classpath = classpath;
		
		Vector clazzloaded = new Vector();
		Vector errorClasses = new Vector();
		// In this version a class that fails again with no other class loaded in between ends the load, and classes that
		// raise IllegalAccessError are dropped silently.
		while (depClasses.size() > 0) {
			
			byte[] bclass = (byte[]) depClasses.get(0);
			 
			try {
				Class cls = loadClassFromBytes(null, bclass);
				// The class was already added to the cache by loadClassFromBytes, so this returns
				// the class just loaded.
				Class previous = (Class)getLoadedClasses(cls.getName());
				if(previous!=null)
					clazzloaded.remove(previous);
				clazzloaded.add(cls);
				depClasses.remove(bclass);
				errorClasses.clear();
			} catch (NoClassDefFoundError e) {
				if (errorClasses.contains(bclass))
					throw e;
				errorClasses.add(bclass);
				depClasses.remove(bclass);
				depClasses.add(bclass);
			}catch (IllegalAccessError e) {
				depClasses.remove(bclass);
			}
		}
		
		return (Class[]) clazzloaded.toArray(new Class[0]);
	}

	public static synchronized void addLoaded(Class clazz){
		loadedClasses.put(clazz.getName(), clazz);
	}
	private static Object getLoadedClasses(String className){
		return loadedClasses.get(className);
	}
	
	public static void cleanLoadedClasses(){
		loadedClasses.clear();
	}
}
