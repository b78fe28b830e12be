/*
 * Builds a process page for a normal workflow form, choosing its action buttons from the process
 * state, the current workitem and the button that produced the request. build() runs the shared
 * AbstractPageBuilder steps and adds the process controls between the form and the buttons. Button
 * selection stops early at the end of the creation phase, for summary pages and while the process
 * runs asynchronous executions, and in these cases no buttons control is added. A complex-gateway
 * workitem gets free routing in place of the usual buttons. A popup page gets the popup form of
 * the buttons control.
 */
package PriroVan.bpm.render.model.pagebuilder;

import PriroVan.Defs.EProcessState;
import PriroVan.Defs.ETaskType;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.GridRecordRequestInfo;
import PriroVan.bpm.render.model.ParentProcessRequestInfo;
import PriroVan.bpm.render.model.RequestInfo;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.PopupPage;
import PriroVan.bpm.render.model.controls.PopupProcessButtons;
import PriroVan.bpm.render.model.controls.ProcessButtons;

import java.util.ArrayList;

class WorkflowPageBuilder extends AbstractPageBuilder {

    public WorkflowPageBuilder(PageBuilder internalPageBuilder) {
        super(internalPageBuilder);
    }

    @Override
    protected void buildButtons() {
        if (!getInternalBuilder().isEndOfCreationPhase() && !isSummary()) {

            RequestInfo requestInfo = getRequestInfo();
            Workitem workitem = getCurrentWorkitem();
            Wfcase wfcase = getWfCase();
            ArrayList<ButtonType> processButtons = new ArrayList<ButtonType>();

            ButtonType buttonType = requestInfo.getButtonType();

            //Process is being executed in background, no buttons required
            if (this.getCProcess().get_ProcessingAsynchExecutions()) {
                return;
            }

            //Adding the Reassign button
            if (!(requestInfo instanceof GridRecordRequestInfo) && (workitem != null && workitem.getIdTask().getAllowReassign()
                    && (this.getCProcess().get_ProcessState().value__ != EProcessState.NotInitiated.value__))) {

                processButtons.add(ButtonType.REASSIGN);
            }

            //case the current workitem is a complex gateway
            if ((workitem != null) && (workitem.getIdTask().getIdTaskType() == ETaskType.ComplexGateway.value__)) {
                processButtons.add(ButtonType.FREEROUTING);
            } else {
                // Button types with no case here add nothing from the switch. For example,
                // LOADTASK with a workitem on case 12 in a state other than NotInitiated gives
                // Save then Next, after any Reassign.
                switch (buttonType) {
                    case SAVE:
                    case NEXT:
                    case SAVEGRIDRECORDWITHOUTRETURN:
                    case NEWCASE:
                    case LOADTASK:
                    case LOADPARENT:

                        if (workitem != null) {
                            if (wfcase.getIdCase() > 0) {
                                // A case not yet initiated gets Back, and only if the process
                                // allows it; in every other state it gets Save. Next is added for
                                // any workitem, including when the case id is not positive.
                                if (wfcase.getIdCaseState() == EProcessState.NotInitiated.value__) {
                                    if(this.getCProcess().get_AllowsBack()){
                                        processButtons.add(ButtonType.BACK);
                                    }

                                } else {
                                    //Adding the Save button
                                    processButtons.add(ButtonType.SAVE);
                                }
                            }
                            processButtons.add(ButtonType.NEXT);
                        }
                        break;

                    case ADDGRIDRECORD:
                        processButtons.add(ButtonType.RETURNFROMADDGRID);

                        // The return button is added even without a workitem, so the user can
                        // leave the grid page. Saving the record needs a workitem.
                        if (workitem != null) {
                            processButtons.add(ButtonType.SAVEGRIDRECORD);
                        }
                        break;

                    case EDITGRIDRECORD:
                        processButtons.add(ButtonType.RETURNFROMAEDITGRID);

                        if (workitem != null) {
                            processButtons.add(ButtonType.SAVEGRIDRECORD);
                        }
                        break;

                    case LINK:
                        // A link page always gets both buttons, whether or not there is a
                        // workitem.
                        processButtons.add(ButtonType.RETURNFROMLINK);
                        processButtons.add(ButtonType.SAVELINK);
                        break;

                }

                // Applies to every type in the switch, including ones that matched no case, but
                // only when the internal builder reports the default form.
                if (requestInfo instanceof ParentProcessRequestInfo) {
                    //Adding return from child process button
                    if (getInternalBuilder().isDefaultForm()) {
                        processButtons.add(ButtonType.RETURNCHILDPROCESS);
                    }

                }
            }

            ProcessButtons controlbuttons;

            // The choice is by the page's runtime class, which createPage in build() sets before
            // this runs.
            if (getPage() instanceof PopupPage) {
                controlbuttons = new PopupProcessButtons();
            } else {
                controlbuttons = new ProcessButtons();
            }
            controlbuttons.setButtonTypes(processButtons);

            getPage().addControl(controlbuttons);
        }
    }

    @Override
    public void build() throws RenderException {
        createPage();
        buildProcessText();
        buildForm();
        buildProcessControls();
        buildButtons();
        buildTaskList();
        buildCaseSummary();
        buildProcessLinks();
        buildSubprocess();
        buildProcessMessage();

    }
}
