/*
 * Splits an SQL statement read from a stream into tokens on spaces, parentheses and commas,
 * keeping the separators that came before each token. Each token and separator pair goes to a
 * manager chosen by the first token. The manager builds up the statement type, table, columns and
 * a marked-up copy of the SQL, which the getters expose after start has run. Text inside double
 * quotes stays in one token, even across separators.
 */
package prirovan.jdbc.parser;

import prirovan.jdbc.logger.Log;
import prirovan.jdbc.logger.LogFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;

public class SQLParser
{

    private InputStream stream;
    /**
     * Runs of these characters gather in lastSeparator, so a comma followed by a space between two
     * names stays one separator string.
     */
    private final String SEPARATORS = " )(,";
    private SQLParserManager manager;
    private static Log log = LogFactory.getLog(SQLParser.class);

    public SQLParser(InputStream stream)
    {
        this.stream = stream;
    }

    public void start() throws ParseException
    {
        log.logParameters("start");
        int b;
        try
        {
            StringBuilder currentToken = new StringBuilder();
            StringBuilder lastSeparator = new StringBuilder();
            // Only the double quote toggles string mode. While it is open, separators are appended
            // to the token.
            boolean stringOpen = false;
            InputStreamReader reader = new InputStreamReader(this.stream);

            while ((b = reader.read()) != -1)
            {
                // separator not present in some string and 
                // not separator inside some string
                if (SEPARATORS.indexOf(b) != -1 && !stringOpen)
                {
                    // A separator right after another one extends the pending run instead of
                    // producing an empty token. For example, select a,b from t gives select, a, b
                    // (separator ","), from and t.
                    if (currentToken.length() > 0)
                    {
                        checkToken(lastSeparator.toString(), currentToken.toString());
                        currentToken = new StringBuilder();
                        lastSeparator = new StringBuilder();
                    }
                    // Characters are decoded with the platform charset before being appended.
                    lastSeparator.append((char) b);
                }
                else
                {
                    // any non-separator character belongs to the current token
                    currentToken.append((char) b);
                    if (b == 34)
                    {
                        // double quote (")
                        stringOpen = !stringOpen;
                    }
                }
            }
            // Flushes the last token. If the text ended on a separator, the token is empty and the
            // manager turns it into an END token that still carries the trailing separators. Empty
            // or separator-only input reaches checkToken with no manager and an empty token, which
            // raises Statement not supported.
            checkToken(lastSeparator.toString(), currentToken.toString());

        }
        catch (IOException ex)
        {
            throw new ParseException(ex);
        }
    }

    /**
     * These getters read the manager, which stays null until start has handed it a token, so start
     * must be called first.
     */
    public Collection<String> getColumns()
    {
        return manager.getColumns();
    }

    public Collection<String> getColumnsWhere()
    {
        return manager.getColumnsWhere();
    }

    public Collection<String> getWhereSQL()
    {
        return manager.getWhereSQL();
    }

    public String getTableName()
    {
        // Returns null when the manager recorded no table token.
        if (manager.getTableName() != null)
        {
            return manager.getTableName().getToken();
        }
        else
        {
            return null;
        }
    }

    public String getPreparedSQL()
    {
        return manager.getPreparedSQL().toString();
    }

    public STATEMENT_TYPE getStatementType()
    {
        return manager.getStatementType();
    }

    private void checkToken(String lastSeparator, String currentToken) throws ParseException
    {
        if (log.isDebugEnabled())
        {
            log.debug(String.format("checking token: %s", currentToken));
        }
        // The first token picks the manager, ignoring case, and is then passed to it like any
        // other token, so each manager's first call receives its own keyword.
        if (manager == null)
        {
            // allowed statements
            if (currentToken.equalsIgnoreCase("select"))
            {
                manager = new SelectManager();
            }
            else if (currentToken.equalsIgnoreCase("update"))
            {
                manager = new UpdateManager();
            }
            else if (currentToken.equalsIgnoreCase("insert"))
            {
                manager = new InsertManager();
            }
            else if (currentToken.equalsIgnoreCase("delete"))
            {
                manager = new DeleteManager();
            }
            else
            {
                throw new ParseException("Statement not supported.");
            }

        }

        Token token = new Token(currentToken);
        token.setLastSeparator(lastSeparator);

        manager.addToken(token);
    }
}
