/*
 * Builds and renders the admin page that lists users' pending requests in a paged, sortable grid.
 * The constructor loads the shared string resource and file-dependency list once per class,
 * guarded by the static __initialized flag. FrameworkInitialize points the page at that resource
 * and calls __BuildControlTree, which assembles the form: header label, grid and not-found label,
 * with the grid's styles, columns and pager filled in by the numbered builders. Row templates bind
 * per item: a link to the processing page keyed by idUser, and two status images whose visibility
 * comes from the inherited IsExpired on requestDate. __Render__control1 then writes the head
 * markup and renders the form.
 */
package CalveVel.App.Admin;

import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.Admin.UserPendingRequests;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Convert;
import system.Data.DataRowView;
import system.Drawing.color;
import system.EventArgs;
import system.Globalization.CultureInfo;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.BuildTemplateMethod;
import system.Web.UI.CompiledTemplateBuilder;
import system.Web.UI.Control;
import system.Web.UI.DataBinder;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.LiteralControl;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;
import system.Web.UI.WebControls.BorderStyle;
import system.Web.UI.WebControls.BoundColumn;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridColumnCollection;
import system.Web.UI.WebControls.DataGridItem;
import system.Web.UI.WebControls.DataGridPagerStyle;
import system.Web.UI.WebControls.HorizontalAlign;
import system.Web.UI.WebControls.HyperLink;
import system.Web.UI.WebControls.Image;
import system.Web.UI.WebControls.Label;
import system.Web.UI.WebControls.PagerMode;
import system.Web.UI.WebControls.TableItemStyle;
import system.Web.UI.WebControls.TemplateColumn;
import system.Web.UI.WebControls.Unit;
import system.eventHandler;

/**
 * The base class supplies dgUserPendingRequests, lblNotFound, IsExpired, GetSelectLinkName,
 * WriteHead and GetHeader, none of which are declared here.
 */
public class userpendingrequests_aspx extends RenneRa.App.Admin.UserPendingRequests implements IRequiresSessionState
{
	
	public static final String AN_iNET = "userpendingrequests_aspx_calvevel_app_admin";

	/** Class variables */
	public CLabel lblHeader;
	/**
	 * Each builder stores its new instance in the matching field, so for row templates these
	 * fields hold only the control built for the most recent row.
	 */
	public TableItemStyle __control2;
	public TableItemStyle __control3;
	public TableItemStyle __control4;
	public TableItemStyle __control5;
	public HyperLink __control9;
	public TemplateColumn __control7;
	public Image __control12;
	public Image __control13;
	public TemplateColumn __control10;
	public BoundColumn __control14;
	public BoundColumn __control15;
	public BoundColumn __control16;
	public BoundColumn __control17;
	public DataGridColumnCollection __control6;
	public DataGridPagerStyle __control18;
	public HtmlForm Form1;
	/**
	 * Static and shared by every instance; static_inet clears it at class load and the first
	 * constructor sets it after filling the resource and dependency list.
	 */
	public static boolean __initialized;

	public static Object __stringResource;

	public static arrayList __fileDependencies;

	static 
	{
		static_inet();
	}

	/** Default constructor */
	public userpendingrequests_aspx()
	{
		arrayList dependencies = null;
		// Only the first construction reads the resource and builds the list; later instances
		// reuse the static values.
		if(!(__initialized))
		{
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.userpendingrequests_aspx")));
			dependencies = new system.Collections.arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\UserPendingRequests.aspx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// Runs on every construction, not just the first, since it sets the timeout on this
		// instance's server object.
		this.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	/** Support autoevents */
	public boolean get_SupportAutoEvents()
	{
		return false;
	}

	/** Return the specific instance of the application object */
	public global_asax get_ApplicationInstance()
	{
		return (global_asax) this.get_Context().get_ApplicationInstance();
	}

	/** Get template source directory */
	public String get_TemplateSourceDirectory()
	{
		String currentPath = super.get_Page().get_Request().get_CurrentExecutionFilePath();
		// A path starting with "/" splits with an empty string at index 0, so the first real
		// segment is at index 1.
		String[] tokens = currentPath.split("/");

		// Keeps only the first path segment of the request and appends the fixed folder, e.g.
		// "/CalveVel/App/Admin/UserPendingRequests.aspx" gives "/CalveVel/App/Admin". A path
		// with no segment after the leading slash would make tokens[1] throw.
		return String.format("/%s/App/Admin", tokens[1]);
	}

	/** Build label for the page */
	public Control __BuildControllblHeader()
	{
		CLabel ctrl = null;

		ctrl = new CLabel();
		this.lblHeader = ctrl;
		ctrl.set_Text("UserPendingRequests_Header");
		ctrl.set_ID("lblHeader");

		return ctrl;
	}

	/** Configure style for selected elements */
	public void __BuildControl__control2(TableItemStyle ctrl)
	{
		ctrl.get_Font().set_Bold(true);
		ctrl.set_ForeColor(color.FromArgb(0x66, 0x33, 0x99));
		ctrl.set_BackColor(color.FromArgb(0xff, 0xcc, 0x66));
	}

	/** Configurate the alternating style */
	public void __BuildControl__control3(TableItemStyle ctrl)
	{
		ctrl.set_CssClass("gridline2");
	}

	/** Configure style of items in the grid */
	public void __BuildControl__control4(TableItemStyle ctrl)
	{
		ctrl.set_CssClass("gridline1");
	}

	/** Configure style of the headers on the grid */
	public void __BuildControl__control5(TableItemStyle ctrl)
	{
		ctrl.set_CssClass("headerlinksNI");
	}

	/** Build link to process selected request */
	public Control __BuildControl__control9()
	{
		HyperLink ctrl = null;

		ctrl = new HyperLink();
		this.__control9 = ctrl;
		// The handler is found by method name and parameter types at run time, so renaming
		// __DataBind__control9 or changing its signature fails only when the page runs.
		ctrl.add_DataBinding(new eventHandler(this, system.Reflection.MethodInfo.GetMethodInfo(userpendingrequests_aspx.class, "__DataBind__control9", new Class[]
			{
				Object.class, system.EventArgs.class
			})));

		return ctrl;
	}

	/** Selection link databind */
	public void __DataBind__control9(Object sender, EventArgs e)
	{
		DataGridItem Container = null;
		HyperLink target = null;

		target = (HyperLink) sender;
		// The link sits inside the template column's item template, so its binding container is
		// the grid row whose data item is being bound.
		Container = (DataGridItem) target.get_BindingContainer();

		target.set_Text(system.Convert.ToString(this.GetSelectLinkName()));
		// The format string fills {0} with the row's idUser, e.g. 42 gives
		// "ProcessUserPendingRequest.aspx?idUser=42".
		target.set_NavigateUrl(system.Convert.ToString(DataBinder.Eval(Container.get_DataItem(), "idUser", "ProcessUserPendingRequest.aspx?idUser={0}")));
	}

	/** Build column template for process link */
	public void __BuildControl__control8(Control ctrl)
	{
		IParserAccessor parser = null;

		parser = ctrl;
		parser.AddParsedSubObject_IParserAccessor((new LiteralControl("\r\n\t\t\t\t\t\t\t\t\t\t")));
		// The build must come first because it sets this.__control9; adding before it would insert
		// the previous row's link or null.
		this.__BuildControl__control9();
		parser.AddParsedSubObject_IParserAccessor(this.__control9);
		parser.AddParsedSubObject_IParserAccessor((new LiteralControl("\r\n\t\t\t\t\t\t\t\t\t")));
	}

	/** Build select column */
	public void __BuildControl__control7()
	{
		TemplateColumn ctrl = null;

		ctrl = new TemplateColumn();
		this.__control7 = ctrl;
		// The template builder calls __BuildControl__control8 once per grid row, giving each row
		// its own link and data-binding handler.
		ctrl.set_ItemTemplate((new CompiledTemplateBuilder(new BuildTemplateMethod(this, system.Reflection.MethodInfo.GetMethodInfo(userpendingrequests_aspx.class, "__BuildControl__control8", new Class[]
			{
				Control.class
			})))));
	}

	/** Build icon shown when request is not expired */
	public Control __BuildControl__control12()
	{
		Image ctrl = null;

		ctrl = new Image();
		this.__control12 = ctrl;
		ctrl.set_ImageUrl("../../img/lista/bombilloverdet.gif");
		ctrl.add_DataBinding(new eventHandler(this, system.Reflection.MethodInfo.GetMethodInfo(userpendingrequests_aspx.class, "__DataBind__control12", new Class[]
			{
				Object.class, system.EventArgs.class
			})));

		return ctrl;
	}

	/** Show the icon only when the request is not expired */
	public void __DataBind__control12(Object sender, EventArgs e)
	{
		DataGridItem Container = null;
		Image target = null;

		target = (Image) sender;
		Container = (DataGridItem) target.get_BindingContainer();

		// Casting the data item to DataRowView requires the grid to be bound to a DataView or
		// DataTable; another source type would throw here.
		target.set_Visible(!super.IsExpired(((DataRowView) Container.get_DataItem()).get_Item("requestDate")));
	}

	/** Build icon for expired request */
	public Control __BuildControl__control13()
	{
		Image ctrl = null;

		ctrl = new Image();
		this.__control13 = ctrl;
		ctrl.set_ImageUrl("../../img/lista/bombillorojot.gif");
		ctrl.add_DataBinding(new eventHandler(this, system.Reflection.MethodInfo.GetMethodInfo(userpendingrequests_aspx.class, "__DataBind__control13", new Class[]
			{
				Object.class, system.EventArgs.class
			})));

		return ctrl;
	}

	/** Show the icon only when the request is expired */
	public void __DataBind__control13(Object sender, EventArgs e)
	{
		DataGridItem Container = null;
		Image target = null;

		target = (Image) sender;
		Container = (DataGridItem) target.get_BindingContainer();

		// The exact negation of the other image's test, so for each row exactly one of the two
		// status images is visible.
		target.set_Visible(super.IsExpired(((DataRowView) Container.get_DataItem()).get_Item("requestDate")));
	}

	/** Build status column template */
	public void __BuildControl__control11(Control ctrl)
	{
		IParserAccessor parser = null;

		parser = ctrl;
		parser.AddParsedSubObject_IParserAccessor((new LiteralControl("\r\n\t\t\t\t\t\t\t\t\t\t")));
		this.__BuildControl__control12();
		parser.AddParsedSubObject_IParserAccessor(this.__control12);
		parser.AddParsedSubObject_IParserAccessor((new LiteralControl("\r\n\t\t\t\t\t\t\t\t\t\t")));
		this.__BuildControl__control13();
		parser.AddParsedSubObject_IParserAccessor(this.__control13);
		parser.AddParsedSubObject_IParserAccessor((new LiteralControl("\r\n\t\t\t\t\t\t\t\t\t")));
	}

	/** Build status column */
	public void __BuildControl__control10()
	{
		TemplateColumn ctrl = null;

		ctrl = new TemplateColumn();
		this.__control10 = ctrl;
		ctrl.set_ItemTemplate((new CompiledTemplateBuilder(new BuildTemplateMethod(this, system.Reflection.MethodInfo.GetMethodInfo(userpendingrequests_aspx.class, "__BuildControl__control11", new Class[]
			{
				Control.class
			})))));
	}

	/** Column for request date */
	public void __BuildControl__control14()
	{
		BoundColumn ctrl = null;

		ctrl = new BoundColumn();
		this.__control14 = ctrl;
		ctrl.set_DataField("requestDate");
	}

	/** Column for domain requests */
	public void __BuildControl__control15()
	{
		BoundColumn ctrl = null;

		ctrl = new BoundColumn();
		this.__control15 = ctrl;
		ctrl.set_DataField("domain");
	}

	/** Column for user name of requests */
	public void __BuildControl__control16()
	{
		BoundColumn ctrl = null;

		ctrl = new BoundColumn();
		this.__control16 = ctrl;
		ctrl.set_DataField("userName");
	}

	/** Column for the request observation */
	public void __BuildControl__control17()
	{
		BoundColumn ctrl = null;

		ctrl = new BoundColumn();
		this.__control17 = ctrl;
		ctrl.set_DataField("requestObservation");
	}

	/** Build columns of the grid */
	public void __BuildControl__control6(DataGridColumnCollection ctrl)
	{
		// Columns are added in display order: select link, status icons, request date, domain,
		// user name, observation.
		this.__BuildControl__control7();
		ctrl.Add(this.__control7);
		this.__BuildControl__control10();
		ctrl.Add(this.__control10);
		this.__BuildControl__control14();
		ctrl.Add(this.__control14);
		this.__BuildControl__control15();
		ctrl.Add(this.__control15);
		this.__BuildControl__control16();
		ctrl.Add(this.__control16);
		this.__BuildControl__control17();
		ctrl.Add(this.__control17);
	}

	/** Configure pagination */
	public void __BuildControl__control18(DataGridPagerStyle ctrl)
	{
		ctrl.set_HorizontalAlign(HorizontalAlign.Center);
		// With PageSize 10 on the grid, twenty numeric page buttons cover up to 200 rows before
		// the pager shows an ellipsis link.
		ctrl.set_PageButtonCount(20);
		ctrl.set_CssClass("headerlinksNI");
		ctrl.set_Mode(PagerMode.NumericPages);
	}

	/** Build grid of pending requests */
	public Control __BuildControldgUserPendingRequests()
	{
		DataGrid ctrl = null;

		ctrl = new DataGrid();
		this.dgUserPendingRequests = ctrl;
		ctrl.set_ID("dgUserPendingRequests");
		ctrl.set_AllowPaging(true);
		ctrl.set_BorderColor(color.get_White());
		// Parsing with the invariant culture keeps "1px" and "540px" independent of the server's
		// regional settings.
		ctrl.set_BorderWidth(Unit.Parse("1px", CultureInfo.get_InvariantCulture()));
		ctrl.set_BackColor(color.get_White());
		ctrl.set_CellPadding(4);
		ctrl.set_BorderStyle(BorderStyle.None);
		ctrl.set_PageSize(10);
		ctrl.set_AllowSorting(true);
		ctrl.set_Width(Unit.Parse("540px", CultureInfo.get_InvariantCulture()));
		// Each style builder edits the grid's own style object in place rather than creating a new
		// one.
		this.__BuildControl__control2(ctrl.get_SelectedItemStyle());
		this.__BuildControl__control3(ctrl.get_AlternatingItemStyle());
		this.__BuildControl__control4(ctrl.get_ItemStyle());
		this.__BuildControl__control5(ctrl.get_HeaderStyle());
		this.__BuildControl__control6(ctrl.get_Columns());
		this.__BuildControl__control18(ctrl.get_PagerStyle());

		return ctrl;
	}

	/** Build label for grid */
	public Control __BuildControllblNotFound()
	{
		Label ctrl = null;

		ctrl = new Label();
		this.lblNotFound = ctrl;
		ctrl.set_ID("lblNotFound");

		return ctrl;
	}

	/** Build page form */
	public Control __BuildControlForm1()
	{
		HtmlForm ctrl = null;
		IParserAccessor parser = null;

		ctrl = new HtmlForm();
		this.Form1 = ctrl;
		ctrl.set_ID("Form1");
		ctrl.set_Method("post");
		parser = ctrl;
		// Static table markup surrounds the controls; the header label lands inside the bold
		// centered cell.
		parser.AddParsedSubObject_IParserAccessor((new LiteralControl("\r\n\t\t\t<table align=\"center\" width=90%>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td align=\"center\" class=\"header\">\r\n\t\t\t\t\t\t<B>\r\n\t\t\t\t\t\t\t")));
		this.__BuildControllblHeader();
		parser.AddParsedSubObject_IParserAccessor(this.lblHeader);
		parser.AddParsedSubObject_IParserAccessor((new LiteralControl("</B>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td>&nbsp;</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td>\r\n\t\t\t\t\t\t")));
		// The grid and the not-found label share one table cell, grid first.
		this.__BuildControldgUserPendingRequests();
		parser.AddParsedSubObject_IParserAccessor(this.dgUserPendingRequests);
		parser.AddParsedSubObject_IParserAccessor((new LiteralControl("\r\n\t\t\t\t\t\t")));
		this.__BuildControllblNotFound();
		parser.AddParsedSubObject_IParserAccessor(this.lblNotFound);
		parser.AddParsedSubObject_IParserAccessor((new LiteralControl("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t")));

		return ctrl;
	}

	/** Build control tree of the page */
	public void __BuildControlTree(Control ctrl)
	{
		IParserAccessor parser = null;

		this.__BuildControlForm1();
		parser = ctrl;
		parser.AddParsedSubObject_IParserAccessor(this.Form1);
		// Replaces normal child rendering with __Render__control1, looked up by name and signature
		// like the data-binding handlers.
		ctrl.SetRenderMethodDelegate(new RenderMethod(this, system.Reflection.MethodInfo.GetMethodInfo(userpendingrequests_aspx.class, "__Render__control1", new Class[]
			{
				HtmlTextWriter.class, Control.class
			})));
	}

	/** Render the page */
	public void __Render__control1(HtmlTextWriter output, Control container)
	{
		// Writes the first 0x183 units of the string resource, the same length registered in
		// FrameworkInitialize.
		super.WriteUTF8ResourceString(output, 0, 0x183, true);
		output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
		output.Write("\r\n\t\t<LINK href=\"../../css/estilos.css\" type=\"text/css\" rel=\"stylesheet\">\r\n\t\t");
		super.WriteHead();
		output.Write("\r\n\t\t<script language=\"JavaScript\" src=\"../../js/implementation.js\"></script>\r\n\t\t</style>\r\n\t</HEAD>\r\n\t<body MS_POSITIONING=\"FlowLayout\">\r\n\t\t");
		output.Write(super.GetHeader());
		output.Write("\r\n\t\t");
		// Child 0 is Form1, the only control __BuildControlTree adds; inserting another child
		// before it would change what renders here.
		container.get_Controls().get_Item(0).RenderControl(output);
		output.Write("\r\n\t</body>\r\n</HTML>\r\n");
	}

	/** Initialize the page */
	public void FrameworkInitialize()
	{
		// Registers the resource loaded by the constructor so the render method can write from it.
		super.SetStringResourcePointer(__stringResource, 0x183);
		this.__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		// Runs request validation during initialization, before any control reads the posted
		// input.
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	public int GetTypeHashCode()
	{
		return -1362462000;
	}

	static void static_inet()
	{
		// Forces the first constructor call to perform the one-time setup.
		__initialized = false;
	}
}
