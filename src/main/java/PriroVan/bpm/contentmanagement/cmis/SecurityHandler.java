package PriroVan.bpm.contentmanagement.cmis;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

/**
 * Adds the credentials of the repository to every outgoing message as a WS-Security header: a
 * timestamp valid for five minutes and a UsernameToken with the user name and the password in
 * clear text, as the CMIS web services binding expects.
 */
public class SecurityHandler implements SOAPHandler<SOAPMessageContext> {

    static final String WSSE_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
    static final String WSU_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
    static final String PASSWORD_TEXT = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText";

    /**
     * Expires lies this long after Created: 5 * 60 * 1000 = 300000 ms.
     */
    private static final long VALIDITY_MILLIS = 5 * 60 * 1000L;

    private final String user;
    private final String password;

    public SecurityHandler(String user, String password) {
        this.user = user;
        this.password = password;
    }

    @Override
    public boolean handleMessage(SOAPMessageContext context) {
        // Inbound messages pass unchanged, and a missing property counts as inbound.
        Boolean outbound = (Boolean) context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
        if (outbound != null && outbound.booleanValue()) {
            try {
                SOAPEnvelope envelope = context.getMessage().getSOAPPart().getEnvelope();
                SOAPHeader header = envelope.getHeader();
                // A message without a header gets one, since the Security element must go into it.
                if (header == null) {
                    header = envelope.addHeader();
                }
                addSecurity(header, new Date());
            } catch (SOAPException ex) {
                // handleMessage cannot throw the checked SOAPException, so it is wrapped as an
                // unchecked exception.
                throw new WebServiceException(ex);
            }
        }
        // Returning true continues the handler chain in both directions.
        return true;
    }

    /** Writes the Security element with timestamp and user name token into the header. */
    void addSecurity(SOAPHeader header, Date now) throws SOAPException {
        // SimpleDateFormat keeps state while formatting, so a new one is made per call. UTC makes
        // the literal 'Z' true: Created 12:00:00.000Z gives Expires 12:05:00.000Z.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        SOAPElement security = header.addChildElement("Security", "wsse", WSSE_NS);
        security.addNamespaceDeclaration("wsu", WSU_NS);

        SOAPElement timestamp = security.addChildElement("Timestamp", "wsu", WSU_NS);
        timestamp.addChildElement("Created", "wsu", WSU_NS).addTextNode(format.format(now));
        timestamp.addChildElement("Expires", "wsu", WSU_NS).addTextNode(format.format(new Date(now.getTime() + VALIDITY_MILLIS)));

        SOAPElement token = security.addChildElement("UsernameToken", "wsse", WSSE_NS);
        // Null credentials are written as empty text instead of failing.
        token.addChildElement("Username", "wsse", WSSE_NS).addTextNode(user == null ? "" : user);
        SOAPElement pwd = token.addChildElement("Password", "wsse", WSSE_NS);
        pwd.setAttribute("Type", PASSWORD_TEXT);
        pwd.addTextNode(password == null ? "" : password);
    }

    @Override
    public Set<QName> getHeaders() {
        // No header is declared as understood by this handler.
        return Collections.emptySet();
    }

    @Override
    public boolean handleFault(SOAPMessageContext context) {
        // Faults pass on unchanged.
        return true;
    }

    @Override
    public void close(MessageContext context) {
    }
}
