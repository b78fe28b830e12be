/*
 * Loads the input and output mappings of one task's subprocess on first use and caches each
 * direction's list. Each getter calls getMappings, which asks the data-access object for a table
 * of rows for the task id and direction and turns each row into a CSubProcessMapping. Only the int
 * constructor creates that data-access object, and Dispose releases it once.
 */
package PriroVan.WFES;

import PriroVan.Defs.CUtil;
import PriroVan.Defs.EMappingDirection;
import PriroVan.WFES.DA.CSubProcessMappingSetDA;

import prirovan.utils.SysInfo;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;

public class CSubProcessMappingSet extends Objectpeer implements IDisposable
{
    public static final String AN_iNET="prirovan.wfes";
    /**
    Task identifier
    
    */
    public int iTaskId;
    /**
    ArrayList containing the output mappings associated with the sub process
    
    */
    public arrayList alOutputMappings;
    public arrayList get_OutputMappings()
    {
        // Null means the list is not loaded yet. An empty result is still a non-null list, so it
        // is cached and the table is not queried again.
        if (alOutputMappings==null)
            alOutputMappings=getMappings(iTaskId,EMappingDirection.Output);
        return alOutputMappings;
    }
    
    /**
    ArrayList containing the input mappings associated with the sub process
    
    */
    public arrayList alInputMappings;
    public arrayList get_InputMappings()
    {
        // Same lazy load as the output list, with the input direction.
        if (alInputMappings==null)
            alInputMappings=getMappings(iTaskId,EMappingDirection.Input);
        return alInputMappings;
    }
    
    /**
    SubProcessMappingDA instance
    
    */
    public CSubProcessMappingSetDA subProcessMappingSetDA;
    /**
    Indicates if the object was disposed
    
    */
    public boolean disposed;
    
     public CSubProcessMappingSet ()
    {
    }
    /**
    initializes private member.
    
    @taskId
    Task identifier
    
    */
     public CSubProcessMappingSet (int iTaskId)
    {
        // Null here makes each getter query on its first call.
        alOutputMappings=null;
        alInputMappings=null;
        subProcessMappingSetDA=new CSubProcessMappingSetDA();
        disposed=false;
        //members initialization
        this.iTaskId=iTaskId;
    }
    /**
     Returns an ArrayList containing the mappings per direction.
    
    @return
    ArrayList containing mappings
    
    */
     public arrayList getMappings (int iTaskId  ,EMappingDirection mappingDirection)
    {
        arrayList alMappings;
        DataTable dtMappings;
        DataRow drMappings;
        CSubProcessMapping subProcMapping;
        IEnumerator rowEnumerator=null;
        IDisposable disposable=null;
        
        alMappings=new arrayList();
        dtMappings=subProcessMappingSetDA.getMappings(iTaskId,mappingDirection);
        rowEnumerator=dtMappings.get_Rows().GetEnumerator();
        try
        {
        while (rowEnumerator.MoveNext_IEnumerator())
        {
        drMappings=(DataRow)rowEnumerator.get_Current_IEnumerator();
        // Each row's idSubProcMapping, direction, source and target columns become one mapping.
        // The direction value passes through CUtil.nullToEnum before it is unboxed as
        // EMappingDirection.
        subProcMapping=new CSubProcessMapping(Convert.ToInt32(drMappings.get_Item("idSubProcMapping")),(EMappingDirection)SysInfo.unbox("PriroVan.Defs.EMappingDirection",CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EMappingDirection")),drMappings.get_Item("direction"))),Objectpeer.ToString(drMappings.get_Item("source")),Objectpeer.ToString(drMappings.get_Item("target")));
        alMappings.Add(subProcMapping);
        }
        }
        finally
        {
        // The enumerator is disposed only if it implements IDisposable. The finally block does
        // this even when building a mapping throws.
        disposable=rowEnumerator instanceof IDisposable?(IDisposable)rowEnumerator:null;
        if (disposable !=null)
            disposable.Dispose_IDisposable();
        }
        return alMappings;
    }
    
    /**
    Relase object´s heap resources.
    
    */
    public void Dispose()
    {
        // A second call returns here, so the data-access object is disposed at most once.
        if (disposed)
            return;
        
        // The null check covers an instance made with the no-argument constructor, which never
        // creates the data-access object.
        if (subProcessMappingSetDA!=null)
            subProcessMappingSetDA.Dispose();
    
        disposed=true;
    }
    @Override
    public void Dispose_IDisposable()
    {
        this.Dispose();
    }
}
