/*
 * A process control that selects one global process message type; textType stays null until set.
 */
package PriroVan.bpm.render.model.controls;

/// <summary>
/// Process Text
/// </summary>
public class ProcessText extends ProcessControl {
    private ProcessTextType textType;

    public ProcessText() {
    }

    public ProcessTextType getTextType() {
        return textType;
    }

    public void setTextType(ProcessTextType textType) {
        this.textType = textType;
    }
}
