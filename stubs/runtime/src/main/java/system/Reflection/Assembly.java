// Replacement for .NET System.Reflection.Assembly (here: a jar or class folder with its class loader): the members this application calls.
package system.Reflection;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * An assembly is the code source (jar file or class folder) of a class, loaded by a class loader.
 * Its simple name is the assembly name the converted classes record in their AN_iNET constant
 * (a lower-case dotted name), else the jar's file name without extension. LoadFrom opens a jar or class
 * folder with its own class loader, whose parent is the application's.
 */
public class Assembly {
    private static final ConcurrentHashMap<String, Assembly> LOADED = new ConcurrentHashMap<>();

    private final String name;
    private final File location;
    private final ClassLoader loader;
    private final String version;

    Assembly(String name, File location, ClassLoader loader, String version) {
        this.name = name;
        this.location = location;
        this.loader = loader;
        this.version = version == null ? "1.0.0.0" : version;
    }

    /** The assembly of the class (the converted form of GetExecutingAssembly takes the calling class). */
    public static Assembly GetExecutingAssembly(Class<?> c) {
        if (c == null) throw new system.ArgumentNullException("type");
        File loc = codeSource(c);
        String version = c.getPackage() != null ? c.getPackage().getImplementationVersion() : null;
        return new Assembly(assemblyName(c, loc), loc, c.getClassLoader(), version);
    }

    /** The assembly of the method that called the method calling this. */
    public static Assembly GetCallingAssembly() {
        List<Class<?>> frames = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                .walk(s -> s.limit(3).map(StackWalker.StackFrame::getDeclaringClass).collect(java.util.stream.Collectors.toList()));
        Class<?> c = frames.size() > 2 ? frames.get(2) : frames.get(frames.size() - 1);
        return GetExecutingAssembly(c);
    }

    /** Opens the jar or class folder at the path (a missing file is a FileNotFoundException). */
    public static Assembly LoadFrom(String assemblyFile) {
        if (assemblyFile == null) throw new system.ArgumentNullException("assemblyFile");
        File f = new File(assemblyFile.replace('\\', File.separatorChar));
        if (!f.exists()) throw new system.IO.FileNotFoundException("Could not load file or assembly '" + assemblyFile
                + "' or one of its dependencies. The system cannot find the file specified.", assemblyFile);
        String key;
        try {
            key = f.getCanonicalPath();
        } catch (java.io.IOException e) {
            key = f.getAbsolutePath();
        }
        return LOADED.computeIfAbsent(key, k -> {
            try {
                ClassLoader parent = Thread.currentThread().getContextClassLoader();
                if (parent == null) parent = Assembly.class.getClassLoader();
                URLClassLoader cl = new URLClassLoader(new URL[] { f.toURI().toURL() }, parent);
                String n = f.getName();
                int dot = n.lastIndexOf('.');
                if (dot > 0 && !f.isDirectory()) n = n.substring(0, dot);
                return new Assembly(n, f, cl, null);
            } catch (java.net.MalformedURLException e) {
                throw new system.IO.FileNotFoundException("Could not load file or assembly '" + assemblyFile + "'.", assemblyFile);
            }
        });
    }

    private static File codeSource(Class<?> c) {
        try {
            java.security.CodeSource cs = c.getProtectionDomain().getCodeSource();
            if (cs == null || cs.getLocation() == null) return null;
            URL u = cs.getLocation();
            if ("file".equals(u.getProtocol())) return new File(u.toURI());
        } catch (Exception e) {
            // no location
        }
        return null;
    }

    private static String assemblyName(Class<?> c, File loc) {
        for (Class<?> k = c; k != null; k = k.getEnclosingClass()) {
            try {
                java.lang.reflect.Field f = k.getField("AN_iNET");
                Object v = f.get(null);
                if (v instanceof String) return (String) v;
            } catch (ReflectiveOperationException | RuntimeException e) {
                // no assembly name recorded
            }
        }
        if (loc != null && loc.isFile()) {
            String n = loc.getName();
            int dot = n.lastIndexOf('.');
            return dot > 0 ? n.substring(0, dot) : n;
        }
        String p = c.getPackage() == null ? "" : c.getPackage().getName();
        return p.isEmpty() ? c.getSimpleName() : p;
    }

    public String get_FullName() {
        // Culture and key token are always neutral and null here, even where a real .NET assembly
        // is strong-named.
        return name + ", Version=" + version + ", Culture=neutral, PublicKeyToken=null";
    }

    public AssemblyName GetName() {
        return new AssemblyName(name, version);
    }

    public String get_Location() {
        return location == null ? "" : location.getAbsolutePath();
    }

    /** The class loader that loads the types of this assembly. */
    public ClassLoader getClassLoader() {
        return loader != null ? loader : Assembly.class.getClassLoader();
    }

    /** The type of the full name ("Ns.Class", "Ns.Outer+Inner"), or null when absent. */
    public system.Type GetType(String name) {
        return GetType(name, false);
    }

    public system.Type GetType(String name, boolean throwOnError) {
        return GetType(name, throwOnError, false);
    }

    public system.Type GetType(String name, boolean throwOnError, boolean ignoreCase) {
        if (name == null) throw new system.ArgumentNullException("name");
        String javaName = name.trim().replace('+', '$');
        try {
            return system.Type.FromClass(Class.forName(javaName, true, getClassLoader()));
        } catch (ClassNotFoundException | LinkageError e) {
            if (ignoreCase) {
                for (system.Type t : GetTypes()) if (t.get_FullName().equalsIgnoreCase(name)) return t;
            }
            if (throwOnError) throw new system.TypeLoadException("Could not load type '" + name + "' from assembly '" + get_FullName() + "'.");
            return null;
        }
    }

    /** The classes of the jar or class folder (those that cannot be loaded are left out). */
    public system.Type[] GetTypes() {
        List<String> names = new ArrayList<>();
        if (location != null && location.isDirectory()) {
            collect(location, "", names);
        } else if (location != null && location.isFile()) {
            try (JarFile jar = new JarFile(location)) {
                Enumeration<JarEntry> en = jar.entries();
                while (en.hasMoreElements()) {
                    String n = en.nextElement().getName();
                    if (n.endsWith(".class") && !n.endsWith("module-info.class")) names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                }
            } catch (java.io.IOException e) {
                throw new system.IO.IOException("Cannot read assembly '" + location + "': " + e.getMessage());
            }
        }
        java.util.Collections.sort(names);
        List<system.Type> types = new ArrayList<>();
        // Unlike .NET, which throws ReflectionTypeLoadException when a type cannot load, such
        // classes are silently dropped here.
        for (String n : names) {
            try {
                types.add(system.Type.FromClass(Class.forName(n, false, getClassLoader())));
            } catch (ClassNotFoundException | LinkageError e) {
                // skipped, as types that cannot be loaded
            }
        }
        return types.toArray(new system.Type[0]);
    }

    private static void collect(File dir, String prefix, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) collect(f, prefix + f.getName() + ".", out);
            else if (f.getName().endsWith(".class")) out.add(prefix + f.getName().substring(0, f.getName().length() - 6));
        }
    }

    public Object CreateInstance(String typeName) {
        system.Type t = GetType(typeName, false);
        if (t == null) return null;
        return MethodBase.call(() -> t.getJavaClass().getDeclaredConstructor().newInstance());
    }

    public String ToString() {
        return get_FullName();
    }

    @Override
    public String toString() {
        return get_FullName();
    }
}
