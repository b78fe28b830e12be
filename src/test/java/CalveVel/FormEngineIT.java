package CalveVel;

import static CalveVel.HarnessClient.viewState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.BodyPart;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Store;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The form engine (PriroVan.Render.CMagicForm) through the harness (port 18084): the new-case form creates a
 * case with the posted values, the activity form saves and performs the work item, and the pages built on
 * the engine show the case. Skipped when no database answers at 127.0.0.1:5432.
 */
public class FormEngineIT
{
    private static final HarnessClient WEB = new HarnessClient(18084, "formengineit", "form-it.log");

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

    /** The start form posts a new case holding its values; without the required subject it answers the message and creates nothing. */
    @Test
    public void newCaseFormCreatesTheCase() throws Exception
    {
        String form = WEB.get("App/Radicar/radicar.aspx?I_IDCATEGORY1=1")[1];
        assertTrue(form, form.contains("name=\"E_subject\"") && form.contains("name=\"E_amount\"") && form.contains("E_dueDate"));
        String cases = "SELECT count(*) FROM wfcase";
        String before = WEB.scalar(cases);
        String[] r = WEB.post("App/Radicar/radicar.aspx?I_IDCATEGORY1=1", "h_Button=BtnNext&E_subject=&E_amount=7");
        assertTrue(r[1], r[1].contains("RequiredField Subject") && r[1].contains("id=\"E_amount\" value=\"7\""));
        assertEquals(before, WEB.scalar(cases));
        int idCase = newCase("job 11");
        assertEquals("42|2026-12-31 00:00:00", WEB.scalar("SELECT amount || '|' || dueDate FROM pvrequests WHERE idCase = " + idCase));
    }

    /** The inbox's case-number link shows the case through its global form; the Review form shows the case's values; Save keeps a changed value; Next closes the work item and the case ends. */
    @Test
    public void reviewFormSavesAndCompletes() throws Exception
    {
        int idCase = newCase("job 14");
        Matcher number = Pattern.compile("'\\.\\./(ListaDetalle/Detalle\\.aspx\\?idCase=" + idCase + ")'").matcher(WEB.page("App/ListaDetalle/ListaItems.aspx?I_processState=Running"));
        assertTrue(number.find());
        assertTrue(WEB.page("App/" + number.group(1)).contains("name=\"E_subject\" id=\"E_subject\" value=\"job 14\" disabled"));
        String page = "App/ListaDetalle/Detalle.aspx" + caseQuery(idCase);
        String html = WEB.get(page)[1];
        assertTrue(html, html.contains("name=\"E_subject\" id=\"E_subject\" value=\"job 14\"") && html.contains("value=\"42\""));
        WEB.post(page, "h_Button=BtnSave&E_subject=job+14+saved&E_amount=43");
        assertEquals("job 14 saved|43", WEB.scalar("SELECT subject || '|' || amount FROM pvrequests WHERE idCase = " + idCase));
        WEB.post(page, "h_Button=BtnNext&E_subject=job+14+saved&E_amount=44");
        assertEquals("1|5", WEB.scalar("SELECT wiClosed || '|' || idCaseState FROM workitem JOIN wfcase USING (idCase) WHERE idCase = " + idCase + " AND idTask = 2"));
        assertEquals("job 14 saved|44", WEB.scalar("SELECT subject || '|' || amount FROM pvclrequests WHERE idCase = " + idCase));
    }

    /** Next takes the Review work item off its assignee's assignation count. */
    @Test
    public void nextLowersTheAssigneesCount() throws Exception
    {
        int idCase = newCase("job 14 count");
        String count = "SELECT UserAssignCount FROM userassigncount WHERE idUser = " + WEB.scalar("SELECT idUser FROM currentassignee JOIN workitem USING (idWorkItem) WHERE idCase = " + idCase + " AND idTask = 2");
        int before = Integer.parseInt(WEB.scalar(count));
        WEB.post("App/ListaDetalle/Detalle.aspx" + caseQuery(idCase), "h_Button=BtnNext&E_subject=job+14+count&E_amount=42");
        assertEquals(String.valueOf(before - 1), WEB.scalar(count));
    }

    /** The event page's own link lists the open case's event; firing it writes its values and closes its work item. */
    @Test
    public void eventIsListedAndFired() throws Exception
    {
        int idCase = newCase("job 15");
        Matcher link = Pattern.compile("(Event\\.aspx\\?idTask=1503&(?:amp;)?tskName=Urgent[^\"]*)\"").matcher(WEB.page("App/ListaDetalle/Event.aspx"));
        assertTrue(link.find());
        String page = "App/ListaDetalle/" + link.group(1).replace("&amp;", "&"), html = WEB.page(page);
        assertTrue(html, html.contains("name=\"V_" + idCase + "\"") && html.contains("name=\"V_" + idCase + "__subject\" id=\"V_" + idCase + "__subject\" value=\"job 15\""));
        WEB.post(page, "h_Button=BtnNext&V_" + idCase + "=1&V_" + idCase + "__E_subject=job+15+fired");
        assertEquals("1", WEB.scalar("SELECT wiClosed FROM workitem WHERE idCase = " + idCase + " AND idTask = 1503"));
        assertEquals("job 15 fired", WEB.scalar("SELECT subject FROM pvclrequests WHERE idCase = " + idCase));
    }

    /** The printable version shows the case's values, read only, and its solution date as a date. */
    @Test
    public void printableVersionShowsTheValues() throws Exception
    {
        int idCase = newCase("job 16");
        String html = WEB.get("App/ListaDetalle/PrintVersion.aspx" + caseQuery(idCase))[1];
        assertTrue(html, html.contains("value=\"job 16\"") && html.contains("value=\"42\"") && !html.contains("name=\"btnNext\""));
        assertTrue(html, html.contains("SolutionDate:</td><td>" + WEB.scalar("SELECT to_char(casSolutionDate, 'MM/DD/YYYY') FROM wfcase WHERE idCase = " + idCase) + "</td>"));
    }

    /** A file posted through the Review form's upload link is listed with its link, kept in the case's scope log, and stored (BAFILEUPLOAD) when the case commits. */
    @Test
    public void formUploadStoresTheFile() throws Exception
    {
        int idCase = newCase("job 17");
        String answer = upload(idCase, "job17.txt", "bytes of job 17");
        assertTrue(answer, answer.contains("GetFile.aspx?idCase=" + idCase + "&idWorkitem=") && answer.contains("&FileName=job17.txt"));
        assertEquals("bytes of job 17", WEB.scalar("SELECT convert_from(fulLog, 'UTF8') FROM bafileuplog JOIN bascope ON fulidscope = idScope WHERE idCase = " + idCase));
        WEB.post("App/ListaDetalle/Detalle.aspx" + caseQuery(idCase), "h_Button=BtnNext&E_subject=job+17&E_amount=42"); // the case's commit stores it
        assertEquals("job17.txt|1", WEB.scalar("SELECT fuFileName || '|' || BAContainsFiles FROM bafileupload JOIN pvclrequests ON fuIdParent = idCase WHERE idAttrib = 1810 AND idCase = " + idCase));
    }

    /**
     * GetFile.aspx, linked from the upload's answer, returns the uploaded bytes; the Review form lists the file, and its
     * link returns them after Save and after Next; once the case is closed (the scheduler's asynchronous close) the closed case's link
     * shows its global form with its values and the file, whose link returns them, and the printable version shows its values.
     */
    @Test
    public void attachedFileIsListedAndDownloadedThroughSaveNextAndClose() throws Exception
    {
        int idCase = newCase("job 18");
        Matcher link = Pattern.compile("\\.\\./(Upload/GetFile\\.aspx\\?[^ ]+) ").matcher(upload(idCase, "job18.txt", "bytes of job 18"));
        assertTrue(link.find());
        assertEquals("bytes of job 18", WEB.page("App/" + link.group(1)));
        String page = "App/ListaDetalle/Detalle.aspx" + caseQuery(idCase);
        WEB.post(page, "h_Button=BtnSave&E_subject=job+18&E_amount=42");
        String file = fileLink(WEB.page(page), "job18.txt");
        assertEquals("bytes of job 18", WEB.page(file));
        WEB.post(page, "h_Button=BtnNext&E_subject=job+18&E_amount=4718");
        assertEquals("bytes of job 18", WEB.page(file));
        WEB.closeAsynchronously(idCase);
        Matcher closed = Pattern.compile("'\\.\\./(ListaDetalle/Detalle\\.aspx\\?idCase=" + idCase + ")'")
            .matcher(WEB.page("App/ListaDetalle/ListaItems.aspx?h_idEnt=12&h_idQueryForm=1700&I_USERS=ALL&I_PROCESSSTATE=Completed&E_subject=job+18"));
        assertTrue(closed.find());
        String html = WEB.page("App/" + closed.group(1));
        assertTrue(html, html.contains("id=\"E_subject\" value=\"job 18\" disabled") && html.contains("value=\"4718\""));
        assertEquals("bytes of job 18", WEB.page(fileLink(html, "job18.txt")));
        html = WEB.page("App/ListaDetalle/PrintVersion.aspx?idCase=" + idCase);
        assertTrue(html, html.contains("value=\"job 18\"") && html.contains("value=\"4718\""));
    }

    /** The GetFile.aspx link the form lists for the file (path from the app root). */
    private static String fileLink(String html, String name)
    {
        Matcher link = Pattern.compile("href=\"\\.\\./(Upload/GetFile\\.aspx\\?[^\"]*FileName=" + name + "[^\"]*)\"").matcher(html);
        assertTrue(html, link.find());
        return "App/" + link.group(1).replace("&amp;", "&");
    }

    /** After Save, SendAttachedDocs.aspx (on the query of the form's file link) lists the case's file and mails it attached with the subject and message typed (received by the launcher's mail server, IMAP on the port + 801). */
    @Test
    public void sendAttachedDocsMailsTheFile() throws Exception
    {
        int idCase = newCase("job 19");
        upload(idCase, "job19.txt", "bytes of job 19");
        String form = "App/ListaDetalle/Detalle.aspx" + caseQuery(idCase);
        WEB.post(form, "h_Button=BtnSave&E_subject=job+19&E_amount=42");
        String link = fileLink(WEB.page(form), "job19.txt");
        String page = "App/Upload/SendAttachedDocs.aspx?" + link.substring(link.indexOf('?') + 1).replaceAll("&FileName=[^&]*", "");
        String html = WEB.get(page)[1];
        assertTrue(html, html.contains("name=\"chkDocsList:0\"") && html.contains(">job19.txt</label>"));
        String to = "docs" + System.nanoTime() + "@portal.test";
        WEB.post(page, "__VIEWSTATE=" + URLEncoder.encode(viewState(html), "UTF-8") + "&__EVENTTARGET=btnSend&__EVENTARGUMENT=&txtTo=" + URLEncoder.encode(to, "UTF-8")
                + "&txtSubject=Docs&txtMessage=Attached&hdnRadNumber=&chkDocsList%3A0=on");
        Store store = Session.getInstance(new Properties()).getStore("imap");
        store.connect("127.0.0.1", WEB.port + 801, to, to);
        try
        {
            Folder inbox = store.getFolder("INBOX");
            inbox.open(Folder.READ_ONLY);
            Message[] messages = inbox.getMessages();
            assertEquals(1, messages.length);
            assertEquals("Docs", messages[0].getSubject());
            Multipart parts = (Multipart) messages[0].getContent();
            assertEquals("Attached", parts.getBodyPart(0).getContent().toString().trim());
            BodyPart file = parts.getBodyPart(parts.getCount() - 1);
            assertEquals("job19.txt", file.getFileName());
            assertEquals("bytes of job 19", new String(file.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim());
        }
        finally
        {
            store.close();
        }
    }

    /** Opens the upload link of the case's Review form and posts the file to FormaUpload.aspx; returns its answer. */
    private static String upload(int idCase, String name, String text) throws Exception
    {
        Matcher link = Pattern.compile("FormaUpload\\.aspx\\?([^']+)'").matcher(WEB.get("App/ListaDetalle/Detalle.aspx" + caseQuery(idCase))[1]);
        assertTrue(link.find());
        String page = "App/Upload/FormaUpload.aspx?" + link.group(1).replace("&amp;", "&");
        String b = "----FormEngineIT";
        String body = "--" + b + "\r\nContent-Disposition: form-data; name=\"__VIEWSTATE\"\r\n\r\n" + viewState(WEB.get(page)[1]) + "\r\n--" + b
                + "\r\nContent-Disposition: form-data; name=\"txtUpload\"\r\n\r\n1\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"fileUpload\"; filename=\""
                + name + "\"\r\nContent-Type: text/plain\r\n\r\n" + text + "\r\n--" + b + "--\r\n";
        return WEB.call(page, "multipart/form-data; boundary=" + b, body)[1];
    }

    /** OpenLetter.aspx generates the case's letter from the seeded template and sends to its file; EditarCarta.aspx opens it as HTML. */
    @Test
    public void letterIsGeneratedAndOpened() throws Exception
    {
        int idCase = newCase("job 20");
        String query = "?idCase=" + idCase + "&idWFClass=1&idAttrib=1502&idLetter=1500&idEntity=12&idKey=" + idCase;
        String[] r = WEB.get("App/ListaDetalle/OpenLetter.aspx" + query + "&GenerateAlways=1");
        assertEquals(r[1], "302", r[0]);
        assertTrue(r[3], r[3].endsWith("/12/0/" + idCase + "/1502/Request letter.rtf"));
        Path letter = Path.of(r[3].substring(r[3].indexOf('/', "http://".length())).replace("%20", " ")); // the letter's file, sent to by its path
        assertTrue(new String(Files.readAllBytes(letter), StandardCharsets.ISO_8859_1).contains("Request job 20 of case " + idCase + "."));
        String html = WEB.get("App/Cartas/EditarCarta.aspx" + query)[1];
        assertTrue(html, html.contains("Request job 20 of case " + idCase + "."));
    }

    /** The join-search dialog lists the seeded Supplier rows its criteria match and hands the chosen one back; the simple-list dialog hands back the items selected. */
    @Test
    public void searchDialogsListAndHandBackTheRows() throws Exception
    {
        String join = "App/JoinSearch/JoinSearch.aspx?idEnt=1510&sSearchAttrib=supName";
        String html = WEB.get(join)[1];
        assertTrue(html, html.contains("name=\"supName\""));
        String[] r = WEB.post(join, "h_Button=" + button(html, "btnSearch") + "&h_Opened=21&h_idEnt=1510&h_BA_JSDFilter=&supName=Glo");
        assertTrue(r[1] + WEB.tail(), r[0].equals("200") && r[1].contains("Globex Parts") && r[1].contains("SelectedInstance=2") && !r[1].contains("Acme Tools"));
        html = WEB.get(join + "&SelectedInstance=2")[1];
        assertTrue(html, html.contains("BAWindowParam[0].text  = \"Globex Parts\"") && html.contains("BAWindowParam[0].value = \"2\""));
        String list = "App/SimpleListSearch/SimpleListSearch.aspx?idEnt=1510&sSearchAttrib=supName";
        html = WEB.get(list)[1];
        r = WEB.post(list, "h_Button=" + button(html, "btnFinish") + "&h_Opened=21&h_idEnt=1510&h_BA_JSDFilter=&L_BASelectedItems=2&h_BASelectedInstance=1");
        assertTrue(r[1] + WEB.tail(), r[1].contains("Acme Tools; &nbsp;") && r[1].contains("Globex Parts; &nbsp;") && r[1].contains("BAWindowParam[0].value = \"1,2\""));
    }

    /** The simple-list dialog hands back selected rows whose names hold markup or a comma as that text, with their ids. */
    @Test
    public void simpleListHandsBackNamesAsTyped() throws Exception
    {
        String bold = WEB.scalar("INSERT INTO pvsupplier (supName) VALUES ('Bold <b>Parts</b>') RETURNING idSupplier");
        String comma = WEB.scalar("INSERT INTO pvsupplier (supName) VALUES ('Umbrella, Inc.') RETURNING idSupplier");
        WEB.soap("Cache", "CleanUpCache", "<sPrefix>ET</sPrefix><sKey>1510</sKey>"); // the dialog reads the Supplier rows through the entity table cache
        String list = "App/SimpleListSearch/SimpleListSearch.aspx?idEnt=1510&sSearchAttrib=supName";
        String[] r = WEB.post(list, "h_Button=" + button(WEB.get(list)[1], "btnFinish") + "&h_Opened=23&h_idEnt=1510&h_BA_JSDFilter=&L_BASelectedItems=" + comma + "&h_BASelectedInstance=" + bold);
        assertTrue(r[1] + WEB.tail(), r[1].contains("Bold &lt;b&gt;Parts&lt;/b&gt;; &nbsp;") && r[1].contains("Umbrella, Inc.; &nbsp;")
            && r[1].contains("BAWindowParam[0].value = \"" + bold + "," + comma + "\""));
    }

    /** The join-search dialog hands back a chosen row whose name holds quotes as that text. */
    @Test
    public void joinSearchHandsBackANameWithQuotes() throws Exception
    {
        String id = WEB.scalar("INSERT INTO pvsupplier (supName) VALUES ('Initech \"Best\" Parts') RETURNING idSupplier");
        String html = WEB.get("App/JoinSearch/JoinSearch.aspx?idEnt=1510&sSearchAttrib=supName&SelectedInstance=" + id)[1];
        assertTrue(html, html.contains("BAWindowParam[0].text  = \"Initech \\u0022Best\\u0022 Parts\""));
    }

    /** The join-search dialog (a City form whose results show the related country) shows a country name holding an ampersand as that text. */
    @Test
    public void joinSearchShowsARelatedNameWithAnAmpersand() throws Exception
    {
        String id = WEB.scalar("INSERT INTO pvcountry (ctyName) VALUES ('Trinidad & Tobago') RETURNING idCountry");
        WEB.update("INSERT INTO pvcity (cityName, idCountry) VALUES ('Port of Spain', " + id + ")");
        WEB.update("INSERT INTO formclass (idFormClass, frmClsName, guidFormClass, isScopeForm, dplyFormClass, idEnt) VALUES (3420, 'Cities', 'a6c0a1e2-0000-4000-8000-000000003420', false, 0, 3401)");
        WEB.update("INSERT INTO form (idForm, guidForm, frmDisplayName, frmDescription, IsWizard, frmPromptUsrConf, idFormClass) VALUES (3420, 'a6c0a1e2-0000-4000-8000-000000003421', 'City search', 'Cities', false, false, 3420)");
        WEB.update("INSERT INTO render (idRender, rdrDisplayName, rdrEditable, rdrRequired, rdrVisible, rdrDisplayOrder, rdrType, rdrTypeDisplayField, rdrLineBreak, idOrderByAttrib, guidRender,"
            + " rdrLabelAlign, rdrValueAlign, dplyRender, idAttrib, idForm, idDisplayAttrib) VALUES (3420, 'Name', 1, 0, 1, 1, 1, 0, 0, 0, 'a6c0a1e2-0000-4000-8000-000000003422', 0, 0, 0, 3401, 3420, NULL),"
            + " (3421, 'Country', 1, 0, 1, 2, 1, 0, 0, 0, 'a6c0a1e2-0000-4000-8000-000000003423', 0, 0, 0, 3402, 3420, 3400)");
        String join = "App/JoinSearch/JoinSearch.aspx?idEnt=3401&sSearchAttrib=cityName&idJoinSearchForm=3420";
        String[] r = WEB.post(join, "h_Button=" + button(WEB.get(join)[1], "btnSearch") + "&h_Opened=21&h_idEnt=3401&h_BA_JSDFilter=&cityName=Port");
        assertTrue(r[1] + WEB.tail(), r[1].contains(">Trinidad &amp; Tobago<"));
    }

    /** Entity.aspx: the rows of the parametric entity Priority carry their edit link (the row's form through Controller.do) and delete link (the row removed). */
    @Test
    public void entityRowsCarryEditAndDeleteLinks() throws Exception
    {
        String id = WEB.scalar("INSERT INTO pvpriority (code, priorityName) VALUES ('E26', 'Entity 26') RETURNING idPriority");
        Matcher entity = Pattern.compile("App/Admin/(Entity\\.aspx\\?idEntity=1901&amp;ReturnURL=[^\"]*)\"").matcher(WEB.page("App/Admin/Entity.aspx"));
        assertTrue(entity.find());
        String html = WEB.page("App/Admin/" + entity.group(1).replace("&amp;", "&"));
        assertTrue(html, WEB.page(rowLink(html, id + "&amp;idForm=\\d+", "LnkEdit")).contains("<value class=\"string\">Entity 26</value>"));
        assertEquals("302", WEB.get(rowLink(html, id + "&amp;Action=Delete", "LnkDelete"))[0]);
        assertEquals(null, WEB.scalar("SELECT idPriority FROM pvpriority WHERE idPriority = " + id));
    }

    /** Entity.aspx shows a Priority row whose name holds an ampersand as that text. */
    @Test
    public void entityRowsShowANameWithAnAmpersand() throws Exception
    {
        WEB.update("INSERT INTO pvpriority (code, priorityName) VALUES ('E34', 'Low & slow')");
        WEB.soap("Cache", "CleanUpCache", "<sPrefix>ET</sPrefix><sKey>1901</sKey>"); // the page reads the Priority rows through the entity table cache
        Matcher entity = Pattern.compile("App/Admin/(Entity\\.aspx\\?idEntity=1901&amp;ReturnURL=[^\"]*)\"").matcher(WEB.page("App/Admin/Entity.aspx"));
        assertTrue(entity.find());
        String html = WEB.page("App/Admin/" + entity.group(1).replace("&amp;", "&"));
        WEB.soap("Cache", "CleanUpCache", "<sPrefix>ET</sPrefix><sKey>1901</sKey>"); // and the other cases read them anew
        assertTrue(html, html.contains(">Low &amp; slow<"));
    }

    @Test
    public void entityColumnsAreHeadedByTheAttributesDisplayNames() throws Exception
    {
        // Priority has no display form: its grid takes the columns of its table, each headed by its attribute's display name
        Matcher entity = Pattern.compile("App/Admin/(Entity\\.aspx\\?idEntity=1901&amp;ReturnURL=[^\"]*)\"").matcher(WEB.page("App/Admin/Entity.aspx"));
        assertTrue(entity.find());
        String html = WEB.page("App/Admin/" + entity.group(1).replace("&amp;", "&"));
        WEB.soap("Cache", "CleanUpCache", "<sPrefix>ET</sPrefix><sKey>1901</sKey>"); // the other cases read the Priority rows anew
        assertTrue(html, html.contains("orden=priorityname&pag=1&h_filter_enabled=0\" target=\"\" class=\"\" >Name</a>"));
    }

    /** Where the grid's link of the row (key and what follows it) sends: Entity.aspx hands it on to Controller.do. */
    private static String rowLink(String html, String key, String label) throws Exception
    {
        Matcher link = Pattern.compile("href=\"\\.\\./Admin/(Entity\\.aspx\\?idEntity=1901&amp;idSurrogateKey=" + key + "&amp;ReturnURL=[^\"]*)\">" + label + "<").matcher(html);
        assertTrue(html, link.find());
        String[] r = WEB.get("App/Admin/" + link.group(1).replace("&amp;", "&"));
        Matcher to = Pattern.compile("Location=\\[[^\\]]*/portal/(app/listadetalle/Controller\\.do[^\\]]*)\\]").matcher(r[2]);
        assertTrue(r[0] + r[2], "302".equals(r[0]) && to.find());
        return to.group(1);
    }

    /** The label of the page's button of that name, URL-encoded as the form posts it. */
    private static String button(String html, String name) throws IOException
    {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=" + name + " value=\"([^\"]*)\"").matcher(html);
        assertTrue(html, m.find());
        return URLEncoder.encode(m.group(1), "UTF-8");
    }

    /** Posts the start form and returns the case it creates, after checking that the answer opens its Review work item. */
    private static int newCase(String subject) throws Exception
    {
        String[] r = WEB.post("App/Radicar/radicar.aspx?I_IDCATEGORY1=1", "h_Button=BtnNext&E_subject=" + URLEncoder.encode(subject, "UTF-8") + "&E_amount=42&E_dueDate=12%2F31%2F2026");
        String idCase = WEB.scalar("SELECT max(idCase) FROM pvrequests WHERE subject = '" + subject + "'");
        assertTrue(r[1] + r[3] + WEB.tail(), idCase != null);
        assertEquals(r[1], "302", r[0]);
        assertTrue(r[3], r[3].endsWith("Detalle.aspx" + caseQuery(Integer.parseInt(idCase))));
        return Integer.parseInt(idCase);
    }

    /** ?idCase=&idWorkitem=&idTask= of the Review work item of the case. */
    private static String caseQuery(int idCase) throws Exception
    {
        return "?idCase=" + idCase + "&idWorkitem=" + WEB.scalar("SELECT idWorkItem FROM workitem WHERE idCase = " + idCase + " AND idTask = 2") + "&idTask=2";
    }
}
