/*
 * Streams a stored file back to the browser when the page loads. GetUploadedFile reads its inputs
 * from query values through get_A(); when GenerateAlways is non-empty it first runs the letter
 * editor page on the server, then takes the name of a file from the letter's folder. The bytes
 * come from the entity layer, looked up by case or by scope. Page_LoadBase then clears the
 * response, writes the bytes, and sets the content type and, for non-HTML names, a
 * Content-Disposition header.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Util.CFileHelper;

import Vision.DA.CChrono;

import java.io.File;

import system.Convert;
import system.EventArgs;
import system.IO.Directory;
import system.Int16;
import system.Int32;
import system.Reflection.MethodInfo;
import system.eventHandler;
import system.string;

public class CGetFile extends CSite {
	public static final String AN_iNET = "prirovan.ui";
	public String sContentType;

	public CGetFile() 
	{
	}

	@Override
	public void OnInit(EventArgs e) {
		// Page_LoadBase is attached as the Load handler before base initialisation runs.
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(this, "Page_LoadBase", new Class[] { Object.class, EventArgs.class })));
		super.OnInit(e);
	}

	public void Page_LoadBase(Object sender, EventArgs e)
	{
		String sContentDispositionMethod = null;
		byte[] arrByteFile = (byte[]) null;
		String sContentDispositionMethod2 = "";
	
		arrByteFile = GetUploadedFile();
	
		// Remove all headers
		super.get_Response_CSite().Clear_IHttpResponse();
		super.get_Response_CSite().ClearHeaders_IHttpResponse();
	
		// Now write the byte array to the response
		super.get_Response_CSite().BinaryWrite_IHttpResponse_U0(arrByteFile);
		// For generated letters the content type is always the one CFileHelper gives for an ".rtf"
		// name, and no Content-Disposition header is added.
		if(string.op_Inequality_Boolean(get_A().ReadQFString("GenerateAlways") , "")){
			super.get_Response_CSite().set_ContentType_IHttpResponse(CFileHelper.GetContentType("dummy.rtf"));
			return;
		}		
		
		//Get the content type
		super.get_Response_CSite().set_ContentType_IHttpResponse(CFileHelper.GetContentType(get_A().ReadQFString("FileName")));
	
		// Names ending in ".htm" or ".html" get no Content-Disposition header; for example,
		// "page.html" is sent with only its content type.
		if (!(string.EndsWith(get_A().ReadQFString("FileName"), ".htm") || string.EndsWith(get_A().ReadQFString("FileName"), ".html"))) 
		{	
			// Determine the content disposition method
			sContentDispositionMethod2 = super.ReadAppSettings("ContentDispositionMethod", "attachment");
			sContentDispositionMethod2 = string.ToLower(sContentDispositionMethod2);
			
			// After lower-casing, only "inline" or "attachment" are kept, so "Inline" becomes
			// "inline" and a value such as "open" falls back to "attachment"; a missing setting
			// also yields "attachment" through the default passed to ReadAppSettings.
			if(string.op_Inequality_Boolean(sContentDispositionMethod2 , "inline") 
								&& string.op_Inequality_Boolean(sContentDispositionMethod2 ,"attachment"))	
				sContentDispositionMethod = "attachment";
			else
				sContentDispositionMethod = sContentDispositionMethod2;
				
			sContentDispositionMethod2 = sContentDispositionMethod;
			
			// Builds a header value such as attachment; filename="report.pdf" from the FileName
			// query value.
			super.get_Response_CSite().AddHeader_IHttpResponse("Content-Disposition", string.Concat(sContentDispositionMethod2, "; filename=\"" + get_A().ReadQFString("FileName") + "\""));
		} 

	}

	public byte[] GetUploadedFile()
	{
		boolean scopeEnabled = false ;
		String scopeFlag = null;
		boolean GenerateAlways = false;
		String xPath = "";
		String sFileName = "";
		String sDirName = "";
		String sIdRecord = "";
		int idCase = 0;
		int idScope = 0 ;
		int idWorkitem = 0 ;
		int idEnt = 0;
		int key = 0;
		int idWFClass = 0; 
		int idAttrib = 0; 
		int idLetter = 0; 
		int idEntity = 0; 
		int idKey = 0; 
		system.Text.StringBuilder sbURL = null;
		byte[] uploaded = (byte[]) null;
		Object[] pathParts = (Object[]) null;
		

		// Scope mode is on only when the value read is exactly 1.
		scopeEnabled = (get_A().ReadQFInt("h_isScopeEnabled", 0, "isScopeEnabled") == 1) ? true : false ;
		xPath = get_A().ReadQFString("xPath");
		sFileName = get_A().ReadQFString("FileName");
		sIdRecord = get_A().ReadQFString("idRecord");
		idCase = get_A().ReadQFInt("idCase");
		idScope = get_A().ReadQFInt("idScope");
		idWorkitem = get_A().ReadQFInt("idWorkItem");
		idEnt = get_A().ReadQFInt("idEnt");
		key = get_A().ReadQFInt("key");
			
		// A non-empty GenerateAlways makes the letter editor page run in-process through Execute
		// before the file is read, so the file it writes can be picked up below.
		if(string.op_Inequality_Boolean(get_A().ReadQFString("GenerateAlways") , ""))	
		{
			idWFClass = get_A().ReadQFInt("idWFClass");
			idAttrib = get_A().ReadQFInt("idAttrib");
			idLetter = get_A().ReadQFInt("idLetter");
			idEntity = get_A().ReadQFInt("idEntity");
			idKey = get_A().ReadQFInt("idKey");
			GenerateAlways = (get_A().ReadQFInt("GenerateAlways") == 1);
			sbURL = new system.Text.StringBuilder();
			sbURL.Append("../Cartas/EditarCarta.aspx?");				
			sbURL.AppendFormat("idCase={0}", new Int32(idCase));	
			sbURL.AppendFormat("&idWFClass={0}", new Int32(idWFClass));	
			sbURL.AppendFormat("&idAttrib={0}", new Int32(idAttrib));	
			sbURL.AppendFormat("&idLetter={0}", new Int32(idLetter));
			sbURL.AppendFormat("&idEntity={0}", new Int32(idEntity));		
			// The flag is sent as "0" or "1", and idScope is added only in scope mode.
			scopeFlag = (! scopeEnabled) ? "0" : "1";	
			sbURL.AppendFormat("&isScopeEnabled={0}", scopeFlag);
			if (scopeEnabled) sbURL.AppendFormat("&idScope={0}", new Int32(idScope));	
			sbURL.AppendFormat("&xPath={0}", xPath);	
			sbURL.AppendFormat("&idKey={0}", new Int32(idKey));			
			sbURL.Append("&GetTemplate=true");				
			// The boolean is passed as a 16-bit number, so the editor receives 1 or 0.
			sbURL.AppendFormat("&GenerateAlways={0}", new Int16(Convert.ToInt16(GenerateAlways)));				
			sbURL.Append("&GetUploadCall=1");				
			sbURL.Append(string.Concat("&idWorkItem=", new Int32(idWorkitem)));
			super.get_Server_CSite().Execute_IHttpServerUtility(sbURL.ToString());
			CChrono.Register();
			
			// The folder is the upload path followed by idEntity, idKey/1000, idKey and idAttrib,
			// each but the first ending in a separator; for example, idEntity 5, idKey 12345 and
			// idAttrib 7 give "<upload path>5/12/12345/7/".
			pathParts = new Object[9];
			pathParts[0] = super.get_sPathUpLoad();
			pathParts[1] = new Int32(idEntity);
			pathParts[2] = File.separator;
			pathParts[3] = new Int32(idKey / 1000);
			pathParts[4] = File.separator;
			pathParts[5] = new Int32(idKey);
			pathParts[6] = File.separator;
			pathParts[7] = new Int32(idAttrib);
			pathParts[8] = File.separator;
			sDirName = string.Concat(pathParts);
			
			// Take the first file generated in the directory
			sFileName = Directory.GetFiles(sDirName)[0];
			// Keeps only the text after the last separator, so ".../7/letter.rtf" becomes
			// "letter.rtf".
			sFileName = string.Substring(sFileName,string.LastIndexOf(sFileName, File.separator) + 1);
		}
		
		// Without scope the file is found by case, xPath, name, entity and key; with scope it is
		// found by scope id, xPath, name and the record id string.
		if (!scopeEnabled) 
		{
			uploaded = get_oBLEntity().GetUploadedFile_IBLEntity( idCase, xPath, sFileName, idEnt, key);
		}
		else
		{
			uploaded = get_oBLEntity().GetUploadedFileFromScope_IBLEntity(idScope, xPath, sFileName,sIdRecord);
		}	
		
		return uploaded;
	}
}
