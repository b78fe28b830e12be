package PriroVan.Workportal.ValueObject;

import system.Objectpeer;

/// <summary>
/// Folder
/// </summary>
public class WPFolderTO extends Objectpeer implements IWPFolder
{
	/// <summary>
	/// Define the name space related with this class
	/// </summary>
	public static final String AN_iNET = "prirovan.workportal";
	
	/// <summary>
	/// Folder primary key
	/// </summary>
	public int idWPFolder;
	
	/// <summary>
	/// Primary key of parent folder
	/// </summary>
	public int idWPParentFolder;
	
	/// <summary>
	/// Folder name
	/// </summary>
	public String WPFolderName;
	
	/// <summary>
	/// User id
	/// </summary>
	public int idUser;
	
	/// <summary>
	/// Total cases stored in folder
	/// </summary>
	public int casesCounter = 0;
	
	/**
	 * Count of cases in the folder; starts at 0 and is only changed through the setter.
	 */
	public int getCasesCounter() {
		return casesCounter;
	}
	
	public void setCasesCounter(int casesCounter){
		this.casesCounter = casesCounter;
	}
	
	/**
     * Folder primary key
     */
    public int getId_IWPFolder() 
    { 
    	 // The IWPFolder members delegate to the plain getters, so tree code sees the same id,
    	 // parent id and name as other callers.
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
		return idWPFolder;
	}
	
	public void setId(int idWPFolder){
		this.idWPFolder = idWPFolder;
	}
	
	public int getIdParent(){
		return idWPParentFolder;
	}
	
	public void setIdParent(int idWPParentFolder){
		this.idWPParentFolder = idWPParentFolder;
	}
	
	/// <summary>
	/// Folder Name
	/// </summary>
	public String getName(){
		return WPFolderName;
	}
	
	public void setName(String WPFolderName){
		this.WPFolderName = WPFolderName;
	}
	
	public int getIdUser(){
		return idUser;
	}
	
	public void setIdUser(int idUser){
		this.idUser = idUser;
	}
	
	/**
	 * -1 marks ids not yet assigned, including "no parent folder"; the name starts empty, not
	 * null.
	 */
	public WPFolderTO(){
		idWPFolder = -1;
		idWPParentFolder = -1;
		WPFolderName = "";
		idUser = -1;
	}
}
