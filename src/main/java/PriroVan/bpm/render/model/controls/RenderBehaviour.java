/*
 * A render expression that adds a command string and a reset-appearance flag. Constructors forward
 * a parent control or a control name to RenderExpression; the no-argument form leaves both unset.
 */
package PriroVan.bpm.render.model.controls;

/// <summary>
/// RenderBehaviour
/// </summary>
public class RenderBehaviour extends RenderExpression {
    private String command;
    private boolean resetAppearence;

    public RenderBehaviour(Control parentControl) {
        super(parentControl);
    }

    public RenderBehaviour(String controlName) {
        super(controlName);
    }

    public RenderBehaviour() {
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public boolean getResetAppearence() {
        return resetAppearence;
    }

    public void setResetAppearence(boolean resetAppearence) {
        this.resetAppearence = resetAppearence;
    }
}
