package PriroVan.Defs.WFES;

import system.Collections.arrayList;
import system.Objectpeer;
import system.array;

/// <summary>
/// This class represents a collection of CCategoryVO objects
/// </summary>
public class CCategoryCollection extends Objectpeer
{
    /**
     * Same contract as the other collections: a null set is ignored and each read returns a new
     * array.
     */
    public static final String AN_iNET = "prirovan.defs";
    public CCategoryCollection()
    {
        voElements = new arrayList();
    }
    /// <summary>
    /// Gets or sets category objects
    /// </summary>
    public CCategoryVO [] get_Items() 
    {
        CCategoryVO [] vos = null;
        CCategoryVO [] result = null;
        vos = new CCategoryVO[voElements.get_Count()];
        voElements.CopyTo(new array(vos));
        result = vos;
        return result;
    }
    public void set_Items (CCategoryVO [] value) 
    {
        CCategoryVO [] vos = null;
    
        // Null input returns early and keeps the existing categories.
        if (value == null)
        {
    
            return ;
    
        }
        vos = value;
        voElements.Clear();
        for (CCategoryVO vo: vos)
        {
    
            voElements.Add(vo);
    
        }
    }
    /**
    Adds a category to the collection
    
    @param category CCategoryVO object instance
    */
    public void add(CCategoryVO category)
    {
        voElements.Add(category);
    }
    /** Collection of (the objects CCategoryVO)*/
    public arrayList voElements;
}
