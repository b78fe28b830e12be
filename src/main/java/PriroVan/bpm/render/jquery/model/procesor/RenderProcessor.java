/*
 * Resolves the metadata-configured values of a control's properties against the XPath scope, work
 * item and credential held by the AbstractProcessor base. process walks each non-asynch property,
 * first filling its parameter values through processParameters and then substituting them into the
 * property definition and evaluating it through processPropertyValue. Both paths end in
 * processMetaValue, which dispatches on the MetadataPropertyType to XPath lookups, rules, lists,
 * JSON parsing, interface execution, localized strings, userfield rules or orientation. A hidden
 * control's search form properties are left unevaluated. Parameters must be resolved before their
 * property, because replaceParametersValues reads the parameter values.
 */
package PriroVan.bpm.render.jquery.model.procesor;

import PriroVan.Authentication.CCredential;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.defs.RenderType;
import PriroVan.bpm.injector.InjectorFactory;
import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.ListItemData;
import PriroVan.bpm.render.jquery.metadata.MetadataResourceManager;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.ComplexPropertyValue;
import PriroVan.bpm.render.jquery.model.controls.ContainerControl;
import PriroVan.bpm.render.jquery.model.controls.ControlDefinitions;
import PriroVan.bpm.render.jquery.model.controls.ControlProperty;
import PriroVan.bpm.render.jquery.model.controls.MetadataPropertyType;
import PriroVan.bpm.render.jquery.model.controls.ParameterValue;
import PriroVan.bpm.render.jquery.model.controls.RenderControl;
import PriroVan.bpm.render.jquery.model.controls.SearchFormControl;
import PriroVan.bpm.render.jquery.model.controls.XPathPropertyValue;
import PriroVan.bpm.resources.LocaleCache;
import PriroVan.bpm.rules.RuleFacade;
import PriroVan.bpm.rules.RuleServiceLocator;
import PriroVan.bpm.soa.AbstractSOAManager;
import PriroVan.bpm.soa.IntegrationManagerFactory;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.xpath.XPathable;
import PriroVan.bpm.xpath.parser.XPathUtil;

import Vision.Defs.EDataType;

import java.awt.ComponentOrientation;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import system.DBNull;

public class RenderProcessor extends AbstractProcessor {

    private final static Logger log = LoggerFactory.getLogger(RenderProcessor.class);

    /**
     * Create a new instance of rendering processor
     *
     * @param scope Object xpath scope
     * @param workItem Work item where we are rendering
     * @param cCredential credential of the current user
     */
    public RenderProcessor(XPathable scope, CWorkItem workItem, CCredential cCredential) {
        // The superclass takes the same three values in a different order: work item, credential,
        // then scope.
        super(workItem, cCredential, scope);
    }

    /**
     * Process this control. Solving properties and actions that were configured
     * in metadata
     *
     * @param control control to process
     * @param contextPath Context Path to current variable scope
     * @param containerXpath current xpath of container
     * @return true if the control is visible
     */
    @Override
    public boolean process(BasicControl control, String contextPath, String containerXpath) {
        log.logParameters("Process", control);
        boolean visible = true;
        try {
            // A control with no property list counts as visible, and its async container xpath and
            // search forms are left untouched.
            if (control.getProperties() == null) {
                return visible;
            }
            boolean isColumn = false;
            // A control whose parent renders as a JoinGrid is a column, which changes both the
            // async container path and the visibility outcome below.
            if (control.getParentControl() instanceof ContainerControl) {
                isColumn = ((ContainerControl) control.getParentControl()).getRenderType().equals(RenderType.JoinGrid);
            }

            if (control instanceof ContainerControl) {
                ContainerControl container = (ContainerControl) control;
                boolean isForm = container.getRenderType().equals(RenderType.Form);
            }

            // Columns get an empty async container path; every other control keeps the container
            // xpath passed in. This is set before any property is evaluated.
            control.setAsyncXPathContainer(!isColumn ? containerXpath : "");

            for (ControlProperty property : control.getProperties()) {
                //dont process asynch properties
                if (property.isAsynch()) {
                    // Asynch properties are skipped and keep whatever value they already had.
                    continue;
                }

                // Parameters go first because processPropertyValue replaces @name references in
                // the definition with the values set here.
                processParameters(property, containerXpath, contextPath);
                //process the controls expressions
                processPropertyValue(property, containerXpath, contextPath);

                // DBNull is turned into plain null, so the visibility check and later consumers
                // only see null.
                if (property.getValue() instanceof DBNull) {
                    property.setValue(null);
                }

                // The visible flag comes only from this property. Both a Boolean false and the
                // text "false" (any case, through equalsIgnoreCase) hide the control. Any other
                // value, including null, leaves it visible.
                if (property.getName().equals(ControlDefinitions.VISIBLE_PROPERTYVALUE.getId())) {
                    Object propertyValue = property.getValue();
                    if (propertyValue != null
                            && ((propertyValue instanceof String && "false".equalsIgnoreCase((String) propertyValue))
                            || (propertyValue instanceof Boolean && (boolean) propertyValue == false))) {
                        //if property is not visible the columns are always visible
                        visible = isColumn;
                        // The stored value becomes a Boolean, so a non-column with the text
                        // "FALSE" ends up hidden with property value false, while a column keeps
                        // visible true and property value true. Once visible is false, no later
                        // property sets it back to true.
                        property.setValue(isColumn);
                    }
                }
            }

            // Search form properties are resolved only when the control stays visible; they get
            // the same parameter and value steps but no DBNull or visibility handling.
            if (visible) {
                for (SearchFormControl searchForm : control.getSearchForms()) {
                    for (ControlProperty property : searchForm.getProperties()) {
                        //dont process asynch properties
                        if (property.isAsynch()) {
                            continue;
                        }

                        processParameters(property, containerXpath, contextPath);
                        //process the controls expressions
                        processPropertyValue(property, containerXpath, contextPath);
                    }
                }
            }

            return visible;
        } catch (Exception ex) {
            // Any failure is rethrown unchecked. For a RenderControl the message reads like
            // "Unable to process control: <guid>. Control type: <type>. Xpath: /a. DisplayName:
            // Name. <cause>", where the xpath and display name parts appear only when non-empty.
            if (control instanceof RenderControl) {
                RenderControl renderControl = (RenderControl) control;
                Object xpath = renderControl.getPropertyValue(ControlDefinitions.XPATH_PROPERTYNAME.getId());

                String xpathMessage = "";
                if (xpath != null && !xpath.toString().isEmpty()) {
                    xpathMessage = new StringBuilder("Xpath: ").append(xpath.toString()).append(". ").toString();
                }

                Object displayName = renderControl.getPropertyValue(ControlDefinitions.DISPLAYNAME_PROPERTYNAME.getId());

                String displayNameMessage = "";
                if (displayName != null && !displayName.toString().isEmpty()) {
                    displayNameMessage = new StringBuilder("DisplayName: ").append(displayName.toString()).append(". ").toString();
                }

                throw new RuntimeException(new StringBuilder("Unable to process control: ").append(renderControl.getGuidRender()).append(". ")
                        .append("Control type: ").append(renderControl.getRenderType()).append(". ")
                        .append(xpathMessage)
                        .append(displayNameMessage)
                        .append(ex.getMessage()).toString(),
                        ex);
            }
            // Other controls wrap the cause without the extra control details.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Process all parameter values for the specified property It's sets the
     * value of the property parametes
     *
     * @param property property to process
     * @param containerXpath CurrentXpath container of the property
     * @param contextPath Context scope variable path
     */
    private void processParameters(ControlProperty property, String containerXpath, String contextPath) {
        log.logParameters("ProcessParameters", containerXpath, contextPath);
        // A null or empty parameter map leaves nothing to resolve.
        if (property.getParameterValues() == null || property.getParameterValues().isEmpty()) {
            return;
        }

        for (String parameterKey : property.getParameterValues().keySet()) {
            ParameterValue parameter = property.getParameterValues().get(parameterKey);

            // Null entries are skipped, and so are parameters that already hold a value, so a
            // value set earlier is never recomputed by a later call.
            if (parameter == null || parameter.getValue() != null) {
                continue;
            }

            //process meta information of parameter
            String metaValue = parameter.getParameterDefinition().getMetaValue();
            // Each parameter is evaluated from its own definition's metavalue and type; no
            // @-substitution is applied to parameter metavalues.
            Object value = processMetaValue(metaValue, parameter.getParameterDefinition().getParameterType(), containerXpath, contextPath);

            parameter.setValue(value);
        }
    }

    /**
     * Process the value of the specified property It's sets the value property
     *
     * @param property property to process
     * @param containerXpath CurrentXpath container of the property
     * @param contextPath Context scope variable path
     */
    public void processPropertyValue(ControlProperty property, String containerXpath, String contextPath) {
        log.logParameters("processPropertyValue", property, containerXpath, contextPath);
        //replace parameters references (@parameter) with calculated values
        String definition = replaceParametersValues(property);

        // An override context of "form" drops the variable scope path, so only the container xpath
        // is passed on for this property.
        if (property.getOverrideContext() != null && property.getOverrideContext().equals("form")) {
            contextPath = "";
        }

        // The substituted definition is evaluated, and the result always replaces the previous
        // value, including null when the definition is empty and the type is not XPATH.
        Object value = processMetaValue(definition, property.getType(), containerXpath, contextPath);
        property.setValue(value);
    }

    /**
     * Process the specified meta value, this could be an xpath value, a rule, a
     * interface call, etc.
     *
     * @param metaValue value to process
     * @param parameterType parameter type of the value. This specified how to
     * process the value
     * @param containerXpath current xpath of container
     * @param baseXPath Context path scope
     * @return Object Result value of processed metavalue
     */
    private Object processMetaValue(String metaValue, MetadataPropertyType parameterType, String containerXpath, String baseXPath) {
        log.logParameters("processMetaValue", metaValue, parameterType, containerXpath, baseXPath);
        Object value = null;

        // Only a non-empty metavalue is dispatched; a null or empty one yields null apart from the
        // XPATH case below. The switch needs a non-null type, since switching on a null enum
        // throws NullPointerException.
        if (metaValue != null && !metaValue.isEmpty()) {
            switch (parameterType) {
                case XPATH:
                    // XPATH yields a descriptor holding a path and data type, not the value found
                    // at that path.
                    value = processXPath(metaValue, baseXPath, containerXpath);
                    break;
                case XPATHVALUE:
                    value = processXPathValue(metaValue, baseXPath, containerXpath);
                    break;
                case XPATHLIST:
                    value = processXPathList(metaValue, baseXPath, containerXpath);
                    break;
                case RULE:
                    value = processRule(metaValue, baseXPath, containerXpath);
                    break;
                case RULE90:
                    // RULE90 runs the same rule handling but with an empty container xpath, so
                    // only the base path is passed as context.
                    value = processRule(metaValue, baseXPath, "");
                    break;
                case LIST:
                    value = processList(metaValue, baseXPath, containerXpath);
                    break;
                case JSONLIST:
                    value = processJsonList(metaValue);
                    break;
                case INTERFACE:
                    // An interface runs for its side effects only; the value stays null.
                    processInterface(metaValue, baseXPath, containerXpath);
                    break;
                case POLICY:
                    value = processPolicy(metaValue, baseXPath, containerXpath);
                    break;
                case LSTRING:
                    // The metavalue is used as the key for a localized string from the injected
                    // resource manager.
                    value = InjectorFactory.getInstance().get(MetadataResourceManager.class).getString(metaValue);
                    break;
                case JSON:
                    value = processJson(metaValue);
                    break;
                case USERFIELDCODE:
                    value = processUserfieldCode(metaValue, baseXPath, containerXpath);
                    break;
                case WORKITEM_ID:
                    // The metavalue content is ignored here beyond being non-empty; without a work
                    // item the value is null.
                    if (getWorkItem() != null) {
                        value = getWorkItem().get_Id();
                    }
                    break;
                case ORIENTATION:
                    value = processOrientation(metaValue);
                    break;
                default:
                    // Other types go to MetaValueProcessor with the container xpath placed before
                    // the base path, the reverse of the order the helpers below use.
                    String fullXpath = XPathUtil.concatXPath(containerXpath, baseXPath);
                    value = MetaValueProcessor.processMetaValue(null, null, metaValue, parameterType, fullXpath);
            }
        } else if (metaValue != null && metaValue.isEmpty() && parameterType.equals(MetadataPropertyType.XPATH)) {
            // An empty XPATH definition still yields a path built from the container xpath, so a
            // property bound to the container itself gets that path.
            value = XPathUtil.concatXPath(containerXpath, metaValue);
        }

        return value;
    }

    private Object processRule(String rule, String contextXPath, String containerXpath) {
        log.logParameters("ProcessRule", rule, contextXPath);
        Object ruleValue = null;

        if (rule == null || rule.isEmpty()) {
            return ruleValue;
        }

        // Literal booleans are checked before the numeric case, so "1" becomes true and is never
        // looked up as rule 1. "2" goes to the Integer overload. Anything else must parse as a
        // UUID, or UUID.fromString throws IllegalArgumentException, which process then wraps.
        if (rule.equals("0") || rule.equals("false")) {
            ruleValue = false;
        } else if (rule.equals("1") || rule.equals("true")) {
            ruleValue = true;
        } else if (isNumber(rule)) {
            // Integer.valueOf throws NumberFormatException for digit strings past the int range,
            // such as "99999999999".
            ruleValue = processRule(Integer.valueOf(rule), contextXPath, containerXpath);
        } else {
            ruleValue = processRule(UUID.fromString(rule), contextXPath, containerXpath);
        }
        log.logReturnValue("ProcessRule", ruleValue);
        return ruleValue;
    }

    private boolean isNumber(String metaValue) {
        // matches requires the whole string to be digits, so an empty string or "12a" is not a
        // number. The pattern is compiled on each call.
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(metaValue);

        return matcher.matches();
    }

    private Object processUserfieldCode(String metaValue, String baseXPath, String containerXpath) {
        Object ruleValue = null;
        log.logParameters("ProcessUserfieldCode", metaValue, baseXPath, containerXpath);
        try {
            // The metavalue must be a JSON object with a guidUserfield, plus optional parameters
            // and value objects.
            JSONObject meta = new JSONObject(metaValue);

            UUID guidUserfield = UUID.fromString(meta.getString("guidUserfield"));
            String parameters;
            if (meta.containsKey("parameters")) {
                // The parameters object is passed on as serialized JSON text; without one, an
                // empty object "{}" is sent.
                parameters = meta.getJSONObject("parameters").toString();
            } else {
                parameters = "{}";
            }
            JSONObject userfieldInfo = new JSONObject();
            if (meta.containsKey("value")) {
                JSONObject jsonValue = meta.getJSONObject("value");
                // The value object is evaluated like an XPATHVALUE definition, with its xpath and
                // optional default, and the result is sent under the "Value" key.
                Object value = processMetaValue(jsonValue.toString(), MetadataPropertyType.XPATHVALUE, containerXpath, baseXPath);
                userfieldInfo.put("Value", value);
            }

            String fullXpath = XPathUtil.concatXPath(baseXPath, containerXpath);

            // The API work item is fetched for the base path joined with the container path, the
            // same path the rule call works in.
            CAPIWorkItem apiWorkitem = getAPIWorkItem(fullXpath);
            //execute the userfield rule
            RuleFacade ruleFacade = RuleServiceLocator.getInstance().getRuleFacade();
            ruleValue = ruleFacade.ProcessUserfieldRule(guidUserfield, userfieldInfo.toString(), parameters, baseXPath, apiWorkitem);
            log.logReturnValue("ProcessUserfieldCode", ruleValue);
        } catch (JSONException ex) {
            // A JSON error is logged and yields null; a malformed guidUserfield throws
            // IllegalArgumentException, which is not caught here.
            log.error(ex);
        }

        return ruleValue;
    }

    private Object processXPathValue(String metaValue, String baseXPath, String containerXpath) {
        log.logParameters("ProcessXPathValue", metaValue, baseXPath, containerXpath);
        Object value = null;

        try {

            // Expects a JSON object such as {"xpath":"a","default":{"fixed":5}}; for that input,
            // when "a" evaluates to null, the result is 5.
            JSONObject obj = new JSONObject(metaValue);
            String xpath = obj.get("xpath").toString();
            //assign value with xpath value
            if (xpath != null) {

                String fullXpathContext = XPathUtil.concatXPath(baseXPath, containerXpath);

                // The xpath is evaluated in the scope relative to the base path joined with the
                // container path.
                Object xpathValue = XPathUtil.evaluateXPath(getScope(), xpath, fullXpathContext);
                value = xpathValue;
                //Default value
                if (xpathValue == null) {
                    // The default applies only when the xpath yields null. "fixed" wins over
                    // "rule", and a default with neither leaves the value null.
                    Object defaultValue = null;

                    if (obj.containsKey("default")) {
                        JSONObject defaultObj = new JSONObject(obj.get("default").toString());
                        if (defaultObj.containsKey("fixed")) {
                            defaultValue = defaultObj.get("fixed");
                        } else if (defaultObj.containsKey("rule")) {
                            String guidRule = defaultObj.get("rule").toString();
                            if (guidRule != null) {
                                defaultValue = processRule(UUID.fromString(guidRule), baseXPath, containerXpath);
                            }
                        }
                    }
                    value = defaultValue;
                }

            }

            // Entities, whether found by the xpath or given as a default, are reduced to their id.
            if (value instanceof BaseEntity) {
                value = ((BaseEntity) value).getId();
            }
            log.logReturnValue("ProcessXPath", value);
        } catch (JSONException ex) {
            // A JSON error is logged and yields null instead of failing the control.
            log.error(ex);
        }

        return value;
    }

    private Object processList(String metaValue, String baseXPath, String containerXpath) {
        log.logParameters("ProcessList", metaValue, baseXPath, containerXpath);

        String fullXpathContext = XPathUtil.concatXPath(baseXPath, containerXpath);

        // The xpath must yield a list of rows, each a non-empty list of columns. For a row [7,
        // "Red", "#f00"] the item gets id 7 and then the items "Red" and "#f00" in column order.
        List result = (List) XPathUtil.evaluateXPath(getScope(), metaValue, fullXpathContext);

        List<ListItemData> listData = new LinkedList<ListItemData>();

        for (Object row : result) {

            List columns = (List) row;
            ListItemData data = new ListItemData();
            data.setId(columns.get(0));

            for (int x = 1; x < columns.size(); x++) {
                data.add(columns.get(x));
            }

            listData.add(data);
        }
        return listData;
    }

    private Object processXPathList(String metaValue, String baseXPath, String containerXpath) {
        log.logParameters("ProcessXPathList", metaValue, baseXPath, containerXpath);

        String fullXpathContext = XPathUtil.concatXPath(baseXPath, containerXpath);

        Object result = XPathUtil.evaluateXPath(getScope(), metaValue, fullXpathContext);

        net.minidev.json.JSONObject json = null;

        // Only a minidev JSONObject result is repackaged, copying each key and value into a
        // ComplexPropertyValue; any other result, including null, is returned unchanged.
        if (result instanceof net.minidev.json.JSONObject) {
            json = (net.minidev.json.JSONObject) result;
        }

        if (json == null) {
            return result;
        }

        ComplexPropertyValue pagedResult = new ComplexPropertyValue();

        Iterator it = json.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            Object value = json.get(key);
            pagedResult.addProperty(key, value);
        }
        result = pagedResult;

        return result;
    }

    private Object processJsonList(String metaValue) {
        log.logParameters("ProcessJsonList", metaValue);

        JSONArray jsonArray = null;

        try {
            // The metavalue must be a JSON array literal; on a parse error the error is logged and
            // null is returned.
            jsonArray = new JSONArray(metaValue);
            log.logReturnValue("ProcessJsonList", metaValue);
        } catch (JSONException ex) {
            log.error(ex);
        }

        return jsonArray;
    }

    private Object processJson(String metaValue) {
        log.logParameters("ProcessJson", metaValue);

        JSONObject jsonObject = null;

        try {
            // A parse error is logged and null is returned, though the return log still records
            // the input text.
            jsonObject = new JSONObject(metaValue);

        } catch (JSONException ex) {
            log.error(ex);
        }

        log.logReturnValue("ProcessJson", metaValue);
        return jsonObject;
    }

    private void processInterface(String guidInterface, String baseXPath, String containerXpath) {
        String fullXPath = XPathUtil.concatXPath(baseXPath, containerXpath);
        // The SOA manager is built from the work item, the interface guid and the base path joined
        // with the container path, then executed at once.
        AbstractSOAManager integrationManager = IntegrationManagerFactory.getAbstractSOAManager(getWorkItem(), guidInterface, fullXPath);
        try {
            integrationManager.execute();
        } catch (SOAException ex) {
            log.error(ex);
            // The failure propagates; process then wraps it again with the control details.
            throw new RuntimeException(String.format("Unable to execute interface: %s", guidInterface), ex);
        }
    }

    private Object processPolicy(String metaValue, String baseXPath, String containerXpath) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private String replaceParametersValues(ControlProperty property) {
        log.logParameters("replaceParametersValues", property);
        String definition = property.getDefinition();
        // A property without a definition is treated as an empty one, so processMetaValue then
        // returns null for it unless its type is XPATH.
        if (definition == null) {
            definition = "";
        }

        if (property.getParameterValues() == null || property.getParameterValues().isEmpty()) {
            //nothing to do, not exists parameters in control property
            log.logReturnValue("replaceParametersValues", definition);
            return definition;
        }

        // Each @word match in the original text is replaced across the whole definition. The
        // scanner reads the original text, so replacements never change what is matched.
        String regex = "@(\\w+)";
        Scanner scanner = new Scanner(definition);
        String line;
        while ((line = scanner.findInLine(regex)) != null) {
            String parameterName = line.replace("@", "");
            String parameterValue = "";
            // An unknown parameter or one with a null value is replaced by an empty string.
            ParameterValue propertyValue = property.getParameterValues().get(parameterName);
            if (propertyValue != null && propertyValue.getValue() != null) {
                parameterValue = propertyValue.getValue().toString();
            }

            //replace the parameter value
            definition = definition.replace(new StringBuilder("'@").append(parameterName).append("'").toString(),
                new StringBuilder("'").append(parameterValue.replace("'", "\\'")).append("'").toString());

            definition = definition.replace(new StringBuilder("\"@").append(parameterName).append("\"").toString(),
                new StringBuilder("\"").append(parameterValue.replace("\"", "\\\"")).append("\"").toString());

            // A bare reference takes the raw text, so x > @limit with limit 5 becomes x > 5.
            definition = definition.replace(new StringBuilder("@").append(parameterName).toString(), parameterValue);
        }

        log.logReturnValue("replaceParametersValues", definition);

        return definition;
    }

    private Object processXPath(String metaValue, String baseXPath, String containerXpath) {
        log.logParameters("processXPath", metaValue, baseXPath, containerXpath);

        // The full path, base plus container plus metavalue, is used only to ask for the data
        // type; the descriptor keeps the path without the base context.
        String fullXPath = XPathUtil.concatXPath(baseXPath, containerXpath);
        //concat the value definition
        fullXPath = XPathUtil.concatXPath(fullXPath, metaValue);
        //retrieve info for the DataType xpath
        XPathPropertyValue result = new XPathPropertyValue();

        // The dataType metadata can come back as Integer, Long or EDataType; any other result
        // leaves the descriptor's data type unset.
        Object dataType = getScope().getXPath(String.format("xpath-metavalue(%s,'dataType')", fullXPath));

        Long eDataType = null;

        if (dataType instanceof Integer) {
            eDataType = ((Integer) dataType).longValue();
        } else if (dataType instanceof Long) {
            eDataType = (Long) dataType;
        } else if (dataType instanceof EDataType) {
            eDataType = ((EDataType) dataType).value__;
        }

        //get only xpath value, dont get fully qualified xpath
        result.setXPath(XPathUtil.concatXPath(containerXpath, metaValue));
        if (eDataType != null) {
            // The code is narrowed to a byte before conversion, so only codes that fit a byte keep
            // their value.
            result.setDataType(DataType.convertValue(eDataType.byteValue()));
        }

        return result;
    }

    private Object processOrientation(String metaValue) {
        String value;
        // A null, empty or "culture-default" value follows the user's locale and becomes "rtl" or
        // "ltr"; "inherited" becomes an empty string, and any other value is passed through
        // unchanged.
        if (metaValue == null || metaValue.isEmpty() || metaValue.equals("culture-default")) {
            ComponentOrientation orientation = ComponentOrientation.getOrientation(LocaleCache.getUserI18NLocale());
            value = orientation == ComponentOrientation.RIGHT_TO_LEFT ? "rtl" : "ltr";
        } else if (metaValue.equals("inherited")) {
            value = "";
        } else {
            value = metaValue;
        }
        return value;
    }
}
