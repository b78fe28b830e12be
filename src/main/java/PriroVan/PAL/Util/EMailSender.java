package PriroVan.PAL.Util;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

/**
 * Holds SMTP settings, addresses and content; send() builds one multipart message from them.
 * Setters store values as given, and cc and bcc are changed in place by send().
 */
public class EMailSender {
	private static final Logger log = LoggerFactory.getLogger(EMailSender.class);
	/*
	 * Class variables and methods related with e-Mails.
	 */
	private String smtpServer = "localhost";
	private String smtpPort = System.getProperty("smtp.port", "25"); // the launcher's mail server, as system.Web.Mail.SmtpMail takes it
	private String username;
	private String password;
	private String from;
	private String to;
	private String cc;
	private String bcc;
	private String subject;
	private String body;
	private final String PlainTextBodyFormat = "text/plain";
	private final String HTMLBodyFormat = "text/html";
	private boolean isBodyFormatHTML = false;
	private ArrayList<String> attachments = new ArrayList<String>();
	/**
	 * Keyed by index from 0. addOpenImages looks up keys 0 to size-1, so a gap in the keys gives a
	 * null stream and a NullPointerException at send time.
	 */
	private Map<Integer, ByteArrayOutputStream> openImageAttachments = new HashMap<Integer, ByteArrayOutputStream>();
	/**
	 * Must hold a content type for each key in openImageAttachments. The same index is used to
	 * read both maps.
	 */
	private Map<Integer, String> openImageContentTypes = new HashMap<Integer, String>();
	private boolean isAuthenticationRequired = false;
	
	/*
	 * [Property] set the SMTP server name or IP.
	 */
	public void setSmtpServer (String smtpServer){
		this.smtpServer = smtpServer;
	}
	
	/*
	 * [Property] get the SMTP server name or IP.
	 */
	public String getSmtpServer (){
		return this.smtpServer;
	}
	
	/*
	 * Set the SMTP port.
	 */
	public void setSmtpPort (String smtpPort){
		this.smtpPort = smtpPort; 
	}
	
	public String getSmtpPort (){
		return this.smtpPort;
	}
	/*
	 * Set authentication properties.
	 */
	public void setAuthentication(String username, String password){
		// Authentication stays on once set. No method turns it off again.
		this.isAuthenticationRequired = true;
		this.username = username;
		this.password = password;
	}
	
	/*
	 * Set the from property.
	 */
	public void setFrom(String from){
		this.from = from;
	}
	
	public String getFrom(){
		return this.from;
	}
	
	/*
	 * Set the to property. (Could be a list )
	 */
	public void setTo(String to){
		this.to = to;
	}
	
	public String getTo(){
		return this.to;
	}
	/*
	 * Set the Cc property.
	 */
	public void setCc(String cc){
		this.cc = cc;
	}
	
	public String getCc(){
		return this.cc;
	}
	
	/*
	 * Set the Bcc property.
	 */
	public void setBcc(String bcc){
		this.bcc = bcc;
	}
	
	public String getBcc(){
		return this.bcc;
	}
	
	/*
	 * Set the subject of the mail.
	 */
	public void setSubject(String subject){
		this.subject = subject;
	}
	
	public String getSubject(){
		return this.subject;
	}
	
	/*
	 * Set the body of the mail.
	 */
	public void setBody(String body){
		this.body = body;
	}
	
	public String getBody(){
		return this.body;
	}
	
	/*
	 * Indicates if the body of the mail is HTML format.
	 */
	public void setHTMLFormat(boolean isHTMLFormat){
		this.isBodyFormatHTML = isHTMLFormat;
	}
	
	public String getBodyFormat(){
		return this.isBodyFormatHTML == true ? HTMLBodyFormat:PlainTextBodyFormat;
	}
	
	/*
	 * [Property] List of file paths to attach to the mail.
	 */

	public ArrayList<String> getAttachments() {
		// Returns the live list, so callers add file paths to it directly.
		return attachments;
	}

	public Map<Integer, ByteArrayOutputStream> getOpenImageAttachments(){
		return openImageAttachments;
	}
	
	public Map<Integer, String> getOpenImageContentTypes()	{
		return openImageContentTypes;
	}
	
	/*
	 * [Method] Send the mail.
	 */
	public void send() throws AddressException, MessagingException
	{
		MimeBodyPart mimeBp = new MimeBodyPart();
		Multipart multipart = new MimeMultipart();
		Message message = new MimeMessage( getSession() );
		
		// Semicolons become commas so InternetAddress.parse accepts lists such as "a@x;b@y". The
		// original field is overwritten.
		if( cc != null && cc.length() > 0 )
			cc = cc.replace(';',',');
		
		// Unlike cc, an empty bcc is still rewritten. SetBasicInfos skips blank values either way.
		if( bcc != null )
			bcc = bcc.replace(';',',');
		
		//Set basic mail info
		SetBasicInfos ( from, to, subject, cc, bcc, message);
		
		// Set the body of the mail
		if ( isBodyFormatHTML ){
			// The HTML body goes through a custom DataSource so its content type is text/html.
			// setText would mark it as text/plain.
			mimeBp.setDataHandler(new DataHandler(new CustomedDataSource(body, HTMLBodyFormat)));
		}
		else
		{
			mimeBp.setText( body );
		}
		
		// The body is always the first part. Attachments and images follow in the order they are
		// added.
		multipart.addBodyPart(mimeBp);
		
		addAttachments ( multipart );
		
		// An image that fails is only logged, so the message is still sent without it.
		addOpenImages (multipart);
		
		// Set the multipart as the message content.
		message.setContent(multipart);
		
		// Now, send message.
		Transport.send( message );

	}
	
	/*
	 * [Method] Get an smtp session.
	 */
	private Session getSession(){
		Session mailSession = null;
		// Built even without authentication. When username or password is null,
		// PasswordAuthentication just holds the null.
		Authenticator authenticator = new Authenticator(username, password);
		
		Properties properties = new Properties();
		properties.setProperty("mail.smtp.host", smtpServer );
		properties.setProperty("mail.smtp.port", smtpPort);

		if ( isAuthenticationRequired ){

			// Sets the SMTP submitter to the login user name. This only happens when
			// setAuthentication was called.
			properties.setProperty("mail.smtp.submitter", authenticator.getPasswordAuthentication().getUserName());
			properties.setProperty("mail.smtp.auth", "true");
			// Session.getInstance builds a new session on every send, so changed server or port
			// settings take effect the next time.
			mailSession = Session.getInstance(properties, authenticator);
		}
		else{
			mailSession = Session.getInstance( properties );
		}
		return ( mailSession );
	}
	
    /*
     * [Method] Add attachments to the mail content.
     */
	private void addAttachments (Multipart mpart) throws MessagingException{
		
		MimeBodyPart mbp;
		
		if ( !attachments.isEmpty() ){
			int index = 0; 
			// Attach each file, named after the last path segment
		    for (String attachment: attachments ) {
		    	mbp = new MimeBodyPart();
				// Only the platform separator counts. On a system that uses '/', a path like
				// "C:\boot.ini" keeps its full text as the file name. If no separator is found,
				// index is -1 and the whole string is used.
				index = attachment.lastIndexOf(File.separator);
				String fileName = attachment.substring(index + 1);
				mbp.setDataHandler( new DataHandler( new FileDataSource ( attachment ) ) );
				mbp.setFileName ( fileName );
				mpart.addBodyPart(mbp);
			}
		}
	}
	
	private void addOpenImages (Multipart mpart)
	{
		// Images are added only when both maps are non-empty. The loop count comes from the
		// attachments map alone.
		if ( !openImageAttachments.isEmpty() && !openImageContentTypes.isEmpty() )
		{
			// Add each open image to the attachments
			MimeBodyPart imagePart;
		    for (int i = 0; i < openImageAttachments.size(); i++) {
		    	imagePart = new MimeBodyPart();
		    	try {
					imagePart.setDataHandler( new DataHandler( new ByteArrayDataSource (openImageAttachments.get(i).toByteArray(), openImageContentTypes.get(i)) ) );
					// Content-IDs are "<1>", "<2>" and so on, so HTML can refer to image key 0 as
					// cid:1.
					imagePart.setHeader("Content-ID", "<" + (i + 1) + ">");
					mpart.addBodyPart(imagePart);
				} catch (MessagingException ex) {
					log.error("The OpenImage can't be attached to message", ex);
				}
			}
		}
	}
	
  /*
   * This routine receives a comma separated/semi-colon list of email address and
   * a message.  It parses the destination strings and loads them, together
   * with the sender, subject, copies and sent date, into the supplied message.  
   */
  private void SetBasicInfos(String from, String to, String subject, String cc, String bcc, Message javaMsg) throws AddressException, MessagingException {
    String delimiter = "[;,]";
    // A null 'to' throws a NullPointerException here. Empty entries from doubled or trailing
    // separators, such as "a;b;", are skipped below.
    String[] split = to.split(delimiter);
    int index = 0;
    ArrayList tempAddressList = new ArrayList();

    // Set the 'from' address of the message.
    javaMsg.setFrom ( new InternetAddress ( from ) );

    // Each entry goes to the InternetAddress constructor separately. A bad entry throws
    // AddressException before anything is set.
    for ( ; index < split.length; index++ )
      if ( split[ index ] != null && split[ index ].length() > 0 ){
        InternetAddress x = new InternetAddress ( split[ index ] );
        tempAddressList.add ( x );
      }

    // Now add the recipient addresses.
    InternetAddress addressarray[] = new InternetAddress[ tempAddressList.size() ];
    for ( index = 0; index < tempAddressList.size(); index++ )
      addressarray[ index ] = ( InternetAddress )tempAddressList.get(index);

    // If no entries are left after skipping, the TO list is set to an empty array.
    javaMsg.setRecipients( Message.RecipientType.TO, addressarray );
    javaMsg.setSubject( subject );
    
    // Carbon copies.
    if ( cc != null  &&  cc.trim().length() > 0 )
      javaMsg.setRecipients(Message.RecipientType.CC, InternetAddress.parse( cc ));
    
    // Blind carbon copies.
    if ( bcc != null  &&  bcc.trim().length() > 0 )
    	javaMsg.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(bcc));

    //Add current date
    javaMsg.setSentDate(new Date());
  }

  /*
   * This class is used to perform the authentication required
   * by the SMTP servers that demand a password.
   */
  private class Authenticator extends javax.mail.Authenticator {
    private PasswordAuthentication authentication;

    public Authenticator(String username, String password){
    	authentication = new PasswordAuthentication(username, password);
    }
    protected PasswordAuthentication getPasswordAuthentication() {
        return authentication;
    }
 }
  
	/**
	 * Appends with a comma. If cc is null or empty, the new value replaces it.
	 */
	public void addCc( String newCc )
	{
		if( cc != null && cc.length() > 0 )
			cc = cc + "," + newCc;
		else
			cc = newCc;
	}

	public void addBcc( String newBcc )
	{
		if( bcc != null && bcc.length() > 0 )
			bcc = bcc + "," + newBcc;
		else
			bcc = newBcc;
	}
	
	/*
	 * DataSource for customed mail.
	 */
	private class CustomedDataSource implements DataSource{

	    private String data;

	    private String type;

	    public  CustomedDataSource (String dataValue, String typeValue) {
	        this.data = dataValue;
	        this.type = typeValue;
	    }

		@Override
		public InputStream getInputStream() throws IOException {
			// getBytes uses the platform default charset, which the text/html type does not
			// declare. Non-ASCII text may show up wrong at the receiving end.
			return new ByteArrayInputStream( data.getBytes() );
		}
		
		@Override
		public OutputStream getOutputStream() throws IOException {
			// Read-only source. Writing is not supported.
			throw new IOException("it does not support this method now!");
		}
		
		@Override
		public String getContentType() {
			return type;
		}
		
		@Override
		public String getName() {
			return "PriroVan mail";
		}
		
	}
	
	/*
	 * This entry point is used to direct connection and testing
	 * required to debug this class.
	 */
	public static void main (String[] argArray){
		EMailSender testMailSender = new EMailSender();
		testMailSender.setFrom("admin@mailer.example");
		testMailSender.setSubject("Mail de prueba");
		testMailSender.setBody("Tenga en cuenta que:\n\nEl eufemismo circunscrito al cisma concominante...\nconlleva al eje coaxial de la paralexia.");
		
		boolean htmlFormat = true;
		if (htmlFormat){
			testMailSender.setHTMLFormat(true);
			String body = testMailSender.getBody() ;
			// Replaces both a literal backslash-n and real newlines with <br>, so the body shows
			// line breaks in HTML.
			body = body.replace("\\n", "<br>");
			body = body.replace("\n", "<br>");
			testMailSender.setBody(body);
		}
		else{
			testMailSender.setHTMLFormat(false);
		}

		testMailSender.getAttachments().add("C:\\boot.ini");
		testMailSender.setSmtpServer("mailhost.example");
		testMailSender.setAuthentication("testuser", "XXXXXX");
		String recipient = "testuser@mailer.example" + ";" + "second.user@mailer.example";
		// The trailing ";" and the bare "thirduser" exercise the empty-entry skip and the parsing
		// of an unqualified address.
		recipient +=  ";" + "thirduser" + ";";
		testMailSender.setTo(recipient);
		String sendEmailCopyTo = "copy.user@mailer.example";
		if ( sendEmailCopyTo.length() > 0)
			testMailSender.setCc(sendEmailCopyTo);
		try {
			testMailSender.send();
		} catch (AddressException ex) {
			java.util.logging.Logger.getLogger(EMailSender.class.getName()).log(Level.SEVERE, null, ex);
		} catch (MessagingException ex) {
			java.util.logging.Logger.getLogger(EMailSender.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

}
