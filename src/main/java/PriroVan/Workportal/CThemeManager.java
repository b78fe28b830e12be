package PriroVan.Workportal;

import PriroVan.Defs.CWorkPortal;
import PriroVan.Defs.IBLWorkPortal;
import PriroVan.Log.CPriroVanEventLog;
import PriroVan.Util.PriroVanLoader;
import PriroVan.Util.PriroVanSaver;

import Vision.Settings.CSettingsFactory;

import system.AppDomain;
import system.Collections.IEnumerator;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Diagnostics.EventLogEntryType;
import system.IDisposable;
import system.IO.FileAttributes;
import system.IO.FileInfo;
import system.IO.FileStream;
import system.IO.Path;
import system.IO.StreamWriter;
import system.IO.file;
import system.Objectpeer;
import system.Text.ASCIIEncoding;
import system.Web.HttpContext;
import system.Xml.XmlDocument;
import system.array;
import system.exception;
import system.string;

public class CThemeManager extends Objectpeer
{
	//* ------------------- Properties ------------------- *//
	public String m_sLocalizationXml = "<root></root>";

	/**
	 * Returns "<root></root>" until SaveLocalizationSettings succeeds.
	 */
	public String get_sLocalizationXml ()
	{
		return m_sLocalizationXml;
	}

	//* ------------------- Constants and variables ------------------- *//
	public static final String AN_iNET = "prirovan.workportal";

	public String sApplicationPath; //-- Relative path between wwwroot and the application
						
	public static DataTable m_dtSettings;   //-- Servers setting to Workportal
	public static String sUIResourceFileName = "PriroVan.UI.resources.xml";

	//* ------------------- Constructor ------------------- *//
	public CThemeManager()
	{
		// Needs a current HTTP request. All file paths below are built by appending to this value.
		sApplicationPath = HttpContext.get_Current().get_Request().get_ApplicationPath();
		// The field is static, so every new instance clears the settings for all instances until
		// UpdateSettings is called again.
		m_dtSettings = null;
	}

	// CONSTRUCTOR
	//* ------------------- DATABASE FUNCTIONS ------------------- *//

	public void DownloadCurrentTheme(IBLWorkPortal oBLWorkPortal)
	{
				DataSet dsCurrentTheme = null;
		exception ex = null;
		//----------------------------------------------- D E C L A R E   V A R I A B L E S -------------------------------------------------------------------------- 
		// Error Handler Variable            
		exception applicationEx = null; // theme Exception
		exception implementationEx = null; // theme Exception
		//----------------------------------------------- C O D E ---------------------------------------------------------------------------------------------------- 
		// Si no se especifica descargar el theme vov1er.
		if (!string.op_Inequality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("DisableWPThemeDownload"), "1"))
		{
			// Reached only when DisableWPThemeDownload equals "1". Any other value lets the
			// download go ahead.
			return ;
		}
		dsCurrentTheme = null;
		dsCurrentTheme = oBLWorkPortal.GetCurrentTheme_IBLWorkPortal();
		try
		{
			// Each of the three steps has its own try, so a failure is logged and the next step
			// still runs.
			if (dsCurrentTheme.get_Tables().get_Item("FILES") != null)
			{
				SaveFiles(dsCurrentTheme.get_Tables().get_Item("FILES"));
			}
		}
		catch (Exception e)
		{
			ex = exception.GetException(e);
			CPriroVanEventLog.registerOnEventLog(ex, "ThemeManager", EventLogEntryType.Error);
		}
		//--- Saves the application images (image of application in drop down list)
		try
		{
			SaveApplicationImages(dsCurrentTheme.get_Tables().get_Item("APPLICATION"));
		}
		catch (Exception e)
		{
			applicationEx = exception.GetException(e);
			CPriroVanEventLog.registerOnEventLog(applicationEx, "ThemeManager", EventLogEntryType.Error);
		}
		//---- THeme Implementation JS -----
		try
		{
			if (dsCurrentTheme.get_Tables().get_Item("BAIMPLEMENTATIONJS") != null)
			{
				SaveImplementationJs(dsCurrentTheme.get_Tables().get_Item("BAIMPLEMENTATIONJS"));
			}
		}
		catch (Exception e)
		{
			implementationEx = exception.GetException(e);
			CPriroVanEventLog.registerOnEventLog(implementationEx, "ThemeManager", EventLogEntryType.Error);
		}
		//-------------------------------------------------------------------------------------------------------------------------------
	}

	//* ------------------- PRIROVAN THEME FUNCTIONS ------------------- *//

	public void SaveLocalizationSettings(DataTable dtThemeSettings)
	{

				//*************************************************
		// Description: Saves the localization settings xml into the UI resource file.
		//*************************************************
		String sXml = "";
		XmlDocument oXmlDocument = null;

		sXml = GetSettingsValue(dtThemeSettings, CWorkPortal.localizationSettings);
		// An empty or missing key still produces an empty root element, so LoadXml always gets
		// valid input.
		if (string.op_Equality_Boolean(sXml, ""))
			sXml = "<root></root>";
		oXmlDocument = new XmlDocument();
		oXmlDocument.LoadXml(sXml);
		// Written to the application domain base directory, not under the web application path.
		oXmlDocument.Save(string.Concat(AppDomain.get_CurrentDomain().get_BaseDirectory(), sUIResourceFileName));
		// Set only after the XML has loaded and been saved. Invalid XML throws from LoadXml,
		// leaving both the file and the property unchanged.
		m_sLocalizationXml = sXml;
	}

	public static void UpdateSettings(DataTable dtSettings)
	{
		m_dtSettings = dtSettings;
	}

	/// <summary>
	/// Saves the implementation java script file.
	/// </summary>
	/// <param name="dtBAImplementationJs">Implementation js DataTable.</param>
	/// <remarks>
	/// <para>Saves the implementation js into the js application folder (implementation.js file).</para>
	/// </remarks>
	public void SaveImplementationJs(DataTable dtBAImplementationJs)
	{
		String sImplementationCode = "";
		String strScriptPath = "";

		//-- If there are no data, there is no implementation, go out
		if (dtBAImplementationJs.get_Rows().get_Count() <= 0)
			return ;
		// Only the first row is used.
		sImplementationCode = Objectpeer.ToString(dtBAImplementationJs.get_Rows().get_Item(0).get_Item("BAImplementationText"));
		strScriptPath = Path.Combine(HttpContext.get_Current().get_Server().MapPath(string.Concat(sApplicationPath, "/js")), "implementation.js");
		SaveToFile(strScriptPath, sImplementationCode);
	}
	
	public String GetSettingsValue(DataTable dtSettings, String sKey)
	{
		String sValue = "";
		DataRow[] dtrSettings = null;

		sValue = "";
		dtrSettings = dtSettings.Select(string.Format("settingsKey = '{0}'", sKey));
		if (dtrSettings.length > 0)
		{
			// Only the first matching row counts. No match returns "".
			sValue = Objectpeer.ToString(dtrSettings[0].get_Item(CWorkPortal.colSettingsValue));
		}
		return sValue;
	}

	public void SaveSettings(DataTable dtSettings)
	{

		system.Text.StringBuilder oSettings = null;
		DataRow dtrSetting = null;
		String strScriptPath = "";
		exception ex = null;
		IEnumerator rowEnumerator = null;
		IDisposable disposableEnumerator = null;

		try
		{
			oSettings = new system.Text.StringBuilder();
			rowEnumerator = dtSettings.get_Rows().GetEnumerator();
			try
			{
				while (rowEnumerator.MoveNext_IEnumerator())
				{
					dtrSetting = (DataRow) rowEnumerator.get_Current_IEnumerator();

					{
						oSettings.Append("var ");
						oSettings.Append(Objectpeer.ToString(dtrSetting.get_Item(CWorkPortal.colSettingsKey)));
						oSettings.Append("=");
						oSettings.Append(Objectpeer.ToString(dtrSetting.get_Item(CWorkPortal.colSettingsValue)));
						// Each row becomes "var key=value;" ended by a carriage return only. The
						// value is written verbatim, so string values must carry their own quotes.
						// For example, key a with value 1 gives "var a=1;".
						oSettings.Append(";\r");

					}
				}
			}
			finally
			{
				// Disposes the enumerator the same way a foreach would, even when a row fails.
				disposableEnumerator = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
				if (disposableEnumerator != null)
				{
					disposableEnumerator.Dispose_IDisposable();
				}
			}

			//--- Generate physical javascript FILE ------

			strScriptPath = Path.Combine(HttpContext.get_Current().get_Server().MapPath(string.Concat(sApplicationPath, "/js")), "wpsettings.js");
			SaveToFile(strScriptPath, oSettings.ToString());
		}
		catch (Exception e)
		{
			ex = exception.GetException(e);
			throw ex;
		}

	}

	public  void SaveToFile(String sFullFileName, String sFileData)
	{
			StreamWriter oStyleFile = null;

		// The check uses the ASCII bytes of the text. The file is left untouched when those bytes
		// match its current content.
		if (!ReplaceFile(sFullFileName, sFileData))
		{
			return ;
		}
		oStyleFile = new StreamWriter(sFullFileName);
		oStyleFile.Write(sFileData);
		oStyleFile.Close();
	}

	/// <summary>
	/// Saves the application images (image of application in drop down list)
	/// </summary>
	/// <param name="dtApplication">DataTable with the application information.</param>
	public  void SaveApplicationImages(DataTable dtApplication)
	{
		DataRow drApplication = null;
		String sFileName = "";
		String s = "";
		byte[] oImageData = null;
		FileStream oFileStream = null;
		FileInfo oFile = null;
		FileInfo oNewFile = null;
		exception ex = null;
		IEnumerator rowEnumerator = null;
		IDisposable disposableEnumerator = null;

		rowEnumerator = dtApplication.get_Rows().GetEnumerator();
		try
		{
			while (rowEnumerator.MoveNext_IEnumerator())
			{
				drApplication = (DataRow) rowEnumerator.get_Current_IEnumerator();

				// The name is built from the row id. For example, idApplication 7 maps to
				// /img/tmenu/application7.gif.
				sFileName = HttpContext.get_Current().get_Server().MapPath(string.Concat(sApplicationPath, "/img/tmenu/application", Objectpeer.ToString(drApplication.get_Item("idApplication")), ".gif"));
				try
				{
					if (Objectpeer.op_Equals(drApplication.get_Item("appIcon"), DBNull.Value))
					{
						//--- No icon: copy the default menu item image
						oFile = new FileInfo(HttpContext.get_Current().get_Server().MapPath(string.Concat(sApplicationPath, "/img/tmenu/mainmenuitem.gif")));
						if (oFile.get_Exists())
						{
							try
							{
								byte[] data = PriroVanLoader.loadFile(oFile.get_File().getAbsolutePath());
								PriroVanSaver.saveFile(sFileName, data);
							}
							catch (Exception e)
							{
								// Errors while copying the default image are ignored. If
								// mainmenuitem.gif is missing, nothing is written for that row.
								;
							}
						}
					}
					else
					{
						oImageData = (byte[]) array.toRawArray(drApplication.get_Item("appIcon"));
						// Writes only when the stored file is missing or differs.
						if (ReplaceFile_U1(sFileName, oImageData))
						{
							oFileStream = file.Create(sFileName, oImageData.length);
							oFileStream.Write_U0(oImageData, 0, oImageData.length);
							oFileStream.Close();
						}
					}
				}
				catch (Exception e)
				{
					ex = exception.GetException(e);
					s = ex.get_Message();
					// Unlike SaveFiles, any other error stops the remaining rows and is rethrown
					// to the caller.
					throw ex;
				}
			}
		}
		finally
		{
			disposableEnumerator = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
			if (disposableEnumerator != null)
			{
				disposableEnumerator.Dispose_IDisposable();
			}
		}

	}

	/// <summary>
	/// Saves the theme files in the presentation application.
	/// </summary>
	/// <param name="dtThemeFiles">Theme files DataTable.</param>
	public void SaveFiles(DataTable dtThemeFiles)
	{

		String wrongFiles = "";
		String sFileName = "";
		exception lastException = null;
		exception ex = null;
		DataRow dtrThemeFile = null;
		byte[] oFileData = null;
		FileStream oFileStream = null;

		FileInfo fi = null;
		long fileLength = 0L;
		IEnumerator rowEnumerator = null;
		IDisposable disposableEnumerator = null;

		wrongFiles = "";
		lastException = null;

		rowEnumerator = dtThemeFiles.get_Rows().GetEnumerator();
		try
		{
			while (rowEnumerator.MoveNext_IEnumerator())
			{
				dtrThemeFile = (DataRow) rowEnumerator.get_Current_IEnumerator();
				String filepath = string.Trim(Objectpeer.ToString(dtrThemeFile.get_Item("FilePath")));
				String filename = string.ToLower(Objectpeer.ToString(dtrThemeFile.get_Item("FileName")));
				// FilePath is concatenated directly with the lowercased FileName, so it must end
				// with a separator. For example, "css/" and "Main.CSS" give "css/main.css" under
				// the application path.
				sFileName = HttpContext.get_Current().get_Server().MapPath(Path.Combine(sApplicationPath, string.Concat(filepath, filename)));
				try
				{
					oFileData = (byte[]) array.toRawArray(dtrThemeFile.get_Item("fileData"));
					if (ReplaceFile_U1(sFileName, oFileData))
					{
						oFileStream = file.Create(sFileName, oFileData.length);
						oFileStream.Write_U0(oFileData, 0, oFileData.length);
						oFileStream.Close();
						fi = new FileInfo(sFileName);
						fileLength = fi.get_Length();
					}
				}
				catch (Exception e)
				{
					// One bad file does not stop the loop. Its name is recorded and the remaining
					// rows are still written.
					ex = exception.GetException(e);
					wrongFiles = string.Concat(wrongFiles, sFileName);
					lastException = ex;
				}
			}
		}
		finally
		{
			disposableEnumerator = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
			if (disposableEnumerator != null)
			{
				disposableEnumerator.Dispose_IDisposable();
			}
		}
		if (string.get_Length(wrongFiles) > 0)
		{
			// Failed names are joined with no separator. The inner exception is only the last
			// failure.
			throw new exception(string.Concat("Unable to replace files:", wrongFiles), lastException);
		}

	}

	/// <summary>
	/// Checks whether the file has to be replaced with the new content.
	/// </summary>
	/// <param name="sFileData">The new file content.</param>
	/// <param name="sFileName">Filename and location.</param>
	/// <returns>Returns whether the file content differs from the new content</returns>
	public boolean ReplaceFile(String sFileName, String sFileData)
	{

		ASCIIEncoding oEncoding = null;

		oEncoding = new ASCIIEncoding();
		return ReplaceFile_U1(sFileName, oEncoding.GetBytes(sFileData));
	}

	/// <summary>
	/// Checks whether the file has to be replaced with the new content.
	/// </summary>
	/// <param name="sFileName">Name of the file.</param>
	/// <param name="oFileData">The new file content.</param>
	/// <returns>True if the file does not exist or its content differs from the new content.</returns>
	public boolean ReplaceFile_U1(String sFileName, byte[] oFileData)
	{
		boolean bReplaceFile = false;
		FileInfo fi = null;
		byte[] CLReadFile = null;
		FileStream fCLFile = null;

		bReplaceFile = true;
		if (file.Exists(sFileName))
		{
			fi = new FileInfo(sFileName);
			//--- Obtains all rights
			try
			{
				// Clears all attribute flags, such as read-only, so the later write can open the
				// file. A failure here is swallowed, and the flags are cleared even when the
				// content turns out unchanged.
				fi.set_Attributes(new FileAttributes(0L));
			}
			catch (Exception e)
			{
				exception.GetException(e);
			}
			// A length mismatch already means a replace, so the file is read only when the lengths
			// match.
			if (fi.get_Length() == oFileData.length)
			{
				bReplaceFile = false;
				CLReadFile = new byte[(int) fi.get_Length()];
				fCLFile = file.OpenRead(sFileName);
				
				// Compares byte by byte and stops at the first difference.
				while (fCLFile.get_Position() < fCLFile.get_Length() && !bReplaceFile)
				{
					// The mask turns the signed Java byte into 0 to 255 so it can equal the
					// unsigned value ReadByte returns. The index is read before ReadByte advances
					// the position.
					if ((oFileData[(int) fCLFile.get_Position()] & 0xff) != fCLFile.ReadByte())
						bReplaceFile = true;
				}

				fCLFile.Close();
			}

		}
		return bReplaceFile;
	}

	/// <summary>
	/// Saves the list of style info as styles definition in the specified stylesheet file.
	/// </summary>
	/// <param name="dtrStyles">Array of DataRow of style definition.</param>
	/// <param name="sFileName">Name of the file where the stylesheet will be saved.</param>
	public void SaveStyleFile(DataRow[] dtrStyles, String sFileName)
	{

		system.Text.StringBuilder oStyles = null;
		DataRow dtrStyle = null;
		String strCssPath = "";
		StreamWriter oStyleFile = null;
		exception ex = null;

		try
		{
			oStyles = new system.Text.StringBuilder();
			for (DataRow dtrStyle_iterator : dtrStyles)
			{
				dtrStyle = dtrStyle_iterator;

				{
					oStyles.Append(Objectpeer.ToString(dtrStyle.get_Item("styleSheetClassName")));
					oStyles.Append("\n");
					oStyles.Append("{");
					oStyles.Append("\n");
					// Each row becomes "class\n{\nrule\n}\n". For example, ".title" with
					// "color:red;" yields ".title", "{", "color:red;", "}" on separate lines.
					oStyles.Append(Objectpeer.ToString(dtrStyle.get_Item("styleSheetThemeRule")));
					oStyles.Append("\n");
					oStyles.Append("}");
					oStyles.Append("\n");
				}
			}
			// sFileName is relative to the application css folder.
			strCssPath = Path.Combine(HttpContext.get_Current().get_Server().MapPath(string.Concat(sApplicationPath, "/css")), sFileName);
			// The stylesheet is rewritten only when its content changed.
			if (ReplaceFile(strCssPath, oStyles.ToString()))
			{
				oStyleFile = new StreamWriter(strCssPath);
				oStyleFile.Write(oStyles.ToString());
				oStyleFile.Close();
			}
		}
		catch (Exception e)
		{
			ex = exception.GetException(e);
			throw ex;
		}

	}
}
