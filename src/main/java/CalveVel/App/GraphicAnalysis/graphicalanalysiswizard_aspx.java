/*
 * Renders the graphical analysis wizard page as HTML. The first constructor call loads a string
 * resource and a one-entry file dependency list into static fields shared by every instance.
 * FrameworkInitialize then points the base page at that resource, registers __Render__control1 as
 * the render callback and applies the dependencies. Rendering interleaves slices of the resource,
 * copied by offset and length, with literal markup, the base class's dimension, measure and
 * hidden-field output, and localized text. A script block fills a client-side htResources table
 * with labels and month names, and the two-step wizard markup wires its buttons to the client
 * functions addWizardMeasures, showWizard(1) and addWizardDimensions.
 */
package CalveVel.App.GraphicAnalysis;

import RenneRa.App.GraphicAnalysis.GraphicalAnalysisWizard;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Threading.thread;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;

/**
 * Page class built on the wizard base; implementing IRequiresSessionState tells the hosting
 * runtime to give it read-write session access.
 */
public class graphicalanalysiswizard_aspx extends GraphicalAnalysisWizard implements IRequiresSessionState
{
	/**
	 * Lowercase identifier string that joins the class name with its package path.
	 */
	public	static	final	String			AN_iNET = "graphicalanalysiswizard_aspx_calvevel_app_graphicanalysis";
	
	/**
	 * Becomes true once a constructor has loaded __stringResource and __fileDependencies;
	 * static_inet clears it when the class loads.
	 */
	public	static	boolean					__initialized;
	/**
	 * Resource read for this class's type; FrameworkInitialize hands it to the base with size
	 * 6521, and every WriteUTF8ResourceString call in the render method copies a slice of it.
	 */
	public	static	Object					__stringResource;
	/**
	 * Holds a single path, stored by the first constructor and passed to the base by every
	 * FrameworkInitialize call.
	 */
	public	static	arrayList				__fileDependencies;
	
	/**
	 * Performs the one-time static setup when needed, then sets the script timeout for this
	 * instance.
	 */
	public graphicalanalysiswizard_aspx()
	{
		arrayList fileDependencies = null;
		{
			// Only an instance that finds the flag false does the setup; later instances reuse the
			// static values as they are.
			if (!__initialized)
			{
				// The type is named by a string, so that string must keep matching this class's
				// package and name for the resource lookup to find it.
				__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(
					new RuntimeTypeHandle("CalveVel.App.GraphicAnalysis.graphicalanalysiswizard_aspx")));
				// The list is filled before it is stored, so the static field is only ever
				// assigned a list that already holds its entry.
				fileDependencies = new arrayList();
				fileDependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\GraphicAnalysis\\GraphicalAnalysisWizard.aspx");
				__fileDependencies = fileDependencies;
				// Set last, after both static fields have been assigned.
				__initialized = true;
			}
			// Sits outside the guard, so every instance sets the script timeout to 30000000, not
			// just the first one.
			super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
			return;
		}
		
	}
	
	/**
	 * Returning false means the runtime does not bind page event handlers by their method names,
	 * so any handler has to be attached explicitly.
	 */
	public boolean get_SupportAutoEvents()
	{
		{
			return false;
		}
		
	}
	
	/**
	 * Narrows the context's application object to global_asax; if the context holds a different
	 * application type, the cast throws ClassCastException.
	 */
	public global_asax get_ApplicationInstance()
	{
		{
			return (global_asax)get_Context().get_ApplicationInstance();
		}
		
	}
	
	/**
	 * Returns a fixed virtual directory instead of one derived from the request; the empty initial
	 * value is always overwritten before the return.
	 */
	public String get_TemplateSourceDirectory()
	{
		String result = "";
		{
			result = "/BizAgiBPM9/App/GraphicAnalysis";
			return result;
		}
		
	}
	
	/**
	 * Besides the name, the lookup also needs the exact parameter list (HtmlTextWriter, Control),
	 * so renaming __Render__control1 or changing its parameters fails only when this runs, not at
	 * compile time.
	 */
	public void __BuildControlTree(Control ctrl)
	{
		{
			// The render method is looked up by name
			ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(CalveVel.App.GraphicAnalysis.graphicalanalysiswizard_aspx.class, 
				"__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));
			return;
		}
		
	}
	
	/**
	 * Writes the whole page in one pass; the order of writes is the order of the markup, so moving
	 * any call changes the HTML structure.
	 */
	public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
	{
		{
			// Copies resource units 0 to 2081, and the base class's dimension markup follows it
			// directly.
			super.WriteUTF8ResourceString(output, 0, 2081, true);
			output.Write(super.RenderDimensions());
			output.Write("\r\n\r\n<!-- measures -->\r\n");
			output.Write(super.RenderMeasures());
			// Opens a script block. Each htResources.put is closed by the literal that begins the
			// next one, so every value write must stay between its opening and closing quote
			// literals.
			output.Write("\r\n\r\n<script>\r\n\r\n\r\n\tvar htResources = new Hashtable();\r\n\thtResources.put(\"CASCREATIONDATE\", \"");
			// Labels are written through Response rather than output, with each double quote
			// turned into backslash-quote so it stays inside the JavaScript string; for example,
			// Say "Hi" becomes Say \"Hi\". The page comes out in order only if Response and output
			// write to the same stream in call order.
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("ColHeader_CASCREATIONDATE").replace("\"", "\\\""));
			output.Write("\");\r\n\thtResources.put(\"CASSOLUTIONDATE\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("ColHeader_CASSOLUTIONDATE").replace("\"", "\\\""));
			output.Write("\");\r\n\thtResources.put(\"CATDISPLAYNAME\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("ColHeader_CATDISPLAYNAME").replace("\"", "\\\""));
			output.Write("\");\r\n\thtResources.put(\"IDCASESTATE\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("DWH_Dim_CaseState").replace("\"", "\\\""));
			output.Write("\");\r\n\thtResources.put(\"AMOUNT\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("DWH_CMod_Amount").replace("\"", "\\\""));
			output.Write("\");\r\n\thtResources.put(\"_Y\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_YEAR").replace("\"", "\\\""));
			output.Write("\");\r\n\thtResources.put(\"_Q\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_QUART").replace("\"", "\\\""));
			output.Write("\");\r\n\thtResources.put(\"_M\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_MONTH").replace("\"", "\\\""));
			output.Write("\");\r\n\thtResources.put(\"_D\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_DAY").replace("\"", "\\\""));
			output.Write("\");\r\n\thtResources.put(\"MONTH1\", \"");
			// Month names come from the current thread's UI culture and go through output without
			// quote escaping; GetMonthName counts from 1, so 1 to 12 yield the twelve months in
			// order.
			output.Write(thread.get_CurrentThread().get_CurrentUICulture().get_DateTimeFormat().GetMonthName(1));
			output.Write("\");\r\n\thtResources.put(\"MONTH2\", \"");
			output.Write(thread.get_CurrentThread().get_CurrentUICulture().get_DateTimeFormat().GetMonthName(2));
			output.Write("\");\r\n\thtResources.put(\"MONTH3\", \"");
			output.Write(thread.get_CurrentThread().get_CurrentUICulture().get_DateTimeFormat().GetMonthName(3));
			output.Write("\");\r\n\thtResources.put(\"MONTH4\", \"");
			output.Write(thread.get_CurrentThread().get_CurrentUICulture().get_DateTimeFormat().GetMonthName(4));
			output.Write("\");\r\n\thtResources.put(\"MONTH5\", \"");
			output.Write(thread.get_CurrentThread().get_CurrentUICulture().get_DateTimeFormat().GetMonthName(5));
			output.Write("\");\r\n\thtResources.put(\"MONTH6\", \"");
			output.Write(thread.get_CurrentThread().get_CurrentUICulture().get_DateTimeFormat().GetMonthName(6));
			output.Write("\");\r\n\thtResources.put(\"MONTH7\", \"");
			output.Write(thread.get_CurrentThread().get_CurrentUICulture().get_DateTimeFormat().GetMonthName(7));
			output.Write("\");\r\n\thtResources.put(\"MONTH8\", \"");
			output.Write(thread.get_CurrentThread().get_CurrentUICulture().get_DateTimeFormat().GetMonthName(8));
			output.Write("\");\r\n\thtResources.put(\"MONTH9\", \"");
			output.Write(thread.get_CurrentThread().get_CurrentUICulture().get_DateTimeFormat().GetMonthName(9));
			output.Write("\");\r\n\thtResources.put(\"MONTH10\", \"");
			output.Write(thread.get_CurrentThread().get_CurrentUICulture().get_DateTimeFormat().GetMonthName(10));
			output.Write("\");\r\n\thtResources.put(\"MONTH11\", \"");
			output.Write(thread.get_CurrentThread().get_CurrentUICulture().get_DateTimeFormat().GetMonthName(11));
			output.Write("\");\r\n\thtResources.put(\"MONTH12\", \"");
			output.Write(thread.get_CurrentThread().get_CurrentUICulture().get_DateTimeFormat().GetMonthName(12));
			output.Write("\");\r\n\thtResources.put(\"CASEPATH\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("DWH_Dim_FinalState").replace("\"", "\\\""));
			output.Write("\");\r\n\thtResources.put(\"FunctionMax\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_Function_Max").replace("\"", "\\\""));
			output.Write("\");\r\n\thtResources.put(\"FunctionMin\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_Function_Min").replace("\"", "\\\""));
			output.Write("\");\r\n\thtResources.put(\"FunctionAvg\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_Function_Avg").replace("\"", "\\\""));
			output.Write("\");\r\n\thtResources.put(\"FunctionSum\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_Function_Sum").replace("\"", "\\\""));
			output.Write("\");\r\n\thtResources.put(\"FunctionCount\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_Function_Count").replace("\"", "\\\""));
			output.Write("\");\r\n\thtResources.put(\"Counter\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_Counter").replace("\"", "\\\""));
			// Wizard step captions, help titles and help texts follow, all escaped in the same way
			// as the labels above.
			output.Write("\");\r\n\r\n\thtResources.put(\"WizardStep1\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_WizardStep1").replace("\"", "\\\""));
			output.Write("\");\r\n\thtResources.put(\"WizardStep2\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_WizardStep2").replace("\"", "\\\""));
			output.Write("\");\r\n\r\n\thtResources.put(\"WizardHelpTitle\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_WizardHelpTitle").replace("\"", "\\\""));
			// WizardStep2 is put a second time with the same resource key, so the later put
			// replaces the earlier entry with identical text.
			output.Write("\");\r\n\thtResources.put(\"WizardStep2\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_WizardStep2").replace("\"", "\\\""));
			output.Write("\");\r\n\thtResources.put(\"WizardStep1Explanation\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_WizardStep1Explanation").replace("\"", "\\\""));
			output.Write("\");\r\n\r\n\thtResources.put(\"WizardHelpNoMeasuresTitle\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_WizardHelpNoMeasuresTitle").replace("\"", "\\\""));
			output.Write("\");\r\n\thtResources.put(\"WizardHelpNoMeasuresText\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_WizardHelpNoMeasuresText").replace("\"", "\\\""));
			output.Write("\");\r\n\thtResources.put(\"WizardHelpNoDimensionsTitle\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_WizardHelpNoDimensionsTitle").replace("\"", "\\\""));
			output.Write("\");\r\n\thtResources.put(\"WizardHelpNoDimensionsText\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_WizardHelpNoDimensionsText").replace("\"", "\\\""));
			output.Write("\");\r\n\thtResources.put(\"WizardHelpFinished\", \"");
			super.get_Response_CSite().Write_IHttpResponse(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_WizardHelpFinished").replace("\"", "\\\""));
			// Closes the script and the head and opens the body, whose onload attribute calls
			// BAonload.
			output.Write("\");\r\n</script>\r\n\r\n\r\n  </head>\r\n  <body onload=\"BAonload()\" >\r\n\t");
			// Hidden fields from the base class are placed first in the body, before the wizard
			// container.
			output.Write(super.GetHiddens());
			// The container starts hidden and with display none, so none of the wizard shows until
			// client script changes its style.
			output.Write("\r\n\t\r\n\t\t<div id=\"wizardContainer\" style=\"visibility:hidden;display:none;width:90%;height:660px;\">\r\n\t\t\t\r\n\t\t\t\r\n\t\t\t<table width=\"100%\" border=\"0\">\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td class=\"header\" colSpan=\"2\">");
			output.Write(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_WizardTitle"));
			output.Write("</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td colSpan=\"2\">\r\n\t\t\t\t\t\t<table width=\"100%\" border=\"0\">\r\n\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t\t<td><span id=\"txtTitle\">");
			// The title span starts with the step 1 caption; from here on the literals end lines
			// with LF alone instead of CRLF, which only affects whitespace in the markup.
			output.Write(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_WizardStep1"));
			output.Write("\n\t\t\t\t\t\t\t\t</td>\n");
			output.Write("\t\t\t\t\t\t\t\t<td><IMG id=\"imgTitle\" src=\"../../img/graphicanalysis/iconomedidas.gif\"></td>\n");
			output.Write("\t\t\t\t\t\t\t</tr>\n");
			output.Write("\t\t\t\t\t\t</table>\n");
			output.Write("\t\t\t\t\t</td>\n");
			output.Write("\t\t\t\t</tr>\n");
			output.Write("\t\t\t\t<tr>\n");
			output.Write("\t\t\t\t\t<td class=\"header\" colspan=\"2\">\n");
			output.Write("\t\t\t\n");
			output.Write("\t\t\t\n");
			output.Write("\t\t\t\n");
			output.Write("\t\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
			output.Write("\t\t\t<tr align=\"left\" valign=\"top\">\n");
			// A nine-cell frame: 10 by 10 corner images and edge backgrounds holding a 5 by 5
			// spacer surround the white content cell.
			output.Write("\t\t\t\t<td width=\"10\"><img src=\"../../img/graphicanalysis/marc_sup_izq.gif\" width=\"10\" height=\"10\"></td>\n");
			output.Write("\t\t\t\t<td background=\"../../img/graphicanalysis/marc_sup_cent.gif\"><img src=\"../../img/graphicanalysis/shim.gif\" width=\"5\" height=\"5\"></td>\n");
			output.Write("\t\t\t\t<td width=\"10\"><img src=\"../../img/graphicanalysis/marc_sup_der.gif\" width=\"10\" height=\"10\"></td>\n");
			output.Write("\t\t\t</tr>\n");
			output.Write("\t\t\t<tr align=\"left\" valign=\"middle\">\n");
			output.Write("\t\t\t\t<td width=\"10\" background=\"../../img/graphicanalysis/marc_left_cent.gif\"><img src=\"../../img/graphicanalysis/shim.gif\" width=\"5\" height=\"5\"></td>\n");
			output.Write("\t\t\t\t<td bgcolor=\"#FFFFFF\">\n");
			output.Write("\n");
			output.Write("\t\t\t\t\t<!-- Arranca listado -->\n");
			// Step 1 also starts hidden; client code has to reveal it.
			output.Write("\t\t\t\t\t<div id=\"wizardStep1\" style=\"visibility:hidden;display:none;\">\n");
			output.Write("\t\t\t\t\t\t\t<ul class=\"listaMedidas\">\n");
			output.Write("\t\t\t\t\t\t\t\t<li class=\"ListTitle\">\n");
			output.Write("\t\t\t\t\t\t\t\t\t");
			output.Write(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_MeasuresDialogText"));
			output.Write("\r\n\t\t\t\t\t\t\t\t</li>\r\n\t\t\t\t\t\t\t\t<li>\r\n\t\t\t\t\t\t\t\t\t<div class=\"listBtn\"><span class=\"colorTextos\">");
			output.Write(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_WizardStep1Explanation"));
			// This slice runs from 3164 to 3729, where the next slice begins; the slices at 3985
			// and 4320 continue the same way, so these four form one continuous run up to 4583,
			// broken only by the dynamic writes between them.
			super.WriteUTF8ResourceString(output, 3164, 565, true);
			// All three WPButton calls use the id btnAdd and the class sbttn and differ only in
			// label and onclick handler; this one moves on from measures through
			// addWizardMeasures.
			get_H().WPButton("button", "btnAdd", PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("BtnNext"), PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("BtnNext"), "sbttn", "onclick='javascript:addWizardMeasures();'");
			super.WriteUTF8ResourceString(output, 3729, 256, true);
			output.Write(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_DimensionsDialogText"));
			output.Write("\r\n\t\t\t\t\t\t\t\t\t</li>\r\n\t\t\t\t\t\t\t\t\t<li>\r\n\t\t\t\t\t\t\t\t\t\t<div class=\"listBtn\"><span class=\"colorTextos\">");
			output.Write(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_WizardStep2ExplanationLeft"));
			super.WriteUTF8ResourceString(output, 3985, 335, true);
			// Back returns to the first step by calling showWizard(1).
			get_H().WPButton("button", "btnAdd", PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("BtnBack"), PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("BtnBack"), "sbttn", "onclick='javascript:showWizard(1);'");
			output.Write("\r\n\t\t\t\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t\t\t\t\t<td>\r\n\t\t\t\t\t\t\t\t\t\t\t\t");
			// Next on the dimensions step calls addWizardDimensions.
			get_H().WPButton("button", "btnAdd", PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("BtnNext"), PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("BtnNext"), "sbttn", "onclick='javascript:addWizardDimensions();'");
			super.WriteUTF8ResourceString(output, 4320, 263, true);
			output.Write(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("GA_WizardStep2ExplanationRight"));
			output.Write("</span></div>\n");
			output.Write("\t\t\t\t\t\t\t\t\t</li>\n");
			output.Write("\t\t\t\t\t\t\t\t\t<li class=\"itemListContainer\" id=\"selectedDimensionsContainer\">\n");
			// dropContent2 starts empty; it is the list meant to hold the selected dimensions.
			output.Write("\t\t\t\t\t\t\t\t\t\t<dl id=\"dropContent2\" class=\"dlWizard\"></dl>\n");
			output.Write("\t\t\t\t\t\t\t\t\t</li>\n");
			output.Write("\t\t\t\t\t\t\t\t\t<li>\n");
			output.Write("\t\t\t\t\t\t\t\t\t\t<a href=\"#\" class=\"addAllBtn\"></a>\n");
			output.Write("\t\t\t\t\t\t\t\t\t</li>\n");
			output.Write("\t\t\t\t\t\t\t\t</ul>\t\t\t\t\t\t\t\t\n");
			output.Write("\t\t\t\t\t\t\t<!-- termina listado -->\n");
			output.Write("\t\t\t\t\t\t</div>\n");
			output.Write("\n");
			output.Write("\n");
			output.Write("\t\t\t\t</td>\n");
			output.Write("\t\t\t\t<td width=\"10\" background=\"../../img/graphicanalysis/marc_der_cent.gif\"><img src=\"../../img/graphicanalysis/shim.gif\" width=\"5\" height=\"5\"></td>\n");
			output.Write("\t\t\t</tr>\n");
			output.Write("\t\t\t<tr align=\"left\" valign=\"bottom\">\n");
			output.Write("\t\t\t\t<td width=\"10\"><img src=\"../../img/graphicanalysis/marc_inf_izq.gif\" width=\"10\" height=\"10\"></td>\n");
			output.Write("\t\t\t\t<td background=\"../../img/graphicanalysis/marc_inf_cent.gif\"><img src=\"../../img/graphicanalysis/shim.gif\" width=\"5\" height=\"5\"></td>\n");
			output.Write("\t\t\t\t<td width=\"10\"><img src=\"../../img/graphicanalysis/marc_inf_der.gif\" width=\"10\" height=\"10\"></td>\n");
			output.Write("\t\t\t</tr>\n");
			output.Write("\t\t\t</table>\n");
			output.Write("\n");
			output.Write("\t</td></tr></table>\n");
			output.Write("\n");
			output.Write("\n");
			output.Write("\t\t</div> <!-- id=\"wizardContainer\" -->\n");
			output.Write("\n");
			output.Write("\n");
			// The processing overlay also starts hidden, and its text cell gets the localized wait
			// message.
			output.Write("<div id=\"processing\" style=\"visibility:hidden; display:none;\">\n");
			output.Write("\t<div id=\"waitingBackgroundDiv\"></div>\n");
			output.Write("\t<div id=\"waitingDiv\">\n");
			output.Write("\t\t<div id=\"textContainer\">\n");
			output.Write("\t\t\t<table>\n");
			output.Write("\t\t\t\t<tr>\n");
			output.Write("\t\t\t\t\t<td>");
			output.Write(PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager.get_RM().GetString("ProcessingPleaseWait"));
			// The final slice runs from 5746 for 775 units and ends at 6521, the size
			// FrameworkInitialize gives SetStringResourcePointer, so this write reaches the end of
			// the resource.
			super.WriteUTF8ResourceString(output, 5746, 775, true);
			return;
		}
		
	}
	
	/**
	 * Prepares the page before rendering; it relies on the constructor having already filled the
	 * static resource and dependency fields.
	 */
	public void FrameworkInitialize()
	{
		{
			// Must run before __BuildControlTree and before rendering, because every
			// WriteUTF8ResourceString call reads through this pointer, sized 6521.
			super.SetStringResourcePointer(__stringResource, 6521);
			__BuildControlTree(this);
			// Hands over the static list that all instances share.
			super.set_FileDependencies(__fileDependencies);
			// Turns on a message authentication check for view state, so view state that has been
			// altered fails validation on postback.
			super.set_EnableViewStateMac(true);
			// Marks the request's input collections for validation, so input the runtime judges
			// dangerous raises an error when those collections are read.
			super.get_Request_CSite().ValidateInput_IHttpRequest();
			return;
		}
		
	}
	
	/**
	 * Returns the same constant for every instance, so all pages of this class report a single
	 * type hash.
	 */
	public int GetTypeHashCode()
	{
		{
			return 999757192;
		}
		
	}
	
	/**
	 * Clears the setup flag; because the static initializer calls it at class load, the first
	 * constructor always performs the setup.
	 */
	static void static_inet()
	{
		{
			__initialized = false;
			return;
		}
		
	}
	
	/**
	 * Runs once when the class loads, before any constructor.
	 */
	static
	{
		static_inet();
	}
}
