/*
 * Reads an INSERT statement token by token. It waits for into, takes the very next token as the
 * table, then records each non-reserved identifier as a column. Once the state reaches
 * COLUMN_SECTION it never leaves it.
 */
package prirovan.jdbc.parser;

import prirovan.jdbc.logger.Log;
import prirovan.jdbc.logger.LogFactory;

class InsertManager extends SQLParserManager
{
    private static Log log = LogFactory
    .getLog(InsertManager.class);

    
    InsertManager()
    {
        setStatementType(STATEMENT_TYPE.INSERT);
        setState(STATE.STATEMENT_SELECTION);
    }

    @Override
    Token processToken(Token token) throws ParseException
    {

        log.logParameters("processToken", token);

        token.setType(Token.TOKEN_TYPE.STATEMENT);

        // The first call receives the insert keyword itself, which is not into, so the state holds
        // until into arrives.
        if (getState() == STATE.STATEMENT_SELECTION)
        {
            // after "insert".  Must be "into"
            if(token.getToken().equalsIgnoreCase("into"))
            {
                setState(STATE.TABLE);
            }
        }
        else if (getState() == STATE.TABLE)
        {
            // Whatever token comes right after into becomes the table, with no reserved or
            // identifier check.
            setTableName(token);
            if(log.isDebugEnabled())
            {
                log.debug(String.format("Table found: %s", token.getToken()));
            }
            setState(STATE.COLUMN_SECTION);
            
        }
        else if (getState() == STATE.COLUMN_SECTION )
        {
            // Column after "table"
            if (!reserved(token))
            {
                // For insert into t (a, b) values (1, 'x'), only a and b are recorded. values is
                // reserved, and neither literal starts with a letter.
                if(identifier(token))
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
