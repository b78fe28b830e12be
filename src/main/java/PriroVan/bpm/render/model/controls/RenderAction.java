/*
 * A render expression with a reset-appearance flag and a list of targets. Each constructor
 * forwards its parent control or render name to RenderExpression.
 */
package PriroVan.bpm.render.model.controls;

import java.util.ArrayList;

/// <summary>
/// RenderAction
/// </summary>
public class RenderAction extends RenderExpression {
    private boolean resetAppearence;

    /**
     * Created empty for each instance, so addRenderActionTarget works without setup. If the setter
     * stores null here, later adds throw NullPointerException.
     */
    private ArrayList<RenderActionTarget> renderActionTargets = new ArrayList<RenderActionTarget>();

    public RenderAction(Control parentControl) {
        super(parentControl);
    }

    public RenderAction(String renderName) {
        super(renderName);
    }

    public RenderAction() {
    }

    public boolean getResetAppearence() {
        return resetAppearence;
    }

    public void setResetAppearence(boolean resetAppearence) {
        this.resetAppearence = resetAppearence;
    }

    public ArrayList<RenderActionTarget> getRenderActionTargets() {
        return renderActionTargets;
    }

    public void setRenderActionTargets(ArrayList<RenderActionTarget> renderActionTargets) {
        this.renderActionTargets = renderActionTargets;
    }

    public void addRenderActionTarget(RenderActionTarget renderActionTarget) {
        this.getRenderActionTargets().add(renderActionTarget);
    }
}
