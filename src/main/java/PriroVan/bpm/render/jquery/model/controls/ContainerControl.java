package PriroVan.bpm.render.jquery.model.controls;

import PriroVan.bpm.defs.RenderType;
import PriroVan.bpm.render.jquery.metadata.ControlDefinition;
import PriroVan.bpm.render.jquery.metadata.def.I18nDefinition;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Base class to controls that can contain one or more render controls.
 * 
 *
 */
@SuppressWarnings("serial")
public class ContainerControl extends RenderControl
{
    /**
     * List with all the render controls under the current form render.
     */
    private List<BasicControl> childControls = new ArrayList<BasicControl>();

    /**
     * Global form i18n definition and resource collection.
     */
    private I18nDefinition i18n = new I18nDefinition();

    /**
     * Global button collection.
     */
    private List<BasicControl> buttons = new ArrayList<BasicControl>();

    /**
     * Guice assisted injection: all three arguments are supplied by the caller through the
     * factory.
     */
    @Inject
    public ContainerControl(@Assisted String idRender, @Assisted RenderType renderType, @Assisted ControlDefinition controlDefinition)
    {
        super(idRender, renderType, controlDefinition);
    }

    public List<BasicControl> getChildControls()
    {
        return childControls;
    }

    public void setChildControls(List<BasicControl> childControls)
    {
        this.childControls = childControls;
    }

    public List<BasicControl> getButtons()
    {
        return buttons;
    }

    public I18nDefinition getI18n()
    {
        return i18n;
    }

    public void setI18n(I18nDefinition i18n)
    {
        this.i18n = i18n;
    }

    /**
     * Add a new ui control into the form render control container;
     * 
     * @param control The control to be added to the current form.
     */
    public void addControl(BasicControl control)
    {
        // Add the new control to the neutral render container:
        this.childControls.add(control);
        // Keeps the parent link consistent; adding the control to another container moves its
        // parent pointer but leaves it in this list.
        control.setParentControl(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Get base object first
        ContainerControl clonedContainer = (ContainerControl) super.clone();

        // Cloning children render controls:
        List<BasicControl> basicControls = new LinkedList<BasicControl>();
        // At this point the clone still shares the original child list, so it is read here and
        // then replaced by a new list of deep copies.
        for (BasicControl basicControl : clonedContainer.getChildControls())
        {
            BasicControl clonedControl = (BasicControl) basicControl.clone();
            basicControls.add(clonedControl);
            // Cloned children point to the cloned container, not to the original.
            clonedControl.setParentControl(clonedContainer);
        }
        clonedContainer.setChildControls(basicControls);

        List<BasicControl> lstButtons = new LinkedList<BasicControl>();

        // Buttons are cloned the same way as children and also get the clone as parent.
        for (BasicControl button : clonedContainer.buttons)
        {
            BasicControl clonedButton = (BasicControl) button.clone();
            lstButtons.add(clonedButton);
            clonedButton.setParentControl(clonedContainer);
        }
        clonedContainer.buttons = lstButtons;

        // Cloning internationalization data
        clonedContainer.setI18n(new I18nDefinition(this.getI18n().getlStrings()));

        return clonedContainer;
    }

    public ContainerControl cloneControl()
    {
        try
        {
            return (ContainerControl) this.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // Any clone failure is rethrown as an unchecked exception, so callers never handle
            // CloneNotSupportedException.
            throw new IllegalStateException("Clone no soportado");
        }
    }
}
