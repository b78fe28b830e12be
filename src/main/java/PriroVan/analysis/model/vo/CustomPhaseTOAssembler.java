/*
 * Converts between the SensorTO transfer object and two entity kinds: custom phases, which are
 * stopwatches spanning a from-task and a to-task, and counters, which are tied to one task. The
 * entity-building methods turn task ids into Task entities through the task facade from the
 * workflow service locator. The TO-building methods go the other way: they copy the ids and
 * display names out of the linked tasks, tag the sensor type, and take the workflow id and process
 * name from the task's workflow. Both sensor kinds share SensorTO's cph-prefixed name fields.
 */
package PriroVan.analysis.model.vo;

import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Task;
import PriroVan.WFES.DA.entities.TaskFacade;
import PriroVan.WFES.DA.entities.Workflow;
import PriroVan.analysis.defs.SensorType;
import PriroVan.analysis.entities.GRCounter;
import PriroVan.analysis.entities.GRCustomPhase;

public class CustomPhaseTOAssembler {
    public GRCustomPhase getCustomPhase(SensorTO customPhaseTO) {
        TaskFacade facade =  WorkFlowServiceLocator.getInstance().getTaskFacade();
        
        GRCustomPhase customPhase = new GRCustomPhase();
        
        customPhase.setCphDescription(customPhaseTO.getCphDescription());
        customPhase.setCphName(customPhaseTO.getCphName());
        customPhase.setCphDisplayName(customPhaseTO.getCphDisplayName());
        customPhase.setIdCustomPhase(customPhaseTO.getId());
        customPhase.setCphSla(customPhaseTO.getSla());
        
        // The entity holds Task objects rather than raw ids, so each id is looked up, and whatever
        // find returns is stored.
        Task task = facade.find(customPhaseTO.getIdTaskFrom());
        customPhase.setIdTaskFrom(task);
        
        task = facade.find(customPhaseTO.getIdTaskTo());
        customPhase.setIdTaskTo(task);
        
        customPhase.setIdUser(customPhaseTO.getIdUser());
        
        return customPhase;
    }
    
    public GRCounter getCounter(SensorTO counterTO) {
        TaskFacade facade =  WorkFlowServiceLocator.getInstance().getTaskFacade();
        
        GRCounter counter = new GRCounter();
        
        // Counters reuse SensorTO's custom-phase name fields and carry no SLA.
        counter.setCounterDescription(counterTO.getCphDescription());
        counter.setCounterName(counterTO.getCphName());
        counter.setCounterDisplayName(counterTO.getCphDisplayName());
        counter.setIdCounter(counterTO.getId());
            
        Task task = facade.find(counterTO.getIdTask());
        counter.setIdTask(task);
        
        counter.setIdUser(counterTO.getIdUser());
        
        return counter;
    }
    
    public SensorTO getSensorTO(GRCustomPhase customPhase) {
        SensorTO stopwatchTO = new SensorTO();
        
        stopwatchTO.setCphDescription(customPhase.getCphDescription());
        stopwatchTO.setCphDisplayName(customPhase.getCphDisplayName());
        stopwatchTO.setCphName(customPhase.getCphName());
        stopwatchTO.setSla(customPhase.getCphSla());
        stopwatchTO.setId(customPhase.getIdCustomPhase());
        // Both linked tasks are dereferenced for their ids and display names, so a custom phase
        // must have both tasks set.
        stopwatchTO.setIdTaskFrom(customPhase.getIdTaskFrom().getIdTask());
        stopwatchTO.setIdTaskTo(customPhase.getIdTaskTo().getIdTask());
        stopwatchTO.setIdUser(customPhase.getIdUser());
        stopwatchTO.setTaskFromName(customPhase.getIdTaskFrom().getTskDisplayName());
        stopwatchTO.setTaskToName(customPhase.getIdTaskTo().getTskDisplayName());
        stopwatchTO.setSensorType(SensorType.STOPWATCH);        
        // The workflow is read from the to-task only, and its class is dereferenced next.
        Workflow workflow = customPhase.getIdTaskTo().getIdWorkflow();
        stopwatchTO.setIdWorkflow(workflow.getIdWorkflow());
        // The process name is the workflow class display name, then " v_", then the version. For
        // example, class Claims at version 3 gives "Claims v_3".
        stopwatchTO.setProcessName(workflow.getIdWFClass().getWfClsDisplayName() + " v_" +
                workflow.getWfVersion());        
        return stopwatchTO;
    }
    
    public SensorTO getSensorTO(GRCounter counter) {
        SensorTO counterTO = new SensorTO();
        
        counterTO.setCphDescription(counter.getCounterDescription());
        counterTO.setCphName(counter.getCounterName());
        counterTO.setCphDisplayName(counter.getCounterDisplayName());
        counterTO.setId(counter.getIdCounter());      
        // The counter's task supplies its id, its display name and its workflow, so it must be
        // set.
        counterTO.setIdTask(counter.getIdTask().getIdTask());
        counterTO.setIdUser(counter.getIdUser());
        counterTO.setTaskName(counter.getIdTask().getTskDisplayName());
        counterTO.setSensorType(SensorType.COUNTER);
        Workflow workflow = counter.getIdTask().getIdWorkflow();
        counterTO.setIdWorkflow(workflow.getIdWorkflow());
        counterTO.setProcessName(workflow.getIdWFClass().getWfClsDisplayName() + " v_" +
                workflow.getWfVersion());
        return counterTO;
    }
}
