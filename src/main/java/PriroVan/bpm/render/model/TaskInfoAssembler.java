/*
 * Turns a task into a TaskInfo, whether it is given as a Task entity, a Workitem or a CWorkItem.
 * Each text field is resolved through ResourceManager.getMetadataResourceValue with metadata type
 * TASK, a property key, the task id and the task's stored text. The event flag and help URL are
 * copied after checks. The Workitem overload forwards to the Task overload, while the CWorkItem
 * overload reads the same fields from the runtime task object.
 */
package PriroVan.bpm.render.model;

import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.ETaskType;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.DA.entities.Task;
import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.bpm.render.localization.ResourceManager;

/**
 * Builds a TaskInfo from Task using metadata in sync with runtime when required.
 */
public class TaskInfoAssembler
{
    /**
     * Each assembler creates one ResourceManager in its constructor, and all overloads share it.
     */
    ResourceManager resourceManager;
    
    public TaskInfoAssembler(){
	resourceManager = new ResourceManager();
    }
    
    public TaskInfo getData(Workitem workitem) {
    	return getData(workitem.getIdTask());
	}
    
    public TaskInfo getData(Task task) {
        TaskInfo taskInfo = new TaskInfo();

        taskInfo.setIdTask(task.getIdTask());
        taskInfo.setDisplayName(resourceManager.getMetadataResourceValue(EMetadataType.TASK, "tskDisplayName",task.getIdTask().intValue(), task.getTskDisplayName() ));
        taskInfo.setDescription(resourceManager.getMetadataResourceValue(EMetadataType.TASK, "tskDescription",task.getIdTask().intValue(), task.getTskDescription() ));
        taskInfo.setHelpText(resourceManager.getMetadataResourceValue(EMetadataType.TASK, "tskHelpText",task.getIdTask().intValue(), task.getTskHelpText() ));
        taskInfo.setName(resourceManager.getMetadataResourceValue(EMetadataType.TASK, "tskName",task.getIdTask().intValue(), task.getTskName() ));
        // True only when the task type id equals the Event type's value.
        taskInfo.setEvent(task.getIdTaskType() == ETaskType.Event.value__);
        // A blank URL such as "  " trims to length zero and is not copied, so the TaskInfo keeps
        // its own value.
        if (task.getTskURLHelp() != null && task.getTskURLHelp().trim().length() > 0){
            taskInfo.setUrlHelp(task.getTskURLHelp());
        }	
       
        return taskInfo;
    }

	public TaskInfo getData(CWorkItem workitem) {
		 TaskInfo taskInfo = new TaskInfo();
		 taskInfo.setIdTask(workitem.get_Task().get_Id());
		 // This overload uses the same property keys as the Task overload.
		 taskInfo.setDisplayName(resourceManager.getMetadataResourceValue(EMetadataType.TASK, "tskDisplayName",workitem.get_Task().get_Id(), workitem.get_Task().get_DisplayName() ));
		 taskInfo.setDescription(resourceManager.getMetadataResourceValue(EMetadataType.TASK, "tskDescription",workitem.get_Task().get_Id(), workitem.get_Task().get_Description() ));
		 taskInfo.setHelpText(resourceManager.getMetadataResourceValue(EMetadataType.TASK, "tskHelpText",workitem.get_Task().get_Id(), workitem.get_Task().get_HelpText() ));
		 taskInfo.setName(resourceManager.getMetadataResourceValue(EMetadataType.TASK, "tskName",workitem.get_Task().get_Id(), workitem.get_Task().get_Name() ));
		 // Compares the runtime task type's value with the Event value, the same check the Task
		 // overload makes.
		 taskInfo.setEvent(workitem.get_Task().get_TaskType().value__ == (ETaskType.Event.value__));
		 if(workitem.get_Task().get_HelpURL() != null && workitem.get_Task().get_HelpURL().trim().length() > 0){
	            taskInfo.setUrlHelp(workitem.get_Task().get_HelpURL());
	     }
		return taskInfo;
		
	}
    
}
