/*
 * Converts a metadata property's text value into a typed object according to its declared property
 * type. processMetaValue dispatches on the type. Plain text types pass through unchanged and
 * scalar types are parsed by getValue. For RULE, processRule finds a rule and evaluates it against
 * the work item's API work item. Null or empty text yields null for every type.
 */
package PriroVan.bpm.render.jquery.model.procesor;

import PriroVan.Authentication.CCredential;
import PriroVan.Rules.CRuleManager;
import PriroVan.Rules.IRule;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.render.jquery.model.controls.MetadataPropertyType;
import PriroVan.bpm.rules.RuleEngine;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class MetaValueProcessor
{

    private static final Logger log = LoggerFactory.getLogger(MetaValueProcessor.class);

    public static Object processMetaValue(CCredential cCredential, CWorkItem workItem, String metadataValue, MetadataPropertyType type, String xPathContext)
    {
        Object value = null;
        if (metadataValue != null && !metadataValue.isEmpty())
        {
            switch (type)
            {
                case BOOLEAN:
                    value = getValue(metadataValue, Boolean.class);
                    break;
                case STRING:
                    value = metadataValue;
                    break;
                case DATE:
                    value = getValue(metadataValue, Date.class);
                    break;
                case INT:
                    value = getValue(metadataValue, Integer.class);
                    break;
                case DOUBLE:
                    value = getValue(metadataValue, Double.class);
                    break;
                case RULE:
                    value = processRule(cCredential, workItem, metadataValue, xPathContext);
                    break;
                case COLOR:
                    value = metadataValue;
                    break;
                default:
                    // Reached only by enum constants not listed above; a null type makes the
                    // switch itself throw NullPointerException instead.
                    throw new IllegalArgumentException(String.format("Invalid property type: %s", type.name()));
            }
            return value;
        }
        return value;
    }

    /**
     * Parses according to returnClass; Integer and Double use valueOf, so malformed text throws
     * NumberFormatException. A class not handled here, or a date that fails both formats, ends at
     * the IllegalArgumentException below.
     */
    private static <T> T getValue(String metaValue, Class<T> returnClass)
    {
        if (returnClass == Integer.class)
        {
            return (T) Integer.valueOf(metaValue);
        }
        else if (returnClass == Double.class)
        {
            return (T) Double.valueOf(metaValue);
        }
        if (returnClass == Date.class)
        {
            try
            {
                // The date-time format is tried first. On ParseException the date-only format is
                // tried, and if that also fails the error is logged and control falls through to
                // the final throw.
                SimpleDateFormat dateFormat = new SimpleDateFormat(DateTimeDefinitions.JSON_DATE_TIME_FORMAT.getFormat());
                return (T) dateFormat.parse(metaValue);
            }
            catch (ParseException e)
            {
                SimpleDateFormat dateFormat = new SimpleDateFormat(DateTimeDefinitions.JSON_DATE_FORMAT.getFormat());
                try
                {
                    return (T) dateFormat.parse(metaValue);
                }
                catch (ParseException ex1)
                {
                    log.error(ex1);
                }
            }
        }
        if (returnClass == Boolean.class)
        {
            if (metaValue != null && !metaValue.isEmpty())
            {
                // "0" maps to false and "1" to true; any other text goes to Boolean.valueOf, so
                // "TRUE" gives true and "yes" gives false.
                return metaValue.equals("0") ? (T) Boolean.FALSE
                        : metaValue.equals("1") ? (T) Boolean.TRUE : (T) Boolean.valueOf(metaValue);
            }
        }
        throw new IllegalArgumentException("return class not found");
    }

    private static Object processRule(CCredential cCredential, CWorkItem workItem, String rule, String contextPath)
    {

        IRule ruleInstance = null;
        // A string that is not in UUID form skips the UUID lookup and goes to the lookup by name
        // below, which is also reached when a valid UUID finds no rule.
        UUID ruleId = null;
        try
        {
            ruleId = UUID.fromString(rule);
        }
        catch (IllegalArgumentException e)
        {
            ruleId = null;
        }
        if (ruleId != null)
        {
            ruleInstance = CRuleManager.getRule(ruleId);
        }

        if (ruleInstance == null)
        {
            ruleInstance = CRuleManager.getRule(rule);
        }

        // The found rule is evaluated by its own id, with contextPath serving as both the context
        // and the container path.
        Object ruleValue = RuleEngine.getInstance().evalContainerRule(ruleInstance.get_Id_IRule(), contextPath, contextPath, cCredential, workItem.get_APIWorkItem());

        return ruleValue;

    }
}
