/*
 * Validates an XML string against an XSD read as a resource of this class. Each call creates a new
 * schema factory, compiles the schema and runs a fresh validator over the content, so nothing is
 * cached between calls. Any exception raised while loading, compiling or validating is rethrown as
 * SchemaValidationException.
 */
package PriroVan.bpm.catalog.schema.validation;

import PriroVan.bpm.catalog.schema.SchemaValidationException;

import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

public class XSDValidator implements ISchemaValidator {

    @Override
    public void validate(String content, String schemaPath) throws SchemaValidationException {
        try {
            SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
            // getResourceAsStream resolves a path that starts with a slash from the classpath
            // root; any other path is resolved relative to this class's package.
            Schema schema = factory.newSchema(new StreamSource(XSDValidator.class.getResourceAsStream(schemaPath)));
            Validator validator = schema.newValidator();
            // The validated content must not pull in external DTDs or schemas
            validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            validator.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
            Source source = new StreamSource(new StringReader(content));
            validator.validate(source);
        } catch (Exception ex) {
            // Only the message text of the caught exception is carried over, not the exception
            // itself as a cause.
            throw new SchemaValidationException("The object content is not valid: " + ex.getMessage());
        }
    }
    
}
