package CalveVel;

import static CalveVel.HarnessClient.enc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import PriroVan.Util.PasswordEncrypter;

/**
 * The user, password and mail jobs through one harness boot (port 18090), on the seeded user domain\jperez
 * (PriroVan authentication). The launcher's mail server takes SMTP on the HTTP port + 800; the messages the
 * program sent are read from it over IMAP (port + 801). Skipped when no database answers at 127.0.0.1:5432.
 */
public class UsersMailIT
{
    private static final HarnessClient WEB = new HarnessClient(18090, "usersmailit", "users-mail-it.log").failingOnErrors();
    /** "Secret18" as PasswordEncrypter stores it (the seed's value). */
    private static final String SECRET18 = "CRYPT.1.PRIROVAN:hj25tRUY6Bmp1NC1mtDm2A==";
    private static final String USER = "jperez@portal.test";

    @BeforeClass
    public static void boot() throws Exception
    {
        WEB.boot();
    }

    @AfterClass
    public static void stop() throws SQLException
    {
        WEB.stop();
    }

    private static void lockedAccountRequest(String note) throws Exception
    {
        String page = "App/Inicio/LockedAccount.aspx";
        String r = WEB.postBack(page, WEB.get(page)[1], "txtUsername=jperez&cbDomains=domain&txtPassword=Secret18&txtObservation=" + enc(note) + "&btnUnlockAccount=x")[1];
        assertTrue(r, r.contains(">CLogin_UnlockAccountSuccesfully<"));
    }

    /** The policy refuses a password over 50 characters; a good one is stored (and then changed back for the other jobs). */
    @Test
    public void changePasswordStoresTheNewOneAndShowsThePolicy() throws Exception
    {
        String page = "App/Inicio/ChangeAccountPassword.aspx";
        String form = WEB.get(page)[1];
        String tooLong = new String(new char[51]).replace('\0', 'x');
        String refused = WEB.postBack(page, form, change("Secret18", tooLong))[1];
        assertTrue(refused, refused.contains("CAuthenticManager_InvalidPolicyMaximumLength 50"));
        assertEquals(SECRET18, WEB.scalar("SELECT password FROM userauth WHERE idUser = 1800"));
        String changed = WEB.postBack(page, form, change("Secret18", "Changed18"))[1];
        assertTrue(changed, changed.contains(">CLogin_ChangePasswordSuccesfully<"));
        String stored = WEB.scalar("SELECT password FROM userauth WHERE idUser = 1800");
        assertTrue(stored, stored.startsWith("CRYPT.1.PRIROVAN:"));
        assertNotEquals(SECRET18, stored);
        WEB.postBack(page, form, change("Changed18", "Secret18"));
        assertEquals(SECRET18, WEB.scalar("SELECT password FROM userauth WHERE idUser = 1800"));
    }

    private static String change(String from, String to) throws IOException
    {
        return "txtUsername=jperez&cbDomains=domain&txtPassword=" + from + "&txtNewPassword=" + to + "&txtNewPasswordConfirmation=" + to
            + "&txtSecretQuestion=" + enc("Color of the sky?") + "&txtSecretAnswer=blue&btnChangePassword=x";
    }

    @Test
    public void forgotPasswordMailsItForTheRightAnswerOnly() throws Exception
    {
        String page = "App/Inicio/ForgotPassword.aspx";
        String question = WEB.postBack(page, WEB.get(page)[1], "txtUsername=jperez&cbDomains=domain&btnLookupSecretQuestion=x")[1];
        assertTrue(question, question.contains("value=\"Color of the sky?\""));
        int before = WEB.mails(USER).size();
        String wrong = WEB.postBack(page, question, "txtUsername=jperez&cbDomains=domain&txtSecretAnswer=red&btnRecoverPassword=x")[1];
        assertTrue(wrong, wrong.contains(">CForgotPassword_InvalidAnswer<"));
        assertEquals(before, WEB.mails(USER).size());
        String right = WEB.postBack(page, question, "txtUsername=jperez&cbDomains=domain&txtSecretAnswer=blue&btnRecoverPassword=x")[1];
        assertTrue(right, right.contains(">CForgotPassword_ReminderSuccessfully " + USER + "<"));
        List<String> mails = WEB.mails(USER);
        assertEquals(before + 1, mails.size());
        assertEquals("Your password\nJuan Perez, the password of domain\\jperez is Secret18", mails.get(before));
    }

    /** A user name that is not found when the password is recovered gives the login's message, not an error page. */
    @Test
    public void forgotPasswordForAnUnknownUserShowsTheMessage() throws Exception
    {
        String page = "App/Inicio/ForgotPassword.aspx";
        String question = WEB.postBack(page, WEB.get(page)[1], "txtUsername=jperez&cbDomains=domain&btnLookupSecretQuestion=x")[1];
        String unknown = WEB.postBack(page, question, "txtUsername=jperes&cbDomains=domain&txtSecretAnswer=blue&btnRecoverPassword=x")[1];
        assertTrue(unknown, unknown.contains(">CAuthenticManager_InvalidCredential<"));
    }

    /** The locked account's unlock request is stored and mailed to the administrator; the pending requests page lists it, and processing it unlocks the account. */
    @Test
    public void unlockRequestIsStoredMailedListedAndProcessed() throws Exception
    {
        String note = "unlock " + System.nanoTime();
        String process = "App/Admin/ProcessUserPendingRequest.aspx?idUser=1800";
        lockedAccountRequest("first " + note);
        assertEquals("302", WEB.postBack(process, WEB.get(process)[1], "chkEnabled=on&chkLocked=on&txtPassword=&btnUpdate=x")[0]);
        assertEquals("t", WEB.scalar("SELECT locked FROM userauth WHERE idUser = 1800"));
        String firstSolved = "SELECT solutionDate FROM userpendingrequest WHERE requestObservation = 'first " + note + "'", solved = WEB.scalar(firstSolved);
        int before = WEB.mails("admin@portal.test").size();
        lockedAccountRequest(note);
        assertEquals("1800", WEB.scalar("SELECT idUser FROM userpendingrequest WHERE requestObservation = '" + note + "'"));
        List<String> mails = WEB.mails("admin@portal.test");
        assertEquals(before + 1, mails.size());
        assertTrue(mails.get(before), mails.get(before).startsWith("UnlockRequestNotificationSubject domain\\jperez\nUnlockRequestNotificationBody Juan Perez domain\\jperez " + note + " "));
        String list = WEB.get("App/Admin/UserPendingRequests.aspx")[1];
        assertTrue(list, list.contains(note) && list.contains("ProcessUserPendingRequest.aspx?idUser=1800"));
        String form = WEB.get(process)[1];
        assertTrue(form, form.contains("name=\"chkLocked\" checked=\"checked\""));
        String[] done = WEB.postBack(process, form, "chkEnabled=on&txtPassword=&btnUpdate=x");
        assertEquals(done[1], "302", done[0]);
        assertEquals("f", WEB.scalar("SELECT locked FROM userauth WHERE idUser = 1800"));
        assertEquals("t", WEB.scalar("SELECT requestAttended FROM userpendingrequest WHERE requestObservation = '" + note + "'"));
        // the request attended before keeps its solution date
        assertEquals(solved, WEB.scalar(firstSolved));
    }

    /** Processing a request with "enabled" cleared disables the user at once: his next request is refused (then he is enabled again). */
    @Test
    public void disablingTheUserTakesEffectAtOnce() throws Exception
    {
        String note = "disabled " + System.nanoTime();
        String process = "App/Admin/ProcessUserPendingRequest.aspx?idUser=1800";
        lockedAccountRequest("first " + note);
        try
        {
            assertEquals("302", WEB.postBack(process, WEB.get(process)[1], "txtPassword=&btnUpdate=x")[0]);
            assertEquals("f", WEB.scalar("SELECT enabled FROM wfuser WHERE idUser = 1800"));
            String page = "App/Inicio/LockedAccount.aspx";
            String r = WEB.postBack(page, WEB.get(page)[1], "txtUsername=jperez&cbDomains=domain&txtPassword=Secret18&txtObservation=" + enc(note) + "&btnUnlockAccount=x")[1];
            assertEquals(r, "0", WEB.scalar("SELECT count(*) FROM userpendingrequest WHERE requestObservation = ?", note));
        }
        finally
        {
            WEB.update("INSERT INTO userpendingrequest (idUser, requestObservation) VALUES (1800, 'enable again')");
            WEB.postBack(process, WEB.get(process)[1], "chkEnabled=on&txtPassword=&btnUpdate=x");
        }
        assertEquals("t", WEB.scalar("SELECT enabled FROM wfuser WHERE idUser = 1800"));
    }

    /** A new password given on a pending request opens the send-password dialog with only the user in its URL. */
    @Test
    public void aNewPasswordOnAPendingRequestStaysOutOfTheDialogsUrl() throws Exception
    {
        String process = "App/Admin/ProcessUserPendingRequest.aspx?idUser=1800";
        WEB.update("INSERT INTO userpendingrequest (idUser, requestObservation) VALUES (1800, 'new password')");
        String html = WEB.postBack(process, WEB.get(process)[1], "chkEnabled=on&txtPassword=Secret18&btnUpdate=x")[1];
        assertTrue(html, html.contains("showModalDialog(\"SendPasswordToUser.aspx?idUser=1800\","));
    }

    /** Log off expires the remembered-password cookie, ends the session and goes to the portal root. */
    @Test
    public void logOffExpiresThePasswordCookie() throws Exception
    {
        String[] off = WEB.get("App/Inicio/LogOff.aspx");
        assertEquals(off[1], "302", off[0]);
        assertTrue(off[2], off[2].contains("Location=[" + WEB.base + "App/Inicio/../../default.aspx]"));
        assertTrue(off[2], off[2].contains("password=\"\"; Expires=Thu, 01-Jan-1970"));
    }

    /** The property picker returns the chosen value (its name column) to its opener's control. */
    @Test
    public void searchInTreeReturnsTheChosenValue() throws Exception
    {
        String tree = "App/Admin/SearchInTree.aspx?UserProperty=1&IdControl=hdnPosition";
        String picked = WEB.postBack(tree, WEB.get(tree)[1], "__EVENTTARGET=PropertyTreeSearch:_ctl3:_ctl1")[1];
        assertTrue(picked, picked.contains("window.opener.document.forms[0]['hdnPosition'].value='Administrator'"));
    }

    @Test
    public void sendPasswordToUserMailsIt() throws Exception
    {
        String page = "App/Admin/SendPasswordToUser.aspx?idUser=1800";
        String form = WEB.get(page)[1];
        assertTrue(form, form.contains("name=\"txtTo\" type=\"text\" value=\"" + USER + "\""));
        int before = WEB.mails(USER).size();
        WEB.postBack(page, form, "txtTo=" + enc(USER) + "&txtSubject=Your+account&txtBody=" + enc("log in with <password>") + "&h_btnSend=SendMail");
        List<String> mails = WEB.mails(USER);
        assertEquals(before + 1, mails.size());
        assertEquals("Your account\nlog in with Secret18", mails.get(before));
        // admon, with the seed's password, and a user just created on the user page, with the one it stored
        String admon = "admon" + System.nanoTime() + "@portal.test", name = "u" + System.nanoTime();
        WEB.postBack("App/Admin/SendPasswordToUser.aspx?idUser=1", null, "txtTo=" + enc(admon) + "&txtSubject=Your+account&txtBody=" + enc("log in with <password>") + "&h_btnSend=SendMail");
        assertEquals(List.of("Your account\nlog in with Admon24"), WEB.mails(admon));
        String[] created = newUser(name);
        WEB.page(created[3].substring(WEB.base.length())); // the new user's page, where the answer sends to
        page = "App/Admin/SendPasswordToUser.aspx?idUser=" + WEB.scalar("SELECT idUser FROM wfuser WHERE userName = '" + name + "'");
        WEB.postBack(page, null, "txtTo=" + name + "%40portal.test&txtSubject=Your+account&txtBody=" + enc("log in with <password>") + "&h_btnSend=SendMail");
        String stored = WEB.scalar("SELECT password FROM userauth a JOIN wfuser u ON u.idUser = a.idUser WHERE u.userName = '" + name + "'");
        assertEquals(List.of("Your account\nlog in with " + new PasswordEncrypter().decrypt(stored)), WEB.mails(name + "@portal.test"));
    }

    @Test
    public void profileTakesTheUserIntoTheRoleAndOut() throws Exception
    {
        WEB.update("DELETE FROM userrole WHERE idUser = 1800");
        String page = "App/Admin/ProfilesAdminListUser.aspx?I_PROFILETYPE=2&idProfile=1&nameProfile=Administrator";
        String added = WEB.postBack(page, WEB.get(page)[1], "__EVENTTARGET=hdnBossUserId&hdnBossUserId=1800&txtBossUserName=")[1];
        assertEquals("1", WEB.scalar("SELECT count(*) FROM userrole WHERE idUser = 1800 AND idRole = 1"));
        Matcher row = Pattern.compile("__doPostBack\\(&#39;(DataGridProfiles:_ctl\\d+:_ctl1)&#39;,&#39;&#39;\\)\">Delete</a></td>\\s*<td[^>]*>Juan Perez<").matcher(added);
        assertTrue(added, row.find());
        String removed = WEB.postBack(page, added, "__EVENTTARGET=" + row.group(1) + "&hdnBossUserId=1800&txtBossUserName=")[1];
        assertEquals(removed, "0", WEB.scalar("SELECT count(*) FROM userrole WHERE idUser = 1800"));
    }

    /** The user page creates a user (row written), saves an edited one, and refuses a name that is taken. */
    @Test
    public void userPageCreatesEditsAndRefusesATakenName() throws Exception
    {
        String name = "u" + System.nanoTime();
        String[] created = newUser(name);
        assertEquals(created[1], "302", created[0]);
        assertEquals("1", WEB.scalar("SELECT count(*) FROM wfuser u JOIN userauth a ON a.idUser = u.idUser WHERE u.userName = '" + name + "'"));
        String page = "App/Admin/User.aspx?idUser=1800";
        for (String mail : new String[] {"juan@portal.test", USER})
        {
            String html = WEB.get(page)[1];
            Matcher field = Pattern.compile("name=\"(_ctl\\d+)\" type=\"text\" value=\"[^\"]*@portal.test\"").matcher(html);
            assertTrue(html, field.find());
            String[] r = WEB.postBack(page, html, form(html, field.group(1) + "=" + enc(mail) + "&btnUpdate=x"));
            assertEquals(r[1], "302", r[0]);
            assertEquals(mail, WEB.scalar("SELECT contactEmail FROM wfuser WHERE idUser = 1800"));
        }
        String taken = newUser("jperez")[1];
        assertTrue(taken, taken.contains("CouldNotCreateUser: User Already Exists: domain\\u005cjperez"));
        assertEquals("1", WEB.scalar("SELECT count(*) FROM wfuser WHERE userName = 'jperez'"));
    }

    /** Posts the new-user form: full name, user name, domain and contact e-mail, in the order the page shows them. */
    private static String[] newUser(String name) throws Exception
    {
        String page = "App/Admin/User.aspx";
        String html = WEB.get(page)[1];
        Matcher field = Pattern.compile("<input name=\"(_ctl\\d+)\" type=\"text\"").matcher(html);
        List<String> names = new ArrayList<>();
        while (field.find())
            names.add(field.group(1));
        assertEquals(html, 4, names.size());
        String fields = names.get(0) + "=New+user&" + names.get(1) + "=" + name + "&" + names.get(2) + "=domain&" + names.get(3) + "=" + name + "%40portal.test";
        return WEB.postBack(page, html, form(html, fields + "&btnUpdate=x"));
    }

    /** The user's own page saves his changed contact e-mail. */
    @Test
    public void currentUserSavesThePreference() throws Exception
    {
        String page = "App/Admin/CurrentUser.aspx";
        String html = WEB.get(page)[1];
        Matcher field = Pattern.compile("name=\"(_ctl\\d+)\" type=\"text\"[^>]*preset=\"texto\"").matcher(html);
        assertTrue(html, field.find());
        String mail = "admon" + System.nanoTime() + "@portal.test";
        WEB.postBack(page, html, form(html, field.group(1) + "=" + mail + "&btnUpdate=x"));
        assertEquals(mail, WEB.scalar("SELECT contactEmail FROM wfuser WHERE idUser = 1"));
    }

    // ------------------------------------------------------------ helpers

    /** The page's text and hidden inputs with their values (the fields a browser posts back), then the given ones. */
    private static String form(String html, String fields) throws IOException
    {
        StringBuilder form = new StringBuilder();
        Matcher input = Pattern.compile("<input name=\"(\\w+)\" type=\"(?:text|hidden)\"(?: value=\"([^\"]*)\")?").matcher(html);
        while (input.find())
            if (!fields.contains(input.group(1) + "="))
                form.append(input.group(1)).append('=').append(enc(input.group(2) == null ? "" : input.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&"))).append('&');
        return form + fields;
    }
}
