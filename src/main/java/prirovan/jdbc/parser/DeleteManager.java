/*
 * Reads a DELETE statement one token at a time as a small state machine that moves from the
 * keyword to TABLE to WHERE. The first non-reserved token after the keyword becomes the table, and
 * later identifiers become columns. SQLParser feeds the tokens through addToken, which uses the
 * types set here to mark table and column names in the prepared SQL.
 */
package prirovan.jdbc.parser;

import prirovan.jdbc.logger.Log;
import prirovan.jdbc.logger.LogFactory;

class DeleteManager extends SQLParserManager
{
    private static Log log = LogFactory
    .getLog(DeleteManager.class);


    DeleteManager()
    {
        setStatementType(STATEMENT_TYPE.DELETE);
        setState(STATE.STATEMENT_SELECTION);
    }

    @Override
    Token processToken(Token token) throws ParseException
    {

        log.logParameters("processToken", token);

        // Every token starts as STATEMENT. Only setTableName or addColumn below retype it, and
        // only retyped tokens get wrapped in << >> by addToken.
        token.setType(Token.TOKEN_TYPE.STATEMENT);

        // The first call receives the delete keyword itself, so this branch only advances the
        // state.
        if (getState() == STATE.STATEMENT_SELECTION)
        {
            // after "delete"
            setState(STATE.TABLE);
        }
        else if (getState() == STATE.TABLE)
        {
            // "from {table}
            if (!reserved(token))
            {
                // from is reserved and skipped, so in delete from t where a = 1 the token t
                // becomes the table.
                setTableName(token);
                if(log.isDebugEnabled())
                {
                    log.debug(String.format("Table found: %s", token.getToken()));
                }
                setState(STATE.WHERE);
                
            }
        }
        else if (getState() == STATE.WHERE)
        {
            // "where {column}"
            if (!reserved(token))
            {
                // identifier rejects literals, so for where a = 1 only a is recorded as a column.
                if(identifier(token) )
                {
                    if(log.isDebugEnabled())
                    {
                        log.debug(String.format("Column found: %s", token.getToken()));
                    }
                    addColumn(token);
                }
            }
        }
       
        return token;
    }

}
