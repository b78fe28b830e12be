package PriroVan.entitygenerator.persistence.configuration;

import PriroVan.entitygenerator.persistence.defs.ServerType;

import java.util.Hashtable;

/**
 * SQL Server dialect values, shared by all instances through a static table.
 */
public class MSQLDataBaseProperties extends DBConfigurable {

    private static Hashtable<String, Object> properties;

    private static final String m_sDBQuotedNameOpenChar = "[";
    private static final String m_sDBQuotedNameCloseChar = "]";

    private static final Integer DECIMAL_DEFAULT_PRECISION = 18;
    private static final Integer DECIMAL_DEFAULT_SCALE = 0;
    private static final Integer NUMERIC_DEFAULT_PRECISION = 18;
    private static final Integer VARCHAR_MAXLENGTH = 7800;

	static {
	    properties = new Hashtable<String, Object>();
	    properties.put("DbSchemaName", "dbo"); //$NON-NLS-1$
	    // Identity columns take their values from the server here, which is why insert templates
	    // exist for turning explicit identity inserts on and off.
	    properties.put("IdentityTypeModifier", "IDENTITY(1,1)"); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("SetIdentiyInsertOn", "SET IDENTITY_INSERT {0} ON"); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("SetIdentiyInsertOff", "SET IDENTITY_INSERT {0} OFF"); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("AssignTemplate", "SET {0} = {1} "); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("DefaultConnString", "Persist Security Info=True;User ID={2};Password={3};Data Source={0};Initial Catalog={1};"); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("BeginStatementBlock", ""); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("EndStatementBlock", ""); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("ExecSPStatement", "EXEC "); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("BeginSPParams", ""); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("EndSPParams", ""); //$NON-NLS-1$ $NON-NLS-2$
		// Flags are stored as the strings "true" or "false", not as Booleans.
		properties.put("DefaultValuesEnclosed", "true"); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("ConcatSymbol", "+"); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("EnabledSelectAfterChange", "true"); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("EmptyStringIsNull", "false"); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("EmptyString", ""); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("ConstantQueryTemplate", "SELECT {0}"); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("MaxDbIdLength", "128"); //$NON-NLS-1$ $NON-NLS-2$
		// Identifiers are enclosed as [name].
		properties.put("BeginEnclose", m_sDBQuotedNameOpenChar); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("EndEnclose", m_sDBQuotedNameCloseChar); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("DecimalDefaultPrecision", DECIMAL_DEFAULT_PRECISION); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("DecimalDefaultScale", DECIMAL_DEFAULT_SCALE); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("NumericDefaultPrecision", NUMERIC_DEFAULT_PRECISION); //$NON-NLS-1$ $NON-NLS-2$
		// The scale is set from DECIMAL_DEFAULT_SCALE, so it equals 0.
		properties.put("NumericDefaultScale", DECIMAL_DEFAULT_SCALE); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("FunctionPrefix", "dbo."); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("CaseSensitive", "false"); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("KeywordStorageTable", ""); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("KeywordStorageIndex", ""); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("OrderByStringTemplate", "{0}"); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("VarcharMaxLength", VARCHAR_MAXLENGTH); //$NON-NLS-1$ $NON-NLS-2$
		properties.put("ColumnNameCaseSensitive", "true"); //$NON-NLS-1$ $NON-NLS-2$
	}

    @Override
    public Object getDataBaseProperty(final String keyProperty) {
        return properties.get(keyProperty);
    }

    @Override
    public ServerType getServerType() {
        return ServerType.MICROSOFTSQLSERVER;
    }

}
