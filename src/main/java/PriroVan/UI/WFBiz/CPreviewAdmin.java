/*
 * Renders a form preview into a file by capturing the page's output in memory. While
 * bHookRespWrite is true, the char, Object and String RespWrite overloads append to sResponse
 * instead of writing through the base class. The char-array overload always throws. PreviewForm
 * takes header.txt and footer.txt from the target file's directory and passes them to
 * PreviewForm2. PreviewForm2 renders the form through a CPreviewMagicForm that uses this page as
 * its site, so whatever that render writes through these overloads lands in sResponse; it then
 * rebuilds the file as header, captured output and footer.
 */
package PriroVan.UI.WFBiz;

import Vision.DA.CDAUtil;
import Vision.Util.String.CResources;

import java.io.File;

import system.ApplicationException;
import system.IO.Path;
import system.IO.TextReader;
import system.IO.TextWriter;
import system.IO.file;
import system.Objectpeer;
import system.string;

public class CPreviewAdmin extends CSite
{
	public static final String AN_iNET = "prirovan.ui";
	
	/**
	 * Starts true, so output is captured from the moment the page exists; when false, every write
	 * goes to the base class's output.
	 */
	public boolean bHookRespWrite = true;
	public system.Text.StringBuilder sResponse = new system.Text.StringBuilder();


	@Override
	public String get_sSAMAccount()
	{
		// The database's own concatenation operator comes from the default data provider's
		// "ConcatSymbol" property, so the query yields domain, a backslash and username for the
		// user with the smallest idUser.
		return Objectpeer.ToString(super.get_oDB().RunQueryScalar_IDataProvider(string.Format("select usr.domain {0} '\\' {0} usr.username from WFUSER usr where usr.idUser = (select min(wfid.idUser) from WFUSER wfid)", CDAUtil.get_DefaultDP().get_DatabaseProperties_IDataProvider().get_Item("ConcatSymbol"))));
	}

	@Override
	public  void RespWrite(char ch)
	{
		if (bHookRespWrite)
		{
			/////////// Save Standard Output and redirect to sResponse StringBuilder
			sResponse.Append(ch);

		}
		else
			super.RespWrite(ch);
	}

	@Override
	public  void RespWrite(Object obj)
	{
		if (bHookRespWrite)
		{
			/////////// Save Standard Output and redirect to sResponse StringBuilder
			sResponse.Append(obj);
		}
		else
			super.RespWrite(obj);
	}
	@Override
	public  void RespWrite(String s)
	{
		if (bHookRespWrite)
		{
			/////////// Save Standard Output and redirect to sResponse StringBuilder
			sResponse.Append(s);
		}
		else
			super.RespWrite(s);
	}

	@Override
	public  void RespWrite(char[] buffer, int index, int count)
	{
		// Output arriving as a character range is rejected outright rather than captured or
		// forwarded.
		throw new ApplicationException(CResources.GetResourceString("CPreviewAdmin_Who", "Oops, Who is sending this Response!!!"));
	}

	public void PreviewForm(int idForm, String sFileName)
	{
		String sHeaderFile = "";
		String sFooterFile = "";

		// For "C:\out\form.htm" this gives "C:\out" followed by the platform separator and
		// "header.txt".
		sHeaderFile = string.Concat(Path.GetDirectoryName(sFileName), File.separator + "header.txt");
		sFooterFile = string.Concat(Path.GetDirectoryName(sFileName), File.separator + "footer.txt");

		PreviewForm2(idForm, sFileName, sHeaderFile, sFooterFile);

	}

	public void PreviewForm2(int idForm, String sFileName, String sHeaderFile, String sFooterFile)
	{
		CPreviewMagicForm oPreviewMF = null;
		TextWriter output = null;
		TextReader trHeader = null;
		TextReader trFooter = null;



		oPreviewMF = new CPreviewMagicForm(this);
		oPreviewMF.PreviewForm(idForm);

		// Deleting first means AppendText starts from an empty file, so a previous preview is not
		// kept underneath the new one.
		file.Delete(sFileName);
		output = file.AppendText(sFileName);

		trHeader = file.OpenText(sHeaderFile);
		// Every {PrirovanFormName} placeholder in the header text becomes the rendered form's name.
		output.Write(string.Replace(trHeader.ReadToEnd(), "{PrirovanFormName}", oPreviewMF.get_FormName()));
		trHeader.Close();

		// Holds whatever the render call above wrote while capture was on, placed between header
		// and footer.
		output.Write(sResponse);

		trFooter = file.OpenText(sFooterFile);
		output.Write(trFooter.ReadToEnd());
		trFooter.Close();

		output.Close();
	}
}
