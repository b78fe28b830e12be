package PriroVan.Util;

import Vision.Settings.CSettingsFactory;

import java.io.File;

import system.IO.file;
import system.Int32;
import system.Objectpeer;
import system.string;

/**
 * File name and path helpers that split on the last separator or dot.
 */
public class CFileHelper extends Objectpeer {

	public static final String AN_iNET = "prirovan.util";

	public static String GetUniqueFileName(String strFileName) {
        // / <summary>
        // / Devuelve una versión única del nombre de archivo
        // / </summary>
		
		String strExt = "";
		String strFileNameAux = "";
		int iPos = 0;
		int iCount = 0;
		
		strExt = "";
		// With no dot in the file part, or a dot at its start, there is no extension and the suffix
		// goes at the end of the name.
		iPos = string.LastIndexOf(strFileName, ".");
		if (iPos > string.LastIndexOf(strFileName, File.separator) + 1){
			strExt = string.Substring(strFileName, iPos);
		} else {
			iPos = string.get_Length(strFileName);
		}
		strFileNameAux = strFileName;
		
		iCount = 1;
        // loop until file not exists 
		while (file.Exists(strFileNameAux)) {
            // cambiamos el nombre para evitar problemas con archivos que tienen el mismo nombre
			strFileNameAux = string.Concat(string.Substring(strFileName, 0, iPos), string.Concat("_", new Int32(iCount), strExt));
			iCount++;
		}
        return strFileNameAux;
	}

	public static String GetDocNameNoExtension(String strFileName) {

        // / <summary>
        // / Devuelve la parte del nombre de un PathFile que identifica al Documento
        // / quitando la extención
        // / </summary>

		String sDocName = "";
		
		sDocName = GetDocName(strFileName);
		// Splits at the first dot. For example, a.b.txt gives the name "a", and the extension
		// method gives "b.txt".
		if (string.IndexOf(sDocName, ".") > 0){
			return string.Substring(sDocName, 0, string.IndexOf(sDocName, "."));
		}
		return sDocName;
    }

	public static String GetDocNameExtension(String strFileName) {

        // / <summary>
        // / Devuelve la extención del nombre de un PathFile
        // / </summary>

		String sDocName = ""; 
		
		sDocName = GetDocName(strFileName);
		if (string.IndexOf(sDocName, ".") > 0){
			return string.Substring(sDocName, string.IndexOf(sDocName, ".") + 1);
		}
		// no tiene extensión
        return sDocName;

	}

	public static String GetDocName(String strFileName) {

        // / <summary>
        // / Devuelve la parte del nombre de un PathFile que identifica al Documento
        // / </summary>

		String selected = null;
		int iPos = 0;
		
		// Only File.separator is checked, so on Unix backslashes count as part of the name.
		iPos = string.LastIndexOf(strFileName, File.separator);
		if (iPos < 0) {
			selected = strFileName;
		} else {
			selected = string.Substring(strFileName, iPos + 1);
		}
		
		return selected;

	}

	public static String GetPath(String strFileName) {
        // / <summary>
        // / Devuelve la ruta de un File Path
        // / </summary>
        // / <remarks> Ejemplo : devuelve c:\pepe de c:\pepe\juan.txt</remarks>

		String selected = null;
		int iPos = 0;

		iPos = string.LastIndexOf(strFileName, File.separator);
		
		// A separator at position 0 also yields "", so "/file" returns an empty path, not "/".
		if (iPos <= 0){
			selected = "";
		} else {
			selected = string.Substring(strFileName, 0, iPos);
		}
		
		return selected;
	}

	public static String GetContentType(String sFileName) {
        // / <summary>
        // / Devuelve el content type que corresponde a la extension del archivo
        // / </summary>

		int iDotPosition = 0;
		int i = 0;

		String sExt = "";
		String sContentType = "";
		String sApplications = "";
		String thisApp = "";
		String sThisExt = "";
		String sThisContent = "";

		String[] arrApps = null;
		char [] separators = null;
		
		// With no dot, LastIndexOf gives -1, so the extension becomes the whole upper-cased name.
		iDotPosition  = string.LastIndexOf(sFileName, ".") + 1;
		sExt = string.ToUpper(string.Substring(sFileName, iDotPosition, string.get_Length(sFileName) - iDotPosition));
		
        // default content type
		sContentType = "text/html;charset=UTF-8";

		// The setting uses the form "EXT,type;EXT,type;"; entries without a comma or with an empty
		// part are skipped, and the first match wins.
		sApplications = CSettingsFactory.getSettings().get_Item_CAppSettings("ContentTypes");
		
		if (sApplications == null || string.op_Equality_Boolean(sApplications, "")) {
            // lookup types in code 
			sApplications = "XLS,application/vnd.ms-excel;";
			sApplications = string.Concat(sApplications, "DOC,application/msword;");
			sApplications = string.Concat(sApplications, "JPG,image/jpeg;");
			sApplications = string.Concat(sApplications, "GIF,image/gif;");
			sApplications = string.Concat(sApplications, "PDF,application/pdf;");
			sApplications = string.Concat(sApplications, "ZIP,application/x-zip-compressed;");
			sApplications = string.Concat(sApplications, "RTF,application/msword;");
		}
        
		separators = new char[1];
		separators[0] = ';';
		arrApps = string.Split(sApplications, separators);

		for (i = 0; i < arrApps.length; i++){
			thisApp = arrApps[i];
			if (string.IndexOf(thisApp, ",") > 0) {
				sThisExt = string.Trim(string.Substring(thisApp, 0, string.IndexOf(thisApp, ",")));
				sThisContent = string.Trim(string.Substring(thisApp, string.IndexOf(thisApp, ",") + 1));
				
				if (string.op_Inequality_Boolean(sThisExt, "") && string.op_Inequality_Boolean(sThisContent, "")) {
					if (string.op_Equality_Boolean(string.ToUpper(sThisExt), sExt)) {
						sContentType = sThisContent;
						break;
					}
				}
			}
		}
		return sContentType;
	}
	
	public static String getUploadpath() {
		String pathFile = CSettingsFactory.getSettings().get_Item_CAppSettings("UploadPath");
		// A null UploadPath setting throws here.
		pathFile = pathFile.trim();
		
		//*** Corrects this path according to the OS running in the middleware
		if (File.separator.equalsIgnoreCase("/") && pathFile.endsWith("\\"))
			pathFile = pathFile.substring(0, pathFile.length() - 1);

		if (!string.EndsWith(pathFile, File.separator)) {
			pathFile = string.Concat(pathFile, File.separator);
		}
		return pathFile;
	}
	
}
