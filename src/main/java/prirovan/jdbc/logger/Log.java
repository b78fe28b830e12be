package prirovan.jdbc.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Debug logging of the JDBC wrapper over a java.util.logging logger: debug messages are logged at
 * FINE, and method parameters and return values are only formatted when FINE is enabled.
 */
public class Log
{
    private final Logger logger;

    Log(Logger logger)
    {
        this.logger = logger;
    }

    public boolean isDebugEnabled()
    {
        return logger.isLoggable(Level.FINE);
    }

    public void debug(Object message)
    {
        // String.valueOf logs a null message as "null".
        if (isDebugEnabled())
            logger.fine(String.valueOf(message));
    }

    /**
     * For example, logParameters("m", "a", null) logs "m.Parameters: \n[0]a\n[1]null". A null
     * array, as the cache code passes, logs only the method name and label.
     */
    public void logParameters(String methodName, Object... parameters)
    {
        if (!isDebugEnabled())
            return;
        StringBuilder logInfo = new StringBuilder();
        logInfo.append(methodName).append(".Parameters: ");
        if (parameters != null)
        {
            for (int i = 0; i < parameters.length; i++)
            {
                logInfo.append("\n[").append(i).append("]");
                logInfo.append(parameters[i] != null ? parameters[i].toString() : "null");
            }
        }
        logger.fine(logInfo.toString());
    }

    public void logReturnValue(String methodName, Object returnValue)
    {
        if (!isDebugEnabled())
            return;
        // A null return value is logged as "null".
        logger.fine(methodName + ".ReturnValue: " + (returnValue != null ? returnValue.toString() : "null"));
    }
}
