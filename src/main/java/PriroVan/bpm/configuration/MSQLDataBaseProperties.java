/*
 * Holds a fixed table of SQL fragments, templates and size limits for the MICROSOFTSQLSERVER
 * server type. The static initializer fills it once and every instance shares it. Callers look
 * entries up by name through getDataBaseProperty. Most values are Strings, while the precision,
 * scale and varchar length entries are Integers.
 */
package PriroVan.bpm.configuration;

import PriroVan.bpm.entitymanager.deploy.ServerType;

import java.util.Hashtable;

/**
 * MS SQL Implementation of data base properties
 */
public class MSQLDataBaseProperties extends DBConfigurable
{	
	/**
	 * Special database requeriments
	 */
	private static Hashtable<String, Object> properties = new Hashtable<String, Object>();
	
	/*
	 * Default size for numeric and decimal columns
	 */
	private static final Integer DECIMAL_DEFAULT_PRECISION = 18;
	private static final Integer DECIMAL_DEFAULT_SCALE = 0;
	private static final Integer NUMERIC_DEFAULT_PRECISION = 18;
	private static final Integer NUMERIC_DEFAULT_SCALE = 0;
	private static final Integer VARCHAR_MAXLENGTH = 7800;
	private static final String m_sDBQuotedNameOpenChar = "[";
	private static final String m_sDBQuotedNameCloseChar = "]";

	static {
		properties.put("DbSchemaName", "dbo");
		properties.put("IdentityTypeModifier", "IDENTITY(1,1)");
		// Templates carry numbered placeholders such as {0}; this class does no substitution, the
		// reader of the entry fills them.
		properties.put("SetIdentiyInsertOn", "SET IDENTITY_INSERT {0} ON");
		properties.put("SetIdentiyInsertOff", "SET IDENTITY_INSERT {0} OFF"); 
		properties.put("AssignTemplate", "SET {0} = {1} "); 
		properties.put("DefaultConnString", "Persist Security Info=True;User ID={2};Password={3};Data Source={0};Initial Catalog={1};");
		// Empty strings mean this dialect needs no statement block wrapper and no parentheses
		// around stored procedure parameters.
		properties.put("BeginStatementBlock", "");
		properties.put("EndStatementBlock", "");
		properties.put("ExecSPStatement", "EXEC ");
		properties.put("BeginSPParams", "");
		properties.put("EndSPParams", "");
		properties.put("DefaultValuesEnclosed", "true");
		properties.put("ConcatSymbol", "+"); 
		properties.put("EnabledSelectAfterChange", "true"); 
		properties.put("EmptyStringIsNull", "false");
		properties.put("EmptyString", ""); 
		properties.put("ConstantQueryTemplate", "SELECT {0}");
		// Stored as the String "128", whereas OracleDataBaseProperties stores this entry as an
		// Integer, so readers get a different type per dialect.
		properties.put("MaxDbIdLength", "128"); 
		properties.put("BeginEnclose", "[");
		properties.put("EndEnclose", "]");
		properties.put("DecimalDefaultPrecision", DECIMAL_DEFAULT_PRECISION);
		properties.put("DecimalDefaultScale", DECIMAL_DEFAULT_SCALE);
		properties.put("NumericDefaultPrecision", NUMERIC_DEFAULT_PRECISION);
		properties.put("NumericDefaultScale", NUMERIC_DEFAULT_SCALE);
		properties.put("FunctionPrefix", "dbo.");
		properties.put("CaseSensitive", "false");
		properties.put("KeywordStorageTable", "");
		properties.put("KeywordStorageIndex", "");
		properties.put("OrderByStringTemplate", "{0}");
		properties.put("VarcharMaxLength", VARCHAR_MAXLENGTH);
		// The value "true" makes areColumnNamesCaseSensitive return true for this dialect.
		properties.put("ColumnNameCaseSensitive", "true");
	}
	
	/**
	 * Gets the abstract DB property
	 * @param propertyName name of the property
	 * @return property
	 */
	@Override
	public Object getDataBaseProperty(String propertyName)
	{
		// An unknown name yields null; a null name throws NullPointerException, since Hashtable
		// rejects null keys.
		return properties.get(propertyName);
	}

	@Override
	public ServerType getServerType() {
		return ServerType.MICROSOFTSQLSERVER;
	}
}
