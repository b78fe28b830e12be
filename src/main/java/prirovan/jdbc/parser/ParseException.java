package prirovan.jdbc.parser;

/**
 * Raised when a SQL statement cannot be read or is of a form the parser does not support.
 */
public class ParseException extends Exception
{
    public ParseException(String message)
    {
        super(message);
    }

    /**
     * Wraps an IOException from reading the statement, keeping it as cause.
     */
    public ParseException(Throwable cause)
    {
        super(cause);
    }
}
