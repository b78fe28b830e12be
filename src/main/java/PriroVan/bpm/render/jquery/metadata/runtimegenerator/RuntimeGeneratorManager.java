package PriroVan.bpm.render.jquery.metadata.runtimegenerator;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.util.trace.RenderTracerCategory;
import PriroVan.bpm.util.trace.RuntimeStepsTracer;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * Render definitions in json format are parsed and processed here to
 * get all the property values that are passed to the final java-script
 * controls. Some properties need logic to decide, for example, what type
 * the property value has at runtime, or to calculate and replace other
 * values before writing the property value.
 *
 * The result is the runtime xml of a form or search form.
 *
 * Usage: getRuntimeForm(guidRefererObject, json) is the only public
 * entry point
 */

public class RuntimeGeneratorManager {

    /**
     * Selects the default element name a render is written under: render, column or button.
     */
    private enum SectionType {
        Render,
        Result,
        Button
    }
	
	/**
	 * Shared by all instances to log lookups that fell back and render errors.
	 */
	private static final Logger log = LoggerFactory.getLogger(RuntimeGeneratorManager.class);
	/**
	 * Supplies a ControlDefinitionManager for a control type or control name.
	 */
	private ControlDefinitionManagerCache controlDefCache;

    /***
     * Creates a default RuntimeGeneratorManager with the 
     * control definitions cache injected by dependency injection
     * 
     * The render definitions cache is needed to hydrate the 
     * control rendering on the fly based on the render definition
     * that comes on json 
      *
      * @param controlDefCache
     */
	@Inject
	public RuntimeGeneratorManager(ControlDefinitionManagerCache controlDefCache) {
		this.controlDefCache = controlDefCache;
	}

    /**
     * If the json form definition has a "properties" entry, writes the runtime
     * values of the form as property tags, like this:
     *
     *      <property  name = "value1" type = "string" ><metaValue>text</metaValue></property>
     *
     * The form definition is looked up by the form type, falling back to "form".
     *
     * @param guidRefererObject
     * @param sb
     * @param jsonForm
     * @return the render solution of the form, or null when there are no properties
     */
    private RenderSolution processFormProperties(UUID guidRefererObject,
                                                 StringBuilder sb,
                                                 JSONObject jsonForm) {

        if (jsonForm.containsKey("properties")) {

            try {
                String type = jsonForm.getString("type");
                ControlDefinitionManager formDefinition;
                try {
                    // If the form type has no definition, the generic "form" definition is used
                    // instead. The lookup error is only logged at info level.
                    formDefinition = this.controlDefCache.getDefinition(type);
                }
                catch (Exception ex) {
                    log.info(ex.getMessage());
                    formDefinition = this.controlDefCache.getDefinition("form");
                }
                RenderSolution solution = formDefinition.getRenderSolution(jsonForm);
                // discard forms and searchforms because we are only interested in the runtime values


                JSONObject properties = solution.getRuntimeValues();
                JSONArray names = properties.getNames();

                if (names != null) {
                    for (int i = 0; i < names.size(); i++) {
                        String attribName = names.getString(i);
                        JSONObject properDef = properties.getJSONObject(attribName);
                        // The metavalue comes from getString, so it is a String here and the
                        // JSONObject/JSONArray test below always passes.
                        Object attributeValue = properDef.getString("metavalue");
                        String typeProperty = properDef.getString("type");


                        // only primitive types  are passed on the property tag value attribute


                        if (!(attributeValue instanceof JSONObject) && !(attributeValue instanceof JSONArray)) {
                            sb.append("<property ");

                            String runtimePropType = formDefinition.getRuntimePropertyType(jsonForm, solution, properDef);
                            sb.append(" name = \"").append(attribName).append("\" type = \"").append(runtimePropType).append("\" ");

                            // Add the metaValue tag

                            sb.append("><metaValue>");
                            // lstring values are prefixed with the guid of the refererobject
                            // to build their full reference key

                            if ("lstring".equals(typeProperty)) {
                                sb.append(guidRefererObject.toString()).append(",");
                            }
                            sb.append(attributeValue.toString());
                            // Ends the metaValue
                            sb.append("</metaValue>");
                            sb.append("</property>");
                        }
                    }
                    // The solution is returned whether or not it had runtime values, so its
                    // localization items still reach the i18n section.
                    return solution;
                }
                else {
                    return solution;
                }
            }
            catch (JSONException ex) {
                throw new RuntimeException(ex);

            }
        }
        // Null means the form has no "properties" entry. The caller then adds no form solution.
        return null;
    }

    /**
     * This method processes all and each one of the renders
     * definitions in a jsonRender model and produces the
     * runtime xml that is going to be transmitted to the screens
     *
     * it will NEED in some point the refererobject guid such that when
     * building the xml lstring tokens it can prefix them with the
     * refererobject guid like "f37a7540-5110-4fd6-818d-ce09012949e0,abc" instead of just
     * "abc" lstring ref, this last notation is wrong for the BAS when doing translations
     * and we always always have to work with the full reference key
     *
     *
     * @param guidObject
     * @param outputSb
     * @param jsonRender
     * @param sectionType
     *
     * @return a render solution created in this call, if any
     */
    private RenderSolution processRender(UUID guidObject, StringBuilder outputSb, JSONObject jsonRender, SectionType sectionType) {
        return this.processRender(guidObject, outputSb, jsonRender, sectionType, false);
    }

    /**
     * @param guidObject The guid object for the definition beeing rendered (form, pdf, etc)
     * @param outputSb The output string builder
     * @param jsonRender The definition for the control
     * @param sectionType The runtime section that it belongs (renders, results, buttons)
     * @param isColumnRender If this is being rendered on a grid column
     *
     * @return a render solution created in this call, if any
     */
    private RenderSolution processRender(UUID guidObject,
                                         StringBuilder outputSb,
                                         JSONObject jsonRender,
                                         SectionType sectionType,
                                         boolean isColumnRender) {

        // Makes sure we will always have a guid attribute even when there is error
        String renderGuid = "";

        try {

            renderGuid = jsonRender.getString("guid");

            //Obtains the control type by obtaining it from the json render's type.
            String controlTypeName = jsonRender.getString("type");
            ControlDefinitionManager controlDefinition = null;
            String controlName = "";

            // If is normal control, gets the control managers from the dictionary
            if (controlTypeName == null || controlTypeName.equalsIgnoreCase("userfield")) {
                if (jsonRender.containsKey("control")) {
                    controlName = jsonRender.getString("control");
                    controlDefinition = this.controlDefCache.getDefinition(controlName);
                }
            }
            else {
                controlDefinition = this.controlDefCache.getDefinition(controlTypeName);
            }

            if (controlDefinition == null) {
                String exceptionMessage = "The control definition was not found for the control of type '" + controlTypeName;

                // The userfield hint is added whenever the type is non-empty, which includes the
                // case where the type is the literal "userfield".
                if (controlTypeName != null && !controlTypeName.isEmpty()) {
                    exceptionMessage += ". It seems the control is a userfield with control type '" + controlName + "'";
                }

                throw new RuntimeGeneratorException(exceptionMessage);
            }

            //Se crea el string builder del render
            StringBuilder renderSb = new StringBuilder();

            // The section decides the default tag name: column for results, button for buttons,
            // render otherwise. Container and userfield definitions override that choice in every
            // section.
            String tagName = sectionType == SectionType.Result ? "column" : sectionType == SectionType.Button ? "button" : "render";
            if (controlDefinition.isContainer()) {
                tagName = "container";
            } else if (controlDefinition.isUserfield()) {
                tagName = "userfield";
            }

            //Write the start tag 
            renderSb.append("<");
            renderSb.append(tagName);

            //Writes the renderType attribute
            renderSb.append(" renderType=\"");
            // When the definition has no render type of its own, the json type is written in its
            // place.
            if (controlDefinition.getRenderType() != null && !controlDefinition.getRenderType().isEmpty()) {
                renderSb.append(controlDefinition.getRenderType());
            } else {
                renderSb.append(controlTypeName);

            }
            renderSb.append("\" guid=\"");
            renderSb.append(renderGuid);
            renderSb.append("\">");

            //Solicitamos  la representacion de la solucion del control, los js, css, los valores de propiedad, childs, etcetc
            RenderSolution solution = controlDefinition.getRenderSolution(jsonRender);

            // prepare metadata if exists 
            if (controlDefinition.getRuntimeMetavalue() != null && !controlDefinition.getRuntimeMetavalue().isEmpty()) {
                String controlmetavalue = controlDefinition.solveMetavalue(jsonRender, solution, controlDefinition.getRuntimeMetavalue());
                renderSb.append("<metaValue>");
                renderSb.append(controlmetavalue);
                renderSb.append("</metaValue>");

            }

            JSONArray propertynames = solution.getRuntimeValues().getNames();

            for (int i = 0; propertynames != null && i < propertynames.size(); i++) {

                String propname = propertynames.getString(i);

                try {

                    JSONObject propertyDef = solution.getRuntimeValues().getJSONObject(propname);
                    String propertytype = controlDefinition.getRuntimePropertyType(jsonRender, solution, propertyDef);

                    renderSb.append("<property name=\"");
                    renderSb.append(propname);
                    renderSb.append("\"  type =\"");
                    renderSb.append(propertytype);


                    if (propertyDef.containsKey("async")) {
                        String asyncValue = propertyDef.getString("async");
                        if (asyncValue != null && !asyncValue.isEmpty()) {
                            renderSb.append("\" async=\"");
                            renderSb.append(asyncValue);
                        }
                    }


                    // Overrides context attribute

                    if (propertyDef.containsKey("overrideContext")) {

                        String overrideContext = propertyDef.getString("overrideContext");

                        if (overrideContext != null && !overrideContext.isEmpty()) {
                            renderSb.append("\" overrideContext=\"");
                            renderSb.append(overrideContext);
                        }
                    }

                    renderSb.append("\" >");

                    // Add the metavalue
                    renderSb.append("<metaValue><![CDATA[");
                    // A metavalue that is the literal string "null" produces an empty CDATA.
                    // Otherwise lstring properties get the referer guid prefixed, so the key
                    // becomes "<guid>,<metavalue>".
                    if (!propertyDef.getString("metavalue").equals("null")) {
                        if (propertytype.equals("lstring")) {
                            // if the property is formatted as a lstring, then, tries to obtain its reference key by concatenating the
                            // refererobject guid with the real lstring route (that begins with the lstring key that appears on the renderdefinition)
                            String lString = guidObject.toString() + "," + propertyDef.getString("metavalue");
                            renderSb.append(lString);
                        } else {
                            renderSb.append(propertyDef.getString("metavalue"));
                        }
                    } else {
                        renderSb.append("");
                    }
                    renderSb.append("]]></metaValue>");

                    // Create the parameters
                    JSONArray propertyParameters = controlDefinition.getPropertyParameters(propname);

                    for (int propindex = 0; propindex < propertyParameters.size(); propindex++) {

                        JSONObject currentParameter = propertyParameters.getJSONObject(propindex);

                        renderSb.append(String.format("<param name=\"%s\" type=\"%s\" >", currentParameter.getString("name"), currentParameter.getString("type")));

                        if (currentParameter.containsKey("value")) {
                            String parameterSolution = controlDefinition.solveMetavalue(jsonRender, solution, currentParameter.getString("value"));
                            if (parameterSolution != null && !parameterSolution.isEmpty()) {
                                renderSb.append("<metaValue>");
                                renderSb.append(parameterSolution);
                                renderSb.append("</metaValue>");
                            }
                        }

                        renderSb.append("</param>");
                    }



                    renderSb.append("</property>");

                } catch (Exception e) {
                    // The property loop rethrows its error with the property name and render guid
                    // added. The outer catch then turns that error into the error label for this
                    // whole render.
                    throw new RuntimeGeneratorException(String.format(" while processing the property '%s' for a render with type '%s'. The render identifier was '%s' The error cause was: " + e.getMessage(), propname, controlDefinition.getRenderType(), renderGuid));
                }
            }

            // Process the forms

            JSONArray formNames = solution.getForms().getNames();
            
            if (formNames != null) {
                for (int fi = 0; fi < formNames.size(); fi++) {
                    String formKey = formNames.getString(fi);
                    JSONObject formValues = solution.getForms().getJSONObject(formKey);
                    renderSb.append(String.format("<form name=\"%s\" form=\"%s\" ", formKey, formValues.getString("form")));
                    
                    // The validationRule attribute is written only for a non-empty rule. Either
                    // way the form tag is self-closed.
                    if (formValues.containsKey("validationrule") && formValues.getString("validationrule") != null && !formValues.getString("validationrule").isEmpty()) {
                        renderSb.append(String.format("validationRule=\"%s\" />", formValues.getString("validationrule")));
                    } else {
                        renderSb.append("/>");
                    }
                }
            }
            
            

            // if it is a container process the elements attribute

            List<RenderSolution> childSolutions = null;
            if (controlDefinition.isContainer()) {
                renderSb.append("<renders>");
                JSONArray subRenders = jsonRender.getJSONArray("elements");
                childSolutions = new ArrayList<RenderSolution>();
                for (int i = 0; i < subRenders.size(); i++) {
                    // A child that fails still writes its error label into renderSb and returns
                    // null. The null is kept in childSolutions, and later loops must skip it.
                    childSolutions.add(this.processRender(
                            guidObject,
                            renderSb,
                            subRenders.getJSONObject(i),
                            SectionType.Render,
                                    /* the children of a grid are its columns */
                            "grid".equals(controlTypeName)));
                }
                renderSb.append("</renders>");

                // Child localization items are merged into this solution because the caller keeps
                // only the top-level solutions. Without this merge, the lstrings of nested
                // controls would never reach the i18n section.
                for (RenderSolution renderSolution : childSolutions) {
                    if (renderSolution != null) {
                        JSONArray solutionLocNames = renderSolution.getLocalizationItems().getNames();
                        if (solutionLocNames != null) {
                            for (int i = 0; i < solutionLocNames.size(); i++) {
                                String locName = solutionLocNames.getString(i);
                                // If a child uses the same key as the parent or as an earlier
                                // child, put() keeps the last value written.
                                solution.getLocalizationItems().put(locName, renderSolution.getLocalizationItems().getString(locName));
                            }
                        }
                    }
                }
            }

            // Output search forms
            
            if (solution.getSearchForms() != null) 
            {
                // The "forms" entry is copied into a new JSONArray by serialising and parsing it
                // again. One searchForms element is written for each entry, and each repeats all
                // the string attributes of the search forms object.
                JSONArray searchFormsArray = new JSONArray(solution.getSearchForms().get("forms").toString());
                
                for (int i = 0; i < searchFormsArray.size(); i++) 
                {
                    String searchFormSolution = searchFormsArray.get(i).toString();
                    renderSb.append("<searchForms ");
                    JSONArray attribNames = solution.getSearchForms().getNames();
                    if (attribNames != null) 
                    {
                        for (int attribindex = 0; attribindex < attribNames.size(); attribindex++) 
                        {
                            String currentAttrib = attribNames.getString(attribindex);
                            Object currentAttribValue = solution.getSearchForms().get(currentAttrib);
                            // Only String attributes become XML attributes. The "forms" array and
                            // any other non-string values are skipped here.
                            if (currentAttribValue instanceof String) 
                            {
                                renderSb.append(currentAttrib).append(" = \"").append(currentAttribValue.toString()).append("\" ");
                            }
                        }
                    }
                    renderSb.append(">");
                    renderSb.append("<searchForm>");
                    renderSb.append(searchFormSolution);
                    renderSb.append("</searchForm>");
                    renderSb.append("</searchForms>");
                }
            }
            
            //Closes the render tag
            renderSb.append("</");
            renderSb.append(tagName);
            renderSb.append(">");

            // if there are children render references, they are injected here

            String finalText = this.replaceAllChildrenTags(renderSb.toString(), childSolutions);

            outputSb.append(finalText);

            return solution;

        } catch (Exception e) {
            // Anything partly written to renderSb is discarded, because renderSb is only copied
            // into outputSb at the end of a successful run.
            log.error(e.getStackTrace());
            RuntimeStepsTracer.trace(RenderTracerCategory.ERROR_STACKS, e.getStackTrace());

            // On any failure the control is replaced by a label (or a column label inside a grid)
            // that shows the error. Because of this the XML stays well formed and one bad control
            // does not abort the whole form. renderGuid is still "" if reading "guid" itself
            // failed.
            String tagname = "render";
            outputSb.append(String.format("<%s  renderType=\"%s\"  guid=\"%s\" >", tagname, (isColumnRender) ? "ColumnLabel" : "label", renderGuid));
            outputSb.append(String.format("<property name=\"type\"  type =\"string\" ><metaValue><![CDATA[%s]]></metaValue></property>", (isColumnRender) ? "columnLabel" : "label"));
            outputSb.append("<property name=\"displayName\"  type =\"string\" ><metaValue><![CDATA[ ***ERROR***:");
            outputSb.append(e.getMessage());
            outputSb.append(" ]]></metaValue></property>");
            outputSb.append("</").append(tagname).append(">");
            return null;
        }

    }

    /**
     * Replaces the <children:name> tags with the values of the children solutions
     *
     * @param finalText
     * @param solutions
     * @return
     * @throws JSONException
     */
    private String replaceAllChildrenTags(String finalText, List<RenderSolution> solutions) throws JSONException {

        String result = finalText;

        // Only containers collect child solutions. For any other render the text is returned
        // untouched, and children tags in it are not resolved.
        if (solutions == null) {
            return result;
        }

        // A children tag must start with a letter, followed by letters, digits, '-' or ':'. Tags
        // that don't match this pattern are left in the output as they are.
        Pattern regex = Pattern.compile("\\<children:([a-z]|[A-Z])([a-z]|[A-Z]|[0-9]|-|:)*\\>");
        Matcher matcher = regex.matcher(finalText);


        while (matcher.find()) {

            String childtag = matcher.group();
            String childrenTag = getChildrenTagValue(solutions, childtag);
            // replace() swaps every occurrence of the same tag text at once. Matching still runs
            // on the original text, so a tag that repeats is found again, but the second replace
            // has nothing left to change.
            result = result.replace(childtag, childrenTag);

        }

        return result;

    }

    /**
     * Builds the comma separated list of the runtime values named by a
     * <children:runtime:property> tag
     */
    private static String getChildrenTagValue(List<RenderSolution> childsolutions, String childrenTag) throws JSONException {

        StringBuilder result = new StringBuilder();

        String[] tagParts = childrenTag.replace("<", "").replace(">", "").trim().toLowerCase().split(":");

        if (tagParts[0].equals("children") && tagParts[1].equals("runtime")) {
            String propertyName = tagParts[2];

            for (RenderSolution solution : childsolutions) {
                if (solution == null) {
                    continue;
                }

                if (!solution.getRuntimeValues().containsKey(propertyName)) {
                    continue;
                }
                // The comma is added only between values that were actually written. Null
                // solutions and solutions without the property are skipped entirely, so they leave
                // no empty slot in the list.
                if (result.length() > 0) {
                    result.append(",");
                }

                // Single quotes are escaped so that each value can sit inside the quoted, comma
                // separated list built here. For example, the values ab and it's give
                // 'ab','it\'s'.
                String tag = solution.getRuntimeValues().getJSONObject(propertyName).getString("metavalue").replace("'", "\\'");

                if (tag == null || tag.isEmpty()) {
                    result.append("null");
                } else {

                    // celleditable and cellvisible values are written without quotes
                    if (!propertyName.equals("celleditable") && !propertyName.equals("cellvisible")) {
                        result.append("'" + tag + "'");
                    } else {
                        result.append(tag);
                    }

                }
            }

            return result.toString();
        }

        return "";
    }

    private void writeFormAttributes(StringBuilder sb, JSONObject jsonForm, String formTag) throws JSONException {
        sb.append(String.format("<%s ", formTag));

        JSONArray names = jsonForm.getNames();
        for (int i = 0; i < names.size(); i++) {
            String propName = names.getString(i);
            Object propValue = jsonForm.get(propName);
            // Only non-null scalar values with a non-empty name become attributes. Objects and
            // arrays are skipped, except contextentity, which is written below as entity.
            if (!(propValue instanceof JSONObject) && !(propValue instanceof JSONArray) && propValue != null && !propName.isEmpty()) {
                sb.append(propName).append(" = \"").append(propValue.toString()).append("\" ");
            }
            if (propName.equalsIgnoreCase("contextentity") && propValue instanceof JSONObject) {
                JSONObject jsonObj = (JSONObject) propValue;
                // The entity attribute takes contextentity.baref.ref. If either level is missing,
                // JSONException is thrown to getRuntimeForm.
                String entityContext = jsonObj.getJSONObject("baref").getString("ref");
                sb.append(String.format("entity=\"%s\" ", entityContext));
            }
        }
        sb.append(" >");
    }

    /***
     * Writes the i18n section with the localization items of all the solutions
     *
     * @param guidRefererObject
     * @param sbLocalization
     * @param solutions
     * @throws JSONException
     */
    private void buildLocalizationItems(UUID guidRefererObject, StringBuilder sbLocalization, List<RenderSolution> solutions) throws JSONException {
        sbLocalization.append("<i18n>");
        for (RenderSolution solution : solutions) {
            JSONArray keys = solution.getLocalizationItems().getNames();
            if (keys != null) {
                for (int i = 0; i < keys.size(); i++) {
                    String key = keys.getString(i);
                    sbLocalization.append("<lstring key =\"");
                    // Keys are written with the referer guid as a prefix, matching the
                    // "<guid>,<key>" form that lstring property values use.
                    String keyAux = guidRefererObject.toString() + "," + key;
                    sbLocalization.append(keyAux);
                    sbLocalization.append("\" >");
                    sbLocalization.append("<value><![CDATA["); 

                    //the default value of the lstring, if any
                    String lstringValue = "";

                    // Each localization item is stored as a JSON string and parsed here. It can
                    // carry an optional "default" value and a "languages" map from language to
                    // text.
                    JSONObject keyjson = new JSONObject(solution.getLocalizationItems().getString(key));

                    
                    // When there is no default, the unlocalised value is written as empty CDATA.
                    if (keyjson.containsKey("default")) {
                        lstringValue = keyjson.getString("default"); 
                    }

                    sbLocalization.append(lstringValue);

                    sbLocalization.append("]]></value>");


                    //gets the value of each language
                    if (keyjson.containsKey("languages") && keyjson.get("languages") != null) {

                        JSONObject languagesnode = keyjson.getJSONObject("languages");
                        if (languagesnode != null) {

                            JSONArray langkeys = languagesnode.getNames();
                            if (langkeys != null) {

                                for (int li = 0; li < langkeys.size(); li++) {
                                    String langkey = langkeys.getString(li);
                                    String langkeyvalue = languagesnode.getString(langkey);
                                    // One value element is written per language, in the order the
                                    // language names are returned.
                                    sbLocalization.append(String.format("<value language=\"%s\" ><![CDATA[%s]]></value>", langkey, langkeyvalue));
                                }
                            }
                        }
                    }
                    sbLocalization.append("</lstring>");
                }
            }
        }
        sbLocalization.append("</i18n>");
    }

    /**
     * Receives the definition of a form and generates the
     * form ui based on all the parameters and renders definitions
     * that are specified in the jsonForm param
     *
     * @param guidRefererObject
     * @param json
     * @return
     */
    public String getRuntimeForm(UUID guidRefererObject, String json) {

        log.info("BAS-MD", json);
        RuntimeStepsTracer.trace(RenderTracerCategory.MDBAS, json);

        try {

            JSONObject jsonForm = new JSONObject(json);
            StringBuilder sbRenders = new StringBuilder();
            sbRenders.append("<renders>");
            List<RenderSolution> allsolutions = new ArrayList<RenderSolution>();

            if (jsonForm.containsKey("elements")) {
                JSONArray renders = jsonForm.getJSONArray("elements");
                for (int i = 0; i < renders.size(); i++) {
                    RenderSolution solution = this.processRender(guidRefererObject, sbRenders, renders.getJSONObject(i), SectionType.Render);
                    // Failed renders return null and add no localization items, although their
                    // error label still appears in the output.
                    if (solution != null) {
                        allsolutions.add(solution);
                    }
                }
            }

            // process renders
            sbRenders.append("</renders>");

            // process results
            StringBuilder sbResults = new StringBuilder();
            if (jsonForm.containsKey("result")) {

                sbResults.append("<result>");
                JSONArray results = jsonForm.getJSONArray("result");
                for (int i = 0; i < results.size(); i++) {
                    RenderSolution solution = this.processRender(guidRefererObject, sbResults, results.getJSONObject(i), SectionType.Result);
                    if (solution != null) {
                        allsolutions.add(solution);
                    }
                }
                sbResults.append("</result>");


            }

            // process buttons
            StringBuilder sbButtons = new StringBuilder();
            if (jsonForm.containsKey("buttons")) {

                sbButtons.append("<buttons>");
                JSONArray buttons = jsonForm.getJSONArray("buttons");
                for (int i = 0; i < buttons.size(); i++) {
                    RenderSolution solution = this.processRender(guidRefererObject, sbButtons, buttons.getJSONObject(i), SectionType.Button);
                    if (solution != null) {
                        allsolutions.add(solution);
                    }
                }
                sbButtons.append("</buttons>");
            }

            //The start tag depends on the type of the form

            StringBuilder sb = new StringBuilder();

            String formTag = "";

            // The type is checked only after all sections are processed. An unsupported type, or a
            // missing one, still aborts the call, so nothing partial is returned.
            if (jsonForm.getString("type").equals("form")) {
                formTag = "form";
            } else if (jsonForm.getString("type").equals("searchform")) {
                formTag = "searchForm";
            } else {
                throw new RuntimeGeneratorException("type is not a form or searchform");
            }

            // Write the form attributes
            this.writeFormAttributes(sb, jsonForm, formTag);

            // Form property tags must follow the attributes directly, because writeFormAttributes
            // leaves the start tag open for them.
            RenderSolution formsolution = processFormProperties(guidRefererObject, sb, jsonForm);
            if (formsolution != null) {
                allsolutions.add(formsolution);
            }

            // The i18n section goes before the sections. It has to come after every section and
            // the form properties, since all of their solutions are needed to build it.
            this.buildLocalizationItems(guidRefererObject, sb, allsolutions);
            sb.append(sbRenders.toString());
            sb.append(sbResults.toString());
            sb.append(sbButtons.toString());
            sb.append("</").append(formTag).append(">");
            String xmlresult = sb.toString();
            log.info("RUNTIME-XML", jsonForm);
            RuntimeStepsTracer.trace(RenderTracerCategory.RUNTIME_XML, xmlresult);
            return xmlresult;

        } catch (JSONException ex) {
            // Only JSON errors are wrapped here. RuntimeGeneratorException and other runtime
            // errors pass through unchanged.
            throw new RuntimeGeneratorException("Generating the runtime form " + ex.getMessage());
        }

    }
}
