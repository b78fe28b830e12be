package CalveVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The deployed application in Payara embedded (a child JVM, scripts/jvm-options): the jobs of sign-in, portal
 * shell and case work behind the harness (one boot, port 18080), as domain\admon, whom the start makes
 * REMOTE_USER while he is the only user; the real deployment, served first on the same port, refuses every
 * request at the licence check.
 * Skipped when no database answers at 127.0.0.1:5432/portal (scripts/db-setup.sh).
 */
public class LoginPageIT
{
    /**
     * Each request goes out without cookies, so no test carries a session from another.
     */
    private static final HarnessClient WEB = new HarnessClient(18080, "loginpageit", "harness-it.log").withoutCookies();
    private static final String LOGIN = "/App/Inicio/Login.aspx";
    /** The user admon delegates to (shown in the frame's status bar); it exists only while this class runs. */
    private static final int DELEGATE = 1400;
    private static String[] realStart;

    @BeforeClass
    public static void boot() throws Exception
    {
        // Connects to the database first: the two statements below must run before the start, and
        // a connection failure here is what skips the class.
        WEB.connect();
        // Delegation is switched on for admon before the harness boots, so the status bar test
        // finds it on from the first page.
        WEB.update("UPDATE wfuser SET DelegateEnabled = 1, idDelegate = " + DELEGATE + " WHERE idUser = 1");
        // Removes a delegate row left by an earlier run, so the start again sees admon as the only
        // user.
        WEB.update("DELETE FROM wfuser WHERE idUser = " + DELEGATE);
        Path target = Harness.root().resolve("app/target");
        // The real deployment is tried only when its classes are in the build. It runs on the same
        // port, before the harness.
        if (built("CalveVel.global_asax"))
        {
            Path log = target.resolve("real-it.log");
            Process p = Harness.serve(target.resolve(Harness.WAR), WEB.port, log);
            try
            {
                // The false leaves out the referer. The answer is kept for
                // realStartStopsAtTheLicenceCheck, not asserted here.
                realStart = WEB.call(LOGIN.substring(1), null, null, false);
                // The server log's tail replaces the third element, so a failing assertion shows
                // why the start stopped.
                realStart[2] = HarnessClient.tail(log);
            }
            finally
            {
                // Stopped in finally, so the port and the admin ports are free for the harness
                // even when the call throws.
                Harness.stop(p);
            }
        }
        if (built("CalveVel.HarnessApplication"))
        {
            // the application's settings, with the menu's lists kept in the cache 5 s and the cache checked every 5 s
            Path config = target.resolve("loginpageit-web.config");
            // Writes a copy with two keys added before the closing appSettings tag;
            // classes/web.config itself stays as built. Without that closing tag the replace
            // changes nothing and the defaults apply.
            Files.write(config, new String(Files.readAllBytes(target.resolve("classes/web.config")), StandardCharsets.UTF_8).replace("</appSettings>",
                "<add key=\"TimeOfSystemQueryResultsInCache\" value=\"5\" /><add key=\"CacheExpirationCheckInterval\" value=\"5\" /></appSettings>").getBytes(StandardCharsets.UTF_8));
            // The child JVM reads its settings from the copy through this system property.
            WEB.serve("-Dsystem.configuration.file=" + config);
            // the start runs on the first request, while admon is the only user; his delegate comes after it and
            // before any page loads (and caches) him
            WEB.call("NoSuchPage.aspx", null, null, false);
            // Inserted only after the start has run, so the start still sees admon alone.
            WEB.update("INSERT INTO wfuser (idUser, fullName, userName, domain, enabled, enabledForAssignation, idWorkListProcType) VALUES ("
                + DELEGATE + ", 'Delegate 14', 'delegate14', '', true, true, 1)");
        }
    }

    @AfterClass
    public static void stop() throws SQLException
    {
        // Without a connection, boot failed before changing anything, so there is nothing to undo.
        if (WEB.db != null)
        {
            // Clears the delegate id and removes the delegate row, so the next run's start finds
            // admon alone again.
            WEB.update("UPDATE wfuser SET idDelegate = NULL WHERE idUser = 1");
            WEB.update("DELETE FROM wfuser WHERE idUser = " + DELEGATE);
        }
        WEB.stop();
    }

    @Test
    public void harnessRendersTheLoginPage() throws Exception
    {
        String[] r = http(LOGIN, null);
        String html = r[1];
        assertEquals(html, "200", r[0]);
        assertTrue(html, find(html, "form", "id=\"frm\"").contains("method=\"post\""));
        assertTrue(html, find(html, "input", "name=\"txtUsername\"").contains("type=\"text\""));
        assertTrue(html, find(html, "input", "name=\"txtPassword\"").contains("type=\"password\""));
        assertTrue(html, find(html, "input", "name=\"btnLogin\"").contains("type=\"submit\""));
        assertTrue(html, html.contains("name=\"__VIEWSTATE\""));
        find(html, "select", "name=\"cbDomains\"");
        // Accepts either attribute order of type and name. The form has one radio per remember
        // option, and there are three.
        Matcher radios = Pattern.compile("<input\\b[^>]*type=\"radio\"[^>]*name=\"rbRemember\"|<input\\b[^>]*name=\"rbRemember\"[^>]*type=\"radio\"").matcher(html);
        int n = 0;
        while (radios.find())
            n++;
        assertEquals(html, 3, n);
    }

    /** The posted name reaches the text box and the click handler authenticates it; the domain list
     *  leaves out the domain of user 1, so the attempt is logged as a failed login of an unknown user (3, 5). */
    @Test
    public void logInAuthenticatesThePostedUser() throws Exception
    {
        // Counts before and after, so rows from earlier runs or tests don't affect the result.
        String count = "SELECT count(*) FROM authlog WHERE domain = '' AND username = 'admon' AND idAuthEventType = 3 AND idAuthEventSubType = 5";
        long before = number(count);
        // The empty cbDomains is why the log row has domain ''.
        String[] r = postBack(LOGIN, "txtUsername=admon&txtPassword=&cbDomains=&rbRemember=rbAskAlways&btnLogin=Login");
        assertEquals(before + 1, number(count));
        assertEquals(r[1], "200", r[0]);
        assertTrue(r[1], r[1].contains(">CAuthenticManager_InvalidCredential</span>"));
    }

    /** The change-password click handler looks the posted user up and logs the attempt as a password
     *  change (4) of an unknown user (5): as on the login page, the only user's domain is not offered. */
    @Test
    public void changePasswordLogsTheAttempt() throws Exception
    {
        String count = "SELECT count(*) FROM authlog WHERE domain = '' AND username = 'admon' AND idAuthEventType = 4 AND idAuthEventSubType = 5";
        long before = number(count);
        postBack("/App/Inicio/ChangeAccountPassword.aspx", "txtUsername=admon&cbDomains=&txtPassword=&txtNewPassword=&txtNewPasswordConfirmation=&btnChangePassword=x");
        assertEquals(before + 1, number(count));
    }

    /** Log off and the referer rule every page rests on: log off ends at the portal root; a page opened without a
     *  referer that is not on the list goes to /default.htm. */
    @Test
    public void logOffAndRefererRule() throws Exception
    {
        String[] off = http("/App/Inicio/LogOff.aspx", null);
        assertEquals(off[1], "302", off[0]);
        // The Location keeps the relative ../../ segments unresolved.
        assertTrue(off[3], off[3].endsWith("/App/Inicio/../../default.aspx"));
        // Sent without a referer (false), unlike every request made through http().
        String[] bare = WEB.call("App/Admin/Default.aspx", null, null, false);
        assertEquals(bare[1], "302", bare[0]);
        assertTrue(bare[3], bare[3].endsWith("/portal/default.htm"));
    }

    /** The error pages and the invalid-user page render their forms. */
    @Test
    public void errorPagesRender() throws Exception
    {
        // Each pair is a page path and the id of the form it must render.
        for (String[] p : new String[][] {{"/ErrorMessage.aspx?idError=1001", "Form1"}, {"/Error.aspx", "error"}, {"/App/Inicio/UserNotValid.aspx", "UserNotValid"}})
        {
            String[] r = http(p[0], null);
            assertEquals(r[1], "200", r[0]);
            find(r[1], "form", "id=\"" + p[1] + "\"");
        }
    }

    /** The portal home offers the menus the user may open (new case, pending and closed cases) and log out; the
     *  Pending link lists the open cases, and once the list has gone unread for its time in the cache and the cache's
     *  check (5 s each, boot), a case created later and not the case performed to its end; the Closed link lists that
     *  case once a scheduler pass closed it. */
    @Test
    public void portalHomeShowsTheMenu() throws Exception
    {
        String[] r = http("/Default.aspx", null);
        assertEquals(r[1], "200", r[0]);
        for (String link : new String[] {"/portal/App/Radicar/application.aspx", "listaitems.aspx?h_Location=Menu_Pending&I_processState=Running",
            "listaitems.aspx?h_Location=Menu_Closed&I_ProcessState=Completed", "/prirovan/authentication/logout.jsp", "BAOpenWPMenu(this,'Admin')"})
            assertTrue(link, r[1].contains(link));
        // Takes both links from the page itself. The captured path drops /portal and keeps the
        // leading slash that http() strips.
        Matcher pending = Pattern.compile("href=\"/portal(/[^\"]*Menu_Pending[^\"]*)\"").matcher(r[1]), closed = Pattern.compile("href=\"/portal(/[^\"]*Menu_Closed[^\"]*)\"").matcher(r[1]);
        assertTrue(pending.find() && closed.find());
        // Both cases exist before the first read, so that read caches a list holding both.
        String idCase = newCase("menu"), other = newCase("menu");
        String item = "Detalle.aspx?idCase=" + idCase + "&idWorkitem=" + WEB.scalar("SELECT idWorkItem FROM workitem WHERE idCase = " + idCase + " AND idTask = 2") + "&idTask=2";
        String open = http(pending.group(1), null)[1];
        assertTrue(open, open.contains(item) && open.contains("Detalle.aspx?idCase=" + other + "&"));
        // Time of the read that filled the cache for the pending list.
        long read = System.currentTimeMillis();
        // Created after the read, so it shows in the list only once the cached list has expired.
        String later = newCase("menu");
        // Performs the case's task to its end; a scheduler pass then closes the case.
        http("/App/ListaDetalle/" + item, "h_Button=BtnNext&E_subject=menu&E_amount=1");
        // Waits until wfcasecl has the case and at least 15 s have passed since the read. The 15 s
        // are more than the 5 s in the cache plus the 5 s between checks. The wait fails after 150
        // s.
        for (long end = read + 150_000; "0".equals(WEB.scalar("SELECT count(*) FROM wfcasecl WHERE idCase = " + idCase)) || System.currentTimeMillis() < read + 15_000; Thread.sleep(1000))
            assertTrue("no scheduler pass closed the case" + WEB.tail(), System.currentTimeMillis() < end);
        open = http(pending.group(1), null)[1];
        assertTrue(open, open.contains("Detalle.aspx?idCase=" + later + "&"));
        assertFalse(open, open.contains(item));
        String list = http(closed.group(1), null)[1];
        assertTrue(list, list.contains("openBACase(" + idCase + ",'../ListaDetalle/Detalle.aspx?idCase=" + idCase + "')"));
    }

    /** The left panel lists the case tree, smart folders and queries. */
    @Test
    public void leftPanelListsItsTabs() throws Exception
    {
        String[] r = http("/WorkPortal/WPLeftContainer.aspx", null);
        assertEquals(r[1], "200", r[0]);
        for (String tab : new String[] {"BARef=\"../App/Inicio/WPTree.aspx\"", "BARef=\"../App/Inicio/WPSmartFolders.aspx\""})
            assertTrue(tab, r[1].contains(tab));
    }

    /** The legacy menu and the admin landing page link their pages. */
    @Test
    public void menusLinkTheirPages() throws Exception
    {
        String menu = http("/menu.aspx", null)[1];
        for (String link : new String[] {"App/Radicar/application.aspx", "App/ListaDetalle/listaitems.aspx?I_processState=Running", "app/inicio/logoff.aspx"})
            assertTrue(link, menu.contains("href=\"" + link + "\""));
        String admin = http("/App/Admin/Default.aspx", null)[1];
        for (String link : new String[] {"Entity.aspx", "CaseSearch.aspx", "UserPendingRequests.aspx", "Encrypt.aspx"})
            assertTrue(link, admin.contains("href=\"" + link + "\""));
    }

    /** New case goes from the only application to its only category and on to the new-case form. */
    @Test
    public void newCaseLeadsToTheForm() throws Exception
    {
        String[] app = http("/App/Radicar/Application.aspx", null);
        assertEquals(app[1], "302", app[0]);
        assertTrue(app[3], app[3].endsWith("/App/Radicar/category.aspx?idApp=1"));
        String[] cat = http("/App/Radicar/category.aspx?idApp=1", null);
        assertEquals(cat[1], "302", cat[0]);
        assertTrue(cat[3], cat[3].endsWith("/App/Radicar/radicar.aspx?I_IDCATEGORY1=1"));
        String[] form = http("/App/Radicar/radicar.aspx?I_IDCATEGORY1=1", null);
        assertEquals(form[1], "200", form[0]);
        assertTrue(form[1], form[1].contains("<title>Radication</title>"));
    }

    /** The inbox lists a running case (created through WFMan) with the link to its open work item; the case
     *  list goes through the entity metadata query (CEntityDA.GetEntityMetaData). */
    @Test
    public void inboxListsTheCase() throws Exception
    {
        String id = newCase("inbox");
        // The work item id is part of the inbox link.
        long wi = number("SELECT idWorkItem FROM workitem WHERE idCase = " + id + " AND idTask = 2");
        String[] r = http("/App/ListaDetalle/ListaItems.aspx?I_processState=Running&I_idCase=" + id, null);
        assertEquals(r[1], "200", r[0]);
        assertTrue(r[1], r[1].contains("<title>Case List</title>") && r[1].contains("Detalle.aspx?idCase=" + id + "&idWorkitem=" + wi + "&idTask=2"));
    }

    /** Creates a case of the Request process through WFMan; returns its id. */
    private static String newCase(String subject) throws IOException
    {
        String[] c = http("/WebServices/WFMan.asmx", "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
            + "<CreateProcessInstance xmlns=\"http://tempuri.org/\"><iProcDefClassId>1</iProcDefClassId><sValues>subject=" + subject + "</sValues></CreateProcessInstance></soap:Body></soap:Envelope>");
        // The new case's id is the number inside the result element.
        Matcher id = Pattern.compile(">(\\d+)</CreateProcessInstanceResult>").matcher(c[1]);
        assertTrue(c[1], id.find());
        return id.group(1);
    }

    /** The case tree starts with the user's case count. */
    @Test
    public void caseTreeCountsTheCases() throws Exception
    {
        String[] r = http("/App/Inicio/WPTree.aspx", null);
        assertEquals(r[1], "200", r[0]);
        // (?s) lets .* cross lines. The body must open with the count and a semicolon.
        assertTrue(r[1], r[1].matches("(?s)\\d+;.*<DIV id=\"ContentTree\".*"));
    }

    /** The favourites frame set loads the cache page and the favourites search form; the cache page's search
     *  form, sent with a name's start, lists the rows of the parametric entity Supplier (1510) that start so; the cascading
     *  combos' data (CDJSData) answers the rows of the seed's child entity City under a row of its parent Country. */
    @Test
    public void favouritesFrameSet() throws Exception
    {
        String frames = http("/App/ListaDetalle/Forms/FrameCache.aspx?idQuery=7", null)[1];
        assertTrue(frames, frames.contains("src=\"CCaching.aspx?idQuery=7\"") && frames.contains("src=\"FavoritesSearch.aspx\""));
        String[] fav = http("/App/ListaDetalle/Forms/FavoritesSearch.aspx", null);
        assertEquals(fav[1], "200", fav[0]);
        find(fav[1], "form", "id=\"FavoritesSearch\"");
        frames = http("/App/ListaDetalle/Forms/FrameCache.aspx?idEntity=1510&sField=supName&sValueField=idSupplier&sTable=PVSUPPLIER", null)[1];
        // The frame set names the cache page with its parameters; the src attribute is
        // HTML-escaped, hence the &amp; replace below.
        Matcher cache = Pattern.compile("src=\"(CCaching\\.aspx[^\"]*)\"").matcher(frames);
        assertTrue(frames, cache.find());
        String search = "buscar=G";
        // Each hidden input of the cache page becomes a field of the search. One without a value
        // is sent empty.
        for (Matcher field = Pattern.compile("<input type=hidden name=(\\w+)(?: value=\"?([^\">]*)\"?)?\\s*>").matcher(http("/App/ListaDetalle/Forms/" + cache.group(1).replace("&amp;", "&"), null)[1]); field.find(); )
            search += "&" + field.group(1) + "=" + (field.group(2) == null ? "" : field.group(2));
        fav = http("/App/ListaDetalle/Forms/FavoritesSearch.aspx?" + search, null);
        // Only Globex Parts (value 2) starts with G, and it is the only option offered.
        assertTrue(fav[0] + fav[1], fav[1].matches("(?s).*name=\"Cache\">\\s*<option selected value=\"2\">Globex Parts</option>\\s*</SELECT>.*"));
        String[] cities = http("/App/ListaDetalle/Forms/CDJSData.aspx?idEntity=3401&idParentSurrogateKey=1&sFilter=", null);
        // The rows are separated by \r, and trim drops what surrounds the script.
        assertEquals(cities[1], "CDD = new Array(2);\rCDD[0]=new Array(2);CDD[0][0]='1';CDD[0][1]='Bogota';CDD[1]=new Array(2);CDD[1][0]='2';CDD[1][1]='Medellin';", cities[1].trim());
    }

    /** The AJAX user search finds users by name and by ids. */
    @Test
    public void ajaxSearchesUsers() throws Exception
    {
        // Exactly one user has the name admon.
        assertEquals("{\"users\":[{\"id\":1,\"fullname\":\"Administrator\"}]}", http("/App/Ajax/AJAXGateway.aspx?action=1&username=admon", null)[1].trim());
        assertTrue(http("/App/Ajax/AJAXGateway.aspx?action=1&ids=1", null)[1].contains("\"fullname\":\"Administrator\""));
    }

    /** While the delegation is on (since the boot) the status bar shows it with its link, then the
     *  user's position (read through the metadata bundle), name and the date, where the page's own output ends (the
     *  closing markup is static page text, not in the tree); following the link clears the user's flag and returns
     *  to the status bar, which then leaves the delegation out. */
    @Test
    public void statusBarDisablesTheDelegation() throws Exception
    {
        String link = "../App/ListaDetalle/Forms/DisableDelegate.aspx?idUser=1&ReturnURL=../../../WorkPortal/WPStatusBar.aspx";
        String[] bar = http("/WorkPortal/WPStatusBar.aspx", null);
        assertEquals(bar[1], "200", bar[0]);
        // Two spaces come between the delegate's name and the link.
        assertTrue(bar[1], bar[1].startsWith("TotalUrgentCases<div style=\"height:15px;overflow:hidden\"><b>ActuallyDelegatingTo Delegate 14  " + link + " </b></div></td>"));
        // The date ends the output as a weekday, month name, day and four-digit year.
        assertTrue(bar[1], bar[1].matches("(?s).*<td nowrap>Administrator</td>.*<td nowrap>Administrator&nbsp;\\([^<]*\\w+day, \\w+ \\d{1,2}, \\d{4}"));
        // substring(2) drops the leading .., leaving a path from the portal root.
        String[] r = http(link.substring(2), null); // the link, from /WorkPortal/
        assertEquals(r[1], "302", r[0]);
        assertTrue(r[3], r[3].endsWith("/WorkPortal/WPStatusBar.aspx"));
        // The link cleared the flag in the database, not just on the page.
        assertEquals(0, number("SELECT DelegateEnabled FROM wfuser WHERE idUser = 1"));
        assertTrue(http("/WorkPortal/WPStatusBar.aspx", null)[1].startsWith("TotalUrgentCases</td>"));
    }

    /** A page whose render fails (the category page on an idApp that is no number) answers the error page with
     *  500, without what it had rendered before. */
    @Test
    public void renderFailureAnswersTheErrorPage() throws Exception
    {
        // "x" fails the number parse while the page renders.
        String[] r = http("/App/Radicar/category.aspx?idApp=x", null);
        assertEquals(r[1], "500", r[0]);
        assertTrue(r[1], r[1].contains("Input string was not in a correct format.") && !r[1].contains("Category Selection"));
    }

    /** The real deployment, served before the harness boots (two servers would share their admin ports). */
    @Test
    public void realStartStopsAtTheLicenceCheck()
    {
        // Skipped when global_asax was not built and boot never served the real deployment.
        Assume.assumeTrue(realStart != null);
        assertEquals(realStart[1] + realStart[2], "500", realStart[0]);
        assertTrue(realStart[1] + realStart[2], realStart[1].contains("No license installed"));
    }

    /** Whether the class is in the build (its application classes compile). */
    private static boolean built(String name)
    {
        // Looks the class file up as a resource, so the class is neither loaded nor initialised.
        return LoginPageIT.class.getClassLoader().getResource(name.replace('.', '/') + ".class") != null;
    }

    private static long number(String sql) throws SQLException
    {
        return Long.parseLong(WEB.scalar(sql));
    }

    /** The first tag named tag whose attributes contain attribute. */
    private static String find(String html, String tag, String attribute)
    {
        // The attribute is quoted so it matches literally. Case is ignored, so an upper-case FORM
        // or SELECT tag matches too.
        Matcher m = Pattern.compile("<" + tag + "\\b[^>]*" + Pattern.quote(attribute) + "[^>]*>", Pattern.CASE_INSENSITIVE).matcher(html);
        assertTrue("no <" + tag + " " + attribute + "> in:\n" + html, m.find());
        return m.group();
    }

    /** GETs a page of the harness, then posts its form back with its view state and the given fields. */
    private static String[] postBack(String page, String fields) throws Exception
    {
        // The GET supplies the form and its __VIEWSTATE, which the postback must send back.
        return WEB.postBack(page.substring(1), http(page, null)[1], fields);
    }

    /** A request to the harness from a page of the portal (a referer); a POST when form is given. */
    private static String[] http(String path, String form) throws IOException
    {
        // WEB.server stays null when HarnessApplication is not built; each test is then skipped,
        // not failed.
        Assume.assumeTrue("CalveVel.HarnessApplication is not built yet", WEB.server != null);
        // A form starting with <?xml is a SOAP envelope and is sent as text/xml; a null form makes
        // a GET.
        return WEB.call(path.substring(1), form != null && form.startsWith("<?xml") ? "text/xml; charset=utf-8" : "application/x-www-form-urlencoded", form);
    }
}
