/*
 * Wraps a java.util.logging Logger, looked up by a class's name or by a given name, in a new Log.
 */
package prirovan.jdbc.logger;

import java.util.logging.Logger;

public class LogFactory
{

    public static Log getLog(Class clazz)
    {
        return new Log(Logger.getLogger(clazz.getName()));
    }
    
    public static Log getLog(String name)
    {
        return new Log(Logger.getLogger(name));
    }

}
