/*
 * Serves a page that uploads a file for a case, workitem and xPath field, deletes uploaded files,
 * and emails a chosen set of attached documents. On load, Page_LoadBase deletes a file only when
 * the request value Del is 1, then writes script that updates and closes the opener window.
 * OnbtnUpload checks the posted file and passes its bytes to the upload business object. It then
 * renders a confirmation with script that adds a link row to the parent window. FillDocsList fills
 * chkDocsList with the stored file names; SendAttachedDocsMessage later sends the checked ones
 * through the same lazily created business object, which OnUnload releases.
 */
package PriroVan.UI.WFBiz;

import PriroVan.BL.CBLUpload;
import PriroVan.Defs.IBLUpload;
import PriroVan.Render.Util.CHTML;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CHtmlInputButton;
import PriroVan.UI.WFBase.CLabel;
import PriroVan.bpm.contentmanagement.UploadFileTO;

import java.io.File;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.EventArgs;
import system.IDisposable;
import system.Int32;
import system.Reflection.MethodInfo;
import system.Web.HttpUtility;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.HtmlControls.HtmlInputFile;
import system.Web.UI.HtmlControls.HtmlInputHidden;
import system.Web.UI.WebControls.Button;
import system.Web.UI.WebControls.CheckBoxList;
import system.Web.UI.WebControls.CustomValidator;
import system.Web.UI.WebControls.ListItem;
import system.Web.UI.WebControls.RequiredFieldValidator;
import system.Web.UI.WebControls.ServerValidateEventArgs;
import system.Web.UI.WebControls.TextBox;
import system.Web.UI.WebControls.ValidationSummary;
import system.eventHandler;
import system.exception;
import system.string;

public class CUpload extends CSite
{
	public static final String AN_iNET = "prirovan.ui";
	public HtmlGenericControl spnContents;
	public HtmlGenericControl spnConfirmation;
	public HtmlGenericControl spnFileUploadLabel;
	public HtmlGenericControl SpanErrMsg;
	public HtmlInputFile fileUpload;
	public Button btnUpload;
	public HtmlForm SaveAttachedDocs;
	public HtmlGenericControl lblFieldName;
	public HtmlGenericControl lblDocsMessage;
	public CLabel lblTo;
	public CLabel lblSubject;
	public CLabel lblMessage;
	public CLabel lblDocsList;
	public TextBox txtTo;
	public TextBox txtSubject;
	public TextBox txtMessage;
	public CheckBoxList chkDocsList;
	public HtmlInputHidden hdnIdEntity;
	public HtmlInputHidden hdnIdKey;
	public HtmlInputHidden hdnIdAttrib;
	public HtmlInputHidden hdnRadNumber;
	public CHtmlInputButton btnSend;
	public CHtmlInputButton btnClose;
	public CHtmlInputButton btnCloseConfirm;
	public RequiredFieldValidator RequiredTo;
	public RequiredFieldValidator RequiredSubject;
	public RequiredFieldValidator RequiredMessage;
	public CustomValidator DocsListValidator;
	public CustomValidator ToValidator;
	public ValidationSummary valSum;
	/**
	 * Created on demand by get_oBLUpload and set back to null in OnUnload; if a value is assigned
	 * here before the first get_oBLUpload call, the getter returns that value instead of creating
	 * a CBLUpload.
	 */
	public IBLUpload m_oBLUpload;

	/**
	 * Creates a CBLUpload on the first call; later calls return the same instance until OnUnload
	 * clears the field.
	 */
	public IBLUpload get_oBLUpload()
	{
		if (null == m_oBLUpload)
		{
			m_oBLUpload = new CBLUpload();
		}
		return m_oBLUpload;
	}

	/// 
	/// Registers the load handler and raises the <c>Init</c> event.
	/// 
	/// 
	/// e that contains event data.
	/// 
	@Override
	public void OnInit(EventArgs e)
	{
		// The handler is found by reflection from the method name and parameter types, so renaming
		// Page_LoadBase or changing its parameters breaks this registration.
		super.add_Load(new eventHandler(this,
				MethodInfo.GetMethodInfo(this, "Page_LoadBase", new Class[]{Object.class, EventArgs.class})));
		super.OnInit(e);
	}

	/**
	 * Acts only on a delete request; for any other request it returns at once and leaves the page
	 * to render as usual.
	 */
	public void Page_LoadBase(Object sender, EventArgs e)
	{
		int idCase = 0, idWorkitem = 0;
		String xPath = "", sField = "", sFilename = "";
		String[] s = (String[]) null;


		//Check for deletion.
		if (get_A().ReadQFInt("Del") != 1)
		{
			return;
		}


		//Read uploaded file info
		idCase = get_A().ReadQFInt("idCase");
		idWorkitem = get_A().ReadQFInt("idWorkitem");
		xPath = get_A().ReadQFString("xPath");
		sField = encodeJsString(get_A().ReadQFString("field"));
		sFilename = get_A().ReadQFString("filename");

		String idRecord = get_A().ReadQFString("idRecord");
		int idEnt = get_A().ReadQFInt("idEnt");
		int idKey = get_A().ReadQFInt("idKey");
		// Delete it
		get_oBLEntity().DeleteUploadedFile_IBLEntity(idCase, idWorkitem, xPath, sFilename, idEnt, idKey, idRecord);

		// Close Child and refresh Parent
		get_H().W("<script language=JavaScript>");
		get_H().W("if(window.opener && !window.opener.closed) {");
		// Builds one statement: if the opener's h_BAC_ value for this field is below its h_BAM_
		// value, the h_BAUC_ element becomes visible. For example, values 2 and 3 for field Doc1
		// show h_BAUC_Doc1. The script only compares these values and does not change h_BAC_.
		s = new String[7];
		s[0] = "if(parseInt(window.opener.document.getElementById(\"h_BAC_";
		s[1] = sField;
		s[2] = "\").value) < parseInt(window.opener.document.getElementById(\"h_BAM_";
		s[3] = sField;
		s[4] = "\").value)) window.opener.document.getElementById(\"h_BAUC_";
		s[5] = sField;
		s[6] = "\").style.visibility = \"visible\";";
		get_H().W(string.Concat(s));
		// The window closes only inside the opener check, so a window with no open opener stays
		// open.
		get_H().W("window.close(); }");
		get_H().W("</script>");

		return;
	}

	/**
	 * Collects the values of the checked items in chkDocsList, switches to the confirmation panel,
	 * sends the message through the business object and writes the success or error text into
	 * SpanErrMsg.
	 */
	public void SendAttachedDocsMessage() {
		int idCase = 0;
		int idWorkitem = 0;
		String xPath = "";
		String sSubject = "";
		String sBody = "";
		arrayList selectedDocuments = null;
		ListItem liDoc = null;
		exception e = null;
		IEnumerator enumerator = null;
		IDisposable disposable = null;

		idCase = get_A().ReadQFInt("idCase");
		idWorkitem = get_A().ReadQFInt("idWorkitem");
		xPath = get_A().ReadQFString("xPath");

		//Build selected documents list
		selectedDocuments = new arrayList();
		
		enumerator = this.chkDocsList.get_Items().GetEnumerator();
		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
				liDoc = (ListItem) enumerator.get_Current_IEnumerator();

				if (!liDoc.get_Selected())
				{
					continue;
				}

				// Each item's value is a file name, because FillDocsList uses the file name as
				// both the text and the value.
				selectedDocuments.Add(liDoc.get_Value());
			}
		}
		finally
		{
			// The enumerator is disposed in the finally block only when it implements IDisposable,
			// so this cleanup also runs if reading an item throws.
			disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}

		//Show Confirmation Message
		spnContents.set_Visible(false);
		// The confirmation panel is shown before the send attempt, so the success text and the
		// error text both appear in it.
		spnConfirmation.set_Visible(true);

		try
		{
			sSubject = CResourceManager.get_RM().GetString("SendAttachedDocs_Subject");
			sBody = CResourceManager.get_RM().GetString("SendAttachedDocs_Body");
			
			// Sends the subject and body resource texts together with the user-entered To, Subject
			// and Message values and the hdnRadNumber value that FillDocsList stored.
			get_oBLUpload().SendAttachedDocsMessage_IBLUpload(
				get_oUser(), idCase, idWorkitem, 
				xPath, selectedDocuments, sSubject, sBody, txtTo.get_Text(), txtSubject.get_Text(), txtMessage.get_Text(), hdnRadNumber.get_Value());

			SpanErrMsg.set_InnerHtml(CResourceManager.get_RM().GetString("SendMsg_Success"));
		}
		catch(java.lang.Exception ex)
		{
			// Every exception from the resource lookup or the send is caught here, and its message
			// is appended to the SendMsg_Error text.
			e = exception.GetException(ex);
			SpanErrMsg.set_InnerHtml(string.Concat(CResourceManager.get_RM().GetString("SendMsg_Error"), " - ", e.get_Message()));
		}
		
	}

	/**
	 * Shows the contents panel, loads the file list for the case, workitem and xPath, and fills
	 * chkDocsList; with no files, sending is disabled instead.
	 */
	public void FillDocsList()
	{
		int idCase = 0;
		int idWorkitem = 0;
		String xPath = "", fileName = "";
		arrayList fileList = null;
		ListItem item = null;
		IEnumerator enumerator = null;
		IDisposable disposable = null;

		spnContents.set_Visible(true);
		spnConfirmation.set_Visible(false);
		idCase = get_A().ReadQFInt("idCase");
		idWorkitem = get_A().ReadQFInt("idWorkitem");
		xPath = get_A().ReadQFString("xPath");

		//Get field name
		lblFieldName.set_InnerText(get_A().ReadQFString("field"));

		//Read the uploaded files list
		fileList = get_oBLUpload().getFileList_IBLUpload(get_oUser(), idCase, idWorkitem, xPath);
		

		// A null list and an empty list are handled the same way, and hdnRadNumber is set only
		// when there are files.
		if (fileList != null && fileList.get_Count() > 0)
		{
			//Fill CheckBoxList with associated files (if any)
			chkDocsList.get_Items().Clear();

			enumerator = fileList.GetEnumerator();

			try
			{
				while (enumerator.MoveNext_IEnumerator())
				{
					fileName = (String) enumerator.get_Current_IEnumerator();
					item = new ListItem(fileName, fileName);
					// Every file starts checked, so ValidateDocsListServer passes unless the user
					// clears all boxes.
					item.set_Selected(true);
					chkDocsList.get_Items().Add(item);
				}
			}
			finally
			{
				disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
				if (disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
			}


			hdnRadNumber.set_Value(get_A().ReadQFString("RadNumber"));
		}
		else
		{
			//If there are no files to send, disable sending and show message
			DisableSend();
		}

		//Set up messages
		valSum.set_HeaderText(CResourceManager.get_RM().GetString("SendMsg_Required"));
		RequiredTo.set_ErrorMessage(CResourceManager.get_RM().GetString("SendMsg_To"));
		RequiredSubject.set_ErrorMessage(CResourceManager.get_RM().GetString("SendMsg_Subject"));
		RequiredMessage.set_ErrorMessage(CResourceManager.get_RM().GetString("SendMsg_Body"));
		DocsListValidator.set_ErrorMessage(CResourceManager.get_RM().GetString("SendAttachedDocs_DocsList"));
		ToValidator.set_ErrorMessage(CResourceManager.get_RM().GetString("SendMsg_To"));
	}

	public void DisableSend()
	{
		// Replaces the docs message with the no-documents text and disables btnSend; the checkbox
		// list is left unchanged.
		lblDocsMessage.set_InnerText(CResourceManager.get_RM().GetString("SendAttachedDocs_NoDocs"));
		btnSend.set_Disabled(true);
	}

	public static String GetDocName(String strFileName) {
		String chosen = null;

		int position;

		// The split uses the server's File.separator. For example, with "/", "/tmp/report.pdf"
		// gives "report.pdf", while a name containing no "/" is returned whole.
		position = string.LastIndexOf(strFileName, File.separator);
		if (position < 0)
		{
			chosen = strFileName;
		}
		else
		{
			chosen = string.Substring(strFileName, position + 1);
		}

		return chosen;
	}

	public static String GetDocNameNoExtension(String strFileName) {
		String sDocName = "";


		// Obtengo el nombre del archivo
		String result = "";
		sDocName = GetDocName(strFileName);


		// Elimino la extension
		if (string.IndexOf(sDocName, ".") > 0) {
			result = string.Substring(sDocName, 0, string.IndexOf(sDocName, "."));
		} else {
			result = sDocName;
		}

		return result;
	}

	private static String encodeJsString(String value) {
		if (value == null)
			return "";
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			if ((c < 128 && Character.isLetterOrDigit(c)) || c == '_' || c == '-' || c == '.')
				sb.append(c);
			else
				sb.append(String.format("\\u%04x", (int) c));
		}
		return sb.toString();
	}

	private boolean isValidExtension(String fileName) {
		
		// The extension is the text after the last dot, or "" when there is no dot. Java's split
		// drops trailing empty parts, so "file." also yields "".
		String[] arrFileName  = fileName.split("\\.");
		String validExtensions = GetValidExtensions();
		String[] arrExtensions = validExtensions.split(";");
		String extension = "";

		if (arrFileName.length > 1)
			extension = arrFileName[arrFileName.length-1];

		// If no valid extensions are set, all extensions are valid
		if (validExtensions.isEmpty())
		    return true;

		for (int i = 0; i < arrExtensions.length; i++)
		{
			// The comparison ignores case, but entries are not trimmed. With "pdf;docx",
			// "Report.PDF" is accepted; with "pdf; docx", the entry " docx" never matches "docx".
			if (extension.equalsIgnoreCase(arrExtensions[i]))
				return true;
			    
		}

		return false;
	}

	/// 
	/// Upload file
	/// 
	public void OnbtnUpload(Object sender, EventArgs e)
	{
		// Checks the posted file in this order: empty, too large, bad extension, then forbidden
		// characters. It stores the bytes through the business object and renders a confirmation
		// with script that updates the parent page.
		int scopeFlagValue = 0;
		String scopeText = null;
		String idCaseText = null;
		int idCase = 0;
		int idWorkitem = 0;
		int idEnt = 0;
		int key = 0;
		int contentLength = 0;
		String xPath = "";
		String sField = "";
		String sBtnClose = "";
		String sFileName = "";
		String recordFileName = "";
		String sLinkScope = "";
		String sLink = "";
		byte[] fileBytes = (byte[]) null;
		boolean scopeEnabled = false;
		exception exc = null;
		Object[] linkParts = (Object[]) null;
		StringBuilder innerHTML = null;


		idCase = get_A().ReadQFInt("idCase");
		idWorkitem = get_A().ReadQFInt("idWorkitem");
		xPath = get_A().ReadQFString("xPath");
		sField = encodeJsString(get_A().ReadQFString("field"));
		idEnt  = get_A().ReadQFInt("idEnt");
		key = get_A().ReadQFInt("key");
		// This close button is appended to every message this handler renders.
		sBtnClose = string.Concat("<br><br>", CHTML.WPButtonCode("button", "btnCerrar", CResourceManager.get_RM().GetString("BtnClose"), "onClick='parent.CloseCurrentWindow(null);'"), "<br><br>");

		String docName = GetDocName(this.fileUpload.get_PostedFile().get_FileName());
		// A content length of zero counts as no file, which includes a selected file that is
		// empty.
		if (this.fileUpload.get_PostedFile().get_ContentLength() == 0)// No file selected
		{
			spnContents.set_InnerHtml(string.Concat(CResourceManager.get_RM().GetString("NoFileUploaded"), sBtnClose));
			return;
		}
		else if (this.fileUpload.get_PostedFile().get_ContentLength() > Convert.ToInt32(super.ReadAppSettings("UploadMaxFileSize", "1048576")))// File too big - the default 1048576 is 1Mb
		{
			contentLength = this.fileUpload.get_PostedFile().get_ContentLength();
			spnContents.set_InnerHtml(string.Concat(string.Format(CResourceManager.get_RM().GetString("FileTooBig"), GetDocName(this.fileUpload.get_PostedFile().get_FileName()), Int32.ToString(contentLength)), sBtnClose));
			return;
		}
		else if (!isValidExtension(docName))
		{
			spnContents.set_InnerHtml(GetInvalidExtensionMessage() + sBtnClose);
			return;
		}
		try
		{
			sFileName = GetDocName(this.fileUpload.get_PostedFile().get_FileName());
			// Names containing &, # or ' are rejected before any bytes are read.
			if (string.IndexOf(sFileName, "&") >= 0 || string.IndexOf(sFileName, "#") >= 0 || string.IndexOf(sFileName, "'") >= 0)
			{
				spnContents.set_InnerHtml(string.Concat(CResourceManager.get_RM().GetString("UnsupportedCharsInUploadedFileName"), sBtnClose));
				return;
			}

			// Ok, this is all.  Upload file through Business Logic			
			fileBytes = new byte[this.fileUpload.get_PostedFile().get_ContentLength()];
			this.fileUpload.get_PostedFile().get_InputStream().Read_U0(fileBytes, 0, this.fileUpload.get_PostedFile().get_ContentLength());

			UploadFileTO uploadInfo = get_oBLUpload().UploadFile(fileBytes, get_oUser(), idCase, idWorkitem, xPath, 
					sFileName, idEnt, key);

			// The registered name comes from the business layer, so the link and the delete
			// placeholder use it rather than the posted name.
			recordFileName = uploadInfo.getRegisteredFileName();

			//Show confirmation message
			if(get_A().ReadQFInt("isScopeEnabled", 0, "m_isScopeEnabled") != 1)
				scopeFlagValue = 0;
			else 
				scopeFlagValue = 1;

			scopeEnabled = (scopeFlagValue != 0);

			if(!scopeEnabled)
				scopeText = "0";
			else 
				scopeText = "1";

			sLinkScope = string.Concat("&isScopeEnabled=",  scopeText);
			if (scopeEnabled)
			{
				// idScope is URL-encoded and added only when scope is on.
				sLinkScope = string.Concat(sLinkScope, "&idScope=",  HttpUtility.UrlEncode(get_A().ReadQFString("idScope")));
			}
			// An idCase of -1 gives an empty idCase parameter in the link.
			if (idCase == -1)
			{
				idCaseText = "";
			}
			else 
				idCaseText = Int32.ToString(idCase);

			 // For example, idCase 5, idWorkitem 7, xPath a.b, file x.pdf, scope off, idEnt 2 and
			 // key 3 give
			 // ../Upload/GetFile.aspx?idCase=5&idWorkitem=7&xPath=a.b&FileName=x.pdf&isScopeEnabled=0&idEnt=2&key=3.
			 linkParts = new Object[13];
			 linkParts[0] = "../Upload/GetFile.aspx?idCase=";
			 linkParts[1] = idCaseText;
			 linkParts[2] = "&idWorkitem=";
			 linkParts[3] = new Int32(idWorkitem);
			 linkParts[4] = "&xPath=";
			 linkParts[5] = HttpUtility.UrlEncode(xPath);
			 linkParts[6] = "&FileName=";
			 linkParts[7] = HttpUtility.UrlEncode(recordFileName);
			 linkParts[8] = sLinkScope;
			 linkParts[9] = "&idEnt=";
			 linkParts[10] = new Int32(idEnt);
			 linkParts[11] = "&key=";
			 linkParts[12] = new Int32(key);
			sLink = string.Concat(linkParts);

			innerHTML = new StringBuilder();
			innerHTML.append("<b>");
			innerHTML.append(CResourceManager.get_RM().GetString("FileUploadedSuccesfully"));
			innerHTML.append("</b><br>");
			innerHTML.append(CResourceManager.get_RM().GetString("FileName"));
			innerHTML.append(HttpUtility.HtmlEncode(sFileName));
			innerHTML.append("<br>");
			innerHTML.append(CResourceManager.get_RM().GetString("FileSize"));
			innerHTML.append(this.fileUpload.get_PostedFile().get_ContentLength());
			innerHTML.append(" bytes");
			innerHTML.append(sBtnClose);
			innerHTML.append("<script language=JavaScript>");
			innerHTML.append(" if(parent) {");
			// The parent's uplDel element for this field serves as a template. Its
			// BA_TODELETEFILENAME and BA_TODELETEFILEID placeholders are replaced with the
			// registered name and the upload id to build this file's delete link.
			innerHTML.append("var sDeleteLink = parent.document.getElementById(\"uplDel");
			innerHTML.append(sField);
			innerHTML.append("\").innerHTML.replace(/BA_TODELETEFILENAME/g, \"");
			innerHTML.append(recordFileName);
			innerHTML.append("\"); ");
			innerHTML.append("sDeleteLink = sDeleteLink.replace(/BA_TODELETEFILEID/g, \"");
			innerHTML.append(uploadInfo.getIdFileUpload());
			innerHTML.append("\"); ");
			// Update Upload counter and upload control
			innerHTML.append(" if(parseInt(++parent.document.getElementById(\"h_BAC_");
			innerHTML.append(sField);
			innerHTML.append("\").value)");
			innerHTML.append(" >= parseInt(parent.document.getElementById(\"h_BAM_");
			innerHTML.append(sField);
			innerHTML.append("\").value)) ");
			innerHTML.append("parent.document.getElementById(\"h_BAUC_");
			innerHTML.append(sField);
			innerHTML.append("\").style.visibility = \"hidden\";");
			// Appends a row holding the file link and its delete link to the parent's upl element
			// for this field.
			innerHTML.append("parent.document.getElementById(\"upl");
			innerHTML.append(sField);
			innerHTML.append("\").innerHTML+=\"<table><tr><td><a href=");
			innerHTML.append(sLink);
			innerHTML.append(" target=_blank>");
			innerHTML.append(recordFileName);
			innerHTML.append("</a></td><td>\"+sDeleteLink+\"</td></tr></table>\";}</script>");

			spnContents.set_InnerHtml(innerHTML.toString());
		}
		catch(java.lang.Exception ex)
		{
			// Only failures after the checks reach this handler; the message includes the
			// HTML-encoded posted name and exception text.
			exc = exception.GetException(ex);
			spnContents.set_InnerHtml(string.Concat(string.Format(CResourceManager.get_RM().GetString("FileUploadError"), HttpUtility.HtmlEncode(this.fileUpload.get_PostedFile().get_FileName()), HttpUtility.HtmlEncode(exc.ToString())), sBtnClose));
		}
	}

	public void OnbtnSend(Object sender, EventArgs e)
	{
		// Delegates directly; the validator results are not checked here.
		SendAttachedDocsMessage();
	}

	public void ValidateDocsListServer(Object sender, ServerValidateEventArgs e)
	{
		ListItem liDoc = null;
		IEnumerator enumerator = null;
		IDisposable disposable = null;


		// The result starts invalid and becomes valid at the first checked item, so an empty list
		// or a list with nothing checked fails.
		e.set_IsValid(false);
		enumerator = this.chkDocsList.get_Items().GetEnumerator();
		try
		{
			while (true)
			{
				if (enumerator.MoveNext_IEnumerator())
				{
					liDoc = (ListItem) enumerator.get_Current_IEnumerator();


					if (liDoc.get_Selected())
					{
						e.set_IsValid(true);
						break;
					}
					else
					{
						continue;
					}
				}
				else
				{
					break;
				}
			}
		}
		finally
		{
			disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}


	}

	public String GetValidExtensions() {
		// The value is a semicolon-separated list of extensions, read through get_A() with "" as
		// the default, which isValidExtension treats as allowing any extension.
		return this.get_A().ReadQFString("validExtensions", "");
	}

	/// 
	/// Obtains the invalid extension message
	/// 
	/// 
	public String GetInvalidExtensionMessage()
	{
		String sMessage = "";


		// The extension list is inserted into the resource text with string.Format.
		sMessage = CResourceManager.get_RM().GetString("AppFormaUpload_ExtValidationMessage");
		return string.Format(sMessage, GetValidExtensions());
	}

	public String GetLastAttribute(String xPath) {
		String chosen = null;

		int iIndex = 0;

		// "a.b.c" gives "c"; a value with no dot, or with its last dot at index 0 such as ".a", is
		// returned whole.
		iIndex = string.LastIndexOf(xPath, ".");
		if (iIndex <= 0)
		{
			chosen = xPath;
		}
		else
		{
			chosen = string.Substring(xPath, iIndex + 1);
		}

		return chosen;
	}

	public String GetParentXPath(String xPath)
	{
		String chosen = null;

		int iIndex = 0;

		// "a.b.c" gives "a.b"; a value with no dot, or with its last dot at index 0, gives "".
		iIndex = string.LastIndexOf(xPath, ".");
		if (iIndex <= 0)
		{
			chosen = "";
		}
		else
		{
			chosen = string.Substring(xPath, 0, iIndex);
		}

		return chosen;
	}

	/// <remarks>
	/// Releases the upload business object and raises the <c>Unload</c> event.
	/// </remarks>
	@Override
	public void OnUnload(EventArgs e) {
		// Clearing the reference before the base unload means any later get_oBLUpload call creates
		// a new CBLUpload.
		if (null != m_oBLUpload) {
			m_oBLUpload = null;
		} 
		super.OnUnload(e);
	}
}
