package CalveVel;

import static CalveVel.HarnessClient.enc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Queries, folders, analysis, the cases monitor and the inbox export on two cases of their own, created through WFMan with
 * subjects no other test uses, and the query form of the seed (1700, over the process entity Requests).
 */
public class QueriesIT
{
    private static final HarnessClient WEB = new HarnessClient(18088, "queriesit", "queries-it.log");
    private static final String RUN = Long.toString(System.currentTimeMillis(), 36);
    /** The case whose subject the queries look for, and one they must not find. */
    private static int found, other;

    @BeforeClass
    public static void boot() throws Exception
    {
        WEB.boot();
        // the money test's column, added before any page caches the columns of Requests, whatever the order of the tests
        WEB.update("ALTER TABLE pvrequests ADD COLUMN cost numeric");
        assertEquals("200", WEB.get("App/Inicio/Login.aspx")[0]);
        found = newCase("q17a" + RUN);
        other = newCase("q17b" + RUN);
    }

    @AfterClass
    public static void stop() throws SQLException
    {
        WEB.stop();
    }

    @Test
    public void queryFormRunSaveEditAndDelete() throws Exception
    {
        String link = "Controller.do?h_context=queries&h_action=loadqueryform&h_idQueryForm=1700";
        assertTrue(WEB.page("App/Inicio/WPQuery.aspx").contains(link));
        String form = WEB.page("App/ListaDetalle/" + link);
        assertTrue(form, form.contains("<displayName>Requests</displayName>") && form.contains("<xpath>subject</xpath>"));
        // the run: the query form's fields as the form posts them
        String query = "h_idQueryForm=1700&I_processState=Running&subject=q17a" + RUN;
        String list = WEB.page("App/ListaDetalle/ListaItems.aspx?" + query);
        assertTrue(list, list.contains("idCase=" + found + "&") && !list.contains("idCase=" + other + "&"));
        // all states (open and closed tables) of all users' cases, as the search form posts it; the closed case of the seed as Completed
        String all = WEB.page("App/ListaDetalle/ListaItems.aspx?h_idEnt=12&h_idQueryForm=1700&I_USERS=ALL&I_PROCESSSTATE=ALL&subject=q17a" + RUN);
        assertTrue(all, all.contains("idCase=" + found + "&") && !all.contains("idCase=" + other + "&"));
        assertTrue(WEB.page("App/ListaDetalle/ListaItems.aspx?h_idEnt=12&h_idQueryForm=1700&I_USERS=ALL&I_PROCESSSTATE=Completed&subject=q17closed").contains("idCase=1790'"));
        // the grid's save-query link gives the save form of the query form
        Matcher save = Pattern.compile("Controller\\.do\\?[^']*h_action=loadsavequeryform[^']*").matcher(list);
        assertTrue(list, save.find() && WEB.page("App/ListaDetalle/" + save.group()).contains("<pageCaption>Requests</pageCaption>"));
        WEB.post("App/ListaDetalle/SaveQuery.aspx?" + query, "sv_Name=q17" + RUN + "&sv_Desc=mine");
        String id = WEB.scalar("SELECT idStoredQuery FROM storedquery WHERE sqName = 'q17" + RUN + "' AND idQueryForm = 1700 AND idUser = 1");
        assertEquals("q17a" + RUN, WEB.scalar("SELECT sqvValue FROM storedqueryvalue WHERE idStoredQuery = " + id + " AND idRender = 1710"));
        assertTrue(WEB.page("App/Inicio/WPQuery.aspx").contains("idCM=\"" + (40000 + Integer.parseInt(id)) + "\""));
        String edit = WEB.page("App/ListaDetalle/Controller.do?h_context=queries&h_action=loadeditqueryform&h_idStoredQuery=" + id + "&h_idQueryForm=-1");
        assertTrue(edit, edit.contains("<queryName>q17" + RUN + "</queryName>")
            && Pattern.compile("<xpath>subject</xpath>\\s*<value class=\"string\">q17a" + RUN + "</value>").matcher(edit).find());
        // saved through Controller.do (on the edited form) with the other case's subject: the value keeps its render, the replay
        // through the tree's link finds that case, and another stored query of the form stays listed
        WEB.post("App/ListaDetalle/SaveQuery.aspx?" + query, "sv_Name=r17" + RUN);
        Matcher qf = Pattern.compile("<PriroVan\\.bpm\\.render\\.model\\.controls\\.queryform\\.QueryForm>\\s*(?:<[^>]*>[^<]*</[^>]*>\\s*)*?<id>(\\d+)</id>").matcher(edit);
        assertTrue(edit, qf.find());
        WEB.page("App/ListaDetalle/Controller.do?h_context=queries&h_action=editquery&h_idStoredQuery=" + id + "&h_idQueryForm=" + qf.group(1)
            + "&h_sqName=q17" + RUN + "&subject=q17b" + RUN + "&PROCESSSTATE=Running");
        assertEquals("1710 q17b" + RUN, WEB.scalar("SELECT idRender || ' ' || sqvValue FROM storedqueryvalue WHERE idStoredQuery = " + id));
        String tree = WEB.page("App/Inicio/WPQuery.aspx"), second = WEB.scalar("SELECT idStoredQuery FROM storedquery WHERE sqName = 'r17" + RUN + "'");
        assertTrue(tree, tree.contains("h_idStoredQuery=" + second + "'"));
        Matcher replay = Pattern.compile("'\\.\\./(ListaDetalle/QueryForm\\.aspx\\?[^']*h_idStoredQuery=" + id + ")'").matcher(tree);
        assertTrue(tree, replay.find());
        String[] r = WEB.get("App/" + replay.group(1));
        Matcher to = Pattern.compile("Location=\\[[^\\]]*/portal/(App/ListaDetalle/ListaItems\\.aspx\\?[^\\]]*)\\]").matcher(r[2]);
        assertTrue(r[0] + r[2], "302".equals(r[0]) && to.find());
        list = WEB.page(to.group(1));
        assertTrue(list, list.contains("idCase=" + other + "&") && !list.contains("idCase=" + found + "&"));
        for (String sq : new String[] {id, second})
            WEB.page("App/ListaDetalle/Controller.do?h_action=deletequery&h_context=queries&h_idStoredQuery=" + sq + "&h_idQueryForm=-1");
        assertEquals("0", WEB.scalar("SELECT count(*) FROM storedquery WHERE idStoredQuery IN (" + id + ", " + second + ")"));
    }

    @Test
    public void entityQueryListsTheEntityRows() throws Exception
    {
        String list = WEB.page("App/ListaDetalle/EntityListaItems.aspx?h_idQueryForm=1701&E_userName=admon&U_userName=1");
        assertTrue(list, list.contains(">admon</td>"));
        assertTrue(WEB.page("App/ListaDetalle/EntityListaItems.aspx?h_idQueryForm=1701&E_userName=q17" + RUN + "&U_userName=1").contains("SearchReturnedNoResults"));
    }

    /** The search by the position of a case's previous user (the seed's jperez, Administrator). */
    @Test
    public void queryByThePreviousUsersPosition() throws Exception
    {
        int id = newCase("q17p" + RUN);
        WEB.update("INSERT INTO wfcaseuser (idCase, idUser) VALUES (" + id + ", 1800)");
        String list = WEB.page("App/ListaDetalle/ListaItems.aspx?h_idQueryForm=1700&I_processState=Running&subject=q17p" + RUN + "&I_PREVASSIGNEDPOSITION=Administrator");
        assertTrue(list, list.contains("idCase=" + id + "&"));
    }

    /** The search by the creator's position (Administrator) and the assignee's (a second position of admon, who is both). */
    @Test
    public void queryByTheCreatorsAndTheAssigneesPositions() throws Exception
    {
        WEB.update("INSERT INTO orgposition (idPosition, posName, posDisplayName, idOrg, guidPosition) VALUES (1770, 'q17pos', 'q17pos', 1, 'a6c0a1e2-0000-4000-8000-000000001770');"
            + "INSERT INTO userposition (idUser, idPosition) VALUES (1, 1770)");
        String list = WEB.page("App/ListaDetalle/ListaItems.aspx?h_idQueryForm=1700&I_processState=Running&subject=q17a" + RUN + "&I_CREATORPOSITION=Administrator&I_USERPOSITION=q17pos");
        assertTrue(list, list.contains("idCase=" + found + "&"));
    }

    @Test
    public void searchPageRunsTheQueryForm() throws Exception
    {
        assertTrue(WEB.page("App/ListaDetalle/WPSearch.aspx").contains("Controller.do?h_context=queries&amp;h_action=loadqueryform&amp;h_idQueryForm=1700\">Requests</a>"));
        Matcher query = Pattern.compile("<form action=\"ListaItems\\.aspx\"[\\s\\S]*?</form>").matcher(WEB.page("App/ListaDetalle/WPSearch.aspx?idQueryForm=1700"));
        // the query form posts to another page: no view state of WPSearch in it
        assertTrue(query.find() && !query.group().contains("__VIEWSTATE"));
        String form = query.group();
        // what the form posts: the subject with its "show in results" box ticked, the process state it offers (its chosen option) and its hidden fields
        Matcher subject = Pattern.compile("name=\"(\\w*subject)\"[^<]*</td></tr>\\s*<td[^>]*><input  type=\"checkbox\"  name=(\\w+) value=\"1\"").matcher(form);
        Matcher state = Pattern.compile("<select name=\"I_PROCESSSTATE\"[^>]*>(?:<option[^>]*>[^<]*</option>)*?<option value=\"([^\"]*)\" selected>").matcher(form);
        assertTrue(form, subject.find() && state.find());
        StringBuilder fields = new StringBuilder(subject.group(1) + "=q17a" + RUN + "&" + subject.group(2) + "=1&I_PROCESSSTATE=" + state.group(1));
        for (Matcher h = Pattern.compile("name=\"(h_(?:idEnt|idQueryForm|AllAppsSearch))\" id=\"\\1\" value=\"([^\"]*)\"").matcher(form); h.find(); )
            fields.append('&').append(h.group(1)).append('=').append(h.group(2));
        String[] list = WEB.post("App/ListaDetalle/ListaItems.aspx", fields.toString());
        assertTrue(list[1], list[0].equals("200") && list[1].contains("idCase=" + found + "&") && !list[1].contains("idCase=" + other + "&"));
        assertTrue(list[1], list[1].contains(">&nbsp;Subject&nbsp;</a>") && list[1].contains("BAMainFontColor\">q17a" + RUN + "</td>"));
    }

    /** A query form whose first field is hidden (a copy of the Users query form 1701): the form of its stored query still shows the fields after it. */
    @Test
    public void storedQueryFormShowsTheFieldsAfterAHiddenOne() throws Exception
    {
        WEB.update("INSERT INTO formclass (idFormClass, frmClsName, guidFormClass, isScopeForm, dplyFormClass, idEnt)"
            + " VALUES (1702, 'HiddenFirst', 'a6c0a1e2-0000-4000-8000-000000001746', false, 0, 1);"
            + "INSERT INTO form (idForm, guidForm, frmDisplayName, frmDescription, IsWizard, frmPromptUsrConf, frmVersion, idFormClass, qfSearchAllUsers)"
            + " VALUES (1702, 'a6c0a1e2-0000-4000-8000-000000001747', 'HiddenFirst', 'Search of the users', false, false, '1.0', 1702, true);"
            + "INSERT INTO render (rdrDisplayName, rdrEditable, rdrRequired, rdrVisible, rdrDisplayOrder, rdrType, rdrTypeDisplayField, rdrLineBreak,"
            + " idOrderByAttrib, guidRender, rdrLabelAlign, rdrValueAlign, dplyRender, idAttrib, idForm, XPATH)"
            + " VALUES ('Full name', 1, 0, 0, 1, 1, 1, 1, 0, 'a6c0a1e2-0000-4000-8000-000000001748', 1, 1, 0, 1, 1702, 'fullName'),"
            + " ('User name', 1, 0, 1, 2, 1, 1, 1, 0, 'a6c0a1e2-0000-4000-8000-000000001749', 1, 1, 0, 2, 1702, 'userName');"
            + "INSERT INTO queryform (idQueryForm, qfName, qfDisplayName, qfDescription, qfAllAppsSearch, idForm, guidQueryForm)"
            + " VALUES (1702, 'HiddenFirst', 'HiddenFirst', 'Search of the users', false, 1702, 'a6c0a1e2-0000-4000-8000-000000001750')");
        WEB.post("App/ListaDetalle/SaveQuery.aspx?h_idQueryForm=1702&userName=admon", "sv_Name=h17" + RUN);
        String id = WEB.scalar("SELECT idStoredQuery FROM storedquery WHERE sqName = 'h17" + RUN + "' AND idQueryForm = 1702");
        String form = WEB.page("App/ListaDetalle/SaveQuery.aspx?h_idQueryForm=1702&h_idStoredQuery=" + id);
        assertTrue(form, form.contains("name=\"userName\"") && !form.contains("name=\"fullName\""));
    }

    /** A stored query's money value (a query form of its own over a new column of Requests): its edit form shows the amount as it is stored. */
    @Test
    public void storedQueryKeepsAMoneyValueExact() throws Exception
    {
        WEB.update("INSERT INTO attrib (idAttrib, attribName, attribDisplayName, attribType, attribAttributeType, attribSrc, guidAttrib, attribExclExtSrc, attribAutoExtSrc, dplyAttrib, idEnt)"
            + " VALUES (1760, 'cost', 'Cost', 8, 8, 'cost', 'a6c0a1e2-0000-4000-8000-000000001760', 0, 0, 0, 12);"
            + "INSERT INTO formclass (idFormClass, frmClsName, guidFormClass, isScopeForm, dplyFormClass, idEnt)"
            + " VALUES (1703, 'CostQuery', 'a6c0a1e2-0000-4000-8000-000000001761', false, 0, 12);"
            + "INSERT INTO form (idForm, guidForm, frmDisplayName, frmDescription, IsWizard, frmPromptUsrConf, frmVersion, idFormClass, qfSearchAllUsers)"
            + " VALUES (1703, 'a6c0a1e2-0000-4000-8000-000000001762', 'Cost', 'Search by cost', false, false, '1.0', 1703, true);"
            + "INSERT INTO render (rdrDisplayName, rdrEditable, rdrRequired, rdrVisible, rdrDisplayOrder, rdrType, rdrTypeDisplayField, rdrLineBreak,"
            + " idOrderByAttrib, guidRender, rdrLabelAlign, rdrValueAlign, dplyRender, idAttrib, idForm, XPATH)"
            + " VALUES ('Cost', 1, 0, 1, 1, 8, 1, 1, 0, 'a6c0a1e2-0000-4000-8000-000000001763', 1, 1, 0, 1760, 1703, 'cost');"
            + "INSERT INTO queryform (idQueryForm, qfName, qfDisplayName, qfDescription, qfAllAppsSearch, idForm, guidQueryForm)"
            + " VALUES (1703, 'Cost', 'Cost', 'Search by cost', false, 1703, 'a6c0a1e2-0000-4000-8000-000000001764');"
            + "INSERT INTO storedquery (sqName, idQueryForm, sqSearchAllUsers, sqProcessState, idUser) VALUES ('m17" + RUN + "', 1703, true, 0, 1);"
            + "INSERT INTO storedqueryvalue (sqvValue, sqvOutputOrder, sqvSortOrder, sqvInclude, idRender, idStoredQuery)"
            + " SELECT '12345678.91', 1, 0, true, idRender, idStoredQuery FROM render, storedquery WHERE idForm = 1703 AND sqName = 'm17" + RUN + "'");
        String id = WEB.scalar("SELECT idStoredQuery FROM storedquery WHERE sqName = 'm17" + RUN + "'");
        String edit = WEB.page("App/ListaDetalle/Controller.do?h_context=queries&h_action=loadeditqueryform&h_idStoredQuery=" + id + "&h_idQueryForm=-1");
        assertTrue(edit, Pattern.compile("<xpath>cost</xpath>\\s*<value class=\"[^\"]*\">12345678\\.91</value>").matcher(edit).find());
    }

    /** The save form of a stored query named and described with quotes and a "<", opened from a search of a name with an apostrophe. */
    @Test
    public void saveQueryFormShowsQuotesAsTyped() throws Exception
    {
        WEB.post("App/ListaDetalle/SaveQuery.aspx?h_idQueryForm=1700&subject=q17a" + RUN, "sv_Name=" + enc("e17\"" + RUN + "\"") + "&sv_Desc=" + enc("1 < 2"));
        String id = WEB.scalar("SELECT idStoredQuery FROM storedquery WHERE sqName = 'e17\"" + RUN + "\"'");
        String form = WEB.page("App/ListaDetalle/SaveQuery.aspx?h_idQueryForm=1700&h_idStoredQuery=" + id + "&subject=" + enc("O'Neil"));
        assertTrue(form, form.contains("value=\"e17&quot;" + RUN + "&quot;\">") && form.contains(">1 &lt; 2</textarea>")
            && form.contains("subject=O\\u0027Neil';"));
        WEB.page("App/ListaDetalle/Controller.do?h_action=deletequery&h_context=queries&h_idStoredQuery=" + id + "&h_idQueryForm=-1");
    }

    @Test
    public void smartFolderWithABusinessFilter() throws Exception
    {
        String editor = "App/WorkPortal/ConfigureFilteredFolder.aspx?iQueryFormId=10015";
        String fields = "txtName=s17" + RUN + "&rblCasesToDisplay=MyCases&txtMonths=1&cmbApplication=1&h_Tab=0&h_Button=";
        String withFilter = postBack(editor, null, fields + "btnNewBusiness&h_Filter=1700:q17a" + RUN + ",q17a" + RUN);
        postBack(editor, withFilter, fields + "btnSave&h_Filter=");
        String folder = WEB.scalar("SELECT idBAWPQuery FROM bawpquery WHERE wpQueryName = 's17" + RUN + "'");
        assertEquals("q17a" + RUN, WEB.scalar("SELECT customValue FROM bawpquerybusinessdata WHERE idBAWPQuery = " + folder + " AND idBADefinition = 1700"));
        Matcher link = Pattern.compile("WPQueryDetail\\.aspx\\?h_WPFolder=" + folder + "&[^'\"]*").matcher(WEB.page("App/Inicio/WPSmartFolders.aspx"));
        assertTrue(link.find());
        String detail = WEB.page("App/ListaDetalle/" + link.group());
        assertTrue(detail, detail.contains("idCase=" + found + "&") && !detail.contains("idCase=" + other + "&"));
        assertTrue(WEB.page("App/Ajax/AJAXGateway.aspx?action=6&idSmartFolder=" + folder).contains("\"done\":\"1\""));
        assertEquals("0", WEB.scalar("SELECT count(*) FROM bawpquery WHERE idBAWPQuery = " + folder));
    }

    @Test
    public void customFolderTakesAndLosesACase() throws Exception
    {
        postBack("App/WorkPortal/ConfigureCustomFolder.aspx", null, "txtName=f17" + RUN + "&h_IdWPFolder=-1&h_IdWPParentFolder=-1&h_Button=btnSave");
        String folder = WEB.scalar("SELECT idBAWPFolder FROM bawpfolder WHERE wpFolderName = 'f17" + RUN + "'");
        assertTrue(WEB.page("App/Ajax/AJAXGateway.aspx?action=4&idCase=" + found + "&idCustomFolder=" + folder).contains("\"counter\":1"));
        String detail = WEB.page("App/ListaDetalle/WPFolderDetail.aspx?h_WPFolder=" + folder + "&I_PROCESSSTATE=ALL&I_Users=ALL");
        assertTrue(detail, detail.contains("idCase=" + found + "&") && !detail.contains("idCase=" + other + "&"));
        assertTrue(WEB.page("App/Ajax/AJAXGateway.aspx?action=5&idCustomFolder=" + folder).contains("\"done\":\"1\""));
        assertEquals("0", WEB.scalar("SELECT count(*) FROM bawpfolder WHERE idBAWPFolder = " + folder));
    }

    @Test
    public void graphicalAnalysisCountsByDimensionAndKeepsACube() throws Exception
    {
        String query = "h_idQueryForm=1700&I_processState=Running&subject=q17a" + RUN;
        Matcher key = Pattern.compile("name=\"h_CacheKey\" id=\"h_CacheKey\" value=\"([^\"]*)\"").matcher(WEB.page("App/GraphicAnalysis/GraphicalAnalysisWizard.aspx?" + query));
        assertTrue(key.find());
        String ajax = "App/Ajax/AJAXGateway.aspx?h_CacheKey=" + enc(key.group(1)) + "&action=";
        assertTrue(WEB.page(ajax + "2&h_Dimension=wfclsdisplayname").contains("{\"dimensionValues\":[\"Request\"]}"));
        String counts = WEB.page(ajax + "50&h_Dimensions=wfclsdisplayname&h_Measures=Counter__count");
        assertTrue(counts, counts.contains("\"Rows\":[[\"Request\",\"1\"]]"));
        // the case-state dimension names the case's state (CASESTATE); the case-path one counts the case under no path
        String state = WEB.scalar("SELECT csName FROM casestate JOIN wfcase USING (idCaseState) WHERE idCase = " + found);
        assertTrue(WEB.page(ajax + "2&h_Dimension=IDCASESTATE").contains("{\"dimensionValues\":[\"" + state + "\"]}"));
        String paths = WEB.page(ajax + "50&h_Dimensions=CASEPATH&h_Measures=Counter__count");
        assertTrue(paths, paths.contains("\"Rows\":[[\"\",\"1\"]]"));
        WEB.post("App/ListaDetalle/SaveQuery.aspx?" + query, "sv_Name=g17" + RUN);
        String stored = WEB.scalar("SELECT idStoredQuery FROM storedquery WHERE sqName = 'g17" + RUN + "'");
        WEB.page("App/ListaDetalle/Controller.do?h_context=queries&h_action=savegraphicalanalysis&h_GraphicAnalysis=1&h_idStoredQuery=" + stored
            + "&h_sqName=g17" + RUN + "&h_cubeName=c17" + RUN + "&h_Dimensions=wfclsdisplayname&h_Measures=Counter__count");
        String cube = WEB.scalar("SELECT idCube FROM bagacube WHERE cubeName = 'c17" + RUN + "' AND idStoredQuery = " + stored);
        String tree = WEB.page("App/Inicio/WPQuery.aspx");
        assertTrue(tree.contains("idCM=\"" + (70000 + Integer.parseInt(cube)) + "\""));
        // the cube's link in the tree opens the graphical analysis of the cube on the stored query
        Matcher link = Pattern.compile("'\\.\\./(ListaDetalle/QueryForm\\.aspx\\?[^']*&idCube=" + cube + ")'").matcher(tree);
        assertTrue(tree, link.find());
        String[] r = WEB.get("App/" + link.group(1));
        assertTrue(r[0] + r[2], "302".equals(r[0]) && Pattern.compile("Location=\\[[^\\]]*/portal/App/(ListaDetalle/\\.\\./)?GraphicAnalysis/GraphicAnalysis\\.aspx\\?[^\\]]*h_idStoredQuery="
            + stored + "[^\\]]*&h_idCube=" + cube + "\\]").matcher(r[2]).find());
        WEB.page("App/Ajax/AJAXGateway.aspx?action=3&idCube=" + cube);
        assertEquals("0", WEB.scalar("SELECT count(*) FROM bagacube WHERE idCube = " + cube));
        // a dimension list with an empty entry (a doubled comma) keeps both dimensions
        WEB.page("App/ListaDetalle/Controller.do?h_context=queries&h_action=savegraphicalanalysis&h_GraphicAnalysis=1&h_idStoredQuery=" + stored
            + "&h_sqName=g17" + RUN + "&h_cubeName=d17" + RUN + "&h_Dimensions=wfclsdisplayname,,IDCASESTATE&h_Measures=Counter__count");
        assertEquals("IDCASESTATE wfclsdisplayname", WEB.scalar("SELECT string_agg(ColumnName, ' ' ORDER BY ColumnName) FROM bagadimension"
            + " JOIN bagacube USING (idCube) WHERE cubeName = 'd17" + RUN + "'"));
    }

    @Test
    public void casesMonitorCountsTheUsersOpenCases() throws Exception
    {
        assertTrue(WEB.page("App/Admin/CasesMonitor.aspx").contains("CasesMonitorDetail.aspx?idUser=1&"));
        int before = requestsCount(WEB.page("App/Admin/CasesMonitorDetail.aspx?idUser=1"));
        newCase("q17m" + RUN);
        String detail = WEB.page("App/Admin/CasesMonitorDetail.aspx?idUser=1");
        assertEquals(detail, before + 1, requestsCount(detail));
        // filtered by two roles the user holds, the monitor counts each of the user's assignments once
        WEB.update("INSERT INTO role (idRole, roleName, roleDisplayName) VALUES (2, 'Second', 'Second'); INSERT INTO userrole (idUser, idRole) VALUES (1, 2)");
        assertEquals(monitorCount(""), monitorCount("?h_Role=1,2"));
    }

    /** The cases monitor shows a user's full name that holds markup as that text. */
    @Test
    public void casesMonitorShowsTheUsersNameAsText() throws Exception
    {
        WEB.update("UPDATE wfuser SET fullName = 'Administrator <b>A</b>' WHERE idUser = 1");
        try
        {
            String page = WEB.page("App/Admin/CasesMonitor.aspx");
            assertTrue(page, page.contains(">Administrator &lt;b&gt;A&lt;/b&gt;</td>"));
        }
        finally
        {
            WEB.update("UPDATE wfuser SET fullName = 'Administrator' WHERE idUser = 1");
        }
    }

    /** The number of assignments the cases monitor (with the given query) counts for the administrator. */
    private static int monitorCount(String query) throws Exception
    {
        String page = WEB.page("App/Admin/CasesMonitor.aspx" + query);
        Matcher m = Pattern.compile(">Administrator</td><td class=\"BorderCell BAMainFontColor\">(\\d+)</td>").matcher(page);
        assertTrue(page, m.find());
        return Integer.parseInt(m.group(1));
    }

    /** The number of the user's Request cases the monitor detail shows. */
    private static int requestsCount(String detail)
    {
        Matcher m = Pattern.compile(">Requests\\((\\d+)\\)<").matcher(detail);
        assertTrue(detail, m.find());
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void inboxExportsTheCasesToExcel() throws Exception
    {
        String[] r = WEB.get("App/ListaDetalle/ListaItems.aspx?I_processState=Running&x2xl=true");
        String rad = WEB.scalar("SELECT radNumber FROM wfcase WHERE idCase = " + found);
        String created = WEB.scalar("SELECT to_char(casCreationDate, 'FMDay, FMMonth DD, YYYY') FROM wfcase WHERE idCase = " + found);
        assertTrue(r[2], r[0].equals("200") && r[2].contains("application/vnd.ms-excel"));
        assertTrue(r[1], Pattern.compile("<td style=\"mso-number-format:\\\\@;\">" + rad + "</td>\\s*<td style=\"mso-number-format:\\\\@;\">Request</td>\\s*<td[^>]*>[^<]*</td>\\s*<td>" + created + "</td>").matcher(r[1]).find());
    }

    // ------------------------------------------------------------ helpers

    /** A case of process class 1 with the given subject, through WFMan.CreateProcessInstance. */
    private static int newCase(String subject) throws Exception
    {
        String[] r = WEB.soap("WFMan", "CreateProcessInstance", "<iProcDefClassId>1</iProcDefClassId><sValues>subject=" + subject + "</sValues>");
        String id = WEB.scalar("SELECT idCase FROM pvrequests WHERE subject = '" + subject + "'");
        assertTrue(r[1], id != null && !r[1].contains("Fault"));
        return Integer.parseInt(id);
    }

    /** The given fields posted back to the page with the view state of its last answer (or of a new one); the answer must be 200 or a redirect. */
    private static String postBack(String path, String last, String fields) throws Exception
    {
        String[] r = WEB.postBack(path, last, fields);
        assertTrue(r[1] + WEB.tail(), r[0].equals("200") || r[0].equals("302"));
        return r[1];
    }
}
