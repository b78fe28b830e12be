// Helper of the page runtime: maps a request path to the generated class that serves it ("/App/Inicio/Login.aspx" -> CalveVel.App.Inicio.login_aspx).
package system.Web;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class PageClassMapper
{
    /** The package the generated page classes live under. */
    public static volatile String RootPackage = "CalveVel";

    private static final Map<String, Map<String, String>> INDEX = new ConcurrentHashMap<String, Map<String, String>>();

    private PageClassMapper()
    {
    }

    /**
     * The generated class name of an application-relative path: folders become packages, the file
     * name is lower-cased with '.' replaced by '_': "/App/Inicio/Login.aspx" -> "CalveVel.App.Inicio.login_aspx".
     */
    public static String ClassNameForPath(String appRelativePath)
    {
        String p = appRelativePath;
        int q = p.indexOf('?');
        if (q >= 0)
            p = p.substring(0, q);
        p = p.replace('\\', '/');
        while (p.startsWith("/"))
            p = p.substring(1);
        if (p.length() == 0)
            return null;
        String[] parts = p.split("/");
        StringBuilder sb = new StringBuilder(RootPackage);
        for (int i = 0; i < parts.length; i++)
        {
            String part = parts[i];
            if (part.length() == 0)
                continue;
            if (i == parts.length - 1)
                part = part.toLowerCase().replace('.', '_');
            sb.append('.').append(identifier(part));
        }
        return sb.toString();
    }

    private static String identifier(String s)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            sb.append(Character.isJavaIdentifierPart(c) ? c : '_');
        }
        if (sb.length() > 0 && !Character.isJavaIdentifierStart(sb.charAt(0)))
            sb.insert(0, '_');
        return sb.toString();
    }

    /** The class for the path (folder case need not match), or null. */
    public static Class<?> ClassForAppRelativePath(String appRelativePath)
    {
        String name = ClassNameForPath(appRelativePath);
        if (name == null)
            return null;
        ClassLoader cl = loader();
        try
        {
            return Class.forName(name, true, cl);
        }
        catch (ClassNotFoundException | NoClassDefFoundError e)
        {
            String real = index(cl).get(name.toLowerCase());
            if (real == null || real.equals(name))
                return null;
            try
            {
                return Class.forName(real, true, cl);
            }
            catch (ClassNotFoundException | NoClassDefFoundError e2)
            {
                return null;
            }
        }
    }

    /** Resolves a path given relative to a page (or app-relative, or with the context path) and returns its class. */
    public static Class<?> ClassForPath(String virtualPath, String templateSourceDirectory)
    {
        HttpContext c = HttpContext.get_Current();
        String appRel = c != null ? c.get_Server().ToAppRelative(virtualPath) : virtualPath;
        return ClassForAppRelativePath(appRel);
    }

    /** For "/WebServices/WFMan.asmx": the service class named by the generated stub's asmxName field. */
    public static Class<?> ServiceClassForPath(String appRelativePath)
    {
        Class<?> stub = ClassForAppRelativePath(appRelativePath);
        if (stub == null)
            return null;
        try
        {
            Object name = stub.getField("asmxName").get(null);
            if (name == null)
                return null;
            return Class.forName(name.toString(), true, loader());
        }
        catch (ReflectiveOperationException | NoClassDefFoundError e)
        {
            return null;
        }
    }

    private static ClassLoader loader()
    {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : PageClassMapper.class.getClassLoader();
    }

    /** Lower-cased class name -> real class name, for the classes under the root package. */
    private static Map<String, String> index(ClassLoader cl)
    {
        String root = RootPackage;
        Map<String, String> idx = INDEX.get(root);
        if (idx != null)
            return idx;
        idx = new HashMap<String, String>();
        try
        {
            Enumeration<URL> urls = cl.getResources(root.replace('.', '/'));
            while (urls.hasMoreElements())
            {
                URL u = urls.nextElement();
                if ("file".equals(u.getProtocol()))
                    scanDir(new File(u.toURI()), root, idx);
                else if ("jar".equals(u.getProtocol()))
                {
                    JarFile jar = ((JarURLConnection) u.openConnection()).getJarFile();
                    String prefix = root.replace('.', '/') + "/";
                    for (Enumeration<JarEntry> es = jar.entries(); es.hasMoreElements();)
                    {
                        String n = es.nextElement().getName();
                        if (n.startsWith(prefix) && n.endsWith(".class") && n.indexOf('$') < 0)
                        {
                            String cn = n.substring(0, n.length() - 6).replace('/', '.');
                            idx.put(cn.toLowerCase(), cn);
                        }
                    }
                }
            }
        }
        catch (IOException | java.net.URISyntaxException | RuntimeException e)
        {
            // no index: only exact names resolve
        }
        INDEX.put(root, idx);
        return idx;
    }

    private static void scanDir(File dir, String pkg, Map<String, String> idx)
    {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File f : files)
        {
            if (f.isDirectory())
                scanDir(f, pkg + "." + f.getName(), idx);
            else if (f.getName().endsWith(".class") && f.getName().indexOf('$') < 0)
            {
                String cn = pkg + "." + f.getName().substring(0, f.getName().length() - 6);
                idx.put(cn.toLowerCase(), cn);
            }
        }
    }
}
