/*
 * Helpers that take the file name from a path and strip its extension.
 */
package PriroVan.ServerFacade.Implementation.UI.WFBiz;

import java.io.File;

import system.Objectpeer;
import system.string;

public class CUpload extends Objectpeer
{
	public static String GetDocName(String strFileName)
	{
		String docName = null;
		int iPos = 0;
		// Splits on the running platform's File.separator, so on Unix a path like C:\dir\a.txt has
		// no separator and is returned whole.
		iPos = string.LastIndexOf(strFileName, File.separator);
		if (iPos < 0)
		{
			docName = strFileName;
		}
		else
		{
			docName = string.Substring(strFileName, iPos + 1);
		}

		return docName;
	}

	public static String GetDocNameNoExtension(String strFileName)
	{
		String sDocName = "";
		String result = "";

		sDocName = GetDocName(strFileName);
		// Requires the first dot at an index above zero and cuts there: report.v2.pdf gives
		// report, while .profile is kept whole.
		if (string.IndexOf(sDocName, ".") > 0)
		{
			result = string.Substring(sDocName, 0, string.IndexOf(sDocName, "."));
		}
		else
		{
			result = sDocName;
		}


		return result;
	}

	
    public static final String AN_iNET = "prirovan.serverfacade";
}
