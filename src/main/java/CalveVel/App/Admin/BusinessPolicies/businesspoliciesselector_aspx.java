package CalveVel.App.Admin.BusinessPolicies;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CLabel;
import PriroVan.UI.WFBase.CWPHtmlInputButton;

import RenneRa.App.Admin.BusinessPolicies.BusinessPoliciesSelector;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;

/**
 * Page class for the business policies selector. It adds four server controls to the inherited
 * page and writes the rest of the markup directly, and it needs session state.
 */
public class businesspoliciesselector_aspx extends BusinessPoliciesSelector implements IRequiresSessionState
{
	/**
	 * Resets the one-time setup flag when the class loads, so the first constructor call fills the
	 * shared resource and dependency fields.
	 */
	static
	{
		initStatics();
	}
	
	/**
	 * Fixed identifier for this page class. Nothing in this class reads it.
	 */
	public static final String AN_iNET = "businesspoliciesselector_aspx_calvevel_app_admin_businesspolicies";
	/**
	 * The four fields below are assigned by the __BuildControl methods. They stay null until
	 * FrameworkInitialize has built the control tree.
	 */
	public CLabel lblEditDefinition;
	public CLabel lblEditDefinitionDescription;
	public CWPHtmlInputButton btnCancel;
	public CWPHtmlInputButton btnUpdate;
	/**
	 * Shared by all instances. Once true, later constructors reuse __stringResource and
	 * __fileDependencies instead of loading them again.
	 */
	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;
	
	/**
	 * Always false, so page event handlers are not wired up automatically by name. Any handler
	 * this page needs must be attached explicitly.
	 */
	public boolean get_SupportAutoEvents()
	{
		return false;
	}
	
	/**
	 * Casts the current application object to global_asax. This throws a class cast error if the
	 * application instance is of another type.
	 */
	public global_asax get_ApplicationInstance()
	{
		return (global_asax)get_Context().get_ApplicationInstance();
	}
	
	/**
	 * Loads the shared string resource and file dependency list the first time only, then sets the
	 * script timeout on every instance.
	 */
	public businesspoliciesselector_aspx()
	{		
		arrayList dependencies = null; //A temporary hous for the dependency list
		// The resource and dependency list are filled before the flag is set. A reader that sees
		// the flag as true therefore finds both fields already assigned.
		if (!__initialized)
		{
			//Strings are read from the page's string resource
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle(/*NOCCLN*/"CalveVel.App.Admin.BusinessPolicies.businesspoliciesselector_aspx"/*NOCCLN*/)));
			// Absolute source paths handed to set_FileDependencies in FrameworkInitialize. Moving
			// those files makes these entries point at nothing.
			dependencies = new arrayList();
			dependencies.Add(/*NOCCLN*/"D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\BusinessPoliciesSelector.aspx"/*NOCCLN*/);
			dependencies.Add(/*NOCCLN*/"D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc"/*NOCCLN*/);
			__fileDependencies = dependencies;
			__initialized = true;
		} 
		// The timeout is set per instance and is not guarded by the flag. Read as seconds,
		// 30000000 is about 347 days, so requests from this page are in effect never cut off.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(/*NOCLN*//*NORESX*/30000000/*NORESX*//*NOCLN*/);
	}
	
	/**
	 * Directory that the page's relative references resolve against. The "../../../" prefixes in
	 * the rendered markup climb these three folders below the application root.
	 */
	public String get_TemplateSourceDirectory()
	{
		String templateSourceDirectory = /*NOCLN*//*NORESX*//*NOCLN*/"";
		templateSourceDirectory = /*NOCLN*//*NORESX*//*NOCLN*/"/BizAgiBPM9/App/Admin/BusinessPolicies"/*NORESX*//*NOCLN*/;
		return templateSourceDirectory;
	}
	
	/**
	 * Creates the title label, stores it in lblEditDefinition and returns it. The text is the
	 * literal string given here; this method does not translate it.
	 */
	public Control __BuildControllblEditDefinition()
	{
		CLabel ctrl = null; //A temporary hous for the control created
		
		//Create the control and initialize it
		ctrl = new CLabel();
		lblEditDefinition = ctrl;
		
		ctrl.set_Text( /*NOCLN*//*NORESX*/"BusinessPoliciesAdmin_EditDefinition"/*NORESX*//*NOCLN*/);
		ctrl.set_ID( /*NOCLN*//*NORESX*/"lblEditDefinition"/*NORESX*//*NOCLN*/);
		
		//Obtain the reference to return
		return ctrl;
	}
	
	/**
	 * Creates the description label shown under the title in the definition editor and stores it
	 * in lblEditDefinitionDescription.
	 */
	public Control __BuildControllblEditDefinitionDescription()
	{
		CLabel ctrl = null; //A temporary hous for the control created
		
		//Create the control and initialize it
		ctrl = new CLabel();
		lblEditDefinitionDescription = ctrl;
		
		ctrl.set_Text( /*NOCLN*//*NORESX*/"BusinessPoliciesAdmin_EditDefinitionDescription"/*NORESX*//*NOCLN*/);
		ctrl.set_ID( /*NOCLN*//*NORESX*/"lblEditDefinitionDescription"/*NORESX*//*NOCLN*/);
		
		//Obtain the reference to return
		return ctrl;
	}
	
	/**
	 * Creates the Cancel button. Its click runs the client function cancelEditDefinition, so the
	 * button does not post back.
	 */
	public Control __BuildControlbtnCancel()
	{
		CWPHtmlInputButton ctrl = null; //A temporary hous for the control created
		
		//Create the control and initialize it
		ctrl = new CWPHtmlInputButton();
		btnCancel = ctrl;
		
		ctrl.set_ID( /*NOCLN*//*NORESX*/"btnCancel"/*NORESX*//*NOCLN*/);
		ctrl.set_Value( /*NOCLN*//*NORESX*/"BtnCancel"/*NORESX*//*NOCLN*/);
		ctrl.SetAttribute_IAttributeAccessor( /*NOCLN*//*NORESX*/"onclick"/*NORESX*//*NOCLN*/, /*NOCLN*//*NORESX*/"cancelEditDefinition(); "/*NORESX*//*NOCLN*/);
		
		//Obtain the reference to return
		return ctrl;
	}
	
	/**
	 * Creates the Update button. Its click passes the enclosing element with id
	 * divConstantDefinition to the client function saveDefinition.
	 */
	public Control __BuildControlbtnUpdate()
	{
		CWPHtmlInputButton ctrl = null; //A temporary hous for the control created
		
		//Create the control and initialize it
		ctrl = new CWPHtmlInputButton();
		btnUpdate = ctrl;
		
		ctrl.set_ID( /*NOCLN*//*NORESX*/"btnUpdate"/*NORESX*//*NOCLN*/);
		ctrl.set_Value( /*NOCLN*//*NORESX*/"BtnUpdate"/*NORESX*//*NOCLN*/);
		ctrl.SetAttribute_IAttributeAccessor( /*NOCLN*//*NORESX*/"onclick"/*NORESX*//*NOCLN*/, /*NOCLN*//*NORESX*/"saveDefinition(getParentDiv(this, 'divConstantDefinition'));"/*NORESX*//*NOCLN*/);
		
		//Obtain the reference to return
		return ctrl;
	}
	
	/**
	 * Adds the four controls in a fixed order: title label, description, Cancel, Update.
	 * __Render__control1 fetches them by position 0 to 3. Reordering, inserting or removing a
	 * control here moves each one to a different spot in the markup.
	 */
	public void __BuildControlTree(Control ctrl)
	{
		//Control tree construction
		IParserAccessor parser = null; //Temporary holds a parser instance
		
		// Each build method returns its control and also stores it in a field. The next lines add
		// the control by way of that field, not the return value.
		__BuildControllblEditDefinition();
		
		parser = ctrl;
		parser.AddParsedSubObject_IParserAccessor(lblEditDefinition);
		__BuildControllblEditDefinitionDescription();
		
		parser.AddParsedSubObject_IParserAccessor(lblEditDefinitionDescription);
		__BuildControlbtnCancel();
		
		parser.AddParsedSubObject_IParserAccessor(btnCancel);
		__BuildControlbtnUpdate();
		
		parser.AddParsedSubObject_IParserAccessor(btnUpdate);
		// Replaces default child rendering with __Render__control1, found by name through
		// reflection. Renaming that method or changing its parameter types breaks this lookup at
		// run time.
		ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(businesspoliciesselector_aspx.class, /*NOCLN*//*NORESX*/"__Render__control1"/*NORESX*//*NOCLN*/, new Class[] {HtmlTextWriter.class, Control.class})));
	}
	
	/**
	 * Writes the whole page. Static markup is interleaved with the four tree controls, fetched by
	 * index, and with markup supplied by the base class.
	 */
	public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
	{
		// Writes a range of the UTF-8 string resource, selected by the offset and length
		// arguments. It depends on SetStringResourcePointer having run in FrameworkInitialize.
		super.WriteUTF8ResourceString(output,0,/*NOCLN*//*NORESX*/398/*NORESX*//*NOCLN*/,true);  
        output.Write(/*NOCLN*//*NORESX*/"<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n"/*NORESX*//*NOCLN*/);                                                  
        output.Write(/*NOCLN*//*NORESX*/"\r\n\t"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"<LINK href=\"../../../css/estilos.css\" type=\"text/css\" rel=\"stylesheet\">\r\n\t"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"<LINK href=\"../../../css/businesspolicies.css\" type=\"text/css\" rel=\"stylesheet\">"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\r\n\t"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"<link href=\"../../../css/WorkPortal/wppanel.css\" type=\"text/css\" rel=\"stylesheet\">"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\r\n\t"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"<link href=\"../../../css/WorkPortal/wpcustomstyles.css\" type=\"text/css\" rel=\"stylesheet\">"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\r\n\t"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"<link href=\"../../../css/WorkPortal/bawindow.css\" type=\"text/css\" rel=\"stylesheet\">"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\r\n\t"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"<link href=\"../../../css/WorkPortal/wpcontextmenu.css\" type=\"text/css\" rel=\"stylesheet\" >\r\n\t"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\r\n\t"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"<link href=\"../../../css/calendar.css\" type=\"text/css\" rel=\"stylesheet\" >\r\n\t"/*NORESX*//*NOCLN*/);
        // Writes base-class head content between the stylesheet links and the script includes.
        // Scripts included afterwards can rely on what it emits.
        super.WriteHead();
        output.Write(/*NOCLN*//*NORESX*/"\t<script language=javascript src=\"../../../js/implementation.js\"></script>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t<script language=javascript src=\"../../../js/catmenu.js\"></script>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t<script language=javascript src=\"../../../js/bizagiajax.js\"></script>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t<script language=javaScript src=\"../../../js/WorkPortal/BAWindows/prototype.js\"></script>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t<script language=javaScript src=\"../../../js/WorkPortal/BAWindows/window.js\"></script>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t<script language=javaScript src=\"../../../js/WorkPortal/BAWindows/bawindow.js\"></script>\n"/*NORESX*//*NOCLN*/);
        // The selector, common and util2 scripts must load before the inline script at the end of
        // the body, which calls initContextMenu and adjustFloatingContainer.
        output.Write(/*NOCLN*//*NORESX*/"\t<script language=javascript src=\"../../../js/BusinessPolicies/businesspoliciesselector.js\"></script>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t<script language=javascript src=\"../../../js/BusinessPolicies/businesspoliciescommon.js\"></script>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t<script language=javascript src=\"../../../js/BusinessPolicies/businesspolicyutil2.js\"></script>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t<script language=javascript src=\"../../../js/WorkPortal/wptree.js\"></script>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t<script language=javascript src=\"../../../js/WorkPortal/wpcontextmenu.js\"></script>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t<script language=javascript src=\"../../../js/WorkPortal/wpframes.js\"></script>\t\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t<style>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\tA{\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\ttext-decoration:none;\t\t\t\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t}\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\tA:hover{\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\ttext-decoration:none;\t\t\t\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t}\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t</style>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"  </head>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"  <script language=javascript>\n"/*NORESX*//*NOCLN*/);
        // Published as a global script variable so the included scripts can build URLs. The value
        // is placed inside a single-quoted literal.
        output.Write(/*NOCLN*//*NORESX*/"\tvar PATH_TO_BASE_DIRECTORY = \'"/*NORESX*//*NOCLN*/);
        output.Write(super.get_PathToBaseDirectory());
        output.Write(/*NOCLN*//*NORESX*/"';\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t</script>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"  <body MS_POSITIONING=\"FlowLayout\" onclick=\"BAonclick(event)\" onload=\"BAonload()\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"        <DIV class=\"text\" id=\"popupcalendar\" style=\"position:absolute\"></DIV>"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t<img src=\"../../../img/separador/plus.gif\" id=imgPlus name=imgPlus style=\"display:none\"/>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"        <img src=\"../../../img/separador/pluse.gif\" id=imgPlusE name=imgPlusE style=\"display:none\"/>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t<img src=\"../../../img/separador/minus.gif\" id=imgMinus name=imgMinus style=\"display:none\"/>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t<div id=\"messageLayer\" style=\"visibility:hidden; display:none;\" >\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t<div id=\"messageBackgroundDiv\" class=\"messageBackgroundDiv\"></div>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<div id=\"messageDiv\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<div id=\"textContainer\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t<table>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t<tr>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t<td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t\t<span id=\"messageText\">\t\t\t\t\t\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t\t</span>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t<td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t</tr>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t</table>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t</div>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t</div>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t</div>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t</div>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t<div id=\"selectorTree\" class=\"selectorTree\">\n"/*NORESX*//*NOCLN*/);
        // The tree markup is generated by the base class and placed inside the selectorTree div.
        output.Write(super.GetSelectorTreeHTML());
        output.Write(/*NOCLN*//*NORESX*/"\t</div>\n"/*NORESX*//*NOCLN*/);
        // Hidden framed box. Its floatingContainer div is filled on the client and is sized by
        // adjustFloatingContainer.
        output.Write(/*NOCLN*//*NORESX*/"\t<div id=\"floatingTree\" class=\"floatingTree\" style=\"display:none\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t<table width=\"100%\" height=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<!-- Marco superior -->\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<tr align=\"left\" valign=\"top\" height=\"10px\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<td width=\"10\"><img src=\"../../../img/graphicanalysis/marc_sup_izq.gif\" width=\"10\" height=\"10\"></td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<td background=\"../../../img/graphicanalysis/marc_sup_cent.gif\"><img src=\"../../../img/graphicanalysis/shim.gif\" width=\"5\" height=\"5\"></td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<td width=\"10\"><img src=\"../../../img/graphicanalysis/marc_sup_der.gif\" width=\"10\" height=\"10\"></td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t</tr>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<tr align=\"left\" valign=\"middle\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<td width=\"10\" background=\"../../../img/graphicanalysis/marc_left_cent.gif\"><img src=\"../../../img/graphicanalysis/shim.gif\" width=\"5\" height=\"5\"></td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<td bgcolor=\"#FFFFFF\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t<div id=\"floatingContainer\" style=\"overflow:auto\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t<!-- Contenido Dinamico aca -->\t\t\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t</div>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t<div id=\"bottomFloatingContainer\" style=\"display:none\" align=\"center\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t</div>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t</td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<td width=\"10\" background=\"../../../img/graphicanalysis/marc_der_cent.gif\"><img src=\"../../../img/graphicanalysis/shim.gif\" width=\"5\" height=\"5\"></td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t</tr>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<!-- Marco inferior -->\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<tr align=\"left\" valign=\"bottom\" height=\"10px\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<td width=\"10\"><img src=\"../../../img/graphicanalysis/marc_inf_izq.gif\" width=\"10\" height=\"10\"></td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<td background=\"../../../img/graphicanalysis/marc_inf_cent.gif\"><img src=\"../../../img/graphicanalysis/shim.gif\" width=\"5\" height=\"5\"></td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<td width=\"10\"><img src=\"../../../img/graphicanalysis/marc_inf_der.gif\" width=\"10\" height=\"10\"></td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t</tr>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t</table>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t</div>\n"/*NORESX*//*NOCLN*/);
        // Hidden documentation box, built with the same frame as floatingTree. Its links call
        // ShowRTFDocument, ShowItemAttachment and cancelShowDocumentation.
        output.Write(/*NOCLN*//*NORESX*/"\t<div id=\"documentationBox\" class=\"documentationBox\" style=\"display:none\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t<table width=\"100%\" height=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<!-- Marco superior -->\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<tr align=\"left\" valign=\"top\" height=\"10px\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<td width=\"10\"><img src=\"../../../img/graphicanalysis/marc_sup_izq.gif\" width=\"10\" height=\"10\"></td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<td background=\"../../../img/graphicanalysis/marc_sup_cent.gif\"><img src=\"../../../img/graphicanalysis/shim.gif\" width=\"5\" height=\"5\"></td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<td width=\"10\"><img src=\"../../../img/graphicanalysis/marc_sup_der.gif\" width=\"10\" height=\"10\"></td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t</tr>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<tr align=\"left\" valign=\"middle\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<td width=\"10\" background=\"../../../img/graphicanalysis/marc_left_cent.gif\"><img src=\"../../../img/graphicanalysis/shim.gif\" width=\"5\" height=\"5\"></td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<td bgcolor=\"#FFFFFF\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t<div id=\"documentationContainer\" style=\"overflow:auto\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t<TABLE class=\'BAXPTabTable\' style=\'BORDER-TOP: 1px solid;\' width=\'100%\' cellSpacing=0 cellPadding=4 border=0 valign=\'top\'>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t<TR height=\"48px\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t\t<TD colspan=\"2\" style=\"padding-left:10px\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t\t\t<img src=\"../../../img/BusinessPolicies/documentation.gif\" align=\"top\" style=\"float:right\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t\t\t<STRONG>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t\t\t\t<span id=\"lblDocumentation\">Documentation</span>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t\t\t</STRONG>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t\t</TD>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t</TR>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t<TR height=\"24px\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t\t<TD colspan=\"2\" style=\"padding-left:40px\">\t\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t\t\t<A href=\"javascript:void(0);\" onclick=\"ShowRTFDocument()\"> <span id=\"lblRTFLink\">Click here to see the RTF Document</span></A>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t\t</TD>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t</TR>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t<TR height=\"24px\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t\t<TD colspan=\"2\" style=\"padding-left:40px\">\t\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t\t\t<A href=\"javascript:void(0);\" onclick=\"ShowItemAttachment()\"> <span id=\"lblAttachmentLink\">Click here to see the item attachment</span></A>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t\t</TD>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t</TR>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t<TR height=\"24px\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t\t<TD colspan=\"2\" style=\"padding-left:10px\">\t\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t\t\t<HR/>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t\t</TD>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t</TR>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t<TR height=\"24px\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t\t<TD colspan=\"2\" align=\"right\" valign=\"bottom\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t\t\t<table  cellpadding=\"0\" cellspacing=\"0\" border=\"0\" height=\"21px\" >\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/" <tr>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"  <td width=\"2px\" valign=\"top\">\n"/*NORESX*//*NOCLN*/);
        // These two button images use "../../" where the rest of the page uses "../../../", so
        // they resolve one folder deeper than the other images.
        output.Write(/*NOCLN*//*NORESX*/"    <img src=\"../../img/WorkPortal/wpleftbutton.gif\" border=\"0\" width=\"2\" height=\"21\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"  </td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"  <td nowrap>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t<a class=\"WPButton\" ><input name=\"btnBack\" id=\"btnBack\" type=\"button\" value=\"&lt;&lt; Back\" onclick=\"cancelShowDocumentation(); \" class=\"WPButtonI BAMnColor\" />\t\t</a>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"  </td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"  <td width=\"2px\" valign=\"top\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"    <img src=\"../../img/WorkPortal/wprightbutton.gif\" border=\"0\" width=\"2\" height=\"21\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"  </td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/" </tr>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/" </table>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t\t</TD>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t</TR>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t</TABLE>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t</div>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t</td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<td width=\"10\" background=\"../../../img/graphicanalysis/marc_der_cent.gif\"><img src=\"../../../img/graphicanalysis/shim.gif\" width=\"5\" height=\"5\"></td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t</tr>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<!-- Marco inferior -->\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<tr align=\"left\" valign=\"bottom\" height=\"10px\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<td width=\"10\"><img src=\"../../../img/graphicanalysis/marc_inf_izq.gif\" width=\"10\" height=\"10\"></td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<td background=\"../../../img/graphicanalysis/marc_inf_cent.gif\"><img src=\"../../../img/graphicanalysis/shim.gif\" width=\"5\" height=\"5\"></td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<td width=\"10\"><img src=\"../../../img/graphicanalysis/marc_inf_der.gif\" width=\"10\" height=\"10\"></td>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t</tr>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t</table>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t</div>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t<!-- Constant definition editor -->\n"/*NORESX*//*NOCLN*/);
        // Template for the constant definition editor, hidden by visibility. The text, date,
        // number and boolean editors inside it all start with display none.
        output.Write(/*NOCLN*//*NORESX*/"\t<DIV id=\"constantDefinitionTemplate\" style=\"VISIBILITY: hidden\" class=\"definitionEditor\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t<TABLE class=\'BAXPTabTable\' style=\'BORDER-TOP: 1px solid;\' width=\'100%\' cellSpacing=0 cellPadding=4 border=0 valign=\'top\'>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<TR height=\"10%\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<TD colspan=\"3\" style=\"padding-left:10px\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t<STRONG>        \n"/*NORESX*//*NOCLN*/);
        // Position 0 is lblEditDefinition, as set by the order in __BuildControlTree.
        parameterContainer.get_Controls().get_Item/*NOCLN*//*NOLOC*/(0/*NOLOC*/).RenderControl(output);
        output.Write(/*NOCLN*//*NORESX*/"\r\n\t\t\t\t\t\t&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t\t\t<span id=\"definitionDisplayName\" style=\"text-decoration: underline\">\t\r\n\t\t\t\t\t\t</span>\t\t\t\t\t\t\r\n\t\t\t\t\t</STRONG>\r\n\t\t\t\t</TD>\r\n\t\t\t</TR>\r\n\t\t\t<TR height=\"10%\">\r\n\t\t\t\t<TD colspan=\"3\" style=\"padding-left:10px\">\t\r\n\t\t\t\t\t"/*NORESX*//*NOCLN*/);
        // Position 1 is lblEditDefinitionDescription.
        parameterContainer.get_Controls().get_Item/*NOCLN*//*NOLOC*/(1/*NOLOC*/).RenderControl(output);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t</TD>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t</TR>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<TR height=\"80%\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<TD width=\"5%\"></TD>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<TD width=\"90%\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"     \t\t\t\t<!-- Text Editor --->\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t<span id=\"textControl\" style=\"DISPLAY: none\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t<input id=\"textEditor\" type=\"text\"  preset=\"text\" CLASS=\"mask BgInput\" style=\"WIDTH: 100%\" align=\"right\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t</span>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t<!-- Datetime Editor -->\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t<span id=\"dateTimeControl\" style=\"DISPLAY: none\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t<FORM id=\"frmDatetimeTemplate\" >\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t<INPUT class=\"mask BgInput\" id=\"dateTimeEditor\" name=\"dateTimeEditor\" preset=\"shortdate\" style=\"WIDTH: 100%\" align=\"right\">\n"/*NORESX*//*NOCLN*/);
        // The calendar call names the form 'frmDatetime', while the form above has the id
        // frmDatetimeTemplate.
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t<A class=\"so-BtnLink\" onclick=\"showCalendar(\'frmDatetime\',\'dateTimeEditor\',\'BTN_date\',false, event, null, null, null, null, null, null);return false;\" tabIndex=\"-1\" href=\"javascript:void(0);\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t\t<IMG height=\"16\" src=\"../../../img/tools/cal.gif\" width=\"16\" align=\"absMiddle\" border=\"0\" name=\"BTN_date\"></A>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t</FORM>\t\t\t\t\t\t\t\t\t\t\t\t\t\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t</span>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t<!-- Numeric Editor -->\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t<span id=\"numericControl\" style=\"DISPLAY:none\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t<input type=\"text\" id=\"numericEditor\" preset=\"number\" CLASS=\"mask BgInput\" style=\"WIDTH: 100%\" align=\"right\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t</span>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t<!-- Boolean Editor -->\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t<span id=\"booleanControl\" style=\"DISPLAY:none\" align=\"right\">True &nbsp;<input type=\"radio\" name=\"booleanEditor\" value=\"true\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t&nbsp;&nbsp; False &nbsp;<input type=\"radio\" name=\"booleanEditor\" value=\"false\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t</span>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t</TD>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<TD width=\"5%\"></TD>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t</TR>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<TR>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t<TD colspan=\"3\" align=\"right\" valign=\"bottom\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t<TABLE>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t<TR>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t\t\t\t\t<TD>\n"/*NORESX*//*NOCLN*/);
        // Position 2 is btnCancel and position 3 is btnUpdate. They appear in that order, side by
        // side in one table row.
        parameterContainer.get_Controls().get_Item/*NOCLN*//*NOLOC*/(2/*NOLOC*/).RenderControl(output);
        output.Write(/*NOCLN*//*NORESX*/"\r\n\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t\t"/*NORESX*//*NOCLN*/);
        parameterContainer.get_Controls().get_Item/*NOCLN*//*NOLOC*/(3/*NOLOC*/).RenderControl(output);
        output.Write(/*NOCLN*//*NORESX*/"\r\n\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t</TABLE>\r\n\t\t\t\t</TD>\r\n\t\t\t</TR>\r\n\t\t</TABLE>\r\n\t</div>\r\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t<!-- Constant definition editor -->\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t<DIV id=\"addPolicyItemsTemplate\" style=\"VISIBILITY: hidden;display:none\" class=\"definitionEditor\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t<div class=\"addItem\" onclick=\"addPreconditionToPolicyVersion()\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<img src=\"../../../img/BusinessPolicies/addiconsmall.gif\" align=\"top\" style=\"float:left\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<img src=\"../../../img/BusinessPolicies/precondition.gif\" align=\"top\" style=\"float:left\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<span style=\"float:left\">&nbsp;&nbsp;"/*NORESX*//*NOCLN*/);
        // These labels are created during rendering and are never added to the control tree. They
        // get no view state or events, and each one exists only for this single render.
        CLabel lbl = new CLabel();
        lbl.set_Text( /*NOCLN*//*NORESX*/"BusinessPolicies_AddPrecondition"/*NORESX*//*NOCLN*/);
        lbl.set_ID( /*NOCLN*//*NORESX*/"lblAddPrecondition"/*NORESX*//*NOCLN*/);
        lbl.RenderControl(output);
        output.Write(/*NOCLN*//*NORESX*/"</span>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t</div>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t<div class=\"addItem\" onclick=\"addPolicyRuleToPolicyVersion()\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<img src=\"../../../img/BusinessPolicies/addiconsmall.gif\" align=\"top\" style=\"float:left\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<img src=\"../../../img/BusinessPolicies/businesspolicyrule.gif\" align=\"top\" style=\"float:left\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<span style=\"float:left\">&nbsp;&nbsp;"/*NORESX*//*NOCLN*/);
        // Reuses the same variable. The previous label has already been written to the output, so
        // replacing it has no effect on the page.
        lbl = new CLabel();
        lbl.set_Text( /*NOCLN*//*NORESX*/"BusinessPolicies_AddPolicyRule"/*NORESX*//*NOCLN*/);
        lbl.set_ID( /*NOCLN*//*NORESX*/"lblAddPolicyRule"/*NORESX*//*NOCLN*/);
        lbl.RenderControl(output);
        output.Write(/*NOCLN*//*NORESX*/"</span>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t</div>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t<div class=\"addItem\" onclick=\"addDecisionTableToPolicyVersion()\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<img src=\"../../../img/BusinessPolicies/addiconsmall.gif\" align=\"top\" style=\"float:left\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<img src=\"../../../img/BusinessPolicies/decisiontable.gif\" align=\"top\" style=\"float:left\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<span style=\"float:left\">&nbsp;&nbsp;"/*NORESX*//*NOCLN*/);
        lbl = new CLabel();
        lbl.set_Text( /*NOCLN*//*NORESX*/"BusinessPolicies_AddDecisionTable"/*NORESX*//*NOCLN*/);
        lbl.set_ID( /*NOCLN*//*NORESX*/"lblAddDecisionTable"/*NORESX*//*NOCLN*/);
        lbl.RenderControl(output);
        output.Write(/*NOCLN*//*NORESX*/"</span>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t</div>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t<div class=\"addItem\" onclick=\"addRuleTableToPolicyVersion()\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<img src=\"../../../img/BusinessPolicies/addiconsmall.gif\" align=\"top\" style=\"float:left\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<img src=\"../../../img/BusinessPolicies/businessruletable.gif\" align=\"top\" style=\"float:left\">\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t\t<span style=\"float:left\">&nbsp;&nbsp;"/*NORESX*//*NOCLN*/);
        lbl = new CLabel();
        lbl.set_Text( /*NOCLN*//*NORESX*/"BusinessPolicies_AddRuleGroup"/*NORESX*//*NOCLN*/);
        lbl.set_ID( /*NOCLN*//*NORESX*/"lblAddRuleGroup"/*NORESX*//*NOCLN*/);
        lbl.RenderControl(output);
        output.Write(/*NOCLN*//*NORESX*/"</span>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\t</div>\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t</div>\n"/*NORESX*//*NOCLN*/);
        // The markup from these three context menu methods must contain the ids
        // popupPreconditionMenu, popupItemDocumentationMenu and popupPolicyDocumentationMenu. The
        // inline script below reads those elements, and getElementById would return null without
        // them.
        output.Write(GetPreconditionContextMenu());
        output.Write(GetPolicyItemContextMenu());
        output.Write(GetPolicyContextMenu());
        // This script runs after the closing html tag, so every element above already exists when
        // it looks them up.
        output.Write(/*NOCLN*//*NORESX*/"  </body>\r\n</html>\r\n<script language=javascript>\r\n\tvar WAITING_MESSAGE = \'"/*NORESX*//*NOCLN*/);
        // Localized waiting text, placed inside a single-quoted script literal just like
        // PATH_TO_BASE_DIRECTORY.
        output.Write(CResourceManager.get_RM().GetString( /*NOCLN*//*NORESX*/"ProcessingPleaseWait"/*NORESX*//*NOCLN*/));
        output.Write(/*NOCLN*//*NORESX*/"\';\r\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\tinitContextMenu();\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\tdocument.getElementById(\"popupPreconditionMenu\").style.display = \"none\";\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\tdocument.getElementById(\"popupItemDocumentationMenu\").style.display = \"none\";\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\tdocument.getElementById(\"popupPolicyDocumentationMenu\").style.display = \"none\";\n"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\t\n"/*NORESX*//*NOCLN*/);
        // Sizes the floating container once on load. It is then attached to resize and scroll so
        // the container follows the window.
        output.Write(/*NOCLN*//*NORESX*/"\tadjustFloatingContainer();\r\n\t"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\r\n\twindow.onresize = adjustFloatingContainer;\r\n\twindow.onscroll = adjustFloatingContainer;\r\n\t"/*NORESX*//*NOCLN*/);
        output.Write(/*NOCLN*//*NORESX*/"\r\n</script>\r\n"/*NORESX*//*NOCLN*/);
	}
	
	/**
	 * Order matters here. The string resource pointer must be set before any render writes
	 * resource strings. The tree must be built before rendering reads controls 0 to 3 by position.
	 */
	public void FrameworkInitialize()
	{
		// The shared resource loaded in the constructor is used together with this fixed size. The
		// size has to match that resource.
		super.SetStringResourcePointer(__stringResource, 5977);
		__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		// View state is given a MAC check, and the incoming request is checked by ValidateInput
		// before the page's own code reads it.
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}
	
	/**
	 * Returns a fixed value. It has to stay the same for this page type as long as it is used to
	 * identify the type.
	 */
	public int GetTypeHashCode()
	{
		return 1615002431;
	}
	
	/**
	 * Called only from the static block, so the first constructor of each class load runs the
	 * one-time setup.
	 */
	static void initStatics()
	{
		__initialized = false;
	}
}
