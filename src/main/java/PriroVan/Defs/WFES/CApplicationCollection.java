package PriroVan.Defs.WFES;

import system.Collections.arrayList;
import system.Objectpeer;
import system.array;

/// <summary>
/// This class represents a collection of CApplicationVO objects
/// </summary>
public class CApplicationCollection extends Objectpeer
{
    /**
     * Wrapper around an untyped arrayList that exposes its contents as a typed array.
     */
    public static final String AN_iNET = "prirovan.defs";
    public CApplicationCollection()
    {
        voElements = new arrayList();
    }
    /// <summary>
    /// Gets or sets application objects
    /// </summary>
    public CApplicationVO [] get_Items() 
    {
        CApplicationVO [] vos = null;
        CApplicationVO [] result = null;
        // Returns a new array each call; an empty collection yields a zero-length array rather
        // than null.
        vos = new CApplicationVO[voElements.get_Count()];
        voElements.CopyTo(new array(vos));
        result = vos;
        return result;
    }
    public void set_Items (CApplicationVO [] value) 
    {
        CApplicationVO [] vos = null;
    
        // A null array leaves the current contents untouched instead of clearing them; an empty
        // array does clear them.
        if (value == null)
        {
    
            return ;
    
        }
        vos = value;
        voElements.Clear();
        for (CApplicationVO vo: vos)
        {
    
            voElements.Add(vo);
    
        }
    }
    /**
    Adds an application to the collection
    
    @param application CApplicationVO object instance
    */
    public void add(CApplicationVO application)
    {
        // Duplicates and null entries are accepted as-is.
        voElements.Add(application);
    }
    /** Collection of (the objects CApplicationVO)*/
    public arrayList voElements;
}
