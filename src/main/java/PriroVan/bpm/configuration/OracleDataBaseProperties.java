/*
 * Supplies the same named dialect entries as MSQLDataBaseProperties, with values for the ORACLE
 * server type, in a static Hashtable filled once and shared by all instances. It has no
 * DbSchemaName entry, so that lookup returns null for this dialect.
 */
package PriroVan.bpm.configuration;

import PriroVan.bpm.entitymanager.deploy.ServerType;

import java.util.Hashtable;

/**
 * Oracle Implementation of data base properties
 */
public class OracleDataBaseProperties extends DBConfigurable
{
	private static Hashtable<String, Object> properties = new Hashtable<String, Object>();	
	
	/*
	 * Maximum allowed object id length in a oracle database
	 */
	private static final Integer m_iMaxDbIdLength = 30;
	private static final String m_sDBQuotedNameChar = "\"";
	/**
	 * A single space, used as the empty-string value because EmptyStringIsNull is "true" for this
	 * dialect.
	 */
	private static final String m_sDbEmptyString = " ";
	/*
	 * Default size for numeric and decimal columns
	 */
	private static final Integer DECIMAL_DEFAULT_PRECISION = 18;
	private static final Integer DECIMAL_DEFAULT_SCALE = 4;
	private static final Integer NUMERIC_DEFAULT_PRECISION = 17;
	private static final Integer NUMERIC_DEFAULT_SCALE = 4;
	private static final Integer VARCHAR_MAXLENGTH = 4000;

	static {
		properties.put("IdentityTypeModifier", "");
		properties.put("SetIdentiyInsertOn","");
		properties.put("SetIdentiyInsertOff","");
		// Assignments use := instead of the SET form, and statement blocks are wrapped in BEGIN
		// and END; by the next two entries.
		properties.put("AssignTemplate", "{0} := {1}");
		properties.put("DefaultConnString", "Data Source={0};User ID={2};Password={3};Unicode=True;");
		properties.put("BeginStatementBlock", "BEGIN\n");
		properties.put("EndStatementBlock", "\nEND;");
		properties.put("ExecSPStatement", "");
		properties.put("BeginSPParams", "(");
		properties.put("EndSPParams", ")");
		properties.put("DefaultValuesEnclosed", "false");
		properties.put("ConcatSymbol", "||");
		properties.put("EnabledSelectAfterChange", "false"); 
		properties.put("EmptyStringIsNull", "true");
		properties.put("EmptyString", m_sDbEmptyString); 
		// A constant select needs a FROM DUAL clause here, for example {0} = 1 gives SELECT 1 FROM
		// DUAL.
		properties.put("ConstantQueryTemplate", "SELECT {0} FROM DUAL");
		// Identifiers are limited to 30 characters, held as an Integer.
		properties.put("MaxDbIdLength", m_iMaxDbIdLength);
		properties.put("BeginEnclose", m_sDBQuotedNameChar);
		properties.put("EndEnclose", m_sDBQuotedNameChar);
		properties.put("DecimalDefaultPrecision", DECIMAL_DEFAULT_PRECISION);
		properties.put("DecimalDefaultScale", DECIMAL_DEFAULT_SCALE);
		properties.put("NumericDefaultPrecision", NUMERIC_DEFAULT_PRECISION);
		properties.put("NumericDefaultScale", NUMERIC_DEFAULT_SCALE);
		properties.put("FunctionPrefix", "");
		properties.put("CaseSensitive", "true");
		// Storage clauses for table and index definitions; the other dialect leaves both empty.
		properties.put("KeywordStorageTable", "TABLESPACE PRIROVAN");
		properties.put("KeywordStorageIndex", "USING INDEX TABLESPACE BIZAGIIDX");
		// Wraps the sort expression, for example {0} = NAME gives
		// NLSSORT(NAME,'NLS_SORT=generic_m').
		properties.put("OrderByStringTemplate", "NLSSORT({0},'NLS_SORT=generic_m')");
		properties.put("VarcharMaxLength", VARCHAR_MAXLENGTH);
		// Makes areColumnNamesCaseSensitive return false for this dialect.
		properties.put("ColumnNameCaseSensitive", "false");
	}
	
	/**
	 * Gets the abstract DB property
	 * @param propertyName name of the property
	 * @return property
	 */
	@Override
	public Object getDataBaseProperty(String propertyName)
	{
		return properties.get(propertyName);
	}

	@Override
	public ServerType getServerType() {
		return ServerType.ORACLE;
	}
}
