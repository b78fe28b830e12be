package PriroVan.bpm.soa.xmlparser;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.soa.SOAException;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Turns SAX events into XMLObserver calls, skipping the root element and reporting element text
 * only when the element ends.
 */
public class SAXHandler extends DefaultHandler {

	/** The current element */
	private String currentElement;

	/** The current attributes */
	private XMLAttributes currentAttributes;

	/** Listeners of the a particular event */
	private ArrayList <XMLObserver> listeners;

	/** Buffer to track and complete contents <node>[Buffered_content]</node> */
	private StringBuffer buffer;

	/** The root element */
	private String topElement;

	private static final Logger log = LoggerFactory.getLogger(SAXHandler.class);

	/** Error handler */
	private SOAErrorHandler errorHandler = null;
 
	public SAXHandler() {
		this.listeners = new ArrayList<XMLObserver>();
	}

	/**
	 * Errors are dropped silently when no error handler is set, though the continue-processing
	 * check still applies.
	 */
	private void addErrorToHandler(SOAException ex) {
		if (this.errorHandler != null) {
			this.errorHandler.addError(ex);
		}
	}

	/**
	 * Register a listener to information about nodes and instance variables
	 * It is a Observer/Listener pattern 
	 */
	public void addListener(XMLObserver observer)
	{
		log.logParameters("addListener", new Object[]{observer});
		this.listeners.add(observer);
	}

	/**
	 * Process of the contents of an element
	 */
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		log.logParameters("characters", new Object[]{ch, start, length});

		// Text directly inside the root element is never buffered.
		if (!this.currentElement.equals(this.topElement)) {
			// Accumulate the characters of the node; the value is
			// reported to the listeners when the element ends
			String value = new String(ch, start, length);
			this.buffer.append(value);
		}
	}

	/**
	 * End of the current document
	 */
	public void endDocument() throws SAXException
	{
	}

	/**
	 * End of an specific processing element
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException {
		log.logParameters("endElement", new Object[]{uri, localName, qName});
		// The root end tag produces no callbacks, matching startElement.
		if (!qName.equals(this.topElement)) {
			for (XMLObserver ob : listeners) {
				// Before sending the end element, we must report 
				// the current node value
				String nodeValue = this.buffer.toString();

				// Report the value of the node
				if (nodeValue != null && nodeValue.trim().length() > 0) {
					if (log.isDebugEnabled()) {
						log.debug("Complete element value:", nodeValue);
					}
					try {
						ob.setValue(this.buffer.toString());
					} catch (SOAException ex) {
						this.addErrorToHandler(ex);
						// An exception that does not allow continuing stops the whole parse; the
						// remaining listeners get no callback for this element.
						if (!ex.getContinueProcessing()) {
							throw new SAXException(ex);
						}
					}
				}

				try {
					ob.endElement(qName);
				} catch (SOAException ex) {
					this.addErrorToHandler(ex);
					if (!ex.getContinueProcessing()) {
                        throw new SAXException(ex);
                    }
				}
			}
			// Reset the buffer after finishing node
			this.buffer = new StringBuffer();
		}
	}

	/**
	 * Start of the processing document
	 */
	public void startDocument() throws SAXException
	{
	}

	/**
	 * Start of a specific element
	 * This method also convert the sax attributes into xml attributes for listening them into
	 * a sax handler
	 */
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		log.logParameters("startElement", new Object[]{uri, localName, qName, attributes});

		// Initialize the top element
		if (this.topElement == null) {
			// The first element seen is the root; a handler reused for another document keeps the
			// old root name.
			this.topElement = qName;
		}

		// initialize the buffer for contents
		this.buffer = new StringBuffer();

		// Prepare the xml arguments from the sax arguments
		XMLAttributes xmlAttr = new XMLAttributes();
		for (int x = 0; x < attributes.getLength(); x++) {
			// Attributes are keyed by qualified name; a repeated name keeps the last value.
			xmlAttr.addAttribute(attributes.getQName(x), attributes.getValue(x));
		}
        this.currentElement = qName;
		this.currentAttributes = xmlAttr;

		if (!this.currentElement.equals(this.topElement)) {
			for (XMLObserver ob : listeners) {
				try {
					// pass the attribute values to the listener
					ob.startElement(this.currentElement, this.currentAttributes);
				} catch (SOAException ex) {
					this.addErrorToHandler(ex);
					if (!ex.getContinueProcessing()) {
						throw new SAXException(ex);
					}
				}
			}
		}
	}

	/**
	 * Getter for SOA error handler
	 */
	public SOAErrorHandler getErrorHandler() {
		return this.errorHandler;
	}

	/**
	 * Setter for SOA error handler
	 */
	public void setErrorHandler(SOAErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
	}
}
