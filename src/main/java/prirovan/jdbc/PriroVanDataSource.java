package prirovan.jdbc;

import prirovan.jdbc.logger.Log;
import prirovan.jdbc.logger.LogFactory;

import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Hands out PriroVanConnection objects built from a main JNDI data source plus named provider data
 * sources, all taken from a URL passed to setURL. The JNDI lookups are done lazily on the first
 * getConnection call after the URL is set.
 */
public class PriroVanDataSource implements DataSource{
    
    //Fuente de datos principal
    private DataSource mainDS;
    
    //Wrappers de fuentes de datos externas
    private HashMap<String, DataSource> hashProviders;
    
    //Cadenas de las fuentes de datos
    private HashMap<String, String> providersDS;
    
    //InitialContext utilizado
    private InitialContext initialContext;
    private Log log = LogFactory.getLog(PriroVanDataSource.class);
    
    //Nombre de la fuente
    private String sMainDS;
    
    
    //Indica si la conexión se ha inicializado
    private boolean initialized;
    
    //Timeout del cache de entidades
    private long timeout = 3600;
    
    //Frecuencia del cache de entidades
    private long frequency = 60;

    //Establece la URL a través de la cual se hara la conexión
    public void setURL(String url){
        log.logParameters("setURL", new Object[]{url});
        // Any URL change, null included, forces the lookups to run again on the next
        // getConnection. A null URL keeps the old names.
        initialized = false;
        if (url != null){
            try {
                URLParser parse = URLParser.parse(url);
                sMainDS = parse.getMainDS();
                providersDS = parse.getExternal();
                
                // A parsed timeout of 0 means none was given, so the previous value is kept (3600
                // by default). Frequency is never taken from the URL.
                if (parse.getTimeout()!=0)
                    timeout = parse.getTimeout();
                
            } catch (MalformedURLException ex) {
                // A bad URL surfaces as an unchecked exception, and the earlier settings stay in
                // place.
                throw new IllegalArgumentException(ex);
            }
        }
    }
    
    void setInitialized(boolean status){
        initialized = status;
    }
    
    public Connection getConnection(String username, String password) throws SQLException {
        // The password itself is never logged, only whether one was given.
        log.logParameters("getConnection", new Object[]{username, password == null ? null : "****"});
        
        //El usuario y el password no se utilizan
        return getConnection();
    }

    public PrintWriter getLogWriter() throws SQLException {
        log.logParameters("getLogWriter", null);
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setLogWriter(PrintWriter out) throws SQLException {
        log.logParameters("setLogWriter", new Object[]{out});
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Accepted and ignored; getLoginTimeout throws instead.
     */
    public void setLoginTimeout(int seconds) throws SQLException {
        log.logParameters("setLoginTimeout", new Object[]{seconds});
    }

    public int getLoginTimeout() throws SQLException {
        log.logParameters("getLoginTimeout", null);
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public Object unwrap(Class iface) throws SQLException {
        log.logParameters("unwrap", new Object[]{iface});
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public boolean isWrapperFor(Class iface) throws SQLException {
        log.logParameters("isWrapperFor", new Object[]{iface});
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Calling this before setURL fails inside initializeDataSource, because the data source name
     * is still null.
     */
    public Connection getConnection() throws SQLException {
        log.logParameters("getConnection", null);
        try{
            if (!initialized){
                initializeDataSource();
            }
            Connection mainConnection = mainDS.getConnection();
            PriroVanConnection bizConn = new PriroVanConnection(mainConnection, timeout, frequency);
            List<Connection> opened = new ArrayList<Connection>();
            opened.add(mainConnection);
            // If any provider fails, the connections already opened, the main one included, are
            // closed before the exception is thrown.
            for(String providerName: hashProviders.keySet()){
                try{
                    DataSource providerDataSource = hashProviders.get(providerName);
                    Connection externalConnection = providerDataSource.getConnection();
                    opened.add(externalConnection);
                    
                    //Se agrega la nueva conexión al provider
                    bizConn.addExternal(providerName, externalConnection);
                } catch (SQLException ex){
                    bizConn.getCache().stop();
                    closeQuietly(opened);
                    String error = String.format("The connection for the provider %s generated the error: %s", providerName, ex.getMessage());
                    throw new SQLException(error, ex);
                }
            }
            return bizConn;
        
        }catch (NamingException ex){
            // JNDI failures are rethrown unchecked, so callers that catch only SQLException will
            // not see them.
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * Obtiene una conexión, con el autoCommit establecido de acuerdo al parámetro suministrado
     * @param autoCommit Indica si la conexión se debe crear con autocommit o no.
     */
    public Connection getConnection(boolean autoCommit) throws SQLException {
        log.logParameters("getConnection", null);
        
        try{
            if (!initialized){
                initializeDataSource();
            }
            Connection mainConnection = mainDS.getConnection();
            PriroVanConnection bizConn = new PriroVanConnection(mainConnection, timeout, frequency, autoCommit);
            List<Connection> opened = new ArrayList<Connection>();
            opened.add(mainConnection);
            for(String providerName: hashProviders.keySet()){
                try{
                    DataSource providerDataSource = hashProviders.get(providerName);
                    Connection externalConnection = providerDataSource.getConnection();
                    opened.add(externalConnection);
                    
                    //Se agrega la nueva conexión al provider
                    bizConn.addExternal(providerName, externalConnection);
                } catch (SQLException ex){
                    bizConn.getCache().stop();
                    closeQuietly(opened);
                    String error = String.format("The connection for the provider %s generated the error: %s", providerName, ex.getMessage());
                    throw new SQLException(error, ex);
                }
            }
            return bizConn;
        
        }catch (NamingException ex){
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * The initialized flag is set only after every lookup succeeds, so a failed lookup is simply
     * retried on the next call.
     */
    void initializeDataSource() throws NamingException{
        initialContext = new InitialContext();
        mainDS = (DataSource)initialContext.lookup(sMainDS);
        hashProviders = new HashMap<String, DataSource>();

        for (String providerName: providersDS.keySet()){
            String providerDS = providersDS.get(providerName);
            DataSource providerDataSource = (DataSource)initialContext.lookup(providerDS);
            hashProviders.put(providerName, providerDataSource);
        }

        //La conexión ha sido inicializada
        setInitialized(true);
    }

    private void closeQuietly(List<Connection> connections){
        for (Connection connection: connections){
            try{
                connection.close();
            } catch (SQLException ignored){
            }
        }
    }

    /**
     * The parent of the loggers of this package (their names start with "prirovan.jdbc").
     */
    public java.util.logging.Logger getParentLogger() {
        return java.util.logging.Logger.getLogger("prirovan.jdbc");
    }
}
