/*
 * Builds PriroVanConnection objects through JDBC's Driver interface: the URL is parsed into a main
 * JNDI name, named provider JNDI names and an optional cache timeout, the names are looked up, and
 * each connect opens one connection from every data source and joins them. The parsed names,
 * resolved data sources and timeout are instance state shared by all calls. acceptsURL writes the
 * same state as connect because both go through setURL.
 */
package prirovan.jdbc;

import prirovan.jdbc.logger.Log;
import prirovan.jdbc.logger.LogFactory;

import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Driver form of PriroVanDataSource with the same lookup and connection logic. It re-reads the URL
 * only while it is uninitialized; once initialized, later URLs passed to connect are ignored.
 */
@Deprecated
public class PriroVanDriver implements Driver {
    
    //Fuente de datos principal
    private DataSource mainDS;
    
    //Wrappers de fuentes de datos externas
    private HashMap<String, DataSource> hashProviders;
    
    //Cadenas de las fuentes de datos
    private HashMap<String, String> providerDrivers;
    
    //InitialContext utilizado
    private InitialContext initialContext;
    private Log log = LogFactory.getLog(PriroVanDriver.class);
    
    //Nombre de la fuente
    private String sMainDS;
    
    
    //Indica si la conexión se ha inicializado
    private boolean initialized;
    
    //Timeout del cache de entidades
    private long timeout = 3600;
    
    //Frecuencia del cache de entidades
    private long frequency = 60;    
    
    
    /**
     * Because acceptsURL clears initialized, a connect that follows it parses its own url again
     * and repeats every JNDI lookup.
     */
    public Connection connect(String url, Properties info) throws SQLException {
        log.logParameters("connect", new Object[]{url, info});
        try{
            if (!initialized){
                setURL(url);
                // If a lookup throws, initialized stays false, so the next connect starts over
                // from setURL.
                initializeDataSource();
            }
            Connection mainConnection = mainDS.getConnection();
            PriroVanConnection bizConn = new PriroVanConnection(mainConnection, timeout, frequency);
            List<Connection> opened = new ArrayList<Connection>();
            opened.add(mainConnection);
            // Providers are opened in HashMap order; on the first failure the cache started by the
            // PriroVanConnection constructor is stopped and every connection opened so far, the
            // main one included, is closed.
            for(String providerName: hashProviders.keySet()){
                try{
                    DataSource providerDriver = hashProviders.get(providerName);
                    Connection externalConnection = providerDriver.getConnection();
                    opened.add(externalConnection);

                    //Se agrega la nueva conexión al provider
                    bizConn.addExternal(providerName, externalConnection);
                } catch (SQLException ex){
                    bizConn.getCache().stop();
                    for (Connection openedConnection : opened){
                        try{
                            openedConnection.close();
                        } catch (SQLException closeEx){
                            // Close failures are attached to the original exception, which becomes
                            // the cause of the SQLException thrown below, so they travel with it.
                            ex.addSuppressed(closeEx);
                        }
                    }
                    String error = String.format("The connection for the provider %s generated the error: %s", providerName, ex.getMessage());
                    throw new SQLException(error, ex);
                }
            }
            return bizConn;
        
        }catch (NamingException ex){
            // Thrown from a catch clause, so the sibling RuntimeException handler does not catch
            // it and no stack trace is printed for naming failures.
            throw new RuntimeException(ex);
        }catch (RuntimeException t){
            // Prints and rethrows runtime failures from the try body, such as the
            // IllegalArgumentException setURL throws for a malformed URL.
            t.printStackTrace();
            throw t;
        }
    }

    public boolean acceptsURL(String url) throws SQLException {
        log.logParameters("acceptsURL", new Object[]{url});
        
        try{
            // Acceptance is decided by parsing alone, and a null url skips parsing and is
            // accepted. As a side effect the parsed fields are overwritten and initialized is
            // cleared.
            setURL(url);
            return true;
        }catch (IllegalArgumentException e){
            return false;
        }
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
        log.logParameters("getPropertyInfo", new Object[]{url, info});
        return null;
    }

    public int getMajorVersion() {
        log.logParameters("getMajorVersion", null);
        return 1;
    }

    public int getMinorVersion() {
        log.logParameters("getMinorVersion", null);
        return 0;
    }

    public boolean jdbcCompliant() {
        log.logParameters("jdbcCompliant", null);
        return true;
    }

    
    private void setURL(String url){
        log.logParameters("setURL", new Object[]{url});
        // Cleared even for null, so a later connect repeats the lookups with the fields left from
        // the previous URL.
        initialized = false;
        if (url != null){
            try {
                URLParser parse = URLParser.parse(url);
                sMainDS = parse.getMainDS();
                providerDrivers = parse.getExternal();
                
                // A zero timeout from the parser keeps the current value, for example 3600 before
                // any URL sets one; frequency is never taken from the URL and stays 60.
                if (parse.getTimeout()!=0)
                    timeout = parse.getTimeout();
                
            } catch (MalformedURLException ex) {
                throw new IllegalArgumentException(ex);
            }
        }
    }
    
    private void initializeDataSource() throws NamingException{
        initialContext = new InitialContext();
        // The InitialContext is stored in a field, but within this class it is used only during
        // this method.
        mainDS = (DataSource)initialContext.lookup(sMainDS);
        hashProviders = new HashMap<String, DataSource>();

        for (String providerName: providerDrivers.keySet()){
            String providerDS = providerDrivers.get(providerName);
            DataSource providerDataSource = (DataSource)initialContext.lookup(providerDS);
            hashProviders.put(providerName, providerDataSource);
        }

        //La conexión ha sido inicializada
        setInitialized(true);
    }
    
    private void setInitialized(boolean status){
        initialized = status;
    }
    

    /**
     * The parent of the loggers of this package (their names start with "prirovan.jdbc").
     */
    public java.util.logging.Logger getParentLogger() {
        return java.util.logging.Logger.getLogger("prirovan.jdbc");
    }
}
