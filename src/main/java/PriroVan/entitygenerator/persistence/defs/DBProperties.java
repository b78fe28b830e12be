package PriroVan.entitygenerator.persistence.defs;

import java.io.Serializable;

/**
 * The connection settings of the database the entities are generated from: engine name (see
 * ServerType), host, port, database name and credentials.
 */
public class DBProperties implements Serializable {

    private String engine;
    private String hostName;
    /**
     * Stays 0 until setPortNumber is called, as for any unset int field.
     */
    private int portNumber;
    private String dbName;
    private String userName;
    /**
     * Held as plain text, and part of the serialized form because the field is not transient.
     */
    private String password;

    public String getEngine() { return engine; }
    public void setEngine(String engine) { this.engine = engine; }
    public String getHostName() { return hostName; }
    public void setHostName(String hostName) { this.hostName = hostName; }
    public int getPortNumber() { return portNumber; }
    public void setPortNumber(int portNumber) { this.portNumber = portNumber; }
    public String getDbName() { return dbName; }
    public void setDbName(String dbName) { this.dbName = dbName; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
}
