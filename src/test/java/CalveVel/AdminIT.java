package CalveVel;

import static CalveVel.HarnessClient.enc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The administration jobs (parametric entity rows, case administration, alarms, asynchronous retries, business
 * policies and their evaluation) run to their results through one harness boot (port 18092): each test
 * asserts the row its job writes, the value it computes or the mail it sends, on data it creates itself (or on the policy of the seed).
 * Skipped when no database answers at 127.0.0.1:5432.
 */
public class AdminIT
{
    private static final HarnessClient WEB = new HarnessClient(18092, "adminit", "admin-it.log");
    private static final String POLICY = "a6c0a1e2-0000-4000-8000-000000001901", VERSION = "a6c0a1e2-0000-4000-8000-000000001903",
        RULE = "a6c0a1e2-0000-4000-8000-000000001908";

    @BeforeClass
    public static void boot() throws Exception
    {
        WEB.boot();
        WEB.asyncCloseOff();
        assertEquals("200", WEB.get("App/Inicio/Login.aspx")[0]); // opens the session
    }

    @AfterClass
    public static void stop() throws SQLException
    {
        WEB.stop();
    }

    @Test
    public void entityAdministrationListsWritesChangesAndRemovesTheParametricEntitysRows() throws Exception
    {
        assertTrue(WEB.page("App/Admin/Entity.aspx").contains("Entity.aspx?idEntity=1901&amp;ReturnURL="));
        String html = WEB.page("App/Admin/Entity.aspx?idEntity=1901");
        assertTrue(html, Pattern.compile(">H</td><td[^>]*>High</td>").matcher(html).find() && Pattern.compile(">L</td><td[^>]*>Low</td>").matcher(html).find());
        // new: the form of the parametric entity asks for both attributes; saving it writes the row
        String code = "T" + System.nanoTime() % 100000, back = "&ReturnURL=Entity.aspx%3FidEntity%3D1901";
        String form = WEB.page(controller("-1" + back));
        for (String attribute : new String[] {"code", "priorityName"})
            assertTrue(form, Pattern.compile("<xpath>" + attribute + "</xpath>(?:(?!</PriroVan).)*<required>true</required>", Pattern.DOTALL).matcher(form).find());
        String save = "app/listadetalle/Controller.do?h_context=admin&h_action=saveentity&h_returnurl=x&code=" + code;
        assertEquals("302", WEB.get(save + "&priorityName=Test")[0]);
        String id = WEB.scalar("SELECT idPriority FROM pvpriority WHERE code = '" + code + "' AND priorityName = 'Test'");
        assertTrue(id != null && Integer.parseInt(id) > 2);
        // edit: the form shows the row; saving it changes the row
        assertTrue(WEB.page(controller(id + back)).contains("<value class=\"string\">Test</value>"));
        assertEquals("302", WEB.get(save + "&priorityName=Tested")[0]);
        assertEquals("Tested", WEB.scalar("SELECT priorityName FROM pvpriority WHERE idPriority = " + id));
        // delete removes it
        assertEquals("302", WEB.get(controller(id + back + "&Action=delete"))[0]);
        assertEquals(null, WEB.scalar("SELECT idPriority FROM pvpriority WHERE idPriority = " + id));
    }

    /** Entity.aspx goes on to an h_URL of this application only; with an outside address it shows the list. */
    @Test
    public void entityAdministrationGoesOnToItsOwnPagesOnly() throws Exception
    {
        String list = "App/Admin/Entity.aspx?idEntity=1901&h_URL=";
        assertEquals("302", WEB.get(list + enc("Entity.aspx?idEntity=1901"))[0]);
        String[] r = WEB.get(list + enc("http://example.org/"));
        assertEquals(r[3], "200", r[0]);
    }

    /** Where Entity.aspx sends a row's new (-1), edit or delete link: Controller.do. */
    private static String controller(String key) throws Exception
    {
        String[] r = WEB.get("App/Admin/Entity.aspx?idEntity=1901&h_idSurrogateKey=" + key);
        Matcher to = Pattern.compile("Location=\\[[^\\]]*/portal/(?:App/Admin/\\.\\./\\.\\./)?(app/listadetalle/Controller\\.do[^\\]]*)\\]").matcher(r[2]);
        assertTrue(r[0] + r[2], "302".equals(r[0]) && to.find());
        return to.group(1);
    }

    @Test
    public void theCaseIsFoundItsWorkItemReassignedAndTheCaseAborted() throws Exception
    {
        int idCase = newCase();
        String radNumber = WEB.scalar("SELECT radNumber FROM wfcase WHERE idCase = " + idCase), review = WEB.scalar("SELECT idWorkItem FROM workitem WHERE idCase = " + idCase + " AND idTask = 2");
        // the search of CaseSearch.aspx lists the case and its work items to administer
        WEB.page("App/Admin/CaseSearch.aspx");
        String html = page("App/Admin/ListItemsAdmin.aspx", "I_idWFClass=1&I_ProcessState=Running&I_Users=ALL&h_idApp=1&I_RadNumber=" + radNumber);
        String item = idCase + "|" + review + "|Review request";
        assertTrue(html, html.contains("name=\"CaseAdmin\" value=\"" + idCase + "\"") && html.contains("name=\"WorkItemAdmin\" value=\"" + item + "\""));
        // the work item goes to jperez, picked in ListUsers.aspx
        String users = "App/Admin/ListUsers.aspx?UserAdminAction=2&WorkItemAdmin=" + enc(item), search = "&txtDomain=&txtSAMAccount=jperez&txtFullName=";
        html = page(users, "__EVENTTARGET=&__EVENTARGUMENT=&btnSearch=Search" + search);
        Matcher link = Pattern.compile("__doPostBack\\(&#39;([^&]+)&#39;,&#39;&#39;\\)\">LnkReassign</a>(?:(?!LnkReassign).)*>jperez<", Pattern.DOTALL).matcher(html);
        assertTrue(html, link.find());
        String[] r = WEB.post(users, viewState(html) + "&__EVENTTARGET=" + enc(link.group(1)) + "&__EVENTARGUMENT=" + search);
        assertEquals(r[1], "302", r[0]);
        Matcher to = Pattern.compile("Location=\\[[^\\]]*/portal/(App/Admin/ItemsAdminAction\\.aspx[^\\]]*)\\]").matcher(r[2]);
        assertTrue(r[2], to.find());
        WEB.page(to.group(1));
        assertEquals("1800", WEB.scalar("SELECT idUser FROM currentassignee WHERE idWorkItem = " + review + " AND deleted = 0"));
        // aborting it
        WEB.page("App/Admin/ItemsAdminAction.aspx?CaseAdmin=" + idCase + "&CaseAdminAction=2&txtReason=no+longer+needed");
        assertEquals("4", WEB.scalar("SELECT idCaseState FROM wfcase WHERE idCase = " + idCase));
    }

    @Test
    public void anAlarmOfTheReviewTaskWithARecipientIsEditedSwitchedMailedAndDeleted() throws Exception
    {
        // AlarmsAdmin leads from the application through the process and its version to the task
        String admin = "App/Admin/AlarmsAdmin.aspx", lists = "&ListBoxApplication=1";
        String html = WEB.page(admin);
        html = page(admin, viewState(html) + "&__EVENTTARGET=ListBoxApplication" + lists);
        html = page(admin, viewState(html) + "&__EVENTTARGET=ListBoxWFClass" + (lists += "&ListBoxWFClass=1"));
        html = page(admin, viewState(html) + "&__EVENTTARGET=ListBoxWFVersion" + lists + "&ListBoxWFVersion=1.0");
        assertTrue(html, html.contains("<option value=\"2\">Review request</option>"));
        String editor = "App/Admin/AlarmsTaskEditor.aspx?pIdTask=2", form = "&TextBoxRecurTime=0&RadioButtonListRecurMode=3&DropDownListRecurTime=4&RadioButtonListLapseMode=1";
        html = WEB.page(editor + "&action=add");
        html = page(editor + "&action=add", viewState(html) + "&HtmlInputHiddenAction=add&TextBoxAlarmTime=7&BtnEditAlarms=Add" + form);
        Matcher id = Pattern.compile("name=\"HtmlInputHiddenIdAlarm\" id=\"HtmlInputHiddenIdAlarm\" type=\"hidden\" value=\"(\\d+)\"").matcher(html);
        assertTrue(html, id.find());
        String alarm = id.group(1), edit = editor + "&action=edit&pIdAlarm=" + alarm;
        form += "&HtmlInputHiddenAction=edit&HtmlInputHiddenIdAlarm=" + alarm + "&DropDownListRecipients=2";
        html = WEB.page(edit);
        html = page(edit, viewState(html) + "&TextBoxAlarmTime=7&BtnAddRecipient=Add" + form);
        assertEquals("2", WEB.scalar("SELECT idRule FROM alarmrecipient WHERE idAlarm = " + alarm));
        // due a minute before the Review task's 240 minutes run out, i.e. a minute after the work item is entered
        html = page(edit, viewState(html) + "&TextBoxAlarmTime=239&BtnEditAlarms=Save" + form);
        assertEquals("239 1", WEB.scalar("SELECT alarmTime || ' ' || idLapseMode FROM alarm WHERE idAlarm = " + alarm));
        html = page(edit, viewState(html) + "&TextBoxAlarmTime=239&BtnEnableDisableAlarms=Switch" + form);
        assertEquals("t", WEB.scalar("SELECT sendAlarms FROM task WHERE idTask = 2"));
        // switched on, a case entering Review records the alarm job; the scheduler's run mails it to the assignee's boss
        int idCase = newCase();
        String rad = WEB.scalar("SELECT radNumber FROM wfcase WHERE idCase = " + idCase), subject = "The case " + rad + ", at task Review request, is delayed.\n";
        for (long end = System.currentTimeMillis() + 180_000; WEB.mails("aboss@portal.test").stream().noneMatch(m -> m.startsWith(subject)) && System.currentTimeMillis() < end; )
            Thread.sleep(5_000);
        // with the link to the case
        String link = "/portal/default.jsp?widget=activityform&idCase=" + idCase + ">" + rad + "</a> to view the case online.";
        assertTrue(WEB.tail(), WEB.mails("aboss@portal.test").stream().anyMatch(m -> m.startsWith(subject) && m.contains("(Id Case: " + idCase + ")") && m.contains(link)));
        page(edit, viewState(html) + "&TextBoxAlarmTime=239&BtnEnableDisableAlarms=Switch" + form);
        assertEquals("f", WEB.scalar("SELECT sendAlarms FROM task WHERE idTask = 2"));
        WEB.page(editor + "&action=delete&pIdAlarm=" + alarm);
        assertEquals("0 0", WEB.scalar("SELECT (SELECT count(*) FROM alarm WHERE idAlarm = " + alarm + ") || ' ' || count(*) FROM alarmrecipient WHERE idAlarm = " + alarm));
    }

    /** The Review task's notification mail (to admon, the assignee) writes the category name the case takes (with an ampersand and a dollar sign) as text in its HTML body. */
    @Test
    public void theTaskNotificationWritesTheCategoryNameAsText() throws Exception
    {
        WEB.update("UPDATE task SET sendNotification = true WHERE idTask = 2");
        WEB.update("UPDATE category SET catDisplayName = 'Requests & claims in US$' WHERE idCategory = 1");
        WEB.update("UPDATE wfuser SET contactEmail = 'admon@portal.test', notifByEmail = true WHERE idUser = 1");
        WEB.soap("Cache", "cleanUpRuleCache", "");
        try
        {
            int idCase = newCase();
            List<String> mails = WEB.mails("admon@portal.test");
            assertTrue(mails + WEB.tail(), mails.stream().anyMatch(m -> m.contains("(Id Case: " + idCase + "):<br>") && m.contains("<br>Category: Requests &amp; claims in US$<br>")));
        }
        finally
        {
            WEB.update("UPDATE task SET sendNotification = false WHERE idTask = 2");
            WEB.update("UPDATE category SET catDisplayName = 'Requests' WHERE idCategory = 1");
            WEB.update("UPDATE wfuser SET contactEmail = NULL, notifByEmail = false WHERE idUser = 1");
            WEB.soap("Cache", "cleanUpRuleCache", "");
        }
    }

    @Test
    public void enablingAFailedAsynchronousWorkItemSetsItToRunAgain() throws Exception
    {
        int idCase = newCase();
        String idWorkitem = WEB.scalar("SELECT idWorkItem FROM workitem WHERE idCase = " + idCase + " AND idTask = 2");
        // the row as CAsynchExecution.disableAsynchExecution leaves it once the retries have failed (its key apart from those the program's key generator gives next)
        WEB.update("INSERT INTO asynchworkitem (idAsynchWorkitem, idWorkitem, awCurrentRetries, awEnabled, awLastProcessDate, awState, awProcessing, idCase, idTask)"
            + " SELECT coalesce(max(idAsynchWorkitem), 0) + 1000, " + idWorkitem + ", 3, false, localtimestamp, 2, false, " + idCase + ", 2 FROM asynchworkitem");
        String html = WEB.page("App/Admin/AsynchDisabledWorkitems.aspx");
        Matcher row = Pattern.compile("name=\"([^\"]+:chkEnable)\"(?:(?!chkEnable).)*Detalle\\.aspx\\?idCase=" + idCase + "\"", Pattern.DOTALL).matcher(html);
        assertTrue(html, row.find());
        page("App/Admin/AsynchDisabledWorkitems.aspx", viewState(html) + "&" + enc(row.group(1)) + "=on&btnEnable=Enable");
        assertEquals("true 2", WEB.scalar("SELECT awEnabled || ' ' || awState FROM asynchworkitem WHERE idWorkitem = " + idWorkitem));
    }

    @Test
    public void theRetryIconRunsTheDisabledAsynchronousWorkItemAgain() throws Exception
    {
        // a case of the retry process of the seed waits at its batch task Archive (3701); its execution disabled as the failed retries leave it
        String[] c = WEB.soap("WFMan", "CreateProcessInstance", "<iProcDefClassId>3700</iProcDefClassId><sValues>subject=retry</sValues>");
        String idCase = WEB.scalar("SELECT max(idCase) FROM wfcase WHERE idWorkflow = 3700");
        assertTrue(c[1], idCase != null);
        WEB.update("UPDATE asynchworkitem SET awEnabled = false, awCurrentRetries = 1 WHERE idCase = " + idCase + " AND idTask = 3701");
        String html = WEB.page("App/Admin/AsynchDisabledWorkitems.aspx");
        Matcher icon = Pattern.compile("name=\"([^\"]+:lnkProcessWorkitem)\"(?:(?!</tr>).)*Detalle\\.aspx\\?idCase=" + idCase + "\"", Pattern.DOTALL).matcher(html);
        assertTrue(html, icon.find());
        // the retry icon leads to Controller.do, which runs the execution again as the model engine does
        String[] r = WEB.post("App/Admin/AsynchDisabledWorkitems.aspx", viewState(html) + "&" + enc(icon.group(1) + ".x") + "=5&" + enc(icon.group(1) + ".y") + "=5");
        Matcher to = Pattern.compile("Location=\\[[^\\]]*/portal/(?:App/Admin/\\.\\./\\.\\./)?(app/listadetalle/Controller\\.do\\?h_action=asynchretry[^\\]]*)\\]").matcher(r[2]);
        assertTrue(r[0] + r[2], "302".equals(r[0]) && to.find());
        String answer = WEB.page(to.group(1));
        assertTrue(answer, answer.contains("<responseButtonType>ASYNCHRETRY</responseButtonType>"));
        // the execution runs apart from the request (its thread): its row is processed, the work item closed
        String state = "SELECT a.awState || ' ' || w.wiClosed FROM asynchworkitem a JOIN workitem w ON w.idWorkItem = a.idWorkitem WHERE a.idCase = " + idCase;
        for (long end = System.currentTimeMillis() + 60_000; !"0 1".equals(WEB.scalar(state)) && System.currentTimeMillis() < end; )
            Thread.sleep(500);
        assertEquals(WEB.tail(), "0 1", WEB.scalar(state));
        assertEquals("1", WEB.scalar("SELECT count(*) FROM workitem WHERE idCase = " + idCase + " AND idTask = 3702"));
    }

    @Test
    public void theRetrysPageListsTheSubcasesWithTheirOwnDates() throws Exception
    {
        WEB.soap("WFMan", "CreateProcessInstance", "<iProcDefClassId>3700</iProcDefClassId><sValues>subject=parent</sValues>");
        String idCase = WEB.scalar("SELECT max(idCase) FROM wfcase WHERE idWorkflow = 3700");
        String idWorkitem = WEB.scalar("SELECT idWorkitem FROM workitem WHERE idCase = " + idCase + " AND idTask = 3701");
        // a case of the seed's process, made a subcase of it and dated years before it
        WEB.update("UPDATE wfcase SET idParentCase = " + idCase + ", casCreationDate = '2001-02-03' WHERE idCase = " + newCase());
        String answer = WEB.page("app/listadetalle/Controller.do?h_action=asynchretry&h_idCase=" + idCase + "&h_idWorkitem=" + idWorkitem);
        assertTrue(answer, Pattern.compile("<creationDate>\\s*<ticks>" + new system.DateTime(2001, 2, 3).get_Ticks() + "<").matcher(answer).find());
    }

    @Test
    public void theSelectorListsThePolicyAndSavingAChangedRuleStoresIt() throws Exception
    {
        String html = WEB.page("App/Admin/BusinessPolicies/BusinessPoliciesSelector.aspx");
        assertTrue(html, html.contains("id=\"BP-" + POLICY + "\"") && html.contains("Total policy"));
        String rule = "App/Admin/BusinessPolicies/BusinessPolicyRule.aspx?idPolicy=" + POLICY + "&idPolicyVersion=" + VERSION + "&idPolicyItem=" + RULE;
        html = WEB.page(rule);
        assertTrue(html, html.contains("value=\"AddAmounts\"") && html.contains("name=\\\"AmountB\\\""));
        // the editor posts the rule code back as the page gave it (a JavaScript string), with the changed properties
        Matcher code = Pattern.compile("loadPolicyRule\\('(.*?)'\\);").matcher(html);
        assertTrue(html, code.find());
        String xml = code.group(1).replace("\\\"", "\"").replace("\\u003c", "<").replace("\\u003e", ">");
        String description = "Total of the two amounts " + System.nanoTime();
        String p = "&itemToolbox%3AitemProperties%3A", to = date(html, "To"), from = date(html, "From").replace("/2000", "/2001");
        page(rule, viewState(html) + "&bSavePolicyItem=true&selectedVocabularyContexts=&policyItemXml=" + enc(xml) + p + "txtName=AddAmounts" + p
            + "txtDisplayName=Add+the+amounts" + p + "txtDescription=" + enc(description) + p + "txtPriority=1" + p + "optEnabled=true" + p
            + "txtEnabledFromDate=" + enc(from) + p + "txtEnabledToDate=" + enc(to));
        String stored = WEB.scalar("SELECT objContent FROM babizagicatalog WHERE guidObject = '" + RULE + "'");
        assertTrue(stored, stored.contains("<Description>" + description + "</Description>") && stored.contains("<Name>sum</Name>"));
        // the rule, opened again, shows the dates it was saved with
        html = WEB.page(rule);
        assertEquals(from + " " + to, date(html, "From") + " " + date(html, "To"));
    }

    /** The date the rule page shows in its field txtEnabled<which>Date. */
    private static String date(String html, String which)
    {
        Matcher m = Pattern.compile("txtEnabled" + which + "Date\" type=\"text\" value=\"([^\"]+)\"").matcher(html);
        assertTrue(html, m.find());
        return m.group(1);
    }

    @Test
    public void theEditorsAjaxActionsAnswerADefinitionOfTheRuleAndTheValuesOfARelatedEntity() throws Exception
    {
        String html = WEB.page("App/Admin/BusinessPolicies/BusinessPolicyRule.aspx?idPolicy=" + POLICY + "&idPolicyVersion=" + VERSION + "&idPolicyItem=" + RULE);
        Matcher definition = Pattern.compile("definition id=\\\\\"([-0-9a-f]+)\\\\\" name=\\\\\"AmountA\\\\\"").matcher(html);
        assertTrue(html, definition.find());
        String json = WEB.page("App/Ajax/AJAXGateway.aspx?action=2004&idDefinition=" + definition.group(1));
        assertTrue(json, json.contains("\"id\":\"" + definition.group(1) + "\"") && json.contains("\"name\":\"AmountA\"") && json.contains("\"displayName\":\"Amount A\""));
        // the values of the seed's parametric entity Supplier (1510) fill the combo, which then shows the given one
        json = WEB.page("App/Ajax/AJAXGateway.aspx?action=10&idRelatedEntity=1510&comboName=cboSupplier&value=2");
        assertTrue(json, json.contains("oOption0.text='Acme Tools';\\r\\noOption0.value='1';") && json.contains("oOption1.text='Globex Parts';\\r\\noOption1.value='2';")
            && json.contains("document.getElementById('cboSupplier').value = 2;"));
    }

    @Test
    public void evalPolicyReturnsTheTotalTheRuleComputes() throws Exception
    {
        String[] r = WEB.soap("BusinessPolicy", "evalPolicy", "<policyName>TotalPolicy</policyName><xmlVocabulary><vocabulary>"
            + "<vocabularyData key=\"AmountA\" value=\"20\" dataType=\"Int\" use=\"Get\"/><vocabularyData key=\"AmountB\" value=\"22\" dataType=\"Int\" use=\"Get\"/>"
            + "<vocabularyData key=\"Total\" value=\"\" dataType=\"Int\" use=\"Set\"/></vocabulary></xmlVocabulary>");
        assertEquals(r[1], "200", r[0]);
        assertTrue(r[1], Pattern.compile("<vocabularyData [^>]*key=\"Total\" [^>]*value=\"42\"").matcher(r[1]).find());
    }

    // ------------------------------------------------------------ helpers

    /** A new case of process class 1 through WFMan.CreateProcessInstance. */
    private static int newCase() throws Exception
    {
        int before = Integer.parseInt(WEB.scalar("SELECT coalesce(max(idCase), 0) FROM wfcase"));
        String[] r = WEB.soap("WFMan", "CreateProcessInstance", "<iProcDefClassId>1</iProcDefClassId><sValues>subject=admin</sValues>");
        String id = WEB.scalar("SELECT max(idCase) FROM wfcase WHERE idWorkflow = 1");
        assertTrue(r[1], id != null && Integer.parseInt(id) > before);
        return Integer.parseInt(id);
    }

    private static String viewState(String html) throws IOException
    {
        return "__VIEWSTATE=" + enc(HarnessClient.viewState(html));
    }

    /** The page's HTML after posting the form to it; a status other than 200 fails the test. */
    private static String page(String path, String form) throws Exception
    {
        String[] r = WEB.post(path, form);
        assertEquals(r[1] + WEB.tail(), "200", r[0]);
        return r[1];
    }
}
