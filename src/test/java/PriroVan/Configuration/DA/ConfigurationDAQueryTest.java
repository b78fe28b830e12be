package PriroVan.Configuration.DA;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import PriroVan.bpm.entitymanager.deploy.ServerType;

/**
 * The start reads the current environment with ConfigurationDA's query against the portal database
 * (loaded by scripts/db-setup.sh) and picks the SQL dialect from the driver's product name. Skipped when no
 * database answers on 127.0.0.1.
 */
public class ConfigurationDAQueryTest {

    private Connection connection;

    @Before
    public void connect() {
        try {
            // The database name can be overridden with the db.name system property; without it,
            // "portal" is used.
            connection = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + System.getProperty("db.name", "portal"), "portal", "portal");
        } catch (SQLException e) {
            // A refused connection marks each test as skipped, not failed, so the class can run
            // without a database.
            Assume.assumeNoException("no portal database on 127.0.0.1:5432", e);
        }
    }

    @After
    public void close() throws SQLException {
        // The connection stays null when the connect step was skipped.
        if (connection != null) connection.close();
    }

    @Test
    public void theCurrentEnvironmentQueryComparesTheFlagWithOne() throws SQLException {
        // the text of ConfigurationDA.GetDBEnvironment, unchanged
        try (Statement st = connection.createStatement();
             ResultSet rs = st.executeQuery("SELECT MAX(idBAEnvironment) FROM BAENVIRONMENT WHERE isCurrentEnv = 1")) {
            // MAX without GROUP BY always yields exactly one row. When no environment matches, the
            // value is SQL NULL and getInt reads it as 0.
            rs.next();
            assertEquals(1, rs.getInt(1));
        }
    }

    @Test
    public void theDatabaseIsServedWithTheSqlServerDialect() throws SQLException {
        String product = connection.getMetaData().getDatabaseProductName();
        assertEquals(ServerType.MICROSOFTSQLSERVER, ServerType.getServerType(product));
    }
}
