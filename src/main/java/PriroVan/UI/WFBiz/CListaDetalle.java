package PriroVan.UI.WFBiz;

import PriroVan.Render.CaseList.CaseList;
import PriroVan.Render.CaseList.ICaseList;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import Vision.Settings.CSettingsFactory;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

/**
 * Inbox page: draws the case list and keeps how many cases it rendered.
 */
public class CListaDetalle extends CSite
{

	public boolean m_bCheckBoxItem = false;
	/**
	 * Both flags go to the case list unchanged; they default to false.
	 */
	public boolean m_bCheckBoxWorkItem = false;

	// -------------------------------------------------------
	// Public properties
	// -------------------------------------------------------
	public int casesCounter = 0;
	
	// Should events be showns as tasks?
	protected boolean m_bGetEventsAsTasks;

	
	// -------------------------------------------------------
	// Loggers declaration
	// -------------------------------------------------------
	private static final Logger log = LoggerFactory.getLogger(CListaDetalle.class.getName());
	//-------------------------------------------------------------
	/**
	 * Constructor by default. Change the value of the property 'GetEventsAsTasks'
	 */

	public CListaDetalle()
	{
		String sSetting;
		
		// Only the exact value "1" turns on showing events as tasks; a missing setting or any
		// other value, including "true", leaves it off.
		sSetting = CSettingsFactory.getSettings().get_Item_CAppSettings("ShowEventsAsTasks");
		m_bGetEventsAsTasks = false;
		if( sSetting != null )
		{
			if( sSetting.equals("1") )
			{
				m_bGetEventsAsTasks = true;
			}
		}
		
		//********************************************************************************
		// Page Events
		//********************************************************************************
		// Handles Load	
	    this.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(this, "Page_Load", new Class[]{Object.class, EventArgs.class})));
	}

	/**
	 * Handler invoked when the page is loaded
	 * 
	 * 
	 * @param sender Object sender
	 * @param e EventArgs e
	 * 
	 * @return System.Void
	 */
	public void Page_Load(Object sender, EventArgs e) 
	{
		return;
	}

	/**
	 * Get the case list used to draw the inbox
	 * @return ICaseList 
	 */
    protected ICaseList GetCaseListInstance()
    {
        log.logParameters("GetCaseListInstance");

        // Protected, so a subclass can return another ICaseList that DrawGrid will render.
        ICaseList lsit = new CaseList(this);

        log.logReturnValue("GetCaseListInstance", lsit);

        return lsit;
    }

	/**
	 * Method to obtain the multiple items of the inbox  
	 * 
	 * @return System.Void
	 */
	public void DrawGrid()
	{
		log.logParameters("DrawGrid");
		
		ICaseList list = this.GetCaseListInstance();
		
		// Render the list and get the resulting cases counter
		casesCounter = list.drawGrid(m_bCheckBoxItem, m_bCheckBoxWorkItem, m_bGetEventsAsTasks);
	}

	/**
	 * Method that indicates the Unload event of the form
	 * 
	 * @param e EventArgs
	 * 
	 * @return System.Void
	 */
	@Override
	public void OnUnload(EventArgs e)
	{
		super.OnUnload(e);
	}
}
