/*
 * Renders a container control as JSON: the base rendering is built first, then every inner view
 * control collected through addInnerControl is rendered in insertion order and stored as an array
 * under the "elements" key of the container's own data object. Buttons are collected in a separate
 * list that this class never renders itself; subclasses read them through getJqueryButtons.
 */
package PriroVan.bpm.render.jquery.view.control;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.view.context.RenderContext;

import java.util.LinkedList;
import java.util.List;

public class JQueryContainerControl extends JqueryControl implements ViewContainerControl {

    private static final Logger log = LoggerFactory.getLogger(JQueryContainerControl.class);
    /**
     * Only JqueryControl views are kept here; addInnerControl silently drops any other
     * ViewControl.
     */
    private List<JqueryControl> jqueryControls = new LinkedList<JqueryControl>();
    private List<JqueryControl> jqueryButtons = new LinkedList<JqueryControl>();

    public JQueryContainerControl(final BasicControl control, final String container) {
        super(container, control);
    }

    @Override
    protected JSONObject getRenderJquery(final RenderContext context) throws JSONException {
        log.logParameters("getRenderJquery");
        JSONObject container = super.getRenderJquery(context);

        // Reads the nested data object keyed by this control's type, so the children are added
        // inside it rather than to the outer object.
        JSONObject contanierData = container.getJSONObject(this.getControlType());
        JSONArray elements = getInnerControls();
        contanierData.put("elements", elements);
        return container;
    }

    @Override
    public void addInnerControl(final ViewControl viewControl) {
        if (viewControl instanceof JqueryControl) {
            this.jqueryControls.add((JqueryControl) viewControl);
        }
    }

    private JSONArray getInnerControls() throws JSONException {
        log.logParameters("getInnerControls");

        JSONArray elements = new JSONArray();

        for (JqueryControl innerControl : this.jqueryControls) {
            // Children are rendered with getContext() rather than with the context argument passed
            // to getRenderJquery.
            JSONObject jsonInnerControl = innerControl.getRenderJquery(getContext());
            elements.add(jsonInnerControl);
        }

        return elements;
    }

    /**
     * Gets the buttons.
     */
    public List<JqueryControl> getJqueryButtons() {
        return this.jqueryButtons;
    }

    @Override
    public void addButton(final ViewControl button) {
        // Unlike addInnerControl there is no type check, so a button that is not a JqueryControl
        // raises ClassCastException.
        this.jqueryButtons.add((JqueryControl) button);
    }
}
