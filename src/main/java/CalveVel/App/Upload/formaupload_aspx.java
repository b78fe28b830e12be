/*
 * Builds and renders the file upload page: a multipart form holding a labelled file input, an
 * error span and a hidden-purpose text box, inside a page head that carries the client script. The
 * constructor loads the string resource and two file dependencies once into static fields.
 * FrameworkInitialize must set the resource pointer before __BuildControlTree, because building
 * the contents span already reads resource text. The builder methods each create one control,
 * store it in its field and return it, so parents build a child and then add that field.
 * __Render__control1 writes the head and script, mixing direct text, resource slices and localized
 * strings, and then renders the form.
 */
package CalveVel.App.Upload;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import RenneRa.App.Upload.FormaUpload;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.HtmlControls.HtmlInputFile;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.LiteralControl;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;
import system.Web.UI.WebControls.TextBox;

public  class formaupload_aspx extends FormaUpload implements IRequiresSessionState
{

    public static final String AN_iNET = "formaupload_aspx_calvevel_app_upload";
    /**
     * Set by __BuildControlfrmUpload; it is the page's only child and is what the render delegate
     * outputs as control 0.
     */
    public HtmlForm frmUpload;
    public static boolean __initialized;
    public static Object __stringResource;
    public static arrayList __fileDependencies;

    static
    {
        formaupload_aspx.static_inet();
    }

    public formaupload_aspx()
    {
        arrayList __dependencies = null;
        // Static guard: the resource and dependency list are loaded by the first instance only and
        // shared afterwards.
        if ( !__initialized )
        {
            __stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Upload.formaupload_aspx")));
            __dependencies = new arrayList();
            __dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
            Run.run(__dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Upload\\FormaUpload.aspx"));
            __fileDependencies = __dependencies;
            __initialized = true;
        }
        super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
    }

    public boolean get_SupportAutoEvents()
    {
        return false;
    }

    public global_asax get_ApplicationInstance()
    {
        return (global_asax)get_Context().get_ApplicationInstance();
    }

    public String get_TemplateSourceDirectory()
    {
        String tempReturnValue = "";

        tempReturnValue = "/BizAgiBPM9/App/Upload";
        return tempReturnValue;
    }

    public Control __BuildControlSpanErrMsg()
    {
        HtmlGenericControl __ctrl = null;

        __ctrl = new HtmlGenericControl("span");
        // The field is assigned here because __BuildControlspnContents adds SpanErrMsg rather than
        // the return value.
        SpanErrMsg = __ctrl;
        __ctrl.set_ID("SpanErrMsg");
        __ctrl.SetAttribute_IAttributeAccessor("style","FONT: 8pt verdana");
        return __ctrl;
    }

    public Control __BuildControlspnFileUploadLabel()
    {
        HtmlGenericControl __ctrl = null;

        __ctrl = new HtmlGenericControl("span");
        spnFileUploadLabel = __ctrl;
        __ctrl.set_ID("spnFileUploadLabel");
        __ctrl.SetAttribute_IAttributeAccessor("style","FONT: 8pt verdana");
        return __ctrl;
    }

    public Control __BuildControlfileUpload()
    {
        HtmlInputFile __ctrl = null;

        // Besides set_ID, the element gets the client name File1, and its size is 40 characters.
        __ctrl = new HtmlInputFile();
        fileUpload = __ctrl;
        __ctrl.set_ID("fileUpload");
        __ctrl.SetAttribute_IAttributeAccessor("type","file");
        __ctrl.set_Size(40);
        __ctrl.set_Name("File1");
        return __ctrl;
    }

    public Control __BuildControlspnContents()
    {
        HtmlGenericControl __ctrl = null;
        IParserAccessor __parser = null;

        __ctrl = new HtmlGenericControl("span");
        spnContents = __ctrl;
        __ctrl.set_ID("spnContents");
        __ctrl.SetAttribute_IAttributeAccessor("style","FONT: 8pt verdana");
        __parser = __ctrl;
        __parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t<P>"));
        // Each child is built first so its field holds the new control before it is added; adding
        // before building would insert null or a control left over from an earlier build.
        __BuildControlSpanErrMsg();
        __parser.AddParsedSubObject_IParserAccessor(SpanErrMsg);
        __parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</P>\r\n\t\t\t\t\t<P>\r\n\t\t\t\t\t\t<TABLE id=\"Table1\" height=\"47\" cellSpacing=\"1\" cellPadding=\"1\" width=\"363\" border=\"0\">\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD width=\"97\">\r\n\t\t\t\t\t\t\t\t\t"));
        __BuildControlspnFileUploadLabel();
        __parser.AddParsedSubObject_IParserAccessor(spnFileUploadLabel);
        __parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t\t\t"));
        __BuildControlfileUpload();
        __parser.AddParsedSubObject_IParserAccessor(fileUpload);
        // Offset 0 length 311 is the first resource slice; render later continues at 311 for 397
        // and at 708 for 469, ending at 1177, the length given to SetStringResourcePointer.
        __parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(0,311,true));
        return __ctrl;
    }

    public Control __BuildControltxtUpload()
    {
        TextBox __ctrl = null;

        __ctrl = new TextBox();
        txtUpload = __ctrl;
        __ctrl.set_ID("txtUpload");
        // View state keeps the box's value across postbacks; the client script sets it to "1" just
        // before submitting the form.
        __ctrl.set_EnableViewState(true);
        return __ctrl;
    }

    public Control __BuildControlfrmUpload()
    {
        HtmlForm __ctrl = null;
        IParserAccessor __parser = null;

        __ctrl = new HtmlForm();
        frmUpload = __ctrl;
        __ctrl.set_ID("frmUpload");
        // Multipart encoding is needed for the browser to send the chosen file's contents with the
        // post.
        __ctrl.set_Enctype("multipart/form-data");
        __parser = __ctrl;
        __parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t<p>"));
        __BuildControlspnContents();
        __parser.AddParsedSubObject_IParserAccessor(spnContents);
        __parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t<BR><BR><BR><BR><BR><BR><BR><BR>\r\n\t\t\t"));
        __BuildControltxtUpload();
        __parser.AddParsedSubObject_IParserAccessor(txtUpload);
        __parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t"));
        return __ctrl;
    }

    public void __BuildControlTree(Control __ctrl)
    {
        IParserAccessor __parser = null;
        __BuildControlfrmUpload();
        __parser = __ctrl;
        // The form is the page's only direct child, which is why render can fetch it as item 0.
        __parser.AddParsedSubObject_IParserAccessor(frmUpload);
        __ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(formaupload_aspx.class,"__Render__control1",new Class[] { HtmlTextWriter.class, Control.class } )));
    }

    public void __Render__control1(HtmlTextWriter __output, Control parameterContainer)
    {
        __output.Write("\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>");
        // The title text is looked up by key in the shared resource manager and written through
        // the response instead of __output.
        super.get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppUploadFormaUpload_UploadFile"));
        __output.Write("</title>\r\n");
        __output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
        super.WriteUTF8ResourceString(__output,311,397,true);
        // The message is written into a JavaScript string literal that the following text closes
        // with a quote.
        __output.Write(GetInvalidExtensionMessage());
        // Before submitting, the script sets txtUpload to "1", then disables btnUpload; if submit
        // throws, it alerts with the localized path error instead.
        __output.Write("\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t\r\n\t\t\r\n\t\tdocument.all(\"txtUpload\").value = \"1\";\r\n\t\ttry{\r\n\t\t    frmUpload.submit();\r\n\t\t    document.all(\"btnUpload\").disabled = true;\r\n\t\t}\r\n\t\tcatch(err){\r\n\t\t    alert (\"");
        super.get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppFormaUpload_ErrorPath"));
        __output.Write("\");\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction isValidExtension(sFileName)\r\n{\r\n\tvar sValidExtensions = \"");
        // Inserted between quotes as the value of sValidExtensions inside the isValidExtension
        // script function.
        __output.Write(GetValidExtensions());
        super.WriteUTF8ResourceString(__output,708,469,true);
        // The upload button's label is set by script only on the first request, not on postbacks.
        if ( !super.get_IsPostBack() )
        {
            __output.Write("\r\n\tdocument.all(\"btnUpload\").value = \"");
            super.get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppFormaUpload_Upload"));
            __output.Write("\";\r\n");
        }
        __output.Write("\r\n}\r\n\r\n//-->\r\n\t\t</script>\r\n\t</HEAD>\r\n\t<body onload=\"return window_onload()\">\r\n\t\t");
        // Renders frmUpload and everything the builders attached to it.
        parameterContainer.get_Controls().get_Item(0).RenderControl(__output);
        __output.Write("\r\n\t</body>\r\n</HTML>\r\n");
    }

    public void FrameworkInitialize()
    {


        // Must come before __BuildControlTree, since __BuildControlspnContents creates a
        // resource-based literal from this resource.
        super.SetStringResourcePointer(__stringResource,1177);
        __BuildControlTree(this);
        super.set_FileDependencies(__fileDependencies);
        super.set_EnableViewStateMac(true);
        // Request validation makes later reads of form, query string and cookie values throw on
        // markup-like input.
        super.get_Request_CSite().ValidateInput_IHttpRequest();
    }

    public int GetTypeHashCode()
    {
        return -1046607724;
    }

    static void static_inet()
    {
        __initialized = false;
    }
}
