package PriroVan.UI.WFBiz;

import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.DA.entities.Wfcasecl;
import PriroVan.WFES.DA.entities.WfcaseclFacade;
import PriroVan.WFES.Query.DA.WFEQueryDA;

import system.Collections.Specialized.NameValueCollection;
import system.Convert;
import system.DOuble;
import system.EventArgs;
import system.Int32;
import system.Reflection.MethodInfo;
import system.eventHandler;
import system.string;

/**
 * Animación grafica para el query
 */
public class CGraphicQuery extends CSite
{
	public static final String AN_iNET = "prirovan.ui";

	/**
	 * URL del servicio web de consultas
	 */
	public String sServiceURL;
		 
	/**
	 * Id de la instancia
	 */
	public int iProcId;
	
	/**
	 * Id de la clase de proceso
	 */
	public int iWfClassId;

	/**
	 * Id del proceso
	 */
	public int iWorkflowId;
	
	/**
	 * Cadena mediante la cual se indica la medida a mostrar
	 */
	public String sMeasure;
	
	/**
	 * Valor 1 
	 */
	public double dSem1;

	/**
	 * Valor 2
	 */
	public double dSem2;	
	

	/**
	 * Registra el evento de carga de la página
	 */
	@Override
	public void OnInit(EventArgs e)
	{
		// Page_Load is registered before the base OnInit runs, so it is in place before the Load
		// event can fire.
		super.add_Load(new eventHandler(this, MethodInfo
                .GetMethodInfo(CGraphicQuery.class, "Page_Load",
                        new java.lang.Class[]
                        {
                                Object.class, EventArgs.class
                        })));
		super.OnInit(e);
	}
		
	/**
	 * Evento Cargar la p·gina
	 */
	public void Page_Load(Object sender, EventArgs e)
	{
		String sPort = "";
		system.Text.StringBuilder sUri = null;
		new WFEQueryDA();
        
		/* Obtiene informacion de los parametros enviados */
		/* Revisa si el puerto es por defecto(Port 80) */
		sPort = "";
        boolean bSecure = "on".equalsIgnoreCase(String.valueOf(
                super.get_Request_CSite().get_ServerVariables_IHttpRequest().get_Item("HTTPS")));
        // The port is added only when it differs from the scheme default (80, or 443 under HTTPS);
        // for example port 8080 gives ":8080" and port 80 gives "".
        if (Convert.ToInt32(super.get_Request_CSite().get_ServerVariables_IHttpRequest()
                .get_Item("SERVER_PORT")) != (bSecure ? 443 : 80))
        {
            /* El puerto no es por defecto, lo agrega */
            sPort = string.Concat(":", 
                    string.ToString
                    (super.get_Request_CSite().get_ServerVariables_IHttpRequest().get_Item("SERVER_PORT")));
        }

        /* Formatea el nombre del servidor */
        sUri = new system.Text.StringBuilder(super.get_Request_CSite().get_ApplicationPath_IHttpRequest());

        sUri.Insert(0, string.Concat(
        		super.get_Request_CSite().get_ServerVariables_IHttpRequest().get_Item("SERVER_NAME"), sPort));

        // Agrega el protocolo
        sUri.Insert(0, bSecure ? "https://" : "http://");

        // Agrega la ruta del asmx
        sUri.Append("/WebServices/WFEQuery.asmx");

        sServiceURL = sUri.ToString();
        		
		NameValueCollection oRequest = null;
		// The query string wins whenever it holds any key at all; the form is read only when the
		// query string is empty.
		if (super.get_Request_CSite().get_QueryString_IHttpRequest().get_Count() > 0)
		{
			oRequest = super.get_Request_CSite().get_QueryString_IHttpRequest();
		}
		else
		{
			oRequest = super.get_Request_CSite().get_Form_IHttpRequest();
		}
				

		if (oRequest.get_Item("iProcId") != null && !string.op_Equality_Boolean(oRequest.get_Item("iProcId"),""))
		{			
			// Int32.Parse throws on non-numeric text, so a bad iProcId fails the page load.
			iProcId = Int32.Parse(oRequest.get_Item("iProcId"));			
		}
		else
		{
			iProcId = 0;
		}
		

		if (oRequest.get_Item("sMeasure") != null && !string.op_Equality_Boolean(oRequest.get_Item("sMeasure"),""))
		{
			sMeasure = oRequest.get_Item("sMeasure");			
		}
		else
		{
			sMeasure = "";
		}
		

		if (oRequest.get_Item("dSem1") != null && !string.op_Equality_Boolean(oRequest.get_Item("dSem1"),""))
		{
			dSem1 = DOuble.Parse(oRequest.get_Item("dSem1"));			
		}
		else
		{
			// dSem1 defaults to 0.25 when missing or empty; dSem2 defaults to 0.75.
			dSem1 = 0.25;
		}
		

		if (oRequest.get_Item("dSem2") != null && !string.op_Equality_Boolean(oRequest.get_Item("dSem2"),""))
		{
			dSem2 = DOuble.Parse(oRequest.get_Item("dSem2"));			
		}
		else
		{
			dSem2 = 0.75;
		}
		

		if (oRequest.get_Item("iWfClassId") != null && !string.op_Equality_Boolean(oRequest.get_Item("iWfClassId"),""))
		{
			iWfClassId = Int32.Parse(oRequest.get_Item("iWfClassId"));			
		}
		else
		{
			// Without iWfClassId, the class is taken from the case, first from Wfcase and then
			// from Wfcasecl. iProcId must already be set at this point.
			WfcaseFacade wfCaseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
			Wfcase wfCase = wfCaseFacade.find(iProcId);
			
			if (wfCase != null)
			{
				iWfClassId = wfCase.getIdWorkflow().getIdWFClass().getIdWfClass();
			}			
			else
			{
				WfcaseclFacade wfCaseclFacade =	WorkFlowServiceLocator.getInstance().getWfcaseclFacade();
				Wfcasecl wfCl = wfCaseclFacade.find(iProcId);
				
				// If neither lookup finds the case, wfCl is null and this line throws.
				iWfClassId = wfCl.getIdWorkflow().getIdWFClass().getIdWfClass();			 	
			}
		}
		
		

		if (oRequest.get_Item("iWorkflowId") != null && !string.op_Equality_Boolean(oRequest.get_Item("iWorkflowId"),""))
		{			
			iWorkflowId = Int32.Parse(oRequest.get_Item("iWorkflowId"));			
		}
		else
		{
			WfcaseFacade wfCaseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
			Wfcase wfCase = wfCaseFacade.find(iProcId);
			
			if (wfCase != null)
			{
				iWorkflowId = wfCase.getIdWorkflow().getIdWorkflow();
			}			
			else
			{
				WfcaseclFacade wfCaseclFacade =	WorkFlowServiceLocator.getInstance().getWfcaseclFacade();
				Wfcasecl wfCl = wfCaseclFacade.find(iProcId);
				
				iWorkflowId = wfCl.getIdWorkflow().getIdWorkflow();			 	
			}
		}
	} 
	
	
}
