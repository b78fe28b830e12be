/*
 * Serializable base for render expressions: an expression string with its XPath context, tied
 * either to a parent Control object or to a control name, plus a flag marking grid expressions.
 * Each one-argument constructor sets only one of those two references and leaves the other null.
 */
package PriroVan.bpm.render.model.controls;

import java.io.Serializable;

/// <summary>
/// Render expression
/// </summary>
public class RenderExpression implements Serializable {
    private String expression;
    private String xpathContext;
    /**
     * Not transient, so serializing the expression also serializes the Control it points to.
     */
    private Control parentControl;
    private String controlName;
    private boolean gridExpression;

    /**
     * Goes through the setter, so a subclass override of setParentControl also runs during
     * construction.
     */
    public RenderExpression(Control parentControl) {
        this.setParentControl(parentControl);
    }

    public RenderExpression(String controlName) {
        this.setControlName(controlName);
    }

    public RenderExpression() {
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public Control getParentControl() {
        return parentControl;
    }

    public void setParentControl(Control parentControl) {
        this.parentControl = parentControl;
    }

    public String getXpathContext() {
        return xpathContext;
    }

    public void setXpathContext(String xpathContext) {
        this.xpathContext = xpathContext;
    }

    public String getControlName() {
        return controlName;
    }

    public void setControlName(String controlName) {
        this.controlName = controlName;
    }

    public boolean isGridExpression() {
        return gridExpression;
    }

    public void setGridExpression(boolean gridExpression) {
        this.gridExpression = gridExpression;
    }
}
