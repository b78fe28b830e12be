/*
 * Reads an UPDATE statement token by token. The token after the keyword becomes the table, and
 * every non-reserved identifier in the SET and WHERE parts goes into the same column list. where
 * only switches the state, and both states are handled alike.
 */
package prirovan.jdbc.parser;

import prirovan.jdbc.logger.Log;
import prirovan.jdbc.logger.LogFactory;

class UpdateManager extends SQLParserManager
{

    private static Log log = LogFactory
            .getLog(UpdateManager.class);

    UpdateManager()
    {
        setStatementType(STATEMENT_TYPE.UPDATE);
        setState(STATE.STATEMENT_SELECTION);
    }

    @Override
    Token processToken(Token token) throws ParseException
    {

        log.logParameters("processToken", token);

        token.setType(Token.TOKEN_TYPE.STATEMENT);

        // The first call receives the update keyword itself.
        if (getState() == STATE.STATEMENT_SELECTION)
        {
            // after "update"
            setState(STATE.TABLE);
        }
        else if (getState() == STATE.TABLE)
        {
            setTableName(token);
            if(log.isDebugEnabled())
            {
                log.debug(String.format("Table found: %s", token.getToken()));
            }
            setState(STATE.COLUMN_SECTION);
        }
        else if (getState() == STATE.COLUMN_SECTION || getState() == STATE.WHERE)
        {
            if (token.getToken().equalsIgnoreCase("where"))
            {
                setState(STATE.WHERE);
            }
            else if (!reserved(token))
            {
                if (identifier(token))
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
