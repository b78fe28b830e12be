/*
 * Builds the administration page for encrypting a text that the user types twice, on top of the
 * inherited Encrypt class, whose control fields it fills in. The framework calls
 * FrameworkInitialize, which points at the shared string resource and then builds the tree:
 * literal head markup, a resource literal, the post form from __BuildControlEncrypt, and the
 * closing tags. __BuildControlEncrypt calls each small builder, which stores its control in an
 * inherited field, and adds the results in a fixed order that __RenderEncrypt reads back by index.
 * The static fields are shared by every instance and are filled by the first constructor call.
 */
package CalveVel.App.Admin;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CButton;
import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.Admin.Encrypt;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Globalization.CultureInfo;
import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.LiteralControl;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;
import system.Web.UI.WebControls.CompareValidator;
import system.Web.UI.WebControls.RequiredFieldValidator;
import system.Web.UI.WebControls.TextBox;
import system.Web.UI.WebControls.TextBoxMode;
import system.Web.UI.WebControls.Unit;
import system.Web.UI.WebControls.ValidationSummary;
import system.Web.UI.WebControls.ValidationSummaryDisplayMode;
import system.Web.UI.WebControls.ValidatorDisplay;

//**************************************************************
//		class 'encrypt_aspx'
//**************************************************************
public class encrypt_aspx extends Encrypt implements IRequiresSessionState
{
	//--------------------------------------------------------------
	//		Fields
	//
	public static final String AN_iNET="encrypt_aspx_calvevel_app_admin";
	/**
	 * Holds the post form built by __BuildControlEncrypt; it joins the page tree after the
	 * resource literal and before the closing tags.
	 */
	public HtmlForm Encrypt;
	
	/**
	 * Set to false by the static initializer; the first constructor sets it after filling the two
	 * fields below, so later instances reuse them.
	 */
	public static boolean __initialized;
	/**
	 * Page markup read once for this type; FrameworkInitialize hands it to the base with a length
	 * of 652, and rendering reads slices of it by offset.
	 */
	public static Object __stringResource;
	/**
	 * The two paths collected by the first constructor, handed to the base as file dependencies on
	 * every initialization.
	 */
	public static arrayList __fileDependencies;
	// End of fields


	//--------------------------------------------------------------
	//		Constructor
	//
	public encrypt_aspx()
	{
		// Only the first instance reads the resource and builds the list; every later instance
		// skips this block.
		if (__initialized == false)
		{
			// The type is looked up by the string, so the string must stay equal to this class's
			// full name.
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.encrypt_aspx")));
			
			arrayList dependencies = null;
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Admin\\Encrypt.aspx"));
			// The list is published only after both entries are added, and the flag is set last.
			__fileDependencies = dependencies; 
			__initialized = true;
		}
		// Runs for every instance, not only the first, and sets a script timeout of 30000000 on
		// the server object.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	} //encrypt_aspx

	//-------------------------------------------------------------------------
	//		SupportAutoEvents
	//
	
	@Override
	public boolean get_SupportAutoEvents()
	{
		// Returning false means the framework does not bind page event handlers by method name, so
		// any handler has to be attached explicitly.
		return false;
	} //SupportAutoEvents
	
	//properties
	@Override
	public global_asax get_ApplicationInstance()
	{
		// The cast assumes the application object is a global_asax; any other type fails here with
		// a ClassCastException.
		return (global_asax) get_Context().get_ApplicationInstance();
	}
	@Override
	public String get_TemplateSourceDirectory()
	{
		String result="";
		// A fixed virtual directory that the page reports as its location; relative paths are
		// resolved against it.
		result="/BizAgiBPM9/App/Admin";
		return result;
	}

	//-------------------------------------------------------------------------
	//		BuildControlSpanHeader
	//
	public Control __BuildControlSpanHeader()
	{
		HtmlGenericControl __ctrl = null;
		__ctrl = new HtmlGenericControl("span");
		// Stores the control in the inherited field so the base class can reach it; every other
		// builder here follows the same pattern.
		SpanHeader=__ctrl;
		__ctrl.set_ID("SpanHeader");
		return __ctrl;
	} //BuildControlSpanHeader

	//-------------------------------------------------------------------------
	//		BuildControllblTextEncryption
	//
	public Control __BuildControllblTextEncryption()
	{
		CLabel __ctrl = null;
		__ctrl = new CLabel();
		lblTextEncryption=__ctrl;
		__ctrl.set_Text("TextEncryption");
		__ctrl.set_ID("lblTextEncryption");
		return __ctrl;
	} //BuildControllblTextEncryption

	//-------------------------------------------------------------------------
	//		BuildControllblTextToEncrypt
	//
	public Control __BuildControllblTextToEncrypt()
	{
		CLabel __ctrl = null;
		__ctrl = new CLabel();
		lblTextToEncrypt=__ctrl;
		__ctrl.set_Text("TextToEncrypt");
		__ctrl.set_ID("lblTextToEncrypt");
		return __ctrl;
	} //BuildControllblTextToEncrypt

	//-------------------------------------------------------------------------
	//		BuildControltxtTextToEncrypt
	//
	public Control __BuildControltxtTextToEncrypt()
	{
		TextBox __ctrl = null;
		__ctrl = new TextBox();
		txtTextToEncrypt=__ctrl;
		// rfvTextToEncrypt and cvTextToEncrypt name this ID in ControlToValidate, so these strings
		// must change together.
		__ctrl.set_ID("txtTextToEncrypt");
		// Password mode masks the input, and the framework does not write the value back after a
		// postback, so the box comes back empty.
		__ctrl.set_TextMode(TextBoxMode.Password);
		// Parsing with the invariant culture makes "250px" read the same way whatever the server's
		// culture is.
		__ctrl.set_Width(Unit.Parse("250px",CultureInfo.get_InvariantCulture()));
		return __ctrl;
	} //BuildControltxtTextToEncrypt

	//-------------------------------------------------------------------------
	//		BuildControllblConfirmTextToEncrypt
	//
	public Control __BuildControllblConfirmTextToEncrypt()
	{
		CLabel __ctrl = null;
		__ctrl = new CLabel();
		lblConfirmTextToEncrypt=__ctrl;
		__ctrl.set_Text("ConfirmTextToEncrypt");
		__ctrl.set_ID("lblConfirmTextToEncrypt");
		return __ctrl;
	} //BuildControllblConfirmTextToEncrypt

	//-------------------------------------------------------------------------
	//		BuildControltxtConfirmTextToEncrypt
	//
	public Control __BuildControltxtConfirmTextToEncrypt()
	{
		TextBox __ctrl = null;
		__ctrl = new TextBox();
		txtConfirmTextToEncrypt=__ctrl;
		// rfvConfirmTextToEncrypt names this ID, and cvTextToEncrypt names it as ControlToCompare.
		__ctrl.set_ID("txtConfirmTextToEncrypt");
		__ctrl.set_TextMode(TextBoxMode.Password);
		__ctrl.set_Width(Unit.Parse("250px",CultureInfo.get_InvariantCulture()));
		return __ctrl;
	} //BuildControltxtConfirmTextToEncrypt

	//-------------------------------------------------------------------------
	//		BuildControlbtnEncrypt
	//
	public Control __BuildControlbtnEncrypt()
	{
		CButton __ctrl = null;
		__ctrl = new CButton();
		btnEncrypt=__ctrl;
		__ctrl.set_ID("btnEncrypt");
		__ctrl.set_Text("BtnEncrypt");
		return __ctrl;
	} //BuildControlbtnEncrypt

	//-------------------------------------------------------------------------
	//		BuildControlrfvTextToEncrypt
	//
	public Control __BuildControlrfvTextToEncrypt()
	{
		RequiredFieldValidator __ctrl = null;
		__ctrl = new RequiredFieldValidator();
		rfvTextToEncrypt=__ctrl;
		__ctrl.set_ID("rfvTextToEncrypt");
		// Display None hides the inline message, so the error text appears only through
		// vsValidationSummary.
		__ctrl.set_Display(ValidatorDisplay.None);
		__ctrl.set_ControlToValidate("txtTextToEncrypt");
		__ctrl.set_ErrorMessage("TextToEncryptIsRequired");
		return __ctrl;
	} //BuildControlrfvTextToEncrypt

	//-------------------------------------------------------------------------
	//		BuildControlrfvConfirmTextToEncrypt
	//
	public Control __BuildControlrfvConfirmTextToEncrypt()
	{
		RequiredFieldValidator __ctrl = null;
		__ctrl = new RequiredFieldValidator();
		rfvConfirmTextToEncrypt=__ctrl;
		__ctrl.set_ID("rfvConfirmTextToEncrypt");
		__ctrl.set_Display(ValidatorDisplay.None);
		__ctrl.set_ControlToValidate("txtConfirmTextToEncrypt");
		__ctrl.set_ErrorMessage("ConfirmTextToEncryptIsRequired");
		return __ctrl;
	} //BuildControlrfvConfirmTextToEncrypt

	//-------------------------------------------------------------------------
	//		BuildControlcvTextToEncrypt
	//
	public Control __BuildControlcvTextToEncrypt()
	{
		CompareValidator __ctrl = null;
		__ctrl = new CompareValidator();
		cvTextToEncrypt=__ctrl;
		__ctrl.set_ID("cvTextToEncrypt");
		__ctrl.set_Display(ValidatorDisplay.None);
		__ctrl.set_ControlToValidate("txtTextToEncrypt");
		// With the default Equal operator the two entries must match; for example, "abc" against
		// "abd" fails with TextToEncryptIsNotEqual. A CompareValidator passes when its own field
		// is empty, and that case is left to the required-field validators.
		__ctrl.set_ControlToCompare("txtConfirmTextToEncrypt");
		__ctrl.set_ErrorMessage("TextToEncryptIsNotEqual");
		return __ctrl;
	} //BuildControlcvTextToEncrypt

	//-------------------------------------------------------------------------
	//		BuildControlvsValidationSummary
	//
	public Control __BuildControlvsValidationSummary()
	{
		ValidationSummary __ctrl = null;
		__ctrl = new ValidationSummary();
		vsValidationSummary=__ctrl;
		__ctrl.set_ID("vsValidationSummary");
		// Errors show only in a browser message box, joined into one paragraph, and never in the
		// page body.
		__ctrl.set_ShowMessageBox(true);
		__ctrl.set_ShowSummary(false);
		__ctrl.set_DisplayMode(ValidationSummaryDisplayMode.SingleParagraph);
		return __ctrl;
	} //BuildControlvsValidationSummary

	//-------------------------------------------------------------------------
	//		BuildControllblEncryptedText
	//
	public Control __BuildControllblEncryptedText()
	{
		CLabel __ctrl = null;
		__ctrl = new CLabel();
		lblEncryptedText=__ctrl;
		__ctrl.set_Text("EncryptedText");
		__ctrl.set_ID("lblEncryptedText");
		return __ctrl;
	} //BuildControllblEncryptedText

	//-------------------------------------------------------------------------
	//		BuildControltxtEncryptedText
	//
	public Control __BuildControltxtEncryptedText()
	{
		TextBox __ctrl = null;
		__ctrl = new TextBox();
		txtEncryptedText=__ctrl;
		__ctrl.set_ID("txtEncryptedText");
		// The box is disabled, so the user cannot edit the result and browsers do not post its
		// value back.
		__ctrl.set_Enabled(false);
		__ctrl.set_Width(Unit.Parse("300px",CultureInfo.get_InvariantCulture()));
		return __ctrl;
	} //BuildControltxtEncryptedText

	//-------------------------------------------------------------------------
	//		BuildControlEncrypt
	//
	public Control __BuildControlEncrypt()
	{
		HtmlForm __ctrl = null;
		IParserAccessor __parser = null;
		__ctrl = new HtmlForm();
		Encrypt=__ctrl;
		__ctrl.set_ID("Encrypt");
		// Post keeps the two typed texts out of the URL.
		__ctrl.set_Method("post");
		// BuildControlSpanHeader
		this.__BuildControlSpanHeader();
		__parser=__ctrl;
		// Children get indexes from 0 to 12 in this order: 0 SpanHeader, 1 lblTextEncryption, 2
		// and 3 the first label and box, 4 and 5 the confirm pair, 6 the button, 7 to 10 the three
		// validators and the summary, 11 and 12 the result label and box. __RenderEncrypt depends
		// on these positions, so inserting or reordering a child shifts every later index.
		__parser.AddParsedSubObject_IParserAccessor(SpanHeader);
		// BuildControllblTextEncryption
		this.__BuildControllblTextEncryption();
		__parser.AddParsedSubObject_IParserAccessor(lblTextEncryption);
		// BuildControllblTextToEncrypt
		this.__BuildControllblTextToEncrypt();
		__parser.AddParsedSubObject_IParserAccessor(lblTextToEncrypt);
		// BuildControltxtTextToEncrypt
		this.__BuildControltxtTextToEncrypt();
		__parser.AddParsedSubObject_IParserAccessor(txtTextToEncrypt);
		// BuildControllblConfirmTextToEncrypt
		this.__BuildControllblConfirmTextToEncrypt();
		__parser.AddParsedSubObject_IParserAccessor(lblConfirmTextToEncrypt);
		// BuildControltxtConfirmTextToEncrypt
		this.__BuildControltxtConfirmTextToEncrypt();
		__parser.AddParsedSubObject_IParserAccessor(txtConfirmTextToEncrypt);
		// BuildControlbtnEncrypt
		this.__BuildControlbtnEncrypt();
		__parser.AddParsedSubObject_IParserAccessor(btnEncrypt);
		// BuildControlrfvTextToEncrypt
		this.__BuildControlrfvTextToEncrypt();
		__parser.AddParsedSubObject_IParserAccessor(rfvTextToEncrypt);
		// BuildControlrfvConfirmTextToEncrypt
		this.__BuildControlrfvConfirmTextToEncrypt();
		__parser.AddParsedSubObject_IParserAccessor(rfvConfirmTextToEncrypt);
		// BuildControlcvTextToEncrypt
		this.__BuildControlcvTextToEncrypt();
		__parser.AddParsedSubObject_IParserAccessor(cvTextToEncrypt);
		// BuildControlvsValidationSummary
		this.__BuildControlvsValidationSummary();
		__parser.AddParsedSubObject_IParserAccessor(vsValidationSummary);
		// BuildControllblEncryptedText
		this.__BuildControllblEncryptedText();
		__parser.AddParsedSubObject_IParserAccessor(lblEncryptedText);
		// BuildControltxtEncryptedText
		this.__BuildControltxtEncryptedText();
		__parser.AddParsedSubObject_IParserAccessor(txtEncryptedText);
		// With a render delegate, __RenderEncrypt writes the form's children between fixed markup
		// instead of one after another; the method is found by its name and parameter types, so
		// its signature must stay as declared.
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this,MethodInfo.GetMethodInfo(encrypt_aspx.class,"__RenderEncrypt",
				new Class[]{HtmlTextWriter.class, Control.class})) );
		return __ctrl;
	} //BuildControlEncrypt

	//-----------------------------------------------------
	//		RenderEncrypt
	//
	public void __RenderEncrypt(HtmlTextWriter __output, Control parameterContainer)
	{
		__output.Write("\r\n\t\t\t<P>");
		// parameterContainer is the form, and each get_Item index points at the control added at
		// that position in __BuildControlEncrypt.
		parameterContainer.get_Controls().get_Item(0).RenderControl(__output);
		// Writes 280 units of the string resource from offset 0; the page-level literal in
		// __BuildControlTree starts at 280 and takes 372, and 280 + 372 = 652, the length given in
		// FrameworkInitialize.
		super.WriteUTF8ResourceString(__output,0,280,true);
		parameterContainer.get_Controls().get_Item(1).RenderControl(__output);
		__output.Write(" \r\n\t\t\t\t\t\t\t\t\t<script language=\"javascript\">\r\n\t\t\t\t\t\t\t\t\t\tBASetLocationFromMain(\"");
		// The localized text for the TextEncryption key becomes the argument of a
		// BASetLocationFromMain call inside an inline script block.
		__output.Write(CResourceManager.get_RM().GetString("TextEncryption"));
		__output.Write("\");\r\n\t\t\t\t\t\t\t\t\t</script>\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD height=\"10\"></TD>\r\n\t\t\t\t\t\t\t\t<TD></TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD><B>");
		parameterContainer.get_Controls().get_Item(2).RenderControl(__output);
		__output.Write("</B>\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(3).RenderControl(__output);
		__output.Write("</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD><B>");
		parameterContainer.get_Controls().get_Item(4).RenderControl(__output);
		__output.Write("</B>&nbsp;</TD>\r\n\t\t\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(5).RenderControl(__output);
		__output.Write("</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD height=\"5\"></TD>\r\n\t\t\t\t\t\t\t\t<TD></TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD></TD>\r\n\t\t\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(6).RenderControl(__output);
		__output.Write("\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD colspan=\"2\">\r\n\t\t\t\t\t\t\t\t\t");
		// Indexes 7 to 10 place the two required-field validators, the compare validator and the
		// summary together in one table cell.
		parameterContainer.get_Controls().get_Item(7).RenderControl(__output);
		__output.Write("\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(8).RenderControl(__output);
		__output.Write("\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(9).RenderControl(__output);
		__output.Write("\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(10).RenderControl(__output);
		__output.Write("\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD height=\"5\"></TD>\r\n\t\t\t\t\t\t\t\t<TD></TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD><B>");
		parameterContainer.get_Controls().get_Item(11).RenderControl(__output);
		__output.Write("</B>&nbsp;</TD>\r\n\t\t\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(12).RenderControl(__output);
		// Closes two tables and their cells; this method writes no matching opening tags, so this
		// text must stay in step with the markup that opens them.
		__output.Write("</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t</TABLE>\r\n\t\t\t\t\t</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t</TABLE>\r\n\t\t");
	} //RenderEncrypt

	//-------------------------------------------------------------------------
	//		BuildControlTree
	//
	public void __BuildControlTree(Control __ctrl)
	{
		IParserAccessor __parser = null;
		__parser=__ctrl;
		// Markup that comes before the form is added as literal controls, which are written out
		// unchanged ahead of the form.
		__parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>Encrypt</title> \r\n\t\t"));
		__parser.AddParsedSubObject_IParserAccessor(new LiteralControl("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n"));
		// static markup taken from the string resource
		__parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(280,372,true));
		// BuildControlEncrypt
		this.__BuildControlEncrypt();
		// The form is added after the resource literal, so the markup from offset 280 comes before
		// it in the output.
		__parser.AddParsedSubObject_IParserAccessor(Encrypt);
		__parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t</body>\r\n</HTML>\r\n"));
	} //BuildControlTree

	//-------------------------------------------------------------------------
	//		FrameworkInitialize
	//
	public void FrameworkInitialize()
	{
		// Must run before __BuildControlTree, because CreateResourceBasedLiteralControl and
		// WriteUTF8ResourceString read through this pointer; 652 is the total that is split into
		// 280 and 372.
		super.SetStringResourcePointer(__stringResource,652);
		this.__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		// Turns on the integrity check for view state, so posted view state that fails the check
		// is rejected.
		super.set_EnableViewStateMac(true);
		// Runs the framework's request validation over the request input, checking it for
		// markup-like content.
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	} //FrameworkInitialize
	
	//-----------------------------------------------------
	//		GetTypeHashCode
	//
	@Override
	public int GetTypeHashCode()
	{
		// A constant that identifies this page type to the framework; it is the same for every
		// instance.
		return -364277696;
	}
	
	//--------------------------------------------------------------
	//		static constructor
	//
	static 
	{
		// Clears the flag when the class loads, so the first constructor call fills the shared
		// fields.
		static_inet();
	}
	
	static void static_inet()
	{
		__initialized = false;
	}
} //encrypt_aspx
