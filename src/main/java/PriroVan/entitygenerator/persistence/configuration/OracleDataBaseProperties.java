package PriroVan.entitygenerator.persistence.configuration;

import PriroVan.entitygenerator.persistence.defs.ServerType;

import java.util.Hashtable;

/**
 * Oracle dialect values, using the same keys as the SQL Server table so callers can switch
 * dialects.
 */
public class OracleDataBaseProperties extends DBConfigurable {

    private static Hashtable<String,Object> properties;

    private static final Integer m_iMaxDbIdLength = 30;

    private static final String m_sDBQuotedNameChar = "\"";
    private static final String m_sDbEmptyString = " ";

    private static final Integer DECIMAL_DEFAULT_PRECISION = 18;
    private static final Integer DECIMAL_DEFAULT_SCALE = 4;
    private static final Integer NUMERIC_DEFAULT_PRECISION = 17;
    private static final Integer VARCHAR_MAXLENGTH = 4000;

	static {
	    properties = new Hashtable<String, Object>();
	    // Empty values mean the step does not apply to Oracle: there is no identity modifier and
	    // no identity insert toggle.
	    properties.put("IdentityTypeModifier", ""); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("SetIdentiyInsertOn", ""); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("SetIdentiyInsertOff", ""); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("AssignTemplate", "{0} := {1}"); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("DefaultConnString", "Data Source={0};User ID={2};Password={3};Unicode=True;"); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("BeginStatementBlock", "BEGIN\n"); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("EndStatementBlock", "\nEND;"); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("ExecSPStatement", ""); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("BeginSPParams", "("); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("EndSPParams", ")"); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("DefaultValuesEnclosed", "false"); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("ConcatSymbol", "||"); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("EnabledSelectAfterChange", "false"); //$NON-NLS-1$ $NON-NLS-2$
		// Empty strings are treated as null in this dialect, so a single space is used as the
		// empty string.
		properties.put("EmptyStringIsNull", "true"); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("EmptyString", m_sDbEmptyString); //$NON-NLS-1$ $NON-NLS-2$
		// Oracle requires a FROM clause, so constant queries read from DUAL.
		properties.put("ConstantQueryTemplate", "SELECT {0} FROM DUAL"); //$NON-NLS-1$ $NON-NLS-2$
		// Stored as an Integer here, unlike the String "128" in the SQL Server table.
		properties.put("MaxDbIdLength", m_iMaxDbIdLength); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("BeginEnclose", m_sDBQuotedNameChar); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("EndEnclose", m_sDBQuotedNameChar); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("DecimalDefaultPrecision", DECIMAL_DEFAULT_PRECISION); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("DecimalDefaultScale", DECIMAL_DEFAULT_SCALE); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("NumericDefaultPrecision", NUMERIC_DEFAULT_PRECISION); //$NON-NLS-1$ $NON-NLS-2$
		// The scale is set from DECIMAL_DEFAULT_SCALE, so it equals 4.
		properties.put("NumericDefaultScale", DECIMAL_DEFAULT_SCALE); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("FunctionPrefix", ""); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("CaseSensitive", "true"); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("KeywordStorageTable", "TABLESPACE PRIROVAN"); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("KeywordStorageIndex", "USING INDEX TABLESPACE BIZAGIIDX"); //$NON-NLS-1$ $NON-NLS-2$
		// Wraps ORDER BY columns in NLSSORT with the generic_m sort, which changes how string
		// columns are ordered.
		properties.put("OrderByStringTemplate", "NLSSORT({0},'NLS_SORT=generic_m')"); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("VarcharMaxLength", VARCHAR_MAXLENGTH); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("ColumnNameCaseSensitive", "false"); //$NON-NLS-1$ $NON-NLS-2$
	}

    @Override
    public Object getDataBaseProperty(final String keyProperty) {
        return properties.get(keyProperty);
    }

    @Override
    public ServerType getServerType() {
        return ServerType.ORACLE;
    }
}
