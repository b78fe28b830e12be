package PriroVan.bpm.soa.xmlparser;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * Wrapper to validate an xml
 * Using sax parser warning messages will be generated and taken
 */
public class SAXValidator {   
	/**
	 * Checks only well-formedness; DTD validation is off and external entities and DTDs are not
	 * loaded.
	 */
	private static final Logger log = LoggerFactory.getLogger(SAXValidator.class);

	/** Default SAX error hanlder */
	SimpleErrorHandler errorHandler = new SimpleErrorHandler();

	/** Default empty constructor */
	public SAXValidator() {
	}

	/**
	 * Validate the xml and produce a report of warning or errors
	 * if there is some problem with the document
	 * It will not produce validation errors over missing
	 * SchemaLocation[external schema resolution problems]
	 * @param xml
	 * @return boolean
	 */
	public boolean validate(String xml)
	{
		log.logParameters("validate", new Object[]{xml});
		boolean valid = true;

		// re instance the error handler
		this.errorHandler = new SimpleErrorHandler();

		try {
			// Create an instance of sax parser and set the namespace aware flag to true
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setValidating(false);
			factory.setNamespaceAware(true);
			// Do not resolve external entities or DTDs
			disableFeature(factory, "http://xml.org/sax/features/external-general-entities");
			disableFeature(factory, "http://xml.org/sax/features/external-parameter-entities");
			disableFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();

			// Set the error handler to produce warning and error messages
			reader.setErrorHandler(this.errorHandler);
			// Parse the stream
			StringReader stringReader = new StringReader(xml);

			// Create the input source
			InputSource source = new InputSource(stringReader);
			// Errors reported to the handler without being thrown do not clear valid; callers
			// should also check hasErrors.
			reader.parse(source);

		} catch (IOException ex) {            
			valid = false;
		} catch (ParserConfigurationException ex) {
			valid = false;
		} catch (SAXException ex) {
			valid = false;
		}
		log.logReturnValue("validate", valid);
		return valid;
	}

	/**
	 * Turn off a parser feature, ignoring parsers that do not support it
	 */
	private static void disableFeature(SAXParserFactory factory, String feature) {
		// Parsers that reject a feature keep their default for it rather than failing validation.
		try {
			factory.setFeature(feature, false);
		} catch (Exception ex) {
			// feature not supported by this parser
		}
	}

	/**
	 * Detect if there is validation errors
	 * @return boolean
	 *  true if there are validation errors, false otherwise
	 */
	public boolean hasErrors()
	{
		log.logParameters("hasErrors");
		boolean hasErrors = this.errorHandler.getErrors().size() > 0;
		log.logReturnValue("hasErrors", hasErrors);
		return hasErrors;
	}

	/**
	 * Report the validation errors/warnings
	 * @return String the message
	 */
	public String getErrorMessage()
	{
		log.logParameters("getErrorMessage");
		StringBuilder sb = new StringBuilder();

		// Report errors
		for (SAXParseException exception : this.errorHandler.getErrors()) {
			sb.append("ERROR: ");
			sb.append(exception.getMessage());
			// No separator is written between the message and the label, so they run together.
			sb.append("LINE: ");
			sb.append(exception.getLineNumber());
			sb.append("\n");
		}

		// Report Warnings
		for (SAXParseException exception : this.errorHandler.getWarnings()) {
			sb.append("WARNING: ");
			sb.append(exception.getMessage());
			sb.append("LINE: ");
			sb.append(exception.getLineNumber());
			sb.append("\n");
		}

		String message = sb.toString();
		log.logReturnValue("getErrorMessage", message);
		return message;
	}
}
