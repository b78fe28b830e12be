/*
 * Parses an SQL string with SQLParser. When the connection's entity cache maps the table to an
 * external name, it rewrites the prepared SQL by replacing each <<name>> marker with the mapped
 * table or column name. The constructor does all the work, so parse returns a finished adapter
 * whose getters only read stored results. isExternal reports whether the rewrite happened, and
 * getParsedSQL returns the rewritten text, or null when no rewrite was done.
 */
package prirovan.jdbc.parser;

import prirovan.jdbc.PriroVanConnection;
import prirovan.jdbc.cache.EntityCache;
import prirovan.jdbc.logger.Log;
import prirovan.jdbc.logger.LogFactory;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class SQLParserAdapter
{

    private boolean external;
    private PriroVanConnection priroVanConnection;
    private SQLParser internalParser;
    private String externalTableName;
    private String parsedSQL;
    private String preparedSQL;
    private String sql;
    private String tableName;
    private String[] columns;
    private String[] columnsWhere;
    private String[] whereSQL;
    private STATEMENT_TYPE statementType;
    private static Log log = LogFactory
    .getLog(SQLParserAdapter.class);
    /**
     * Column tokens matching these words, compared ignoring case, are put back unmapped. TOP can
     * reach the column list because the select parser treats any word starting with a letter as a
     * column.
     */
    private static final String[] reserved = new String[]
    {
        "AS", "TOP"
    };

    private SQLParserAdapter(PriroVanConnection prirovanConnection, String sql, boolean localSql) throws ParseException
    {
        log.logParameters("SQLParserAdapter", prirovanConnection, sql);
        priroVanConnection = prirovanConnection;
        this.sql = sql;
        // getBytes here and the reader inside SQLParser both use the platform default charset, so
        // the two sides agree on the encoding.
        this.internalParser = new SQLParser(new ByteArrayInputStream(sql.getBytes()));
        this.internalParser.start();
        this.columns = internalParser.getColumns().toArray(new String[0]);
        if (log.isDebugEnabled())
        {
            log.debug("Columns found: " + Arrays.toString(columns));
        }

        this.columnsWhere = internalParser.getColumnsWhere().toArray(new String[0]);
        if (log.isDebugEnabled())
        {
            log.debug("ColumnsWhere found: " + Arrays.toString(columnsWhere));
        }

        this.whereSQL = internalParser.getWhereSQL().toArray(new String[0]);
        if (log.isDebugEnabled())
        {
            log.debug("ColumnsWhere found: " + Arrays.toString(columnsWhere));
        }

        this.preparedSQL = internalParser.getPreparedSQL();
        if (log.isDebugEnabled())
        {
            log.debug("PreparedSQL: " + preparedSQL);
        }

        this.tableName = internalParser.getTableName();

        // With no table there is nothing to map. statementType also stays null, because the method
        // returns before reading it.
        if (this.tableName == null)
        {
            this.external = false;
            return;
        }

        if (log.isDebugEnabled())
        {
            log.debug("Table found: " + this.tableName);
        }
        
        this.statementType = internalParser.getStatementType();

        // convertSQL works on the prepared SQL, where table and column names are wrapped in << >>.
        convertSQL(this.preparedSQL, localSql);

    }

    public STATEMENT_TYPE getStatementType()
    {
        return statementType;
    }

    public static SQLParserAdapter parse(PriroVanConnection prirovanConnection, String sql, boolean localSql) throws ParseException
    {
        log.logParameters("parse", prirovanConnection, sql);
        SQLParserAdapter adapter = new SQLParserAdapter(prirovanConnection, sql, localSql);
        return adapter;
    }

    public String getParsedSQL()
    {
        return this.parsedSQL;
    }

    public String getTableName()
    {
        return this.tableName;
    }

    /**
     * Looks up the external table name, replaces the table marker, then each column marker in
     * turn, and finally strips any markers that are left. When localSql is true, the rewrite is
     * skipped even if a mapping exists.
     */
    private void convertSQL(String sql, boolean localSql) throws ParseException
    {
        log.logParameters("convertSQL", sql);
        EntityCache cache = priroVanConnection.getCache();

        this.externalTableName = cache.getExternalTableName(this.tableName);

        if (this.externalTableName == null || localSql)
        {
            // no mapping: the sql is left as it is
            this.external = false;
            return;
        }

        this.parsedSQL = this.preparedSQL;
        if(log.isDebugEnabled())
        {
            log.debug(String.format("bizagitable: '%s' will be mapped as '%s'", this.tableName, this.externalTableName));
        }
        // Example: with table Person mapped to P_EXT, select <<name>> from <<Person>> becomes
        // select <<name>> from P_EXT.
        this.parsedSQL = this.parsedSQL.replaceAll("<<" + this.tableName + ">>", this.externalTableName);

        for (String columnName : this.columns)
        {
            // Numbers such as the count after TOP, the words AS or TOP, and bracketed names like
            // [Full_Name] are not looked up. Their markers are simply removed.
            if (columnName.matches("[0-9]*") || this.reserved(columnName) || columnName.matches("\\[[A-Za-z_]+]"))
            {
                this.parsedSQL = this.parsedSQL.replaceAll("<<" + columnName + ">>", columnName);
            }
            else
            {
                String alias = "";
                String originalAlias = "";
                // A qualified name such as person.name is split at the dot. If the prefix equals
                // the table name, ignoring case, it becomes the external table name; otherwise it
                // is kept. With Person mapped to P_EXT and name to NAME_COL, <<person.name>>
                // becomes P_EXT.NAME_COL.
                if (columnName.indexOf(".") > -1)
                {
                    alias = columnName.substring(0, columnName.indexOf("."));
                    columnName = columnName.substring(alias.length() + 1);
                    originalAlias = alias;
                    if (alias.equalsIgnoreCase(this.tableName))
                    {
                        alias = this.externalTableName;
                    }
                }

                String extColumnName = cache.getExternalColumnName(this.tableName, columnName);
                if(log.isDebugEnabled())
                {
                    log.debug(String.format("prirovanColumn: '%s' will be mapped as '%s'", columnName, extColumnName));
                }
                // A pipe in the mapped name turns the column into the constant 1 as temp_1, and
                // clearing alias keeps any table prefix off it.
                if (extColumnName.indexOf("|") > -1)
                {
                    // a column on PriroVan is not wired
                    extColumnName = "1 as temp_1";
                    alias = "";
                }

                // The marker is rebuilt with the prefix as written, so it matches the text in the
                // prepared SQL.
                if (alias.length() > 0)
                {
                    columnName = originalAlias + "." + columnName;
                    extColumnName = alias + "." + extColumnName;
                }
                this.parsedSQL = this.parsedSQL.replaceAll("<<" + columnName + ">>", extColumnName);
            }
        }
        // Any marker not matched above is stripped, so that name appears as written.
        this.parsedSQL = this.parsedSQL.replaceAll("<<", "");
        this.parsedSQL = this.parsedSQL.replaceAll(">>", "");

        if (log.isDebugEnabled())
        {
            log.debug("sql after replace: " + this.parsedSQL);
        }
        // Reached only after every column marker has been processed.
        this.external = true;
    }

    public boolean isExternal()
    {
        return this.external;
    }

    /**
     * Each call returns a new list, so changes made by the caller do not reach the stored array.
     */
    public Collection<String> getColumns()
    {
        return new ArrayList<String>(Arrays.asList(columns));
    }

    public Collection<String> getWhereSQL()
    {
        return new ArrayList<String>(Arrays.asList(whereSQL));
    }

    public Collection<String> getColumnsWhere()
    {
        return new ArrayList<String>(Arrays.asList(columnsWhere));
    }

    public String getSql()
    {
        return sql;
    }

    boolean reserved(String column)
    {
        for (String elm : reserved)
        {
            if (elm.equalsIgnoreCase(column))
            {
                return true;
            }
        }
        return false;
    }
}
