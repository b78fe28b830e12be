package CalveVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.SQLException;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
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
    /**
     * A port and log file of its own (QueriesIT boots on 18088); the log file is what WEB.tail()
     * adds to a failed assertion's message.
     */
    private static final HarnessClient WEB = new HarnessClient(18086, "pagesit", "pages-it.log");
    /**
     * Current epoch milliseconds lie between 36^7 and 36^8, so this is "it16x" plus eight base-36
     * digits. Each run's group, stored query, log value and login name therefore differ from rows
     * earlier runs left behind.
     */
    private static final String NONCE = "it16x" + Long.toString(System.currentTimeMillis(), 36);
    /**
     * Zero means no case yet; newCase() sets it once and every later test reuses that case.
     */
    private static int createdCase;

    @BeforeClass
    public static void boot() throws Exception
    {
        WEB.boot();
        assertEquals("200", WEB.get("App/Inicio/Login.aspx")[0]); // opens the session
    }

    @AfterClass
    public static void stop() throws SQLException
    {
        WEB.stop();
    }

    @Test
    public void searchOffersTheProcessAndTheCaseIsFoundByItsNumber() throws Exception
    {
        // The search page offers process class WFCLASS1 under its display name Request.
        assertTrue(WEB.page("App/ListaDetalle/Search.aspx").contains("SelectWfClass('WFCLASS1','Request')"));
        String rad = WEB.scalar("SELECT radNumber FROM wfcase WHERE idCase = " + newCase());
        String found = WEB.page("App/ListaDetalle/ListaItems.aspx?I_idWFClass=1&I_radNumber=" + rad + "&I_processState=Running");
        // The "&" after the id stops idCase=12 from matching inside idCase=123.
        assertTrue(found, found.contains("Detalle.aspx?idCase=" + newCase() + "&"));
        // A number the case does not carry (its own with a trailing 0) must not list it.
        assertFalse(WEB.page("App/ListaDetalle/ListaItems.aspx?I_idWFClass=1&I_radNumber=" + rad + "0&I_processState=Running").contains("Detalle.aspx?idCase=" + newCase() + "&"));
    }

    @Test
    public void getUsersAndGroupsOffersTheGroups() throws Exception
    {
        // The group's display name is the nonce plus " group"; the option below must show that
        // name and carry the row's id as its value.
        WEB.update("INSERT INTO bausergroup (userGroupName, userGroupDisplayName) VALUES ('" + NONCE + "', '" + NONCE + " group')");
        String id = WEB.scalar("SELECT idBAUserGroup FROM bausergroup WHERE userGroupName = '" + NONCE + "'");
        assertTrue(WEB.page("App/ListaDetalle/GetUsersAndGroups.aspx").contains("<option value=\"" + id + "\">" + NONCE + " group</option>"));
    }

    @Test
    public void folderProcessFilterReturnsTheChosenProcess() throws Exception
    {
        String html = WEB.page("App/WorkPortal/FolderProcessFilter.aspx?idApp=1");
        // On first load the select already has process 1 (Request) chosen.
        assertTrue(html, Pattern.compile("<select name=\"ControlId0\"[^>]*>\\s*<option selected=\"selected\" value=\"1\">Request</option>").matcher(html).find());
        String[] r = WEB.postBack("App/WorkPortal/FolderProcessFilter.aspx?idApp=1", html, "Attributes=IDWFCLASS&ControlId0=1&h_Button=btnReturn&h_RemoveId=");
        // The returned value pairs the attribute with the chosen id and display name, as
        // "IDWFCLASS:1,Request".
        assertTrue(r[1], r[1].contains("var oReturnValue = 'IDWFCLASS:1,Request';"));
    }

    @Test
    public void graphicAnalysisGroupsTheQueryResults() throws Exception
    {
        String rad = WEB.scalar("SELECT radNumber FROM wfcase WHERE idCase = " + newCase());
        String html = WEB.page("App/GraphicAnalysis/GraphicAnalysis.aspx?I_idWFClass=1&I_radNumber=" + rad + "&I_processState=Running&h_Dimensions=wfclsdisplayname&h_Measures=Count(amount)");
        // The radNumber filter narrows the query to the one shared case, so the only row is
        // Request with a count of 1.
        assertTrue(html, html.contains("new Dimension(\"wfclsdisplayname\"") && html.contains("'Rows':[['Request','1']]"));
    }

    /** The page's save sends its query on to the save form (its link), whose save stores the graphical analysis of the stored query. */
    @Test
    public void graphicAnalysisSavedFromItsPageIsStored() throws Exception
    {
        String query = "h_idQueryForm=1700&I_processState=Running";
        WEB.post("App/ListaDetalle/SaveQuery.aspx?" + query, "sv_Name=" + NONCE);
        String stored = WEB.scalar("SELECT idStoredQuery FROM storedquery WHERE sqName = ?", NONCE);
        // With h_Action=save the page answers with a redirect whose target is read from r[3].
        String[] r = WEB.get("App/GraphicAnalysis/GraphicAnalysis.aspx?" + query + "&h_idStoredQuery=" + stored + "&h_Dimensions=wfclsdisplayname&h_Measures=Counter__count&h_Action=save");
        // normalize() resolves "." and ".." segments. Everything up to "/portal/" is cut, so the
        // prefix check and the later WEB.page see a path relative to the portal.
        String form = java.net.URI.create(r[3]).normalize().toString().replaceFirst("^.*?/portal/", "");
        assertTrue(r[0] + form, r[0].equals("302") && form.startsWith("app/listadetalle/Controller.do?" + query + "&h_idStoredQuery=" + stored + "&"));
        assertTrue(WEB.page(form).contains("<queryName>" + NONCE + "</queryName>"));
        // The redirect's action is the load of the edit form; swapping in the save action with a
        // cube name stores the cube.
        WEB.page(form.replace("h_action=loadeditgraphicalanalysis", "h_action=savegraphicalanalysis") + "&h_sqName=" + NONCE + "&h_cubeName=" + NONCE);
        // The cube row must point at the stored query saved above.
        assertEquals(stored, WEB.scalar("SELECT idStoredQuery FROM bagacube WHERE cubeName = ?", NONCE));
    }

    /** The join-search dialog's frame opens the search with the dialog's query, which lists the matching rows and hands the chosen one back. */
    @Test
    public void joinSearchDialogListsAndReturnsTheRows() throws Exception
    {
        Matcher frame = Pattern.compile("<frame name=\"header\" src=\"([^\"]*)\"").matcher(WEB.page("App/JoinSearch/JoinSearchDialog.aspx?idEnt=1510&sSearchAttrib=supName"));
        assertTrue(frame.find());
        // The frame's src is HTML-escaped, so "&amp;" becomes "&" before it is requested.
        String join = "App/JoinSearch/" + frame.group(1).replace("&amp;", "&");
        // The button's value is read from the page because the posted h_Button must equal it;
        // enc() on the post encodes it.
        Matcher button = Pattern.compile("name=btnSearch value=\"([^\"]*)\"").matcher(WEB.page(join));
        assertTrue(join, button.find());
        String[] r = WEB.post(join, "h_Button=" + HarnessClient.enc(button.group(1)) + "&h_Opened=21&h_idEnt=1510&h_BA_JSDFilter=&supName=Glo");
        // "Glo" matches one row, which the results offer as SelectedInstance=2.
        assertTrue(r[1], r[1].contains("Globex Parts") && r[1].contains("SelectedInstance=2"));
        assertTrue(WEB.page(join + "&SelectedInstance=2").contains("BAWindowParam[0].value = \"2\""));
    }

    @Test
    public void wFEQueryAnswersTheTasksWorkItemsAndTrail() throws Exception
    {
        int idCase = newCase();
        String tasks = WEB.soap("WFEQuery", "getTasks", "<iWorkflowId>1</iWorkflowId>")[1];
        String task = element(tasks, "Task", "<name>Review</name>");
        // the task's workflow is its process's (1), not its duration (240)
        assertTrue(tasks, task != null && task.contains(">1</workflowId>"));
        // Task 2 is Review; the new case waits there after Start completed.
        String review = WEB.scalar("SELECT idWorkItem FROM workitem WHERE idCase = " + idCase + " AND idTask = 2");
        String items = WEB.soap("WFEQuery", "getWorkItems", "<idCase>" + idCase + "</idCase>")[1];
        assertTrue(items, element(items, "WorkItem", ">" + review + "</id>") != null);
        String trail = WEB.soap("WFEQuery", "getTrailInfo", "<idCase>" + idCase + "</idCase>")[1];
        // The trail must hold the Start-to-Review transition (taskToId 2), performed by admon.
        String entry = element(trail, "TrailEntry", ">2</taskToId>");
        assertTrue(trail, entry != null && entry.contains("<userName>admon</userName>"));
        // a case performed to its end, once a scheduler pass has closed it (WORKITEMCL), answers its End work item
        String[] r = WEB.soap("WFMan", "CreateProcessInstance", "<iProcDefClassId>1</iProcDefClassId><sValues>subject=" + NONCE + "e</sValues>");
        Matcher m = Pattern.compile("<CreateProcessInstanceResult[^>]*>(\\d+)<").matcher(r[1]);
        assertTrue(r[1], m.find());
        String ended = m.group(1);
        // Posting BtnNext on the case's Review work item performs it, which moves this second case
        // to its end.
        WEB.post("App/ListaDetalle/Detalle.aspx?idCase=" + ended + "&idWorkitem=" + WEB.scalar("SELECT idWorkItem FROM workitem WHERE idCase = " + ended + " AND idTask = 2") + "&idTask=2", "h_Button=BtnNext&E_subject=" + NONCE + "e");
        // Polls once a second for up to 150 s until the closed-case table holds the case. On
        // timeout it fails with the log tail.
        for (long end = System.currentTimeMillis() + 150_000; "0".equals(WEB.scalar("SELECT count(*) FROM wfcasecl WHERE idCase = " + ended)); Thread.sleep(1000))
            assertTrue("no scheduler pass closed the case" + WEB.tail(), System.currentTimeMillis() < end);
        items = WEB.soap("WFEQuery", "getWorkItems", "<idCase>" + ended + "</idCase>")[1];
        // The End work item (task 3) is looked up in workitemcl, the closed table, so getWorkItems
        // must answer closed items too.
        String item = element(items, "WorkItem", ">" + WEB.scalar("SELECT idWorkItem FROM workitemcl WHERE idCase = " + ended + " AND idTask = 3") + "</id>");
        assertTrue(items, item != null && item.contains(">3</taskId>"));
    }

    @Test
    public void logShowsTheActivityLogOfTheCase() throws Exception
    {
        int idCase = newCase();
        // view selects the log: 1 activity, 2 user, 3 entity, 4 admin.
        String html = WEB.page("App/Log/Log.aspx?idCase=" + idCase + "&view=1");
        assertTrue(html, Pattern.compile("ActivityLogTitle.*>Start<.*>Review request<.*>Administrator<", Pattern.DOTALL).matcher(html).find());
        assertTrue(html, html.contains("<span id=\"LblLabel1\">" + WEB.scalar("SELECT radNumber FROM wfcase WHERE idCase = " + idCase) + "</span>"));
        String review = WEB.scalar("SELECT idWorkItem FROM workitem WHERE idCase = " + idCase + " AND idTask = 2");
        // An entity log row on the Review work item gives the user log view a row to show.
        WEB.update("INSERT INTO entitylog (idEnt, idSurrogateKey, idUser, idEntLogOpType, idWorkItem) VALUES (1, 1, 1, 2, " + review + ")");
        html = WEB.page("App/Log/Log.aspx?idCase=" + idCase + "&view=2");
        // "\\\\" in the Java string is a regex escaped backslash, so this matches the literal text
        // domain\admon.
        assertTrue(html, Pattern.compile("UserLogTitle.*>Administrator<.*>domain\\\\admon<.*>Administrator<", Pattern.DOTALL).matcher(html).find());
        assertTrue(WEB.page("App/Log/Log.aspx?idCase=" + idCase + "&view=3").contains("EntityLogTitle"));
        assertTrue(WEB.page("App/Log/Log.aspx?idCase=" + idCase + "&view=4").contains("AdminLogTitle"));
    }

    @Test
    public void priroVanLogShowsTheAdminLogOfUser1() throws Exception
    {
        // RETURNING makes the insert answer the new row's id, which the attribute row below refers
        // to.
        String entry = WEB.scalar("INSERT INTO entitylog (idEnt, idSurrogateKey, idUser, idEntLogOpType) VALUES (1, 1, 1, 2) RETURNING idEntityLog");
        WEB.update("INSERT INTO attriblog (idEntityLog, idAttrib, alNewValue) VALUES (" + entry + ", 1, '" + NONCE + "')");
        String html = WEB.page("App/Log/PriroVanLog.aspx?logId=ADMINUSER&idUser=1");
        assertTrue(html, html.contains("UserAdminLogGridTitle") && html.contains(NONCE));
    }

    @Test
    public void listUsersListsTheUsersAndLinksTheirLog() throws Exception
    {
        String[] r = WEB.post("App/Admin/ListUsers.aspx", "__EVENTTARGET=&__EVENTARGUMENT=&txtDomain=&txtSAMAccount=admon&txtFullName=&btnSearch=x");
        assertEquals(r[1], "200", r[0]);
        assertTrue(r[1], Pattern.compile("<td[^>]*>1</td>\\s*<td[^>]*>admon</td>\\s*<td[^>]*>domain</td>\\s*<td[^>]*>Administrator</td>").matcher(r[1]).find());
        // %3A is the encoded ":" of the grid control's name; this postback must redirect to user
        // 1's log.
        r = WEB.postBack("App/Admin/ListUsers.aspx", r[1], "__EVENTTARGET=DataGridUser%3A_ctl3%3A_ctl3&txtDomain=&txtSAMAccount=admon&txtFullName=");
        assertEquals(r[1], "302", r[0]);
        assertTrue(r[2], r[2].contains("/Log/PriroVanLog.aspx?logId=ADMINUSER&idUser=1&"));
    }

    @Test
    public void processUserPendingRequestAttendsTheRequest() throws Exception
    {
        String id = WEB.scalar("INSERT INTO userpendingrequest (idUser, requestObservation, requestAttended) VALUES (1, '" + NONCE + "', false) RETURNING idUserPendingRequest");
        String html = WEB.page("App/Admin/ProcessUserPendingRequest.aspx?idUser=1");
        assertTrue(html, html.contains("value=\"admon\"") && html.contains(NONCE + "</textarea>"));
        String[] r = WEB.postBack("App/Admin/ProcessUserPendingRequest.aspx?idUser=1", html, "txtPassword=&chkEnabled=on&btnUpdate=x");
        assertEquals(r[1], "302", r[0]);
        assertTrue(r[2], r[2].contains("/App/Admin/UserPendingRequests.aspx"));
        // "t" is PostgreSQL's text form of boolean true.
        assertEquals("t", WEB.scalar("SELECT requestAttended FROM userpendingrequest WHERE idUserPendingRequest = " + id));
        assertEquals("t", WEB.scalar("SELECT enabled FROM wfuser WHERE idUser = 1"));
    }

    @Test
    public void authLogQueryListsTheFailedLogin() throws Exception
    {
        String login = WEB.page("App/Inicio/Login.aspx");
        // The nonce names no user, so this login fails and is logged with subtype UserNotFound.
        WEB.postBack("App/Inicio/Login.aspx", login, "txtUsername=" + NONCE + "&txtPassword=x&cbDomains=&rbRemember=rbAskAlways&btnLogin=Login");
        String html = WEB.page("App/Admin/AuthLogQuery.aspx");
        Pattern row = Pattern.compile("<td>" + NONCE + "</td>\\s*<td><span>AuthEventType_OnFailedLogin</span></td>\\s*<td><span>AuthEventSubtype_UserNotFound</span></td>");
        String[] r = WEB.postBack("App/Admin/AuthLogQuery.aspx", html, "cbDomain=&txtUserName=" + NONCE + "&cbAuthEventType=0&cbAuthEventSubType=0&authLogFromDate=&authLogToDate=&btnSearch=x");
        assertTrue(r[1], row.matcher(r[1]).find());
        // only an end date (tomorrow): the range is open below, so the login is still listed
        r = WEB.postBack("App/Admin/AuthLogQuery.aspx", html, "cbDomain=&txtUserName=" + NONCE + "&cbAuthEventType=0&cbAuthEventSubType=0&authLogFromDate=&authLogToDate=" + LocalDate.now().plusDays(1) + "&btnSearch=x");
        assertTrue(r[1], row.matcher(r[1]).find());
    }

    @Test
    public void usersActivityListsThePeriodsUsers() throws Exception
    {
        // YearMonth.toString() gives the year-month form the period selector takes.
        String period = YearMonth.now().toString();
        String html = "";
        // the scheduler host's minute pass writes today's users list (BAUSERSACTIVITY) the page reads
        for (long end = System.currentTimeMillis() + 90_000; !html.contains(">admon</td>") && System.currentTimeMillis() < end; Thread.sleep(3000))
            html = WEB.page("App/Admin/UsersActivity.aspx?SelectedPeriod=" + period);
        assertTrue(html, html.contains("<select name='SelectedPeriod'") && html.contains("UsersActivity.EnabledUsers" + YearMonth.now().getYear() + "- "));
        assertTrue(html, html.contains(">1</td><td class=\"BorderCell BAMainFontColor\">Administrator</td><td class=\"BorderCell BAMainFontColor\">admon</td>"));
    }

    @Test
    public void defaultAssignationUserWritesTheDefaultAssignee() throws Exception
    {
        // Removes any default left by an earlier run, so the row read below can only come from
        // this save.
        WEB.update("DELETE FROM bauserdefaultwfclass WHERE idWfClass = 1 AND idOrganization = 1");
        String url = "App/Admin/DefaultAssignationUser.aspx?h_AdminDefaultAssign=1";
        String[] r = WEB.postBack(url, WEB.page(url), "I_idWFClass=1&hdnBossUserId=1&I_ORGANIZATION=1&h_idWFClassUserDefault=&h_AdminDefaultAssign=1&BtnSave=x");
        assertEquals("1", WEB.scalar("SELECT idUser FROM bauserdefaultwfclass WHERE idWfClass = 1 AND idOrganization = 1"));
        assertTrue(r[1], r[1].contains("CDefaultUserAssign_Sucess") && r[1].contains("1,1,Administrator,1@"));
    }

    @Test
    public void alarmsTaskEditorAddsAnAlarmToTheReviewTask() throws Exception
    {
        // Alarms from earlier runs stay, so the check below compares counts rather than expecting
        // a fixed number.
        int before = Integer.parseInt(WEB.scalar("SELECT count(*) FROM alarm WHERE idTask = 2"));
        String url = "App/Admin/AlarmsTaskEditor.aspx?pIdTask=2&action=add";
        String html = WEB.page(url);
        assertTrue(html, html.contains("<span id=\"SpanTaskDisplayName\">Requests > Request > 1.0 > Review request</span>"));
        String[] r = WEB.postBack(url, html, "HtmlInputHiddenAction=add&TextBoxAlarmTime=5&RadioButtonListLapseMode=1&TextBoxRecurTime=0&RadioButtonListRecurMode=3&DropDownListRecurTime=4&BtnEditAlarms=x");
        assertTrue(r[1], r[1].contains("AlarmCreatedSuccesfully"));
        assertEquals(before + 1, Integer.parseInt(WEB.scalar("SELECT count(*) FROM alarm WHERE idTask = 2")));
        // The newest alarm must hold the posted TextBoxAlarmTime 5, RadioButtonListLapseMode 1 and
        // RadioButtonListRecurMode 3.
        assertEquals("5 1 3", WEB.scalar("SELECT alarmTime || ' ' || idLapseMode || ' ' || idAlarmRecurMode FROM alarm WHERE idTask = 2 ORDER BY idAlarm DESC LIMIT 1"));
    }

    @Test
    public void asynchWorkitemLogListsTheFailedExecution() throws Exception
    {
        int idCase = newCase();
        String review = WEB.scalar("SELECT idWorkItem FROM workitem WHERE idCase = " + idCase + " AND idTask = 2");
        String asynch = WEB.scalar("INSERT INTO asynchworkitem (idWorkItem, awCurrentRetries, awEnabled, awState, awProcessing, idCase, idTask) VALUES ("
            + review + ", 1, false, 3, false, " + idCase + ", 2) RETURNING idAsynchWorkitem");
        // The retry's message is the nonce so its row can be found. Its date is localtimestamp,
        // which the first cell of the pattern below accepts as any text.
        WEB.update("INSERT INTO asynchwiretry (awrMessage, awrRetryDate, idAsynchWorkitem) VALUES ('" + NONCE + "', localtimestamp, " + asynch + ")");
        String html = WEB.page("App/Admin/AsynchWorkitemLog.aspx?idCase=" + idCase + "&idWorkitem=" + review);
        assertTrue(html, html.contains("<span id=\"lblTask\">Review request</span>") && Pattern.compile("<td>[^<]+</td>\\s*<td>" + NONCE + "</td>").matcher(html).find());
    }

    // ------------------------------------------------------------ helpers

    /** The case WFMan.CreateProcessInstance creates (once): a new WFCASE row of process class 1. */
    private static synchronized int newCase() throws Exception
    {
        // Synchronized with a zero check so the WFMan call runs once per class. Every test that
        // reads the case's radNumber or work items sees the same case.
        if (createdCase == 0)
        {
            String[] r = WEB.soap("WFMan", "CreateProcessInstance", "<iProcDefClassId>1</iProcDefClassId><sValues>subject=" + NONCE + "</sValues>");
            Matcher m = Pattern.compile("<CreateProcessInstanceResult[^>]*>(\\d+)<").matcher(r[1]);
            assertTrue(r[1], m.find());
            createdCase = Integer.parseInt(m.group(1));
        }
        return createdCase;
    }

    /** The first &lt;name&gt; element of the answer that contains the text, or null. */
    private static String element(String xml, String name, String text)
    {
        // Each part ends just before a closing tag, so the last opening tag in the part starts
        // that element. Searching from that tag keeps a match in an earlier element of the same
        // part from counting. For "<Task>a</Task><Task>b</Task>" the parts are "<Task>a" and
        // "<Task>b".
        for (String part : xml.split("</" + name + ">"))
        {
            int at = part.lastIndexOf("<" + name + ">");
            if (at >= 0 && part.indexOf(text, at) >= 0)
                return part.substring(at);
        }
        return null;
    }
}
