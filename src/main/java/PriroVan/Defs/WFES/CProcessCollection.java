package PriroVan.Defs.WFES;

import system.Collections.arrayList;
import system.Objectpeer;
import system.array;

/// <summary>
/// This class represents a collection of CProcessVO objects
/// </summary>
public class CProcessCollection extends Objectpeer
{
    /**
     * Typed array view over an untyped list of processes.
     */
    public static final String AN_iNET = "prirovan.defs";
    public CProcessCollection()
    {
        voElements = new arrayList();
    }
    /// <summary>
    /// Gets or sets process objects
    /// </summary>
    public CProcessVO [] get_Items() 
    {
        CProcessVO [] vos = null;
        CProcessVO [] result = null;
        vos = new CProcessVO[voElements.get_Count()];
        voElements.CopyTo(new array(vos));
        result = vos;
        return result;
    }
    public void set_Items (CProcessVO [] value) 
    {
        CProcessVO [] vos = null;
    
        // Null keeps the current processes; pass an empty array to clear them.
        if (value == null)
        {
    
            return ;
    
        }
        vos = value;
        voElements.Clear();
        for (CProcessVO vo: vos)
        {
    
            voElements.Add(vo);
    
        }
    }
    /**
    Adds a process to the collection
    
    @param process CProcessVO object instance
    */
    public void add(CProcessVO process)
    {
        voElements.Add(process);
    }
    /** Collection of (the objects CProcessVO)*/
    public arrayList voElements;
}
