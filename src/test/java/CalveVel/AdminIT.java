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

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The administration jobs 49-52, 54 and 58 run to their results through one harness boot (port 18092): each test
 * asserts the row its job writes, the value it computes or the mail it sends, on data it creates itself (or on the policy of the seed).
 * Skipped when no database answers at 127.0.0.1:5432.
 */
public class AdminIT
{
    private static final int PORT = 18092 + Integer.getInteger("it.port.offset", 0);
    private static final String BASE = "http://127.0.0.1:" + PORT + "/portal/";
    private static final String POLICY = "a6c0a1e2-0000-4000-8000-000000001901", VERSION = "a6c0a1e2-0000-4000-8000-000000001903",
        RULE = "a6c0a1e2-0000-4000-8000-000000001908";
    private static Process server;
    private static Path log;
    private static Connection db;
    private static final CookieManager COOKIES = new CookieManager();

    @BeforeClass
    public static void boot() throws Exception
    {
        try
        {
            db = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + Harness.freshDatabase("adminit") + "?connectTimeout=5", "portal", "portal");
        }
        catch (SQLException e)
        {
            Assume.assumeNoException("no database at 127.0.0.1:5432", e);
        }
        Assume.assumeTrue("the harness is not built yet", AdminIT.class.getClassLoader().getResource("CalveVel/HarnessApplication.class") != null);
        Path target = Harness.root().resolve("app/target");
        log = target.resolve("admin-it.log");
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
    public void job49EntityAdministrationListsWritesChangesAndRemovesTheParametricEntitysRows() throws Exception
    {
        assertTrue(page("App/Admin/Entity.aspx").contains("Entity.aspx?idEntity=1901&amp;ReturnURL="));
        String html = page("App/Admin/Entity.aspx?idEntity=1901");
        assertTrue(html, Pattern.compile(">H</td><td[^>]*>High</td>").matcher(html).find() && Pattern.compile(">L</td><td[^>]*>Low</td>").matcher(html).find());
        // new: the form of the parametric entity asks for both attributes; saving it writes the row
        String code = "T" + System.nanoTime() % 100000, back = "&ReturnURL=Entity.aspx%3FidEntity%3D1901";
        String form = page(controller("-1" + back));
        for (String attribute : new String[] {"code", "priorityName"})
            assertTrue(form, Pattern.compile("<xpath>" + attribute + "</xpath>(?:(?!</PriroVan).)*<required>true</required>", Pattern.DOTALL).matcher(form).find());
        String save = "app/listadetalle/Controller.do?h_context=admin&h_action=saveentity&h_returnurl=x&code=" + code;
        assertEquals("302", get(save + "&priorityName=Test")[0]);
        String id = scalar("SELECT idPriority FROM pvpriority WHERE code = '" + code + "' AND priorityName = 'Test'");
        assertTrue(id != null && Integer.parseInt(id) > 2);
        // edit: the form shows the row; saving it changes the row
        assertTrue(page(controller(id + back)).contains("<value class=\"string\">Test</value>"));
        assertEquals("302", get(save + "&priorityName=Tested")[0]);
        assertEquals("Tested", scalar("SELECT priorityName FROM pvpriority WHERE idPriority = " + id));
        // delete removes it
        assertEquals("302", get(controller(id + back + "&Action=delete"))[0]);
        assertEquals(null, scalar("SELECT idPriority FROM pvpriority WHERE idPriority = " + id));
    }

    /** Where Entity.aspx sends a row's new (-1), edit or delete link: Controller.do. */
    private static String controller(String key) throws Exception
    {
        String[] r = get("App/Admin/Entity.aspx?idEntity=1901&h_idSurrogateKey=" + key);
        Matcher to = Pattern.compile("Location=\\[[^\\]]*/portal/(app/listadetalle/Controller\\.do[^\\]]*)\\]").matcher(r[2]);
        assertTrue(r[0] + r[2], "302".equals(r[0]) && to.find());
        return to.group(1);
    }

    @Test
    public void job50TheCaseIsFoundItsWorkItemReassignedAndTheCaseAborted() throws Exception
    {
        int idCase = newCase();
        String radNumber = scalar("SELECT radNumber FROM wfcase WHERE idCase = " + idCase), review = scalar("SELECT idWorkItem FROM workitem WHERE idCase = " + idCase + " AND idTask = 2");
        // the search of CaseSearch.aspx lists the case and its work items to administer
        page("App/Admin/CaseSearch.aspx");
        String html = page("App/Admin/ListItemsAdmin.aspx", "I_idWFClass=1&I_ProcessState=Running&I_Users=ALL&h_idApp=1&I_RadNumber=" + radNumber);
        String item = idCase + "|" + review + "|Review request";
        assertTrue(html, html.contains("name=\"CaseAdmin\" value=\"" + idCase + "\"") && html.contains("name=\"WorkItemAdmin\" value=\"" + item + "\""));
        // the work item goes to jperez, picked in ListUsers.aspx
        String users = "App/Admin/ListUsers.aspx?UserAdminAction=2&WorkItemAdmin=" + enc(item), search = "&txtDomain=&txtSAMAccount=jperez&txtFullName=";
        html = page(users, "__EVENTTARGET=&__EVENTARGUMENT=&btnSearch=Search" + search);
        Matcher link = Pattern.compile("__doPostBack\\(&#39;([^&]+)&#39;,&#39;&#39;\\)\">LnkReassign</a>(?:(?!LnkReassign).)*>jperez<", Pattern.DOTALL).matcher(html);
        assertTrue(html, link.find());
        String[] r = call(users, "application/x-www-form-urlencoded", viewState(html) + "&__EVENTTARGET=" + enc(link.group(1)) + "&__EVENTARGUMENT=" + search);
        assertEquals(r[1], "302", r[0]);
        Matcher to = Pattern.compile("Location=\\[[^\\]]*/portal/(App/Admin/ItemsAdminAction\\.aspx[^\\]]*)\\]").matcher(r[2]);
        assertTrue(r[2], to.find());
        page(to.group(1));
        assertEquals("1800", scalar("SELECT idUser FROM currentassignee WHERE idWorkItem = " + review + " AND deleted = 0"));
        // aborting it
        page("App/Admin/ItemsAdminAction.aspx?CaseAdmin=" + idCase + "&CaseAdminAction=2&txtReason=no+longer+needed");
        assertEquals("4", scalar("SELECT idCaseState FROM wfcase WHERE idCase = " + idCase));
    }

    @Test
    public void job51AnAlarmOfTheReviewTaskWithARecipientIsEditedSwitchedMailedAndDeleted() throws Exception
    {
        // AlarmsAdmin leads from the application through the process and its version to the task
        String admin = "App/Admin/AlarmsAdmin.aspx", lists = "&ListBoxApplication=1";
        String html = page(admin);
        html = page(admin, viewState(html) + "&__EVENTTARGET=ListBoxApplication" + lists);
        html = page(admin, viewState(html) + "&__EVENTTARGET=ListBoxWFClass" + (lists += "&ListBoxWFClass=1"));
        html = page(admin, viewState(html) + "&__EVENTTARGET=ListBoxWFVersion" + lists + "&ListBoxWFVersion=1.0");
        assertTrue(html, html.contains("<option value=\"2\">Review request</option>"));
        String editor = "App/Admin/AlarmsTaskEditor.aspx?pIdTask=2", form = "&TextBoxRecurTime=0&RadioButtonListRecurMode=3&DropDownListRecurTime=4&RadioButtonListLapseMode=1";
        html = page(editor + "&action=add");
        html = page(editor + "&action=add", viewState(html) + "&HtmlInputHiddenAction=add&TextBoxAlarmTime=7&BtnEditAlarms=Add" + form);
        Matcher id = Pattern.compile("name=\"HtmlInputHiddenIdAlarm\" id=\"HtmlInputHiddenIdAlarm\" type=\"hidden\" value=\"(\\d+)\"").matcher(html);
        assertTrue(html, id.find());
        String alarm = id.group(1), edit = editor + "&action=edit&pIdAlarm=" + alarm;
        form += "&HtmlInputHiddenAction=edit&HtmlInputHiddenIdAlarm=" + alarm + "&DropDownListRecipients=2";
        html = page(edit);
        html = page(edit, viewState(html) + "&TextBoxAlarmTime=7&BtnAddRecipient=Add" + form);
        assertEquals("2", scalar("SELECT idRule FROM alarmrecipient WHERE idAlarm = " + alarm));
        // due a minute before the Review task's 240 minutes run out, i.e. a minute after the work item is entered
        html = page(edit, viewState(html) + "&TextBoxAlarmTime=239&BtnEditAlarms=Save" + form);
        assertEquals("239 1", scalar("SELECT alarmTime || ' ' || idLapseMode FROM alarm WHERE idAlarm = " + alarm));
        html = page(edit, viewState(html) + "&TextBoxAlarmTime=239&BtnEnableDisableAlarms=Switch" + form);
        assertEquals("t", scalar("SELECT sendAlarms FROM task WHERE idTask = 2"));
        // switched on, a case entering Review records the alarm job; the scheduler's run mails it to the assignee's boss
        int idCase = newCase();
        String subject = "The case " + scalar("SELECT radNumber FROM wfcase WHERE idCase = " + idCase) + ", at task Review request, is delayed.\n";
        for (long end = System.currentTimeMillis() + 180_000; mails("aboss@portal.test").stream().noneMatch(m -> m.startsWith(subject)) && System.currentTimeMillis() < end; )
            Thread.sleep(5_000);
        assertTrue(tail(), mails("aboss@portal.test").stream().anyMatch(m -> m.startsWith(subject) && m.contains("(Id Case: " + idCase + ")")));
        page(edit, viewState(html) + "&TextBoxAlarmTime=239&BtnEnableDisableAlarms=Switch" + form);
        assertEquals("f", scalar("SELECT sendAlarms FROM task WHERE idTask = 2"));
        page(editor + "&action=delete&pIdAlarm=" + alarm);
        assertEquals("0 0", scalar("SELECT (SELECT count(*) FROM alarm WHERE idAlarm = " + alarm + ") || ' ' || count(*) FROM alarmrecipient WHERE idAlarm = " + alarm));
    }

    @Test
    public void job52EnablingAFailedAsynchronousWorkItemSetsItToRunAgain() throws Exception
    {
        int idCase = newCase();
        String idWorkitem = scalar("SELECT idWorkItem FROM workitem WHERE idCase = " + idCase + " AND idTask = 2");
        // the row as CAsynchExecution.disableAsynchExecution leaves it once the retries have failed
        update("INSERT INTO asynchworkitem (idAsynchWorkitem, idWorkitem, awCurrentRetries, awEnabled, awLastProcessDate, awState, awProcessing, idCase, idTask)"
            + " SELECT coalesce(max(idAsynchWorkitem), 0) + 1, " + idWorkitem + ", 3, false, localtimestamp, 2, false, " + idCase + ", 2 FROM asynchworkitem");
        String html = page("App/Admin/AsynchDisabledWorkitems.aspx");
        Matcher row = Pattern.compile("name=\"([^\"]+:chkEnable)\"(?:(?!chkEnable).)*Detalle\\.aspx\\?idCase=" + idCase + "\"", Pattern.DOTALL).matcher(html);
        assertTrue(html, row.find());
        page("App/Admin/AsynchDisabledWorkitems.aspx", viewState(html) + "&" + enc(row.group(1)) + "=on&btnEnable=Enable");
        assertEquals("true 2", scalar("SELECT awEnabled || ' ' || awState FROM asynchworkitem WHERE idWorkitem = " + idWorkitem));
    }

    @Test
    public void job54TheSelectorListsThePolicyAndSavingAChangedRuleStoresIt() throws Exception
    {
        String html = page("App/Admin/BusinessPolicies/BusinessPoliciesSelector.aspx");
        assertTrue(html, html.contains("id=\"BP-" + POLICY + "\"") && html.contains("Total policy"));
        String rule = "App/Admin/BusinessPolicies/BusinessPolicyRule.aspx?idPolicy=" + POLICY + "&idPolicyVersion=" + VERSION + "&idPolicyItem=" + RULE;
        html = page(rule);
        assertTrue(html, html.contains("value=\"AddAmounts\"") && html.contains("name=\\\"AmountB\\\""));
        // the editor posts the rule code back as the page gave it (a JavaScript string), with the changed properties
        Matcher code = Pattern.compile("loadPolicyRule\\('(.*?)'\\);").matcher(html);
        assertTrue(html, code.find());
        String xml = code.group(1).replace("\\\"", "\"").replace("\\u003c", "<").replace("\\u003e", ">");
        String description = "Total of the two amounts " + System.nanoTime();
        String p = "&itemToolbox%3AitemProperties%3A";
        page(rule, viewState(html) + "&bSavePolicyItem=true&selectedVocabularyContexts=&policyItemXml=" + enc(xml) + p + "txtName=AddAmounts" + p
            + "txtDisplayName=Add+the+amounts" + p + "txtDescription=" + enc(description) + p + "txtPriority=1" + p + "optEnabled=true" + p
            + "txtEnabledFromDate=" + p + "txtEnabledToDate=");
        String stored = scalar("SELECT objContent FROM babizagicatalog WHERE guidObject = '" + RULE + "'");
        assertTrue(stored, stored.contains("<Description>" + description + "</Description>") && stored.contains("<Name>sum</Name>"));
    }

    @Test
    public void job58EvalPolicyReturnsTheTotalTheRuleComputes() throws Exception
    {
        String[] r = soap("BusinessPolicy", "evalPolicy", "<policyName>TotalPolicy</policyName><xmlVocabulary><vocabulary>"
            + "<vocabularyData key=\"AmountA\" value=\"20\" dataType=\"Int\" use=\"Get\"/><vocabularyData key=\"AmountB\" value=\"22\" dataType=\"Int\" use=\"Get\"/>"
            + "<vocabularyData key=\"Total\" value=\"\" dataType=\"Int\" use=\"Set\"/></vocabulary></xmlVocabulary>");
        assertEquals(r[1], "200", r[0]);
        assertTrue(r[1], Pattern.compile("<vocabularyData [^>]*key=\"Total\" [^>]*value=\"42\"").matcher(r[1]).find());
    }

    // ------------------------------------------------------------ helpers

    /** A new case of process class 1 through WFMan.CreateProcessInstance. */
    private static int newCase() throws Exception
    {
        int before = Integer.parseInt(scalar("SELECT coalesce(max(idCase), 0) FROM wfcase"));
        String[] r = soap("WFMan", "CreateProcessInstance", "<iProcDefClassId>1</iProcDefClassId><sValues>subject=admin</sValues>");
        String id = scalar("SELECT max(idCase) FROM wfcase WHERE idWorkflow = 1");
        assertTrue(r[1], id != null && Integer.parseInt(id) > before);
        return Integer.parseInt(id);
    }

    /** "subject\ntext" of each message the launcher's mail server holds for the address (none before the first). */
    private static List<String> mails(String address) throws Exception
    {
        List<String> r = new ArrayList<>();
        Store store = Session.getInstance(new Properties()).getStore("imap");
        try
        {
            store.connect("127.0.0.1", PORT + 801, address, address);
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

    private static String viewState(String html) throws IOException
    {
        Matcher vs = Pattern.compile("name=\"__VIEWSTATE\" value=\"([^\"]*)\"").matcher(html);
        assertTrue(html, vs.find());
        return "__VIEWSTATE=" + enc(vs.group(1));
    }

    private static String page(String path) throws Exception
    {
        return page(path, null);
    }

    /** The page's HTML; a status other than 200 fails the test. */
    private static String page(String path, String form) throws Exception
    {
        String[] r = form == null ? get(path) : call(path, "application/x-www-form-urlencoded", form);
        assertEquals(r[1] + tail(), "200", r[0]);
        return r[1];
    }

    private static String[] get(String path) throws Exception
    {
        return call(path, null, null);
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
