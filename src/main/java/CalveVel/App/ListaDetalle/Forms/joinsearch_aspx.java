/*
 * Builds and renders a search page: a form holding a text box, a button and a paged data grid laid
 * out inside an HTML table, wrapped in hand-written HTML head markup. FrameworkInitialize calls
 * __BuildControlTree, which builds Form1. Form1's builder calls the builders for txtSearch,
 * btnSearch and DataGridSearch, and each of these stores its new control in a field before the
 * form adds it as a child. The render delegate __Render__control1 writes the document head, then
 * renders the form between body tags. The first constructor fills a static file-dependency list,
 * and every instance shares it.
 */
package CalveVel.App.ListaDetalle.Forms;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import RenneRa.App.ListaDetalle.Forms.JoinSearch;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Drawing.color;
import system.Globalization.CultureInfo;
import system.Reflection.MethodInfo;
import system.Run;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.LiteralControl;
import system.Web.UI.RenderMethod;
import system.Web.UI.WebControls.BorderStyle;
import system.Web.UI.WebControls.Button;
import system.Web.UI.WebControls.ButtonColumn;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridColumnCollection;
import system.Web.UI.WebControls.DataGridPagerStyle;
import system.Web.UI.WebControls.GridLines;
import system.Web.UI.WebControls.HorizontalAlign;
import system.Web.UI.WebControls.PagerMode;
import system.Web.UI.WebControls.TableItemStyle;
import system.Web.UI.WebControls.TextBox;
import system.Web.UI.WebControls.Unit;

// <summary>
// Compiled page class for JoinSearch.aspx
// </summary>
public class joinsearch_aspx extends JoinSearch implements IRequiresSessionState
{
    public static final String AN_iNET = "joinsearch_aspx_calvevel_app_listadetalle_forms";
    public TextBox txtSearch;
    public Button btnSearch;
    public TableItemStyle __control2;
    public TableItemStyle __control3;
    public TableItemStyle __control4;
    public TableItemStyle __control5;
    public TableItemStyle __control6;
    public ButtonColumn __control8;
    public DataGridColumnCollection __control7;
    public DataGridPagerStyle __control9;
    public HtmlForm Form1;
    /**
     * Static flag that the static initializer resets to false; the first constructor sets it to
     * true so that the dependency list is built only once per class load.
     */
    public static boolean __initialized;

    public static arrayList __fileDependencies;
    
    static
    {
    	static_inet();
    }

    public joinsearch_aspx()
    {
	    arrayList dependencies;

	    // Only the first instance builds the list. Later instances reuse the shared static list,
	    // which FrameworkInitialize passes to the page.
	    if ((__initialized == false))
	    {
		    dependencies = new arrayList();

		    dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
		    Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\ListaDetalle\\Forms\\JoinSearch.aspx"));

		    this.__fileDependencies = dependencies;
		    __initialized = true;
	    }

    	
	    // Runs on every construction, not only the first, so each instance sets the server script
	    // timeout.
	    this.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
    }

    public boolean get_SupportAutoEvents()
    {
        return false;
    }

    public global_asax get_ApplicationInstance()
    {
        return (global_asax)this.get_Context().get_ApplicationInstance();
    }

    public String get_TemplateSourceDirectory()
    {
        String result = "";

    	
        // Fixed virtual directory of the page template; the empty initial value is always
        // overwritten.
        result = "/BizAgiBPM9/App/ListaDetalle/Forms";
        return result;
    }

    public Control __BuildControltxtSearch()
    {
	    TextBox ctrl = null;


        ctrl = new TextBox();

	    // Stores the control in the field before returning, so __BuildControlForm1 can add
	    // this.txtSearch without using the return value.
	    this.txtSearch = ctrl;

	    ctrl.set_ID("txtSearch");

	    return ctrl;
    }

    public Control __BuildControlbtnSearch()
    {
	    Button ctrl = null;


        ctrl = new Button();

	    this.btnSearch = ctrl;

	    ctrl.set_ID("btnSearch");

    	

        ctrl.set_Text("Buscar");

	    return ctrl;
    }

    /**
     * Styles the selected row with bold white text on a fixed RGB background, writing into the
     * style object passed in from the grid rather than creating a new one.
     */
    public void __BuildControl__control2(TableItemStyle ctrl)
    {
    	
        ctrl.get_Font().set_Bold(true);
        ctrl.set_ForeColor(color.get_White());
        ctrl.set_BackColor(color.FromArgb(206, 93, 90));
    }

    public void __BuildControl__control3(TableItemStyle ctrl)
    {
    	
        ctrl.set_BackColor(color.get_White());
    }

    public void __BuildControl__control4(TableItemStyle ctrl)
    {
    	
        ctrl.set_BackColor(color.FromArgb(247, 247, 222));
    }

    public void __BuildControl__control5(TableItemStyle ctrl)
    {
    	
        ctrl.get_Font().set_Bold(true);
        ctrl.set_ForeColor(color.get_White());
        ctrl.set_BackColor(color.FromArgb(107, 105, 107));
    }

    public void __BuildControl__control6(TableItemStyle ctrl)
    {
    	
        ctrl.set_BackColor(color.FromArgb(204, 204, 153));
    }

    /**
     * Creates the single button column; its Select command name is what a DataGrid treats as
     * selecting a row, and the selected row then shows SelectedItemStyle.
     */
    public void __BuildControl__control8()
    {
	    ButtonColumn ctrl = null;


        ctrl = new ButtonColumn();

	    this.__control8 = ctrl;

    	

        ctrl.set_Text("Sel");
        ctrl.set_CommandName("Select");
    }

    public void __BuildControl__control7(DataGridColumnCollection ctrl)
    {
	    // Builds the column first so that __control8 is set before it is added to the collection.
	    this.__BuildControl__control8();
	    ctrl.Add(this.__control8);
    }

    /**
     * Numeric page links, right-aligned; the grid shows them because it has AllowPaging set.
     */
    public void __BuildControl__control9(DataGridPagerStyle ctrl)
    {
    	
        ctrl.set_HorizontalAlign(HorizontalAlign.Right);
        ctrl.set_ForeColor(color.get_Black());
        ctrl.set_BackColor(color.FromArgb(247, 247, 222));
        ctrl.set_Mode(PagerMode.NumericPages);
    }

    public Control __BuildControlDataGridSearch()
    {
	    DataGrid ctrl = null;


        ctrl = new DataGrid();

	    // Assigns the field inherited from JoinSearch, which is how the base class reaches this
	    // grid.
	    this.DataGridSearch = ctrl;

	    ctrl.set_ID("DataGridSearch");


        ctrl.set_BorderColor(color.FromArgb(222, 223, 222));
        ctrl.set_BorderStyle(BorderStyle.None);
        // Parsed with the invariant culture so that 1px reads the same under any server locale.
        ctrl.set_BorderWidth(Unit.Parse("1px", CultureInfo.get_InvariantCulture()));
        ctrl.set_BackColor(color.get_White());
        ctrl.set_CellPadding(4);
        ctrl.set_GridLines(GridLines.Vertical);
        ctrl.set_ForeColor(color.get_Black());
        ctrl.set_AllowPaging(true);

    	// The builders fill the grid's own style, column and pager objects in place.
    	this.__BuildControl__control2(ctrl.get_SelectedItemStyle());
    	this.__BuildControl__control3(ctrl.get_AlternatingItemStyle());
    	this.__BuildControl__control4(ctrl.get_ItemStyle());
    	this.__BuildControl__control5(ctrl.get_HeaderStyle());
    	this.__BuildControl__control6(ctrl.get_FooterStyle());
    	this.__BuildControl__control7(ctrl.get_Columns());
    	this.__BuildControl__control9(ctrl.get_PagerStyle());

	    return ctrl;
    }

    public Control __BuildControlForm1()
    {
	    HtmlForm ctrl = null;
	    IParserAccessor parser = null;


        ctrl = new HtmlForm();

	    this.Form1 = ctrl;

	    ctrl.set_ID("Form1");


        ctrl.set_Method("post");


	    // Uses the form through IParserAccessor so that children are appended in markup order:
	    // literal, text box, literal, button, literal, grid, literal.
	    parser = ctrl;



        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t<TABLE id=\"Table1\" cellSpacing=\"1\" cellPadding=\"1\" width=\"300\" border=\"0\" align=\"center\">\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD align=\"middle\">Busqueda</TD>\r\n\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t"));






        // The builder's return value is ignored, and the control is read back from the field that
        // the builder set.
        this.__BuildControltxtSearch();

        parser.AddParsedSubObject_IParserAccessor(this.txtSearch);




    	


        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t"));






	    this.__BuildControlbtnSearch();

        parser.AddParsedSubObject_IParserAccessor(this.btnSearch);




    	


        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD align=\"middle\" colSpan=\"2\">&nbsp;</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD align=\"middle\" colSpan=\"2\">\r\n\t\t\t\t\t\t"));






	    this.__BuildControlDataGridSearch();

        parser.AddParsedSubObject_IParserAccessor(this.DataGridSearch);




    	


        parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD></TD>\r\n\t\t\t\t\t<TD></TD>\r\n\t\t\t\t</TR>\r\n\t\t\t</TABLE>\r\n\t\t"));


	    return ctrl;
    }

    public void __BuildControlTree(Control ctrl)
    {
	    IParserAccessor parser = null;




	    // Builds the form first so that this.Form1 is set before it is added as the page's child.
	    this.__BuildControlForm1();

	    parser = ctrl;


        parser.AddParsedSubObject_IParserAccessor(this.Form1);



    	


        // Replaces normal child rendering with __Render__control1, which is found by reflection
        // from its name and its (HtmlTextWriter, Control) parameter list, so renaming that method
        // or changing its parameters breaks this lookup.
        ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(joinsearch_aspx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));

    	
    }

    public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
    {

        output.Write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>JoinSearch</title>\r\n\t\t\t\t<!--\t");
        // Writes a localized resource string through the response object rather than the writer,
        // inside the HTML comment opened above.
        super.get_Response_CSite().Write_IHttpResponse( CResourceManager.get_RM().GetString("AppListaDetalleFormsJoinSearchDialog_JoinSearchDialog"));
        output.Write(" -->\r\n\t\t\t\t\r\n\t\t\t\t\r\n");
        
        /*
         * no cachear
         */
        output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
        output.Write("\r\n\t\t\r\n\t\t<link rel=\"stylesheet\" href=\"../../../css/estilos.css\" type=\"text/css\">\r\n\t</HEAD>\r\n\t<body MS_POSITIONING=\"GridLayout\">\r\n\t\t");

        // Renders only the first child, which is Form1, the one control that __BuildControlTree
        // adds.
        parameterContainer.get_Controls().get_Item(0).RenderControl(output);

        output.Write("\r\n\t</body>\r\n</HTML>\r\n");
    }

    /**
     * Relies on the constructor having already filled the static __fileDependencies list that is
     * attached here.
     */
    public void FrameworkInitialize()
    {
	    this.__BuildControlTree(this);

	    this.set_FileDependencies(__fileDependencies);
        this.set_EnableViewStateMac(true);

    	
        this.get_Request_CSite().ValidateInput_IHttpRequest();
    }

    /**
     * Returns a fixed value for this class; it is not computed from the page content.
     */
    public int GetTypeHashCode()
    {
        return 515586884;
    }

    /**
     * Called from the static block, so each class load starts with the flag set to false and the
     * first constructor then builds the list.
     */
    static
    void static_inet()
    {
	    __initialized = false;

    }
}
