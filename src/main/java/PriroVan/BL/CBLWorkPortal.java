package PriroVan.BL;

import PriroVan.Defs.EAddFolderStatus;
import PriroVan.Defs.IBLWorkPortal;
import PriroVan.WFES.Query.CQueryForm;
import PriroVan.WFES.Query.GraphicAnalysis.CGraphicAnalysisManager;
import PriroVan.Workportal.CWorkPortalQueryManager;
import PriroVan.Workportal.DA.CThemeManagerDA;
import PriroVan.Workportal.ValueObject.WPFolderTO;
import PriroVan.Workportal.ValueObject.WPQueryTO;

import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.DataView;
import system.Objectpeer;

/**
 * PriroVan.PriroVan.BL for Theme direction logic for queries
 */
public class CBLWorkPortal extends Objectpeer implements IBLWorkPortal {
	
	/**
	 * Assembly name constant used by the interop layer for this class.
	 */
	public static final String AN_iNET="prirovan.bl";
	/** 
	 Return the user field code
	*/
	@Override
	public String GetUserFieldCode_IBLWorkPortal(int idUserField) {
		return this.GetUserFieldCode(idUserField);
	}

	/** 
	 Return the current ThemeManager info
	*/
	@Override
	public DataSet GetCurrentTheme_IBLWorkPortal() {
		return this.GetCurrentTheme();
	}

	/** 
	 Return the current Settings info
	*/
	@Override
	public DataTable GetCurrentSettings_IBLWorkPortal() {
		return this.GetCurrentSettings();
	}
	/** 
	 Get the workportal data dictionary for all data
	*/
	@Override
	public arrayList GetWPDataDictionary_IBLWorkPortal() {
		return this.GetWPDataDictionary();
	}

	/** 
	  Gets the information of the data dictionary
	*/
	@Override
	public Object GetWPDataDictionary_IBLWorkPortal(int idDataDictionary) {
		return this.GetWPDataDictionary(idDataDictionary);
	}

	/** 
	 Returns a hashtable with the available values in the sent code 
	*/
	@Override
	public hashtable GetWPInternalData_IBLWorkPortal(String sInternal, int idApplication) {
		return this.GetWPInternalData(sInternal, idApplication);
	}

	/** 
	 Saves the information of the query
	*/
	@Override
	public void SaveWPQuery_IBLWorkPortal(Object oWPQuery) {
		this.SaveWPQuery(oWPQuery);
	}

	/** 
	 Saves the information of the folder
	*/
	@Override
	public void SaveWPFolder_IBLWorkPortal(Object oWPFolder) {
		this.SaveWPFolder(oWPFolder);
	}
	/** 
	 Gets the query by its id
	*/
	@Override
	public Object GetWPQuery_IBLWorkPortal(int idWPQuery) {
		return this.GetWPQuery(idWPQuery);
	}

	/** 
	 Uses an smart folder as a basis for the creation of a new query
	*/
	@Override
	public void UseAsNewQuery_IBLWorkPortal(Object oWPQuery) {
		this.UseAsNewQuery(oWPQuery);
	}

	/** 
	 Gets the information of the folder by its id
	*/
	@Override
	public Object GetWPFolderInfo_IBLWorkPortal(int idWPFolder) {
		return this.GetWPFolderInfo(idWPFolder);
	}
	
	/** 
	 Updates the query string information of a query
	*/
	@Override
	public Object UpdateQPQueryString_IBLWorkPortal(Object oWPQuery) {
		return this.UpdateQPQueryString(oWPQuery);
	}
	
	/** 
	 Gets all queries defined by the user or public
	*/
	@Override
	public arrayList GetWPQueries_IBLWorkPortal(int idUser) {
		return this.GetWPQueries(idUser);
	}

	/** 
	 Get all folders for the user
	*/
	@Override
	public arrayList GetWPFolders_IBLWorkPortal(int idUser) {
		return this.GetWPFolders(idUser);
	}
	/**
	Retrieves a collection with the info of the cases that belong 
	to a specific person folder
	*/
	@Override
	public arrayList GetWPFolderCases_IBLWorkPortal(int idWPFolder) {
		return this.GetWPFolderCases(idWPFolder);
	}
	/**
	Adds a case to a person folder
	*/
	@Override
	public EAddFolderStatus AddWPFolderCase_IBLWorkPortal(int idCustomFolder, int idCase) {
		return this.AddWPFolderCase(idCustomFolder, idCase);
	}
	
	@Override
	public boolean DeleteWPFolderCase_IBLWorkPortal(int idCustomFolder, int idCase) {
		return this.DeleteWPFolderCase(idCustomFolder, idCase);
	}
	
	/** 
	Deletes the wp custom folder
	*/
	@Override
	public boolean DeleteWPCustomFolder_IBLWorkPortal(int idCustomFolder) {
		return this.DeleteWPCustomFolder(idCustomFolder);
	}
	
	/** 
	Deletes the system smart folder
	*/
	@Override
	public boolean DeleteWPSmartFolder_IBLWorkPortal(int idSmartFolder, int idUser) {
		return this.DeleteWPSmartFolder(idSmartFolder, idUser);
	}
	
	/**
	*  A dataview with all existing query forms
	*/
	@Override
	public DataView GetAllQueryForms_IBLWorkPortal() {
		return this.GetAllQueryForms();
	}
	
	/**
	*  Returns a query form object (form properties) for a given form id
	*/
	@Override
	public Object GetQueryFormInstance_IBLWorkPortal(int idQueryForm, int idUser) {
		return this.GetQueryFormInstance(idQueryForm, idUser);
	}
	/**
	 * Find in DB the cubes according to the idGraphicQuery
	 * @param graphicAnalysisManager the graphic analysis manager to query
	 * @param storedQueryId ID of the query form thats execute the query
	 * @return cube list
	 */
	@Override
	public arrayList GetCubes_IBLWorkPortal(Object graphicAnalysisManager, int storedQueryId) {
		return this.GetCubes(graphicAnalysisManager, storedQueryId);
	}

	/** 
	 Dispose function
	*/
	public void Dispose_IDisposable() {
		this.Dispose();
	}

	/** 
	 Current instance Dispose
	*/
	public void Dispose() {
	}

	/** 
	 Return the user field code
	*/
	public String GetUserFieldCode(int idUserField) {
		CThemeManagerDA oThemeManagerDA = null;
			// Each call creates a new data-access or manager object; nothing is cached between
			// calls on this class.
			oThemeManagerDA = new CThemeManagerDA();
			return oThemeManagerDA.GetUserFieldCode(idUserField);
	}

	/** 
	 Return the current ThemeManager info
	*/
	public DataSet GetCurrentTheme() {
		CThemeManagerDA oThemeManagerDA = null;
			oThemeManagerDA = new CThemeManagerDA();
			return oThemeManagerDA.GetCurrentTheme();
	}

	/** 
	 Return the current Settings info
	*/
	public DataTable GetCurrentSettings() {
		CThemeManagerDA oThemeManagerDA = null;
			oThemeManagerDA = new CThemeManagerDA();
			return oThemeManagerDA.GetCurrentSettings();
	}
	
	/** 
	 Get the workportal data dictionary for all data
	*/
	public arrayList GetWPDataDictionary() {
		CWorkPortalQueryManager oManager = null;
			oManager = new CWorkPortalQueryManager();
			return oManager.GetWPDataDictionary();
	}

	/** 
	 Returns a hashtable with the available values in the sent code 
	*/
	public hashtable GetWPInternalData(String sInternal, int idApplication) {
		CWorkPortalQueryManager oManager = null;
			oManager = new CWorkPortalQueryManager();
			return oManager.GetInternalData(sInternal,idApplication);
	}

	/** 
	 Saves the information of the query
	*/
	public void SaveWPQuery(Object oWPQuery) {
		CWorkPortalQueryManager oManager = null;
			oManager = new CWorkPortalQueryManager();
			oManager.SaveWPQuery((WPQueryTO) oWPQuery);
	}

	/** 
	 Saves the information of the folder
	*/
	public void SaveWPFolder(Object oWPFolder) {
		CWorkPortalQueryManager oManager = null;
			oManager = new CWorkPortalQueryManager();
			oManager.SaveWPFolder((WPFolderTO) oWPFolder);
	}

	/** 
	 Uses an smart folder (a filtered execution) as a basis for the creation of a new query (public)
	*/
	public void UseAsNewQuery(Object oWPQuery) {
		CWorkPortalQueryManager oManager = null;
			oManager = new CWorkPortalQueryManager();
			oManager.UseAsNewQuery((WPQueryTO) oWPQuery);
	}

	/** 
	 Gets the query by its id
	*/
	public Object GetWPQuery(int idWPQuery) {
		CWorkPortalQueryManager oManager = null;
			oManager = new CWorkPortalQueryManager();
			return oManager.GetWPQuery(idWPQuery);
	}

	/** 
	 Gets the information of the folder by its id
	*/
	public Object GetWPFolderInfo(int idWPFolder) {
		CWorkPortalQueryManager oManager = null;
			oManager = new CWorkPortalQueryManager();
			return oManager.GetWPFolderInfo(idWPFolder);
	}

	/** 
	 Get all queries defined by the user or public
	*/
	public arrayList GetWPQueries(int idUser) {
		CWorkPortalQueryManager oManager = null;
			oManager = new CWorkPortalQueryManager();
			return oManager.GetWPQueries(idUser);
	}

	/** 
	 Get all folders for the user
	*/
	public arrayList GetWPFolders(int idUser) {
		CWorkPortalQueryManager oManager = null;
			oManager = new CWorkPortalQueryManager();
			return oManager.GetWPFolders(idUser);
	}

	/**
	Retrieves a collection with the info of the cases that belong 
	to a specific person folder
	*/
	public arrayList GetWPFolderCases(int idCustomFolder) {
		CWorkPortalQueryManager oManager = null;
			oManager = new CWorkPortalQueryManager();
			return oManager.GetWPFolderCases(idCustomFolder);
	}
	/** 
	  Gets the information of the data dictionary
	*/
	public Object GetWPDataDictionary(int idDataDictionary) {
		CWorkPortalQueryManager oManager = null;
			oManager = new CWorkPortalQueryManager();
			return oManager.GetWPDataDictionary(idDataDictionary);
	}

	/**
	Adds a case to a person folder
	*/
	public EAddFolderStatus AddWPFolderCase(int idCustomFolder, int idCase) {
		CWorkPortalQueryManager oManager = null;
		EAddFolderStatus result = new EAddFolderStatus();
			oManager = new CWorkPortalQueryManager();
			// Returns a memberwise copy of the manager's status value so callers cannot change the
			// manager's instance.
			result = ((EAddFolderStatus) oManager.AddWPFolderCase(idCustomFolder,idCase).MemberwiseClone());
		return result;
	}
	/**
	Deletes a case from a person folder
	*/
	public boolean DeleteWPFolderCase(int idCustomFolder, int idCase) {
		CWorkPortalQueryManager oManager = null;
			oManager = new CWorkPortalQueryManager();
			return oManager.DeleteWPFolderCase(idCustomFolder,idCase);
	}
	/** 
	Deletes the wp custom folder
	*/
	public boolean DeleteWPCustomFolder(int idCustomFolder) {
		CWorkPortalQueryManager oManager = null;
			oManager = new CWorkPortalQueryManager();
			return oManager.DeleteWPCustomFolder(idCustomFolder);
	}
	/** 
	Deletes the wp smart folder
	*/
	public boolean DeleteWPSmartFolder(int idSmartFolder, int idUser) {
		CWorkPortalQueryManager oManager = null;
		WPQueryTO query = null;
		boolean result = false;
			oManager = new CWorkPortalQueryManager();
			// The query returned must not be null; there is no check before isSystemFolder is
			// called.
			query = oManager.GetWPQuery(idSmartFolder);
			if (query.isSystemFolder()) {
				oManager.UseAsNewQuery(query);
				query.setIdUser(idUser);
				query.getBusinessData().Clear();
				query.getProcessData().Clear();
				query.setIdSystemQuery(idSmartFolder);
				this.SaveWPQuery(query);
				// After SaveWPQuery the query carries its new id, and the copy's id, not the
				// original system folder id, is the one marked deleted.
				idSmartFolder = query.getId();
				result = oManager.MarkWPSmartFolderAsDeleted(idSmartFolder);
			}
			else {
				// A user query that still points at a system query (idSystemQuery not -1) is only
				// marked deleted, keeping the link that hides the system folder; a fully
				// user-owned query (-1) is deleted outright.
				if (query.getIdSystemQuery() != -1) {
					result = oManager.MarkWPSmartFolderAsDeleted(idSmartFolder);
				}
				else {
					result = oManager.DeleteWPSmartFolder(idSmartFolder);
				}
			}
		return result;
	}
	/** 
	 Updates the query string information of a query
	*/
	public Object UpdateQPQueryString(Object oWPQuery) {
		CWorkPortalQueryManager oManager = null;
			oManager = new CWorkPortalQueryManager();
			// The query is updated in place through the manager and the same object is handed
			// back, so callers receive their own argument, not a new instance.
			oManager.UpdateQPQueryString((WPQueryTO) oWPQuery);
			return oWPQuery;
	}
	
	/**
	 *  A dataview with all available query forms
	 */
	public DataView GetAllQueryForms() {
		return CQueryForm.GetAllQueryForms();
	}
	
	/**
	*  Returns a query form object (form properties) for a given definition id and user id
	*/
	public Object GetQueryFormInstance(int idQueryForm, int idUser) {
			// Builds a new form object for every call, loading it for the given form and user.
			return new CQueryForm(idQueryForm, idUser);
	}
	
	/**
	 * Find in DB the cubes according to the idGraphicQuery
	 * @param graphicAnalysisManager the graphic analysis manager to query
	 * @param storedQueryId ID of the query form thats execute the query
	 * @return cube list
	 */
	public arrayList GetCubes(Object graphicAnalysisManager, int storedQueryId) {
			// The argument must be a CGraphicAnalysisManager, otherwise the cast throws.
			return ((CGraphicAnalysisManager) graphicAnalysisManager).GetCubes(storedQueryId);
	}
}
