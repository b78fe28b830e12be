package PriroVan.Workportal.DA;

import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;

import system.Convert;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Int32;
import system.Objectpeer;
import system.exception;
import system.string;

/// <summary>
/// Data service class for Theme manager
/// </summary>
public class CThemeManagerDA extends Objectpeer
{
	
	/// <summary>
	/// Define the name space related with this class
	/// </summary>
	public static final String AN_iNET = "prirovan.workportal";
	
	public CThemeManagerDA(){
	}
		
	/**
	 * Returns the code of the user field with the given id, read from the first row of the result;
	 * if no row matches, the row lookup fails rather than returning an empty code.
	 */
	public String GetUserFieldCode(int idUserField)
	{
		/*
		'**
		'Desc: Obtiene el código (userFieldCode) del campo de usuario indicado
		'
		' Parameters:
		'		idUserField: ID del campo de usuario
		'
		' Returns: String sCode: código del campo
		'**
		*/
		IDataProvider oDataProvider = null;		
		
		oDataProvider= CDataServiceFactory.getDatabaseFactory().createDataProvider();
	
		// The id is formatted straight into the query text, so only integer values reach the SQL.
		return Objectpeer.ToString(oDataProvider.RunQuery_IDataProvider(string.Format("SELECT userFieldCode FROM USERFIELD WHERE idUserField = {0}",new Int32(idUserField)), "USERFIELD" ).get_Tables().get_Item("USERFIELD").get_Rows().get_Item(0).get_Item("userFieldCode"));
	}
	
	
	/**
	 * Returns the settings rows of the default theme that are not written to file.
	 */
	public DataTable GetCurrentSettings(){
		/*
		'*******************************************************
		'Desc:	Return the current theme settings.
		'
		'return DataTable with the settings of the default theme.
		'
		'*******************************************************
		*/	
		int idCurrentTheme = 0;
		IDataProvider oDataProvider = null;
		
		oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();		
		 
		//Gets current theme id
		try
		{
			// If the scalar read or its conversion throws, the error is passed to Run.run and
			// theme 1 is used instead.
			idCurrentTheme = Convert.ToInt32(oDataProvider.RunQueryScalar_IDataProvider("SELECT idTheme FROM WPTHEME WHERE defaultTheme = 1"));
		} 
		catch (Exception e)
		{         
			exception.GetException(e);
			idCurrentTheme = 1;
		}

		 //Select all settings for current theme using its id
		return oDataProvider.RunQuery_IDataProvider(string.Format("SELECT * FROM WPSETTINGS WHERE idTheme = {0} AND settingsWriteToFile=0",Int32.ToString(idCurrentTheme)), "THEMESETTINGS").get_Tables().get_Item("THEMESETTINGS");
	}
	
	
	/**
	 * Builds one DataSet with the tables FILES and THEME for the default theme, plus
	 * BAIMPLEMENTATIONJS and APPLICATION, which are always added.
	 */
	public DataSet GetCurrentTheme(){
		/*
		'*******************************************************
		' Desc: Returns a DataSet with values of current theme.
		' Returns: DataSet with all information of default theme
		'        This DataSet contains 4 tables named 'THEME', 'FILES', 'BAIMPLEMENTATIONJS' and 'APPLICATION' respectively
		'*******************************************************
		*/
		DataSet dsCurrentTheme = null;
		IDataProvider oDataProvider = null;
		int idCurrentTheme = 0;
		 
		dsCurrentTheme = new DataSet();

		oDataProvider= CDataServiceFactory.getDatabaseFactory().createDataProvider();      
		 // -1 marks "no default theme"; the catch below resets to it so a failed read skips the
		 // theme tables.
		 idCurrentTheme = -1;
		 //Gets current theme id
		 try
		 {
			 idCurrentTheme = Convert.ToInt32(oDataProvider.RunQueryScalar_IDataProvider("SELECT idTheme FROM BAWPTHEME WHERE defaultTheme = 1"));				 				 
		 } 
		 catch (Exception e)
		 {        
			 exception.GetException(e);
			 idCurrentTheme = -1;
		 }
		 
		 //If there is a default theme then
		 	if (idCurrentTheme != -1 && idCurrentTheme != 0)
		 	{
			    //Select all information of current theme
				dsCurrentTheme = oDataProvider.RunQuery_IDataProvider("SELECT BAWPFILETHEME.fileData,BAWPFILEPATH.FilePath,BAWPFILEPATH.FileName FROM BAWPFILETHEME INNER JOIN BAWPFILEPATH ON BAWPFILETHEME.idFilePath = BAWPFILEPATH.idFilePath  WHERE idTheme = " + Int32.ToString(idCurrentTheme), "FILES");
				
				// Passing dsCurrentTheme adds the THEME table to the same DataSet instead of
				// creating a new one.
				oDataProvider.RunQuery_IDataProvider(string.Format("SELECT * FROM BAWPTHEME WHERE idTheme = {0}", Int32.ToString(idCurrentTheme)), "THEME", false, dsCurrentTheme);
		 	}

		 	//Select all implementation javascript information
			 oDataProvider.RunQuery_IDataProvider("SELECT * FROM BAIMPLEMENTATIONJS", "BAIMPLEMENTATIONJS", false, dsCurrentTheme);
			 
			 //Select all application information
			 oDataProvider.RunQuery_IDataProvider("SELECT * FROM APPLICATION ", "APPLICATION", false, dsCurrentTheme);
			 
		 return dsCurrentTheme;
	}

}
