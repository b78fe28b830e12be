package PriroVan.bpm.render.jquery.view.control;

import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.view.context.RenderContext;

/**
 * 
 * Generalize the methods that make the render process
 * 
 * 
 */
public abstract class ViewControl {

    /**
     * the ajax control
     */
    private BasicControl control;

    /**
     * the Form Control View
     * 
     * @param control
     *            the ajax control
     */
    public ViewControl(BasicControl control) {
        // Holds the model control that render turns into view output; subclasses reach it through
        // getControl().
        this.control = control;
    }

    /**
     * builds the expected jquery structure
     * 
     * @return the jquery string
     */
    public abstract String render(RenderContext context);

    public BasicControl getControl() {
        return control;
    }

    public void setControl(final BasicControl control) {
        this.control = control;
    }

}
