/*
 * Turns one model control into a single-line JSON string for the jQuery renderer. render passes
 * the context to getRenderJquery, which stores it and wraps getControlProperties in {controlType:
 * {"properties": {...}}}; the result is traced and its line breaks removed. Properties carry the
 * RenderControl id when the control is one, every configured property formatted through
 * ViewFormatUtil, and a "searchForms" array when search forms exist. The context field is shared
 * state that getControlProperties reads, so it holds a usable value only after getRenderJquery has
 * set it.
 */
package PriroVan.bpm.render.jquery.view.control;

import PriroVan.Authentication.CCredential;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.ControlProperty;
import PriroVan.bpm.render.jquery.model.controls.RenderControl;
import PriroVan.bpm.render.jquery.model.controls.SearchFormControl;
import PriroVan.bpm.render.jquery.view.ViewFormatUtil;
import PriroVan.bpm.render.jquery.view.context.RenderContext;
import PriroVan.bpm.util.trace.RenderTracerCategory;
import PriroVan.bpm.util.trace.RuntimeStepsTracer;

/**
 * 
 * <h1>Jquery Control</h1>
 * 
 * Object responsible for generate the JQUERY representation
 * 
 * 
 */
public class JqueryControl extends ViewControl {

    private static final Logger log = LoggerFactory.getLogger(JqueryControl.class);
    /**
     * Replaced on each getRenderJquery call; null until the first one.
     */
    protected RenderContext context;
    /**
     * Becomes the only top-level key of the rendered JSON object.
     */
    protected String controlType;

    public JqueryControl(String controlType, BasicControl control) {
        super(control);
        this.controlType = controlType;
    }

    @Override
    public String render(RenderContext context) {
        log.logParameters("render");
        JSONObject jquery;
        try {
            jquery = getRenderJquery(context);
            RuntimeStepsTracer.trace(RenderTracerCategory.JQUERY, jquery);
        } catch (JSONException ex) {
            // The checked JSONException is wrapped because render's inherited signature declares
            // no checked exceptions.
            throw new RuntimeException("Error while trying to rendre jquery", ex);
        }
         return removeNewLineCharacter(jquery.toString());
    }

    /**
     * returns the json info to render in the view
     * 
     * @param context
     *            the context
     * @return the json info to render in the view
     * @throws JSONException
     */
    protected JSONObject getRenderJquery(RenderContext context) throws JSONException {
        log.logParameters("getRenderJquery");
        // Must happen before getControlProperties, which reads the context to find the request
        // credential.
        this.setContext(context);
        JSONObject render = new JSONObject();
        JSONObject renderInfo = new JSONObject();
        JSONObject properties = this.getControlProperties();
        renderInfo.put("properties", properties);
        render.put(this.controlType, renderInfo);
        return render;
    }

    /**
     * returns the properties of the control in Json format
     * 
     * @return the properties of the control in Json format
     * @throws JSONException
     */
    protected JSONObject getControlProperties() throws JSONException {
        log.logParameters("getControlProperties");
        JSONObject jsonProperties = new JSONObject();
        // Controls that are not RenderControl instances get no "id" key.
        if (this.getControl() instanceof RenderControl) {
            jsonProperties.put("id", ((RenderControl) this.getControl()).getGuidRender());
        }
        CCredential credential = null;
        if (this.getContext().getModel() != null && this.getContext().getModel().getRequestInfo() != null)
            credential = getContext().getModel().getRequestInfo().getCredential();
        ViewFormatUtil formatUtil = new ViewFormatUtil(credential);

        if (this.getControl().getProperties() != null && !this.getControl().getProperties().isEmpty()) {
            for (ControlProperty property : this.getControl().getProperties()) {
                Object propertyValue = formatUtil.getJsonValue(this.getControl(), property.getValue());
                jsonProperties.put(property.getName(), propertyValue);
            }
        }
        // When there are no search forms the "searchForms" key is left out entirely rather than
        // written as an empty array.
        if (this.getControl().getSearchForms() != null && !this.getControl().getSearchForms().isEmpty()) {
            JSONArray formsArray = getSearhFormArray(formatUtil);
            jsonProperties.put("searchForms", formsArray);
        }
        return jsonProperties;
    }

    /**
     * returns the search form json array
     * 
     * @param formatUtil
     *            the format util
     * @return the search form json array
     * @throws JSONException
     */
    private JSONArray getSearhFormArray(ViewFormatUtil formatUtil) throws JSONException {
        JSONArray formsArray = new JSONArray();
        if (this.getControl().getSearchForms() != null && !this.getControl().getSearchForms().isEmpty()) {
            for (SearchFormControl searchForm : this.getControl().getSearchForms()) {
                JSONObject form = new JSONObject();
                form.put("id", searchForm.getGuidSearchForm());
                // Only a true flag is written; non-default forms carry no "default" key at all.
                if (searchForm.isDefaultSearchForm()) {
                    form.put("default", Boolean.TRUE);
                }
                if (searchForm.getProperties() != null && !searchForm.getProperties().isEmpty()) {
                    for (ControlProperty property : searchForm.getProperties()) {
                        // Each value is formatted with the search form itself as the owning
                        // control, not the page control.
                        Object propertyValue = formatUtil.getJsonValue(searchForm, property.getValue());
                        form.put(property.getName(), propertyValue);
                    }
                }
                formsArray.add(form);
            }
            // Both returns yield the same array, which is empty when there are no search forms.
            return formsArray;
        }
        return formsArray;
    }

    public RenderContext getContext() {
        return context;
    }

    public void setContext(final RenderContext context) {
        this.context = context;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(final String controlType) {
        this.controlType = controlType;
    }

    /**
     * Removes the new line string .
     * 
     * @param jsonString
     *            the jsonstring Object representation to remove the new line string .
     * @return the string value of the jsonstring removing the new line string .
     */
    private String removeNewLineCharacter(String jsonString) {
        // Real CR, LF, CRLF and tab characters, and the JSON escapes \r\n, \n and \t, each become
        // one space. The lookbehind and the captured even run of backslashes skip escapes whose
        // backslash is itself escaped, and $1 puts that run back: text \\n is left alone, while
        // \\\n becomes \\ followed by a space.
        return jsonString.replaceAll("\r\n?|\n|\t|(?<!\\\\)((?:\\\\\\\\)*)\\\\(?:r\\\\n|n|t)", "$1 ");
    }
}
