package CalveVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The deployed application in Payara embedded (a child JVM, scripts/jvm-options, port 18080): behind the
 * harness the login page renders; the real deployment refuses every request at the licence check.
 * Skipped when no database answers at 127.0.0.1:5432/portal (scripts/db-setup.sh).
 */
public class LoginPageIT
{
    private static final int PORT = 18080;
    private static final String PAGE = "http://127.0.0.1:" + PORT + "/portal/App/Inicio/Login.aspx";
    private static final long BOOT_MILLIS = 180_000;
    private static Path target;

    @BeforeClass
    public static void database()
    {
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/portal?connectTimeout=5", "portal", "portal"))
        {
            target = Harness.root().resolve("app/target");
        }
        catch (SQLException e)
        {
            Assume.assumeNoException("no database at 127.0.0.1:5432/portal", e);
        }
    }

    @Test
    public void harnessRendersTheLoginPage() throws Exception
    {
        assumeBuilt("CalveVel.HarnessApplication");
        String[] r = serve(Harness.assemble(target), target.resolve("harness-it.log"));
        String html = r[1];
        assertEquals(html + r[2], "200", r[0]);
        assertTrue(html, find(html, "form", "id=\"frm\"").contains("method=\"post\""));
        assertTrue(html, find(html, "input", "name=\"txtUsername\"").contains("type=\"text\""));
        assertTrue(html, find(html, "input", "name=\"txtPassword\"").contains("type=\"password\""));
        assertTrue(html, find(html, "input", "name=\"btnLogin\"").contains("type=\"submit\""));
        assertTrue(html, html.contains("name=\"__VIEWSTATE\""));
        find(html, "select", "name=\"cbDomains\"");
        Matcher radios = Pattern.compile("<input\\b[^>]*type=\"radio\"[^>]*name=\"rbRemember\"|<input\\b[^>]*name=\"rbRemember\"[^>]*type=\"radio\"").matcher(html);
        int n = 0;
        while (radios.find())
            n++;
        assertEquals(html, 3, n);
    }

    @Test
    public void realStartStopsAtTheLicenceCheck() throws Exception
    {
        assumeBuilt("CalveVel.global_asax");
        String[] r = serve(target.resolve(Harness.WAR), target.resolve("real-it.log"));
        assertEquals(r[1] + r[2], "500", r[0]);
        assertTrue(r[1] + r[2], r[1].contains("No license installed"));
    }

    /** Skips while the class is not in the build (its application classes do not compile yet). */
    private static void assumeBuilt(String name)
    {
        Assume.assumeTrue(name + " is not built yet", LoginPageIT.class.getClassLoader().getResource(name.replace('.', '/') + ".class") != null);
    }

    /** The first tag named tag whose attributes contain attribute. */
    private static String find(String html, String tag, String attribute)
    {
        Matcher m = Pattern.compile("<" + tag + "\\b[^>]*" + Pattern.quote(attribute) + "[^>]*>", Pattern.CASE_INSENSITIVE).matcher(html);
        assertTrue("no <" + tag + " " + attribute + "> in:\n" + html, m.find());
        return m.group();
    }

    /** Deploys the war in a child JVM, GETs the login page once deployed: {status, body, end of the launcher log}. */
    private static String[] serve(Path war, Path log) throws Exception
    {
        Process p = Harness.launch(war, PORT, log);
        try
        {
            long deadline = System.currentTimeMillis() + BOOT_MILLIS;
            while (!new String(Files.readAllBytes(log), StandardCharsets.UTF_8).contains("Serving http://"))
            {
                if (!p.isAlive() || System.currentTimeMillis() > deadline)
                    fail("the launcher did not deploy " + war + ":\n" + tail(log));
                Thread.sleep(500);
            }
            HttpURLConnection c = (HttpURLConnection) new URL(PAGE).openConnection();
            c.setConnectTimeout(10_000);
            c.setReadTimeout(120_000);
            int status = c.getResponseCode();
            try (InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream())
            {
                String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return new String[] {Integer.toString(status), body, "\n--- launcher log:\n" + tail(log)};
            }
        }
        finally
        {
            Harness.stop(p);
        }
    }

    private static String tail(Path log) throws IOException
    {
        List<String> lines = Files.readAllLines(log, StandardCharsets.ISO_8859_1);
        return String.join("\n", lines.subList(Math.max(0, lines.size() - 80), lines.size()));
    }
}
