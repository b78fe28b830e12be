package CalveVel;

import static CalveVel.HarnessClient.enc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;

import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.UUID;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Web services, cache synchronisation, scheduler and asynchronous work through one harness boot
 * (port 18094), each asserting the row written or the data returned. The harness runs with the database
 * cache synchronisation switched on by its settings (prirovan.cache.multicast.*), so nothing talks beyond
 * 127.0.0.1. Skipped when no database answers at 127.0.0.1:5432.
 */
public class ServicesIT
{
    private static final HarnessClient WEB = new HarnessClient(18094, "servicesit", "services-it.log");
    private static final String PENDING = "App/Admin/UserPendingRequests.aspx";

    @BeforeClass
    public static void boot() throws Exception
    {
        WEB.boot("-Dprirovan.cache.multicast.enabled=true", "-Dprirovan.cache.multicast.type=DB");
        WEB.asyncCloseOff();
        assertEquals("200", WEB.get("App/Inicio/Login.aspx")[0]); // opens the session
    }

    @AfterClass
    public static void stop() throws SQLException
    {
        WEB.stop();
    }

    @Test
    public void setEventByNameAndByTaskId() throws Exception
    {
        int byName = asyncCaseAtTheEvent(), byId = asyncCaseAtTheEvent();
        assertTrue(WEB.soap("WFMan", "setEvent", "<sUserName>domain\\admon</sUserName><iCaseId>" + byName + "</iCaseId><sEventName>Approve</sEventName>")[1].contains("<setEventResult></setEventResult>"));
        assertTrue(WEB.soap("WFMan", "setEvent", "<sUserName>domain\\admon</sUserName><iCaseId>" + byId + "</iCaseId><iEventTaskId>2004</iEventTaskId>")[1].contains("<setEventResult></setEventResult>"));
        for (int idCase : new int[] {byName, byId})
        {
            assertEquals("1", WEB.scalar("SELECT wiClosed FROM workitem WHERE idCase = ? AND idTask = 2004", idCase));
            assertEquals("1", WEB.scalar("SELECT count(*) FROM workitem WHERE idCase = ? AND idTask = 2005", idCase)); // the case reached End
        }
        assertTrue(WEB.soap("WFMan", "setEvent", "<sUserName>domain\\admon</sUserName><iCaseId>999999</iCaseId><sEventName>Approve</sEventName>")[1]
            .contains("<setEventResult>Process (id:999999) does not exist</setEventResult>"));
    }

    @Test
    public void setEventOnlyAsTheCaller() throws Exception
    {
        int idCase = asyncCaseAtTheEvent(); // the caller is domain\admon
        assertTrue(WEB.soap("WFMan", "setEvent", "<sUserName>domain\\jperez</sUserName><iCaseId>" + idCase + "</iCaseId><sEventName>Approve</sEventName>")[1]
            .contains("<setEventResult>The user could not be authenticated.</setEventResult>"));
        assertEquals("0", WEB.scalar("SELECT wiClosed FROM workitem WHERE idCase = ? AND idTask = 2004", idCase));
    }

    @Test
    public void pendingActivitiesFeed() throws Exception
    {
        int idCase = newCase(1);
        String idWorkItem = WEB.scalar("SELECT idWorkItem FROM workitem WHERE idCase = ? AND idTask = 2", idCase);
        String[] r = WEB.soap("AlertService", "GetActivities", "<sDomain>domain</sDomain><sUserName>admon</sUserName>");
        assertTrue(r[1], r[1].contains("<GetActivitiesResult><rss version=\"2.0\"><channel>")
            && r[1].contains("<item><title>Review request</title><description>The administrator reviews the request</description><guid isPermaLink=\"false\">" + idWorkItem + "</guid>"));
    }

    @Test
    public void policyVocabularyFilledInEvaluatesAndABadCallAnswersTheError() throws Exception
    {
        String r = WEB.soap("BusinessPolicy", "getPolicyVocabulary", "<policyName>TotalPolicy</policyName>")[1];
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<vocabulary>.*</vocabulary>").matcher(r);
        assertTrue(r, m.find());
        String filled = m.group().replaceFirst("(key=\"AmountA\"[^>]*value=\")", "$120").replaceFirst("(key=\"AmountB\"[^>]*value=\")", "$122");
        r = WEB.soap("BusinessPolicy", "evalPolicy", "<policyName>TotalPolicy</policyName><xmlVocabulary>" + filled + "</xmlVocabulary>")[1];
        assertTrue(r, java.util.regex.Pattern.compile("<vocabularyData [^>]*key=\"Total\" [^>]*value=\"42\"").matcher(r).find());
        r = WEB.soap("BusinessPolicy", "evalPolicyVersion", "<policyName>TotalPolicy</policyName><version>9</version><xmlVocabulary>" + filled + "</xmlVocabulary>")[1];
        assertTrue(r, r.contains("<evalPolicyVersionResult><error message=\" The version number does not belong to the given policy id\" /></evalPolicyVersionResult>"));
    }

    @Test
    public void updatePortalWritesTheImplementationScript() throws Exception
    {
        String script = "var implementationMarker = '" + UUID.randomUUID() + "';";
        WEB.scalar("INSERT INTO baimplementationjs (idBAImplementationJS, BAImplementationText) VALUES (1, ?) RETURNING 1", script);
        try
        {
            assertEquals("200", WEB.soap("Cache", "UpdatePortal", "")[0]);
            assertEquals(script, WEB.get("js/implementation.js")[1]);
        }
        finally
        {
            WEB.scalar("DELETE FROM baimplementationjs RETURNING 1");
        }
    }

    @Test
    public void cacheCleanUpRereadsTheCachedValue() throws Exception
    {
        String text = "issue20-" + UUID.randomUUID();
        WEB.page(PENDING); // the pending requests are cached now
        int id = Integer.parseInt(WEB.scalar("INSERT INTO userpendingrequest (idUser, requestObservation) VALUES (1, ?) RETURNING idUserPendingRequest", text));
        assertFalse(WEB.page(PENDING).contains(text));
        assertTrue(WEB.soap("Cache", "CleanUpCache", "<sPrefix>USR</sPrefix><sKey>PENDINGREQUESTS</sKey>")[1].contains("<CleanUpCacheResponse"));
        assertTrue(WEB.page(PENDING).contains("<td>" + text + "</td>"));
        WEB.scalar("UPDATE userpendingrequest SET requestAttended = true WHERE idUserPendingRequest = ? RETURNING 1", id);
        assertTrue(WEB.page(PENDING).contains(text));
        WEB.soap("Cache", "CleanUpCacheEntries", "<entries><CacheEntry><prefix>USR</prefix><key>PENDINGREQUESTS</key></CacheEntry></entries>");
        assertFalse(WEB.page(PENDING).contains(text));
        // cleanParameters: the parameters ConfigurationManager keeps (FileUploadFactory: where uploaded files go) are read anew
        String stored = "SELECT convert_from(fcContent, 'UTF8') FROM bafilecont JOIN bafileupload USING (idFileUpload) WHERE fuIdParent = ? LIMIT 1";
        WEB.scalar("UPDATE babusinessparamvalue SET BusinessParamValue = 'DATABASE' WHERE idBABusinessParamValue = 1 RETURNING 1");
        try
        {
            assertEquals(null, WEB.scalar(stored, caseWithAFile(text))); // the cached FILE still holds
            WEB.soap("Cache", "cleanParameters", "");
            assertEquals(text, WEB.scalar(stored, caseWithAFile(text)));
        }
        finally
        {
            WEB.scalar("UPDATE babusinessparamvalue SET BusinessParamValue = 'FILE' WHERE idBABusinessParamValue = 1 RETURNING 1");
            WEB.soap("Cache", "cleanParameters", "");
        }
    }

    @Test
    public void localizationChangesTheText() throws Exception
    {
        try
        {
            String[] r = WEB.soap("Localization", "UpdateLocalizationDocument",
                "<sXmlResources>&lt;root&gt;&lt;data name=\"UserPendingRequests_Header\"&gt;&lt;value&gt;Requests waiting&lt;/value&gt;&lt;/data&gt;&lt;/root&gt;</sXmlResources>");
            assertEquals(r[1], "200", r[0]);
            assertTrue(WEB.page(PENDING).contains("<span id=\"lblHeader\">Requests waiting</span>"));
        }
        finally
        {
            WEB.soap("Localization", "UpdateLocalizationDocument", "<sXmlResources>&lt;root/&gt;</sXmlResources>");
        }
        assertTrue(WEB.page(PENDING).contains("<span id=\"lblHeader\">UserPendingRequests_Header</span>"));
    }

    @Test
    public void virtualProviderPassesItsTests() throws Exception
    {
        for (String test : new String[] {"InitTest", "TestProviderClass", "TestOpenConnection", "TestTransactions", "TestCloseConnection"})
        {
            String[] r = WEB.soap("VirtualTest", test, "<idProvider>2000</idProvider>");
            assertTrue(test + ": " + r[1], r[0].equals("200") && r[1].contains("<" + test + "Response xmlns=\"http://tempuri.org/\"></" + test + "Response>"));
        }
        for (String test : new String[] {"TestEntityClass", "TestGetEntityInstance", "TestGetEntityInstancesTable", "TestGetAttributeValue", "TestExistsEntityInstance", "TestIntExistsEntityInstance"})
        {
            String[] r = WEB.soap("VirtualTest", test, "<idProvider>2000</idProvider><idEntity>3800</idEntity>"); // the seeded virtual entity
            assertTrue(test + ": " + r[1], r[0].equals("200") && r[1].contains("<" + test + "Response xmlns=\"http://tempuri.org/\"></" + test + "Response>"));
        }
        assertTrue(WEB.soap("VirtualTest", "InitTest", "<idProvider>1999</idProvider>")[1].contains("<ErrorMessage xmlns=\"\">Provider not exist</ErrorMessage>"));
    }

    @Test
    public void wFAsynchRunsThePendingExecution() throws Exception
    {
        asyncCaseAtTheEvent(); // WFAsynch.getPendingAsynchExecutions listed its Archive execution, processAsynchExecution ran it
    }

    @Test
    public void soaFacadeCreatesACaseAndPerformsItsActivity() throws Exception
    {
        String r = soaFacade("java:comp/env/ejb/WorkflowEngineSOAFacade", "createCasesAsStringTransactional",
            "<Cases><Case><Process>Request</Process><Entities><Requests><subject>issue20 soa</subject></Requests></Entities></Case></Cases>");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<processId>(\\d+)</processId>").matcher(r);
        assertTrue(r, m.find() && r.contains("<taskName>Review</taskName>"));
        int idCase = Integer.parseInt(m.group(1));
        assertEquals("issue20 soa", WEB.scalar("SELECT subject FROM pvrequests WHERE idCase = ?", idCase));
        r = soaFacade("java:comp/env/ejb/WorkflowEngineSOAFacade", "saveActivityAsString",
            "<ActivityData><idCase>" + idCase + "</idCase><taskName>Review</taskName></ActivityData><Entities><Requests><subject>issue28 saved</subject></Requests></Entities>");
        assertTrue(r, r.contains("<processId>" + idCase + "</processId>"));
        assertEquals("issue28 saved", WEB.scalar("SELECT subject FROM pvrequests WHERE idCase = ?", idCase));
        String review = WEB.scalar("SELECT idWorkItem FROM workitem WHERE idCase = ? AND idTask = 2", idCase), c = "<idCase>" + idCase + "</idCase>";
        assertTrue(soaFacade("java:comp/env/ejb/WorkflowEngineSOAFacade", "getCasesAsString", c).contains("<processId>" + idCase + "</processId>"));
        assertTrue(soaFacade("java:comp/env/ejb/WorkflowEngineSOAFacade", "getActivitiesAsString", c).contains("<workItemId>" + review + "</workItemId>"));
        assertTrue(soaFacade("java:comp/env/ejb/WorkflowEngineSOAFacade", "getEventsAsString", c).contains("<taskName>Urgent</taskName>"));
        assertTrue(soaFacade("java:comp/env/ejb/WorkflowEngineSOAFacade", "getClosedActivitiesAsString", c).contains("<taskName>Start</taskName>"));
        assertTrue(soaFacade("java:comp/env/ejb/WorkflowEngineSOAFacade", "getWorkflowClassesAsString", "<category>Requests</category>").contains("<workflowClassName>AsyncRequest</workflowClassName>"));
        assertTrue(soaFacade("java:comp/env/ejb/WorkflowEngineSOAFacade", "getCategoriesAsString", "<application>Requests</application>").contains("<categoryName>Requests</categoryName>"));
        r = WEB.post("harness/ejb", "name=java:comp/env/ejb/WorkflowEngineSOAFacade&method=getAssignationLogAsString&a=" + enc("<PriroVanWSParam>" + c + "</PriroVanWSParam>"))[1];
        assertTrue(r, r.contains("<workItem id=\"" + review + "\">") && r.contains("<fullName>Administrator</fullName>"));
        r = soaFacade("java:comp/env/ejb/WorkflowEngineSOAFacade", "performActivityAsString",
            "<ActivityData><idCase>" + idCase + "</idCase><taskName>Review</taskName></ActivityData>");
        assertTrue(r, r.contains("<processId>" + idCase + "</processId>"));
        assertEquals("1", WEB.scalar("SELECT wiClosed FROM workitem WHERE idCase = ? AND idTask = 2", idCase));
        assertEquals("1", WEB.scalar("SELECT count(*) FROM workitem WHERE idCase = ? AND idTask = 3", idCase)); // the case reached End
    }

    @Test
    public void atomicBatchStopsAtTheCaseThatFails() throws Exception
    {
        // the first case names no process of the seed, so the atomic batch creates none of its cases
        String r = soaFacade("java:comp/env/ejb/WorkflowEngineSOAFacade", "createCasesAsStringAtomicTransaction",
            "<Cases><Case><Process>NoSuchProcess</Process></Case><Case><Process>Request</Process><Entities><Requests><subject>issue37 atomic</subject></Requests></Entities></Case></Cases>");
        assertFalse(r, r.contains("<processId>"));
        assertEquals("0", WEB.scalar("SELECT count(*) FROM pvrequests WHERE subject = ?", "issue37 atomic"));
    }

    @Test
    public void soaFacadeReadsTheCaseData() throws Exception
    {
        String r = soaFacade("java:comp/env/ejb/WorkflowEngineSOAFacade", "createCasesAsStringTransactional",
            "<Cases><Case><Process>Request</Process><Entities><Requests><subject>issue20 read</subject></Requests></Entities></Case></Cases>");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<processId>(\\d+)</processId>").matcher(r);
        assertTrue(r, m.find());
        r = WEB.post("harness/ejb", "name=java:comp/env/ejb/EntityManagerSOAFacade&method=getCaseDataUsingXPaths&a="
            + enc("<PriroVanWSParam><CaseInfo><IdCase>" + m.group(1) + "</IdCase></CaseInfo><XPaths><XPath XPath=\"subject\"/></XPaths></PriroVanWSParam>"))[1];
        assertTrue(r, r.startsWith("<PriroVanWSResponse><XPath XPath=\"subject\">") && r.contains("issue20 read"));
        r = WEB.post("harness/ejb", "name=java:comp/env/ejb/EntityManagerSOAFacade&method=getEntitiesAsString&a=" + enc("<PriroVanWSParam><EntityData><EntityName>Priority</EntityName></EntityData></PriroVanWSParam>"))[1];
        assertTrue(r, r.contains("<Priority entityName=\"Priority\" key=\"1\"><code>&lt;![CDATA[H]]&gt;</code><priorityName>&lt;![CDATA[High]]&gt;</priorityName></Priority>")
            && r.contains("<Priority entityName=\"Priority\" key=\"2\">"));
        // the query facade (no culture given: the user's) finds the running case by its subject
        r = WEB.post("harness/ejb", "name=java:module/QuerySOAFacadeBean&method=queryCases&a=" + enc(
            "<PriroVanWSParam><Domain>domain</Domain><UserName>admon</UserName><Parameters><Parameter Name=\"idQueryForm\">1700</Parameter></Parameters><QueryParams>"
                + "<Internals><Internal Name=\"processState\">Running</Internal></Internals><XPaths><XPath Path=\"subject\" Include=\"true\">issue20 read</XPath></XPaths></QueryParams></PriroVanWSParam>"))[1];
        assertTrue(r, r.contains("<Parameter Name=\"RowsCount\">1</Parameter>") && r.contains("<Column Name=\"idcase\">" + m.group(1) + "</Column>"));
    }

    @Test
    public void soaFacadeReturnsTheDisabledRowWhenAskedForDisabledRows() throws Exception
    {
        WEB.scalar("INSERT INTO pvpriority (idPriority, code, priorityName, dsblPVPRIORITY) VALUES (65, 'D', 'Dormant', true) RETURNING 1");
        try
        {
            String r = WEB.post("harness/ejb", "name=java:comp/env/ejb/EntityManagerSOAFacade&method=getEntitiesAsString&a=" + enc(
                "<PriroVanWSParam><EntityData><EntityName>Priority</EntityName><Filters>code = 'D'</Filters><FilterDisabled>false</FilterDisabled></EntityData></PriroVanWSParam>"))[1];
            assertTrue(r, r.contains("<Priority entityName=\"Priority\" key=\"65\">"));
        }
        finally
        {
            WEB.scalar("DELETE FROM pvpriority WHERE idPriority = 65 RETURNING 1");
        }
    }

    @Test
    public void schedulerCreatesTheScheduledCase() throws Exception
    {
        int timed = newCase(2010); // waits at the timer event Wait (task 2011) for a minute
        int before = Integer.parseInt(WEB.scalar("SELECT coalesce(max(idCase), 0) FROM wfcase WHERE idWorkflow = ?", 2000));
        String logged = "SELECT count(*) FROM baschedulelog WHERE idSchedObjectId = 2006 AND schedExecutionDate > now() - interval '5 minutes'";
        int runs = Integer.parseInt(WEB.scalar(logged));
        // the seeded start timer's time has come; the scheduler host's timer passes once a minute
        WEB.scalar("UPDATE bascheduledata SET schedNextRunTime = now() - interval '1 minute' WHERE idSchedObjectId = ? RETURNING 1", 2006);
        for (long end = System.currentTimeMillis() + 150_000; Integer.parseInt(WEB.scalar(logged)) == runs; Thread.sleep(1000))
            if (System.currentTimeMillis() > end)
                fail("no scheduler pass ran the schedule" + WEB.tail());
        assertEquals("1", WEB.scalar("SELECT count(*) FROM wfcase WHERE idWorkflow = 2000 AND idCase > ?", before));
        assertEquals("1", WEB.scalar("SELECT count(*) FROM bascheduledata WHERE idSchedObjectId = 2006 AND schedNextRunTime > now()"));
        // created without a transaction, its asynchronous task Notify waits (state 1); once it has waited an hour, the next
        // pass of the scheduler host puts it back (fixLostAsynchExecutions) and runs it (doAsynchExecutionsJob)
        int scheduled = Integer.parseInt(WEB.scalar("SELECT max(idCase) FROM wfcase WHERE idWorkflow = 2000"));
        assertEquals("1", WEB.scalar("SELECT awState FROM asynchworkitem WHERE idCase = ? AND idTask = 2002", scheduled));
        WEB.scalar("UPDATE asynchworkitem SET awCreationDate = awCreationDate - interval '61 minutes' WHERE idCase = ? AND idTask = 2002 RETURNING 1", scheduled);
        for (long end = System.currentTimeMillis() + 150_000; !"1".equals(WEB.scalar("SELECT wiClosed FROM workitem WHERE idCase = ? AND idTask = 2002", scheduled)); Thread.sleep(1000))
            if (System.currentTimeMillis() > end)
                fail("no scheduler pass ran the asynchronous task" + WEB.tail());
        assertEquals("0", WEB.scalar("SELECT awState FROM asynchworkitem WHERE idCase = ? AND idTask = 2002", scheduled));
        // a later pass ran the timer event's job: Wait closed and the case reached End
        for (long end = System.currentTimeMillis() + 150_000; !"1".equals(WEB.scalar("SELECT count(*) FROM workitem WHERE idCase = ? AND idTask = 2012", timed)); Thread.sleep(1000))
            if (System.currentTimeMillis() > end)
                fail("the timer event did not fire" + WEB.tail());
        assertEquals("1", WEB.scalar("SELECT wiClosed FROM workitem WHERE idCase = ? AND idTask = 2011", timed));
        assertEquals("1", WEB.scalar("SELECT count(*) FROM joblog l JOIN job j ON j.idJob = l.idJob WHERE j.idCase = ? AND l.jobExecutionResult = 1", timed));
    }

    @Test
    public void schedulerSetsUpAScheduleThatHasNoDataRowYet() throws Exception
    {
        // an enabled start timer without its BASCHEDULEDATA row (the left join gives a NULL idSchedData), first due in 2999
        WEB.update("INSERT INTO baschedule (idSchedule, idSchedObjectId, idSchedObjType, schEnabled, schType, schInterval, schSubDayType, schSubDayInterval,"
            + " schRelativeInterval, schRecurrenceFactor, schStartDate, schStartTime, schEndTime) VALUES (2068, 2068, 1, true, 4, 1, 1, 0, 0, 0, 29990101, 0, 235959)");
        try
        {
            // the scheduler host's next pass lists it among all schedules and writes its next run time
            for (long end = System.currentTimeMillis() + 150_000; "0".equals(WEB.scalar("SELECT count(*) FROM bascheduledata WHERE idSchedObjectId = 2068")); Thread.sleep(1000))
                if (System.currentTimeMillis() > end)
                    fail("no scheduler pass set the schedule up" + WEB.tail());
            String next = WEB.scalar("SELECT schedNextRunTime FROM bascheduledata WHERE idSchedObjectId = 2068");
            assertTrue(next, next != null && next.startsWith("299"));
        }
        finally
        {
            WEB.update("DELETE FROM bascheduledata WHERE idSchedObjectId = 2068");
            WEB.update("DELETE FROM baschedule WHERE idSchedule = 2068");
        }
    }

    @Test
    public void schedulerStepsMinutesAcrossTheHour() throws Exception
    {
        // a daily schedule every 100 minutes, today from a minute ago: its next run is 100 minutes after that start
        LocalDateTime start = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES).minusMinutes(1);
        assumeTrue(start.toLocalDate().equals(LocalDate.now()) && start.getHour() < 22);
        WEB.update("INSERT INTO baschedule (idSchedule, idSchedObjectId, idSchedObjType, schEnabled, schType, schInterval, schSubDayType, schSubDayInterval,"
            + " schRelativeInterval, schRecurrenceFactor, schStartDate, schStartTime, schEndTime) VALUES (2069, 2069, 1, true, 4, 1, 4, 100, 0, 0, "
            + (start.getYear() * 10000 + start.getMonthValue() * 100 + start.getDayOfMonth()) + ", " + (start.getHour() * 10000 + start.getMinute() * 100) + ", 235959)");
        try
        {
            for (long end = System.currentTimeMillis() + 150_000; "0".equals(WEB.scalar("SELECT count(*) FROM bascheduledata WHERE idSchedObjectId = 2069")); Thread.sleep(1000))
                if (System.currentTimeMillis() > end)
                    fail("no scheduler pass set the schedule up" + WEB.tail());
            assertEquals(start.plusMinutes(100).toString().replace('T', ' '),
                WEB.scalar("SELECT to_char(schedNextRunTime, 'YYYY-MM-DD HH24:MI') FROM bascheduledata WHERE idSchedObjectId = 2069"));
        }
        finally
        {
            WEB.update("DELETE FROM bascheduledata WHERE idSchedObjectId = 2069");
            WEB.update("DELETE FROM baschedule WHERE idSchedule = 2069");
        }
    }

    @Test
    public void schedulerStartsAWeeklySundayScheduleOnItsStartingSunday() throws Exception
    {
        // Sundays only (bit 1), from Sunday 6 January 2999
        WEB.update("INSERT INTO baschedule (idSchedule, idSchedObjectId, idSchedObjType, schEnabled, schType, schInterval, schSubDayType, schSubDayInterval,"
            + " schRelativeInterval, schRecurrenceFactor, schStartDate, schStartTime, schEndTime) VALUES (2070, 2070, 1, true, 8, 1, 1, 0, 0, 1, 29990106, 0, 235959)");
        try
        {
            for (long end = System.currentTimeMillis() + 150_000; "0".equals(WEB.scalar("SELECT count(*) FROM bascheduledata WHERE idSchedObjectId = 2070")); Thread.sleep(1000))
                if (System.currentTimeMillis() > end)
                    fail("no scheduler pass set the schedule up" + WEB.tail());
            assertEquals("2999-01-06 00:00", WEB.scalar("SELECT to_char(schedNextRunTime, 'YYYY-MM-DD HH24:MI') FROM bascheduledata WHERE idSchedObjectId = 2070"));
        }
        finally
        {
            WEB.update("DELETE FROM bascheduledata WHERE idSchedObjectId = 2070");
            WEB.update("DELETE FROM baschedule WHERE idSchedule = 2070");
        }
    }

    @Test
    public void asyncCloseMovesAnAbortedCaseToTheClosedTables() throws Exception
    {
        int idCase = newCase(1);
        WEB.page("App/Admin/ItemsAdminAction.aspx?CaseAdmin=" + idCase + "&CaseAdminAction=2&txtReason=issue20");
        assertEquals("4", WEB.scalar("SELECT idCaseState FROM wfcase WHERE idCase = ?", idCase));
        // the seed's job WFEAsyncClose (off in this class's copy: the tests read closed work items), on until a pass closes the case
        WEB.closeAsynchronously(idCase);
        assertEquals("4", WEB.scalar("SELECT idCaseState FROM wfcasecl WHERE idCase = ?", idCase));
        assertEquals("0", WEB.scalar("SELECT count(*) FROM wfcase WHERE idCase = ?", idCase));
        assertEquals("0", WEB.scalar("SELECT count(*) FROM workitem WHERE idCase = ?", idCase));
        assertEquals("1", WEB.scalar("SELECT count(*) FROM workitemcl WHERE idCase = ? AND idTask = 2", idCase));
        assertTrue(WEB.page("App/ListaDetalle/ListaItems.aspx?h_idEnt=12&h_idQueryForm=1700&I_USERS=ALL&I_PROCESSSTATE=Aborted&E_subject=issue20").contains("idCase=" + idCase + "'"));
    }

    @Test
    public void asynchronousTaskRunsThroughTheQueue() throws Exception
    {
        int idCase = newCase(2000);
        // Notify (task 2002) ran in the queue's consumer: its work item closed and the case moved on to Archive
        await("SELECT count(*) FROM workitem WHERE idCase = ? AND idTask = 2003 AND wiClosed = 0", idCase);
        assertEquals("1", WEB.scalar("SELECT wiClosed FROM workitem WHERE idCase = ? AND idTask = 2002", idCase));
        // the consumer marks the row processed (0) after the case has moved on
        await("SELECT count(*) FROM asynchworkitem WHERE idCase = ? AND idTask = 2002 AND awState = 0", idCase);
    }

    @Test
    public void cacheSynchronisationAppliesAnotherNodesRemoval() throws Exception
    {
        String text = "issue20-" + UUID.randomUUID();
        WEB.page(PENDING);
        WEB.scalar("INSERT INTO userpendingrequest (idUser, requestObservation) VALUES (1, ?) RETURNING 1", text);
        assertFalse(WEB.page(PENDING).contains(text));
        // another node removed the entry: its command row, which the next request applies
        WEB.scalar("INSERT INTO bacachesync (csCommand, csPrefix, csKey) VALUES ('REMOVE', 'USR', ?) RETURNING 1", "PENDINGREQUESTS");
        assertTrue(WEB.page(PENDING).contains(text));
    }

    // ------------------------------------------------------------ helpers

    /** A new case of the process class created through WFMan.CreateProcessInstance: its id. */
    private static int newCase(int idWfClass) throws Exception
    {
        String[] r = WEB.soap("WFMan", "CreateProcessInstance", "<iProcDefClassId>" + idWfClass + "</iProcDefClassId><sValues>subject=issue20</sValues>");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<CreateProcessInstanceResult[^>]*>(\\d+)<").matcher(r[1]);
        assertTrue(r[1], m.find());
        return Integer.parseInt(m.group(1));
    }

    /** A new Request case with a file uploaded through its Review form (FormaUpload.aspx) and stored by the form's Next: its id. */
    private static int caseWithAFile(String text) throws Exception
    {
        int idCase = newCase(1);
        String detail = "App/ListaDetalle/Detalle.aspx?idCase=" + idCase + "&idWorkitem=" + WEB.scalar("SELECT idWorkItem FROM workitem WHERE idCase = ? AND idTask = 2", idCase) + "&idTask=2";
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("(FormaUpload\\.aspx\\?[^']+)'").matcher(WEB.page(detail));
        assertTrue(link.find());
        String upload = "App/Upload/" + link.group(1).replace("&amp;", "&"), b = "----ServicesIT";
        WEB.call(upload, "multipart/form-data; boundary=" + b, "--" + b + "\r\nContent-Disposition: form-data; name=\"__VIEWSTATE\"\r\n\r\n" + HarnessClient.viewState(WEB.page(upload)) + "\r\n--" + b
            + "\r\nContent-Disposition: form-data; name=\"txtUpload\"\r\n\r\n1\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"fileUpload\"; filename=\"job59.txt\""
            + "\r\nContent-Type: text/plain\r\n\r\n" + text + "\r\n--" + b + "--\r\n");
        WEB.post(detail, "h_Button=BtnNext&E_subject=job59");
        assertEquals("job59.txt", WEB.scalar("SELECT fuFileName FROM bafileupload WHERE fuIdParent = ?", idCase));
        return idCase;
    }

    /** What a WorkflowEngineSOAFacade method answers to the request of domain\admon with the given content (through HarnessEjbServlet). */
    private static String soaFacade(String name, String method, String content) throws Exception
    {
        String[] r = WEB.post("harness/ejb", "name=" + name + "&method=" + method + "&a="
            + enc("<PriroVanWSParam><domain>domain</domain><userName>admon</userName>" + content + "</PriroVanWSParam>"));
        assertEquals(r[1], "200", r[0]);
        return r[1];
    }

    /** A case of process 2000 whose batch execution (Archive, task 2003) WFAsynch listed and ran: it waits at the event Approve (task 2004). */
    private static int asyncCaseAtTheEvent() throws Exception
    {
        while (java.time.LocalTime.now().getSecond() >= 45) // the scheduler host's pass at the full minute runs pending batch executions too
            Thread.sleep(1000);
        int idCase = newCase(2000);
        await("SELECT count(*) FROM asynchworkitem WHERE idCase = ? AND idTask = 2003 AND awState = 2", idCase);
        String pending = WEB.soap("WFAsynch", "getPendingAsynchExecutions", "")[1]; // lists it (its table's rows) before it runs
        assertTrue(pending, pending.contains("<idasynchworkitem>" + WEB.scalar("SELECT idAsynchWorkitem FROM asynchworkitem WHERE idCase = ? AND idTask = 2003", idCase) + "</idasynchworkitem>"));
        String idWorkItem = WEB.scalar("SELECT idWorkItem FROM workitem WHERE idCase = ? AND idTask = 2003", idCase);
        String[] r = WEB.soap("WFAsynch", "processAsynchExecution", "<idCase>" + idCase + "</idCase><idWorkitem>" + idWorkItem + "</idWorkitem><sSAMAccount>domain\\admon</sSAMAccount>");
        assertEquals(r[1], "200", r[0]);
        await("SELECT count(*) FROM workitem WHERE idCase = ? AND idTask = 2004 AND wiClosed = 0", idCase);
        assertEquals("1", WEB.scalar("SELECT wiClosed FROM workitem WHERE idCase = ? AND idTask = 2003", idCase));
        return idCase;
    }

    /** Waits up to 60 s for the count to be 1 (the queue's consumer works apart from the request). */
    private static void await(String countSql, int idCase) throws Exception
    {
        for (long end = System.currentTimeMillis() + 60_000; !"1".equals(WEB.scalar(countSql, idCase)); Thread.sleep(500))
            if (System.currentTimeMillis() > end)
                fail(countSql + " (case " + idCase + ") stayed " + WEB.scalar(countSql, idCase) + WEB.tail());
    }
}
