package PriroVan.Workportal.ValueObject;

import system.Objectpeer;

/*
' 
' -- Process and folders information to storage query definitions
' 
'_________________
'| idWPQueryForms 
'| idWfClass
'| idApplication
'| idCategory
*/

/// <summary>
/// Definition of Processes and categories which are related with query forms
/// </summary>
public class WPQueryProcessDataTO extends Objectpeer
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
    /// Internal name
    /// </summary>
    public String internalName;
    
    /// <summary>
    /// Application identification
    /// </summary>
    public int idApplication;
    
    /// <summary>
    /// Worklfow Process definition
    /// </summary>
    public int idWfClass;
    
    /// <summary>
    /// Category definition
    /// </summary>
    public int idCategory;
    
    /// <summary>
    /// Custom data
    /// </summary>
    public String customData;   
    
    /**
     * Changed by Delete and read by getDeleted; it is never reset to false here.
     */
    public boolean deleted = false;    
    /**
     * Set only through setInherit; no code in this class reads it.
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

    public String getInternalName()
    {
         return internalName;
    }

    public int getIdApplication()
    {
         return idApplication;
    }

    public int getIdWfClass()
    {
         return idWfClass;
    }

    public int getIdCategory()
    {
         return idCategory;
    }

    public String getCustomData()
    {
         return customData;
    }

    public void setId(int id)
    {
         this.id = id;
    }

    public void setIdWPQuery(int idWPQuery)
    {
         this.idWPQuery = idWPQuery;
    }

    public void setInternalName(String internalName)
    {
         this.internalName = internalName;
    }

    public void setIdApplication(int idApplication)
    {
         this.idApplication = idApplication;
    }

    public void setIdWfClass(int idWfClass)
    {
         this.idWfClass = idWfClass;
    }

    public void setIdCategory(int idCategory)
    {
         this.idCategory = idCategory;
    }

    public void setCustomData(String customData)
    {
         this.customData = customData;
    }
	
	/**
	 * -1 marks every id as not yet assigned; internalName and customData stay null.
	 */
	public WPQueryProcessDataTO()
	{
		id = -1;
		idWPQuery = -1;
		idApplication = -1;
		idWfClass = -1;
		idCategory = -1;	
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
