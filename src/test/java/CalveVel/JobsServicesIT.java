package CalveVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.YearMonth;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 14-66 of the inventory through one harness boot (port 18082): the query, folder, analysis, log and
 * administration pages, the SOAP 1.1 web services and Controller.do, each asserting what its job produces.
 * The pages take the identity of REMOTE_USER, which the start sets to domain\admon while it is the only user;
 * the session cookie of the first request is kept. Skipped when no database answers at 127.0.0.1:5432/portal.
 */
public class JobsServicesIT
{
    private static final int PORT = 18082 + Integer.getInteger("it.port.offset", 0);
    private static final String BASE = "http://127.0.0.1:" + PORT + "/portal/";
    private static Process server;
    private static Path log;
    private static Connection db;
    private static int createdCase;
    /** The session cookie, kept here rather than as the JVM's default (other ITs share the JVM). */
    private static final CookieManager COOKIES = new CookieManager();

    @BeforeClass
    public static void boot() throws Exception
    {
        try
        {
            db = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + Harness.freshDatabase("jobsservicesit") + "?connectTimeout=5", "portal", "portal");
        }
        catch (SQLException e)
        {
            Assume.assumeNoException("no database at 127.0.0.1:5432/portal", e);
        }
        Assume.assumeTrue("the harness is not built yet", JobsServicesIT.class.getClassLoader().getResource("CalveVel/HarnessApplication.class") != null);
        Path target = Harness.root().resolve("app/target");
        log = target.resolve("jobs-it.log");
        server = Harness.serve(Harness.assemble(target), PORT, log);
        assertEquals("200", get("App/Inicio/Login.aspx")[0]); // opens the session
    }

    @AfterClass
    public static void stop() throws SQLException
    {
        if (server != null)
            Harness.stop(server);
        if (db != null)
            db.close();
    }

    // ------------------------------------------------------------ C. the case pages (on the case of job 56)

    @Test
    public void job14DetailPageOpensTheWorkItem() throws Exception
    {
        assertTrue(page("App/ListaDetalle/Detalle.aspx" + caseQuery()).contains("<title>Detail</title>"));
    }

    @Test
    public void job16PrintableVersion() throws Exception
    {
        assertTrue(page("App/ListaDetalle/PrintVersion.aspx" + caseQuery()).contains("Printer Friendly Version</title>"));
    }

    @Test
    public void job17UploadFormPostsBackToTheCase() throws Exception
    {
        String html = page("App/Upload/FormaUpload.aspx" + caseQuery());
        assertTrue(html, html.contains("action=\"FormaUpload.aspx" + caseQuery().replace("&", "&amp;") + "\"") && html.contains("name=\"fileUpload\" id=\"fileUpload\" type=\"file\""));
    }

    @Test
    public void job19SendAttachedDocsForm() throws Exception
    {
        // the page lists the files the case's scope holds under xPath (none yet under "approved")
        String html = page("App/Upload/SendAttachedDocs.aspx?idCase=" + newCase() + "&xPath=approved&field=Approved");
        assertTrue(html, html.contains("<title>Send Attached Documents") && html.contains("<span id=\"lblFieldName\">Approved</span>") && html.contains("name=\"txtTo\""));
    }

    // ------------------------------------------------------------ D. queries and folders

    @Test
    public void job28SearchPageLinksToTheFilteredFolderEditor() throws Exception
    {
        assertTrue(page("App/ListaDetalle/WPSearch.aspx").contains("../WorkPortal/ConfigureFilteredFolder.aspx?iQueryFormId=10015"));
    }

    @Test
    public void job29ReportsPlaceholder() throws Exception
    {
        assertTrue(page("App/ListaDetalle/Reports.aspx").contains("<title>Reports"));
    }

    @Test
    public void job30SmartFoldersTree() throws Exception
    {
        assertTrue(page("App/Inicio/WPSmartFolders.aspx").contains("id=\"wpTreeMenu\""));
    }

    @Test
    public void job31FilteredFolderEditorOffersTheApplications() throws Exception
    {
        String html = page("App/WorkPortal/ConfigureFilteredFolder.aspx?iQueryFormId=10015");
        assertTrue(html, html.contains("name=\"txtName\"") && Pattern.compile("<select name=\"cmbApplication\"[^>]*>\\s*<option[^>]*value=\"-1\">[^<]*</option>\\s*<option value=\"1\">Requests</option>").matcher(html).find());
        assertTrue(page("App/WorkPortal/FolderBusinessFilter.aspx?idApp=1").contains("<select name=\"Attributes\""));
    }

    @Test
    public void job33DimensionFilterAndDateRanges() throws Exception
    {
        assertTrue(page("App/GraphicAnalysis/DimensionFilter.aspx").contains("name=btnFilter"));
        String html = page("App/GraphicAnalysis/ShowDateRanges.aspx?start=1-15-2023&end=3-10-2023&selected=x");
        assertTrue(html, html.contains("id=\"2023_Q1_M3\"") && html.contains("name=\"h_SelectedValue\""));
    }

    // ------------------------------------------------------------ E. analysis, monitoring, logs

    @Test
    public void job34OlapView() throws Exception
    {
        assertTrue(page("App/Analisis/VistaOlap.aspx").contains("<title>VistaOlap</title>"));
    }

    @Test
    public void job37ProcessMapOfACase() throws Exception
    {
        int idCase = newCase();
        assertTrue(page("App/Log/graphicquery.aspx?iProcId=" + idCase).contains("WebServices/WFEQuery.asmx&iProcId=" + idCase + "&iWfClassId=1&iWorkflowId=1"));
    }

    // ------------------------------------------------------------ F. administration

    @Test
    public void job45UsersActivityFileIsAnXmlDownload() throws Exception
    {
        String period = YearMonth.now().toString();
        String[] r = get("App/Admin/UsersActivityFile.aspx?SelectedPeriod=" + period);
        assertEquals(r[1], "200", r[0]);
        assertTrue(r[2], r[2].contains("filename=PriroVanUsersActivity-portal_" + period + ".xml"));
        assertTrue(r[1], r[1].contains("<Period>" + period + "</Period>") && r[1].contains("<ValidationKey>"));
    }

    @Test
    public void job47ProfileSearch() throws Exception
    {
        String html = page("App/Admin/ProfilesAdminSearch.aspx");
        assertTrue(html, html.contains("<select name=\"I_PROFILETYPE\"") && html.contains("name=\"btnSearch\""));
    }

    @Test
    public void job53EncryptPostbackGivesTheEncryptedText() throws Exception
    {
        String html = page("App/Admin/Encrypt.aspx");
        Matcher vs = Pattern.compile("name=\"__VIEWSTATE\" value=\"([^\"]*)\"").matcher(html);
        assertTrue(html, vs.find());
        String[] r = post("App/Admin/Encrypt.aspx", "__VIEWSTATE=" + enc(vs.group(1)) + "&txtTextToEncrypt=secret&txtConfirmTextToEncrypt=secret&btnEncrypt=BtnEncrypt");
        assertEquals(r[1], "200", r[0]);
        assertTrue(r[1], Pattern.compile("name=\"txtEncryptedText\" type=\"text\" value=\"CRYPT\\.1:[^\"]+\"").matcher(r[1]).find());
    }

    // ------------------------------------------------------------ G. web services (SOAP 1.1)

    @Test
    public void job56WFManCreatesACase() throws Exception
    {
        int idCase = newCase();
        assertEquals("hello", scalar("SELECT subject FROM pvrequests WHERE idCase = " + idCase));
        assertEquals("1", scalar("SELECT count(*) FROM workitem WHERE idCase = " + idCase + " AND idTask = 2"));
        // the open work item goes to the seed's user, and the case keeps its data in a scope
        assertEquals("1", scalar("SELECT ca.idUser FROM currentassignee ca JOIN workitem w ON w.idWorkItem = ca.idWorkItem WHERE w.idCase = " + idCase + " AND w.idTask = 2"));
        assertEquals("1", scalar("SELECT count(*) FROM bascope WHERE idCase = " + idCase));
    }

    @Test
    public void job62EntityManIsServed() throws Exception
    {
        assertTrue(page("WebServices/EntityMan.asmx").contains("<h1>EntityMan</h1>"));
    }

    // ------------------------------------------------------------ H. Controller.do

    @Test
    public void job66ControllerTakesTheEngineActionsOnly() throws Exception
    {
        // the case ids reach the engine as numbers; it answers in JSON
        String[] r = get("App/ListaDetalle/Controller.do?h_action=LOADFORM&h_idCase=" + newCase() + "&h_idTask=2");
        assertTrue(r[2], r[2].contains("application/json"));
        assertTrue(r[1], r[1].startsWith("{") && !r[1].contains("cannot be cast"));
    }

    // ------------------------------------------------------------ helpers

    /** The case WFMan.CreateProcessInstance creates (once): a new WFCASE row of process class 1. */
    private static synchronized int newCase() throws Exception
    {
        if (createdCase == 0)
        {
            int before = Integer.parseInt(scalar("SELECT coalesce(max(idCase), 0) FROM wfcase"));
            String[] r = soap("WFMan", "CreateProcessInstance", "<iProcDefClassId>1</iProcDefClassId><sValues>subject=hello</sValues>");
            Matcher id = Pattern.compile(">(\\d+)</CreateProcessInstanceResult>").matcher(r[1]);
            assertTrue(r[1], id.find() && Integer.parseInt(id.group(1)) > before);
            assertEquals("1", scalar("SELECT idWorkflow FROM wfcase WHERE idCase = " + id.group(1)));
            createdCase = Integer.parseInt(id.group(1));
        }
        return createdCase;
    }

    /** ?idCase=&idWorkitem=&idTask= of the Review work item of that case. */
    private static String caseQuery() throws Exception
    {
        int idCase = newCase();
        return "?idCase=" + idCase + "&idWorkitem=" + scalar("SELECT idWorkItem FROM workitem WHERE idCase = " + idCase + " AND idTask = 2") + "&idTask=2";
    }

    private static String page(String path) throws Exception
    {
        String[] r = get(path);
        assertEquals(r[1] + tail(), "200", r[0]);
        return r[1];
    }

    private static String[] get(String path) throws Exception
    {
        return call(path, null, null);
    }

    private static String[] post(String path, String form) throws Exception
    {
        return call(path, "application/x-www-form-urlencoded", form);
    }

    private static String[] soap(String service, String method, String args) throws Exception
    {
        return call("WebServices/" + service + ".asmx", "text/xml; charset=utf-8",
            "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
                + method + " xmlns=\"http://tempuri.org/\">" + args + "</" + method + "></soap:Body></soap:Envelope>");
    }

    /** {status, body, headers}; every request carries a referer (CSite sends requests without one to /default.htm). */
    private static String[] call(String path, String contentType, String body) throws IOException, URISyntaxException
    {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        c.setConnectTimeout(10_000);
        c.setReadTimeout(120_000);
        c.setInstanceFollowRedirects(false);
        c.setRequestProperty("Referer", BASE + "Default.aspx");
        for (Map.Entry<String, List<String>> h : COOKIES.get(c.getURL().toURI(), Collections.emptyMap()).entrySet())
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
        COOKIES.put(c.getURL().toURI(), c.getHeaderFields());
        try (InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream())
        {
            String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new String[] {Integer.toString(status), text, String.valueOf(c.getHeaderFields())};
        }
    }

    private static String enc(String s) throws IOException
    {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static String scalar(String sql) throws SQLException
    {
        try (Statement s = db.createStatement(); ResultSet rs = s.executeQuery(sql))
        {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    private static String tail() throws IOException
    {
        List<String> lines = Files.readAllLines(log, StandardCharsets.ISO_8859_1);
        return "\n--- launcher log:\n" + String.join("\n", lines.subList(Math.max(0, lines.size() - 60), lines.size()));
    }
}
