package CalveVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.AuthenticationFailedException;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;

import org.junit.Assume;

/**
 * Test harness only: what an IT class needs of its harness boot (one instance per class): the HTTP port (the given one
 * plus -Dit.port.offset), requests to the portal as a page of it would send them (a referer, the session cookie kept in
 * the instance's own jar, no redirect followed), the class's fresh copy of the database and the tail of its launcher log.
 */
final class HarnessClient
{
    final int port;
    /** http://127.0.0.1:port/portal/ */
    final String base;
    private final String it, logName;
    private CookieManager cookies = new CookieManager();
    private boolean errorsFail;
    Process server;
    Connection db;
    Path log;

    /** it names the class's database copy (Harness.freshDatabase), logName its launcher log in app/target. */
    HarnessClient(int port, String it, String logName)
    {
        this.port = port + Integer.getInteger("it.port.offset", 0);
        this.base = "http://127.0.0.1:" + this.port + "/portal/";
        this.it = it;
        this.logName = logName;
    }

    /** Each request without a cookie (a new session each time). */
    HarnessClient withoutCookies()
    {
        cookies = null;
        return this;
    }

    /** An error answer (status 400 and up) fails the test with the log's tail. */
    HarnessClient failingOnErrors()
    {
        errorsFail = true;
        return this;
    }

    /** Makes the class's fresh copy of the database and connects to it; skips the class when no database answers. */
    void connect() throws SQLException
    {
        try
        {
            db = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + Harness.freshDatabase(it) + "?connectTimeout=5", "portal", "portal");
        }
        catch (SQLException e)
        {
            Assume.assumeNoException("no database at 127.0.0.1:5432", e);
        }
    }

    /** Serves the harness war (with the extra JVM options) until it answers. */
    void serve(String... jvmOptions) throws IOException, InterruptedException
    {
        Path target = Harness.root().resolve("app/target");
        log = target.resolve(logName);
        server = Harness.serve(Harness.assemble(target), port, log, jvmOptions);
    }

    /** connect, then serve; skips the class when the harness is not built. */
    void boot(String... jvmOptions) throws Exception
    {
        connect();
        Assume.assumeTrue("the harness is not built yet", HarnessClient.class.getClassLoader().getResource("CalveVel/HarnessApplication.class") != null);
        serve(jvmOptions);
    }

    void stop() throws SQLException
    {
        if (server != null)
            Harness.stop(server);
        if (db != null)
            db.close();
    }

    /** The page's HTML; a status other than 200 fails the test. */
    String page(String path) throws Exception
    {
        String[] r = get(path);
        assertEquals(r[1] + tail(), "200", r[0]);
        return r[1];
    }

    String[] get(String path) throws IOException
    {
        return call(path, null, null);
    }

    String[] post(String path, String form) throws IOException
    {
        return call(path, "application/x-www-form-urlencoded", form);
    }

    /** Posts the fields back to the page with the view state of its html (of a new page(path) when html is null). */
    String[] postBack(String path, String html, String fields) throws Exception
    {
        String form = "__EVENTARGUMENT=&__VIEWSTATE=" + enc(viewState(html == null ? page(path) : html)) + "&" + fields;
        return post(path, fields.contains("__EVENTTARGET=") ? form : "__EVENTTARGET=&" + form);
    }

    String[] soap(String service, String method, String args) throws IOException
    {
        return call("WebServices/" + service + ".asmx", "text/xml; charset=utf-8",
            "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
                + method + " xmlns=\"http://tempuri.org/\">" + args + "</" + method + "></soap:Body></soap:Envelope>");
    }

    /** {status, body, headers, Location}; every request carries a referer (CSite sends requests without one to /default.htm). */
    String[] call(String path, String contentType, String body) throws IOException
    {
        return call(path, contentType, body, true);
    }

    /** {status, body, headers, Location}: a GET, or a POST of body when it is given. */
    String[] call(String path, String contentType, String body, boolean referer) throws IOException
    {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setConnectTimeout(10_000);
        c.setReadTimeout(120_000);
        c.setInstanceFollowRedirects(false);
        if (referer)
            c.setRequestProperty("Referer", base + "Default.aspx");
        if (cookies != null)
            for (Map.Entry<String, List<String>> h : cookies.get(URI.create(c.getURL().toString()), Collections.emptyMap()).entrySet())
                if (!h.getValue().isEmpty())
                    c.setRequestProperty(h.getKey(), String.join("; ", h.getValue()));
        if (body != null)
        {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            if (contentType.startsWith("text/xml"))
                c.setRequestProperty("SOAPAction", "\"http://tempuri.org/\"");
            try (OutputStream out = c.getOutputStream())
            {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        if (cookies != null)
            cookies.put(URI.create(c.getURL().toString()), c.getHeaderFields());
        try (InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream())
        {
            String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (errorsFail)
                assertTrue(path + ": " + status + "\n" + text + tail(), status < 400);
            return new String[] {Integer.toString(status), text, String.valueOf(c.getHeaderFields()), String.valueOf(c.getHeaderField("Location"))};
        }
    }

    /** The first column of the first row of a query (or of a statement with RETURNING), with its ? parameters; null without a row. */
    String scalar(String sql, Object... args) throws SQLException
    {
        try (PreparedStatement s = db.prepareStatement(sql))
        {
            for (int i = 0; i < args.length; i++)
                s.setObject(i + 1, args[i]);
            try (ResultSet rs = s.executeQuery())
            {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    void update(String sql) throws SQLException
    {
        try (Statement s = db.createStatement())
        {
            s.executeUpdate(sql);
        }
    }

    /** Switches the scheduler's asynchronous close (the seed's job WFEAsyncClose, on every day) off in the class's database copy,
     *  for a class that reads WFCASE and WORKITEM after a case ends or a work item closes. */
    void asyncCloseOff() throws SQLException
    {
        update("UPDATE wfescheduledjobs SET Sunday = NULL, Monday = NULL, Tuesday = NULL, Wednesday = NULL, Thursday = NULL, Friday = NULL, Saturday = NULL WHERE name = 'WFEAsyncClose'");
    }

    /** Switches the asynchronous close on (its weekdays name the seeded range 2100) until a scheduler pass moves the case to WFCASECL, then off again. */
    void closeAsynchronously(int idCase) throws Exception
    {
        update("UPDATE wfescheduledjobs SET Sunday = 2100, Monday = 2100, Tuesday = 2100, Wednesday = 2100, Thursday = 2100, Friday = 2100, Saturday = 2100 WHERE name = 'WFEAsyncClose'");
        try
        {
            for (long end = System.currentTimeMillis() + 150_000; "0".equals(scalar("SELECT count(*) FROM wfcasecl WHERE idCase = ?", idCase)); Thread.sleep(1000))
                assertTrue("no scheduler pass closed the case" + tail(), System.currentTimeMillis() < end);
        }
        finally
        {
            asyncCloseOff();
        }
    }

    /** "subject\ntext" of each message the launcher's mail server (IMAP on the port + 801) holds for the address (none before the first). */
    List<String> mails(String address) throws Exception
    {
        List<String> r = new ArrayList<>();
        Store store = Session.getInstance(new Properties()).getStore("imap");
        try
        {
            store.connect("127.0.0.1", port + 801, address, address);
        }
        catch (AuthenticationFailedException e)
        {
            return r; // the server makes the mailbox at the first message
        }
        try
        {
            Folder inbox = store.getFolder("INBOX");
            inbox.open(Folder.READ_ONLY);
            for (Message m : inbox.getMessages())
                r.add(m.getSubject() + "\n" + m.getContent());
            inbox.close(false);
        }
        finally
        {
            store.close();
        }
        return r;
    }

    String tail() throws IOException
    {
        return tail(log);
    }

    /** The last 60 lines of a launcher log. */
    static String tail(Path log) throws IOException
    {
        List<String> lines = Files.readAllLines(log, StandardCharsets.ISO_8859_1);
        return "\n--- launcher log:\n" + String.join("\n", lines.subList(Math.max(0, lines.size() - 60), lines.size()));
    }

    /** The value of the page's __VIEWSTATE field. */
    static String viewState(String html)
    {
        Matcher vs = Pattern.compile("name=\"__VIEWSTATE\" value=\"([^\"]*)\"").matcher(html);
        assertTrue(html, vs.find());
        return vs.group(1);
    }

    static String enc(String s) throws IOException
    {
        return URLEncoder.encode(s, "UTF-8");
    }
}
