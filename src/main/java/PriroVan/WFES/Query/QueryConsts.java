package PriroVan.WFES.Query;

/**
 *  Constants class with the proper configuration values for the metadata
 *  based query functions.
 */
public class QueryConsts 
{
	//XML Data SetsName
	
	/**
	 *  Metadata data set name
	 */
	public static String QueryDataSet = "QUERY";

	/**
	 *  Case table name in the metadata data set
	 */
	public static String CaseTable = "CASETABLE";

	/**
	 *  Task table name in the metadata data set
	 */
	public static String TaskTable = "TASKTABLE";

	/**
	 *  Application table name in the metadata data set
	 */
	public static String AppLevelTable = "APPLEVELTABLE";

	/**
	 *  Task to case relation name in the metadata data set
	 */
	public static String CaseTaskRelation = "CASETASK";

	/**
	 *  Application table to category relation name in the metadata data set
	 */
	public static String AppLevelCategoryRelation = "APPLEVELCATEGORY";

	/**
	 *  Separator for attribute displayed paths
	 */
	public static char AttrSeparator = '.';
	
	/**
	 *  XML Property output order
	 */
	public static String OutputOrderProperty = "OUTPUTORDER";

	/**
	 *  XML Property column header
	 */
	public static String ColumnHeaderProperty = "COLUMNHEADER";

	/**
	 *  XML Property attribute path
	 */
	public static String AttributePathProperty = "ATTRIBPATH";

	/**
	 *  XML Ignore link header
	 */
	public static String IgnoreLinkHeader = "IGNOREHEADERLINK";

	/**
	 *  Virtual workflow path column name
	 */
	public static String WorkflowPathColumn = "BAWorkflowPath";
	
	/**
	 *  XML Property attribute data type
	 */
	public static String AttributeDataTypeProperty = "ATTRIBDATATYPE";
	
	/**
	 *  XML Property attribute id
	 */
	public static String AttributeIdProperty = "ATTRIBUTEID";	

	/**
	 *  Default number of records to be returned from a select statement
	 */
	public static final int defaultPageSize = 10;
	/**
	 * Mutable and public, so any caller can change this value for all users of the class.
	 */
	public static int FakeOutputOrder = 0;
}
