package CalveVel;

import static CalveVel.HarnessClient.enc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.SQLException;
import java.time.YearMonth;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The case, query, folder, analysis, log and administration pages, the SOAP 1.1 web services and Controller.do through
 * one harness boot (port 18082), each asserting what its job produces.
 * The pages take the identity of REMOTE_USER, which the start sets to domain\admon while it is the only user;
 * the session cookie of the first request is kept. Skipped when no database answers at 127.0.0.1:5432/portal.
 */
public class JobsServicesIT
{
    private static final HarnessClient WEB = new HarnessClient(18082, "jobsservicesit", "jobs-it.log");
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

    // ------------------------------------------------------------ the case pages (on the case WFMan creates)

    @Test
    public void detailPageOpensTheWorkItem() throws Exception
    {
        assertTrue(WEB.page("App/ListaDetalle/Detalle.aspx" + caseQuery()).contains("<title>Detail</title>"));
    }

    @Test
    public void printableVersion() throws Exception
    {
        assertTrue(WEB.page("App/ListaDetalle/PrintVersion.aspx" + caseQuery()).contains("Printer Friendly Version</title>"));
    }

    @Test
    public void uploadFormPostsBackToTheCase() throws Exception
    {
        String html = WEB.page("App/Upload/FormaUpload.aspx" + caseQuery());
        assertTrue(html, html.contains("action=\"FormaUpload.aspx" + caseQuery().replace("&", "&amp;") + "\"") && html.contains("name=\"fileUpload\" id=\"fileUpload\" type=\"file\""));
    }

    @Test
    public void sendAttachedDocsForm() throws Exception
    {
        // the page lists the files the case's scope holds under xPath (none yet under "approved")
        String html = WEB.page("App/Upload/SendAttachedDocs.aspx?idCase=" + newCase() + "&xPath=approved&field=Approved");
        assertTrue(html, html.contains("<title>Send Attached Documents") && html.contains("<span id=\"lblFieldName\">Approved</span>") && html.contains("name=\"txtTo\""));
    }

    // ------------------------------------------------------------ queries and folders

    @Test
    public void searchPageLinksToTheFilteredFolderEditor() throws Exception
    {
        assertTrue(WEB.page("App/ListaDetalle/WPSearch.aspx").contains("../WorkPortal/ConfigureFilteredFolder.aspx?iQueryFormId=10015"));
    }

    @Test
    public void reportsPlaceholder() throws Exception
    {
        assertTrue(WEB.page("App/ListaDetalle/Reports.aspx").contains("<title>Reports"));
    }

    @Test
    public void smartFoldersTree() throws Exception
    {
        assertTrue(WEB.page("App/Inicio/WPSmartFolders.aspx").contains("id=\"wpTreeMenu\""));
    }

    @Test
    public void filteredFolderEditorOffersTheApplications() throws Exception
    {
        String html = WEB.page("App/WorkPortal/ConfigureFilteredFolder.aspx?iQueryFormId=10015");
        assertTrue(html, html.contains("name=\"txtName\"") && Pattern.compile("<select name=\"cmbApplication\"[^>]*>\\s*<option[^>]*value=\"-1\">[^<]*</option>\\s*<option value=\"1\">Requests</option>").matcher(html).find());
        assertTrue(WEB.page("App/WorkPortal/FolderBusinessFilter.aspx?idApp=1").contains("<select name=\"Attributes\""));
    }

    @Test
    public void dimensionFilterAndDateRanges() throws Exception
    {
        assertTrue(WEB.page("App/GraphicAnalysis/DimensionFilter.aspx").contains("name=btnFilter"));
        String html = WEB.page("App/GraphicAnalysis/ShowDateRanges.aspx?start=1-15-2023&end=3-10-2023&selected=x");
        assertTrue(html, html.contains("id=\"2023_Q1_M3\"") && html.contains("name=\"h_SelectedValue\""));
    }

    // ------------------------------------------------------------ analysis, monitoring, logs

    @Test
    public void olapView() throws Exception
    {
        assertTrue(WEB.page("App/Analisis/VistaOlap.aspx").contains("<title>VistaOlap</title>"));
    }

    @Test
    public void processMapOfACase() throws Exception
    {
        int idCase = newCase();
        assertTrue(WEB.page("App/Log/graphicquery.aspx?iProcId=" + idCase).contains("WebServices/WFEQuery.asmx&iProcId=" + idCase + "&iWfClassId=1&iWorkflowId=1"));
    }

    @Test
    public void processMapOfACaseOnAnotherVersionOfItsProcess() throws Exception
    {
        int idCase = newCase();
        WEB.update("INSERT INTO workflow (idWorkflow, wfActive, wfVersion, wfCreationDate, wfEstimatedDuration, guidWorkflow, wfLowTolerance, wfHighTolerance,"
            + " wfExtEstimatedDuration, wfSupportsScopes, dplyWorkflow, idWFClass, wfModelerVersion, wfCaseAccessType, formsVersion)"
            + " VALUES (4765, false, '2.0', localtimestamp(0), 480, 'a6c0a1e2-0000-4000-8000-000000004765', 0, 0, 480, false, 0, 1, '1.0', 1, 1)");
        WEB.update("UPDATE wfcase SET idWorkflow = 4765 WHERE idCase = " + idCase);
        try
        {
            String page = WEB.page("App/Log/graphicquery.aspx?iProcId=" + idCase);
            assertTrue(page, page.contains("WebServices/WFEQuery.asmx&iProcId=" + idCase + "&iWfClassId=1&iWorkflowId=4765"));
        }
        finally
        {
            WEB.update("UPDATE wfcase SET idWorkflow = 1 WHERE idCase = " + idCase);
        }
    }

    // ------------------------------------------------------------ administration

    @Test
    public void usersActivityFileIsAnXmlDownload() throws Exception
    {
        String period = YearMonth.now().toString();
        String[] r = WEB.get("App/Admin/UsersActivityFile.aspx?SelectedPeriod=" + period);
        assertEquals(r[1], "200", r[0]);
        assertTrue(r[2], r[2].contains("filename=PriroVanUsersActivity-portal_" + period + ".xml"));
        assertTrue(r[1], r[1].contains("<Period>" + period + "</Period>") && r[1].contains("<ValidationKey>"));
    }

    @Test
    public void profileSearch() throws Exception
    {
        String html = WEB.page("App/Admin/ProfilesAdminSearch.aspx");
        assertTrue(html, html.contains("<select name=\"I_PROFILETYPE\"") && html.contains("name=\"btnSearch\""));
        // the organization controls are set for the selected type (Position, 1) once the form's controls are there
        assertTrue(html, html.contains("<script language=\"javascript\">HideShowOrganization(1);</script>"));
    }

    /** The profile search also lists an organization that has no working time schema. */
    @Test
    public void profileSearchListsAnOrganizationWithoutWorkingTimeSchema() throws Exception
    {
        WEB.update("UPDATE org SET idWorkingTimeSchema = NULL WHERE idOrg = 1");
        try
        {
            String html = WEB.page("App/Admin/ProfilesAdminSearch.aspx");
            assertTrue(html, html.contains(">Organization</option>"));
        }
        finally
        {
            WEB.update("UPDATE org SET idWorkingTimeSchema = 1 WHERE idOrg = 1");
        }
    }

    @Test
    public void encryptPostbackGivesTheEncryptedText() throws Exception
    {
        String html = WEB.page("App/Admin/Encrypt.aspx");
        Matcher vs = Pattern.compile("name=\"__VIEWSTATE\" value=\"([^\"]*)\"").matcher(html);
        assertTrue(html, vs.find());
        String[] r = WEB.post("App/Admin/Encrypt.aspx", "__VIEWSTATE=" + enc(vs.group(1)) + "&txtTextToEncrypt=secret&txtConfirmTextToEncrypt=secret&btnEncrypt=BtnEncrypt");
        assertEquals(r[1], "200", r[0]);
        assertTrue(r[1], Pattern.compile("name=\"txtEncryptedText\" type=\"text\" value=\"CRYPT\\.1:[^\"]+\"").matcher(r[1]).find());
    }

    /** The Admin link of menu.aspx (a page folder) opens the admin page; Entity.aspx's entity links open the entity. */
    @Test
    public void adminLinkAndEntityLinksOpenTheirPages() throws Exception
    {
        assertTrue(WEB.page("menu.aspx").contains("href=\"App/Admin\""));
        String[] folder = WEB.get("App/Admin");
        assertTrue(folder[0] + folder[3], folder[0].equals("302") && folder[3].endsWith("/portal/App/Admin/"));
        assertTrue(WEB.page("App/Admin/").contains("href=\"Entity.aspx\""));
        Matcher link = Pattern.compile("href=\"/portal/(App/Admin/Entity\\.aspx\\?idEntity=1901&[^\"]*)\"").matcher(WEB.page("App/Admin/Entity.aspx"));
        assertTrue(link.find());
        String html = WEB.page(link.group(1).replace("&amp;", "&"));
        assertTrue(html, Pattern.compile(">H</td><td[^>]*>High</td>").matcher(html).find());
    }

    // ------------------------------------------------------------ web services (SOAP 1.1)

    @Test
    public void wFManCreatesACase() throws Exception
    {
        int idCase = newCase();
        assertEquals("hello", WEB.scalar("SELECT subject FROM pvrequests WHERE idCase = " + idCase));
        assertEquals("1", WEB.scalar("SELECT count(*) FROM workitem WHERE idCase = " + idCase + " AND idTask = 2"));
        // the open work item goes to the seed's user, and the case keeps its data in a scope
        assertEquals("1", WEB.scalar("SELECT ca.idUser FROM currentassignee ca JOIN workitem w ON w.idWorkItem = ca.idWorkItem WHERE w.idCase = " + idCase + " AND w.idTask = 2"));
        assertEquals("1", WEB.scalar("SELECT count(*) FROM bascope WHERE idCase = " + idCase));
    }

    /** The endpoint offers the service's web methods only: the shared base's accessors and settings reader answer as unknown methods. */
    @Test
    public void cacheAnswersItsWebMethodsOnly() throws Exception
    {
        String[] unknown = WEB.soap("Cache", "NoSuchMethod", "");
        assertTrue(unknown[1], unknown[0].equals("500") && unknown[1].contains("did not recognize"));
        for (String member : new String[] {"get_sADONET", "ReadAppSettings"})
            assertEquals(unknown[1].replace("NoSuchMethod", member), WEB.soap("Cache", member, member.startsWith("get_") ? "" : "<sKey>DSNDB</sKey>")[1]);
        assertTrue(WEB.page("WebServices/Cache.asmx").contains("<li>CleanUpCache</li>"));
    }

    @Test
    public void entityManIsServed() throws Exception
    {
        assertTrue(WEB.page("WebServices/EntityMan.asmx").contains("<h1>EntityMan</h1>"));
    }

    // ------------------------------------------------------------ Controller.do

    @Test
    public void controllerShowsTheReviewFormAndItsSaveAndNextChangeTheCase() throws Exception
    {
        // a case of its own, at Review: LOADFORM answers the task's form with its fields and the case's values
        WEB.soap("WFMan", "CreateProcessInstance", "<iProcDefClassId>1</iProcDefClassId><sValues>subject=job66</sValues>");
        String idCase = WEB.scalar("SELECT idCase FROM pvrequests WHERE subject = 'job66'");
        String idWorkitem = WEB.scalar("SELECT idWorkItem FROM workitem WHERE idCase = " + idCase + " AND idTask = 2");
        String controller = "App/ListaDetalle/Controller.do?h_idCase=" + idCase + "&h_idWorkitem=" + idWorkitem + "&h_action=";
        String[] r = WEB.get(controller + "LOADFORM");
        assertTrue(r[2], r[2].contains("application/json"));
        for (String field : new String[] {"\"xpath\":\"subject\",\"displayName\":\"Subject\"", "\"xpath\":\"amount\"", "\"xpath\":\"dueDate\"", "\"value\":\"job66\""})
            assertTrue(r[1], r[1].contains(field) && !r[1].contains("\"type\":\"error\""));
        // SAVE posts the fields on the page the form gave (its page cache): the case keeps them and stays at Review
        String save = WEB.page(controller + "SAVE&h_pageCacheId=" + pageCache(r[1]) + "&subject=job66saved&amount=42");
        assertTrue(save, save.contains("\"type\":\"success\""));
        assertEquals("job66saved 42 0", WEB.scalar("SELECT p.subject || ' ' || p.amount || ' ' || w.wiClosed FROM pvrequests p JOIN workitem w ON w.idCase = p.idCase WHERE w.idWorkItem = " + idWorkitem));
        // NEXT on the form shown again (with the saved values) closes Review and the case reaches its end
        r = WEB.get(controller + "LOADFORM");
        assertTrue(r[1], r[1].contains("\"value\":\"job66saved\""));
        String next = WEB.page(controller + "NEXT&h_pageCacheId=" + pageCache(r[1]) + "&subject=job66next");
        assertTrue(next, next.contains("\"type\":\"success\""));
        assertEquals("1 5", WEB.scalar("SELECT w.wiClosed || ' ' || c.idCaseState FROM workitem w JOIN wfcase c ON c.idCase = w.idCase WHERE w.idWorkItem = " + idWorkitem));
        assertEquals("job66next", WEB.scalar("SELECT subject FROM pvclrequests WHERE idCase = " + idCase));
    }

    // ------------------------------------------------------------ helpers

    /** The case WFMan.CreateProcessInstance creates (once): a new WFCASE row of process class 1. */
    private static synchronized int newCase() throws Exception
    {
        if (createdCase == 0)
        {
            int before = Integer.parseInt(WEB.scalar("SELECT coalesce(max(idCase), 0) FROM wfcase"));
            String[] r = WEB.soap("WFMan", "CreateProcessInstance", "<iProcDefClassId>1</iProcDefClassId><sValues>subject=hello</sValues>");
            Matcher id = Pattern.compile(">(\\d+)</CreateProcessInstanceResult>").matcher(r[1]);
            assertTrue(r[1], id.find() && Integer.parseInt(id.group(1)) > before);
            assertEquals("1", WEB.scalar("SELECT idWorkflow FROM wfcase WHERE idCase = " + id.group(1)));
            createdCase = Integer.parseInt(id.group(1));
        }
        return createdCase;
    }

    /** The page cache id of the form Controller.do answered. */
    private static String pageCache(String form)
    {
        Matcher id = Pattern.compile("\"pageCacheId\":(\\d+)").matcher(form);
        assertTrue(form, id.find());
        return id.group(1);
    }

    /** ?idCase=&idWorkitem=&idTask= of the Review work item of that case. */
    private static String caseQuery() throws Exception
    {
        int idCase = newCase();
        return "?idCase=" + idCase + "&idWorkitem=" + WEB.scalar("SELECT idWorkItem FROM workitem WHERE idCase = " + idCase + " AND idTask = 2") + "&idTask=2";
    }
}
