/*
 * JAX-WS SOAP handler that serializes each message passing through it, normal or fault, and hands
 * the text to the shared SOALogger. The text is traced as a RequestSOAPMessage or
 * ResponseSOAPMessage and tied to the work item given at construction. Both handler methods return
 * true so the chain continues, unless serializing the message fails.
 */
package PriroVan.bpm.soa.logger;

import PriroVan.WFES.CWorkItem;

import java.io.ByteArrayOutputStream;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

public class SOAPLoggingHandler implements SOAPHandler<SOAPMessageContext> {

	/**
	 * Null when the no-argument constructor is used; trace file names then start with only an
	 * underscore.
	 */
	private CWorkItem workItem;

	public SOAPLoggingHandler() {

	}

	public SOAPLoggingHandler(CWorkItem workItem) {
		this.workItem = workItem;
	}

	// Nothing to clean
	public void close(MessageContext mc) {
	}

	public Set<QName> getHeaders() {
		return null;
	}

	/**
	 * Traces the SOAP message and lets processing continue
	 * 
	 * @param smc
	 *            current message
	 * @return always true
	 */
	public boolean handleMessage(SOAPMessageContext smc) {
		logSOAPTrace(smc);
		return true;
	}

	public boolean handleFault(SOAPMessageContext smc) {
		logSOAPTrace(smc);
		return true;
	}

	private void logSOAPTrace(SOAPMessageContext smc) {

		// Outbound means this side is sending, so the message is traced as a request; otherwise it
		// is traced as a response.
		Boolean outboundProperty = (Boolean) smc
				.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
		SOAPMessage message = smc.getMessage();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The message is serialized even when tracing is off, because the Off check happens
			// inside SOALogger; out.toString decodes with the platform default charset.
			message.writeTo(out);
			String soapMessage = out.toString();

			if (outboundProperty.booleanValue()) {
				SOALogger.getInstance().logSOAPMessage(soapMessage,
						"RequestSOAPMessage", this.workItem);
			} else {

				SOALogger.getInstance().logSOAPMessage(soapMessage,
						"ResponseSOAPMessage", this.workItem);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Wrapping in RuntimeException lets the failure leave the handler methods, which
			// cannot declare checked exceptions.
			throw new RuntimeException(ex);
		}

	}

}
