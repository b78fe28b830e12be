// Replacement for .NET System.Web.UI.TemplateControl: the base of pages and user controls (static page text, auto-wired events) for the members this code calls.
package system.Web.UI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

import system.EventArgs;

public class TemplateControl extends Control implements INamingContainer
{
    /** Suffix of the classpath resource that holds a generated class's static page text (UTF-8). */
    public static final String STRING_RESOURCE_SUFFIX = ".strings";

    private byte[] _stringResource;
    private int _maxResourceOffset;

    public TemplateControl()
    {
    }

    /**
     * Loads the static page text of a generated page or control class: the classpath resource
     * "&lt;package path&gt;/&lt;class name&gt;.strings" (UTF-8; offsets and lengths count its bytes).
     * Returns null when there is none; the slices then render empty.
     */
    public static Object ReadStringResource(system.Type t)
    {
        return t == null ? null : ReadStringResource(t.get_FullName());
    }

    public static Object ReadStringResource(String className)
    {
        if (className == null)
            return null;
        String path = className.replace('.', '/') + STRING_RESOURCE_SUFFIX;
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null)
            cl = TemplateControl.class.getClassLoader();
        try (InputStream in = cl.getResourceAsStream(path))
        {
            if (in == null)
                return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
            return out.toByteArray();
        }
        catch (IOException e)
        {
            return null;
        }
    }

    public void SetStringResourcePointer(Object stringResourcePointer, int maxResourceOffset)
    {
        _stringResource = stringResourcePointer instanceof byte[] ? (byte[]) stringResourcePointer : null;
        _maxResourceOffset = maxResourceOffset;
    }

    /** The slice [offset, offset+size) of the static page text; "" when the text is not there. */
    public String GetResourceString(int offset, int size)
    {
        if (_stringResource == null || offset < 0 || size <= 0 || offset + size > _stringResource.length)
            return "";
        if (_maxResourceOffset > 0 && offset + size > _maxResourceOffset)
            return "";
        return new String(_stringResource, offset, size, StandardCharsets.UTF_8);
    }

    public void WriteUTF8ResourceString(HtmlTextWriter output, int offset, int size, boolean fAsciiOnly)
    {
        output.Write(GetResourceString(offset, size));
    }

    public Control CreateResourceBasedLiteralControl(int offset, int size, boolean fAsciiOnly)
    {
        return new LiteralControl(GetResourceString(offset, size));
    }

    /** HTML-encodes a value's text for output into the page ("" for null). */
    public static String htmlEncode(Object value)
    {
        return value == null ? "" : system.Web.HttpUtility.HtmlEncode(value.toString());
    }

    /** Builds the control tree; generated classes override it. */
    public void FrameworkInitialize()
    {
    }

    /** True: handlers named Page_Init, Page_Load, Page_PreRender, Page_Unload, Page_DataBind are wired by name. */
    public boolean get_SupportAutoEvents()
    {
        return true;
    }

    private boolean _autoWired;

    /** Wires the Page_xxx methods when get_SupportAutoEvents() is true (before Init). */
    void HookUpAutomaticHandlers()
    {
        if (_autoWired || !get_SupportAutoEvents())
            return;
        _autoWired = true;
        wire("Page_Init", "Init");
        wire("Page_Load", "Load");
        wire("Page_PreRender", "PreRender");
        wire("Page_Unload", "Unload");
        wire("Page_DataBind", "DataBinding");
    }

    private void wire(String methodName, String event)
    {
        final Method m = findHandler(getClass(), methodName);
        if (m == null)
            return;
        m.setAccessible(true);
        system.eventHandler h = new system.eventHandler(this, system.Reflection.MethodInfo.GetMethodInfo(m.getDeclaringClass(), methodName,
            new Class[] { Object.class, EventArgs.class }));
        if (event.equals("Init"))
            add_Init(h);
        else if (event.equals("Load"))
            add_Load(h);
        else if (event.equals("PreRender"))
            add_PreRender(h);
        else if (event.equals("Unload"))
            add_Unload(h);
        else
            add_DataBinding(h);
    }

    private static Method findHandler(Class<?> c, String name)
    {
        // Only instance methods with exactly (Object, EventArgs) parameters match. ASP.NET also
        // wires parameterless Page_ handlers and further names such as Page_Error.
        for (; c != null && c != TemplateControl.class; c = c.getSuperclass())
            for (Method m : c.getDeclaredMethods())
                if (m.getName().equals(name) && !Modifier.isStatic(m.getModifiers())
                    && (m.getParameterCount() == 2 && m.getParameterTypes()[0] == Object.class
                        && m.getParameterTypes()[1] == EventArgs.class))
                    return m;
        return null;
    }

    /** Creates a user control from its generated class (".ascx" path -> class as for pages). */
    public Control LoadControl(String virtualPath)
    {
        Class<?> cls = system.Web.PageClassMapper.ClassForPath(virtualPath, get_TemplateSourceDirectory());
        if (cls == null)
            throw new system.Web.HttpException(404, "The file '" + virtualPath + "' does not exist.");
        try
        {
            Control c = (Control) cls.getDeclaredConstructor().newInstance();
            if (c instanceof UserControl)
                ((UserControl) c).InitializeAsUserControl(get_Page());
            return c;
        }
        catch (ReflectiveOperationException e)
        {
            throw new system.Web.HttpException(500, "Could not create the control " + virtualPath, e);
        }
    }
}
