/*
 * Turns a configuration section into a CComponentLibrarySettings: each child node of the section
 * is read through ConfigHelper for a "namespaces" array and an "assemblyName" string, and that
 * pair is appended as one CComponentLibrarySettingsEntry to the settings' component list, which is
 * then returned.
 */
package PriroVan.ComponentLibrary;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Configuration.IConfigurationSectionHandler;
import system.IDisposable;
import system.Objectpeer;
import system.Xml.XmlNode;

/** 
 Custom configuration section handler for the section that specifies which assemblies and namespaces should be
 reflected for the component library.
*/
public class CComponentLibrarySectionHandler extends Objectpeer implements IConfigurationSectionHandler
{

    public Object Create_IConfigurationSectionHandler(Object parent, Object configContext, XmlNode section)
    {
        CComponentLibrarySettings settings = null;
        arrayList nodes = null;
        XmlNode node = null;
        String[] sNamespaces = null;
        String sAssemblyName = "";
        IEnumerator enumerator = null;
        IDisposable disposable = null;
        settings = null;
        nodes = new arrayList();
        settings = new CComponentLibrarySettings();
        enumerator = section.get_ChildNodes().GetEnumerator();
        try
        {
            // Every child node yields one entry, with no check of node type, so a section with no
            // children returns settings whose component list is empty.
            while (enumerator.MoveNext_IEnumerator())
            {
                node = (XmlNode)enumerator.get_Current_IEnumerator();
                sNamespaces = ConfigHelper.GetArrayValue(node, "namespaces");
                sAssemblyName = ConfigHelper.GetStringValue(node, "assemblyName");
                settings.get_Components().Add(new CComponentLibrarySettingsEntry(sAssemblyName, sNamespaces));
            }
        }
        finally
        {
            // This runs in finally so the enumerator is released even when ConfigHelper or Add
            // throws; enumerators that are not IDisposable are skipped.
            disposable = enumerator instanceof IDisposable?(IDisposable)enumerator:null;
            if (disposable != null)
                disposable.Dispose_IDisposable();
        }
        return settings;
    }

}
