// Replacement for .NET System.Web.UI.UserControl: a reusable page fragment (.ascx class) with its own control tree, for the members this code calls.
package system.Web.UI;

import system.EventArgs;

public class UserControl extends TemplateControl implements IAttributeAccessor
{
    private boolean _initialized;
    private AttributeCollection _attributes;

    public UserControl()
    {
    }

    /** Attaches the control to its page and builds its control tree (FrameworkInitialize), once. */
    public void InitializeAsUserControl(Object page)
    {
        if (_initialized)
            return;
        _initialized = true;
        if (page instanceof Page)
            set_Page((Page) page);
        HookUpAutomaticHandlers();
        FrameworkInitialize();
    }

    public void OnInit(EventArgs e)
    {
        if (!_initialized)
            InitializeAsUserControl(get_Page());
        super.OnInit(e);
    }

    public AttributeCollection get_Attributes()
    {
        if (_attributes == null)
            _attributes = new AttributeCollection();
        return _attributes;
    }

    public String GetAttribute_IAttributeAccessor(String key)
    {
        return get_Attributes().get_Item(key);
    }

    public void SetAttribute_IAttributeAccessor(String key, String value)
    {
        get_Attributes().set_Item(key, value);
    }

    public String MapPath(String virtualPath)
    {
        Page p = get_Page();
        if (p == null)
            return virtualPath;
        if (virtualPath != null && !virtualPath.startsWith("/") && !virtualPath.startsWith("~"))
        {
            String dir = get_TemplateSourceDirectory();
            if (dir != null && dir.length() > 0)
                virtualPath = (dir.endsWith("/") ? dir : dir + "/") + virtualPath;
        }
        return p.MapPath(virtualPath);
    }

    public boolean get_IsPostBack()
    {
        Page p = get_Page();
        return p != null && p.get_IsPostBack();
    }
}
