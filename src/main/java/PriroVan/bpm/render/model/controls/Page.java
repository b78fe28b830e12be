package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.defs.Messages;

import java.util.ArrayList;

/// <summary>
/// Page
/// </summary>
public class Page extends ContainerControl {
    private ArrayList<Messages> messages;
    private String xPath;

    private int idCase;

    private int idWorkitem;

    public Page() {
        messages = new ArrayList<PriroVan.bpm.defs.Messages>();
        xPath = "";
    }

    public String getXPath() {
        return xPath;
    }

    public void setXPath(String xPath) {
        this.xPath = xPath;
    }

    public boolean isUserConfirmationRequired() {
        boolean userConfReq = false;

        // A page without an inner form reports that no confirmation is required instead of
        // failing.
        try {
            userConfReq = this.getPageForm().isConfirmationRequired();
        } catch (IllegalStateException invalidOperationException) {
            // It wasn't included any inner form.
        }

        return userConfReq;
    }

    /// <summary>
    /// Get the inner form of the page.
    /// If the page has not inner form it's thrown an IllegalStateException.
    /// </summary>
    /// <returns>The inner form of the page.</returns>
    public Form getPageForm() {
        for (GenericControl control : getControls()) {
            if (control instanceof Form) {
                return (Form) control;
            }
        }
        throw new IllegalStateException("The page does not have inner form");
    }

    /// <summary>
    /// Gets the last form inside this page; for a wizard form, its current form.
    /// </summary>
    /// <returns>The form control</returns>
    public Form getDisplayForm() {
        // Keeps the last Form found, unlike getPageForm, which keeps the first.
        Form formControl = null;
        for (GenericControl control : getControls()) {
            if (control instanceof Form) {
                formControl = (Form) control;
            }
        }

        // For a wizard form, the form shown is its current step, not the wizard itself.
        if (formControl != null && formControl instanceof WizardForm) {
            formControl = ((WizardForm) formControl).getCurrentForm();
        }

        return formControl;
    }

    /// <summary>
    /// Set the form of a page.
    /// If the page does not have a form then is added.
    /// </summary>
    /// <param name="form">The form to assign to the page</param>
    public void setForm(Form form) {
        Form currentForm = null;
        // Position of the first Form among the controls; after the loop it equals the count of
        // controls when none is found.
        int x = 0;

        for (GenericControl control : getControls()) {
            if (control instanceof Form) {
                currentForm = (Form) control;
                break;
            }
            x++;
        }

        // Edits go to a new RenderList built from the controls and are applied through
        // setControls.
        RenderList<GenericControl> controls = new RenderList<GenericControl>(getControls());

        if (currentForm != null) {
            // A wizard keeps its place in the controls; only its current step is replaced.
            if (currentForm instanceof WizardForm) {
                WizardForm wizardForm = (WizardForm) currentForm;
                wizardForm.setCurrentForm(form);
            } else {
                controls.set(x, form);
            }
        } else {
            // With no form yet, the new form is put first, so later lookups find it at index 0.
            controls.add(0, form);
        }

        setControls(controls);
    }

    /// <summary>
    /// Gets the messages of the Page
    /// </summary>
    public ArrayList<Messages> getMessages() {
        return messages;
    }

    /// <summary>
    /// Change the messages list of the page.
    /// </summary>
    public void setMessages(ArrayList<Messages> value) {
        messages = value;
    }

    public int getIdCase() {
        return idCase;
    }

    public void setIdCase(int value) {
        idCase = value;
    }

    public int getIdWorkitem() {
        return idWorkitem;
    }

    public void setIdWorkitem(int value) {
        idWorkitem = value;
    }

}
