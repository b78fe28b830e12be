package PriroVan.Workportal.ValueObject;

import Vision.Defs.EDataType;

import system.Objectpeer;

/*
' --
' -- Field Nodes of process that can be used as parameters to query forms
 '
' ___________________
'|___________________|
'| idBusinessParam
'| idApplication
'| idWfClass
'| Path   
'| displayName
'| expressionDataType
*/

/// <summary>
/// Node class containing information about applications and its query form
/// </summary>
public class WPQueryDataDictionary extends Objectpeer
{
	/// <summary>
    /// Define the name space related with this class
    /// </summary>
    public static final String AN_iNET = "prirovan.workportal";
	
	/// <summary>
    /// Primary key of this business param
    /// </summary>
    public int id;
    
    /// <summary>
    /// Primary key of Application
    /// </summary>
    public int idApplication;
    
    /// <summary>
    /// Primary key of worfklow class and owner of this attribute
    /// </summary>
    public int idWfClass;
    
    /// <summary>
    /// Full path of property including relations and attributes
    /// </summary>
    public String path;
    
    /// <summary>
    /// Data type of the expression
    /// </summary>
    public EDataType expressionDataType = new EDataType();
    
    /// <summary>
    /// Property display name
    /// </summary>
    public String displayName;
    
    /// <summary>
    /// Primary key of worfklow class and owner of this attribute
    /// </summary>
    public int getIdWfClass()
    {
         return idWfClass;
    }
    
    /// <summary>
    /// Data type of the expression
    /// </summary>
    public EDataType getExpressionDataType()
    {
         // Returns a copy of the stored data type, so a caller changing the result does not change
         // this object.
         return (EDataType)expressionDataType.MemberwiseClone();
    }

    public int getId()
    {
         return id;
    }

    public int getIdApplication()
    {
         return idApplication;
    }

    public String getPath()
    {
         return path;
    }

    public String getDisplayName()
    {
         return displayName;
    }

    public void setIdWfClass(int idWfClass)
    {
         this.idWfClass = idWfClass;
    }

    public void setExpressionDataType(EDataType expressionDataType)
    {
         // Stores a copy of the argument, so later changes to the caller's instance do not reach
         // this object; a null argument throws.
         this.expressionDataType = (EDataType)expressionDataType.MemberwiseClone();
    }

    public void setId(int id)
    {
         this.id = id;
    }

    public void setIdApplication(int idApplication)
    {
         this.idApplication = idApplication;
    }

    public void setPath(String path)
    {
         this.path = path;
    }

    public void setDisplayName(String displayName)
    {
         this.displayName = displayName;
    }
	
	/**
	 * -1 marks ids not yet assigned; path and displayName stay null.
	 */
	public WPQueryDataDictionary()
	{
		id = -1;
		idApplication = -1;
		idWfClass = -1;
	}	
}
