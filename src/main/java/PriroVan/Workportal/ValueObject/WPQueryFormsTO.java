package PriroVan.Workportal.ValueObject;

import system.Objectpeer;

/*
' -- List of queries by application
' 
' 
' 
' ____________
'|___________|
'BAWPQueryForms 
'idQueryForm PK
'idParent 
'name 
' image 
' queryString long
' nodeType
'*/

/// <summary>
/// Node class containing information about applications and its query form
/// </summary>
public class WPQueryFormsTO extends Objectpeer implements IWPFolder
{
	/// <summary>
    /// Define the name space related with this class
    /// </summary>
    public static final String AN_iNET = "prirovan.workportal";
	
	public int id;
	public int idParent;
	public String name;    
    public String queryString;
    public String image;   
    
    /// <summary>
    /// Type of node
    /// </summary>
    public EWPQueryFormsNodeType nodeType = new EWPQueryFormsNodeType();
	
    /// <summary>
    /// Identificador del queryForm al cual pertenece
    /// </summary>
    public int idQueryForm;  
    /**
     * @return the idQueryForm
     */
    public int getIdQueryForm() {
        return this.idQueryForm;
    }
    /**
     * @param idQueryForm the idQueryForm to set
     */
    public void setIdQueryForm(int idQueryForm) {
        this.idQueryForm = idQueryForm;
    }   
    
    /**
     * Folder primary key
     */
    public int getId_IWPFolder() 
    { 
    	 return getId(); 
    }
    
    /**
     * Primary key of parent folder
     */
    public int getIdParent_IWPFolder() 
    { 
    	return getIdParent();
    }
    
    /**
     * Folder Name
     */
    public String getName_IWPFolder() 
    { 
    	return getName(); 
    }
    
    public int getId()
    {
         return id;
    }

    public int getIdParent()
    {
         return idParent;
    }

    public String getName()
    {
         return name;
    }

    public String getQueryString()
    {
         return queryString;
    }

    public String getImage()
    {
         return image;
    }

    public EWPQueryFormsNodeType getNodeType()
    {
         // Returns a copy so a caller cannot change this node's type through the result.
         return (EWPQueryFormsNodeType)nodeType.MemberwiseClone();
    }

    public void setNodeType(EWPQueryFormsNodeType nodeType)
    {
         // Stores a copy; a null argument throws, since MemberwiseClone is called on it.
         this.nodeType = (EWPQueryFormsNodeType)nodeType.MemberwiseClone();
    }

    public void setId(int id)
    {
         this.id = id;
    }

    /**
     * The lower-case "id" in the name differs from the other setters; callers must use it exactly
     * as spelled.
     */
    public void setidParent(int idParentNode)
    {
         this.idParent = idParentNode;
    }

    public void setName(String name)
    {
         this.name = name;
    }

    public void setQueryString(String queryString)
    {
         this.queryString = queryString;
    }

    public void setImage(String image)
    {
         this.image = image;
    }
	
	public  WPQueryFormsTO()
	{
		id = -1;
		idParent = -1;
		name = null;
		queryString = null;
		image = null;
		// A new node starts as a copy of AllApps, never sharing the static instance, so changing
		// one node's type leaves the constant unchanged.
		this.nodeType = ((EWPQueryFormsNodeType) EWPQueryFormsNodeType.AllApps.MemberwiseClone());
		idQueryForm = -1;
	}
	
	/**
	 * Copies nodeType, so the caller may reuse its instance; nodeType must not be null.
	 */
	public  WPQueryFormsTO(int id, int idParentNode, String name, String queryString, String
                           image, EWPQueryFormsNodeType nodeType, int idQueryForm)
	{
		this.id = id;
		this.idParent = idParentNode;
		this.name = name;
		this.queryString = queryString;
		this.image = image;
		this.nodeType = ((EWPQueryFormsNodeType)nodeType.MemberwiseClone());  
		this.idQueryForm = idQueryForm;
	}	
}
