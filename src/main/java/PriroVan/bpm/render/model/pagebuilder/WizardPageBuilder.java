/*
 * Builds a process page for a wizard form that shows one step at a time. build() runs the shared
 * page steps from AbstractPageBuilder and adds a header listing every step's name. buildHeader
 * must run before buildForm, because buildForm writes the current step index into that header.
 * buildForm works out the step index from the request and the button pressed, loads and processes
 * that step's form against the current workitem's scope, and then hands over to the shared form
 * building. The buttons depend on whether the process is open and where the current step sits in
 * the wizard.
 */
package PriroVan.bpm.render.model.pagebuilder;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.bpm.render.metadata.MetadataService;
import PriroVan.bpm.render.metadata.MetadataServiceLocator;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.GridRecordRequestInfo;
import PriroVan.bpm.render.model.RequestInfo;
import PriroVan.bpm.render.model.WizardFormStep;
import PriroVan.bpm.render.model.WizardRequestInfo;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.ProcessButtons;
import PriroVan.bpm.render.model.controls.WizardForm;
import PriroVan.bpm.render.model.controls.WizardHeader;
import PriroVan.bpm.render.model.data.ScopeDataModule;
import PriroVan.bpm.render.model.pagebuilder.processor.AbstractProcessor;
import PriroVan.bpm.render.model.pagebuilder.processor.ProcessorFactory;

import java.util.ArrayList;

class WizardPageBuilder extends AbstractPageBuilder {

    private static final Logger log = LoggerFactory.getLogger(WizardPageBuilder.class.getName());
    /**
     * Stays null until buildHeader runs, so calling buildForm first fails on the step-index
     * update.
     */
    private WizardHeader header = null;

    public WizardPageBuilder(PageBuilder internalPageBuilder) {
        super(internalPageBuilder);
    }

    @Override
    protected void buildForm() throws RenderException {
        Form displayForm = getDisplayForm();

        WizardForm wizardForm = (WizardForm) displayForm;

        // Requests that are not WizardRequestInfo always open at step 0. Otherwise the stored
        // index moves by one for Next or Previous, so index 2 with Next becomes 3, and index 2
        // with Previous becomes 1.
        int currentIndex = 0;
        if (getRequestInfo() instanceof WizardRequestInfo) {
            currentIndex = ((WizardRequestInfo) getRequestInfo()).getCurrentStepIndex();
            if (getRequestInfo().getButtonType().equals(ButtonType.NEXTWIZARDSTEP)) {
                currentIndex++;
            } else if (getRequestInfo().getButtonType().equals(ButtonType.PREVIOUSWIZARDSTEP)) {
                currentIndex--;
            }
        }

        wizardForm.setIndex(currentIndex);
        // The header takes the index back from the form after setIndex, so it shows whatever value
        // the form keeps.
        header.setCurrentStepIndex(wizardForm.getIndex());

        int currentformId = wizardForm.getCurrentStep().getIdForm();

        MetadataService metadataService = MetadataServiceLocator.getInstance().getMetadataService();
        Form currentForm = metadataService.getForm(currentformId);

        AbstractProcessor processor = ProcessorFactory.getProcessor(currentForm);
        // The step's form is filled from the current workitem's scope data before it becomes the
        // wizard's current form and before the shared buildForm runs.
        processor.process(new ScopeDataModule(getCurrentCWorkitem().get_Scope()), getCurrentCWorkitem(), "", "");
        wizardForm.setCurrentForm(currentForm);

        super.buildForm();
    }

    private void buildHeader() {
        log.logParameters("buildHeader", new Object[0]);
        WizardForm wizardForm = (WizardForm) getDisplayForm();
        header = new WizardHeader();

        for (WizardFormStep step : wizardForm.getInnerFormSteps()) {
            header.getStepNames().add(step.getDisplayName());
        }

        header.setDisplayName(wizardForm.getDisplayName());

        getPage().addControl(header);
    }

    @Override
    protected void buildButtons() {
        // No buttons control at all is added at the end of the creation phase. When the process is
        // not open, an empty ProcessButtons is still added.
        if (!getInternalBuilder().isEndOfCreationPhase()) {
            RequestInfo requestInfo = getRequestInfo();
            Workitem workitem = getCurrentWorkitem();
            ArrayList<ButtonType> processButtons = new ArrayList<ButtonType>();

            if (isProcessOpen()) {
                //Adding the Reassign button
                if (!(requestInfo instanceof GridRecordRequestInfo) && workitem != null && workitem.getIdTask().getAllowReassign()) {
                    processButtons.add(ButtonType.REASSIGN);
                }

                processButtons.add(ButtonType.SAVEWIZARD);

                WizardForm wizardForm = (WizardForm) getDisplayForm();
                // A single-step wizard is both first and last, so it gets Save and Finish with no
                // Previous or Next.
                if (!wizardForm.isFirstStep()) {
                    processButtons.add(ButtonType.PREVIOUSWIZARDSTEP);
                }

                if (wizardForm.isLastStep()) {
                    processButtons.add(ButtonType.FINISHWIZARD);
                } else {
                    processButtons.add(ButtonType.NEXTWIZARDSTEP);
                }
            }

            ProcessButtons controlbuttons = new ProcessButtons();
            controlbuttons.setButtonTypes(processButtons);

            getPage().addControl(controlbuttons);
        }
    }

    @Override
    public void build() throws RenderException {
        createPage();
        buildHeader();
        buildProcessText();
        buildForm();
        buildButtons();
        buildTaskList();
        buildCaseSummary();
        buildProcessLinks();
        buildSubprocess();
        buildProcessMessage();
    }
}
