package PriroVan.WFES;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.EMetadataType;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.bpm.render.localization.ResourceManager;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;

import system.BOolean;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.string;

/// <summary>
/// Proveides functions for manage and account the applications/categories
/// </summary>
public class CApplicationUtils extends Objectpeer
{
	public static final String AN_iNET = "prirovan.wfes";

	public static IDataProvider get_oDB()
	{
		return CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
	}

	/// <summary>
	/// Assign the levels for the applications
	/// </summary>
	public static void AssignLevels(DataTable dtCategory)
	{
		// alParents holds the category ids found at the previous level; alChildren collects the
		// ids found at the current level.
		arrayList alParents = null;
		arrayList alChildren = null;
		int curLevel = 0;
		boolean moreLevels = false;
		boolean isWF = false;
		DataRow drCat = null;
		Object curParent = null;
		Object child = null;
		IEnumerator catEnumerator = null;
		IEnumerator childEnumerator = null;
		IDisposable catDisposable = null;
		IDisposable childDisposable = null;

		alParents = new arrayList();
		alChildren = new arrayList();

		curLevel = 1;
		moreLevels = true;

		// This makes a breadth-first pass per level: each round rescans every row and marks the
		// rows whose parent was found in the round before. For example, a root category gets level
		// 1, its subcategory level 2, and a workflow class under that subcategory level 3.
		while (moreLevels)
		{
			// Find all the records with the current level.
			catEnumerator = dtCategory.get_Rows().GetEnumerator();
		    try
		    {
	          while(catEnumerator.MoveNext_IEnumerator())
			        {
						drCat = (DataRow)catEnumerator.get_Current_IEnumerator();
						isWF = system.Convert.ToInt32(drCat.get_Item("iswfClass")) == 1;
						curParent = drCat.get_Item("idParentCategory");
						// Level-1 rows are the ones with no parent; deeper rows match when their
						// parent id was collected in the previous round.
						if (Objectpeer.op_Equals(curParent, DBNull.Value) && curLevel == 1 || !Objectpeer.op_Equals(curParent, DBNull.Value) && alParents.Contains(new Int32(system.Convert.ToInt32(curParent))))
						{
							// If is level 1 then the parent must be system.DBNull null
							drCat.set_Item("level", new Int32(curLevel));
							// Workflow classes are leaves, so their ids never become parents for
							// the next round.
							if (isWF)
							{
								continue;
							}
							/*
							 * If is a category then we save the idCategory for next round of parents
							 */
							alChildren.Add(drCat.get_Item("idCategory"));

						}
					}
			 }
		   finally
		    {
		      catDisposable = (catEnumerator instanceof IDisposable) ? ((IDisposable)catEnumerator) : (null);
		      if (catDisposable != null)
			        catDisposable.Dispose_IDisposable();
	       }

			// Chequear si hay mas iteraciones
			if (alChildren.get_Count() == 0)
			{
				moreLevels = false;
			}
			// tomar acumulado los hijos como nuevo padres y reinicializar las listas
			alParents.Clear();
			childEnumerator = alChildren.GetEnumerator();
		    try
		    {
	          while(childEnumerator.MoveNext_IEnumerator())
			        {
						child = childEnumerator.get_Current_IEnumerator();
						alParents.Add(child);
					}
			}
		    finally
		    {
		      childDisposable = (childEnumerator instanceof IDisposable) ? ((IDisposable)childEnumerator) : (null);
		      if (childDisposable != null)
			        childDisposable.Dispose_IDisposable();
		    }

			alChildren.Clear();
			curLevel++;
		}
	}

	/// <summary>
	///Remove the non WF categories
	/// </summary>
	public static void RemoveCategories(DataSet dsCategory)
	{
		DataTable dtCategory = null;
		int i = 0;
		DataRow drCat = null;
		dtCategory = dsCategory.get_Tables().get_Item("CATEGORY");

		for (i = 0; i < dtCategory.get_Rows().get_Count(); i++)
		{
			//Remove all the categories that don't have a WF class
			drCat = dtCategory.get_Rows().get_Item(i);
			// Only workflow-class rows are kept.
			if (system.Convert.ToInt32(drCat.get_Item("iswfClass")) == 0)
			{
				dtCategory.get_Rows().Remove(drCat);
				// Removing a row shifts the later rows down one place, so the index steps back to
				// avoid skipping the row that moved into this position.
				i--;
			}
		}
	}

	/// <summary>
	/// Return all the application and categories from table Application and Category
	/// </summary>
	public static DataSet GetCategory(int idApplication, boolean bGetCategories)
	{
		return GetCategory(idApplication, bGetCategories, true);
	}

	/// <summary>
	/// Return all the application and categories from table Application and Category
	/// </summary>
	public static DataSet GetCategory(int idApplication, boolean bGetCategories, boolean bGetInactives)
	{
		String whereAppCat = null;
		String sqlCatPart = null;
		String whereAppWf = null, sSQLCat = "", sSQLApp = "";
		DataSet dsCategory = null;
		// Results are cached per combination of application id and both flags; the same key is
		// used when storing at the end of this method.
		dsCategory = (DataSet)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("UCAT", string.Concat(Int32.ToString(idApplication), BOolean.ToString(bGetCategories), BOolean.ToString(bGetInactives)));
		if (dsCategory == null)
		{
			sSQLCat = "";
			//Consult the category
			if (idApplication <= 0)
			{
				whereAppCat = "";
			}
			else
			{
				whereAppCat = string.Concat("WHERE CATEGORY.idApplication = ", system.Int32.ToString(idApplication));
			}
			// Categories and workflow classes are combined into one table with matching columns.
			// iswfClass tells them apart, and "level" is given a placeholder that AssignLevels
			// overwrites.
			sqlCatPart = string.Concat("SELECT CATEGORY.idCategory, CATEGORY.catName, CATEGORY.catDisplayName, CATEGORY.catDescription, CATEGORY.catHelpText, CATEGORY.catDisplayOrder, CATEGORY.idParentCategory, CATEGORY.idApplication, 0 AS iswfClass, 1 AS idwfAccessType, 1 AS display, 1 AS \"level\" FROM CATEGORY ", whereAppCat, " UNION ALL ");
			sSQLCat = sqlCatPart;

			// Consult the WF Class
			if (idApplication <= 0)
			{
				whereAppWf = "";
			}
			else
			{
				whereAppWf = string.Concat("WHERE CATEGORY.idApplication = ", system.Int32.ToString(idApplication));
			}
			sSQLCat = string.Concat(sSQLCat, "SELECT WFCLASS.idWfClass, WFCLASS.wfClsName, WFCLASS.wfClsDisplayName, WFCLASS.wfClsDescription, WFCLASS.wfClsHelpText, WFCLASS.wfClsDisplayOrder, WFCLASS.idCategory, CATEGORY.idApplication, 1 AS iswfClass, WFCLASS.idwfAccessType, WFCLASS.display, 1 AS \"level\"  FROM WFCLASS INNER JOIN CATEGORY ON WFCLASS.idCategory = CATEGORY.idCategory INNER JOIN WORKFLOW ON WFCLASS.idWfClass = WORKFLOW.idWfClass ", whereAppWf);
			// The connector depends on whether the workflow-class part already has a WHERE clause,
			// which is only the case when idApplication is above zero.
			if (!bGetInactives)
			{
				if (idApplication > 0)
				{
					sSQLCat = string.Concat(sSQLCat, " AND ");
				}
				else
				{
					sSQLCat = string.Concat(sSQLCat, " WHERE ");
				}
				sSQLCat = string.Concat(sSQLCat, " WORKFLOW.wfActive = 1 AND WFCLASS.display = 1 ");
			}
			sSQLCat = string.Concat(sSQLCat, " Order By catDisplayOrder, catDisplayName ");

			// Add the query for category and wfclass
			dsCategory = get_oDB().RunQuery_IDataProvider(sSQLCat, "CATEGORY");
			// Assign levels to the categories
			AssignLevels(dsCategory.get_Tables().get_Item("CATEGORY"));
			if (!bGetCategories)
			{
				// Remove all the non WF classes
				RemoveCategories(dsCategory);
			}
			sSQLApp = "SELECT * FROM APPLICATION ORDER BY appDisplayName";
			// The APPLICATION table is added to the same dataset only for -1, not for other ids of
			// zero or less.
			if (idApplication == -1)
			{
				Run.run((Object)get_oDB().RunQuery_IDataProvider(sSQLApp, "APPLICATION", false, dsCategory));
			}
			CCacheManager.get_GlobalCache().Add("UCAT", string.Concat(Int32.ToString(idApplication), BOolean.ToString(bGetCategories), BOolean.ToString(bGetInactives)), dsCategory);
		}
		return dsCategory;
	}

	/// <summary>
	/// Return all the application and wf class from table Application and Category
	/// </summary>
	public static DataSet GetWFClass(int idApplication)
	{
		return get_oDB().RunQuery_IDataProvider(string.Concat("select WFCLASS.idWfClass, WFCLASS.wfClsDisplayName from CATEGORY \tinner join WFCLASS on CATEGORY.idCategory = WFCLASS.idCategory \tinner join APPLICATION on CATEGORY.idApplication = APPLICATION.idApplication where APPLICATION.idApplication = ",((Object) new Int32(idApplication)), " order by WFCLASS.wfClsDisplayName"), "WFCLASS");
	}

	/// <summary>
	/// Return the max level of the categories of the application
	/// </summary>
	public static int GetMaxApplicationLevel(int idApplication)
	{
		DataSet dsCategory = null;
		DataTable dtCategory = null;
		DataRow[] drsCat = null;
		dsCategory = GetCategory(idApplication, true);
		dtCategory = dsCategory.get_Tables().get_Item("CATEGORY");
		if (dtCategory.get_Rows().get_Count() == 0)
		{
			return 0;
		}
		// Sorting by level descending puts the deepest row first. That row may be a workflow
		// class, so the result counts workflow classes as a level.
		drsCat = dtCategory.Select("", "level DESC");
		return system.Convert.ToInt32(drsCat[0].get_Item("level"));
	}

	/// <summary>
	/// Return the application count
	/// </summary>
	public static int GetApplicationCount()
	{
		return system.Convert.ToInt32(get_oDB().RunQueryScalar_IDataProvider("Select Count(idApplication) from APPLICATION"));
	}

	/// <summary>
	/// Return the application info
	/// </summary>
	public static DataTable GetApplicationData(int idApplication)
	{
		String whereApp = null;
		Object appTableOrNull = null;
		String appQry = "";
		DataSet appDataSet = null;
		appQry = "Select * from APPLICATION";
		// Identify if there is a filter by application
		if (idApplication <= 0)
		{
			whereApp = "";
		}
		else
		{
			whereApp = string.Concat(" where idApplication = ", new Int32(idApplication));
		}
		appQry = string.Concat(appQry, whereApp);
		appDataSet = get_oDB().RunQuery_IDataProvider(appQry, "APPLICATION");
		// Returns null rather than an empty table when no application matches.
		if (appDataSet.get_Tables().get_Item(0).get_Rows().get_Count() <= 0)
		{
			appTableOrNull = null;
		}
		else
		{
			appTableOrNull = appDataSet.get_Tables().get_Item(0);
		}
		return (DataTable)appTableOrNull;
	}

    /// <summary>
    /// Return the application entity
    /// </summary>
    public static CEntity GetApplicationEntity(int idApplication)
    {
        String whereApp = null;
        Object appTableOrNull = null;
        CEntity appEntity = null, result = null;
        String appQry = "", appName = "";
        DataSet appDataSet = null;
        DataTable dtAppInfo = null;

        appEntity = null;

        appQry = "Select * from APPLICATION";
        // Identify if there is a filter by application
        if (idApplication <= 0)
        {
            whereApp = "";
        }
        else
        {
            whereApp = string.Concat(" where idApplication = ", new Int32(idApplication));
        }
        appQry = string.Concat(appQry, whereApp);
        appDataSet = get_oDB().RunQuery_IDataProvider(appQry, "APPLICATION");
        if (appDataSet.get_Tables().get_Item(0).get_Rows().get_Count() <= 0)
        {
            appTableOrNull = null;
        }
        else
        {
            appTableOrNull = appDataSet.get_Tables().get_Item(0);
        }
        dtAppInfo = (DataTable)appTableOrNull;
        if (dtAppInfo != null)
        {
            // Without a filter, the first row of the unordered result is used.
            appName = Objectpeer.ToString(dtAppInfo.get_Rows().get_Item(0).get_Item("appname"));
            // TODO: check and optimize
            appEntity = CEntityManager.GetEntity(appName);
        }
        result = appEntity;
        return result;
    }

    /// <summary>
    /// Get the max level in applications
    /// </summary>
    public static int GetMaxLevelInAppFromCategory(int idCategory)
    {
        DataSet dsCategory = null;
        DataRow[] drsCat = null;
        int idApplication = 0, result = 0;
        dsCategory = GetCategory(-1, true);
        // This throws an index error if no category has the given id, because element [0] is read
        // with no check.
        drsCat = dsCategory.get_Tables().get_Item("CATEGORY").Select(string.Concat("idcategory = ", new Int32(idCategory), " And iswfClass = 0"));
        idApplication = system.Convert.ToInt32(drsCat[0].get_Item("idApplication"));
        result = GetMaxApplicationLevel(idApplication);
        return result;
    }

    /// <summary>
    /// Gets the level of a category passed as parameter
    /// </summary>
    /// <remarks>
    /// Important before starting to call this in a loop check performance!
    /// </remarks>
    public static int GetLevelFromCategory(int idCategory)
    {
        DataSet dsCategory = null;
        DataRow[] drsCat = null;
        // This reads from the cached list of all applications, so repeated calls do not reach the
        // database once the cache is filled.
        dsCategory = GetCategory(-1, true);
        drsCat = dsCategory.get_Tables().get_Item("CATEGORY").Select(string.Concat("idcategory = ", new Int32(idCategory), " And iswfClass = 0"));
        return system.Convert.ToInt32(drsCat[0].get_Item("level"));
    }

    /// <summary> 
    /// Return all the  Application and Category
    /// </summary> 
    public static DataSet GetApplication(int idOrg)
    {
        DataSet dsApplicationData = null;
        String sSQL = "";

        // The cache key includes idOrg, so each idOrg has its own cached result.
        dsApplicationData = (DataSet)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("APPD", string.Concat("APPD", Int32.ToString(idOrg)));
        // Creates a new dataset if no data is available in the cache 
        if (dsApplicationData == null)
        {
            dsApplicationData = new DataSet();
            sSQL = "SELECT * FROM APPLICATION";
            if (idOrg > 0)
            {
                sSQL = string.Concat(sSQL, " WHERE idOrg = ", system.Int32.ToString(idOrg));
            }
            sSQL = string.Concat(sSQL, " ORDER BY APPLICATION.appDisplayName ");

            dsApplicationData = get_oDB().RunQuery_IDataProvider(sSQL, "Application");

            //Adds to the dataset the "magic mapping" between application and main processes
            sSQL = "SELECT APPLICATION.idApplication,WORKFLOW.idWfClass FROM WFCLASS INNER JOIN CATEGORY ON WFCLASS.idCategory = CATEGORY.idCategory INNER JOIN APPLICATION ON APPLICATION.idApplication = CATEGORY.idApplication INNER JOIN WORKFLOW ON WFCLASS.idWfClass = WORKFLOW.idWfClass WHERE idWfAccessType = 1 AND wfActive = 1 AND WFCLASS.display = 1 ";
            if (idOrg > 0)
            {
                sSQL = string.Concat(sSQL, "AND idOrg = ", system.Int32.ToString(idOrg));
            }
            Run.run((Object)get_oDB().RunQuery_IDataProvider(sSQL, "ApplicationMainProcess", false, dsApplicationData));
            CCacheManager.get_GlobalCache().Add("APPD", string.Concat("APPD", Int32.ToString(idOrg)), (Object)dsApplicationData);
        }
        return dsApplicationData;
    }

    /// <summary>
    /// Gets the Path for the element
    /// </summary>
    public static String GetElementPath(int idElement, boolean isWfClass)
    {
        int wfClassFlag = 0, wfClassInt = 0;
        String elementKey = "", sPath = "", sSearchElement = "", appName = "", sResult = "";
        DataTable dtCategory = null;
        DataRow drElement = null, drApplication = null, drCurParent = null;
        int idApplication = 0, idCategory = 0, i = 0;
        arrayList alInvPath = null;
        Object idParent = null;
        Object[] searchParts = null;

        // The key includes the workflow flag because a category and a workflow class can share the
        // same numeric id.
        elementKey = string.Concat(BOolean.ToString(isWfClass), "_", Int32.ToString(idElement));

        // Verify whether or not there is a cache with the path
        sPath = (String)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("ELEMENT_PATH", elementKey);
        if (sPath == null)
        {
            dtCategory = GetCategory(-1, true, true).get_Tables().get_Item("CATEGORY");

            searchParts = new Object[4];
            searchParts[0] = "idCategory = ";
            searchParts[1] = Int32.ToString(idElement);
            searchParts[2] = " And isWfClass = ";
            if (!isWfClass)
            {
                wfClassFlag = 0;
            }
            else
            {
                wfClassFlag = 1;
            }
            wfClassInt = wfClassFlag;
            searchParts[3] = new Int32(wfClassInt);
            sSearchElement = string.Concat(searchParts);
            // The element must exist in the full category list, or indexing [0] fails.
            drElement = dtCategory.Select(sSearchElement)[0];
            idApplication = system.Convert.ToInt32(drElement.get_Item("idApplication"));
            // Identify the application name for first part of the path
            drApplication = GetApplicationData(idApplication).get_Rows().get_Item(0);
            appName = Objectpeer.ToString(drApplication.get_Item("appDisplayName"));

            // Get public names using translations
            ResourceManager resourceManager = new ResourceManager();
            // The display name is replaced by its translated metadata resource when one exists,
            // with the database value as the fallback.
            appName = resourceManager.getMetadataResourceValue(EMetadataType.APPLICATION, "appDisplayName", idApplication, appName);

            sPath = string.Concat(appName, "/");
            alInvPath = new arrayList();

            // Find the path for the parents if current element is a category
            while (drElement != null)
            {
                idParent = drElement.get_Item("idParentCategory");
                if (!Objectpeer.op_Equals(idParent, DBNull.Value))
                {
                    sSearchElement = string.Concat("idCategory = ", Objectpeer.ToString(idParent), " And isWfClass = 0");
                    drCurParent = dtCategory.Select(sSearchElement)[0];
                    idCategory = system.Convert.ToInt32(drCurParent.get_Item("idCategory"));
                    String catDisplayName = Objectpeer.ToString(drCurParent.get_Item("catDisplayName"));

                    catDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.CATEGORY, "catDisplayName", idCategory, catDisplayName);
                    alInvPath.Add(catDisplayName);

                    drElement = drCurParent;
                }
                else
                {
                    drElement = null;
                }
            }
            // The names are appended in reverse to give a root-first path, for example
            // "App/Root/Sub/". The element's own name is not included, and the path always ends
            // with "/".
            for (i = alInvPath.get_Count() - 1; i >= 0; i--)
            {
                sPath = string.Concat(sPath, Objectpeer.ToString(alInvPath.get_Item(i)), "/");
            }
            // Save the path in the cache
            CCacheManager.get_GlobalCache().Add("ELEMENT_PATH", elementKey, (Object)sPath);
        }

        sResult = sPath;

        return sResult;
    }
}
