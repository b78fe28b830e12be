/*
 * Builds the control tree for a user search page: a posted form with domain, account and full-name
 * text boxes, search and clear buttons, a paged and sortable user grid, a hidden sort label and a
 * hidden new-user button. FrameworkInitialize drives it by calling __BuildControlTree, which
 * writes the head markup and then calls __BuildControlGetUser. That method calls each
 * __BuildControl method in turn and appends the control it stored in a field to the form, between
 * literal HTML fragments. The first constructor fills static state that every later instance
 * shares, and the order of the AddParsedSubObject calls fixes the order the page renders in.
 */
package CalveVel.App.Admin;

import PriroVan.UI.WFBase.CButton;
import PriroVan.UI.WFBase.CLabel;

import RenneRa.App.Admin.GetUser;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Drawing.color;
import system.Globalization.CultureInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.IParserAccessor;
import system.Web.UI.LiteralControl;
import system.Web.UI.TemplateControl;
import system.Web.UI.WebControls.BorderStyle;
import system.Web.UI.WebControls.ButtonColumn;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridColumnCollection;
import system.Web.UI.WebControls.DataGridPagerStyle;
import system.Web.UI.WebControls.HorizontalAlign;
import system.Web.UI.WebControls.Label;
import system.Web.UI.WebControls.PagerMode;
import system.Web.UI.WebControls.TableItemStyle;
import system.Web.UI.WebControls.TextBox;
import system.Web.UI.WebControls.Unit;

public class getuser_aspx extends GetUser implements IRequiresSessionState
{
	public static final String AN_iNET = "getuser_aspx_calvevel_app_admin";
	
	/**
	 * __control2 to __control5 are the four labels and __control11 and __control12 the two button
	 * columns, each assigned by the __BuildControl method with the same number.
	 */
	public PriroVan.UI.WFBase.CLabel __control2;
	public PriroVan.UI.WFBase.CLabel __control3;
	public PriroVan.UI.WFBase.CLabel __control4;
	public PriroVan.UI.WFBase.CLabel __control5;
	public system.Web.UI.WebControls.TableItemStyle __control6;
	public system.Web.UI.WebControls.TableItemStyle __control7;
	public system.Web.UI.WebControls.TableItemStyle __control8;
	public system.Web.UI.WebControls.TableItemStyle __control9;
	public system.Web.UI.WebControls.ButtonColumn __control11;
	public system.Web.UI.WebControls.ButtonColumn __control12;
	public system.Web.UI.WebControls.DataGridColumnCollection __control10;
	public system.Web.UI.WebControls.DataGridPagerStyle __control13;
	/**
	 * Holds the form that __BuildControlGetUser creates and __BuildControlTree places inside the
	 * body markup.
	 */
	public system.Web.UI.HtmlControls.HtmlForm GetUser;
	
	
	/**
	 * Guards the one-time setup of the two static members below; the static block sets it to false
	 * at class load and the first constructor sets it to true.
	 */
	public static boolean __initialized;
	/**
	 * Loaded once from this type's string resource and later passed to SetStringResourcePointer so
	 * resource-based literals can read markup from it.
	 */
	public static Object __stringResource;
	public static arrayList __fileDependencies;
	
	static
	{
		
			getuser_aspx.staticInet();;
		
	}
	
	public getuser_aspx() 
	{
		system.Collections.arrayList dependencies = null;


		// Only the first instance reads the resource and builds the dependency list; later
		// instances reuse the static values.
		if (__initialized==false) 
		{
			
				// The resource is looked up by this class's full name, so the string must match
				// the class if it is renamed or moved.
				__stringResource =  TemplateControl.ReadStringResource ( system.Type.GetTypeFromHandle( new system.RuntimeTypeHandle ("CalveVel.App.Admin.getuser_aspx")) );
				dependencies = new system.Collections.arrayList ();
				

system.Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Admin\\GetUser.aspx"));
 
dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");

				// The list is published to the static field only after both entries have been
				// added.
				__fileDependencies = dependencies;
				

				
			getuser_aspx.__initialized = true;
			
		}

		// This runs for every instance, not only the first, so each page object sets the server
		// script timeout.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
		
	}

	public boolean get_SupportAutoEvents()
	{
		 return false;
		
	}

	/**
	 * The cast throws ClassCastException if the context's application instance is not a
	 * global_asax.
	 */
	public CalveVel.global_asax get_ApplicationInstance()
	{
		 return (global_asax) this.get_Context().get_ApplicationInstance();
		
	}

	/**
	 * Returns a fixed directory that does not depend on the request.
	 */
	public String get_TemplateSourceDirectory()
	{
		 String result = "";
		result =  "/BizAgiBPM9/App/Admin";
		return result;
		
	}

	/**
	 * Like the other control builders that return a value, it creates a new control and stores it
	 * in its field before returning; callers ignore the return value and read the field, so that
	 * assignment must stay.
	 */
	public system.Web.UI.Control __BuildControlSpanHeader()
	{
		 HtmlGenericControl __ctrl = null;
		
		
		
		__ctrl =  new HtmlGenericControl( "span");
		this.SpanHeader = __ctrl;
		__ctrl.set_ID("SpanHeader");
		
		
		return __ctrl;
		
	}
	
	/**
	 * The labels get text but no ID, so code can reach them only through their __control fields.
	 */
	public system.Web.UI.Control __BuildControl__control2()
	{
		 CLabel __ctrl = null;
		
		
		
		__ctrl =  new CLabel();
		this.__control2 = __ctrl;
		__ctrl.set_Text("SearchUser");
		
		
		return __ctrl;
		
	}
	
	public system.Web.UI.Control __BuildControl__control3()
	{
		 CLabel __ctrl = null;
		
		
		
		__ctrl =  new CLabel();
		this.__control3 = __ctrl;
		__ctrl.set_Text("Domain");
		
		
		return __ctrl;
		
	}
	
	public system.Web.UI.Control __BuildControltxtDomain()
	{
		 TextBox __ctrl = null;
		
		
		
		__ctrl =  new TextBox();
		this.txtDomain = __ctrl;
		__ctrl.set_ID("txtDomain");
		
		
		return __ctrl;
		
	}
	
	public system.Web.UI.Control __BuildControl__control4()
	{
		 CLabel __ctrl = null;
		
		
		
		__ctrl =  new CLabel();
		this.__control4 = __ctrl;
		__ctrl.set_Text("User");
		
		
		return __ctrl;
		
	}
	
	public system.Web.UI.Control __BuildControltxtSAMAccount()
	{
		 TextBox __ctrl = null;
		
		
		
		__ctrl =  new TextBox();
		this.txtSAMAccount = __ctrl;
		__ctrl.set_ID("txtSAMAccount");
		
		
		return __ctrl;
		
	}
	
	public system.Web.UI.Control __BuildControl__control5()
	{
		 CLabel __ctrl = null;
		
		
		
		__ctrl =  new CLabel();
		this.__control5 = __ctrl;
		__ctrl.set_Text("UserFullName");
		
		
		return __ctrl;
		
	}
	
	public system.Web.UI.Control __BuildControltxtFullName()
	{
		 TextBox __ctrl = null;
		
		
		
		__ctrl =  new TextBox();
		this.txtFullName = __ctrl;
		__ctrl.set_ID("txtFullName");
		
		
		return __ctrl;
		
	}
	
	public system.Web.UI.Control __BuildControlbtnSearch()
	{
		 CButton __ctrl = null;
		
		
		
		__ctrl =  new CButton();
		this.btnSearch = __ctrl;
		__ctrl.set_ID("btnSearch");
		__ctrl.set_Text("BtnSearch");
		
		
		return __ctrl;
		
	}
	
	public system.Web.UI.Control __BuildControlbtnClear()
	{
		 CButton __ctrl = null;
		
		
		
		__ctrl =  new CButton();
		this.btnClear = __ctrl;
		__ctrl.set_ID("btnClear");
		__ctrl.set_Text("BtnClear");
		
		
		return __ctrl;
		
	}
	
	/**
	 * The style builders change in place style objects the grid already owns; they create nothing
	 * and store nothing.
	 */
	public void __BuildControl__control6(system.Web.UI.WebControls.TableItemStyle __ctrl)
	{
		 __ctrl.get_Font().set_Bold( true);
		 __ctrl.set_ForeColor( system.Drawing.color.FromArgb( 102,51,153));
		 __ctrl.set_BackColor( system.Drawing.color.FromArgb( 255,204,102));
	}
	
	public void __BuildControl__control7(system.Web.UI.WebControls.TableItemStyle __ctrl)
	{
		 __ctrl.set_CssClass("gridline2");
	}
	
	public void __BuildControl__control8(system.Web.UI.WebControls.TableItemStyle __ctrl)
	{
		 __ctrl.set_CssClass("gridline1");
	}
	
	public void __BuildControl__control9(system.Web.UI.WebControls.TableItemStyle __ctrl)
	{
		 __ctrl.set_CssClass("headerlinksNI");
	}
	
	/**
	 * The Click column sends the Select command when a row's button is pressed.
	 */
	public void __BuildControl__control11()
	{
		 system.Web.UI.WebControls.ButtonColumn __ctrl = null;
		 
		 
		 
		 __ctrl =  new ButtonColumn();
		this.__control11 = __ctrl;
		__ctrl.set_Text("Click");
		__ctrl.set_CommandName("Select");
		
		 
	}
	
	/**
	 * The Log column sends Edit but is hidden, so it stays in the column list without being shown.
	 */
	public void __BuildControl__control12()
	{
		 system.Web.UI.WebControls.ButtonColumn __ctrl = null;
		 
		 
		 
		 __ctrl =  new ButtonColumn();
		this.__control12 = __ctrl;
		__ctrl.set_Text("Log");
		__ctrl.set_CommandName("Edit");
		__ctrl.set_Visible(false);
		
		 
	}
	
	/**
	 * The Add order sets the column order: Click becomes column 0 and Log column 1.
	 */
	public void __BuildControl__control10(system.Web.UI.WebControls.DataGridColumnCollection __ctrl)
	{
		 
		
		
		this.__BuildControl__control11();
		 __ctrl.Add(this.__control11);
		this.__BuildControl__control12();
		 __ctrl.Add(this.__control12);
		
		
	}
	
	/**
	 * Numeric paging shows at most 20 page numbers at a time, centred in the pager row.
	 */
	public void __BuildControl__control13(system.Web.UI.WebControls.DataGridPagerStyle __ctrl)
	{
		 __ctrl.set_HorizontalAlign( system.Web.UI.WebControls.HorizontalAlign.Center);
		 __ctrl.set_PageButtonCount(20);
		 __ctrl.set_CssClass("headerlinksNI");
		 __ctrl.set_Mode( system.Web.UI.WebControls.PagerMode.NumericPages);
	}
	
	/**
	 * With paging on and PageSize 20, a result of 45 users is split into pages of 20, 20 and 5
	 * rows, and the pager shows page links 1 to 3.
	 */
	public system.Web.UI.Control __BuildControlDataGridUser()
	{
		 DataGrid __ctrl = null;
		
		
		
		__ctrl =  new DataGrid();
		this.DataGridUser = __ctrl;
		__ctrl.set_ID("DataGridUser");
		__ctrl.set_AllowPaging(true);
		__ctrl.set_BorderColor( system.Drawing.color.get_White());
		__ctrl.set_BorderWidth( system.Web.UI.WebControls.Unit.Parse( "1px", system.Globalization.CultureInfo.get_InvariantCulture()));
		__ctrl.set_BackColor( system.Drawing.color.get_White());
		__ctrl.set_CellPadding(4);
		__ctrl.set_BorderStyle( system.Web.UI.WebControls.BorderStyle.None);
		__ctrl.set_PageSize(20);
		__ctrl.set_AllowSorting(true);
		
				
				// The selected, alternating, normal and header row styles are set on the grid's
				// own style objects before its columns and pager are configured.
				this.__BuildControl__control6( __ctrl.get_SelectedItemStyle());
				this.__BuildControl__control7( __ctrl.get_AlternatingItemStyle());
				this.__BuildControl__control8( __ctrl.get_ItemStyle());
				this.__BuildControl__control9( __ctrl.get_HeaderStyle());
				
		this.__BuildControl__control10( __ctrl.get_Columns());
		this.__BuildControl__control13( __ctrl.get_PagerStyle());
		
		return __ctrl;
		
	}
	
	/**
	 * Visible is false, so the label stays in the control tree but renders no markup.
	 */
	public system.Web.UI.Control __BuildControlDataGridUserSort()
	{
		 Label __ctrl = null;
		
		
		
		__ctrl =  new Label();
		this.DataGridUserSort = __ctrl;
		__ctrl.set_ID("DataGridUserSort");
		__ctrl.set_Visible(false);
		
		
		return __ctrl;
		
	}
	
	/**
	 * The button is built hidden; it renders only if something later sets Visible to true.
	 */
	public system.Web.UI.Control __BuildControlbtnNewUser()
	{
		 CButton __ctrl = null;
		
		
		
		__ctrl =  new CButton();
		this.btnNewUser = __ctrl;
		__ctrl.set_ID("btnNewUser");
		__ctrl.set_Text("BtnNewUser");
		__ctrl.set_Visible(false);
		
		
		return __ctrl;
		
	}
	
	
	/**
	 * Each child is built first and then added from its field, interleaved with literal HTML, so
	 * the add order here is the order of the page.
	 */
	public system.Web.UI.Control __BuildControlGetUser()
	{
		 HtmlForm __ctrl = null;
		 

system.Web.UI.IParserAccessor __parser = null;
		
		
		__ctrl =  new HtmlForm();
		this.GetUser = __ctrl;
		__ctrl.set_ID("GetUser");
		__ctrl.set_Method("post");
		
		 __parser = __ctrl;
		

__parser.AddParsedSubObject_IParserAccessor (new LiteralControl("\r\n\t\t\t<P>"));
			

this.__BuildControlSpanHeader();
__parser.AddParsedSubObject_IParserAccessor (this.SpanHeader);

// This literal takes its markup from __stringResource, so it only works after FrameworkInitialize
// has set the resource pointer.
__parser.AddParsedSubObject_IParserAccessor (super.CreateResourceBasedLiteralControl (0, 281, true));

this.__BuildControl__control2();
__parser.AddParsedSubObject_IParserAccessor (this.__control2);

// Several fragments begin with closing tags for elements opened in earlier fragments, so edits
// must keep the tags balanced across fragments.
__parser.AddParsedSubObject_IParserAccessor (new LiteralControl("</B>\r\n\t\t\t\t\t\t\t\t\t<P></P>\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD><B>"));
			

this.__BuildControl__control3();
__parser.AddParsedSubObject_IParserAccessor (this.__control3);

__parser.AddParsedSubObject_IParserAccessor (new LiteralControl("</B>\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t\t\t"));
			

this.__BuildControltxtDomain();
__parser.AddParsedSubObject_IParserAccessor (this.txtDomain);

__parser.AddParsedSubObject_IParserAccessor (new LiteralControl("</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD><B>"));
			

this.__BuildControl__control4();
__parser.AddParsedSubObject_IParserAccessor (this.__control4);

__parser.AddParsedSubObject_IParserAccessor (new LiteralControl("</B>&nbsp;</TD>\r\n\t\t\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t\t\t"));
			

this.__BuildControltxtSAMAccount();
__parser.AddParsedSubObject_IParserAccessor (this.txtSAMAccount);

__parser.AddParsedSubObject_IParserAccessor (new LiteralControl("</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD><B>"));
			

this.__BuildControl__control5();
__parser.AddParsedSubObject_IParserAccessor (this.__control5);

__parser.AddParsedSubObject_IParserAccessor (new LiteralControl("</B>&nbsp;</TD>\r\n\t\t\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t\t\t"));
			

this.__BuildControltxtFullName();
__parser.AddParsedSubObject_IParserAccessor (this.txtFullName);

__parser.AddParsedSubObject_IParserAccessor (new LiteralControl("</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD align=center colspan=2>\r\n\t\t\t\t\t\t\t\t<table border=\"0\">\r\n\t\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t\t<td>\r\n\t\t\t\t\t\t\t\t\t"));
			

this.__BuildControlbtnSearch();
__parser.AddParsedSubObject_IParserAccessor (this.btnSearch);

__parser.AddParsedSubObject_IParserAccessor (new LiteralControl("\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t\t<td>\r\n\t\t\t\t\t\t\t\t\t"));
			

this.__BuildControlbtnClear();
__parser.AddParsedSubObject_IParserAccessor (this.btnClear);

__parser.AddParsedSubObject_IParserAccessor (new LiteralControl("</TD>\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t\t\t</table>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t</TABLE>\r\n\t\t\t\t\t</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD align=\"middle\">\r\n\t\t\t\t\t\t"));
			

this.__BuildControlDataGridUser();
__parser.AddParsedSubObject_IParserAccessor (this.DataGridUser);

__parser.AddParsedSubObject_IParserAccessor (new LiteralControl("\r\n\t\t\t\t\t</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t\t<TR>\r\n\t\t\t\t\t<TD align=\"middle\">\r\n\t\t\t\t\t\t"));
			

this.__BuildControlDataGridUserSort();
__parser.AddParsedSubObject_IParserAccessor (this.DataGridUserSort);

// The new-user button follows the sort label with no literal between them, so both sit in the same
// table cell.
this.__BuildControlbtnNewUser();
__parser.AddParsedSubObject_IParserAccessor (this.btnNewUser);

__parser.AddParsedSubObject_IParserAccessor (new LiteralControl("</TD>\r\n\t\t\t\t</TR>\r\n\t\t\t</TABLE>\r\n\t\t"));
			
		
		return __ctrl;
	}
	
	
	/**
	 * Adds the doctype and head markup, then the form, then the closing body and html tags, all as
	 * children of the given control.
	 */
	public void __BuildControlTree(system.Web.UI.Control __ctrl)
	{
		
		system.Web.UI.IParserAccessor __parser = null;

		
		
		 __parser = __ctrl;
		

__parser.AddParsedSubObject_IParserAccessor (new LiteralControl("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>GetUser</title>\r\n"));
			

__parser.AddParsedSubObject_IParserAccessor (new LiteralControl("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n"));
			

__parser.AddParsedSubObject_IParserAccessor (new LiteralControl("\r\n\t\t\r\n\t\t<LINK href=\"../../css/estilos.css\" type=\"text/css\" rel=\"stylesheet\">\r\n\t\t<LINK href=\"../../css/WorkPortal/wpcustomstyles.css\" type=\"text/css\" rel=\"stylesheet\">\t\t\t\t\r\n\t</HEAD>\r\n\t<body MS_POSITIONING=\"FlowLayout\">\r\n\t\t"));
			

// The form has to be built first because the next line adds it by reading the GetUser field.
this.__BuildControlGetUser();
__parser.AddParsedSubObject_IParserAccessor (this.GetUser);

__parser.AddParsedSubObject_IParserAccessor (new LiteralControl("\r\n\t</body>\r\n</HTML>\r\n"));
			
	
	}
	
	public void FrameworkInitialize()
	{

		// The pointer must be set before the tree is built, because __BuildControlGetUser creates
		// a resource-based literal.
		super.SetStringResourcePointer( __stringResource, 281);

		this.__BuildControlTree(this);

		// These run after the tree is built, using the dependency list prepared by the first
		// constructor.
		super.set_FileDependencies( __fileDependencies);
		super.set_EnableViewStateMac( true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	public int GetTypeHashCode()
	{
		 return 183913052;
		
	}

	/**
	 * Called only from the static initializer, so the setup flag starts false when the class
	 * loads.
	 */
	static void staticInet()
	{
		
		getuser_aspx.__initialized = false;	
			
	}

}
