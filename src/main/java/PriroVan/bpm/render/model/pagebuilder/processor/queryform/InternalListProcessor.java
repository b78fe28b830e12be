/*
 * Fills a query-form list that sits inside an internal field. It restores the saved query value
 * and output order, then loads the selectable items that match the field's internal type. The
 * constructor redirects m_control from the internal field to its inner list, so every inherited
 * step and every loader below works on the list, while ifControl keeps the type that picks the
 * loader. Whatever raw value the list holds when postprocessControl runs is swapped for the loaded
 * item whose key equals it. processValue and postprocessControl each create a fresh
 * ResourceManager, and the loaders use it for localized display names.
 */
package PriroVan.bpm.render.model.pagebuilder.processor.queryform;

import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.EProcessState;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Application;
import PriroVan.WFES.DA.entities.ApplicationFacade;
import PriroVan.WFES.DA.entities.Task;
import PriroVan.WFES.DA.entities.TaskFacade;
import PriroVan.WFES.DA.entities.Wfclass;
import PriroVan.WFES.DA.entities.WfclassFacade;
import PriroVan.WFES.Query.ETaskState;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.entities.WFUser;
import PriroVan.bpm.baas.entities.WFUserFacade;
import PriroVan.bpm.defs.InternalFieldType;
import PriroVan.bpm.render.localization.ResourceManager;
import PriroVan.bpm.render.model.ItemValueTO;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.InternalField;
import PriroVan.bpm.render.model.controls.queryform.List;
import PriroVan.bpm.render.model.controls.queryform.QFControl;
import PriroVan.bpm.render.model.data.QueryDataModule;
import PriroVan.bpm.render.model.data.StoredQueryValueTO;
import PriroVan.bpm.render.model.pagebuilder.processor.ControlProcessor;

import java.util.ArrayList;

public class InternalListProcessor extends ControlProcessor {
    /**
     * The wrapping internal field; its type decides, in postprocessControl, which loader fills the
     * list.
     */
    private InternalField ifControl = null;
    /**
     * Recreated at the start of processValue and postprocessControl; the loaders read it, so they
     * depend on postprocessControl having assigned it before the switch.
     */
    private ResourceManager resourceManager;

    private static Logger log = LoggerFactory.getLogger(InternalListProcessor.class);

    /**
     * Simple constructor
     * @param control internal field
     */
    public InternalListProcessor(InternalField control) {
        super(control);
        // The base constructor stored the internal field in m_control; keep a typed reference to
        // it before m_control is redirected.
        ifControl = (InternalField) m_control;
        // From here on m_control is the inner list, so inherited processing and every cast to List
        // below applies to it rather than to the wrapper.
        m_control = ifControl.getInternalControl();
    }

    @Override
    protected void processValue() {
        resourceManager = new ResourceManager();

        super.processValue();
        if (m_dataModule != null) {
            QueryDataModule module = (QueryDataModule) m_dataModule;
            Control control = (Control) m_control;
            StoredQueryValueTO valueTO = null;

            // A process state control without id takes its value from the module
            if (ifControl.getType().equals(InternalFieldType.PROCESSSTATE) && control.getId() == 0) {
                control.setValue(module.getProcessStateControlValue());
            } else
                valueTO = module.getStoredValueTO(control.getId());

            Object value = null;
            if (valueTO != null) {
                ((QFControl) control).setOutputOrder(valueTO.getOutputOrder());

                value = valueTO.getValue();
                // A null stored value leaves whatever value the control already holds.
                if (value != null) {
                    control.setValue(value);
                }
            }
        }
    }

    @Override
    protected void postprocessControl() {
        resourceManager = new ResourceManager();

        super.postprocessControl();
        List list = (List) m_control;

        // The rule is evaluated before the loaders run, so their key matching sees its result; a
        // rule replaces any value the list held.
        if (((Control) m_control).getDefaultValueRule() != null) {
            list.setValue(evalExpression(((Control) m_control).getDefaultValueRule()));
        }

        // The three position types share one loader, as do the two task types; any other type
        // throws UnsupportedOperationException after the default rule has already been applied.
        switch (ifControl.getType()) {
        case IDAPPLICATION:
            list.setListValues(loadApplications());
            break;
        case PROCESSSTATE:
            list.setListValues(loadProcessStates());
            break;
        case CREATORPOSITION:
        case USERPOSITION:
        case PREVASSIGNEDPOSITION:
            list.setListValues(loadPositions());
            break;
        case IDTASK:
        case IDPREVTASK:
            list.setListValues(loadTasks());
            break;
        case IDWFCLASS:
            list.setListValues(loadWFClasses());
            break;
        case TASKSTATE:
            list.setListValues(loadTaskStates());
            break;
        default:
            throw new UnsupportedOperationException("Not Suported");
        }
    }

    /**
     * Load applications
     */
    private ArrayList<ItemValueTO> loadApplications() {
        log.logParameters("loadApplications");

        String value = null;

        List list = (List) m_control;

        ApplicationFacade facade = WorkFlowServiceLocator.getInstance().getApplicationFacade();
        // Every application returned by findAll becomes one item keyed by its id.
        java.util.List<Application> applications = facade.findAll();

        ArrayList<ItemValueTO> valueTOs = new ArrayList<ItemValueTO>();
        for (Application application : applications) {
            ItemValueTO itemValueTO = new ItemValueTO();
            itemValueTO.setKey(application.getIdApplication());

            // The localized name is looked up by metadata type, attribute name and application id,
            // with the stored display name passed along; the same attribute name is the item's
            // value key.
            value = resourceManager.getMetadataResourceValue(EMetadataType.APPLICATION, "appDisplayBName", application
                    .getIdApplication(), application.getAppDisplayName());
            itemValueTO.addValue("appDisplayBName", value);

            valueTOs.add(itemValueTO);

            // equals compares the raw value object with the id, so a value held as a different
            // type than the id stays unmatched and the list keeps the raw value.
            if (list.getValue() != null && list.getValue().equals(application.getIdApplication())) {
                list.setValue(itemValueTO);
            }
        }

        log.logReturnValue("loadApplications", valueTOs);

        return valueTOs;
    }

    /**
     * Load positions
     */
    private ArrayList<ItemValueTO> loadPositions() {
        log.logParameters("loadPositions");

        PersistenceManager persistenceManager = PersistenceManagerFactory.getPersistenceManager();
        // Organisation positions are read as generic entities from the persistence manager.
        java.util.List<BaseEntity> positions = persistenceManager.getEntities("ORGPOSITION", "");

        ArrayList<ItemValueTO> valueTOs = new ArrayList<ItemValueTO>();
        String value = null;

        List list = (List) m_control;

        for (BaseEntity position : positions) {
            ItemValueTO itemValueTO = new ItemValueTO();
            itemValueTO.setKey(position.getId());

            // Each entity names its own display attribute; that path is both the resource lookup
            // key and the item's value key, and the value found at that path is passed to the
            // lookup as text.
            String xpath = position.getDisplayAttrib();

            value = resourceManager.getMetadataResourceValue(EMetadataType.ORGPOSITION, xpath, position.getId(),
                    position.getXPath(xpath).toString());

            itemValueTO.addValue(xpath, value);

            valueTOs.add(itemValueTO);

            // A match replaces the raw position id in the list with the item for that position.
            if (list.getValue() != null && list.getValue().equals(position.getId())) {
                list.setValue(itemValueTO);
            }
        }

        log.logReturnValue("loadPositions", valueTOs);

        return valueTOs;
    }

    /**
     * Load process state
     */
    private ArrayList<ItemValueTO> loadProcessStates() {
        log.logParameters("loadProcessStates");

        List list = (List) m_control;

        ArrayList<ItemValueTO> valueTOs = new ArrayList<ItemValueTO>();

        ItemValueTO itemValueTO = null;

        // Four fixed entries in display order: ALL first, then the running, completed and aborted
        // process states keyed by their enum strings; the labels come from resource keys, with
        // running shown under Pending and completed under Closed.
        itemValueTO = new ItemValueTO();
        itemValueTO.setKey("ALL");
        itemValueTO.addValue("processStateDisplayName", CResourceManager.get_RM().GetString("All"));
        valueTOs.add(itemValueTO);

        itemValueTO = new ItemValueTO();
        itemValueTO.setKey(EProcessState.Running.ToString());
        itemValueTO.addValue("processStateDisplayName", CResourceManager.get_RM().GetString("Pending"));
        valueTOs.add(itemValueTO);

        itemValueTO = new ItemValueTO();
        itemValueTO.setKey(EProcessState.Completed.ToString());
        itemValueTO.addValue("processStateDisplayName", CResourceManager.get_RM().GetString("Closed"));
        valueTOs.add(itemValueTO);

        itemValueTO = new ItemValueTO();
        itemValueTO.setKey(EProcessState.Aborted.ToString());
        itemValueTO.addValue("processStateDisplayName", CResourceManager.get_RM().GetString("AbortedCase"));
        valueTOs.add(itemValueTO);

        // Stops at the first match; for example a raw value ALL becomes the first item.
        for (ItemValueTO valueTO : valueTOs) {
            if (list.getValue() != null && list.getValue().equals(valueTO.getKey())) {
                list.setValue(valueTO);
                break;
            }
        }

        log.logReturnValue("loadProcessStates", valueTOs);

        return valueTOs;
    }

    /**
     * Load task states
     */
    private ArrayList<ItemValueTO> loadTaskStates() {
        log.logParameters("loadTaskStates");

        List list = (List) m_control;

        ArrayList<ItemValueTO> valueTOs = new ArrayList<ItemValueTO>();

        ItemValueTO itemValueTO = null;
        // Same shape as the process states: ALL, then expired, expiring today and expiring later,
        // each keyed by its task state enum string.
        itemValueTO = new ItemValueTO();
        itemValueTO.setKey("ALL");
        itemValueTO.addValue("taskStateDisplayName", CResourceManager.get_RM().GetString("All"));
        valueTOs.add(itemValueTO);

        itemValueTO = new ItemValueTO();
        itemValueTO.setKey(ETaskState.Expired.toString());
        itemValueTO.addValue("taskStateDisplayName", CResourceManager.get_RM().GetString("AltExpired"));
        valueTOs.add(itemValueTO);

        itemValueTO = new ItemValueTO();
        itemValueTO.setKey(ETaskState.ExpiresToday.ToString());
        itemValueTO.addValue("taskStateDisplayName", CResourceManager.get_RM().GetString("AltTodayExpiration"));
        valueTOs.add(itemValueTO);

        itemValueTO = new ItemValueTO();
        itemValueTO.setKey(ETaskState.ExpiresInTheFuture.toString());
        itemValueTO.addValue("taskStateDisplayName", CResourceManager.get_RM().GetString("AltFutureExpiration"));
        valueTOs.add(itemValueTO);

        // Stops at the first match, exactly as in loadProcessStates.
        for (ItemValueTO valueTO : valueTOs) {
            if (list.getValue() != null && list.getValue().equals(valueTO.getKey())) {
                list.setValue(valueTO);
                break;
            }
        }

        log.logReturnValue("loadTaskStates", valueTOs);

        return valueTOs;
    }

    /**
     * Load tasks
     */
    private ArrayList<ItemValueTO> loadTasks() {
        log.logParameters("loadTasks");

        TaskFacade facade = WorkFlowServiceLocator.getInstance().getTaskFacade();
        // findTasksForQueryForm decides which tasks are offered; each one becomes an item keyed by
        // its task id.
        java.util.List<Task> tasks = facade.findTasksForQueryForm();

        ArrayList<ItemValueTO> valueTOs = new ArrayList<ItemValueTO>();

        String value = null;

        ItemValueTO itemValueTO;
        List list = (List) m_control;
        for (Task task : tasks) {
            itemValueTO = new ItemValueTO();
            itemValueTO.setKey(task.getIdTask());

            // Each item carries two values: the workflow class name, reached through the task's
            // workflow, and the task's own name.
            value = resourceManager.getMetadataResourceValue(EMetadataType.WFCLASS, "wfClsDisplayName", task
                    .getIdWorkflow().getIdWFClass().getIdWfClass(), task.getIdWorkflow().getIdWFClass()
                    .getWfClsDisplayName());
            itemValueTO.addValue("wfClsDisplayName", value);

            value = resourceManager.getMetadataResourceValue(EMetadataType.TASK, "tskDisplayName", task.getIdTask(),
                    task.getTskDisplayName());
            // The workflow version is appended to the name, so tasks with the same name in
            // different versions can be told apart; for example a name Approve on version 3 gives
            // Approve (v3).
            itemValueTO.addValue("tskDisplayName", value + " (v" + task.getIdWorkflow().getWfVersion() + ")");

            valueTOs.add(itemValueTO);

            if (list.getValue() != null && list.getValue().equals(task.getIdTask())) {
                list.setValue(itemValueTO);
            }
        }

        log.logReturnValue("loadTasks", valueTOs);

        return valueTOs;
    }

    /**
     * load case classes
     */
    private ArrayList<ItemValueTO> loadWFClasses() {
        log.logParameters("loadWFClasses");

        String value = null;

        List list = (List) m_control;

        WfclassFacade facade = WorkFlowServiceLocator.getInstance().getWfclassFacade();
        // Only the classes returned by findActives are offered.
        java.util.List<Wfclass> wfclasses = facade.findActives();

        ArrayList<ItemValueTO> valueTOs = new ArrayList<ItemValueTO>();

        for (Wfclass wfclass : wfclasses) {
            ItemValueTO itemValueTO = new ItemValueTO();
            itemValueTO.setKey(wfclass.getIdWfClass());

            value = resourceManager.getMetadataResourceValue(EMetadataType.WFCLASS, "wfClsDisplayName", wfclass
                    .getIdWfClass(), wfclass.getWfClsDisplayName());
            itemValueTO.addValue("wfClsDisplayName", value);

            valueTOs.add(itemValueTO);

            // A match replaces the raw class id in the list with the item for that class.
            if (list.getValue() != null && list.getValue().equals(wfclass.getIdWfClass())) {
                list.setValue(itemValueTO);
            }
        }

        log.logReturnValue("loadWFClasses", valueTOs);

        return valueTOs;
    }

    /**
     * Load wf users
     */
    private ArrayList<ItemValueTO> loadWFUsers() {
        log.logParameters("loadWFUsers");

        List list = (List) m_control;

        // Users come from the baas service locator rather than the workflow one, and their full
        // name is used as it is, with no resource lookup.
        WFUserFacade facade = BaasServiceLocator.getInstance().getWFUserFacade();
        java.util.List<WFUser> wfUsers = facade.findAll();

        ArrayList<ItemValueTO> valueTOs = new ArrayList<ItemValueTO>();

        for (WFUser wfUser : wfUsers) {
            ItemValueTO itemValueTO = new ItemValueTO();
            itemValueTO.setKey(wfUser.getIdUser());
            itemValueTO.addValue("fullName", wfUser.getFullName());
            valueTOs.add(itemValueTO);

            if (list.getValue() != null && list.getValue().equals(wfUser.getIdUser())) {
                list.setValue(itemValueTO);
            }
        }

        log.logReturnValue("loadWFUsers", valueTOs);

        return valueTOs;
    }
}
