/*
 * Holds one configured assembly name with its namespace list; the section handler fills both
 * through the two-argument constructor, and the getters return the stored array and string
 * references unchanged.
 */
package PriroVan.ComponentLibrary;

import system.Objectpeer;

/** 
 Each entry object in the arraylist for CComponentLibrarySettings.
*/
public class CComponentLibrarySettingsEntry extends Objectpeer
{
    public String sAssemblyName;
    public String[] sNamespaces;

    public String get_AssemblyName()
    {
        return sAssemblyName;
    }

    public String[] get_Namespaces()
    {
        return sNamespaces;
    }

    public CComponentLibrarySettingsEntry(String sAssemblyName, String[] sNamespaces)
    {
        this.sAssemblyName = sAssemblyName;
        this.sNamespaces = sNamespaces;
    }

    public CComponentLibrarySettingsEntry()
    {
    }
}
