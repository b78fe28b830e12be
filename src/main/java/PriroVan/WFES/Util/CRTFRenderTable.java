package PriroVan.WFES.Util;

import PriroVan.EntityManager.CEntityManager;

import Vision.Util.String.CResources;

import system.ApplicationException;
import system.Convert;
import system.Data.DataTable;
import system.Globalization.CultureInfo;
import system.Int32;
import system.exception;

public class CRTFRenderTable extends CRenderTable 
{

	/// <summary>
	/// Assembly name
	/// </summary>
	public static final String AN_iNET = "prirovan.wfes";

	/// <summary>
	/// Constructor.
	/// </summary>
	public CRTFRenderTable(){
		super();
	}


	public CRTFRenderTable(int idEntity, int idKey, CultureInfo CurrentUICulture, CultureInfo  CurrencyCulture, boolean bUseNestedScope, int iIdEntityByScope, String sEntityPathContext)
	{
		super(CEntityManager.GetEntity(idEntity, new Int32(idKey)), CurrentUICulture, CurrencyCulture, bUseNestedScope, iIdEntityByScope, sEntityPathContext);
	}

	public CRTFRenderTable(int idEntity, int idKey, Object CurrentUICulture, Object CurrencyCulture, boolean bUseNestedScope, int iIdEntityByScope, String sEntityPathContext)
	{
		super(CEntityManager.GetEntity(idEntity, new Int32(idKey)), (CultureInfo)CurrentUICulture, (CultureInfo)CurrencyCulture, bUseNestedScope, iIdEntityByScope, sEntityPathContext);
	}

	/// <summary>
	/// Creates RTF table.
	/// </summary>
	/// <param name="sParams">Grid expression with fact, form, version and properties</param>
	/// <param name="eventAddColor">Handler converting colors to color table indexes</param>
	/// <param name="eventAddFont">Handler converting fonts to font table indexes</param>
	/// <returns>RTF Table. Empty string if no records.</returns>
	public String CreateRTFTable(String sParams,
			CRTFTableHelper.AddColorToTableDelegate eventAddColor,
			CRTFTableHelper.AddFontToTableDelegate eventAddFont)
	{
		//Get parameters from the string
		String[] sParameters = getGridParametersArray(sParams);  
		// getGridParametersArray always returns four entries, so this check never trips on a parse
		// that completes.
		if (sParameters.length < 3)
			throw new ApplicationException(
					CResources.GetResourceString("CRTFTableHelper_FormatError", "The grid format is incorrect."));

		String sFactName = sParameters[0];
		String sFormName = sParameters[1];
		String sFormVersion = "1.0";
		
		// With four entries the third field is taken as the form version only if it converts to a
		// number; otherwise the error is handled and version stays "1.0".
		if (sParameters.length > 3)
		{
			try
			{
				String sAux = sParameters[2];
				Convert.ToDouble( sAux ); //Only accepted if numeric
				sFormVersion = sAux;
			}
			catch(Exception ex)
			{
				exception.GetException( ex );
			}
		}
		DataTable oDTData = this.GetFormDataTable(sFactName, sFormName, sFormVersion);

		//Get attributes (properties)
		CRTFTableHelper oRtfTableHelper;
		String sRTF = "";

		// With no rows no helper is created and the result is "", so the color and font handlers
		// are never called.
		if (oDTData.get_Rows().get_Count() > 0)
		{
			oRtfTableHelper = new CRTFTableHelper();
			//Set method to use for conversion color-index
			oRtfTableHelper.add_AddColorToTable(eventAddColor);
			//Set method to use for conversion font-index
			oRtfTableHelper.add_AddFontToTable(eventAddFont);
			//Set properties of the grid
			oRtfTableHelper.SetProperties(sParams);
			//Add records to table
			sRTF = oRtfTableHelper.GetTableRTF(oDTData);
		}
		return sRTF;
    }
	
	/*
	 * Parses the grid expression after the first colon into fact name, form name,
	 * form version and the remaining parameters.
	 */
	private String[] getGridParametersArray(String match)
	{
		 String[] retval =new String[4];
		 // Text before the first colon is dropped; with no colon, indexOf gives -1 and the whole
		 // string is kept.
		 int firstcolon=match.indexOf(':',0);
		 String gridContent=match.substring(firstcolon+1);
		 
		 String[] colonsplitarray=gridContent.split(":");
		 retval[0]=colonsplitarray[0];
		 // At least three colon-separated fields are needed after the first colon, or array
		 // indexing throws here.
		 retval[1]=colonsplitarray[1];
		 retval[2]=colonsplitarray[2].split(" ")[0];
		 retval[3]="";
		 // Field 3 rejoins everything from the third field on with ':' and then drops up to the
		 // first space, e.g. "1.0 Bold:true" becomes "Bold:true".
		 for(int i=2;i<colonsplitarray.length;i++)
		 {
			 retval[3] += colonsplitarray[i]+":";
		 }
		 retval[3] = retval[3] !=null ? retval[3].substring(0,retval[3].length()-1) : "";
		 retval[3] = retval[3].substring(retval[3].indexOf(" ")+1);
		 
		 return retval;
	}
	
}
