package PriroVan.bpm.render.model.controls;

import java.util.ArrayList;
import java.util.Collection;

/// <summary>
/// Process ButtonsType Links
/// </summary>
public class ProcessButtons extends ProcessControl {
    /**
     * Starts empty, so addButtonType can be called at once; setButtonTypes replaces the whole
     * collection.
     */
    private Collection<ButtonType> buttonTypes = null;

    public ProcessButtons() {
        buttonTypes = new ArrayList<ButtonType>();
    }

    public Collection<ButtonType> getButtonTypes() {
        return buttonTypes;
    }

    public void setButtonTypes(Collection<ButtonType> val) {
        buttonTypes = val;
    }

    /// <summary>
    /// Adds some ButtonType given.
    /// </summary>
    /// <param name="buttonType">
    /// The ButtonType type to add
    /// </param>
    public void addButtonType(ButtonType buttonType) {
        // Duplicates are not filtered out, and the order depends on the collection type.
        buttonTypes.add(buttonType);
    }
}
