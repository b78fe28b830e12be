package CalveVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * The pages whose page class was missing or misnamed, and the WFEQuery.asmx process map service, through one
 * harness boot (port 18086), each on a case it creates through WFMan; the log tests read the log rows the
 * engine wrote for that case (the Start work item's completion and the transition to Review). The
 * ListUsers page's first load asks the licence for the free user count, which the stand-in refuses, so its
 * test searches by a post. Skipped when no database answers at 127.0.0.1:5432.
 */
public class PagesIT
{
    private static final int PORT = 18086 + Integer.getInteger("it.port.offset", 0);
    private static final String BASE = "http://127.0.0.1:" + PORT + "/portal/";
    private static final String NONCE = "it16x" + Long.toString(System.currentTimeMillis(), 36);
    private static Process server;
    private static Path log;
    private static Connection db;
    private static int createdCase;
    private static final CookieManager COOKIES = new CookieManager();

    @BeforeClass
    public static void boot() throws Exception
    {
        try
        {
            db = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + Harness.freshDatabase("pagesit") + "?connectTimeout=5", "portal", "portal");
        }
        catch (SQLException e)
        {
            Assume.assumeNoException("no database at 127.0.0.1:5432", e);
        }
        Assume.assumeTrue("the harness is not built yet", PagesIT.class.getClassLoader().getResource("CalveVel/HarnessApplication.class") != null);
        Path target = Harness.root().resolve("app/target");
        log = target.resolve("pages-it.log");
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

    @Test
    public void job25SearchOffersTheProcessAndTheCaseIsFoundByItsNumber() throws Exception
    {
        assertTrue(page("App/ListaDetalle/Search.aspx").contains("SelectWfClass('WFCLASS1','Request')"));
        String rad = scalar("SELECT radNumber FROM wfcase WHERE idCase = " + newCase());
        String found = page("App/ListaDetalle/ListaItems.aspx?I_idWFClass=1&I_radNumber=" + rad + "&I_processState=Running");
        assertTrue(found, found.contains("Detalle.aspx?idCase=" + newCase() + "&"));
        assertFalse(page("App/ListaDetalle/ListaItems.aspx?I_idWFClass=1&I_radNumber=" + rad + "0&I_processState=Running").contains("Detalle.aspx?idCase=" + newCase() + "&"));
    }

    @Test
    public void job26GetUsersAndGroupsOffersTheGroups() throws Exception
    {
        update("INSERT INTO bausergroup (userGroupName, userGroupDisplayName) VALUES ('" + NONCE + "', '" + NONCE + " group')");
        String id = scalar("SELECT idBAUserGroup FROM bausergroup WHERE userGroupName = '" + NONCE + "'");
        assertTrue(page("App/ListaDetalle/GetUsersAndGroups.aspx").contains("<option value=\"" + id + "\">" + NONCE + " group</option>"));
    }

    @Test
    public void job31FolderProcessFilterReturnsTheChosenProcess() throws Exception
    {
        String html = page("App/WorkPortal/FolderProcessFilter.aspx?idApp=1");
        assertTrue(html, Pattern.compile("<select name=\"ControlId0\"[^>]*>\\s*<option selected=\"selected\" value=\"1\">Request</option>").matcher(html).find());
        String[] r = postBack("App/WorkPortal/FolderProcessFilter.aspx?idApp=1", html, "Attributes=IDWFCLASS&ControlId0=1&h_Button=btnReturn&h_RemoveId=");
        assertTrue(r[1], r[1].contains("var oReturnValue = 'IDWFCLASS:1,Request';"));
    }

    @Test
    public void job33GraphicAnalysisGroupsTheQueryResults() throws Exception
    {
        String rad = scalar("SELECT radNumber FROM wfcase WHERE idCase = " + newCase());
        String html = page("App/GraphicAnalysis/GraphicAnalysis.aspx?I_idWFClass=1&I_radNumber=" + rad + "&I_processState=Running&h_Dimensions=wfclsdisplayname&h_Measures=Count(amount)");
        assertTrue(html, html.contains("new Dimension(\"wfclsdisplayname\"") && html.contains("'Rows':[['Request','1']]"));
    }

    @Test
    public void job37WFEQueryAnswersTheTasksWorkItemsAndTrail() throws Exception
    {
        int idCase = newCase();
        String tasks = soap("WFEQuery", "getTasks", "<iWorkflowId>1</iWorkflowId>")[1];
        assertTrue(tasks, element(tasks, "Task", "<name>Review</name>") != null);
        String review = scalar("SELECT idWorkItem FROM workitem WHERE idCase = " + idCase + " AND idTask = 2");
        String items = soap("WFEQuery", "getWorkItems", "<idCase>" + idCase + "</idCase>")[1];
        assertTrue(items, element(items, "WorkItem", ">" + review + "</id>") != null);
        String trail = soap("WFEQuery", "getTrailInfo", "<idCase>" + idCase + "</idCase>")[1];
        String entry = element(trail, "TrailEntry", ">2</taskToId>");
        assertTrue(trail, entry != null && entry.contains("<userName>admon</userName>"));
    }

    @Test
    public void job38LogShowsTheActivityLogOfTheCase() throws Exception
    {
        int idCase = newCase();
        String html = page("App/Log/Log.aspx?idCase=" + idCase + "&view=1");
        assertTrue(html, Pattern.compile("ActivityLogTitle.*>Start<.*>Review request<.*>Administrator<", Pattern.DOTALL).matcher(html).find());
        assertTrue(html, html.contains("<span id=\"LblLabel1\">" + scalar("SELECT radNumber FROM wfcase WHERE idCase = " + idCase) + "</span>"));
        String review = scalar("SELECT idWorkItem FROM workitem WHERE idCase = " + idCase + " AND idTask = 2");
        update("INSERT INTO entitylog (idEnt, idSurrogateKey, idUser, idEntLogOpType, idWorkItem) VALUES (1, 1, 1, 2, " + review + ")");
        html = page("App/Log/Log.aspx?idCase=" + idCase + "&view=2");
        assertTrue(html, Pattern.compile("UserLogTitle.*>Administrator<.*>domain\\\\admon<.*>Administrator<", Pattern.DOTALL).matcher(html).find());
        assertTrue(page("App/Log/Log.aspx?idCase=" + idCase + "&view=3").contains("EntityLogTitle"));
        assertTrue(page("App/Log/Log.aspx?idCase=" + idCase + "&view=4").contains("AdminLogTitle"));
    }

    @Test
    public void job39PriroVanLogShowsTheAdminLogOfUser1() throws Exception
    {
        String entry = scalar("INSERT INTO entitylog (idEnt, idSurrogateKey, idUser, idEntLogOpType) VALUES (1, 1, 1, 2) RETURNING idEntityLog");
        update("INSERT INTO attriblog (idEntityLog, idAttrib, alNewValue) VALUES (" + entry + ", 1, '" + NONCE + "')");
        String html = page("App/Log/PriroVanLog.aspx?logId=ADMINUSER&idUser=1");
        assertTrue(html, html.contains("UserAdminLogGridTitle") && html.contains(NONCE));
    }

    @Test
    public void job40ListUsersListsTheUsersAndLinksTheirLog() throws Exception
    {
        String[] r = post("App/Admin/ListUsers.aspx", "__EVENTTARGET=&__EVENTARGUMENT=&txtDomain=&txtSAMAccount=admon&txtFullName=&btnSearch=x");
        assertEquals(r[1], "200", r[0]);
        assertTrue(r[1], Pattern.compile("<td[^>]*>1</td>\\s*<td[^>]*>admon</td>\\s*<td[^>]*>domain</td>\\s*<td[^>]*>Administrator</td>").matcher(r[1]).find());
        r = postBack("App/Admin/ListUsers.aspx", r[1], "__EVENTTARGET=DataGridUser%3A_ctl3%3A_ctl3&txtDomain=&txtSAMAccount=admon&txtFullName=");
        assertEquals(r[1], "302", r[0]);
        assertTrue(r[2], r[2].contains("/Log/PriroVanLog.aspx?logId=ADMINUSER&idUser=1&"));
    }

    @Test
    public void job43ProcessUserPendingRequestAttendsTheRequest() throws Exception
    {
        String id = scalar("INSERT INTO userpendingrequest (idUser, requestObservation, requestAttended) VALUES (1, '" + NONCE + "', false) RETURNING idUserPendingRequest");
        String html = page("App/Admin/ProcessUserPendingRequest.aspx?idUser=1");
        assertTrue(html, html.contains("value=\"admon\"") && html.contains(NONCE + "</textarea>"));
        String[] r = postBack("App/Admin/ProcessUserPendingRequest.aspx?idUser=1", html, "txtPassword=&chkEnabled=on&btnUpdate=x");
        assertEquals(r[1], "302", r[0]);
        assertTrue(r[2], r[2].contains("/App/Admin/UserPendingRequests.aspx"));
        assertEquals("t", scalar("SELECT requestAttended FROM userpendingrequest WHERE idUserPendingRequest = " + id));
        assertEquals("t", scalar("SELECT enabled FROM wfuser WHERE idUser = 1"));
    }

    @Test
    public void job44AuthLogQueryListsTheFailedLogin() throws Exception
    {
        String login = page("App/Inicio/Login.aspx");
        postBack("App/Inicio/Login.aspx", login, "txtUsername=" + NONCE + "&txtPassword=x&cbDomains=&rbRemember=rbAskAlways&btnLogin=Login");
        String html = page("App/Admin/AuthLogQuery.aspx");
        String[] r = postBack("App/Admin/AuthLogQuery.aspx", html, "cbDomain=&txtUserName=" + NONCE + "&cbAuthEventType=0&cbAuthEventSubType=0&authLogFromDate=&authLogToDate=&btnSearch=x");
        assertTrue(r[1], Pattern.compile("<td>" + NONCE + "</td>\\s*<td><span>AuthEventType_OnFailedLogin</span></td>\\s*<td><span>AuthEventSubtype_UserNotFound</span></td>").matcher(r[1]).find());
    }

    @Test
    public void job45UsersActivityListsThePeriodsUsers() throws Exception
    {
        String period = YearMonth.now().toString();
        String html = "";
        // the scheduler host's minute pass writes today's users list (BAUSERSACTIVITY) the page reads
        for (long end = System.currentTimeMillis() + 90_000; !html.contains(">admon</td>") && System.currentTimeMillis() < end; Thread.sleep(3000))
            html = page("App/Admin/UsersActivity.aspx?SelectedPeriod=" + period);
        assertTrue(html, html.contains("<select name='SelectedPeriod'") && html.contains("UsersActivity.EnabledUsers" + YearMonth.now().getYear() + "- "));
        assertTrue(html, html.contains(">1</td><td class=\"BorderCell BAMainFontColor\">Administrator</td><td class=\"BorderCell BAMainFontColor\">admon</td>"));
    }

    @Test
    public void job48DefaultAssignationUserWritesTheDefaultAssignee() throws Exception
    {
        update("DELETE FROM bauserdefaultwfclass WHERE idWfClass = 1 AND idOrganization = 1");
        String url = "App/Admin/DefaultAssignationUser.aspx?h_AdminDefaultAssign=1";
        String[] r = postBack(url, page(url), "I_idWFClass=1&hdnBossUserId=1&I_ORGANIZATION=1&h_idWFClassUserDefault=&h_AdminDefaultAssign=1&BtnSave=x");
        assertEquals("1", scalar("SELECT idUser FROM bauserdefaultwfclass WHERE idWfClass = 1 AND idOrganization = 1"));
        assertTrue(r[1], r[1].contains("CDefaultUserAssign_Sucess") && r[1].contains("1,1,Administrator,1@"));
    }

    @Test
    public void job51AlarmsTaskEditorAddsAnAlarmToTheReviewTask() throws Exception
    {
        int before = Integer.parseInt(scalar("SELECT count(*) FROM alarm WHERE idTask = 2"));
        String url = "App/Admin/AlarmsTaskEditor.aspx?pIdTask=2&action=add";
        String html = page(url);
        assertTrue(html, html.contains("<span id=\"SpanTaskDisplayName\">Requests > Request > 1.0 > Review request</span>"));
        String[] r = postBack(url, html, "HtmlInputHiddenAction=add&TextBoxAlarmTime=5&RadioButtonListLapseMode=1&TextBoxRecurTime=0&RadioButtonListRecurMode=3&DropDownListRecurTime=4&BtnEditAlarms=x");
        assertTrue(r[1], r[1].contains("AlarmCreatedSuccesfully"));
        assertEquals(before + 1, Integer.parseInt(scalar("SELECT count(*) FROM alarm WHERE idTask = 2")));
        assertEquals("5 1 3", scalar("SELECT alarmTime || ' ' || idLapseMode || ' ' || idAlarmRecurMode FROM alarm WHERE idTask = 2 ORDER BY idAlarm DESC LIMIT 1"));
    }

    @Test
    public void job52AsynchWorkitemLogListsTheFailedExecution() throws Exception
    {
        int idCase = newCase();
        String review = scalar("SELECT idWorkItem FROM workitem WHERE idCase = " + idCase + " AND idTask = 2");
        String asynch = scalar("INSERT INTO asynchworkitem (idWorkItem, awCurrentRetries, awEnabled, awState, awProcessing, idCase, idTask) VALUES ("
            + review + ", 1, false, 3, false, " + idCase + ", 2) RETURNING idAsynchWorkitem");
        update("INSERT INTO asynchwiretry (awrMessage, awrRetryDate, idAsynchWorkitem) VALUES ('" + NONCE + "', localtimestamp, " + asynch + ")");
        String html = page("App/Admin/AsynchWorkitemLog.aspx?idCase=" + idCase + "&idWorkitem=" + review);
        assertTrue(html, html.contains("<span id=\"lblTask\">Review request</span>") && Pattern.compile("<td>[^<]+</td>\\s*<td>" + NONCE + "</td>").matcher(html).find());
    }

    // ------------------------------------------------------------ helpers

    /** The case WFMan.CreateProcessInstance creates (once): a new WFCASE row of process class 1. */
    private static synchronized int newCase() throws Exception
    {
        if (createdCase == 0)
        {
            String[] r = soap("WFMan", "CreateProcessInstance", "<iProcDefClassId>1</iProcDefClassId><sValues>subject=" + NONCE + "</sValues>");
            Matcher m = Pattern.compile("<CreateProcessInstanceResult[^>]*>(\\d+)<").matcher(r[1]);
            assertTrue(r[1], m.find());
            createdCase = Integer.parseInt(m.group(1));
        }
        return createdCase;
    }

    /** The first &lt;name&gt; element of the answer that contains the text, or null. */
    private static String element(String xml, String name, String text)
    {
        for (String part : xml.split("</" + name + ">"))
        {
            int at = part.lastIndexOf("<" + name + ">");
            if (at >= 0 && part.indexOf(text, at) >= 0)
                return part.substring(at);
        }
        return null;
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

    /** Posts the fields back to the page with the view state of its html. */
    private static String[] postBack(String path, String html, String fields) throws Exception
    {
        Matcher vs = Pattern.compile("name=\"__VIEWSTATE\" value=\"([^\"]*)\"").matcher(html);
        assertTrue(html, vs.find());
        return post(path, (fields.startsWith("__EVENTTARGET=") ? "" : "__EVENTTARGET=&") + "__EVENTARGUMENT=&__VIEWSTATE=" + URLEncoder.encode(vs.group(1), "UTF-8") + "&" + fields);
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

    private static String scalar(String sql) throws SQLException
    {
        try (Statement s = db.createStatement(); ResultSet rs = s.executeQuery(sql))
        {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    private static void update(String sql) throws SQLException
    {
        try (Statement s = db.createStatement())
        {
            s.executeUpdate(sql);
        }
    }

    private static String tail() throws IOException
    {
        List<String> lines = Files.readAllLines(log, StandardCharsets.ISO_8859_1);
        return "\n--- launcher log:\n" + String.join("\n", lines.subList(Math.max(0, lines.size() - 60), lines.size()));
    }
}
