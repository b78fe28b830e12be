package Vision.DA;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import Vision.Defs.EDataType;
import system.Int32;
import system.Data.DataSet;
import system.Data.DataTable;

/** Runs against the PostgreSQL named by -Dtest.jdbc.url (user/password: test.jdbc.user, test.jdbc.password); skipped when none answers. */
public class CSqlDataProviderParameterTest {

    static final String URL = System.getProperty("test.jdbc.url", "jdbc:postgresql://127.0.0.1:5432/postgres");
    static final String USER = System.getProperty("test.jdbc.user", "postgres");
    static final String PASSWORD = System.getProperty("test.jdbc.password", "postgres");
    static final String TABLE = "t_vda_param_test";

    @BeforeClass
    public static void database() throws Exception {
        try (Connection c = DriverManager.getConnection(URL, USER, PASSWORD); Statement s = c.createStatement()) {
            s.execute("DROP TABLE IF EXISTS " + TABLE);
            s.execute("CREATE TABLE " + TABLE + " (id int PRIMARY KEY, name varchar(40))");
        } catch (java.sql.SQLException e) {
            Assume.assumeNoException("no PostgreSQL at " + URL, e);
        }
        // the provider opens its connections from the default connection string (DSNDB's stand-in)
        System.setProperty(system.Data.Common.ConnectionInfo.DEFAULT_PROPERTY, "Url=" + URL + ";User ID=" + USER + ";Password=" + PASSWORD);
        CDALogUtil.m_bLogDAQueriesUnLoaded = false; // LogDAQueries not configured: query logging off
    }

    @AfterClass
    public static void drop() throws Exception {
        System.clearProperty(system.Data.Common.ConnectionInfo.DEFAULT_PROPERTY);
        try (Connection c = DriverManager.getConnection(URL, USER, PASSWORD); Statement s = c.createStatement()) {
            s.execute("DROP TABLE IF EXISTS " + TABLE);
        } catch (java.sql.SQLException e) {
            // nothing was created
        }
    }

    @Test
    public void namedAndPositionalParametersAreBoundInOrderOfAppearance() {
        CSqlDataProvider dp = new CSqlDataProvider("Data Source=127.0.0.1;Initial Catalog=postgres");
        dp.AddParameter("@name", EDataType.VarChar, 40, "O'Neil @id");
        dp.AddParameter("@id", EDataType.Int, 4, new Int32(2));
        assertEquals(1, dp.ExecuteQuery("INSERT INTO " + TABLE + " (id, name) VALUES (@id, @name)"));
        // '?' markers take the parameters in the order they were added
        dp.AddParameter("first", EDataType.Int, 4, new Int32(3));
        dp.AddParameter("second", EDataType.VarChar, 40, "x");
        assertEquals(1, dp.ExecuteQuery("INSERT INTO " + TABLE + " (id, name) VALUES (?, ?)"));
        // a name used twice is bound twice; '@id' inside a literal stays text
        dp.AddParameter("@id", EDataType.Int, 4, new Int32(2));
        DataSet ds = dp.RunQuery("SELECT id, name, '@id' AS lit FROM " + TABLE + " WHERE id = @id OR id = @id + 1 ORDER BY id", "T");
        DataTable t = ds.get_Tables().get_Item("T");
        assertEquals(2, t.get_Rows().get_Count());
        assertEquals(new Int32(2), t.get_Rows().get_Item(0).get_Item("ID"));
        assertEquals("O'Neil @id", t.get_Rows().get_Item(0).get_Item("name"));
        assertEquals("@id", t.get_Rows().get_Item(0).get_Item("lit"));
        assertEquals("x", t.get_Rows().get_Item(1).get_Item("name"));
    }

    @Test
    public void oleDbBlobQueryTakesItsParameters() throws Exception {
        java.io.File out = java.io.File.createTempFile("blob", ".bin");
        out.deleteOnExit();
        COleDbDataProvider dp = new COleDbDataProvider("Provider=SQLOLEDB.1;Data Source=127.0.0.1;Initial Catalog=postgres");
        dp.AddParameter("@text", EDataType.VarChar, 40, "blob text");
        dp.RunBlobQueryScalar("SELECT convert_to(@text, 'UTF8')", out.getPath());
        assertEquals("blob text", new String(java.nio.file.Files.readAllBytes(out.toPath()), "UTF-8"));
    }
}
