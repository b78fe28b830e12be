package PriroVan.Defs.WFES;

import system.Collections.arrayList;
import system.Objectpeer;
import system.array;

/// <summary>
/// This class represents a collection of CProcessStateVO objects
/// </summary>
public class CProcessStateCollection extends Objectpeer
{
    /**
     * Holds process states and returns a new typed array on each read.
     */
    public static final String AN_iNET = "prirovan.defs";
    public CProcessStateCollection()
    {
        voElements = new arrayList();
    }
    /// <summary>
    /// Gets or sets process state objects
    /// </summary>
    public CProcessStateVO [] get_Items() 
    {
        CProcessStateVO [] vos = null;
        CProcessStateVO [] result = null;
        vos = new CProcessStateVO[voElements.get_Count()];
        voElements.CopyTo(new array(vos));
        result = vos;
        return result;
    }
    public void set_Items (CProcessStateVO [] value) 
    {
        CProcessStateVO [] vos = null;
    
        // A null array is ignored instead of being treated as empty.
        if (value == null)
        {
    
            return ;
    
        }
        vos = value;
        voElements.Clear();
        for (CProcessStateVO vo: vos)
        {
    
            voElements.Add(vo);
    
        }
    }
    /**
    Adds a process state to the collection
    
    @param process CProcessStateVO object instance
    */
    public void add(CProcessStateVO process)
    {
        voElements.Add(process);
    }
    /** Collection of (the objects CProcessStateVO)*/
    public arrayList voElements;
}
