package PriroVan.ComponentLibrary;

import system.Collections.arrayList;
import system.Objectpeer;

/** 
 Just a simple container for all the values read from the configuration section for the library.
*/
public class CComponentLibrarySettings extends Objectpeer
{

    /**
     * Returns the live list, so callers that add or remove entries change these settings directly.
     */
    public arrayList get_Components()
    {
        return components;
    }

    public arrayList components = new arrayList();
}
