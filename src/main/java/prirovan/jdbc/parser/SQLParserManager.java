/*
 * Base for the per-statement parsers. addToken hands each non-empty token to the subclass's
 * processToken, which advances the state, sets the token type and records the table and columns.
 * addToken then appends the token to a prepared copy of the SQL. Table and column tokens are
 * wrapped as <<name>> so a later step can swap names, while every other token and each separator
 * is copied as read. The state, column lists and token history live here and are read back through
 * package getters.
 */
package prirovan.jdbc.parser;

import prirovan.jdbc.logger.Log;
import prirovan.jdbc.logger.LogFactory;

import java.util.ArrayList;
import java.util.Collection;

abstract class SQLParserManager
{

    private STATE state;
    private STATEMENT_TYPE statementType;
    private Token tableName;
    /**
     * columns, columnsWhere and whereSQL keep insertion order. The first two drop exact
     * duplicates, while whereSQL keeps every WHERE token.
     */
    private Collection<String> columns = new ArrayList<String>();
    private Collection<String> columnsWhere = new ArrayList<String>();
    private Collection<String> whereSQL = new ArrayList<String>();
    /**
     * Holds every token in order, including the END token. identifier reads the latest one as the
     * previous token.
     */
    private Collection<Token> tokens = new ArrayList<Token>();
    private StringBuilder preparedSQL = new StringBuilder();
    /**
     * Keywords the managers skip when looking for names, compared ignoring case.
     */
    private static final String[] reserved = new String[]
    {
        "AND", "OR", "LIKE", "IN", "UPPER", "AS", "VALUES", "SET", "WHERE", "FROM",
        "IS", "NULL", "NOT", "ORDER", "BY"
    };

    private static Log log = LogFactory
            .getLog(SQLParserManager.class);

    /**
     * Called once per non-empty token, in input order. It may change the token's type and must
     * return the token to be stored.
     */
    abstract Token processToken(Token token) throws ParseException;

    public enum STATE
    {
        INITIALIZED,
        STATEMENT_SELECTION,
        COLUMN_SECTION,
        TABLE,
        WHERE
    }

    STATE getState()
    {
        return state;
    }

    void setState(STATE state)
    {
        this.state = state;
    }

    Token getTableName()
    {
        return tableName;
    }

    /**
     * Retyping the token to TABLE is what makes addToken wrap it in markers.
     */
    void setTableName(Token tableName)
    {
        tableName.setType(Token.TOKEN_TYPE.TABLE);
        this.tableName = tableName;
    }

    Collection<String> getColumns()
    {
        return columns;
    }

    Collection<String> getColumnsWhere()
    {
        return columnsWhere;
    }

    Collection<String> getWhereSQL()
    {
        return whereSQL;
    }

    void addColumnWhere(Token column)
    {
        column.setType(Token.TOKEN_TYPE.COLUMN);
        // Duplicates are found by exact text, so A and a are both kept.
        if (!this.columnsWhere.contains(column.getToken()))
        {
            this.columnsWhere.add(column.getToken());
        }
    }

    void addWhereSQL(Token column)
    {
        this.whereSQL.add(column.getToken());
    }

    void addColumn(Token column)
    {
        column.setType(Token.TOKEN_TYPE.COLUMN);
        if (!this.columns.contains(column.getToken()))
        {
            this.columns.add(column.getToken());
        }
    }

    STATEMENT_TYPE getStatementType()
    {
        return statementType;
    }

    void setStatementType(STATEMENT_TYPE statementType)
    {
        this.statementType = statementType;
    }


    void addToken(Token token) throws ParseException
    {
        // Only the final flush from SQLParser can be empty. It is stored as END and never reaches
        // processToken.
        if (token.getToken() == null || token.getToken().length() == 0)
        {
            // last token
            token.setType(Token.TOKEN_TYPE.END);
        }
        else
        {
            token = this.processToken(token);
        }

        tokens.add(token);
        if(log.isDebugEnabled())
        {
            log.debug(String.format("Adding the token: %s", token));
        }
        
        // The separator goes first, then the token, so the prepared SQL rebuilds the input in
        // order. For example, delete from t where a = 1 becomes delete from <<t>> where <<a>> = 1.
        getPreparedSQL().append(token.getLastSeparator());

        String prefix = "", suffix = "";

        // columns and tables are marked so they can be replaced later
        if (token.getType() == Token.TOKEN_TYPE.COLUMN || token.getType() == Token.TOKEN_TYPE.TABLE)
        {
            prefix = "<<";
            suffix = ">>";
        }
        getPreparedSQL().append(prefix + token.getToken() + suffix);
    }

    boolean reserved(Token token)
    {
        for (String elm : reserved)
        {
            if (elm.equalsIgnoreCase(token.getToken()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The token must be non-empty. It is not yet stored when this runs, so getLastToken returns
     * the token before it. Thus 10 passes after top and [Full_Name] passes after as, while other
     * tokens pass only if they start with an ASCII letter.
     */
    boolean identifier(Token token)
    {
        char c = token.getToken().charAt(0);
        if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'))
        {
            return true;
        }
        else if (getLastToken().getToken().toLowerCase().equals("top"))
        {
            if (token.getToken().matches("[0-9]*"))
            {
                return true;
            }
        }
        else if (getLastToken().getToken().toLowerCase().equals("as"))
        {
            // included []
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || token.getToken().matches("\\[[A-Za-z_]+]"))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns null when no token has been stored yet.
     */
    Token getLastToken()
    {
        if (this.tokens.size() == 0)
        {
            return null;
        }
        Token[] arrTokens = this.tokens.toArray(new Token[0]);
        return arrTokens[arrTokens.length - 1];
    }

    StringBuilder getPreparedSQL()
    {
        return preparedSQL;
    }
}
