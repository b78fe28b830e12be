/*
 * Builds a date-range filter tree for a work-portal page. Page_Load parses the start and end query
 * values into a year, quarter and month table. GetQueryData then turns that table into a flat list
 * of nodes, which CreateNode maps to tree nodes with icons. SetDateRanges fills m_Years and
 * m_YearsOrder and FillTreeView reads them, so Page_Load must run before GetQueryData. Every node
 * takes its index from the shared m_treeIndex counter, and parents are referred to by those
 * indexes.
 */
package RenneRa.App.ListaDetalle;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBiz.WorkPortal.CWPDateRangeFilterTreeNode;
import PriroVan.UI.WFBiz.WorkPortal.CWPTreePage;
import PriroVan.UI.WFBiz.WorkPortal.WPFolderTreeNode;
import PriroVan.Workportal.ValueObject.GraphicAnalysis.EWPDateRangeNodeType;
import PriroVan.Workportal.ValueObject.GraphicAnalysis.WPDateRangeFilterTO;
import PriroVan.Workportal.ValueObject.IWPFolder;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Configuration.ConfigurationSettings;
import system.Convert;
import system.DateTime;
import system.EventArgs;
import system.IDisposable;
import system.Int32;
import system.Reflection.MethodInfo;
import system.Threading.thread;
import system.eventHandler;
import system.string;

public class ShowDateRanges extends CWPTreePage
{
	public static final String AN_iNET = "rennera";
	/**
	 * Maps a year string to a table of "Qn" keys, and each of those maps month-number strings to
	 * their quarter number.
	 */
	public hashtable m_Years ;
	/**
	 * Holds year strings in the order first seen, which is ascending because months are walked
	 * forward; FillTreeView iterates this list, not the unordered table.
	 */
	public arrayList m_YearsOrder ;
	public String m_sSelectedValue ;

	/**
	 * Holds the last index handed out; it starts at 0, so the root node gets 1.
	 */
	public int m_treeIndex = 0 ;
	public ShowDateRanges()
	{
		super("");
		ContextMenuId = "" ;
	}

	public void Page_Load (Object sender, EventArgs e)
	{
		String sSelected = "" ;
		SetDateRanges();

		// The selected value comes from the query string whenever it has any entry, and otherwise
		// from the posted form.
		if (get_Request_CSite().get_QueryString_IHttpRequest().get_Count() > 0)
		{
			sSelected = get_Request_CSite().get_QueryString_IHttpRequest().get_Item("selected") ;
		}
		else
		{
			sSelected = get_Request_CSite().get_Form_IHttpRequest().get_Item("selected") ;
		}

		m_sSelectedValue = sSelected;
	}

	@Override
	public void OnInit(EventArgs e)
	{
		InitializeComponent();
		super.OnInit(e);
	}

	public void InitializeComponent()
	{
		super.add_Load(new eventHandler(this,MethodInfo.GetMethodInfo(ShowDateRanges.class, "Page_Load", new Class[] { Object.class, EventArgs.class })));
	}

	public String GetSelectedValue()
	{
		return m_sSelectedValue;
	}

	public void SetDateRanges()
	{
		String sStart = "";
		String sEnd = "" ;
		String[] arStart = null, arEnd = null;
		DateTime dtStart = new DateTime(),
		dtEnd = new DateTime(),
		dtAux = new DateTime();

		char [] startSeparator= new char[]{'-'};
		char [] endSeparator= new char[]{'-'};
		int year = 0;

		// Dates arrive as month-day-year
		sStart = get_Request_CSite().get_QueryString_IHttpRequest().get_Item("start");
		sEnd = get_Request_CSite().get_QueryString_IHttpRequest().get_Item("end");

		// Both values need three dash-separated parts: index 0 is the month, 1 the day and 2 the
		// year.
		arStart = string.Split(sStart, startSeparator);
		arEnd = string.Split(sEnd, endSeparator);

		dtStart = new DateTime(Convert.ToInt32(arStart[2]), Convert.ToInt32(arStart[0]), Convert.ToInt32(arStart[1]));
		dtEnd = new DateTime(Convert.ToInt32(arEnd[2]), Convert.ToInt32(arEnd[0]), Convert.ToInt32(arEnd[1]));
		// Starting on day 1 of the start month keeps every AddMonths step on day 1, so the start
		// day only picks the month.
		dtAux = new DateTime(dtStart.get_Year(),dtStart.get_Month(),1);

		m_Years = new hashtable();
		m_YearsOrder = new arrayList();
		// The loop needs the first of the month strictly before dtEnd. For a start in month 11 and
		// an end on the first day of month 2 of the next year, it records months 11 and 12, then
		// month 1, and leaves month 2 out.
		while (DateTime.op_LessThan_Boolean((DateTime)dtAux.MemberwiseClone(), (DateTime)dtEnd.MemberwiseClone())){
			// A year's entry and its place in m_YearsOrder are added once, on its first month;
			// FillQuarter relies on that entry existing.
			if(m_Years.get_Item(Int32.ToString(year = dtAux.get_Year())) == null){
				m_Years.Add(Int32.ToString(dtAux.get_Year()), new hashtable());
				m_YearsOrder.Add(Int32.ToString(dtAux.get_Year()));
			}
			// Months 1-3 go to quarter 1, 4-6 to quarter 2, 7-9 to quarter 3 and the rest to
			// quarter 4.
			if (dtAux.get_Month() < 4)
				FillQuarter(m_Years, 1, (DateTime)dtAux.MemberwiseClone());
			else if (dtAux.get_Month() < 7)
				FillQuarter(m_Years, 2,(DateTime)dtAux.MemberwiseClone());
			else if (dtAux.get_Month() < 10)
				FillQuarter(m_Years, 3, (DateTime)dtAux.MemberwiseClone());
			else
				FillQuarter(m_Years, 4, (DateTime)dtAux.MemberwiseClone());

			dtAux = (DateTime)dtAux.AddMonths(1).MemberwiseClone();
		}
	}

	/**
	 * The year's table must already exist. The quarter's month table is created on first use, and
	 * the month is then recorded under it. Hashtable Add rejects a repeated key, but each month is
	 * visited only once.
	 */
	public void FillQuarter(hashtable htYears, int iQuart, DateTime dtAux){
		hashtable htQMonths = null, htQuarters = null;
		int year = 0, month = 0;
		htQMonths = new hashtable();
		year = dtAux.get_Year();
		htQuarters = (hashtable)htYears.get_Item(Int32.ToString(year));
		if (htQuarters.get_Item(string.Concat("Q", new Int32(iQuart))) == null){
			htQuarters.Add(string.Concat("Q", new Int32(iQuart)), htQMonths);
		}
		htQMonths = (hashtable)htQuarters.get_Item(string.Concat("Q", new Int32(iQuart)));
		month = dtAux.get_Month();
		htQMonths.Add(Int32.ToString(month), new Int32(iQuart));

	}

	public arrayList FillMonths(hashtable htQuarters, String sYear, int iQuarter, WPDateRangeFilterTO tnQuartNode, String sSelected)
	{
		arrayList alMonthsNodes = null;
		WPDateRangeFilterTO monthNode = null;
		int iMonth = 0;
		String sText = "", sIdText = "";
		alMonthsNodes = new arrayList();
		new system.Text.StringBuilder();
		// The range starts one month before the quarter (month 3 for quarter 2). Only months
		// present in this quarter's own table make nodes, so the extra value is skipped.
		for (iMonth = ((iQuarter - 1) * 3 ); iMonth <= iQuarter * 3; iMonth++)
		{
			if(htQuarters.get_Item(Int32.ToString(iMonth)) != null){
				// The month label comes from the current UI culture.
				sText = thread.get_CurrentThread().get_CurrentUICulture().get_DateTimeFormat().GetMonthName(iMonth);
				// For year Y, quarter 1 and month 2, the id text is Y_Q1_M2.
				sIdText = string.Format("{0}_Q{1}_M{2}", sYear, new Int32(iQuarter), new Int32(iMonth));
				monthNode = new WPDateRangeFilterTO(GetNextTreeIndex(), tnQuartNode.getId(),
					sText, sIdText, EWPDateRangeNodeType.Month, false);
				monthNode.setSelected(string.Equals(sSelected, monthNode.getNodeId()));

				alMonthsNodes.Add(monthNode);
			}
		}

		return alMonthsNodes;
	}

	public int GetNextTreeIndex()
	{
		// Pre-increments, so each node created on this page instance gets a distinct index, in
		// creation order.
		m_treeIndex++ ;
		return m_treeIndex;
	}

	/**
	 * Returns nodes in depth-first order: the root, then each year followed by its quarters and
	 * their months.
	 */
	public arrayList FillTreeView(String sSelected)
	{
		boolean rootSelected = false;
		arrayList alDateRangeNodes = null;
		int parentNode = 0 ;
		int i = 0;

		WPDateRangeFilterTO rootNode = null;
		WPDateRangeFilterTO yearNode = null;
		WPDateRangeFilterTO quartNode = null;
		String sYear = "", sText = "", sID = "";
		hashtable htQuarters = null;
		IEnumerator enx = null;
		IDisposable disposable = null;


		alDateRangeNodes = new arrayList();
		parentNode = -1;

		rootNode = new WPDateRangeFilterTO(GetNextTreeIndex(),
			parentNode, CResourceManager.get_RM().GetString("GA_FilterAll"),
			"", EWPDateRangeNodeType.All, false);
		// The All node is selected only for an empty, non-null selected value.
		if(sSelected != null)
			rootSelected = (string.get_Length(sSelected) == 0);
		else
			rootSelected = false;

		rootNode.setSelected(rootSelected);

		alDateRangeNodes.Add(rootNode);

		// The root just took the latest index, so this is the root's index, and it becomes the
		// parent of each year.
		parentNode = m_treeIndex;

		enx = m_YearsOrder.GetEnumerator();
		try
		{
			while (enx.MoveNext_IEnumerator())
			{
				sYear = (String)enx.get_Current_IEnumerator();
				yearNode = new WPDateRangeFilterTO(GetNextTreeIndex(),
					parentNode, string.Concat(CResourceManager.get_RM().GetString("GA_YEAR"), " ", sYear), sYear, EWPDateRangeNodeType.Year, false);
				yearNode.setSelected(string.Equals(sSelected, yearNode.getNodeId()));


				alDateRangeNodes.Add(yearNode);
				htQuarters = (hashtable)m_Years.get_Item(sYear);
				if(htQuarters == null)
					continue;
				for(i = 1; i <= 4; i++){
					if(htQuarters.get_Item(string.Concat("Q", new Int32(i))) != null){
						sText = string.Concat(CResourceManager.get_RM().GetString("GA_QUART"), " ", new Int32(i));
						sID = string.Format("{0}_{1}", sYear, string.Concat("Q", new Int32(i)));

						// Quarter nodes are only shown when the setting is "1"
						if(string.op_Inequality_Boolean(ConfigurationSettings.get_AppSettings().get_Item("GraphicAnalysis.DateRangeByQuart"), "1"))
						{
							yearNode.setSelected(string.Equals(sSelected, yearNode.getNodeId()));
							// Without quarter nodes, the month nodes take the year node as their
							// parent.
							alDateRangeNodes.AddRange(FillMonths((hashtable)htQuarters.get_Item(string.Concat("Q", new Int32(i))), sYear, i, yearNode, sSelected));
						}
						else
						{
							quartNode = new WPDateRangeFilterTO(GetNextTreeIndex(),
								yearNode.getId(), sText, sID, EWPDateRangeNodeType.Quart, false);
							quartNode.setSelected(string.Equals(sSelected, quartNode.getNodeId()));

							alDateRangeNodes.Add(quartNode);

							alDateRangeNodes.AddRange(FillMonths((hashtable)htQuarters.get_Item(string.Concat("Q", new Int32(i))), sYear, i, quartNode, sSelected));
						}
					}
				}

			}
		}
		finally
		{
			// Disposes the enumerator when it supports IDisposable, even if building the list
			// throws.
			disposable = enx instanceof IDisposable ? (IDisposable)enx : null;
			if (disposable != null)
				disposable.Dispose_IDisposable();
		}

		return alDateRangeNodes;
	}

	@Override
	public arrayList GetQueryData()
	{
		// Uses the value captured in Page_Load, so m_Years and m_YearsOrder must already be built.
		return FillTreeView(m_sSelectedValue);
	}

	@Override
	public WPFolderTreeNode CreateNode(IWPFolder oWPNode, String sFolderLocation)
	{

		String sFolderDisplayName ="" ;
		String sImage = "";
		WPDateRangeFilterTO node = null;
		CWPDateRangeFilterTreeNode oNode = null;
		EWPDateRangeNodeType nodeType = new EWPDateRangeNodeType();

		sFolderDisplayName = string.Format("{0}", oWPNode.getName_IWPFolder());
		sImage = "cube.gif";

		// The cast expects nodes of the type FillTreeView produces.
		node = (WPDateRangeFilterTO)oWPNode;
		nodeType = (EWPDateRangeNodeType)node.getNodeType().MemberwiseClone();

		// Picks the icon by the type's numeric value; any other value gives an empty image name,
		// so only the folder path is used.
		switch((int) nodeType.value__)
		{
			case 0: // All
				sImage = "all.gif";
				break;

			case 1: // Year
				sImage = "year.gif";
				break;

			case 2: // Quart
				sImage = "quart.gif";
				break;

			case 3: // Month
				sImage = "month.gif";
				break;

			default:
				sImage = "";
				break;
		}

		//	Create folder node
		oNode = new CWPDateRangeFilterTreeNode(sFolderDisplayName, GetWPHRef(oWPNode), string.Concat("../../img/WorkPortal/Tree/", sImage), sFolderLocation);
		oNode.setNodeId(node.getNodeId());
		//Return results
		return oNode;
	}

	@Override
	public String GetWPHRef(IWPFolder WPQuery)
	{
		// Every node gets this same link text.
		return "void(0);";
	}

	@Override
	public String GetNodeContextMenu()
	{
		return "";
	}

}
