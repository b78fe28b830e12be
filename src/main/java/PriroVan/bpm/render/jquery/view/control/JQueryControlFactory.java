/*
 * Maps each model control to its jQuery view: search forms and pages get form views, container
 * render types get container views, form buttons get a button view and everything else gets a
 * plain render view. Container views are then passed to decorateContainer together with their
 * model control before being returned.
 */
package PriroVan.bpm.render.jquery.view.control;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.RenderType;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.ContainerControl;
import PriroVan.bpm.render.jquery.model.controls.PageControl;
import PriroVan.bpm.render.jquery.model.controls.RenderControl;
import PriroVan.bpm.render.jquery.model.controls.SearchFormControl;

public class JQueryControlFactory extends ViewControlFactory {

    private static final Logger log = LoggerFactory.getLogger(JQueryControlFactory.class);
    /**
     * Single shared factory, created on the first getInstance call and returned on every later
     * call.
     */
    private static JQueryControlFactory instance;

    private JQueryControlFactory() {
    }

    public static JQueryControlFactory getInstance() {
        if (instance == null) {
            instance = new JQueryControlFactory();
        }
        return instance;
    }

    @Override
    public ViewControl getViewControl(final BasicControl control) {
        log.logParameters("getViewControl", control);
        ViewControl viewControl = null;

        // Tested before PageControl so a search form gets its own view class rather than the page
        // view.
        if (control instanceof SearchFormControl) {
            // Search form is a special KIND of page control
            viewControl = new JQuerySearchFormControl(control, "form");
        } else if (control instanceof PageControl) {
            viewControl = new JQueryPageControl(control, "form");
        } else if (control instanceof ContainerControl) {
            // Container models are cast to RenderControl to read their render type; Form through
            // Panel all fall through to one container view keyed "container".
            switch (((RenderControl) control).getRenderType()) {
            case Form:
            case Group:
                // Decorated Panel of some kind
            case TabPanel:
                // A single tabpanel is sent with tabs
            case TabContainer:
                // A tab container, containing all tabs, Maybe only one
            case HorizontalContainer:
                // Horizontal container that may hold several elements beside
                // the othe
            case Panel:
                viewControl = new JQueryContainerControl(control, "container");
                break;
            // A join grid is also built as a container view, but keyed "render" like a plain
            // control.
            case JoinGrid:
                // Renders a join grid
                viewControl = new JQueryContainerControl(control, "render");
                break;
            default:
                // Any other render type on a container model is rejected rather than rendered.
                throw new IllegalArgumentException("Invalid container type");
            }
        } else if (((RenderControl) control).getRenderType() == RenderType.FormButton) {
            viewControl = new JqueryControl("button", control);

        } else {
            viewControl = new JqueryControl("render", control);
        }

        if (viewControl instanceof ViewContainerControl) {
            // The model is cast to ContainerControl here, so any model that yields a container
            // view, pages included, must be a ContainerControl.
            decorateContainer((ContainerControl) control, (ViewContainerControl) viewControl);
        }

        return viewControl;
    }
}
