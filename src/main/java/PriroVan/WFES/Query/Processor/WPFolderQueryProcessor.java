package PriroVan.WFES.Query.Processor;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.Workportal.CWorkPortalQueryManager;

import prirovan.utils.SysInfo;

import system.Collections.IEnumerator;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.arrayList;
import system.Convert;
import system.IDisposable;
import system.Int32;

/** 
 This processor treats queries on WP folders.
 It finds the list of cases stored under the folder and then execute a query
 using the same filters and paramenters.
 Because the folder can contain new cases or can lose cases, it is important to always update the list of cases in the folder on each query.
*/
public class WPFolderQueryProcessor extends CasesQueryProcessor
{
    private static final Logger log = LoggerFactory.getLogger(WPFolderQueryProcessor.class);
	/** 
	 Begins a new instance of a <see cref="WPFolderQueryProcessor"/>.
	*/
	public WPFolderQueryProcessor()
	{
		// The folder's case list can change between queries, so cached results are bypassed and
		// every query reloads the current cases.
		m_bIgnoreCache = true;
	}

	/**
	 * Returns the case ids currently stored in the given folder; the caller reads the count right
	 * away, so a non-null list is expected.
	 */
	private arrayList getWPFolderCases(int idCustomFolder)
	{
        log.logParameters("getWPFolderCases", idCustomFolder);
		CWorkPortalQueryManager WPQueryManager = new CWorkPortalQueryManager();
	
		//Get current folder cases
		arrayList al = WPQueryManager.GetWPFolderCases(idCustomFolder);
        
        log.logReturnValue("arrayList", al);
        
		return al;
	}

	@Override
	public void configWorkItemQuery(PriroVan.WFES.Query.CBaseQuery baseQuery, NameValueCollection KeyValuesList)
	{
        log.logParameters("configWorkItemQuery", baseQuery, KeyValuesList);
		IEnumerator caseEnumerator = null;
		PriroVan.WFES.Query.CWorkItemQuery WIQuery = null;
		int idCase = 0;
		// A missing h_WPFolder parameter gives -1, which is still passed on to the folder lookup.
		int idCustomFolder = (KeyValuesList.get_Item("h_WPFolder") != null) ? Convert.ToInt32(KeyValuesList.get_Item("h_WPFolder")) : -1;

		// Get current folder cases
		WIQuery = (PriroVan.WFES.Query.CWorkItemQuery)baseQuery;
		// The folder is read afresh on every call, never kept from an earlier query.
		arrayList listCurrentCases = this.getWPFolderCases(idCustomFolder);

		// The id filter must never be left empty, since that would drop the folder restriction;
		// each branch below adds at least one id.
		if (listCurrentCases.get_Count() > 0)
		{
			caseEnumerator = listCurrentCases.GetEnumerator();

			try
			{
				while (caseEnumerator.MoveNext_IEnumerator())
				{
					// Each element is unboxed as a System.Int32 before being added, so the folder
					// list is expected to hold integers only.
					idCase = ((Int32) SysInfo.unbox("System.Int32", caseEnumerator.get_Current_IEnumerator())).value;
					WIQuery.get_idCase().Add(new Int32(idCase));
				}
			}
			finally
			{
				// The enumerator is disposed only when it implements IDisposable, even if unboxing
				// throws partway through.
				IDisposable disposable = caseEnumerator instanceof IDisposable ? (IDisposable) caseEnumerator : null;
				if (disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
			}

		}
		else
		{
			// Empty folder: filter on a case id that cannot exist
			WIQuery.get_idCase().Add(new Int32(-1));
		}

		// Apply the base query configuration
		super.configWorkItemQuery(WIQuery, KeyValuesList);
	}
}
