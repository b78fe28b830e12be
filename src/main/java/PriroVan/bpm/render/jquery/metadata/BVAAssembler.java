/*
 * Converts parsed JSON form metadata into runtime action, validation and grid-validation
 * definitions. The three package-level entry points each build one definition and delegate to
 * private helpers: getCondition recurses through nested condition trees, getExpression and
 * getActionAcommand copy optional fields, getXPath normalises the several shapes a field reference
 * can take, and getMessages flattens localized text into a map. The methods are static and share
 * no state, so they can be called in any order. Malformed references raise the unchecked
 * InvalidFormMetadataException, while JSON access errors surface as JSONException.
 */
package PriroVan.bpm.render.jquery.metadata;

import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeAbstractExpression;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeActionCommand;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeActionDefinition;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeCondition;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeGridValidationDefinition;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeSimpleExpression;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeValidationDefinition;

import java.util.HashMap;
import java.util.Iterator;

public class BVAAssembler {

    /**
     * Builds an action from an object with optional dependencies and commands arrays, a required
     * conditions object and an optional elseCommands array. The else list is filled only when that
     * array is present; otherwise it is replaced with null.
     */
    static RuntimeActionDefinition getAction(
                    JSONObject action) throws JSONException {

        RuntimeActionDefinition runtimeAction = new RuntimeActionDefinition();

        JSONArray dependencies = (JSONArray) action.get("dependencies");
        if (dependencies != null) {

            for (int i = 0; i < dependencies.size(); i++) {

                JSONObject jsonXpath = (JSONObject) dependencies.get(i);
                // Each dependency is a field reference resolved by getXPath, so the stored list
                // holds plain path strings; a baxpath wrapper, for example, yields its inner xpath
                // text.
                String xpath = getXPath(jsonXpath);
                runtimeAction.getDependencies().add(xpath);
            }

        }

        JSONObject condition = (JSONObject) action.get("conditions");
        // The conditions object must be present, because getCondition reads it without a null
        // check.
        RuntimeCondition runtimeCondition = getCondition(condition);
        runtimeAction.setCondition(runtimeCondition);

        JSONArray commands = (JSONArray) action.get("commands");
        if (commands != null) {

            for (int i = 0; i < commands.size(); i++) {

                JSONObject jsonCommand = (JSONObject) commands.get(i);
                // Commands are converted one by one and kept in array order, so they run in the
                // order the metadata lists them.
                RuntimeActionCommand runtimeActionCommand = getActionAcommand(jsonCommand);
                runtimeAction.getCommands().add(runtimeActionCommand);
            }
        }

        JSONArray elseCommands = null;
        if (action.containsKey("elseCommands")) {
            elseCommands = (JSONArray) action.get("elseCommands");
        }

        if (elseCommands != null) {

            for (int i = 0; i < elseCommands.size(); i++) {

                JSONObject jsonElseCommand = (JSONObject) elseCommands.get(i);
                RuntimeActionCommand runtimeActionCommand = getActionAcommand(jsonElseCommand);
                runtimeAction.getElseActionCommands().add(runtimeActionCommand);
            }
        } else {
            // A missing else branch is recorded as null rather than an empty list, so readers of
            // the else commands must handle null.
            runtimeAction.setElseActionCommands(null);
        }

        return runtimeAction;
    }

    /**
     * Requires conditions and a validationCommand that holds a message. The focus reference is
     * optional; when it is absent, the focus path stays unset.
     */
    static RuntimeValidationDefinition getValidation(
                    JSONObject validation) throws JSONException {

        RuntimeValidationDefinition runtimeValidation = new RuntimeValidationDefinition();

        JSONObject condition = (JSONObject) validation.get("conditions");
        RuntimeCondition runtimeCondition = getCondition(condition);
        runtimeValidation.setCondition(runtimeCondition);

        JSONObject validationCommand = (JSONObject) validation.get("validationCommand");
        runtimeValidation.setMessages(getMessages((JSONObject) validationCommand.get("message")));

        if (validationCommand.containsKey("focus")) {
            runtimeValidation.setXpathFocus(getXPath((JSONObject) validationCommand.get("focus")));
        }

        return runtimeValidation;
    }

    /**
     * A grid validation carries no condition: it has only an xpathExpression reference and a
     * localized message, and both must be present.
     */
    static RuntimeGridValidationDefinition getGridValidation(
                    JSONObject gridValidation) throws JSONException {

        RuntimeGridValidationDefinition runtimeGridValidation = new RuntimeGridValidationDefinition();
        runtimeGridValidation.setXpathXpression(getXPath((JSONObject) gridValidation.get("xpathExpression")));

        runtimeGridValidation.setMessages(getMessages((JSONObject) gridValidation.get("message")));

        return runtimeGridValidation;

    }

    /**
     * Resolves a field reference given in one of three shapes. An xpath wrapper must contain
     * baxpath and yields its inner xpath string; without baxpath it throws
     * InvalidFormMetadataException. A value entry yields that value's text, so {"value":5} gives
     * 5. Any other object yields its whole JSON text.
     */
    private static String getXPath(
                    JSONObject jsonXPath) throws JSONException {

        // The xpath check comes first, so an object with both xpath and value keys is treated as a
        // path.
        if (jsonXPath.containsKey("xpath")) {

            // {"xpath":{"baxpath":{"xpath":"\/PriroVanWrapper\/DivEnvelope\/DivPrueba\/Attribute"}}}
            JSONObject XPath = (JSONObject) jsonXPath.get("xpath");

            if (XPath.containsKey("baxpath")) {
                JSONObject baXPath = (JSONObject) XPath.get("baxpath");
                return baXPath.get("xpath").toString();
            }
            throw new InvalidFormMetadataException(
                            "json xpath has an invalid format: " + jsonXPath);
        }

        if (jsonXPath.containsKey("value")) {
            return jsonXPath.get("value").toString();
        }

        // Neither known key is present, so the reference is kept as the object's serialized JSON.
        return jsonXPath.toString();
    }

    /**
     * Builds a condition tree from an optional operator and a required expressions array. An entry
     * with a complex key holds a nested conditions object, which is converted by recursion; any
     * other entry is read as simple. For example, an and operator over one simple entry and one
     * complex entry yields a condition holding one simple expression and one nested condition.
     */
    private static RuntimeCondition getCondition(
                    JSONObject condition) throws JSONException {

        RuntimeCondition runtimeCondition = new RuntimeCondition();

        if (condition.containsKey("operator")) {
            String operatorValue = condition.get("operator").toString();
            runtimeCondition.setOperator(operatorValue);
        }

        JSONArray expressions = (JSONArray)condition.get("expressions");

        for (int i = 0; i < expressions.size(); i++) {
            JSONObject expression = (JSONObject)expressions.get(i);

            RuntimeAbstractExpression innerExpression;
            // Complex is checked first, so an entry carrying both keys is treated as a nested
            // condition.
            if (expression.containsKey("complex")) {

                JSONObject innerCondition = (JSONObject)((JSONObject)expression.get("complex")).get("conditions");
                innerExpression = getCondition(innerCondition);

            } else {

                JSONObject innerSimpleExpression = (JSONObject)expression.get("simple");
                innerExpression = getExpression(innerSimpleExpression);

            }
            // Expressions keep the order of the JSON array.
            runtimeCondition.getExpressions().add(innerExpression);
        }


        return runtimeCondition;
    }

    /**
     * Copies xpath, operator, argument and argumentType only when each key is present. Absent
     * fields keep the initial values of a new RuntimeSimpleExpression.
     */
    private static RuntimeAbstractExpression getExpression(
                    JSONObject innerSimpleExpression) throws JSONException {

        RuntimeSimpleExpression
            runtimeSimpleExpression = new RuntimeSimpleExpression();

        if (innerSimpleExpression.containsKey("xpath")) {
            runtimeSimpleExpression.setXpath(getXPath((JSONObject) innerSimpleExpression.get("xpath")));
        }

        if (innerSimpleExpression.containsKey("operator")) {
            runtimeSimpleExpression.setOperator(innerSimpleExpression.get("operator").toString());
        }

        if (innerSimpleExpression.containsKey("argument")) {

            // An object argument is resolved as a field reference, so a rule can compare against
            // another field or a value literal. Any other non-null argument is stored as its
            // string form.
            if (innerSimpleExpression.get("argument") instanceof JSONObject) {
                runtimeSimpleExpression.setArgument(getXPath((JSONObject) innerSimpleExpression
                                .get("argument")));
            } else {

                if (innerSimpleExpression.get("argument") != null && innerSimpleExpression.get("argument") != null) {
                    runtimeSimpleExpression.setArgument(innerSimpleExpression.get("argument").toString());
                }

            }

        }

        if (innerSimpleExpression.containsKey("argumentType")) {
            runtimeSimpleExpression.setArgumentType(innerSimpleExpression.get("argumentType").toString());
        }

        return runtimeSimpleExpression;
    }

    /**
     * Copies the optional xpath, command, argument, argumentType and container fields. Only xpath
     * is resolved through getXPath; the argument is stored as its raw text even when it is an
     * object.
     */
    private static RuntimeActionCommand getActionAcommand(
                    JSONObject jsonCommand) throws JSONException {

        RuntimeActionCommand actionCommand = new RuntimeActionCommand();

        if (jsonCommand.containsKey("xpath")) {
            // A key that is present but null leaves the command's path unset.
            if (jsonCommand.get("xpath") != null) {

                actionCommand.setxPath(getXPath((JSONObject) jsonCommand.get("xpath")));
            }
        }

        if (jsonCommand.containsKey("command")) {
            actionCommand.setCommand(jsonCommand.get("command").toString());
        }

        if (jsonCommand.containsKey("argument")) {
            actionCommand.setArgument(jsonCommand.get("argument").toString());
        }

        if (jsonCommand.containsKey("argumentType")) {
            actionCommand.setArgumentType(jsonCommand.get("argumentType").toString());
        }

        if (jsonCommand.containsKey("container")) {
            actionCommand.setContainer(jsonCommand.get("container").toString());
        }

        return actionCommand;

    }

    /**
     * Flattens message.i18n into language-to-text pairs and stores the default text under the key
     * default. Both i18n and its languages object are required. Example: languages {en: Required,
     * es: Obligatorio} with default Required gives three entries: en, es and default.
     */
    private static HashMap<String, String>
                    getMessages(
                                    JSONObject message) throws JSONException {

        HashMap<String, String> messageMap = new HashMap();

        JSONObject i18n = (JSONObject) message.get("i18n");

        JSONObject languages = (JSONObject) i18n.get("languages");

        Iterator languageKeys = languages.getKeys().iterator();

        while (languageKeys.hasNext()) {

            String language = (String) languageKeys.next();
            String value = languages.getString(language);
            messageMap.put(language, value);

        }

        if (i18n.containsKey("default")) {
            // The default is written after the languages, so it overrides any language entry
            // literally named default.
            messageMap.put("default", i18n.get("default").toString());
        }

        return messageMap;
    }

}
