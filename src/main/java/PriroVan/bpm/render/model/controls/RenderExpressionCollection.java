/*
 * A generic control that groups render expressions of one RenderExpressionType, fixed by its only
 * constructor. Callers fill expressions through getExpressions or replace the list with
 * setExpressions.
 */
package PriroVan.bpm.render.model.controls;

import java.util.ArrayList;

/// <summary>
/// RenderExpressionCollection.
/// </summary>
public class RenderExpressionCollection extends GenericControl {
    private RenderExpressionType renderExpressionType;
    public RenderExpressionType getRenderExpressionType() {
        return renderExpressionType;
    }
    public void setRenderExpressionType(RenderExpressionType renderExpressionType) {
        this.renderExpressionType = renderExpressionType;
    }

    /**
     * Initialized inline, so the list is non-null right after construction unless a setter later
     * stores null.
     */
    private ArrayList<RenderExpression> expressions = new ArrayList<RenderExpression>();
    public ArrayList<RenderExpression> getExpressions() {
        return expressions;
    }
    public void setExpressions(ArrayList<RenderExpression> expressions) {
        this.expressions = expressions;
    }

    public RenderExpressionCollection(RenderExpressionType renderExpressionType) {
        this.setRenderExpressionType(renderExpressionType);
    }

}
