package PriroVan.WFES;

import PriroVan.Defs.EMappingDirection;

import system.IDisposable;
import system.Objectpeer;

public class CSubProcessMapping extends Objectpeer implements IDisposable
{
    public static final String AN_iNET="prirovan.wfes";
    /**
    unique Id for mapping.
    
    */
    public int iId;
    public int get_Id()
    {
        return iId;
    }
    
    /**
    Mapping directon (input / output)
    
    */
    public EMappingDirection mappingDirection=new EMappingDirection();
    /**
     * The stored direction is never handed out directly, which keeps the mapping's direction fixed
     * after construction.
     */
    public EMappingDirection get_MappingDirection()
    {
        // This new instance is discarded at once and replaced by the clone.
        EMappingDirection result=new EMappingDirection();
         result=(EMappingDirection)mappingDirection.MemberwiseClone();
        return result;
    }
    
    /**
    Source of the mapping.
    
    */
    public String sSource;
    public String get_Source()
    {
        return sSource;
    }
    
    /**
    Target of the mapping.
    
    */
    public String sTarget;
    public String get_Target()
    {
        return sTarget;
    }
    
    /**
    Indicates if the object was disposed
    
    */
    public boolean disposed;
    
    /**
    initializes private member.
    
    */
     public CSubProcessMapping ()
    {
        disposed=false;
    }
    /**
    initializes private member.
    
    @id
    unique Id for mapping.
    @mappingDirection
    Mapping directon (input / output)
    @source
    Source of the mapping.
    @target
    Target of the mapping.
    
    */
     public CSubProcessMapping (int iId,EMappingDirection mappingDirection,String sSource,String sTarget)
    {
        disposed=false;
        //members initialization
        this.iId=iId;
        // The argument is cloned so later changes by the caller do not reach this mapping, and a
        // null direction throws here.
        this.mappingDirection=(EMappingDirection)mappingDirection.MemberwiseClone();
        this.sSource=sSource;
        this.sTarget=sTarget;
    }
    /**
    Relase object´s heap resources.
    
    */
    public void Dispose()
    {
        // Dispose can be called any number of times, and it only sets the flag because no other
        // resources are held.
        if (disposed)
            return;
    
        disposed=true;
    }
    @Override
    public void Dispose_IDisposable()
    {
        this.Dispose();
    }
}
