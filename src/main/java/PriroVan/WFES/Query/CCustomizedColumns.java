package PriroVan.WFES.Query;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CWorkPortal;
import PriroVan.WFES.CApplicationUtils;
import PriroVan.WFES.Query.DA.CCustomizedColumnsDA;

import java.util.Locale;

import system.Convert;
import system.Data.DataSet;
import system.Int32;
import system.Objectpeer;
import system.string;

public class CCustomizedColumns extends Objectpeer
{
    public final static String AN_iNET = "prirovan.wfes.query";

    public CCustomizedColumnsDA m_oCustomizedColumnsDA = new CCustomizedColumnsDA();

        /**
         * Picks the most specific column configuration: subprocess, single process, last process
         * of a single ancestor path, single application, and finally the Prirovan level. The default
         * result is used when nothing is found.
         */
        public void ConfigureColumns(CWorkItemQuery oWIQuery, Locale locale)
	{
		CCustomizedResult oCustomizedResult = null;
		String[] WfClassPath = null;
		char[] dotSeparator = null;
		//'*************************************************************
		//'Description : Configures the work item query columns from the customized result
		//'Parameters: - oWIQuery - Work Item Query object
		//'- locale - Locale used for the columns
		//'*************************************************************

		boolean bIsWfClassUndefined = false;
		// With exactly one application and one process, checks that the process belongs to that
		// application. If it does not, the default columns are used.
		if (!oWIQuery.get_IsSubProcess() && oWIQuery.get_idApplication().get_Count() == 1 && oWIQuery.get_idWFClass().get_Count() == 1)
		{
			int idApp = Convert.ToInt32(oWIQuery.get_idApplication().get_Values().get_Item(0));
			int idWfClass = Convert.ToInt32(oWIQuery.get_idWFClass().get_Values().get_Item(0));

			//'The process is not defined in the application
			if (CApplicationUtils.GetWFClass(idApp).get_Tables().get_Item(0).Select("idwfclass =" + idWfClass).length == 0)
			{
				bIsWfClassUndefined = true;
			}

		}
		if (!bIsWfClassUndefined)
		{
			oCustomizedResult = null;
			if (oWIQuery.get_IsSubProcess())
			{
				// Only the first process id is used for a subprocess, whatever the count.
				oCustomizedResult = this.GetSubProcessCustomizedResult(Convert.ToInt32(oWIQuery.get_idWFClass().get_Values().get_Item(0)));
			}
			else if (oWIQuery.get_idWFClass().get_Count() == 1)
			{
				oCustomizedResult = this.GetProcessCustomizedResult(Convert.ToInt32(oWIQuery.get_idWFClass().get_Values().get_Item(0)));
			}
			else if (oWIQuery.get_AncestorPath().get_Count() == 1)
			{
				//'Use the last process of the ancestor path
				dotSeparator = new char[1];
				dotSeparator[0] = '.';
				WfClassPath = string.Split(Objectpeer.ToString(oWIQuery.get_AncestorPath().get_Values().get_Item(0)), dotSeparator);
				// An ancestor path ending in "." has an empty last part. Then no lookup is made,
				// and the default result is used.
				if (string.op_Inequality_Boolean(WfClassPath[WfClassPath.length - 1], ""))
				{
					oCustomizedResult = this.GetProcessCustomizedResult(Convert.ToInt32(WfClassPath[WfClassPath.length - 1]));
				}
			}
			else if (oWIQuery.get_idApplication().get_Count() == 1 && !oWIQuery.get_AllAppsSearch())
			{
				oCustomizedResult = this.GetApplicationCustomizedResult(Convert.ToInt32(oWIQuery.get_idApplication().get_Values().get_Item(0)));
			}
			else
			{
				oCustomizedResult = this.GetPrirovanCustomizedResult();
			}

			//'Configure customized result or create a defult one and configure
			if (oCustomizedResult != null)
			{
				oCustomizedResult.ConfigureColumns(oWIQuery, locale);
			}
			else
			{
				oCustomizedResult = new CCustomizedResult();
				oCustomizedResult.ConfigureColumns(oWIQuery, locale);
			}
		}
		else
		{
			oCustomizedResult = new CCustomizedResult();
			oCustomizedResult.ConfigureColumns(oWIQuery, locale);
		}

    }

    /**
     * Each level caches under region "RCLS", keyed by a level prefix plus id. A result built once
     * is served from the global cache afterwards.
     */
    public CCustomizedResult GetSubProcessCustomizedResult(int idSubProcess)
    {
        //'*************************************************************
        //'Description : Retrieves the customized result for the given subprocess
        //'**************************************************************
        CCustomizedResult oCustomizedResult = null;
        DataSet dtsCustomizedResult = null;

        oCustomizedResult = null;

        //'Search in cache
        oCustomizedResult = (CCustomizedResult) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager(
                "RCLS", string.Concat(CWorkPortal.pfxSubProcess,
                Int32.ToString(idSubProcess)));

        if (oCustomizedResult == null)
        {
            dtsCustomizedResult = this.m_oCustomizedColumnsDA.GetSubProcessCustomizedResultData(idSubProcess);

            oCustomizedResult = this.GetCustomizedResult(dtsCustomizedResult);

            //'Add it to global cache
            CCacheManager.get_GlobalCache().Add("RCLS", string.Concat(CWorkPortal.pfxSubProcess, Int32.ToString(idSubProcess)), oCustomizedResult);
        }

        return oCustomizedResult;
    }

    public CCustomizedResult GetProcessCustomizedResult(int idProcess)
    {
        //'*************************************************************
        //'Description : Retrieves the customized result for the given process
        //'**************************************************************

        CCustomizedResult oCustomizedResult = null;
        DataSet dtsCustomizedResult = null;
        int idApplication = 0;

        oCustomizedResult = null;

        //'Search in cache
        oCustomizedResult = (CCustomizedResult) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager(
                "RCLS", string.Concat(CWorkPortal.pfxProcess, Int32.ToString(idProcess)));

        if (oCustomizedResult == null)
        {
            //'Not cached: build it from the data layer
            dtsCustomizedResult = this.m_oCustomizedColumnsDA.GetProcessCustomizedResultData(idProcess);

            oCustomizedResult = this.GetCustomizedResult(dtsCustomizedResult);

            // A process set to use the default configuration falls back to its application's
            // result. That result is cached under the process key, so a later change at
            // application level reaches this process only after the cache entry is replaced.
            if (oCustomizedResult.get_UseDefaultConfiguration())
            {
                //'Use default process needs to consider application level
                idApplication = this.m_oCustomizedColumnsDA.GetProcessApplication(idProcess);
                oCustomizedResult = this.GetApplicationCustomizedResult(idApplication);
            }

            //'Add it to global cache
            CCacheManager.get_GlobalCache().Add("RCLS", string.Concat(CWorkPortal.pfxProcess, Int32.ToString(idProcess)), oCustomizedResult);

        }

        return oCustomizedResult;
    }

    public CCustomizedResult GetApplicationCustomizedResult(int idApplication)
    {
        //'*************************************************************
        //'Description : Retrieves the customized result for the given application
        //'**************************************************************

        CCustomizedResult oCustomizedResult = null;
        DataSet dtsCustomizedResult = null;

        oCustomizedResult = null;

        //'Search in cache
        oCustomizedResult = (CCustomizedResult) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager(
                "RCLS", string.Concat(CWorkPortal.pfxApplication,
                Int32.ToString(idApplication)));

        if (oCustomizedResult == null)
        {
            //'Not cached: build it from the data layer
            dtsCustomizedResult = this.m_oCustomizedColumnsDA.GetApplicationCustomizedResultData(idApplication);

            oCustomizedResult = this.GetCustomizedResult(dtsCustomizedResult);

            //'Use default application needs to consider Prirovan level
            if (oCustomizedResult.get_UseDefaultConfiguration())
            {
                oCustomizedResult = this.GetPrirovanCustomizedResult();
            }


            //'Add it to global cache
            CCacheManager.get_GlobalCache().Add("RCLS", string.Concat(CWorkPortal.pfxApplication, Int32.ToString(idApplication)), oCustomizedResult);
        }

        return oCustomizedResult;
    }

    public CCustomizedResult GetPrirovanCustomizedResult()
    {
        //'*************************************************************
        //'Description : Retrieves the customized result for the Prirovan level
        //'**************************************************************

        CCustomizedResult oCustomizedResult = null;
        DataSet dtsCustomizedResult = null;

        oCustomizedResult = null;

        //'Search in cache
        oCustomizedResult = (CCustomizedResult) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("RCLS", CWorkPortal.pfxPrirovan);

        if (oCustomizedResult == null)
        {
            //'Not cached: build it from the data layer
            dtsCustomizedResult = this.m_oCustomizedColumnsDA.GetPrirovanCustomizedResultData();

            oCustomizedResult = this.GetCustomizedResult(dtsCustomizedResult);

            //'Add it to global cache
            CCacheManager.get_GlobalCache().Add("RCLS", CWorkPortal.pfxPrirovan, oCustomizedResult);
        }

        return oCustomizedResult;
    }

    /**
     * A null dataset, or custResultUseDefault true in row 0 of table 0, gives a default result.
     * Otherwise the columns come from table 1. This never returns null.
     */
    public CCustomizedResult GetCustomizedResult(DataSet dtsCustomizedResult)
    {
        //'*************************************************************
        //'Description : Builds a customized result object given the dataset
        //'Parameters : dtsCustomizedResult: Dataset data for the result object
        //'Return      : Customized Result object
        //'**************************************************************

        CCustomizedResult oCustomizedResult = null;
        boolean blnUseDefault = false;

        oCustomizedResult = null;

        blnUseDefault = false;
        //'Create a new one or build from dataset
        if (dtsCustomizedResult == null)
        {
            blnUseDefault = true;
        }
        else if (Convert.ToBoolean(dtsCustomizedResult.get_Tables().get_Item(0).get_Rows().get_Item(0).get_Item("custResultUseDefault")))
        {
            //'The customized result is configured to use the default one
            blnUseDefault = true;

        }

        if (blnUseDefault)
        {
            oCustomizedResult = new CCustomizedResult();
        }
        else
        {
            oCustomizedResult = new CCustomizedResult(dtsCustomizedResult.get_Tables().get_Item(1));
        }

        return oCustomizedResult;
    }
}
