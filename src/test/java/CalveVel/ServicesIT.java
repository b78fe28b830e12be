package CalveVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 56-70 (web services, cache synchronisation, scheduler, asynchronous work) through one harness boot
 * (port 18094), each asserting the row written or the data returned. The harness runs with the database
 * cache synchronisation switched on by its settings (prirovan.cache.multicast.*), so nothing talks beyond
 * 127.0.0.1. Skipped when no database answers at 127.0.0.1:5432.
 */
public class ServicesIT
{
    private static final int PORT = 18094 + Integer.getInteger("it.port.offset", 0);
    private static final String BASE = "http://127.0.0.1:" + PORT + "/portal/";
    private static final String PENDING = "App/Admin/UserPendingRequests.aspx";
    private static Process server;
    private static Path log;
    private static Connection db;
    private static final CookieManager COOKIES = new CookieManager();

    @BeforeClass
    public static void boot() throws Exception
    {
        try
        {
            db = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + Harness.freshDatabase("servicesit") + "?connectTimeout=5", "portal", "portal");
        }
        catch (SQLException e)
        {
            Assume.assumeNoException("no database at 127.0.0.1:5432/portal", e);
        }
        Assume.assumeTrue("the harness is not built yet", ServicesIT.class.getClassLoader().getResource("CalveVel/HarnessApplication.class") != null);
        Path target = Harness.root().resolve("app/target");
        log = target.resolve("services-it.log");
        server = Harness.serve(Harness.assemble(target), PORT, log, "-Dprirovan.cache.multicast.enabled=true", "-Dprirovan.cache.multicast.type=DB");
        assertEquals("200", call("App/Inicio/Login.aspx", null, null)[0]); // opens the session
    }

    @AfterClass
    public static void stop() throws SQLException
    {
        if (server != null)
            Harness.stop(server);
        if (db != null)
            db.close();
    }

    @Test
    public void job56SetEventByNameAndByTaskId() throws Exception
    {
        int byName = asyncCaseAtTheEvent(), byId = asyncCaseAtTheEvent();
        assertTrue(soap("WFMan", "setEvent", "<sUserName>domain\\admon</sUserName><iCaseId>" + byName + "</iCaseId><sEventName>Approve</sEventName>")[1].contains("<setEventResult></setEventResult>"));
        assertTrue(soap("WFMan", "setEvent", "<sUserName>domain\\admon</sUserName><iCaseId>" + byId + "</iCaseId><iEventTaskId>2004</iEventTaskId>")[1].contains("<setEventResult></setEventResult>"));
        for (int idCase : new int[] {byName, byId})
        {
            assertEquals("1", scalar("SELECT wiClosed FROM workitem WHERE idCase = ? AND idTask = 2004", idCase));
            assertEquals("1", scalar("SELECT count(*) FROM workitem WHERE idCase = ? AND idTask = 2005", idCase)); // the case reached End
        }
        assertTrue(soap("WFMan", "setEvent", "<sUserName>domain\\admon</sUserName><iCaseId>999999</iCaseId><sEventName>Approve</sEventName>")[1]
            .contains("<setEventResult>Process (id:999999) does not exist</setEventResult>"));
    }

    @Test
    public void job57PendingActivitiesFeed() throws Exception
    {
        int idCase = newCase(1);
        String idWorkItem = scalar("SELECT idWorkItem FROM workitem WHERE idCase = ? AND idTask = 2", idCase);
        String[] r = soap("AlertService", "GetActivities", "<sDomain>domain</sDomain><sUserName>admon</sUserName>");
        assertTrue(r[1], r[1].contains("<GetActivitiesResult><rss version=\"2.0\"><channel>")
            && r[1].contains("<item><title>Review request</title><description>The administrator reviews the request</description><guid isPermaLink=\"false\">" + idWorkItem + "</guid>"));
    }

    @Test
    public void job59CacheCleanUpRereadsTheCachedValue() throws Exception
    {
        String text = "issue20-" + UUID.randomUUID();
        page(PENDING); // the pending requests are cached now
        int id = Integer.parseInt(scalar("INSERT INTO userpendingrequest (idUser, requestObservation) VALUES (1, ?) RETURNING idUserPendingRequest", text));
        assertFalse(page(PENDING).contains(text));
        assertTrue(soap("Cache", "CleanUpCache", "<sPrefix>USR</sPrefix><sKey>PENDINGREQUESTS</sKey>")[1].contains("<CleanUpCacheResponse"));
        assertTrue(page(PENDING).contains("<td>" + text + "</td>"));
        scalar("UPDATE userpendingrequest SET requestAttended = true WHERE idUserPendingRequest = ? RETURNING 1", id);
        assertTrue(page(PENDING).contains(text));
        soap("Cache", "CleanUpCacheEntries", "<entries><CacheEntry><prefix>USR</prefix><key>PENDINGREQUESTS</key></CacheEntry></entries>");
        assertFalse(page(PENDING).contains(text));
        // cleanParameters: the parameters ConfigurationManager keeps (FileUploadFactory: where uploaded files go) are read anew
        String stored = "SELECT convert_from(fcContent, 'UTF8') FROM bafilecont JOIN bafileupload USING (idFileUpload) WHERE fuIdParent = ? LIMIT 1";
        scalar("UPDATE babusinessparamvalue SET BusinessParamValue = 'DATABASE' WHERE idBABusinessParamValue = 1 RETURNING 1");
        try
        {
            assertEquals(null, scalar(stored, caseWithAFile(text))); // the cached FILE still holds
            soap("Cache", "cleanParameters", "");
            assertEquals(text, scalar(stored, caseWithAFile(text)));
        }
        finally
        {
            scalar("UPDATE babusinessparamvalue SET BusinessParamValue = 'FILE' WHERE idBABusinessParamValue = 1 RETURNING 1");
            soap("Cache", "cleanParameters", "");
        }
    }

    @Test
    public void job60LocalizationChangesTheText() throws Exception
    {
        try
        {
            String[] r = soap("Localization", "UpdateLocalizationDocument",
                "<sXmlResources>&lt;root&gt;&lt;data name=\"UserPendingRequests_Header\"&gt;&lt;value&gt;Requests waiting&lt;/value&gt;&lt;/data&gt;&lt;/root&gt;</sXmlResources>");
            assertEquals(r[1], "200", r[0]);
            assertTrue(page(PENDING).contains("<span id=\"lblHeader\">Requests waiting</span>"));
        }
        finally
        {
            soap("Localization", "UpdateLocalizationDocument", "<sXmlResources>&lt;root/&gt;</sXmlResources>");
        }
        assertTrue(page(PENDING).contains("<span id=\"lblHeader\">UserPendingRequests_Header</span>"));
    }

    @Test
    public void job61VirtualProviderPassesItsTests() throws Exception
    {
        for (String test : new String[] {"InitTest", "TestProviderClass", "TestOpenConnection", "TestTransactions", "TestCloseConnection"})
        {
            String[] r = soap("VirtualTest", test, "<idProvider>2000</idProvider>");
            assertTrue(test + ": " + r[1], r[0].equals("200") && r[1].contains("<" + test + "Response xmlns=\"http://tempuri.org/\"></" + test + "Response>"));
        }
        assertTrue(soap("VirtualTest", "InitTest", "<idProvider>1999</idProvider>")[1].contains("<ErrorMessage xmlns=\"\">Provider not exist</ErrorMessage>"));
    }

    @Test
    public void job63WFAsynchRunsThePendingExecution() throws Exception
    {
        asyncCaseAtTheEvent(); // WFAsynch.getPendingAsynchExecutions listed its Archive execution, processAsynchExecution ran it
    }

    @Test
    public void job64SoaFacadeCreatesACaseAndPerformsItsActivity() throws Exception
    {
        String r = soaFacade("java:comp/env/ejb/WorkflowEngineSOAFacade", "createCasesAsStringTransactional",
            "<Cases><Case><Process>Request</Process><Entities><Requests><subject>issue20 soa</subject></Requests></Entities></Case></Cases>");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<processId>(\\d+)</processId>").matcher(r);
        assertTrue(r, m.find() && r.contains("<taskName>Review</taskName>"));
        int idCase = Integer.parseInt(m.group(1));
        assertEquals("issue20 soa", scalar("SELECT subject FROM pvrequests WHERE idCase = ?", idCase));
        r = soaFacade("java:comp/env/ejb/WorkflowEngineSOAFacade", "performActivityAsString",
            "<ActivityData><idCase>" + idCase + "</idCase><taskName>Review</taskName></ActivityData>");
        assertTrue(r, r.contains("<processId>" + idCase + "</processId>"));
        assertEquals("1", scalar("SELECT wiClosed FROM workitem WHERE idCase = ? AND idTask = 2", idCase));
        assertEquals("1", scalar("SELECT count(*) FROM workitem WHERE idCase = ? AND idTask = 3", idCase)); // the case reached End
    }

    @Test
    public void job65SoaFacadeReadsTheCaseData() throws Exception
    {
        String r = soaFacade("java:comp/env/ejb/WorkflowEngineSOAFacade", "createCasesAsStringTransactional",
            "<Cases><Case><Process>Request</Process><Entities><Requests><subject>issue20 read</subject></Requests></Entities></Case></Cases>");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<processId>(\\d+)</processId>").matcher(r);
        assertTrue(r, m.find());
        r = call("harness/ejb", "application/x-www-form-urlencoded", "name=java:comp/env/ejb/EntityManagerSOAFacade&method=getCaseDataUsingXPaths&a="
            + java.net.URLEncoder.encode("<PriroVanWSParam><CaseInfo><IdCase>" + m.group(1) + "</IdCase></CaseInfo><XPaths><XPath XPath=\"subject\"/></XPaths></PriroVanWSParam>", "UTF-8"))[1];
        assertTrue(r, r.startsWith("<PriroVanWSResponse><XPath XPath=\"subject\">") && r.contains("issue20 read"));
        // the query facade (no culture given: the user's) finds the running case by its subject
        r = call("harness/ejb", "application/x-www-form-urlencoded", "name=java:module/QuerySOAFacadeBean&method=queryCases&a=" + java.net.URLEncoder.encode(
            "<PriroVanWSParam><Domain>domain</Domain><UserName>admon</UserName><Parameters><Parameter Name=\"idQueryForm\">1700</Parameter></Parameters><QueryParams>"
                + "<Internals><Internal Name=\"processState\">Running</Internal></Internals><XPaths><XPath Path=\"subject\" Include=\"true\">issue20 read</XPath></XPaths></QueryParams></PriroVanWSParam>", "UTF-8"))[1];
        assertTrue(r, r.contains("<Parameter Name=\"RowsCount\">1</Parameter>") && r.contains("<Column Name=\"idcase\">" + m.group(1) + "</Column>"));
    }

    @Test
    public void job68SchedulerCreatesTheScheduledCase() throws Exception
    {
        int timed = newCase(2010); // waits at the timer event Wait (task 2011) for a minute
        int before = Integer.parseInt(scalar("SELECT coalesce(max(idCase), 0) FROM wfcase WHERE idWorkflow = ?", 2000));
        String logged = "SELECT count(*) FROM baschedulelog WHERE idSchedObjectId = 2006 AND schedExecutionDate > now() - interval '5 minutes'";
        int runs = Integer.parseInt(scalar(logged));
        // the seeded start timer's time has come; the scheduler host's timer passes once a minute
        scalar("UPDATE bascheduledata SET schedNextRunTime = now() - interval '1 minute' WHERE idSchedObjectId = ? RETURNING 1", 2006);
        for (long end = System.currentTimeMillis() + 150_000; Integer.parseInt(scalar(logged)) == runs; Thread.sleep(1000))
            if (System.currentTimeMillis() > end)
                fail("no scheduler pass ran the schedule" + tail());
        assertEquals("1", scalar("SELECT count(*) FROM wfcase WHERE idWorkflow = 2000 AND idCase > ?", before));
        assertEquals("1", scalar("SELECT count(*) FROM bascheduledata WHERE idSchedObjectId = 2006 AND schedNextRunTime > now()"));
        // a later pass ran the timer event's job: Wait closed and the case reached End
        for (long end = System.currentTimeMillis() + 150_000; !"1".equals(scalar("SELECT count(*) FROM workitem WHERE idCase = ? AND idTask = 2012", timed)); Thread.sleep(1000))
            if (System.currentTimeMillis() > end)
                fail("the timer event did not fire" + tail());
        assertEquals("1", scalar("SELECT wiClosed FROM workitem WHERE idCase = ? AND idTask = 2011", timed));
        assertEquals("1", scalar("SELECT count(*) FROM joblog l JOIN job j ON j.idJob = l.idJob WHERE j.idCase = ? AND l.jobExecutionResult = 1", timed));
    }

    @Test
    public void job69AsynchronousTaskRunsThroughTheQueue() throws Exception
    {
        int idCase = newCase(2000);
        // Notify (task 2002) ran in the queue's consumer: its work item closed and the case moved on to Archive
        await("SELECT count(*) FROM workitem WHERE idCase = ? AND idTask = 2003 AND wiClosed = 0", idCase);
        assertEquals("1", scalar("SELECT wiClosed FROM workitem WHERE idCase = ? AND idTask = 2002", idCase));
        assertEquals("0", scalar("SELECT awState FROM asynchworkitem WHERE idCase = ? AND idTask = 2002", idCase));
    }

    @Test
    public void job70CacheSynchronisationAppliesAnotherNodesRemoval() throws Exception
    {
        String text = "issue20-" + UUID.randomUUID();
        page(PENDING);
        scalar("INSERT INTO userpendingrequest (idUser, requestObservation) VALUES (1, ?) RETURNING 1", text);
        assertFalse(page(PENDING).contains(text));
        // another node removed the entry: its command row, which the next request applies
        scalar("INSERT INTO bacachesync (csCommand, csPrefix, csKey) VALUES ('REMOVE', 'USR', ?) RETURNING 1", "PENDINGREQUESTS");
        assertTrue(page(PENDING).contains(text));
    }

    // ------------------------------------------------------------ helpers

    /** A new case of the process class created through WFMan.CreateProcessInstance: its id. */
    private static int newCase(int idWfClass) throws Exception
    {
        String[] r = soap("WFMan", "CreateProcessInstance", "<iProcDefClassId>" + idWfClass + "</iProcDefClassId><sValues>subject=issue20</sValues>");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<CreateProcessInstanceResult[^>]*>(\\d+)<").matcher(r[1]);
        assertTrue(r[1], m.find());
        return Integer.parseInt(m.group(1));
    }

    /** A new Request case with a file uploaded through its Review form (FormaUpload.aspx) and stored by the form's Next: its id. */
    private static int caseWithAFile(String text) throws Exception
    {
        int idCase = newCase(1);
        String detail = "App/ListaDetalle/Detalle.aspx?idCase=" + idCase + "&idWorkitem=" + scalar("SELECT idWorkItem FROM workitem WHERE idCase = ? AND idTask = 2", idCase) + "&idTask=2";
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("(FormaUpload\\.aspx\\?[^']+)'").matcher(page(detail));
        assertTrue(link.find());
        String upload = "App/Upload/" + link.group(1).replace("&amp;", "&"), b = "----ServicesIT";
        java.util.regex.Matcher vs = java.util.regex.Pattern.compile("name=\"__VIEWSTATE\" value=\"([^\"]*)\"").matcher(page(upload));
        assertTrue(vs.find());
        call(upload, "multipart/form-data; boundary=" + b, "--" + b + "\r\nContent-Disposition: form-data; name=\"__VIEWSTATE\"\r\n\r\n" + vs.group(1) + "\r\n--" + b
            + "\r\nContent-Disposition: form-data; name=\"txtUpload\"\r\n\r\n1\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"fileUpload\"; filename=\"job59.txt\""
            + "\r\nContent-Type: text/plain\r\n\r\n" + text + "\r\n--" + b + "--\r\n");
        call(detail, "application/x-www-form-urlencoded", "h_Button=BtnNext&E_subject=job59");
        assertEquals("job59.txt", scalar("SELECT fuFileName FROM bafileupload WHERE fuIdParent = ?", idCase));
        return idCase;
    }

    /** What a WorkflowEngineSOAFacade method answers to the request of domain\admon with the given content (through HarnessEjbServlet). */
    private static String soaFacade(String name, String method, String content) throws Exception
    {
        String[] r = call("harness/ejb", "application/x-www-form-urlencoded", "name=" + name + "&method=" + method + "&a="
            + java.net.URLEncoder.encode("<PriroVanWSParam><domain>domain</domain><userName>admon</userName>" + content + "</PriroVanWSParam>", "UTF-8"));
        assertEquals(r[1], "200", r[0]);
        return r[1];
    }

    /** A case of process 2000 whose batch execution (Archive, task 2003) WFAsynch listed and ran: it waits at the event Approve (task 2004). */
    private static int asyncCaseAtTheEvent() throws Exception
    {
        int idCase = newCase(2000);
        await("SELECT count(*) FROM asynchworkitem WHERE idCase = ? AND idTask = 2003 AND awState = 2", idCase);
        String pending = soap("WFAsynch", "getPendingAsynchExecutions", "")[1]; // lists it (its table's rows) before it runs
        assertTrue(pending, pending.contains("<idasynchworkitem>" + scalar("SELECT idAsynchWorkitem FROM asynchworkitem WHERE idCase = ? AND idTask = 2003", idCase) + "</idasynchworkitem>"));
        String idWorkItem = scalar("SELECT idWorkItem FROM workitem WHERE idCase = ? AND idTask = 2003", idCase);
        String[] r = soap("WFAsynch", "processAsynchExecution", "<idCase>" + idCase + "</idCase><idWorkitem>" + idWorkItem + "</idWorkitem><sSAMAccount>domain\\admon</sSAMAccount>");
        assertEquals(r[1], "200", r[0]);
        await("SELECT count(*) FROM workitem WHERE idCase = ? AND idTask = 2004 AND wiClosed = 0", idCase);
        assertEquals("1", scalar("SELECT wiClosed FROM workitem WHERE idCase = ? AND idTask = 2003", idCase));
        return idCase;
    }

    /** Waits up to 60 s for the count to be 1 (the queue's consumer works apart from the request). */
    private static void await(String countSql, int idCase) throws Exception
    {
        for (long end = System.currentTimeMillis() + 60_000; !"1".equals(scalar(countSql, idCase)); Thread.sleep(500))
            if (System.currentTimeMillis() > end)
                fail(countSql + " (case " + idCase + ") stayed " + scalar(countSql, idCase) + tail());
    }

    private static String page(String path) throws Exception
    {
        String[] r = call(path, null, null);
        assertEquals(r[1] + tail(), "200", r[0]);
        return r[1];
    }

    private static String[] soap(String service, String method, String args) throws Exception
    {
        return call("WebServices/" + service + ".asmx", "text/xml; charset=utf-8",
            "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
                + method + " xmlns=\"http://tempuri.org/\">" + args + "</" + method + "></soap:Body></soap:Envelope>");
    }

    /** {status, body}; every request carries a referer (CSite sends requests without one to /default.htm). */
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
            return new String[] {Integer.toString(status), in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8)};
        }
    }

    /** The first column of the first row of a query (or of a statement with RETURNING). */
    private static String scalar(String sql, Object... args) throws SQLException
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

    private static String tail() throws IOException
    {
        List<String> lines = Files.readAllLines(log, StandardCharsets.ISO_8859_1);
        return "\n--- launcher log:\n" + String.join("\n", lines.subList(Math.max(0, lines.size() - 60), lines.size()));
    }
}
