package PriroVan.bpm.soa.xmlparser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * SAX error handler that collects warnings and errors instead of stopping the parse; a fatal
 * error is collected as an error and then ends the parse.
 */
public class SimpleErrorHandler implements ErrorHandler {

    private final List<SAXParseException> errors = new ArrayList<SAXParseException>();
    private final List<SAXParseException> warnings = new ArrayList<SAXParseException>();

    @Override
    public void warning(SAXParseException exception) {
        warnings.add(exception);
    }

    @Override
    public void error(SAXParseException exception) {
        errors.add(exception);
    }

    @Override
    public void fatalError(SAXParseException exception) throws SAXException {
        errors.add(exception);
        throw exception;
    }

    public List<SAXParseException> getErrors() {
        return errors;
    }

    public List<SAXParseException> getWarnings() {
        return warnings;
    }
}
