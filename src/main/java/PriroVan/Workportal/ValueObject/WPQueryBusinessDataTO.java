package PriroVan.Workportal.ValueObject;

import system.Objectpeer;

/*
'
' -- Business Data information used to display on querys
' 
' 
' 
' ____________
'|___________|
'| idWPQueryBusinessData  
'| idWPQuery
'| customValue
'| idBADefinition
'
*/
/// <summary>
/// Class Transport Object to query object properties
/// </summary>
public class WPQueryBusinessDataTO extends Objectpeer
{
	/// <summary>
    /// Define the name space related with this class
    /// </summary>
    public static final String AN_iNET = "prirovan.workportal";
    
    /// <summary>
    /// Primary key of this object
    /// </summary>
    public int id;
    
    /// <summary>
    /// Query form identification
    /// </summary>
    public int idWPQuery;
    
    /// <summary>
    /// Custom value
    /// </summary>
    public String customValue;
    
    /// <summary>
    /// Business data definition
    /// </summary>
    public int idBADefinition;
    
    /// <summary>
    /// Flag that indicates a deleted object
    /// </summary>
    public boolean deleted = false;
    
    /**
     * Set through setInherit; no code in this class reads it.
     */
    public boolean inherit = false;
    
    public int getId()
    {
         return id;
    }

    public int getIdWPQuery()
    {
         return idWPQuery;
    }

    public int getIdBADefinition()
    {
         return idBADefinition;
    }

    public String getCustomValue()
    {
         return customValue;
    }

    public void setId(int id)
    {
         this.id = id;
    }

    public void setIdWPQuery(int idWPQuery)
    {
         this.idWPQuery = idWPQuery;
    }

    public void setIdBADefinition(int idBADefinition)
    {
         this.idBADefinition = idBADefinition;
    }

    public void setCustomValue(String customValue)
    {
         this.customValue = customValue;
    }
	
	/**
	 * -1 marks an object not yet saved; the other ids keep the int default 0.
	 */
	public WPQueryBusinessDataTO()
	{
		id = -1;
	}		 
	
	/// <summary>
	/// Flag that indicates a deleted object
	/// </summary>
	public boolean getDeleted(){
		return deleted;
	}
	
	/// <summary>
	/// Mark this object as deleted
	/// </summary>
	public void Delete()
	{
		this.deleted = true;
	}
	
	public boolean getInherit(){
		return inherit;
	}
	
	public void setInherit(boolean inherit){
		this.inherit = inherit;
	}
}
