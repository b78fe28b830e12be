package PriroVan.Util;

/**
 * Hands out the application's {@link Logger}, each wrapping the log4j logger of the given class or name.
 */
public class LoggerFactory {

    private LoggerFactory() {
    }

    /**
     * @param clazz the class whose name names the logger
     * @return Logger
     */
    public static Logger getLogger(Class<?> clazz) {
        // Log4j returns the same logger for the same name, so every wrapper made here shares its
        // level and appenders.
        return new Logger(org.apache.log4j.Logger.getLogger(clazz));
    }

    /**
     * @param name the logger name
     * @return Logger
     */
    public static Logger getLogger(String name) {
        return new Logger(org.apache.log4j.Logger.getLogger(name));
    }
}
