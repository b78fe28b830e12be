package PriroVan.Util;

import PriroVan.Defs.EMetadataType;
import PriroVan.bpm.render.localization.ResourceManager;
import PriroVan.bpm.render.localization.resourceManager.ResourceManagerUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import system.Collections.IEnumerator;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataRowCollection;
import system.Data.DataTable;
import system.Int32;
import system.string;

/**
 * Replaces neutral metadata or entity values in DataTable rows with text from resource bundles.
 */
public class DataTableLocalizator 
{
	
	private static final Logger log = LoggerFactory.getLogger(DataTableLocalizator.class);
		

	/**
	 * Assigns the localized values in the dtNeutralTable DataTable with the values obtained from the resource bundle of generalResources-metadata
	 * @param locale Culture to which the DataTable will be localized 
	 * @param dtNeutralTable DataTable
	 * @param eMDType Neutral value (table) of the metadata type (Parameter ID)
	 * @param alLocalizedColumns Array with the name of the column of the DataTable to localize 
	 * @param sColumnIdName Name of the column corresponding to the id of the metadata. 
	 * @return Neutral DataTable with the localized columns 
	 */		
	public static DataTable getLocalizedDataTable( Locale locale, DataTable dtNeutralTable, EMetadataType eMDType, ArrayList<String> alLocalizedColumns, String sColumnIdName ) 
	{
		return getLocalizedDataTable(locale, dtNeutralTable, eMDType, alLocalizedColumns, sColumnIdName, true);
	}
	
	/**
	 * Assigns the localized values in the dtNeutralTable DataTable with the values obtained from the resource bundle of generalResources-metadata
	 * @param locale Culture to which the DataTable will be localized 
	 * @param dtNeutralTable DataTable
	 * @param eMDType Neutral value (table) of the metadata type (Parameter ID)
	 * @param alLocalizedColumns Array with the name of the column of the DataTable to localize 
	 * @param sColumnIdName Name of the column corresponding to the id of the metadata. 
	 * @param bCopyDataTable If it is true, will be created a new DataTable to put in there all the localized values
	 * @return Neutral DataTable with the localized columns 
	 */		
	public static DataTable getLocalizedDataTable( Locale locale, DataTable dtNeutralTable, EMetadataType eMDType, ArrayList<String> alLocalizedColumns, String sColumnIdName, boolean	bCopyDataTable ) 
	{
		// When bCopyDataTable is false, the caller's table is changed in place.
		log.logParameters("getLocalizedDataTable",locale, dtNeutralTable, eMDType,alLocalizedColumns,sColumnIdName,bCopyDataTable);
		DataTable dtLocalizedTable = null;
				
		if(bCopyDataTable)
		{
			dtLocalizedTable = dtNeutralTable.Copy();
		}
		else
		{
			dtLocalizedTable = dtNeutralTable;
		}
		
		DataRowCollection rows = dtLocalizedTable.get_Rows();
		
		ResourceManager resourceManager = new ResourceManager(locale);
		ResourceBundle resourceBundle = resourceManager.getMetadataResourceBundle();	
				
		for (String sColumnName: alLocalizedColumns)
		{	
			// A requested column missing from the table aborts with an exception, and columns
			// already processed stay localized.
			if(dtLocalizedTable.get_Columns().Contains(sColumnName))
			{
	 			IEnumerator enumerator = rows.GetEnumerator();
	 			while (enumerator.MoveNext_IEnumerator())
	 			{
	 				DataRow drItem = (DataRow)enumerator.get_Current_IEnumerator();
	 				// The id column must convert to Int32, and a DBNull id or a null id column
	 				// fails here.
	 				int idSurrogateKey = Convert.ToInt32(drItem.get_Item(sColumnIdName));
	 				String key = ResourceManagerUtil.getMetadataResourceKey(eMDType.getId(), sColumnName, idSurrogateKey);
	 				String localizedString = null;
					try
	 				{
						localizedString = resourceBundle.getString(key);	
						drItem.set_Item(sColumnName, localizedString);
	 				}catch (MissingResourceException ex) {
	 					
	 				}
 				}
	 		}
	 		else
	 		{
	 			throw new RuntimeException(string.Format("Localized attribute '{0}' does not exist.",sColumnName));
			}
			
		}		
		// The logged name differs from this method's name.
		log.logReturnValue("getAttributeResourceValue", dtLocalizedTable);
		return dtLocalizedTable;
	}
	
	/**
	 * Assigns the localized values in the dtNeutralTable DataTable with the values obtained from the resource bundle of generalResources-metadata. The localized values are written into the existing sColumnName column
	 * @param locale Culture to which the DataTable will be localized
	 * @param dtNeutralTable DataTable
	 * @param eMDType Neutral value (table) of the metadata type (Parameter ID)
	 * @param sColumnName Name of the column to assign the localized values of the DataTable
	 * @param sMetadataColumnName Name of the column to localize 
	 * @param sColumnIdName Name of the column corresponding to the id of the metadata. 
	 * @return DataTable with the localized column
	 */
	public static DataTable getLocalizedDataTableByColumn( Locale locale, DataTable dtNeutralTable, EMetadataType eMDType, String sMetadataColumnName, String sColumnIdName, String sColumnName ) 
	{
		return getLocalizedDataTableByColumn(locale, dtNeutralTable, eMDType, sMetadataColumnName, sColumnIdName, sColumnName, true);
	}

	/**
	 * Assigns the localized values in the dtNeutralTable DataTable with the values obtained from the resource bundle of generalResources-metadata. The localized values are written into the existing sColumnName column
	 * @param locale Culture to which the DataTable will be localized
	 * @param dtNeutralTable DataTable
	 * @param eMDType Neutral value (table) of the metadata type (Parameter ID)
	 * @param sColumnName Name of the column to assign the localized values of the DataTable
	 * @param sMetadataColumnName Name of the column to localize 
	 * @param sColumnIdName Name of the column corresponding to the id of the metadata. 
	 * @param bCopyDataTable If it is true, will be created a new DataTable to put in there all the localized values 
	 * @return DataTable with the localized column
	 */		
	public static DataTable getLocalizedDataTableByColumn( Locale locale, DataTable dtNeutralTable, EMetadataType eMDType, String sMetadataColumnName, String sColumnIdName, String sColumnName, boolean bCopyDataTable ) 
	{
		
		log.logParameters("getLocalizedDataTableByColumn",locale, dtNeutralTable, eMDType,sMetadataColumnName,sColumnIdName,sColumnName,bCopyDataTable);
		DataTable dtLocalizedTable = null;
				
		if(bCopyDataTable)
		{
			dtLocalizedTable = dtNeutralTable.Copy();
		}
		else
		{
			dtLocalizedTable = dtNeutralTable;
		}

		// The key is built from sMetadataColumnName, but the text is written into sColumnName, so
		// one column's translation can fill another.
		if(dtLocalizedTable.get_Columns().Contains(sColumnName))
		{
			DataRowCollection rows = dtLocalizedTable.get_Rows();
			
			ResourceManager resourceManager = new ResourceManager(locale);
			ResourceBundle resourceBundle = resourceManager.getMetadataResourceBundle();
	 		IEnumerator enumerator = rows.GetEnumerator();
	 		while (enumerator.MoveNext_IEnumerator())
	 		{
	 			DataRow drItem = (DataRow)enumerator.get_Current_IEnumerator();
	 			int idSurrogateKey = Convert.ToInt32(drItem.get_Item(sColumnIdName));
	 			String key = ResourceManagerUtil.getMetadataResourceKey(eMDType.getId(), sMetadataColumnName, idSurrogateKey);
	 			String localizedString = null;
				try
	 			{
					localizedString = resourceBundle.getString(key);
					drItem.set_Item(sColumnName, localizedString);
	 			}
				catch(MissingResourceException ex)
				{
				    
				}
	 		}
	 		log.logReturnValue("getLocalizedDataTableByColumn", dtLocalizedTable);
	 		return dtLocalizedTable;
	 	}
	 	else
	 	{
	 		throw new RuntimeException(string.Format("Localized attribute '{0}' does not exist.",sColumnName));
		}
	}
	
	/**
	 * Assigns the localized values in the dtNeutralTable DataTable with the values obtained from the resource bundle of entitiesResources.
	 * <br/>The values of the field id and the DataTable must have a defined naming convention
	 * @param locale Culture to which the DataTable will be localized
	 * @param dtNeutralTable DataTable
	 * @param alLocalizedColumns List of fields to translate
	 * @param sColumnIdName the name of column that has the id of the attribute or entity bean to translate
	 * <br/>PK of the row translatable
	 * @param bCopyDataTable not used; the DataTable is always copied before it is localized
	 * @return Copy of the DataTable with the localized columns
	 */
	public static DataTable getLocalizedEntityDataTable(Locale locale, DataTable dtNeutralTable, int idEntity, ArrayList<String> alLocalizedColumns, String sColumnIdName, boolean bCopyDataTable ) 
	{
		log.logParameters("getLocalizedEntityDataTable",  locale, dtNeutralTable, idEntity, alLocalizedColumns, sColumnIdName, bCopyDataTable );
		
		// Always copies, whatever bCopyDataTable says, so the caller's table is never changed.
		dtNeutralTable = dtNeutralTable.Copy(); //force Copy for no-side effect
		String sAttribName;
		
		ResourceManager resourceManager = new ResourceManager(locale);
		ResourceBundle resourceBundle = resourceManager.getEntityResourceBundle(idEntity);
		for(int i = 0; i < alLocalizedColumns.size(); i++) {
			sAttribName = alLocalizedColumns.get(i);
			DataRowCollection rows = dtNeutralTable.get_Rows();
			IEnumerator enumerator = rows.GetEnumerator();
			while (enumerator.MoveNext_IEnumerator())
			{
				DataRow drRow = (DataRow)enumerator.get_Current_IEnumerator();
				Object oAttribValue = drRow.get_Item(sAttribName);
				// Null and DBNull values are left as they are, so empty cells never get translated
				// text.
				if(oAttribValue != null && !oAttribValue.equals(DBNull.Value)) {
	 			    // The key uses the id's string form, unlike the metadata methods, which use an
	 			    // int.
	 			    String idSurrogateKey = Int32.ToString(drRow.get_Item(sColumnIdName));
					String key = ResourceManagerUtil.getEntityResourceKey(sAttribName, idSurrogateKey);
					String localizedValue = null;
					try
	 				{
						localizedValue = resourceBundle.getString(key);	
						drRow.set_Item(sAttribName, localizedValue);
	 				}
	 				catch (MissingResourceException e){
	 					
	 				}
				}
			}
			
		}
		log.logReturnValue("getLocalizedEntityDataTable", dtNeutralTable);
		return dtNeutralTable;
	}	
}
