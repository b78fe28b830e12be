/*
 * Builds the server control tree and the HTML for a page whose post form asks for a recipient, a
 * subject, a multi-line message and a set of checked documents, plus four hidden input fields and
 * send and close buttons. A second span holds an error message and its own close button. The first
 * construction loads a string resource and a dependency list into static fields that every later
 * instance reuses. The framework then calls FrameworkInitialize, which builds the tree through the
 * __BuildControl methods and installs __Render__control1. That render method writes the page head
 * itself and then renders the form.
 */
package CalveVel.App.Upload;

import PriroVan.UI.WFBase.CHtmlInputButton;
import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.ListaDetalle.Forms.SendAttachedDocs;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.HtmlControls.HtmlInputHidden;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.LiteralControl;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;
import system.Web.UI.WebControls.CheckBoxList;
import system.Web.UI.WebControls.CustomValidator;
import system.Web.UI.WebControls.RequiredFieldValidator;
import system.Web.UI.WebControls.ServerValidateEventArgs;
import system.Web.UI.WebControls.ServerValidateEventHandler;
import system.Web.UI.WebControls.TextBox;
import system.Web.UI.WebControls.TextBoxMode;
import system.Web.UI.WebControls.ValidationSummary;
import system.Web.UI.WebControls.ValidationSummaryDisplayMode;
import system.Web.UI.WebControls.ValidatorDisplay;

/**
 * Represents the sendattacheddocs aspx page
 *
 */
public class sendattacheddocs_aspx extends SendAttachedDocs implements IRequiresSessionState
{
	public static final String AN_iNET = "sendattacheddocs_aspx_calvevel_app_upload";
	public CLabel lblSendAttachedDocsTitle;
	/**
	 * Guards the one-time static setup in the constructor. The static initializer sets it to
	 * false, so the first instance loads the shared resource and dependency list and later
	 * instances skip that work.
	 */
	public static boolean __initialized = false;
	/**
	 * Shared by all instances. FrameworkInitialize passes it to SetStringResourcePointer, and
	 * __Render__control1 then reads from it through WriteUTF8ResourceString.
	 */
	public static Object __stringResource;
	/**
	 * The same list object is passed to set_FileDependencies for every instance, so adding to it
	 * from one page affects all of them.
	 */
	public static arrayList __fileDependencies;
	public sendattacheddocs_aspx()
	{
		if (!sendattacheddocs_aspx.__initialized)
		{
			// The resource is found by a type looked up from a literal class name. That name must
			// match this class's package and name, or the lookup will not find this page's type.
			sendattacheddocs_aspx.__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Upload.sendattacheddocs_aspx")));
			arrayList dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Upload\\SendAttachedDocs.aspx");
			sendattacheddocs_aspx.__fileDependencies = dependencies;
			sendattacheddocs_aspx.__initialized = true;
		}
		// Runs on every construction, outside the one-time block, so each request's server object
		// gets this script timeout.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	/**
	 * Returning false turns off name-based wiring of page events, so any handler has to be
	 * attached explicitly, as DocsListValidator does.
	 */
	public boolean get_SupportAutoEvents()
	{
		return false;
	}

	/**
	 * Casts the context's application object to global_asax. A different application class would
	 * make this cast throw.
	 */
	public global_asax get_ApplicationInstance()
	{
		return (CalveVel.global_asax)this.get_Context().get_ApplicationInstance();
	}

	/**
	 * Returns a fixed virtual directory instead of one worked out from the request, so relative
	 * URLs on this page resolve against it.
	 */
	public String get_TemplateSourceDirectory()
	{
		String result = "";
		result = "/BizAgiBPM9/App/Upload";
		return result;
	}

	/**
	 * Each builder follows the same pattern: create the control, store it in its field so the page
	 * code can reach it, set its ID, then return it. The caller adds the control to a parent,
	 * because the builder does not.
	 */
	public Control __BuildControllblSendAttachedDocsTitle()
	{
		CLabel ctrl = null;
		ctrl = new CLabel();
		this.lblSendAttachedDocsTitle = ctrl;
		ctrl.set_ID("lblSendAttachedDocsTitle");
		ctrl.set_Text("SendAttachedDocs_Title");
		return ctrl;
	}

	public Control __BuildControllblFieldName()
	{
		HtmlGenericControl ctrl = null;
		ctrl = new HtmlGenericControl("span");
		// The field is assigned but not declared in this class, so it belongs to the superclass;
		// the same holds for the other control fields set below.
		this.lblFieldName = ctrl;
		ctrl.set_ID("lblFieldName");
		return ctrl;
	}

	public Control __BuildControlvalSum()
	{
		ValidationSummary ctrl = null;
		ctrl = new ValidationSummary();
		this.valSum = ctrl;
		ctrl.set_ID("valSum");
		// A single-paragraph summary. Every validator below uses ValidatorDisplay.None, so this
		// summary is the only place their messages appear.
		ctrl.set_DisplayMode(ValidationSummaryDisplayMode.SingleParagraph);
		return ctrl;
	}

	public Control __BuildControllblTo()
	{
		CLabel ctrl = null;
		ctrl = new CLabel();
		this.lblTo = ctrl;
		ctrl.set_ID("lblTo");
		ctrl.set_Text("SendMsg_To");
		return ctrl;
	}

	public Control __BuildControltxtTo()
	{
		TextBox ctrl = null;
		ctrl = new TextBox();
		this.txtTo = ctrl;
		ctrl.set_ID("txtTo");
		ctrl.set_Columns(40);
		return ctrl;
	}

	/**
	 * The InitialValue is empty, so the check fails only when txtTo is still empty on submit. The
	 * error message shows in valSum, not next to the box.
	 */
	public Control __BuildControlRequiredTo()
	{
		RequiredFieldValidator ctrl = null;
		ctrl = new RequiredFieldValidator();
		this.RequiredTo = ctrl;
		ctrl.set_ID("RequiredTo");
		// Matches by ID string, so renaming txtTo in __BuildControltxtTo without changing this
		// breaks the link.
		ctrl.set_ControlToValidate("txtTo");
		ctrl.set_Display(ValidatorDisplay.None);
		ctrl.set_InitialValue("");
		return ctrl;
	}

	public Control __BuildControlToValidator()
	{
		CustomValidator ctrl = null;
		ctrl = new CustomValidator();
		this.ToValidator = ctrl;
		ctrl.set_ID("ToValidator");
		// Only a client-side function is set and no server handler is attached, so on the server
		// this validator adds no check of its own.
		ctrl.set_ClientValidationFunction("BAIsValidEmail");
		ctrl.set_Display(ValidatorDisplay.None);
		return ctrl;
	}

	public Control __BuildControllblSubject()
	{
		CLabel ctrl = null;
		ctrl = new CLabel();
		this.lblSubject = ctrl;
		ctrl.set_ID("lblSubject");
		ctrl.set_Text("SendMsg_Subject");
		return ctrl;
	}

	public Control __BuildControltxtSubject()
	{
		TextBox ctrl = null;
		ctrl = new TextBox();
		this.txtSubject = ctrl;
		ctrl.set_ID("txtSubject");
		ctrl.set_Columns(40);
		return ctrl;
	}

	public Control __BuildControlRequiredSubject()
	{
		RequiredFieldValidator ctrl = null;
		ctrl = new RequiredFieldValidator();
		this.RequiredSubject = ctrl;
		ctrl.set_ID("RequiredSubject");
		// Same required check as RequiredTo, applied to txtSubject.
		ctrl.set_ControlToValidate("txtSubject");
		ctrl.set_Display(ValidatorDisplay.None);
		ctrl.set_InitialValue("");
		return ctrl;
	}

	public Control __BuildControllblMessage()
	{
		CLabel ctrl = null;
		ctrl = new CLabel();
		this.lblMessage = ctrl;
		ctrl.set_ID("lblMessage");
		ctrl.set_Text("SendMsg_Body");
		return ctrl;
	}

	public Control __BuildControltxtMessage()
	{
		TextBox ctrl = null;
		ctrl = new TextBox();
		this.txtMessage = ctrl;
		ctrl.set_ID("txtMessage");
		// MultiLine mode renders a text area of 5 rows by 40 columns instead of the single-line
		// boxes used for To and Subject.
		ctrl.set_TextMode(TextBoxMode.MultiLine);
		ctrl.set_Rows(5);
		ctrl.set_Columns(40);
		return ctrl;
	}

	public Control __BuildControlRequiredMessage()
	{
		RequiredFieldValidator ctrl = null;
		ctrl = new RequiredFieldValidator();
		this.RequiredMessage = ctrl;
		ctrl.set_ID("RequiredMessage");
		// Same required check as RequiredTo, applied to the message body.
		ctrl.set_ControlToValidate("txtMessage");
		ctrl.set_Display(ValidatorDisplay.None);
		ctrl.set_InitialValue("");
		return ctrl;
	}

	public Control __BuildControllblDocsList()
	{
		CLabel ctrl = null;
		ctrl = new CLabel();
		this.lblDocsList = ctrl;
		ctrl.set_ID("lblDocsList");
		ctrl.set_Text("SendAttachedDocs_DocsList");
		return ctrl;
	}

	public Control __BuildControllblDocsMessage()
	{
		HtmlGenericControl ctrl = null;
		ctrl = new HtmlGenericControl("span");
		this.lblDocsMessage = ctrl;
		ctrl.set_ID("lblDocsMessage");
		return ctrl;
	}

	public Control __BuildControlchkDocsList()
	{
		CheckBoxList ctrl = null;
		ctrl = new CheckBoxList();
		this.chkDocsList = ctrl;
		ctrl.set_ID("chkDocsList");
		return ctrl;
	}

	public Control __BuildControlDocsListValidator()
	{
		CustomValidator ctrl = null;
		ctrl = new CustomValidator();
		this.DocsListValidator = ctrl;
		ctrl.set_ID("DocsListValidator");
		// Validates both in the browser, through ValidateDocsListClient, and on the server,
		// through the handler attached below.
		ctrl.set_ClientValidationFunction("ValidateDocsListClient");
		ctrl.set_Display(ValidatorDisplay.None);
		sendattacheddocs_aspx removeTarget = this;
		// The handler is found by reflection from a method name and an (Object,
		// ServerValidateEventArgs) signature. Renaming ValidateDocsListServer or changing its
		// parameters makes this lookup fail at run time, not at compile time.
		ctrl.remove_ServerValidate(new ServerValidateEventHandler(removeTarget, MethodInfo.GetMethodInfo(removeTarget, "ValidateDocsListServer", new Class<?>[] { Object.class, ServerValidateEventArgs.class })));
		sendattacheddocs_aspx addTarget = this;
		// After the remove above, only one subscription for this page's handler stays on the new
		// validator.
		ctrl.add_ServerValidate(new ServerValidateEventHandler(addTarget, MethodInfo.GetMethodInfo(addTarget, "ValidateDocsListServer", new Class<?>[] { Object.class, ServerValidateEventArgs.class })));
		return ctrl;
	}

	public Control __BuildControlhdnIdEntity()
	{
		HtmlInputHidden ctrl = null;
		ctrl = new HtmlInputHidden();
		this.hdnIdEntity = ctrl;
		// The type is set to hidden and Name is set equal to ID, so each value posts back under
		// the same key used as the control's ID.
		ctrl.SetAttribute_IAttributeAccessor("type", "hidden");
		ctrl.set_ID("hdnIdEntity");
		ctrl.set_Name("hdnIdEntity");
		return ctrl;
	}

	public Control __BuildControlhdnIdKey()
	{
		HtmlInputHidden ctrl = null;
		ctrl = new HtmlInputHidden();
		this.hdnIdKey = ctrl;
		ctrl.SetAttribute_IAttributeAccessor("type", "hidden");
		ctrl.set_ID("hdnIdKey");
		ctrl.set_Name("hdnIdKey");
		return ctrl;
	}

	public Control __BuildControlhdnIdAttrib()
	{
		HtmlInputHidden ctrl = null;
		ctrl = new HtmlInputHidden();
		this.hdnIdAttrib = ctrl;
		ctrl.SetAttribute_IAttributeAccessor("type", "hidden");
		ctrl.set_ID("hdnIdAttrib");
		ctrl.set_Name("hdnIdAttrib");
		return ctrl;
	}

	public Control __BuildControlhdnRadNumber()
	{
		HtmlInputHidden ctrl = null;
		ctrl = new HtmlInputHidden();
		this.hdnRadNumber = ctrl;
		ctrl.SetAttribute_IAttributeAccessor("type", "hidden");
		ctrl.set_ID("hdnRadNumber");
		ctrl.set_Name("hdnRadNumber");
		return ctrl;
	}

	public Control __BuildControlbtnSend()
	{
		CHtmlInputButton ctrl = null;
		ctrl = new CHtmlInputButton();
		this.btnSend = ctrl;
		ctrl.set_ID("btnSend");
		ctrl.set_Name("btnSend");
		// A plain button, not a submit button, so clicking it does not post the form by itself.
		ctrl.SetAttribute_IAttributeAccessor("type", "button");
		ctrl.set_Value("SendMsg_Send");
		return ctrl;
	}

	public Control __BuildControlbtnClose()
	{
		CHtmlInputButton ctrl = null;
		ctrl = new CHtmlInputButton();
		this.btnClose = ctrl;
		ctrl.set_ID("btnClose");
		ctrl.set_Name("btnClose");
		ctrl.SetAttribute_IAttributeAccessor("type", "button");
		ctrl.set_Value("SendMsg_Close");
		// Only a client-side action that closes the browser window; no server event is attached.
		ctrl.SetAttribute_IAttributeAccessor("onclick", "window.close();");
		return ctrl;
	}

	/**
	 * Builds the entry section as a table. Literal HTML pieces are interleaved with controls, and
	 * each child is added in the order it must appear. Each builder is called right before its
	 * field is read, because the field stays null until the builder has run.
	 */
	public Control __BuildControlspnContents()
	{
		HtmlGenericControl ctrl = null;
		IParserAccessor parser = null;
		ctrl = new HtmlGenericControl("span");
		this.spnContents = ctrl;
		ctrl.set_ID("spnContents");
		parser = ctrl;
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t<TABLE cellSpacing=\"1\" cellPadding=\"1\" width=\"100%\">\r\n\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t<TD colSpan=\"2\">&nbsp;</TD>\r\n\t\t\t\t\t</TR>\r\n\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t"));
		this.__BuildControllblTo();
		parser.AddParsedSubObject_IParserAccessor(this.lblTo);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl(":</TD>\r\n\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t"));
		this.__BuildControltxtTo();
		parser.AddParsedSubObject_IParserAccessor(this.txtTo);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t\t"));
		// Each field's validators are placed in the same cell as its input, straight after it.
		this.__BuildControlRequiredTo();
		parser.AddParsedSubObject_IParserAccessor(this.RequiredTo);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t\t"));
		this.__BuildControlToValidator();
		parser.AddParsedSubObject_IParserAccessor(this.ToValidator);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t</TR>\r\n\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t"));
		this.__BuildControllblSubject();
		parser.AddParsedSubObject_IParserAccessor(this.lblSubject);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl(":</TD>\r\n\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t"));
		this.__BuildControltxtSubject();
		parser.AddParsedSubObject_IParserAccessor(this.txtSubject);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t\t"));
		this.__BuildControlRequiredSubject();
		parser.AddParsedSubObject_IParserAccessor(this.RequiredSubject);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t</TR>\r\n\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t"));
		this.__BuildControllblMessage();
		parser.AddParsedSubObject_IParserAccessor(this.lblMessage);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl(":</TD>\r\n\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t"));
		this.__BuildControltxtMessage();
		parser.AddParsedSubObject_IParserAccessor(this.txtMessage);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t\t"));
		this.__BuildControlRequiredMessage();
		parser.AddParsedSubObject_IParserAccessor(this.RequiredMessage);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t</TR>\r\n\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t"));
		this.__BuildControllblDocsList();
		parser.AddParsedSubObject_IParserAccessor(this.lblDocsList);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl(":\r\n\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t"));
		this.__BuildControllblDocsMessage();
		parser.AddParsedSubObject_IParserAccessor(this.lblDocsMessage);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t\t"));
		this.__BuildControlchkDocsList();
		parser.AddParsedSubObject_IParserAccessor(this.chkDocsList);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t\t"));
		this.__BuildControlDocsListValidator();
		parser.AddParsedSubObject_IParserAccessor(this.DocsListValidator);
		// This row holds the four hidden fields, so they post with the form but take up no visible
		// layout.
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t</TR>\r\n\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t<TD colSpan=\"2\">\r\n\t\t\t\t\t\t\t&nbsp;\r\n\t\t\t\t\t\t\t"));
		this.__BuildControlhdnIdEntity();
		parser.AddParsedSubObject_IParserAccessor(this.hdnIdEntity);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t\t"));
		this.__BuildControlhdnIdKey();
		parser.AddParsedSubObject_IParserAccessor(this.hdnIdKey);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t\t"));
		this.__BuildControlhdnIdAttrib();
		parser.AddParsedSubObject_IParserAccessor(this.hdnIdAttrib);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t\t"));
		this.__BuildControlhdnRadNumber();
		parser.AddParsedSubObject_IParserAccessor(this.hdnRadNumber);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t</TR>\r\n\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t<TD colSpan=\"2\" align=\"middle\">\r\n\t\t\t\t\t\t\t"));
		this.__BuildControlbtnSend();
		parser.AddParsedSubObject_IParserAccessor(this.btnSend);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t\t"));
		this.__BuildControlbtnClose();
		parser.AddParsedSubObject_IParserAccessor(this.btnClose);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t</TR>\r\n\t\t\t\t</TABLE>\r\n\t\t\t"));
		return ctrl;
	}

	public Control __BuildControlSpanErrMsg()
	{
		HtmlGenericControl ctrl = null;
		ctrl = new HtmlGenericControl("span");
		this.SpanErrMsg = ctrl;
		ctrl.set_ID("SpanErrMsg");
		return ctrl;
	}

	public Control __BuildControlbtnCloseConfirm()
	{
		CHtmlInputButton ctrl = null;
		ctrl = new CHtmlInputButton();
		this.btnCloseConfirm = ctrl;
		ctrl.set_ID("btnCloseConfirm");
		// Posts under the name btnClose although its ID is btnCloseConfirm. It has the same
		// close-window action as btnClose.
		ctrl.set_Name("btnClose");
		ctrl.SetAttribute_IAttributeAccessor("type", "button");
		ctrl.set_Value("SendMsg_Close");
		ctrl.SetAttribute_IAttributeAccessor("onclick", "window.close();");
		return ctrl;
	}

	/**
	 * Builds the second section, a 300-wide table that holds SpanErrMsg and a close button. It
	 * sits in the form as a sibling of spnContents.
	 */
	public Control __BuildControlspnConfirmation()
	{
		HtmlGenericControl ctrl = null;
		IParserAccessor parser = null;
		ctrl = new HtmlGenericControl("span");
		this.spnConfirmation = ctrl;
		ctrl.set_ID("spnConfirmation");
		parser = ctrl;
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t<TABLE cellSpacing=\"1\" cellPadding=\"1\" width=\"300\">\r\n\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t\t</TR>\r\n\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t"));
		this.__BuildControlSpanErrMsg();
		parser.AddParsedSubObject_IParserAccessor(this.SpanErrMsg);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t</TR>\r\n\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t<TD>&nbsp;</TD>\r\n\t\t\t\t\t</TR>\r\n\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t<TD align=\"middle\">\r\n\t\t\t\t\t\t\t"));
		this.__BuildControlbtnCloseConfirm();
		parser.AddParsedSubObject_IParserAccessor(this.btnCloseConfirm);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t</TR>\r\n\t\t\t\t</TABLE>\r\n\t\t\t"));
		return ctrl;
	}

	/**
	 * Builds the post form that holds everything else: a title and field-name header, the
	 * validation summary, then spnContents followed by spnConfirmation.
	 */
	public Control __BuildControlSaveAttachedDocs()
	{
		HtmlForm ctrl = null;
		IParserAccessor parser = null;
		ctrl = new HtmlForm();
		this.SaveAttachedDocs = ctrl;
		ctrl.set_ID("SaveAttachedDocs");
		// Uses post, so the typed text and the hidden field values arrive in the request body.
		ctrl.set_Method("post");
		parser = ctrl;
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t<TABLE cellSpacing=\"1\" cellPadding=\"1\" width=\"100%\">\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD align=\"center\">\r\n\t\t\t\t\t\t<b>\r\n\t\t\t\t\t\t"));
		this.__BuildControllblSendAttachedDocsTitle();
		parser.AddParsedSubObject_IParserAccessor(this.lblSendAttachedDocsTitle);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</b><br>\r\n\t\t\t\t\t\t"));
		this.__BuildControllblFieldName();
		parser.AddParsedSubObject_IParserAccessor(this.lblFieldName);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD align=\"center\">\r\n\t\t\t\t\t\t"));
		this.__BuildControlvalSum();
		parser.AddParsedSubObject_IParserAccessor(this.valSum);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t</TABLE>\r\n\t\t\t"));
		this.__BuildControlspnContents();
		parser.AddParsedSubObject_IParserAccessor(this.spnContents);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t"));
		this.__BuildControlspnConfirmation();
		parser.AddParsedSubObject_IParserAccessor(this.spnConfirmation);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t"));
		return ctrl;
	}

	/**
	 * Adds the form as a child of the given control and replaces normal child rendering with
	 * __Render__control1. That delegate renders only Controls item 0, so the form must stay the
	 * first child added here.
	 */
	public void __BuildControlTree(Control ctrl)
	{
		IParserAccessor parser = null;
		this.__BuildControlSaveAttachedDocs();
		parser = ctrl;
		parser.AddParsedSubObject_IParserAccessor(this.SaveAttachedDocs);
		// The render method is also found by name and by an (HtmlTextWriter, Control) signature,
		// so both must stay in line with __Render__control1.
		ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(sendattacheddocs_aspx.class, "__Render__control1", new Class<?>[] { HtmlTextWriter.class, Control.class })));
	}

	/**
	 * Writes the document type, title, cache-control meta tags and a relative stylesheet link. It
	 * then calls WriteHead and writes a block from the string resource. Last, it renders the form,
	 * which is child 0 of parameterContainer, and closes the body and HTML tags.
	 */
	public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
	{
		output.Write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>Send Attached Documents</title>\r\n");
		output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
		output.Write("\r\n\t\t<LINK href=\"../../css/estilos.css\" type=\"text/css\" rel=\"stylesheet\">\r\n\t\t");
		super.WriteHead();
		// Reads from the resource pointer that FrameworkInitialize sets with the same count, so
		// that call has to come before rendering.
		super.WriteUTF8ResourceString(output, 0, 912, true);
		parameterContainer.get_Controls().get_Item(0).RenderControl(output);
		output.Write("\r\n\t</body>\r\n</HTML>\r\n");
	}

	/**
	 * Run by the framework before the page lifecycle starts. The order matters: the resource
	 * pointer has to be set and the tree built before anything renders, and dependencies and
	 * view-state MAC are set before request processing.
	 */
	public void FrameworkInitialize()
	{
		super.SetStringResourcePointer(sendattacheddocs_aspx.__stringResource, 912);
		this.__BuildControlTree(this);
		super.set_FileDependencies(sendattacheddocs_aspx.__fileDependencies);
		// Turns on the message authentication check for view state, so posted view state that has
		// been changed is rejected.
		super.set_EnableViewStateMac(true);
		// Runs the framework's request input validation, which checks the incoming form, query and
		// cookie values once this page is set up.
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	/**
	 * A fixed per-type value. With view-state MAC on, this type hash becomes part of the view
	 * state check, so changing it makes view state posted earlier fail.
	 */
	public int GetTypeHashCode()
	{
		return 1265973080;
	}

	/**
	 * Runs once when the class loads, through the static block below, and resets the static setup
	 * flag so the next constructor loads the shared data.
	 */
	static void static_inet()
	{
		sendattacheddocs_aspx.__initialized = false;
	}

	static
	{
		static_inet();
	}

}
