package PriroVan.bpm.render.jquery.view.control;

import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeAbstractExpression;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeActionCommand;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeActionDefinition;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeCondition;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeSimpleExpression;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeValidationDefinition;
import PriroVan.bpm.resources.LocaleCache;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.util.Map;

/**
 * 
 * Object responsible to parse the validation and action definition to json to be manage on render
 * 
 * 
 */
public class RuntimeDefinitionParser {

    /**
     * parses the runtime validation definition to json format
     * 
     * @param validation
     *            the runtime validation definition
     * @return the runtime validation definition to json format
     * @throws JSONException
     */
    public JSONObject parseValidation(RuntimeValidationDefinition validation) throws JSONException {
        JSONObject jsonValidation = new JSONObject();
        JSONObject validationCommand = new JSONObject();
        // The condition is parsed with the validation's xpath context so relative xpaths become
        // full paths.
        JSONObject condition = parseCondition(validation.getCondition(), validation.getXpathContext());
        // The message is picked for the current user's language, falling back to "default", then
        // to an empty string.
        String message = getValidationMessage(validation.getMessages(), LocaleCache.getUserI18NLocale().getLanguage());
        if (message != null) {
            message = message.trim();
        }
        validationCommand.put("focus", XPathUtil.concatXPath(validation.getXpathContext(), validation.getXpathFocus()));
        if (validation.getTokens() != null && !validation.getTokens().isEmpty()) {
            JSONArray tokens = new JSONArray();
            for (String token : validation.getTokens()) {
                String fullTokenXPath = XPathUtil.concatXPath(validation.getXpathContext(), token);
                // Each "<token>" placeholder in the message is rewritten to "<context/token>";
                // with context "a" and token "b", "<b>" becomes "<a/b>" if concatXPath joins with
                // a slash.
                message = message.replace(String.format("<%s>", token), String.format("<%s>", fullTokenXPath));
                tokens.add(fullTokenXPath);
            }
            validationCommand.put("tokens", tokens);
        }
        validationCommand.put("message", message);
        jsonValidation.put("conditions", condition);
        jsonValidation.put("validationCommand", validationCommand);
        return jsonValidation;
    }

    /**
     * parses the runtime Action definition to json format
     * 
     * @param action
     *            the runtime Action definition
     * @return the runtime Action definition to json format
     * @throws JSONException
     */
    public JSONObject parseAction(RuntimeActionDefinition action) throws JSONException {
        JSONObject jsonAction = new JSONObject();
        JSONArray actionCommands = new JSONArray();
        JSONArray actionDependencies = new JSONArray();
        JSONObject condition = parseCondition(action.getCondition(), action.getXpathContext());

        // The commands and dependencies lists must not be null, as they are iterated without a
        // check.
        for (RuntimeActionCommand actionCommand : action.getCommands()) {
            JSONObject jsonActionCommand = parseActionCommand(actionCommand, action.getXpathContext(), action.getRender());
            actionCommands.add(jsonActionCommand);
        }
        for (String xpath : action.getDependencies()) {
            actionDependencies.add(XPathUtil.concatXPath(action.getXpathContext(), xpath));
        }
        jsonAction.put("conditions", condition);
        jsonAction.put("commands", actionCommands);
        jsonAction.put("dependencies", actionDependencies);

        // "elseCommands" is written only when else commands exist, even if that list is empty.
        if (action.getElseActionCommands() != null) {
            JSONArray elseCommands = new JSONArray();
            for (RuntimeActionCommand actionCommand : action.getElseActionCommands()) {
                JSONObject jsonActionCommand = parseActionCommand(actionCommand, action.getXpathContext(), action.getRender());
                elseCommands.add(jsonActionCommand);
            }
            jsonAction.put("elseCommands", elseCommands);
        }
        return jsonAction;
    }

    /**
     * parses the runtimeCondition to json format
     * 
     * @param condition
     *            the runtime condition
     * @param xpathContext
     *            the xpathContext
     * @return the runtimeCondition to json format
     * @throws JSONException
     */
    private JSONObject parseCondition(RuntimeCondition condition, String xpathContext) throws JSONException {
        JSONObject jsonCondition = new JSONObject();
        // The operator is emitted only when there are two or more expressions, since one
        // expression needs no combining.
        if (condition.getExpressions() != null && condition.getExpressions().size() > 1) {
            jsonCondition.put("operator", condition.getOperator());
        }

        JSONArray expressions = new JSONArray();
        // A null expression list fails here even though the check above allows it.
        for (RuntimeAbstractExpression expression : condition.getExpressions()) {
            if (expression instanceof RuntimeSimpleExpression) {
                RuntimeSimpleExpression simpleExpression = (RuntimeSimpleExpression) expression;
                JSONObject simpleJSONExpression = new JSONObject();
                if (!isNullOrEmpty(simpleExpression.getXpath())) {
                    String fixedxpath = simpleExpression.getXpath();
                    if (!isNullOrEmpty(xpathContext)) {
                        // A relative xpath is prefixed with the context only when a context is
                        // present; otherwise it is sent as given.
                        fixedxpath = XPathUtil.concatXPath(xpathContext, fixedxpath);
                    }
                    simpleJSONExpression.put("xpath", fixedxpath);
                }
                if (!isNullOrEmpty(simpleExpression.getOperator())) {
                    simpleJSONExpression.put("operator", simpleExpression.getOperator());
                }
                if (!isNullOrEmpty(simpleExpression.getArgument())) {
                    simpleJSONExpression.put("argument", simpleExpression.getArgument());
                }
                if (!isNullOrEmpty(simpleExpression.getArgumentType())) {
                    simpleJSONExpression.put("argumentType", simpleExpression.getArgumentType());
                }
                JSONObject jsonExpression = new JSONObject();
                jsonExpression.put("simple", simpleJSONExpression);
                expressions.add(jsonExpression);
            } else if (expression instanceof RuntimeCondition) {
                RuntimeCondition complexExpression = (RuntimeCondition) expression;
                // Nested conditions are parsed recursively with the same context, so the whole
                // tree shares one prefix.
                JSONObject complexjson = parseCondition(complexExpression, xpathContext);
                JSONObject jsonExpression = new JSONObject();
                jsonExpression.put("complex", complexjson);
                expressions.add(jsonExpression);
            } else {
                // Any expression that is neither simple nor a nested condition stops the whole
                // parse.
                throw new RuntimeException("Unable to parse condition");
            }
        }
        jsonCondition.put("expressions", expressions);
        return jsonCondition;
    }

    /**
     * indicates if the value is empty or null
     * 
     * @param value
     *            the value to identify if is empty or null
     * @return indicates the value is empty or null
     */
    private boolean isNullOrEmpty(String value) {
        if (value == null || value.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * parses the ActionCommand to json format
     * 
     * @param actionCommand
     *            the action command
     * @param xpathContext
     *            the context
     * @param renderId
     *            the render id
     * @return the parsed ActionCommand to json format
     * @throws JSONException
     */
    private JSONObject parseActionCommand(RuntimeActionCommand actionCommand, String xpathContext, String renderId) throws JSONException {
        JSONObject jsonActionCommand = new JSONObject();
        // The command target is chosen in priority order: xpath, then container, then the action's
        // render id.
        if (actionCommand.getxPath() != null) {
            jsonActionCommand.put("xpath", XPathUtil.concatXPath(xpathContext, actionCommand.getxPath()));
        } else if (actionCommand.getContainer() != null) {
            jsonActionCommand.put("container", actionCommand.getContainer());
        } else {
            jsonActionCommand.put("renderId", renderId);
        }
        jsonActionCommand.put("command", actionCommand.getCommand());
        jsonActionCommand.put("argument", actionCommand.getArgument());
        jsonActionCommand.put("argumentType", actionCommand.getArgumentType());
        return jsonActionCommand;
    }

    /**
     * returns the validation message according the language.
     * 
     * @param messages
     *            the messages for validation
     * @param key
     *            message for validation
     * @return the validation message according the language.
     */
    private String getValidationMessage(Map<String, String> messages, String key) {
        String message = "";
        // The language-specific entry, when present, overrides the "default" entry read first.
        if (messages.containsKey("default")) {
            message = messages.get("default");
        }

        if (messages.containsKey(key)) {
            message = messages.get(key);
        }
        return message;
    }
}
