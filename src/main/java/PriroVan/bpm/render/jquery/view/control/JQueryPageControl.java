/*
 * Renders a page as a form: the container rendering supplies the elements array, then this class
 * adds to the same per-type data object the client-side validations, the page actions, the
 * rendered buttons and, when the context is a PrirovanRenderContext, the session cookie value, a
 * read-only flag and the page cache id. Validations and actions are read from the PageControl
 * model through RuntimeDefinitionParser, while buttons come from the list the container collected.
 * Finally the outer object's "type" is set to "form".
 */
package PriroVan.bpm.render.jquery.view.control;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeActionDefinition;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeValidationDefinition;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.PageControl;
import PriroVan.bpm.render.jquery.view.context.PrirovanRenderContext;
import PriroVan.bpm.render.jquery.view.context.RenderContext;

import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

class JQueryPageControl extends JQueryContainerControl {

    private static final Logger log = LoggerFactory.getLogger(JQueryPageControl.class);

    public JQueryPageControl(final BasicControl control, final String container) {
        super(control, container);
    }

    @Override
    protected JSONObject getRenderJquery(final RenderContext context) throws JSONException {
        log.logParameters("getRenderJquery");

        JSONObject form = super.getRenderJquery(context);

        // This is the same object that already holds "elements" from the container rendering.
        JSONObject containerData = (JSONObject) form.get(getControlType());

        // Get validations
        JSONArray validations = getValidations();
        if (validations != null) {
            containerData.put("validations", validations);
        }

        // Get actions
        JSONArray actions = getActions();
        if (actions != null) {
            containerData.put("actions", actions);
        }

        // Get buttons
        JSONArray buttons = getButtons();
        // getButtons never returns null, so this key is always written, as an empty array when
        // there are no buttons.
        if (buttons != null) {
            containerData.put("buttons", buttons);
        }

        // Adds the "sessionId" property
        PrirovanRenderContext prirovanRenderContext = null;
        // Session, read-only and page cache data exist only in a PrirovanRenderContext; a plain
        // context skips them all.
        if (getContext() instanceof PrirovanRenderContext) {
            prirovanRenderContext = (PrirovanRenderContext)getContext();
        }
        if (prirovanRenderContext != null) {
            if (prirovanRenderContext.getModel() != null && prirovanRenderContext.getModel().getRequestInfo() != null) {
                String session = null;
                if (prirovanRenderContext.getModel().getRequestInfo().getServiceParameters() != null) {
                	// The servlet request is looked up in the service parameters under the name
                	// "httpRequest".
                	final HttpServletRequest request = (HttpServletRequest) prirovanRenderContext.getModel().getRequestInfo().getServiceParameters().getTypeParameter("httpRequest");
                    Cookie [] cookies = request.getCookies();
                    if (cookies != null) {
                        for (Cookie cookie : cookies) {
                            // JSESSIONID is the standard servlet session cookie; the first cookie
                            // with that name wins, and no match leaves session null so the key is
                            // omitted.
                            if (cookie.getName().equals("JSESSIONID")) {
                                session = cookie.getValue();
                                break;
                            }
                        }
                    }
                }
                if (session != null) {
                    containerData.put("sessionId", session);
                }

                if (prirovanRenderContext.getModel().getRequestInfo().isDisplayFormAsRenderOnly()) {
                    // The flag is written as the string "true", and the key is absent rather than
                    // "false" when the form is editable.
                    containerData.put("displayAsReadOnly", "true");
                }
            }

            // Adds pageCache id so render can write it properly
            if (prirovanRenderContext.getPageCache() != null) {
                containerData.put("pageCacheId", prirovanRenderContext.getPageCache().getId());
            }
        }

        // Set last, so it replaces any "type" value already on the outer object.
        form.put("type", "form");

        return form;
    }

    /**
     * Returns null when the model is not a PageControl or has no validations, which leaves the key
     * out; otherwise only validations that are neither managed as a property nor server-side are
     * parsed. For example, three validations of which one is a server validation yield a
     * two-element array, and if all are filtered out the result is an empty array, which is still
     * written.
     */
    private JSONArray getValidations() throws JSONException {
        JSONArray jsonValidations = null;
        if (!(getControl() instanceof PageControl)) {
            return jsonValidations;
        }
        List<RuntimeValidationDefinition> validations = ((PageControl) getControl()).getValidations();
        RuntimeDefinitionParser parser = new RuntimeDefinitionParser();

        if (validations != null && !validations.isEmpty()) {
            jsonValidations = new JSONArray();
            for (RuntimeValidationDefinition validation : validations) {
                if (!validation.isManagedAsProperty() && !validation.isServerValidation()) {
                    JSONObject jsonValidation = parser.parseValidation(validation);
                    jsonValidations.add(jsonValidation);
                }
            }
        }

        return jsonValidations;
    }

    /**
     * Same null rules as getValidations, but every action is parsed with no filtering, keeping
     * list order.
     */
    private JSONArray getActions() throws JSONException {
        if (!(getControl() instanceof PageControl)) {
            return null;
        }
        List<RuntimeActionDefinition> actions = ((PageControl) getControl()).getActions();
        JSONArray jsonActions = null;
        RuntimeDefinitionParser parser = new RuntimeDefinitionParser();

        if (actions != null && !actions.isEmpty()) {
            jsonActions = new JSONArray();
            for (RuntimeActionDefinition action : actions) {
                JSONObject jsonAction = parser.parseAction(action);
                jsonActions.add(jsonAction);
            }
        }

        return jsonActions;
    }

    private JSONArray getButtons() throws JSONException {
        log.logParameters("getButtons");
        JSONArray buttons = new JSONArray();
        for (JqueryControl button : getJqueryButtons()) {
            // Buttons are rendered with the instance's getContext(), like the container's inner
            // controls.
            JSONObject jsonButton = button.getRenderJquery(getContext());
            buttons.add(jsonButton);
        }
        return buttons;
    }

}
