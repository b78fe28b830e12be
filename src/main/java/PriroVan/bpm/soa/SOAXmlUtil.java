package PriroVan.bpm.soa;

import PriroVan.ContextManager.CaseScope;
import PriroVan.Defs.ENumberError;
import PriroVan.SOA.EntityManagerSOAFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.render.metadata.entities.EntitySchema;
import PriroVan.bpm.render.metadata.entities.EntitySchemaXsl;
import PriroVan.bpm.soa.metadata.entities.BAInterfaceInstance;
import PriroVan.bpm.soa.metadata.entities.BAInterfaceParams;
import PriroVan.bpm.soa.metadata.entities.ParamDirection;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Moves data between the case of a work item and a service call: resolves the input parameters
 * of an interface from the case (a value read by xpath, or the case data rendered with the
 * parameter's schema and input stylesheet) and writes the results back (a value set by xpath,
 * or an entities document, after the output stylesheet, saved into the case). Xpaths are
 * relative to the xpath context the manager was created with.
 */
public class SOAXmlUtil {

    private static final Logger log = LoggerFactory.getLogger(SOAXmlUtil.class);

    private final EntityManagerSOAFacade entityManagerSOAFacade;
    private final CWorkItem workItem;
    private final String xPathContext;

    public SOAXmlUtil(EntityManagerSOAFacade entityManagerSOAFacade, CWorkItem workItem, String xPathContext) {
        this.entityManagerSOAFacade = entityManagerSOAFacade;
        this.workItem = workItem;
        // Null is stored as empty, so getFullXPath never has to check for null.
        this.xPathContext = xPathContext == null ? "" : xPathContext;
    }

    /** The xpath of the case that a parameter xpath names. */
    String getFullXPath(String xpath) {
        // Worked: with context "Case.Order", "Total" gives "Case.Order.Total" and an empty xpath
        // gives "Case.Order". With an empty context, "Total" stays "Total".
        if (xpath == null || xpath.isEmpty()) {
            return xPathContext;
        }
        if (xPathContext.isEmpty()) {
            return xpath;
        }
        return xPathContext + "." + xpath;
    }

    /** The value sent for an input parameter. */
    public Object resolveParam(BAInterfaceParams param) throws SOAException {
        log.logParameters("resolveParam", param);

        CaseScope scope = workItem.get_Scope();
        Object value;
        try {
            EntitySchema schema = param.getIdEntitySchema();
            // A schema with XML takes precedence over a plain xpath read. The case data at the
            // xpath is rendered with the schema and then passed through the input stylesheet.
            if (schema != null && schema.getEntSchXml() != null) {
                // The stored schema bytes are read as UTF-8.
                String schemaXml = new String(schema.getEntSchXml(), StandardCharsets.UTF_8);
                String xml = entityManagerSOAFacade.baseEntityToStringXml(scope, getFullXPath(param.getEntityInputXPath()),
                        schemaXml, false, false);
                value = transform(xml, param.getIdEntitySchemaXslIn());
            } else if (param.getEntityInputXPath() != null && !param.getEntityInputXPath().isEmpty()) {
                value = scope.getXPath(getFullXPath(param.getEntityInputXPath()));
            } else {
                value = null;
            }
        } catch (SOAException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new WebServiceException(ENumberError.e1113,
                    String.format("The parameter %s could not be read from the case: %s", param.getParamName(), ex.getMessage()), ex);
        }
        // The default applies both when nothing is configured and when the case or the stylesheet
        // gave null.
        if (value == null) {
            value = param.getDefaultValue();
        }

        log.logReturnValue("resolveParam", value);
        return value;
    }

    /**
     * Writes the results of a call into the case: the i-th result goes to the i-th output
     * parameter of the interface (OUT or BOTH). A result that is an XML document is saved as case
     * data when the parameter has a schema or an output stylesheet; any other result is set at the
     * parameter's output xpath.
     */
    public void processResult(Object[] results, BAInterfaceInstance soaInterface) throws SOAException {
        log.logParameters("processResult", results, soaInterface);
        // A null result array leaves the case untouched.
        if (results == null) {
            return;
        }

        List<BAInterfaceParams> outputs = new ArrayList<BAInterfaceParams>();
        // Keeps the declared order of the parameters. Input-only ones are skipped, so results line
        // up with output parameters only.
        for (BAInterfaceParams param : soaInterface.getBAInterfaceParamsList()) {
            ParamDirection direction = param.getParamDirection();
            if (direction != null && (direction.equals(ParamDirection.OUT) || direction.equals(ParamDirection.BOTH))) {
                outputs.add(param);
            }
        }

        CaseScope scope = workItem.get_Scope();
        // Extra results or extra outputs are ignored. For example, 3 outputs and 2 results fill
        // only the first two outputs.
        for (int i = 0; i < outputs.size() && i < results.length; i++) {
            BAInterfaceParams param = outputs.get(i);
            Object value = results[i];
            // A null result leaves its target in the case unchanged.
            if (value == null) {
                continue;
            }
            try {
                EntitySchemaXsl xslOut = param.getIdEntitySchemaXslOut();
                // Only a String is saved as case data. With a schema but no output stylesheet, the
                // text is saved untransformed. Other values go to the output xpath.
                if (value instanceof String && (xslOut != null || param.getIdEntitySchema() != null)) {
                    String entities = transform((String) value, xslOut);
                    entityManagerSOAFacade.saveCaseInfo(scope, entities, false, getFullXPath(param.getEntityOutputXPath()));
                } else if (param.getEntityOutputXPath() != null && !param.getEntityOutputXPath().isEmpty()) {
                    scope.setXPath(getFullXPath(param.getEntityOutputXPath()), value);
                }
            } catch (SOAException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new WebServiceException(ENumberError.e1113,
                        String.format("The result %s could not be written to the case: %s", param.getParamName(), ex.getMessage()), ex);
            }
        }
    }

    /** Applies the stylesheet to the document; without a stylesheet the document is returned as is. */
    static String transform(String xml, EntitySchemaXsl xsl) throws Exception {
        // A null document stays null, and a missing stylesheet returns the document unchanged.
        if (xsl == null || xsl.getXslFile() == null || xml == null) {
            return xml;
        }
        TransformerFactory factory = TransformerFactory.newInstance();
        // Secure processing restricts extension functions and sets processing limits for the
        // stored stylesheet.
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        // A new factory and transformer are built on every call; nothing is cached.
        Transformer transformer = factory.newTransformer(new StreamSource(new ByteArrayInputStream(xsl.getXslFile())));
        StringWriter out = new StringWriter();
        transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(out));
        return out.toString();
    }
}
