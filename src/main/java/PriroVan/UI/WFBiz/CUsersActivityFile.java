/*
 * Serves one period's user activity report as a downloadable XML file. On Load, Page_LoadBase asks
 * GetBytes for the content. GetBytes parses the year-month code in the SelectedPeriod query
 * parameter and has GetPeriodReport gather that month's user and day lists. It then embeds an
 * encrypted code of the report in the XML and encodes the result as UTF-8. Finally the response is
 * cleared, the bytes are written, and the content type and Content-Disposition header are set.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Defs.CUtil;
import PriroVan.Log.CUserCounterReport;

import system.Collections.arrayList;
import system.Convert;
import system.DateTime;
import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Text.UTF8Encoding;
import system.eventHandler;
import system.string;

public class CUsersActivityFile extends CSite
{
	public static final String AN_iNET = "prirovan.ui";
	
	public CUsersActivityFile()
	{
		m_bIgnoreReferer = true;
	}
	public String sContentType;
	
	@Override
	public void OnInit(EventArgs e)
	{
		// The handler is looked up by name on this instance, so Page_LoadBase must keep its name
		// and signature.
		this.add_Load(new eventHandler(this , MethodInfo.GetMethodInfo(this,"Page_LoadBase", new Class[] {Object.class, EventArgs.class})));
		super.OnInit(e);
	}
	
	/** 
	* Evento load de la página
	* Envía el reporte del periodo como archivo XML
	* @param sender
	* @param e
	*/
	
	public void Page_LoadBase(Object sender, EventArgs e)
	{
		String sDisposition = null;
		byte[] response = null;
		String sContentDispositionMethod = "";
		String sName = "";
		
		response = this.GetBytes();
		
		// Limpia el buffer de respuesta
		this.get_Response_CSite().Clear_IHttpResponse();
		
		this.get_Response_CSite().ClearHeaders_IHttpResponse();
		
		// Graba el buffer en la salida
		this.get_Response_CSite().BinaryWrite_IHttpResponse_U0(response);
		
		// Asigna el tipo de contenido
		this.get_Response_CSite().set_ContentType_IHttpResponse("txt,text/plain;");
		
		// The disposition comes from the ContentDispositionMethod setting and defaults to
		// attachment; after lowercasing, any value other than inline or attachment falls back to
		// attachment.
		sContentDispositionMethod = string.ToLower(ReadAppSettings("ContentDispositionMethod", "attachment"));
		
		if (string.op_Inequality_Boolean(sContentDispositionMethod, "inline") && string.op_Inequality_Boolean(sContentDispositionMethod, "attachment"))
		{
			sDisposition = "attachment";
		}
		else
		{
			sDisposition = sContentDispositionMethod;
		}
		
		sContentDispositionMethod = sDisposition;
		
		// Spaces are stripped from the period, so the file name is the application name, an
		// underscore and the period code with no blanks.
		sName = CUtil.GetApplicationName() + "_" + string.Replace(CUtil.nullToStr(this.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("SelectedPeriod")), " ", "");
		
		this.get_Response_CSite().AddHeader_IHttpResponse("Content-Disposition", sContentDispositionMethod + "; filename=PriroVanUsersActivity-" + sName + ".xml");
	}
	
	public byte[] GetBytes()
	{
		String sPeriodName = "";
		String sCode = "";
		String[] sPeriodParts = null;
		int iYear = 0;
		int iMonth = 0;
		int iSize = 0;
		int iLength = 0;
		DateTime dtPeriod = new DateTime();
		CUserCounterReport oPeriodReport = new CUserCounterReport();
		system.Text.StringBuilder sbReport = null;
		UTF8Encoding encoding = null;
		
		sPeriodName = this.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("SelectedPeriod");
		
		// Debido a que el parámetro viene en termino de código del periodo es necesario calcular el año y el mes
		sPeriodParts = string.Split(sPeriodName, new char[] {'-'});
		iYear = Convert.ToInt32(string.Trim( sPeriodParts[0]));
		iMonth = Convert.ToInt32(string.Trim(sPeriodParts[1]));
		
		dtPeriod = new DateTime(iYear, iMonth, 1);
		
		oPeriodReport = (CUserCounterReport) this.GetPeriodReport( (DateTime) dtPeriod.MemberwiseClone()).MemberwiseClone();
		
		sbReport = new system.Text.StringBuilder(oPeriodReport.GetAsXML());
		// The code is computed over the XML while it still holds the -replacecode- placeholder,
		// and that placeholder is then replaced by the code itself.
		sCode = this.get_oBLLog().EncryptString_IBLLog("validationkey", sbReport.ToString());
		iSize = 64;
		
		// Parte el código en líneas de iSize caracteres
		if (string.get_Length(sCode) > iSize)
		{
			iLength = string.get_Length(sCode) / iSize;
			for (int i = 1; i <= iLength; i++)
			{
				if (i == 1)
				{
					sCode = string.Insert(sCode, i * iSize, "\r\n");
				}
				else
				{
					sCode = string.Insert(sCode, i * iSize + (i - 1) * 2, "\r\n");
				}
			}
		}
		
		sbReport.Replace("-replacecode-", sCode);
		
		encoding = new UTF8Encoding();
		return encoding.GetBytes(sbReport.ToString());
	}
	
	/** 
	* Construye el reporte a partir del objeto DateTime con el periodo
	* @param dtPeriod Fecha del periodo a reportar
	* @return CUserCounterReport Reporte del periodo
	*/
	
	public CUserCounterReport GetPeriodReport(DateTime dtPeriod)
	{
		String sAppName = "";
		arrayList alUsers = null;
		arrayList alDays = null;
		CUserCounterReport oInitialReport = new CUserCounterReport();
		CUserCounterReport oPeriodReport = new CUserCounterReport();
		DateTime nextMonthUsers = new DateTime();
		DateTime nextMonthDays = new DateTime();
		
		
		sAppName = CUtil.GetApplicationName();
		
		// Both lists cover the month from its first day at midnight up to one minute before the
		// next month starts, and each call gets its own copy of dtPeriod.
		nextMonthUsers = (DateTime) dtPeriod.AddMonths(1).MemberwiseClone();
		alUsers = this.get_oBLLog().GetUserCounterPeriodUsersList_IBLLog( (DateTime) dtPeriod.MemberwiseClone(), nextMonthUsers.AddMinutes(-1.0));
		
		nextMonthDays = (DateTime) dtPeriod.AddMonths(1).MemberwiseClone();
		alDays = this.get_oBLLog().GetUserCounterPeriodDaysList_IBLLog( (DateTime) dtPeriod.MemberwiseClone(), nextMonthDays.AddMinutes(-1.0));
		
		// The report is stamped with today's date as well as with the period start.
		oInitialReport = new CUserCounterReport(sAppName, DateTime.get_Today(), (DateTime) dtPeriod.MemberwiseClone(), alDays, alUsers);
		oPeriodReport = (CUserCounterReport) oInitialReport.MemberwiseClone();
		return oPeriodReport;
	}
}
