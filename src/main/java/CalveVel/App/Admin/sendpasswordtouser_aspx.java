/*
 * Builds the control tree for an admin page with To, Subject and Body fields. FrameworkInitialize
 * registers a shared string resource and then calls __BuildControlTree. That method adds the page
 * head as literal markup and calls __BuildControlfrm, which calls one builder per label and text
 * box and interleaves their output with table markup. The string resource, dependency list and
 * initialized flag are static: the first constructor fills them and every later instance reuses
 * them.
 */
package CalveVel.App.Admin;

import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.Admin.SendPasswordToUser;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.IParserAccessor;
import system.Web.UI.LiteralControl;
import system.Web.UI.TemplateControl;
import system.Web.UI.WebControls.TextBox;
import system.Web.UI.WebControls.TextBoxMode;

/**
 * Adds markup and control wiring on top of SendPasswordToUser, with no request handling of its
 * own. IRequiresSessionState marks the page as needing read-write session state.
 */
public class sendpasswordtouser_aspx extends SendPasswordToUser implements IRequiresSessionState
{

	// ------------------------------------------------------------------------------------------------
	// PageID 
	// ------------------------------------------------------------------------------------------------
	public static final String AN_iNET = "sendpasswordtouser_aspx_calvevel_app_admin";
	
	// ------------------------------------------------------------------------------------------------
	// Controls 
	// ------------------------------------------------------------------------------------------------
	public CLabel lblTo;
	public CLabel lblSubject;
	public CLabel lblBody;
	/**
	 * Holds the form built by __BuildControlfrm. __BuildControlTree reads it right after that
	 * call, so it is null until the tree is built.
	 */
	public HtmlForm frm;
		
	// ------------------------------------------------------------------------------------------------
	// File dependencies 
	// ------------------------------------------------------------------------------------------------
	public static Object __stringResource;
	/**
	 * Set once by the first constructor and handed to set_FileDependencies by every instance in
	 * FrameworkInitialize.
	 */
	public static arrayList __fileDependencies;
	/**
	 * Static, so the guarded setup in the constructor runs once per class load rather than once
	 * per page instance.
	 */
	public static boolean __initialized = false;
	    
	static
	{
	    // Clears the flag when the class loads, so the first construction always runs the setup.
	    initializeStatics();
	}
	
    // --------------------------------------------------------------
    // ----- Constructor code for aspx and user control constructor
	// --------------------------------------------------------------
	public sendpasswordtouser_aspx()
	{	
        arrayList deps = null;

        // Later instances skip both the resource read and the dependency list and reuse the stored
        // ones.
        if ( !__initialized )
		{
            // Reads the string resource attached to this page type. FrameworkInitialize later
            // registers it with the size 867.
            __stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.sendpasswordtouser_aspx")));

			// Register file dependencies.
			deps = new arrayList();
			deps.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			deps.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\SendPasswordToUser.aspx");

			__fileDependencies = deps;
			__initialized = true;
		}
            
        // Set page properties 
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}
    
    // --------------------------------------------------------------
    // ---- Dotnet property attribute code
	// --------------------------------------------------------------
	public boolean get_SupportAutoEvents()
	{
	    // False, so ASP.NET does not bind page event handlers by their method names.
	    return false;
	}
	
	public global_asax get_ApplicationInstance()
	{
	    // Throws ClassCastException if the running application instance is not a global_asax.
	    return (global_asax)get_Context().get_ApplicationInstance();
	}

        
	public String get_TemplateSourceDirectory()
	{
	    String result = "";
	    
		// Replaces the empty initial value, so the method always returns this fixed directory.
		result = "/BizAgiBPM9/App/Admin";
		
		return result;
	}

        
    // --------------------------------------------------------------
    // ---- Control initialization code
	// --------------------------------------------------------------
		
    public Control __BuildControllblTo()
    {
        CLabel control = null;
        
        control = new CLabel();
        // The builder stores the label in its field, and __BuildControlfrm adds it by that field.
        // The returned control is ignored there.
        lblTo = control;
        
        // The text is a key such as CSendPasswordToUser_To, passed to CLabel as it stands.
        control.set_Text("CSendPasswordToUser_To");
        control.set_ID("lblTo");
        
        return control;
    }
    
    public Control __BuildControltxtTo()
    {
        TextBox control = null;
        
        control = new TextBox();
        // This class does not declare txtTo, so the field comes from its supertype. txtSubject and
        // txtBody are the same.
        txtTo = control;
        
        control.set_ID("txtTo");
        // Sets the raw HTML size attribute rather than a typed property, so the value is written
        // into the markup as the string 64.
        control.SetAttribute_IAttributeAccessor("size", "64");
        
        return control;
    }
    
    public Control __BuildControllblSubject()
    {
        CLabel control = null;
        
        control = new CLabel();
        lblSubject = control;
        
        control.set_Text("CSendPasswordToUser_Subject");
        control.set_ID("lblSubject");
        
        return control;
    }
    
    public Control __BuildControltxtSubject()
    {
        TextBox control = null;
        
        control = new TextBox();
        txtSubject = control;
        
        control.set_ID("txtSubject");
        control.SetAttribute_IAttributeAccessor("size", "64");
        
        return control;
    }
    
    public Control __BuildControllblBody()
    {
        CLabel control = null;
        
        control = new CLabel();
        lblBody = control;
        
        control.set_Text("CSendPasswordToUser_Body");
        control.set_ID("lblBody");
        
        return control;
    }
    
    public Control __BuildControltxtBody()
    {
        TextBox control = null;
        
        control = new TextBox();
        txtBody = control;
        
        // MultiLine mode renders a textarea, here 13 rows by 85 columns.
        control.set_TextMode(TextBoxMode.MultiLine);
        control.set_Rows(13);
        control.set_Columns(85);
        control.set_ID("txtBody");
        
        return control;
    }
    
    public Control __BuildControlfrm()
    {
        HtmlForm control = null;
        IParserAccessor parser = null;
        
        control = new HtmlForm();
        frm = control;
        
        control.set_ID("frm");
        control.set_Method("post");
        
        parser = control;
        
        // Each pair of steps calls a builder and then adds the field that builder set. If the add
        // came before the build, a null field, or a control left from an earlier build, would go
        // into the form.
        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t<TABLE cellSpacing=\"1\" cellPadding=\"1\" border=\"0\" width=\"90%\" align=\"center\">\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD colspan=\"2\" width=\"100%\">&nbsp;</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD width=\"25%\"><STRONG>"));
        __BuildControllblTo();
        parser.AddParsedSubObject_IParserAccessor(lblTo);
        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</STRONG></TD>\r\n\t\t\t\t\t<TD width=\"75%\">\r\n\t\t\t\t\t\t"));
        __BuildControltxtTo();
        parser.AddParsedSubObject_IParserAccessor(txtTo);
        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD width=\"25%\"><STRONG>"));
        __BuildControllblSubject();
        parser.AddParsedSubObject_IParserAccessor(lblSubject);
        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</STRONG></TD>\r\n\t\t\t\t\t<TD width=\"75%\">\r\n\t\t\t\t\t\t"));
        __BuildControltxtSubject();
        parser.AddParsedSubObject_IParserAccessor(txtSubject);
        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD colspan=\"2\" width=\"100%\">&nbsp;</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD width=\"25%\"><STRONG>"));
        __BuildControllblBody();
        parser.AddParsedSubObject_IParserAccessor(lblBody);
        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</STRONG></TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD colSpan=\"2\">\r\n\t\t\t\t\t\t"));
        __BuildControltxtBody();
        parser.AddParsedSubObject_IParserAccessor(txtBody);
        // Closes the form with a slice of the string resource taken by arguments 0 and 458 instead
        // of an inline literal.
        parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(0, 458, true));
        
        return control;
    }
    
	public void __BuildControlTree(Control control)
	{
	    IParserAccessor parser = null;
	    
        parser = control;
        
        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<HTML>\r\n  <HEAD>\r\n\t\t<title>SendPasswordToUser</title> \r\n\t\t"));
        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n"));
        // These arguments, 458 and 409, add up to 867, the size registered in FrameworkInitialize.
        // The slice is followed by the form, so frm must be built before it is added.
        parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(458, 409, true));
        __BuildControlfrm();
        parser.AddParsedSubObject_IParserAccessor(frm);
        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t</body>\r\n</HTML>\r\n"));
	}
	    
	/**
	 * Registers the resource pointer before building the tree, because the tree adds
	 * resource-based literal controls. After that it sets the dependencies, view-state signing and
	 * input validation.
	 */
	public void FrameworkInitialize()
	{
	    // Register string resource pointer
	    super.SetStringResourcePointer(__stringResource, 867);
	    
	    // Initialize control tree
		__BuildControlTree(this);
		
		// Register file dependencies
		super.set_FileDependencies(__fileDependencies);
		// View state is signed, so a postback whose view state was altered is rejected.
		super.set_EnableViewStateMac(true);
		// Triggers ASP.NET request validation, which rejects form input that looks like markup.
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}
	
	
	static void initializeStatics()
	{
	    __initialized = false;
    }

	public int GetTypeHashCode()
	{
	    // A fixed value. Changing it changes the hash the framework reports for this page type.
	    return -2140275954;
	}
  
}
