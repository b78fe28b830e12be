/*
 * Provides a drop-down picker whose list is a hierarchical tree built from a DataTable. A bordered
 * label shows the chosen item, an image button opens and closes a hidden panel that holds the
 * tree, and a hidden label keeps the chosen node's ID. CreateControls builds the child controls
 * once, during OnInit, and a DataBind called before that waits on m_bPendingDataBind until then.
 * FillTreeView reads the table recursively by parent column, adds the nodes and preselects
 * sInitialSelectedValue. A tree selection, a button click or set_SelectedValue ends in
 * ApplySelection, which updates both labels and raises SelectedIndexChanged.
 */
package PriroVan.UI.Controls;

import Ms.Web.UI.WebControls.SelectEventHandler;
import Ms.Web.UI.WebControls.TreeNode;
import Ms.Web.UI.WebControls.TreeNodeCollection;
import Ms.Web.UI.WebControls.TreeView;
import Ms.Web.UI.WebControls.TreeViewSelectEventArgs;

import system.Collections.IEnumerator;
import system.Data.DataRowView;
import system.Data.DataTable;
import system.Data.DataView;
import system.Delegate;
import system.Drawing.color;
import system.EventArgs;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Web.UI.HtmlControls.HtmlInputHidden;
import system.Web.UI.HtmlControls.HtmlTable;
import system.Web.UI.HtmlControls.HtmlTableCell;
import system.Web.UI.HtmlControls.HtmlTableRow;
import system.Web.UI.ImageClickEventArgs;
import system.Web.UI.ImageClickEventHandler;
import system.Web.UI.WebControls.ImageButton;
import system.Web.UI.WebControls.Label;
import system.Web.UI.WebControls.Panel;
import system.Web.UI.WebControls.Unit;
import system.Web.UI.WebControls.WebControl;
import system.eventHandler;
import system.string;

public class CTreeDropDown extends WebControl
{
public static final String AN_iNET = "prirovan.ui";
public SelectedIndexChangeHandler SelectedIndexChanged;
public void add_SelectedIndexChanged(SelectedIndexChangeHandler value)
{
	// Delegate.Combine chains the new handler after any already registered, so every listener is
	// called; combining onto a null field gives just the added handler.
	SelectedIndexChanged = (SelectedIndexChangeHandler)Delegate.Combine(SelectedIndexChanged, value);  
}

public void remove_SelectedIndexChanged(SelectedIndexChangeHandler value)
{
	// Removing the last handler leaves the field null, which OnSelectedIndexChanged checks before
	// invoking.
	SelectedIndexChanged = (SelectedIndexChangeHandler)Delegate.Remove(SelectedIndexChanged, value);
}

public DataTable get_DataSource()
{
	return dtDataSource;
}

public void set_DataSource(DataTable value)
{
	dtDataSource = value;
}

/**
 * Its rows become tree nodes, but only DataBind reads it, and only while the tree is still empty.
 */
public DataTable dtDataSource = null;
public String get_TextField()
{
	return sTextField;
}

public void set_TextField(String value)
{
	sTextField = value;
}

public String sTextField = "";
public String get_ValueField()
{
	return sValueField;
}

public void set_ValueField(String value)
{
	sValueField = value;
}

public String sValueField = "";
public String get_SortField()
{
	return sSortField;
}

public void set_SortField(String value)
{
	sSortField = value;
}

public String sSortField = "";
public String get_ParentField()
{
	return sParentField;
}

public void set_ParentField(String value)
{
	sParentField = value;
}

public String sParentField = "";
public String get_ParentNullValue()
{
	return sParentNullValue;
}

public void set_ParentNullValue(String value)
{
	// The value is stored upper-cased, so FillTreeNode's comparison with "NULL" matches any
	// casing; any other text goes unquoted into the root row filter, e.g. "0" gives ParentField =
	// 0.
	sParentNullValue = string.ToUpper(value);
}

/**
 * With this default, root rows are those whose parent column equals the empty string ('').
 */
public String sParentNullValue = "''";
public String get_SelectedText()
{
	// The label exists only after CreateControls, so this getter needs that call to have run
	// first.
	return lblSelectedText.get_Text();
}

public boolean get_ApplyPanelStyleProperties()
{
	return m_bApplyPanelStyleProperties;
}

public void set_ApplyPanelStyleProperties(boolean value)
{
	m_bApplyPanelStyleProperties = value;
}

public boolean m_bApplyPanelStyleProperties = false;
public String get_SelectedValue()
{
	return lblSelectedValue.get_Text();
}

public void set_SelectedValue(String value)
{
	TreeNode _tnSelNode = null;
	
	// Assigning the value already shown does nothing, so a repeated assignment raises no event.
	if (!string.op_Inequality_Boolean(lblSelectedValue.get_Text(), value))
		return;
	
	// Searches the whole tree depth-first by node ID; an ID that is not found leaves the selection
	// as it was and raises nothing.
	_tnSelNode = FindNodeByValue(tvTreeView, value);
	if (_tnSelNode == null)
		return;
	
	// The selection goes through the tree index, and then the labels are updated and
	// SelectedIndexChanged is raised.
	tvTreeView.set_SelectedNodeIndex(_tnSelNode.GetNodeIndex());
	ApplySelection(_tnSelNode);
}

public int get_Count()
{
	// Counts only top-level nodes, not their descendants; before CreateControls the tree is null
	// and the count is 0.
	int count = 0;
	
	if (tvTreeView != null)
		count =  tvTreeView.get_Nodes().get_Count();
	else
		count = 0;
	return count;
}

public String get_SelectedIndex()
{
	return tvTreeView.get_SelectedNodeIndex();
}

public void set_InitialSelectedValue(String value)
{
	// Only DataBind reads this value, so it has to be set before the tree is filled for that node
	// to be selected and its ancestors expanded.
	sInitialSelectedValue = value;
}

public String sInitialSelectedValue = "";
public int get_TextWidth()
{
	return iTextWidth;
}

public void set_TextWidth(int value)
{
	iTextWidth = value;
	// Before CreateControls the width is only stored; CreateControls then applies it to the label,
	// the table and optionally the panel.
	if (lblSelectedText == null)
		return;
	
	lblSelectedText.set_Width(Unit.Pixel(iTextWidth));
}

public int iTextWidth = 300;
public boolean get_AutoPostBack()
{
	return m_bAutoPostBack;
}

public void set_AutoPostBack(boolean value)
{
	m_bAutoPostBack = value;
	// Before CreateControls the flag is only stored; CreateControls passes it to the new tree.
	if (tvTreeView == null)
		return;
	
	tvTreeView.set_AutoPostBack(m_bAutoPostBack);
}

public boolean m_bAutoPostBack = true;
/**
 * Set when DataBind runs before the child controls exist; OnInit then binds once and clears it.
 */
public boolean m_bPendingDataBind = false;
public boolean get_UseLayer()
{
	return m_bUseLayer;
}

public void set_UseLayer(boolean value)
{
	m_bUseLayer = value;
}

/**
 * When true, opening the panel gives it absolute positioning, so the tree is laid over the content
 * that follows instead of moving it down.
 */
public boolean m_bUseLayer = true;
public Label lblSelectedText;
public Label lblSelectedValue;
public TreeView tvTreeView;
public ImageButton ibtnShowDropDown;
public HtmlInputHidden hdnGoto;
public Panel pnlDropDown;
public CTreeDropDown()
{
}



public  void Page_Load(Object sender, EventArgs e)
{
}

public  void OnInit(EventArgs e)
{
	
	// The controls must exist before the deferred bind, because DataBind reads tvTreeView and both
	// labels.
	CreateControls();
	if (m_bPendingDataBind)
	{
		DataBind();
		m_bPendingDataBind = false;
	}
	// Page_Load is found by reflection on its name and parameter types, so renaming it or changing
	// its signature breaks this lookup.
	super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(CTreeDropDown.class,"Page_Load", new Class[] {Object.class, EventArgs.class})));
	super.OnInit(e);
}

public  void OnLoad(EventArgs e)
{
}

public void CreateControls()
{
	String _sIdPreffix = "";
	String _sAbsoluteUrl = "";
	
	HtmlTable _tblTable = null; 
	HtmlTableRow _tblTableRow_01 = null; 
	HtmlTableCell _tblTableCell_01_01 = null; 
	HtmlTableCell _tblTableCell_02_01 = null; 
	
	// The panel is created first, so when it exists, every child already exists too; this makes a
	// second call do nothing.
	if (pnlDropDown != null)
		return;
	
	
	// Child IDs get this control's ID plus "__", e.g. an ID of "ddCat" gives "ddCat__tvTreeView",
	// so two drop-downs on one page have distinct children.
	_sIdPreffix = string.Concat(get_ID(), "__");
	
	pnlDropDown = new Panel();
	pnlDropDown.set_ID(string.Concat(_sIdPreffix , "pnlDropDown"));
	pnlDropDown.set_Visible(false);
	
	// The panel copies this control's colors, border and width only when the flag is already set
	// at creation time.
	if(m_bApplyPanelStyleProperties == true)
	{
		pnlDropDown.set_BackColor(get_BackColor());
		pnlDropDown.set_BorderColor(get_BorderColor());
		pnlDropDown.set_BorderStyle(get_BorderStyle());
		pnlDropDown.set_BorderWidth(get_BorderWidth());
		pnlDropDown.set_Width(Unit.Pixel(iTextWidth));
	}
	
	tvTreeView = new TreeView();
	tvTreeView.set_ID(string.Concat(_sIdPreffix , "tvTreeView"));
	tvTreeView.set_AutoPostBack(m_bAutoPostBack);
	tvTreeView.set_EnableViewState(true);//El treeview siempre tiene activo el viewstate
	
	hdnGoto = new HtmlInputHidden();
	hdnGoto.set_ID(string.Concat(_sIdPreffix, "hdnGoto"));
	// hdnGoto shows the panel state to the page: "1" while open and "0" while closed.
	hdnGoto.set_Value("0");
	
	pnlDropDown.get_Controls().Add(tvTreeView);
	pnlDropDown.get_Controls().Add(hdnGoto);
	
	//Control que guarda el valor seleccionado
	lblSelectedValue = new Label();
	lblSelectedValue.set_ID(string.Concat(_sIdPreffix , "lblSelectedValue"));
	lblSelectedValue.set_Visible(false);
	
	_tblTable = new HtmlTable();
	_tblTable.set_CellSpacing(0);
	_tblTable.set_CellPadding(0);
	_tblTable.set_Border(0);
	// The table width matches the text label width, e.g. 300 gives "300px".
	_tblTable.set_Width(string.Concat(Int32.ToString(iTextWidth) , "px"));
	
	
	_tblTableRow_01 = new HtmlTableRow();
	
	_tblTableCell_01_01 = new HtmlTableCell();
	_tblTableCell_01_01.set_VAlign("top");
	_tblTableCell_01_01.set_Align("left");
	_tblTableCell_01_01.set_BgColor("#ffffff");
	
	lblSelectedText = new Label();
	lblSelectedText.set_ID(string.Concat(_sIdPreffix , "lblSelectedText"));
	lblSelectedText.set_Visible(true);
	lblSelectedText.set_BorderWidth(Unit.Pixel(1));
	lblSelectedText.set_BorderColor(color.get_Black());
	lblSelectedText.set_Width(Unit.Pixel(iTextWidth));
	lblSelectedText.set_Height(Unit.Pixel(18));
	lblSelectedText.get_Style().Add("white-space","nowrap");
	_tblTableCell_01_01.get_Controls().Add(lblSelectedText);
	
	
	
	_tblTableCell_02_01 = new HtmlTableCell();
	_tblTableCell_02_01.set_VAlign("top");
	_tblTableCell_02_01.set_Align("left");
	
	ibtnShowDropDown = new ImageButton();
	ibtnShowDropDown.set_ID(string.Concat(_sIdPreffix , "ibtnShowDropDown"));
	ibtnShowDropDown.set_Visible(true);
	ibtnShowDropDown.set_BorderWidth(Unit.Pixel(1));
	ibtnShowDropDown.set_BorderColor(color.get_Black());
	ibtnShowDropDown.set_Height(Unit.Pixel(16));
	ibtnShowDropDown.set_Width(Unit.Pixel(16));

	/*Setea la url de la imagen */
	_sAbsoluteUrl = get_Page().get_Request().get_Url().get_AbsolutePath();
	// The image path is the request path up to "/app/" plus the image location; if "/app/" is
	// absent, the image location is taken from the application root.
	int iAppIndex = string.IndexOf(string.ToLower(_sAbsoluteUrl),"/app/");
	// Example: for "/shop/app/page.aspx", iAppIndex is 5, so the image is
	// "/shop/img/tools/dropdownbtn.gif". The index comes from a lower-cased copy of the same
	// length, so it is valid in the original string. Without "/app/", a trailing slash is cut from
	// the application path, so "/" becomes "" and the image path is "/img/tools/dropdownbtn.gif".
	ibtnShowDropDown.set_ImageUrl(string.Concat((iAppIndex >= 0) ? string.Substring(_sAbsoluteUrl,0,iAppIndex) : get_Page().get_Request().get_ApplicationPath().replaceAll("/$", ""), "/img/tools/dropdownbtn.gif"));
	_tblTableCell_02_01.get_Controls().Add(ibtnShowDropDown);
	
	
	_tblTableRow_01.get_Cells().Add(_tblTableCell_01_01);
	_tblTableRow_01.get_Cells().Add(_tblTableCell_02_01);
	
	_tblTable.get_Rows().Add(_tblTableRow_01);
	
	
	// The panel is added after the table, so it renders below the text box it drops from.
	get_Controls().Add(lblSelectedValue);
	get_Controls().Add(_tblTable);
	get_Controls().Add(pnlDropDown);
	
	// Both handlers are found by reflection on their names and signatures, so they must stay
	// public under these names.
	ibtnShowDropDown.add_Click(new ImageClickEventHandler(this, MethodInfo.GetMethodInfo(CTreeDropDown.class,"ibtnShowDropDown_Click", new Class[] {Object.class, ImageClickEventArgs.class})));
	tvTreeView.add_SelectedIndexChange(new SelectEventHandler(this, MethodInfo.GetMethodInfo(CTreeDropDown.class,"tvTreeView_SelectedIndexChanged", new Class[] {Object.class, TreeViewSelectEventArgs.class})));
}


public void DataBind()
{
	// Without the child controls there is no tree to fill yet, so the bind is left for OnInit.
	if (pnlDropDown == null)
	{
		m_bPendingDataBind = true;
		return;
	}
	
	super.DataBind();
	
	// The tree is filled only when the source and the value, parent and text fields are all set,
	// and only while it is empty; a repeated DataBind keeps the existing nodes instead of adding
	// them twice. SortField is optional.
	if ((get_DataSource() != null) && 
		(string.op_Inequality_Boolean(get_ValueField(), "")) && 
		(string.op_Inequality_Boolean(get_ParentField(), "")) &&
		(string.op_Inequality_Boolean(get_TextField(), "")) )
	{
		if (tvTreeView.get_Nodes().get_Count() <= 0)
			FillTreeView(tvTreeView, get_DataSource(), sInitialSelectedValue , get_ValueField(), get_ParentField(), get_TextField());
	}
	
	// With an initial value, the label shows the node that FillTreeView selected; otherwise it
	// shows the placeholder dashes with value "-1".
	if ((tvTreeView.get_Nodes().get_Count() > 0) && (sInitialSelectedValue != null) && (string.get_Length(sInitialSelectedValue) > 0))
	{
		SetLabelText(tvTreeView.GetNodeFromIndex(tvTreeView.get_SelectedNodeIndex()));
	}
	else
	{
		SetLabelText(null);
	}
}

public void OnSelectedIndexChanged(EventArgs e)
{
	if (SelectedIndexChanged == null)
	{
		return;
	}
	SelectedIndexChanged.Invoke(this, e);
}

public  void ibtnShowDropDown_Click(Object sender, ImageClickEventArgs e)
{
	// A click while the panel is open closes it; with AutoPostBack off, the tree selection is
	// applied only here.
	if (pnlDropDown.get_Visible())
	{
		
		if (m_bAutoPostBack == false)
			DoSelectedIndexTreeChanged();
		
		pnlDropDown.set_Visible(false);
		// Opening adds absolute positioning and closing removes it, and each step checks first so
		// the style entry is never added twice.
		if ((m_bUseLayer) && (pnlDropDown.get_Style().get_Item("POSITION") != null))
		{
			pnlDropDown.get_Style().Remove("POSITION");
		}
		
		hdnGoto.set_Value("0");
	}
	else
	{
		pnlDropDown.set_Visible(true);
		if ((m_bUseLayer) && (pnlDropDown.get_Style().get_Item("POSITION") == null))
		{
			pnlDropDown.get_Style().Add("POSITION", "absolute");
		}
		
		hdnGoto.set_Value("1");
	}
}

public  void tvTreeView_SelectedIndexChanged(Object sender, TreeViewSelectEventArgs e)
{
	// With AutoPostBack off, tree selections wait until the button closes the panel.
	if (m_bAutoPostBack == false)
		return;
	DoSelectedIndexTreeChanged();
}

public void DoSelectedIndexTreeChanged()
{
	boolean _bUpdate = false;
	TreeNode _tnSelNode = null;

	//AutoPostback == true --> Toma el valor de visible del panel
	//AutoPostback == false --> Actualiza solo si cambio el valor de la selección
	if (m_bAutoPostBack)
		_bUpdate = pnlDropDown.get_Visible();
	else
	{
		// A node that is reselected has the same ID as the stored value, so no event is raised for
		// it.
		_tnSelNode = tvTreeView.GetNodeFromIndex(tvTreeView.get_SelectedNodeIndex());
		_bUpdate = (_tnSelNode != null) ? string.op_Inequality_Boolean(lblSelectedValue.get_Text(), _tnSelNode.get_ID()) : false;
	}
	
	
	if (!_bUpdate)
		return;
		
	// Applies the node at the current tree index, which is read again after the check.
	ApplySelection(tvTreeView.GetNodeFromIndex(tvTreeView.get_SelectedNodeIndex()));
}

/**
 * Shows the selected node in the labels, closes the panel under AutoPostBack and raises
 * SelectedIndexChanged.
 */
private void ApplySelection(TreeNode tnSelNode)
{
	SetLabelText(tnSelNode);
	if (m_bAutoPostBack)
		pnlDropDown.set_Visible(false);
	
	OnSelectedIndexChanged(EventArgs.Empty);
}


public void SetLabelText(TreeNode tnSelNode)
{
	String sId = "";
	String sText = "";

	sId = (tnSelNode != null) ? (tnSelNode.get_ID()) : null ;
	sText = (tnSelNode != null) ? (tnSelNode.get_Text()) : null ;
	
	
	// A null node, or a node without an ID, resets the labels to the placeholder dashes and "-1".
	if (sId == null)
	{
		lblSelectedText.set_Text("------------------------");
		lblSelectedValue.set_Text("-1");
		return;
	}
	
	// Two non-breaking spaces indent the text inside the border. The width is set both as a
	// property and as an inline style, and the height is set again to the 18 pixels from
	// CreateControls.
	lblSelectedText.set_Text(string.Concat("&nbsp;&nbsp;", sText));
	lblSelectedValue.set_Text(sId);
	lblSelectedText.set_Width(Unit.Pixel(iTextWidth));
	lblSelectedText.get_Style().Add("width", string.Concat(Int32.ToString(iTextWidth),"px"));
	lblSelectedText.set_Height(Unit.Pixel(18));
	
}

/************************	Operaciones con el Arbol **************************/
//Llenar el arbol
public void  FillTreeView(TreeView tvControl, DataTable dtData, String sSelVal, String sIdField, String sIdParentField, String sDisplayField)
{
	// An empty parent value marks the root level for FillTreeNode, which then filters by
	// ParentNullValue.
	FillTreeNode(tvControl , tvControl.get_Nodes(),dtData, sSelVal, sIdField, sIdParentField, sDisplayField, "");
}

//Llenar el arbol, niveles mas internos
public void  FillTreeNode(TreeView tvControl, TreeNodeCollection tvNodeCol, DataTable dtData, String sSelVal, String sIdField, String sIdParentField, String sDisplayField, String sParentVal)
{
	String suffix=null;
	String  filter =null;
	DataView dvData = null;
	int  iIndex=0;
	DataRowView drData = null;
	TreeNode tnData = null;
	TreeNode tnParent = null;
	

	IDisposable disposable = null;
	dvData = new DataView();
	dvData.set_Table(dtData);

	// Root-level filters look like ParentId = '' by default, ParentId = 0 for a ParentNullValue of
	// "0", or ParentId IS NULL for "null" in any casing.
	if (string.op_Equality_Boolean(sParentVal, ""))
	{
		if (!string.op_Equality_Boolean(string.ToUpper(get_ParentNullValue()), "NULL"))
		{
			suffix=string.Concat(" = ", get_ParentNullValue());
		}
		else
		{
			suffix=" IS NULL";
		}

		filter = string.Concat(sIdParentField, suffix);

		dvData.set_RowFilter(filter);
	}
	else
		// Las comillas simples se duplican para no romper la expresion del filtro
		dvData.set_RowFilter(string.Concat(sIdParentField, " = '", (sParentVal == null ? null : sParentVal.replace("'", "''")), "' "));
	
	// Sorting applies within each level, so siblings are ordered by sSortField, which is read from
	// the field and not passed in.
	if (string.op_Inequality_Boolean(sSortField, ""))
		dvData.set_Sort(sSortField);
	
	
	iIndex = 0;
	IEnumerator enumerator = dvData.GetEnumerator();
	try{
	while(enumerator.MoveNext_IEnumerator())
	{
		drData = (DataRowView)enumerator.get_Current_IEnumerator();
		//Crea el arbol
		tnData = new TreeNode();
		tnData.set_Text(Objectpeer.ToString(drData.get_Item(sDisplayField)));
		
		if (m_bApplyPanelStyleProperties == true)
			tnData.set_Text(string.Concat(tnData.get_Text() , "&nbsp;&nbsp;"));
		
		tnData.set_ID(Objectpeer.ToString(drData.get_Item(sIdField)));
		
		tvNodeCol.Add(tnData);
		// The recursion fills the new node's children using its ID as the parent filter.
		// get_Item(iIndex) is the node just added, because iIndex counts the rows added to this
		// initially empty collection.
		FillTreeNode(tvControl, tvNodeCol.get_Item(iIndex).get_Nodes(), dtData, sSelVal, sIdField, sIdParentField, sDisplayField, Objectpeer.ToString(drData.get_Item(sIdField)));
		
		// IDs are compared in string form, so sSelVal "5" matches an integer 5. This check runs
		// after the node's subtree is filled, so if several rows share the ID, the last one
		// visited keeps the selection.
		if (string.op_Equality_Boolean(Objectpeer.ToString(drData.get_Item(sIdField)), sSelVal))
		{
		
			tvControl.set_SelectedNodeIndex(tnData.GetNodeIndex());
			tnParent = tnData;
			// Expands each ancestor so the selected node is visible; the walk stops at a top-level
			// node, whose parent is the TreeView and not a TreeNode.
			while (Objectpeer.op_Equals(Objectpeer.GetType(tnParent.get_Parent()), Objectpeer.GetType(tnData)))
			{
				tnParent =(TreeNode) tnParent.get_Parent();
				tnParent.set_Expanded(true);
				
			}
		}
		
		iIndex++;
	}
	}
	finally
	{
		// The enumerator is disposed only when it implements IDisposable, even if a row throws
		// during the fill.
		disposable = (enumerator instanceof IDisposable) ? (IDisposable)enumerator : null;
		if (disposable != null)
			disposable.Dispose_IDisposable();
	}
	
	
	
	

}

//Buscar un nodo por su valor
public static TreeNode FindNodeByValue(TreeView tvTree, String sValue)
{
	return FindNodeByValue(tvTree.get_Nodes(), sValue);
}

//Buscar un nodo por su valor dentro del treenode collection
public static TreeNode FindNodeByValue(TreeNodeCollection tncChildNodes, String sValue)
{
	int _i = 0;
	TreeNode _tnRespNode = null;
	for (_i = 0; _i < tncChildNodes.get_Count(); _i++)
	{
		// A node is checked before its children, so the first match in depth-first pre-order wins;
		// an empty collection or no match returns null.
		if (string.op_Equality_Boolean(tncChildNodes.get_Item(_i).get_ID(), sValue))
		{
			return tncChildNodes.get_Item(_i);
		}
		if (tncChildNodes.get_Item(_i).get_Nodes().get_Count() > 0)
		{
			_tnRespNode = FindNodeByValue(tncChildNodes.get_Item(_i).get_Nodes(), sValue);
			if (_tnRespNode != null)
			{
				return _tnRespNode;
			}
		}
	}
	return null;
}
}
