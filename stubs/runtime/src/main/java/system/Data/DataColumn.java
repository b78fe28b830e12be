// Replacement for .NET System.Data.DataColumn: the members this application calls.
package system.Data;

import system.Type;

public class DataColumn implements java.io.Serializable
{
    String columnName = "";
    Type dataType;
    Object defaultValue = system.DBNull.Value;
    boolean allowDBNull = true;
    boolean autoIncrement;
    long autoIncrementSeed;
    long autoIncrementStep = 1;
    long autoIncrementCurrent;
    boolean autoIncrementStarted;
    int maxLength = -1;
    boolean readOnly;
    boolean unique;
    String caption;
    String expression = "";
    transient DataExpression parsedExpression;
    String namespace = "";
    String prefix = "";
    boolean attributeMapping;
    DataTable table;
    int ordinal = -1;
    PropertyCollection extendedProperties;

    public DataColumn() { this(null, null, null); }

    public DataColumn(String columnName) { this(columnName, null, null); }

    public DataColumn(String columnName, Type dataType) { this(columnName, dataType, null); }

    public DataColumn(String columnName, Type dataType, String expr)
    {
        this.columnName = columnName == null ? "" : columnName;
        this.dataType = dataType == null ? DataValues.stringType() : dataType;
        set_Expression(expr);
    }

    public String get_ColumnName() { return columnName; }

    /**
     * An empty name is accepted here even while the column belongs to a table, unlike .NET, which
     * throws ArgumentException.
     */
    public void set_ColumnName(String value)
    {
        String v = value == null ? "" : value;
        if (table != null && !v.equalsIgnoreCase(columnName)) {
            DataColumn other = table.get_Columns().find(v);
            if (other != null && other != this) {
                throw new DuplicateNameException("A column named '" + v + "' already belongs to this DataTable.");
            }
        }
        columnName = v;
        if (table != null) {
            table.get_Columns().reindex();
            table.changed();
        }
    }

    public String get_Caption() { return caption == null ? columnName : caption; }

    public void set_Caption(String value) { caption = value; }

    public Type get_DataType() { return dataType; }

    public void set_DataType(Type value)
    {
        if (value == null) throw new system.ArgumentNullException("DataType");
        if (table != null && table.get_Rows().get_Count() > 0 && !DataValues.sameType(value, dataType)) {
            throw new system.ArgumentException("Cannot change DataType of a column once it has data.");
        }
        dataType = value;
    }

    public Object get_DefaultValue() { return defaultValue; }

    public void set_DefaultValue(Object value)
    {
        defaultValue = value == null || value instanceof system.DBNull ? system.DBNull.Value : DataValues.coerce(value, dataType);
    }

    public boolean get_AllowDBNull() { return allowDBNull; }

    /**
     * Existing null values are not checked here, unlike .NET, which throws DataException when
     * AllowDBNull becomes false on a column that holds nulls.
     */
    public void set_AllowDBNull(boolean value) { allowDBNull = value; }

    public boolean get_AutoIncrement() { return autoIncrement; }

    public void set_AutoIncrement(boolean value)
    {
        autoIncrement = value;
        if (value && !DataValues.isIntegralType(dataType)) dataType = DataValues.typeByName("System.Int32");
    }

    public long get_AutoIncrementSeed() { return autoIncrementSeed; }

    public void set_AutoIncrementSeed(long value)
    {
        autoIncrementSeed = value;
        autoIncrementStarted = false;
    }

    public long get_AutoIncrementStep() { return autoIncrementStep; }

    public void set_AutoIncrementStep(long value)
    {
        if (value == 0) throw new system.ArgumentException("AutoIncrementStep must be a non-zero value.");
        autoIncrementStep = value;
    }

    /** The next auto-increment value (seed first, then seed + step ...). */
    Object nextAutoIncrement()
    {
        if (!autoIncrementStarted) {
            autoIncrementCurrent = autoIncrementSeed;
            autoIncrementStarted = true;
        } else {
            autoIncrementCurrent += autoIncrementStep;
        }
        return DataValues.coerce(Long.valueOf(autoIncrementCurrent), dataType);
    }

    /** Keeps the auto-increment counter ahead of a value set explicitly. */
    void noteValue(Object v)
    {
        if (!autoIncrement || v == null || v instanceof system.DBNull) return;
        Object n = DataValues.unwrap(v);
        if (!(n instanceof Number)) return;
        long l = ((Number) n).longValue();
        if (!autoIncrementStarted) {
            if ((autoIncrementStep > 0 && l >= autoIncrementSeed) || (autoIncrementStep < 0 && l <= autoIncrementSeed)) {
                autoIncrementCurrent = l;
                autoIncrementStarted = true;
            }
        } else if ((autoIncrementStep > 0 && l > autoIncrementCurrent) || (autoIncrementStep < 0 && l < autoIncrementCurrent)) {
            autoIncrementCurrent = l;
        }
    }

    public int get_MaxLength() { return maxLength; }

    public void set_MaxLength(int value) { maxLength = value < 0 ? -1 : value; }

    public boolean get_ReadOnly() { return readOnly || (expression != null && expression.length() > 0); }

    public void set_ReadOnly(boolean value) { readOnly = value; }

    public boolean get_Unique() { return unique; }

    /**
     * This only sets the flag and adds no UniqueConstraint, unlike .NET, where Unique = true
     * creates one and Unique = false removes it.
     */
    public void set_Unique(boolean value) { unique = value; }

    public String get_Expression() { return expression; }

    public void set_Expression(String value)
    {
        expression = value == null ? "" : value;
        parsedExpression = DataExpression.parse(expression);
        if (parsedExpression != null) readOnly = true;
    }

    public String get_Namespace() { return namespace; }

    public void set_Namespace(String value) { namespace = value == null ? "" : value; }

    public String get_Prefix() { return prefix; }

    public void set_Prefix(String value) { prefix = value == null ? "" : value; }

    public int get_Ordinal() { return table == null ? -1 : table.get_Columns().indexOfColumn(this); }

    public DataTable get_Table() { return table; }

    public PropertyCollection get_ExtendedProperties()
    {
        if (extendedProperties == null) extendedProperties = new PropertyCollection();
        return extendedProperties;
    }

    /** A detached copy of the column's schema. */
    DataColumn cloneColumn()
    {
        DataColumn c = new DataColumn(columnName, dataType, null);
        c.defaultValue = defaultValue;
        c.allowDBNull = allowDBNull;
        c.autoIncrement = autoIncrement;
        c.autoIncrementSeed = autoIncrementSeed;
        c.autoIncrementStep = autoIncrementStep;
        c.autoIncrementCurrent = autoIncrementCurrent;
        c.autoIncrementStarted = autoIncrementStarted;
        c.maxLength = maxLength;
        c.readOnly = readOnly;
        c.unique = unique;
        c.caption = caption;
        c.expression = expression;
        c.parsedExpression = parsedExpression;
        c.namespace = namespace;
        c.prefix = prefix;
        c.attributeMapping = attributeMapping;
        if (extendedProperties != null) c.extendedProperties = extendedProperties.copy();
        return c;
    }

    @Override
    public String toString() { return columnName; }

    public String ToString() { return columnName; }

    /** A column read back from view state parses its expression again. */
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        parsedExpression = expression == null || expression.isEmpty() ? null : DataExpression.parse(expression);
    }
}
