/*
 * Reads a SELECT statement token by token. Names before from become columns, and the first token
 * after from becomes the table. After where, each identifier is recorded both as a column and as a
 * WHERE column, and every WHERE token is kept in order. A second table, reached by a comma or a
 * join, raises ParseException.
 */
package prirovan.jdbc.parser;

import prirovan.jdbc.logger.Log;
import prirovan.jdbc.logger.LogFactory;

class SelectManager extends SQLParserManager
{

    private static Log log = LogFactory.getLog(SelectManager.class);

    SelectManager()
    {
        setStatementType(STATEMENT_TYPE.SELECT);
        setState(STATE.STATEMENT_SELECTION);
    }

    @Override
    Token processToken(Token token) throws ParseException
    {
        log.logParameters("processToken", token);

        token.setType(Token.TOKEN_TYPE.STATEMENT);

        // The first call receives the select keyword itself.
        if (getState() == STATE.STATEMENT_SELECTION)
        {
            // after "select"
            setState(STATE.COLUMN_SECTION);
        }
        else if (getState() == STATE.COLUMN_SECTION)
        {
            // "select {column} from "
            if (token.getToken().equalsIgnoreCase("from") || !identifier(token))
            {
                if (!token.getToken().equals("*"))
                {
                    if(log.isDebugEnabled())
                    {
                        log.debug("Changing to TABLE state");
                    }
                    setState(STATE.TABLE);
                }

            }
            else if (!token.getToken().equalsIgnoreCase("as"))
            {
                if(log.isDebugEnabled())
                {
                    log.debug(String.format("Found column: %s in SELECT", token.getToken()));
                }
                addColumn(token);
            }
        }
        else if (getState() == STATE.TABLE)
        {
            // "from {table}
            if (token.getToken().equalsIgnoreCase("where"))
            {
                if(log.isDebugEnabled())
                {
                    log.debug("Changing to WHERE state");
                }
                setState(STATE.WHERE);
            }
            else
            {
                // sql must SELECT FROM ONE TABLE
                if (getTableName() != null && (token.getLastSeparator().trim().equals(",") || token.getToken().equalsIgnoreCase("inner") || token.getToken().equalsIgnoreCase("join")))
                {
                    throw new ParseException("More than 1 table is not allowed");
                }

                if (getTableName() == null)
                {
                    if(log.isDebugEnabled())
                    {
                        log.debug(String.format("Found tableName: %s", token));
                    }
                    setTableName(token);
                }
            }
        }
        else if (getState() == STATE.WHERE)
        {
            // Names in WHERE go to both lists. Reserved words and literals are skipped here but
            // still reach whereSQL below.
            if (!reserved(token))
            {
                if (identifier(token))
                {
                    if(log.isDebugEnabled())
                    {
                        log.debug(String.format("Found column: %s in WHERE", token.getToken()));
                    }
                    addColumn(token);
                    addColumnWhere(token);
                }
            }
            addWhereSQL(token);
        }


        return token;
    }
}
