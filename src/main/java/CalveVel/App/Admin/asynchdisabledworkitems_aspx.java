/*
 * Builds and renders an admin page that lists disabled asynchronous work items in a paged grid
 * where the selected rows can be enabled again. FrameworkInitialize calls __BuildControlTree,
 * which adds literal head markup, then the form from __BuildControlDefault, then closing markup
 * taken from a string resource. The form holds a header label, the grid, a not-found label, a
 * custom validator and an enable button. Its output is produced by __RenderDefault, which writes
 * wrapper markup and renders those children by their position. Grid rows get their controls from
 * template build methods found by reflection, and two DataBinding handlers fill each row's
 * hyperlink from the row's data item; static fields shared by every instance hold the string
 * resource and file dependencies.
 */
package CalveVel.App.Admin;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CButton;
import PriroVan.UI.WFBase.CLabel;
import PriroVan.UI.WFBase.CWPHtmlInputButton;

import RenneRa.App.Admin.AsynchDisabledWorkitems;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Convert;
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
import system.Web.UI.DataBoundLiteralControl;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.LiteralControl;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;
import system.Web.UI.WebControls.BorderStyle;
import system.Web.UI.WebControls.BoundColumn;
import system.Web.UI.WebControls.CheckBox;
import system.Web.UI.WebControls.CustomValidator;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridColumnCollection;
import system.Web.UI.WebControls.DataGridItem;
import system.Web.UI.WebControls.DataGridPagerStyle;
import system.Web.UI.WebControls.HorizontalAlign;
import system.Web.UI.WebControls.HyperLink;
import system.Web.UI.WebControls.ImageButton;
import system.Web.UI.WebControls.Label;
import system.Web.UI.WebControls.PagerMode;
import system.Web.UI.WebControls.TableItemStyle;
import system.Web.UI.WebControls.TemplateColumn;
import system.Web.UI.WebControls.TextBox;
import system.Web.UI.WebControls.TextBoxMode;
import system.Web.UI.WebControls.Unit;
import system.Web.UI.WebControls.ValidatorDisplay;
import system.eventHandler;
import system.string;

/**
 * Implementing IRequiresSessionState makes requests for this page run with session state
 * available.
 */
public class asynchdisabledworkitems_aspx extends AsynchDisabledWorkitems implements IRequiresSessionState
{

	/**
	 * Returning false turns off binding of page event handlers by method name, so every handler
	 * here is attached explicitly through an eventHandler or a delegate.
	 */
	public boolean get_SupportAutoEvents()
	{
		return false;
	}

	/**
	 * Casts the running application object to global_asax; any other application type makes this
	 * cast throw ClassCastException.
	 */
	public global_asax get_ApplicationInstance()
	{
		return (global_asax)this.get_Context().get_ApplicationInstance();
	}

	public String get_TemplateSourceDirectory()
	{
		// The reported template source directory is always the empty string.
		String result = "";

        return result;
	}

	/**
	 * Creates a span with ID SpanHeader and stores it in the SpanHeader field; the span that
	 * actually appears in the page is written as raw markup by __RenderDefault.
	 */
	public Control __BuildControlSpanHeader()
	{
		HtmlGenericControl ctrl = null;

		ctrl = new HtmlGenericControl("span");
		this.SpanHeader = ctrl;
		ctrl.set_ID("SpanHeader");

		return ctrl;
	}

	/**
	 * Header label, stored in lblHeader; the NAME attribute repeats the ID so markup that looks
	 * elements up by name also finds it. As form child 0 it is rendered inside the header span by
	 * __RenderDefault.
	 */
	public Control __BuildControllblHeader()
	{
		CLabel ctrl = null;
		ctrl = new CLabel();
		this.lblHeader = ctrl;
		ctrl.set_Text("AsynchronousWorkItemLabel");
		ctrl.set_ID("lblHeader");
		ctrl.SetAttribute_IAttributeAccessor("NAME", "lblHeader");

		return ctrl;
	}

	/**
	 * Selected-row style: bold text with foreground RGB (102, 51, 153) on background RGB (255,
	 * 204, 102).
	 */
	public void __BuildControl__control2(TableItemStyle ctrl)
	{
		ctrl.get_Font().set_Bold(true);
        ctrl.set_ForeColor(color.FromArgb(102, 51, 153));
        ctrl.set_BackColor(color.FromArgb(255, 204, 102));

	}

	/**
	 * Alternating rows get gridline2 and ordinary rows get gridline1 (next method), so the row
	 * stripes switch between these two CSS classes.
	 */
	public void __BuildControl__control3(TableItemStyle ctrl)
	{
		ctrl.set_CssClass("gridline2");

	}

	public void __BuildControl__control4(TableItemStyle ctrl)
	{
		ctrl.set_CssClass("gridline1");

	}

	/**
	 * Header rows use tGrpHeader, the same class __BuildControl__control27 gives the pager.
	 */
	public void __BuildControl__control5(TableItemStyle ctrl)
	{
		ctrl.set_CssClass("tGrpHeader");
	}

	/**
	 * Per-row checkbox; every row uses the ID chkEnable, and the grid row acts as a naming
	 * container so the IDs stay distinct. The __control9 field is overwritten for each row, so
	 * afterwards it refers only to the most recently built checkbox.
	 */
	public Control __BuildControl__control9()
	{
		CheckBox ctrl = null;

		ctrl = new CheckBox();
		this.__control9 = ctrl;
		ctrl.set_ID("chkEnable");

		return ctrl;
	}

	/**
	 * Template body for the first column; ctrl is the cell container passed in for each row, and
	 * the checkbox sits between two whitespace literals.
	 */
	public void __BuildControl__control8(Control ctrl)
	{
		IParserAccessor parser = null;

		parser = ctrl;

		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t\t\t\t\t"));

		this.__BuildControl__control9();

		parser.AddParsedSubObject_IParserAccessor(this.__control9);
		
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t\t\t\t"));
	}

	/**
	 * The ItemTemplate finds __BuildControl__control8 by name and parameter list through
	 * reflection and calls it once per row; renaming that method or changing its single Control
	 * parameter breaks the lookup.
	 */
	public void __BuildControl__control7()
	{
		TemplateColumn ctrl = null;

		ctrl = new TemplateColumn();
		this.__control7 = ctrl;
		ctrl.set_ItemTemplate(
				new CompiledTemplateBuilder(
					new BuildTemplateMethod(
					this, 
					MethodInfo.GetMethodInfo(
					asynchdisabledworkitems_aspx.class, 
					"__BuildControl__control8", 
					new Class[] {Control.class}))));

	}

	/**
	 * Image button that raises the ViewLog command on its row. CausesValidation is false so a
	 * click skips cvValidator. Width and height are parsed with the invariant culture so the
	 * result does not depend on the server locale.
	 */
	public Control __BuildControl__control12()
	{
		ImageButton ctrl = null;

		ctrl = new ImageButton();
		this.__control12 = ctrl;
		ctrl.set_CommandName("ViewLog");
		ctrl.set_CausesValidation(false);
		ctrl.set_ID("lnkViewLog");
		ctrl.set_Width(Unit.Parse("20px", CultureInfo.get_InvariantCulture()));
		ctrl.set_Height(Unit.Parse("20px", CultureInfo.get_InvariantCulture()));
		ctrl.set_CssClass("ui-prirovan-async-log-button");

		return ctrl;
	}

	/**
	 * Wraps the ViewLog button in a span carrying the log image class, so the icon comes from CSS
	 * rather than from an image URL on the button.
	 */
	public void __BuildControl__control11(Control ctrl)
	{
		IParserAccessor parser = null;

		parser = ctrl;

		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t\t\t\t\t"));
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("<span class=\"iu-biz-asynch-log-image\">"));
		this.__BuildControl__control12();

		parser.AddParsedSubObject_IParserAccessor(this.__control12);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</span>"));
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t\t\t\t"));
	}

	/**
	 * Second template column; each row gets the ViewLog button built through
	 * __BuildControl__control11.
	 */
	public void __BuildControl__control10()
	{
		TemplateColumn ctrl = null;

		ctrl = new TemplateColumn();
		this.__control10 = ctrl;
		ctrl.set_ItemTemplate(
				new CompiledTemplateBuilder(
					new BuildTemplateMethod(
					this, 
					MethodInfo.GetMethodInfo(
					asynchdisabledworkitems_aspx.class, 
					"__BuildControl__control11", 
					new Class[] {Control.class}))));

	}

	/**
	 * Same shape as the ViewLog button, but it raises the Process command and uses the retry
	 * button class.
	 */
	public Control __BuildControl__control15()
	{
		ImageButton ctrl = null;

		ctrl = new ImageButton();
		this.__control15 = ctrl;
		ctrl.set_CommandName("Process");
		ctrl.set_CausesValidation(false);
		ctrl.set_ID("lnkProcessWorkitem");
		ctrl.set_Width(Unit.Parse("20px", CultureInfo.get_InvariantCulture()));
		ctrl.set_Height(Unit.Parse("20px", CultureInfo.get_InvariantCulture()));
		ctrl.set_CssClass("ui-prirovan-async-retry-button");

		return ctrl;
	}

	/**
	 * Places the Process button inside a span with the retry image class, framed by whitespace
	 * literals.
	 */
	public void __BuildControl__control14(Control ctrl)
	{
		IParserAccessor parser = null;

		parser = ctrl;

		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t\t\t\t\t"));
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("<span class=\"iu-biz-asynch-retry-image\">"));
		this.__BuildControl__control15();

		parser.AddParsedSubObject_IParserAccessor(this.__control15);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</span>"));
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t\t\t\t"));
		
	}

	/**
	 * Third template column; its rows get the Process button through __BuildControl__control14.
	 */
	public void __BuildControl__control13()
	{
		TemplateColumn ctrl = null;
		ctrl = new TemplateColumn();
		this.__control13 = ctrl;
		ctrl.set_ItemTemplate(
				new CompiledTemplateBuilder(
					new BuildTemplateMethod(
					this, 
					MethodInfo.GetMethodInfo(
					asynchdisabledworkitems_aspx.class, 
					"__BuildControl__control14", 
					new Class[] {Control.class}))));

	}

	/**
	 * Shows each item's radNumber value; no header text is set for this column.
	 */
	public void __BuildControl__control16()
	{
		BoundColumn ctrl = null;

		ctrl = new BoundColumn();
		this.__control16 = ctrl;
		ctrl.set_DataField("radNumber");

	}

	/**
	 * Shows the data item's wfClsDisplayName value.
	 */
	public void __BuildControl__control17()
	{
		BoundColumn ctrl = null;

		ctrl = new BoundColumn();
		this.__control17 = ctrl;
		ctrl.set_DataField("wfClsDisplayName");

	}

	/**
	 * Literal with one data-bound string slot, index 0, which __DataBind__control21 fills when the
	 * row is bound.
	 */
	public Control __BuildControl__control21()
	{
		DataBoundLiteralControl ctrl = null;

		ctrl = new DataBoundLiteralControl(1, 1);
		this.__control21 = ctrl;
		ctrl.add_DataBinding(
				new eventHandler(
					this, 
					MethodInfo.GetMethodInfo(
					asynchdisabledworkitems_aspx.class, 
					"__DataBind__control21", 
					new Class[] {Object.class, EventArgs.class})));

		return ctrl;
	}

	/**
	 * The sender's binding container is the grid row, so this cast throws if the literal is bound
	 * outside a DataGridItem. The tskDisplayName value of the row's data item is converted to a
	 * string and stored in slot 0, and it becomes the hyperlink text.
	 */
	public void __DataBind__control21(Object sender, EventArgs e)
	{
		DataGridItem Container = null;
		DataBoundLiteralControl target = null;

		target = (DataBoundLiteralControl)sender;
		Container = (DataGridItem)target.get_BindingContainer();
		target.SetDataBoundString(0, Convert.ToString(DataBinder.Eval(Container.get_DataItem(), "tskDisplayName")));

	}

	/**
	 * Hyperlink whose text is the bound literal added as its child and whose URL is set in
	 * __DataBind__control20. The literal must be built before the parser adds it, because the
	 * parser reads the __control21 field.
	 */
	public Control __BuildControl__control20()
	{
		HyperLink ctrl = null;
		IParserAccessor parser = null;

		ctrl = new HyperLink();
		this.__control20 = ctrl;
		ctrl.set_ID("Hyperlink1");
		ctrl.SetAttribute_IAttributeAccessor("NAME", "Hyperlink1");

		this.__BuildControl__control21();

		parser = ctrl;

		parser.AddParsedSubObject_IParserAccessor(this.__control21);

		ctrl.add_DataBinding(
				new eventHandler(
					this, 
					MethodInfo.GetMethodInfo(
					asynchdisabledworkitems_aspx.class, 
					"__DataBind__control20", 
					new Class[] {Object.class, EventArgs.class})));

		return ctrl;
	}

	/**
	 * The URL is the detail page path with the row's idCase value placed at {0}; for example, an
	 * idCase of 57 gives a query string of idCase=57.
	 */
	public void __DataBind__control20(Object sender, EventArgs e)
	{
		DataGridItem Container = null;
		HyperLink target = null;

		target = (HyperLink)sender;
		Container = (DataGridItem)target.get_BindingContainer();
		target.set_NavigateUrl(Convert.ToString(string.Format("../ListaDetalle/Detalle.aspx?idCase={0}", DataBinder.Eval(Container.get_DataItem(), "idCase"))));
	
		
	}

	/**
	 * Template body for the link column: the hyperlink from __BuildControl__control20 between
	 * whitespace literals.
	 */
	public void __BuildControl__control19(Control ctrl)
	{
		IParserAccessor parser = null;

		parser = ctrl;

		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t\t\t\t\t"));

		this.__BuildControl__control20();

		parser.AddParsedSubObject_IParserAccessor(this.__control20);
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t\t\t\t\t\t\t\t\t"));
	}

	/**
	 * Template column that builds a hyperlink per row through __BuildControl__control19.
	 */
	public void __BuildControl__control18()
	{
		TemplateColumn ctrl = null;

		ctrl = new TemplateColumn();
		this.__control18 = ctrl;
		ctrl.set_ItemTemplate(
				new CompiledTemplateBuilder(
					new BuildTemplateMethod(
					this, 
					MethodInfo.GetMethodInfo(
					asynchdisabledworkitems_aspx.class, 
					"__BuildControl__control19", 
					new Class[] {Control.class}))));

	}

	/**
	 * Shows awCurrentRetries; this column and the two date columns below use default formatting.
	 */
	public void __BuildControl__control22()
	{
		BoundColumn ctrl = null;

		ctrl = new BoundColumn();
		this.__control22 = ctrl;
		ctrl.set_DataField("awCurrentRetries");
	}

	/**
	 * Shows awCreationDate.
	 */
	public void __BuildControl__control23()
	{
		BoundColumn ctrl = null;

		ctrl = new BoundColumn();
		this.__control23 = ctrl;
		ctrl.set_DataField("awCreationDate");
	}

	/**
	 * Shows awLastProcessDate.
	 */
	public void __BuildControl__control24()
	{
		BoundColumn ctrl = null;

		ctrl = new BoundColumn();
		this.__control24 = ctrl;
		ctrl.set_DataField("awLastProcessDate");
	}

	/**
	 * Bound to idCase but not visible, so the value is bound with each row without being shown.
	 */
	public void __BuildControl__control25()
	{
		BoundColumn ctrl = null;

		ctrl = new BoundColumn();
		this.__control25 = ctrl;
		ctrl.set_DataField("idCase");
		ctrl.set_Visible(false);
	}

	/**
	 * Bound to idWorkitem and hidden in the same way as the idCase column.
	 */
	public void __BuildControl__control26()
	{
		BoundColumn ctrl = null;

		ctrl = new BoundColumn();
		this.__control26 = ctrl;
		ctrl.set_DataField("idWorkitem");
		ctrl.set_Visible(false);
	}

	/**
	 * Adds the columns in a fixed order, and that order is each column's index in the grid. For
	 * example, the checkbox column is index 0, the hyperlink column is 5, idCase is 9 and
	 * idWorkitem is 10.
	 */
	public void __BuildControl__control6(DataGridColumnCollection ctrl)
	{
		this.__BuildControl__control7();
		ctrl.Add(this.__control7);

		this.__BuildControl__control10();
		ctrl.Add(this.__control10);

		this.__BuildControl__control13();
		ctrl.Add(this.__control13);

		this.__BuildControl__control16();
		ctrl.Add(this.__control16);

		this.__BuildControl__control17();
		ctrl.Add(this.__control17);

		this.__BuildControl__control18();
		ctrl.Add(this.__control18);

		this.__BuildControl__control22();
		ctrl.Add(this.__control22);

		this.__BuildControl__control23();
		ctrl.Add(this.__control23);

		this.__BuildControl__control24();
		ctrl.Add(this.__control24);

		this.__BuildControl__control25();
		ctrl.Add(this.__control25);

		this.__BuildControl__control26();
		ctrl.Add(this.__control26);
	}

	/**
	 * Centered numeric pager that shows at most 20 page numbers at a time, styled like the header.
	 */
	public void __BuildControl__control27(DataGridPagerStyle ctrl)
	{
		ctrl.set_HorizontalAlign(HorizontalAlign.Center);
		ctrl.set_PageButtonCount(20);
		ctrl.set_CssClass("tGrpHeader");
		ctrl.set_Mode(PagerMode.NumericPages);
	}

	/**
	 * The grid stores itself in dgAsynchDisabledWorkitems, enables paging and sorting and turns
	 * off column auto-generation, so only the eleven columns from __BuildControl__control6 appear.
	 * It fills the full width inside a 1px border.
	 */
	public Control __BuildControldgAsynchDisabledWorkitems()
	{
		DataGrid ctrl = null;

		ctrl = new DataGrid();
		this.dgAsynchDisabledWorkitems = ctrl;
		ctrl.set_ID("dgAsynchDisabledWorkitems");
		ctrl.set_AllowPaging(true);
		ctrl.set_BorderWidth(Unit.Parse("1px", CultureInfo.get_InvariantCulture()));
		ctrl.set_BackColor(color.get_White());
		ctrl.set_CellPadding(4);
		ctrl.set_BorderStyle(BorderStyle.None);
		ctrl.set_AllowSorting(true);
		ctrl.set_AutoGenerateColumns(false);
		ctrl.set_Width(Unit.Parse("100%", CultureInfo.get_InvariantCulture()));
		this.__BuildControl__control2(ctrl.get_SelectedItemStyle());
		this.__BuildControl__control3(ctrl.get_AlternatingItemStyle());
		this.__BuildControl__control4(ctrl.get_ItemStyle());
		this.__BuildControl__control5(ctrl.get_HeaderStyle());

		this.__BuildControl__control6(ctrl.get_Columns());
		this.__BuildControl__control27(ctrl.get_PagerStyle());

		return ctrl;
	}

	/**
	 * Empty label, stored in lblNotFound; as form child 2 it is rendered in the scroll area just
	 * below the grid.
	 */
	public Control __BuildControllblNotFound()
	{
		Label ctrl = null;

		ctrl = new Label();
		this.lblNotFound = ctrl;
		ctrl.set_ID("lblNotFound");

		return ctrl;
	}

	/**
	 * Custom validator that runs the browser function validateSelected. No ControlToValidate is
	 * set, so it is checked on any validating postback. Static display reserves its space in the
	 * layout even while it is valid.
	 */
	public Control __BuildControlcvValidator()
	{
		CustomValidator ctrl = null;

		ctrl = new CustomValidator();
		this.cvValidator = ctrl;
		ctrl.set_ID("cvValidator");
		ctrl.set_ClientValidationFunction("validateSelected");
		ctrl.set_EnableClientScript(true);
		ctrl.set_Display(ValidatorDisplay.Static);

		return ctrl;
	}

	/**
	 * Enable button whose CausesValidation is true, so clicking it runs cvValidator first.
	 */
	public Control __BuildControlbtnEnable()
	{
		CButton ctrl = null;
		ctrl = new CButton();
		this.btnEnable = ctrl;
		ctrl.set_Text("AsynchDisabledWorkitems_EnableSelectedWorkitems");
		ctrl.set_CausesValidation(true);
		ctrl.set_ID("btnEnable");
		
		return ctrl;
	}

	/**
	 * HTML input button whose onclick navigates back to AsynchDisabledWorkitems.aspx, reloading
	 * the page.
	 */
	public Control __BuildControl__control28()
	{
		CWPHtmlInputButton ctrl = null;

		ctrl = new CWPHtmlInputButton();
		this.__control28 = ctrl;
		ctrl.set_Value("AsynchDisabledWorkitems_Refresh");
		ctrl.SetAttribute_IAttributeAccessor("onclick", "window.location.href='AsynchDisabledWorkitems.aspx';");

		return ctrl;
	}

	/**
	 * Label with text BtnInvalidate, stored in __control29.
	 */
	public Control __BuildControl__control29()
	{
		CLabel ctrl = null;

		ctrl = new CLabel();
		this.__control29 = ctrl;
		ctrl.set_Text("BtnInvalidate");

		return ctrl;
	}

	/**
	 * Label with text AbortCasesDescription, stored in __control30.
	 */
	public Control __BuildControl__control30()
	{
		CLabel ctrl = null;

		ctrl = new CLabel();
		this.__control30 = ctrl;
		ctrl.set_Text("AbortCasesDescription");

		return ctrl;
	}

	/**
	 * Label with ID Clabel3 and text AbortCasesReason.
	 */
	public Control __BuildControlClabel3()
	{
		CLabel ctrl = null;

		ctrl = new CLabel();
		this.Clabel3 = ctrl;
		ctrl.set_Text("AbortCasesReason");
		ctrl.set_ID("Clabel3");

		return ctrl;
	}

	/**
	 * Multiline text box, 40 columns by 5 rows, with the mask CSS class and a MaxLength of 1000.
	 */
	public Control __BuildControltxtReason()
	{
		TextBox ctrl = null;

		ctrl = new TextBox();
		this.txtReason = ctrl;
		ctrl.set_ID("txtReason");
		ctrl.set_TextMode(TextBoxMode.MultiLine);
		ctrl.set_Columns(40);
		ctrl.set_Rows(5);
		ctrl.set_CssClass("mask");
		ctrl.set_MaxLength(1000);

		return ctrl;
	}

	/**
	 * Invalidate button whose CausesValidation is true, like btnEnable.
	 */
	public Control __BuildControlbtnInvalidate()
	{
		CButton ctrl = null;

		ctrl = new CButton();
		this.btnInvalidate = ctrl;
		ctrl.set_Text("BtnInvalidate");
		ctrl.set_ID("btnInvalidate");
		ctrl.set_CausesValidation(true);

		return ctrl;
	}

	/**
	 * Posting form whose children are added in a fixed order: 0 header label, 1 grid, 2 not-found
	 * label, 3 validator and 4 enable button. __RenderDefault and renderTabContainer read those
	 * indices, so adding or reordering children changes what is rendered where.
	 */
	public Control __BuildControlDefault()
	{
		HtmlForm ctrl = null;
		IParserAccessor parser = null;

		ctrl = new HtmlForm();
		this.Default = ctrl;
		ctrl.set_ID("Default");
		ctrl.set_Method("post");
		parser = ctrl;

		this.__BuildControllblHeader();

		parser.AddParsedSubObject_IParserAccessor(this.lblHeader);

		this.__BuildControldgAsynchDisabledWorkitems();

		parser.AddParsedSubObject_IParserAccessor(this.dgAsynchDisabledWorkitems);

		this.__BuildControllblNotFound();

		parser.AddParsedSubObject_IParserAccessor(this.lblNotFound);

		this.__BuildControlcvValidator();

		parser.AddParsedSubObject_IParserAccessor(this.cvValidator);

		this.__BuildControlbtnEnable();

		parser.AddParsedSubObject_IParserAccessor(this.btnEnable);
		
		// The render delegate replaces the form's default child rendering, so children appear only
		// where __RenderDefault places them.
		ctrl.SetRenderMethodDelegate(
				new RenderMethod(
					this, 
					MethodInfo.GetMethodInfo(
					asynchdisabledworkitems_aspx.class, 
					"__RenderDefault", 
					new Class[] {HtmlTextWriter.class, Control.class})));
		return ctrl;
	}

	/**
	 * Writes the container div, the header span holding child 0, two clickable refresh spans and
	 * the tab area built by renderTabContainer.
	 */
	public void __RenderDefault(HtmlTextWriter output, Control parameterContainer)
	{
		output.Write("<div class=\"container\">");

			output.Write("<span id=\"SpanHeader\" class=\"attention\" style=\"position: relative\">");
				parameterContainer.get_Controls().get_Item(0).RenderControl(output);
			output.Write("</span><br>");

			// The refresh caption comes from the resource manager under the
			// AsynchDisabledWorkitems_Refresh key and is written straight into the markup.
			String refreshTitle = CResourceManager.get_RM().GetString("AsynchDisabledWorkitems_Refresh");
			output.Write("<span id=\"ui-prirovan-asynch-refresh-label\" onclick=\"window.location='AsynchDisabledWorkitems.aspx'\">" + refreshTitle + "</span>");
			// This span has no text; its CSS class supplies the visible icon, and clicking it
			// reloads the page like the label before it.
			output.Write("<span class=\"ui-prirovan-asynch-refresh\" onclick=\"window.location='AsynchDisabledWorkitems.aspx'\"> </span>");
		
			// cuadro de los items asincronicos
			this.renderTabContainer(output, parameterContainer);
		
		output.Write("</div>");
		
	}

	/**
	 * Adds the document head, stylesheet and script literals first, then the form, then closing
	 * markup. These children render in that order.
	 */
	public void __BuildControlTree(Control ctrl)
	{
		IParserAccessor parser = null;
		parser = ctrl;

		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>Asynch Workitems Retries</title> \r\n\t\t"));
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n"));
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("<link href=\"../../css/Admin/AsynchDisabledWorkitems.css\" type=\"text/css\" rel=\"stylesheet\" />"));
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("<link href=\"../../css/Admin/Common.css\" type=\"text/css\" rel=\"stylesheet\" />"));
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("<link href=\"../../css/Jq/ui191/smoothness/jquery-ui-1.9.1.custom.css\" type=\"text/css\" rel=\"stylesheet\" />"));
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("<link rel=\"stylesheet\" type=\"text/css\" href=\"../../css/estilos.css\">"));
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("<link rel=\"stylesheet\" type=\"text/css\" href=\"../../css/WorkPortal/wpcustomstyles.css\">"));
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("<script src=\"../../Localization/LocalizationEN.js\" language=\"JavaScript\"></script>"));
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("<script src=\"../../js/scripts.js\" language=\"JavaScript\"></script>"));
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("<script src=\"../../js/Admin/AsynchDisabledWorkitems.js\" type=\"text/javascript\" language=\"javascript\"></script>"));
		parser.AddParsedSubObject_IParserAccessor(new LiteralControl("</head><body class=\"ui-prirovan-admin Consola de actividades asíncronas @font-face\" style=\"width: 95%\">"));
		
		this.__BuildControlDefault();

		parser.AddParsedSubObject_IParserAccessor(this.Default);
		
		// The closing markup is read from the string resource, so it depends on
		// SetStringResourcePointer having run first in FrameworkInitialize.
		parser.AddParsedSubObject_IParserAccessor(this.CreateResourceBasedLiteralControl(344, 700, true));
	}

	@Override
	public void FrameworkInitialize()
	{
		// The resource pointer is set before the tree is built because __BuildControlTree reads a
		// literal from it.
		super.SetStringResourcePointer(__stringResource, 1044);
		this.__BuildControlTree(this);
		// Uses the static dependency list prepared by the first constructor call.
		super.set_FileDependencies(__fileDependencies);
		// Enables a MAC check on posted view state.
		super.set_EnableViewStateMac(true);
		// Runs request input validation on the current request at initialization.
		this.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	@Override
	public int GetTypeHashCode()
	{
		// Returns a fixed value for this page type.
		return -1151493498;
	}
	public HtmlGenericControl SpanHeader;
	public TableItemStyle __control2;
	public TableItemStyle __control3;
	public TableItemStyle __control4;
	public TableItemStyle __control5;
	public CheckBox __control9;
	public TemplateColumn __control7;
	public ImageButton __control12;
	public TemplateColumn __control10;
	public ImageButton __control15;
	public TemplateColumn __control13;
	public BoundColumn __control16;
	public BoundColumn __control17;
	public DataBoundLiteralControl __control21;
	public HyperLink __control20;
	public TemplateColumn __control18;
	public BoundColumn __control22;
	public BoundColumn __control23;
	public BoundColumn __control24;
	public BoundColumn __control25;
	public BoundColumn __control26;
	public DataGridColumnCollection __control6;
	public DataGridPagerStyle __control27;
	public CWPHtmlInputButton __control28;
	public CLabel __control29;
	public CLabel __control30;
	public CLabel Clabel3;
	public HtmlForm Default;
	public static final String AN_iNET = "asynchdisabledworkitems_aspx_calvevel_app_admin";
	/**
	 * Shared by all instances; it tells the constructor whether the static resource and dependency
	 * list are already loaded.
	 */
	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;

	/**
	 * Clears __initialized when the class loads, so the first constructor call performs the
	 * one-time setup.
	 */
	static
	{
		asynchdisabledworkitems_aspx.initializeStatics();
	}

	/**
	 * The first instance reads the string resource for this type and records two file
	 * dependencies, then sets __initialized so later instances skip this step. The script timeout
	 * is set on every construction.
	 */
	public asynchdisabledworkitems_aspx()
	{
		arrayList dependencies = null;

		if (!(asynchdisabledworkitems_aspx.__initialized)) 
		{
			asynchdisabledworkitems_aspx.__stringResource = 
						TemplateControl.ReadStringResource(
							Type.GetTypeFromHandle(
							new RuntimeTypeHandle("CalveVel.App.Admin.asynchdisabledworkitems_aspx")));
			dependencies = new arrayList();

			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\AsynchDisabledWorkitems.aspx");

			asynchdisabledworkitems_aspx.__fileDependencies = dependencies;
			asynchdisabledworkitems_aspx.__initialized = true;
		}

		this.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	/**
	 * Writes a single jQuery UI tab named Actividades Asíncronas. Form children 1 to 3 go in a
	 * scrolling div and child 4 goes in its own div below it.
	 */
	private void renderTabContainer(HtmlTextWriter output, Control parameterContainer) {
		output.Write("<div id=\"asynchWorkItemsTable\">");
		{
			output.Write("<div id=\"tabs\" class=\"ui-tabs ui-widget ui-widget-content ui-corner-all\">\r\n\t\t\t\t\t\t");
			{
				output.Write("<ul class=\"ui-tabs-nav ui-helper-reset ui-helper-clearfix ui-widget-header ui-corner-all\" role=\"tablist\">");
				output.Write("<li class=\"ui-state-default ui-corner-top ui-tabs-active ui-state-active\" role=\"tab\" tabindex=\"0\" aria-controls=\"xpTab1\" aria-labelledby=\"ui-id-1\" aria-selected=\"true\">");
				output.Write("<a id=\"ui-id-1\" class=\"ui-tabs-anchor\" href=\"#xpTab1\" role=\"presentation\" tabindex=\"-1\">");
				output.Write("<span id=\"tab-list\">");
				output.Write("Actividades Asíncronas");
				output.Write("</span></a></li>");
				output.Write("</ul>");

				output.Write("<div id=\"xpTab1\" class=\"ui-tabs-panel ui-widget-content ui-corner-bottom\" aria-labelledby=\"ui-id-1\" role=\"tabpanel\" aria-expanded=\"true\" aria-hidden=\"false\">");
				{
					output.Write("<div class=\"table-scroll\">");
					{
						// Children 1, 2 and 3 are the grid, the not-found label and the validator.
						parameterContainer.get_Controls().get_Item(1).RenderControl(output);
						parameterContainer.get_Controls().get_Item(2).RenderControl(output);
						parameterContainer.get_Controls().get_Item(3).RenderControl(output);
					}
					output.Write("</div>");
				}
					output.Write("<div>");
					// Child 4 is the enable button.
					parameterContainer.get_Controls().get_Item(4).RenderControl(output);
					output.Write("</div>");
					output.Write("</div>");
			}
			output.Write("</div>");
		}
	}
	/**
	 * Called only from the static initializer; it sets the shared flag so that the first
	 * constructor call loads the statics.
	 */
	static void initializeStatics()
	{
		asynchdisabledworkitems_aspx.__initialized = false;
    }

}
