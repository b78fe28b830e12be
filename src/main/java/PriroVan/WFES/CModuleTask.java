package PriroVan.WFES;

import PriroVan.Defs.ESubProcessType;
import PriroVan.Defs.ETaskEventType;

/**
 * <summary>Class of type CModuleTask.
 * <p>
 * A Module task class is used to say that the task is of type ModuleTask.
 * </summary>
 */
public class CModuleTask extends CTask
{
    public static final String AN_iNET = "prirovan.wfes";

    /**
     * <summary>This property contains the Id of sub process definition class
     * to be used in the creation of a subprocess.</summary>
     */
    public int iSubProcDefClassIdToCreate;
    public int get_SubProcDefClassIdToCreate()
    {
        return this.iSubProcDefClassIdToCreate;
    }
    public void set_SubProcDefClassIdToCreate(int value)
    {
        this.iSubProcDefClassIdToCreate = value;
    }

    /**
     * <summary>This property contains the Id of sub process definition
     * to be used in the creation of a subprocess.</summary>
     */
    public int iSubProcDefIdToCreate;
    public int get_SubProcDefIdToCreate()
    {
        return this.iSubProcDefIdToCreate;
    }
    public void set_SubProcDefIdToCreate(int value)
    {
        this.iSubProcDefIdToCreate = value;
    }

    /**
     * <summary>Type of sub process to create.</summary>
     */
    public ESubProcessType subProcessTypeToCreate = new ESubProcessType();
    public ESubProcessType get_SubProcessTypeToCreate()
    {
        ESubProcessType result = new ESubProcessType();
        // Returns a copy, so changes by callers do not alter the stored type.
        result = (ESubProcessType)subProcessTypeToCreate.MemberwiseClone();
        return result;
    }
    public void set_SubProcessTypeToCreate(ESubProcessType value)
    {
        // Stores a copy; a null value throws.
        this.subProcessTypeToCreate = (ESubProcessType)value.MemberwiseClone();
    }
 
    /**
     * <summary>Creates the sub process for the specified work item.</summary>
     * @param tskEvtType Not used in this case.
     * @param workItem The work item.
     */
    public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
    {
        this.doModule(workItem);
    }

    /**
     * <summary>Creates the actual subprocess and moves to its initial task</summary>
     * @param workItem The work item.
     */
    public void doModule(CWorkItem workItem)
    {
        CProcessDefinition procDef;
        // A null work item creates no sub process.
        if (workItem == null)
        {
            return;
        }

        procDef = null;
        // A zero definition id means use the current definition of the class; any other value pins
        // that exact definition.
        if (this.get_SubProcDefIdToCreate() == 0)
        {
            procDef = CProcessDefinitionManager.getProcessDefinition(workItem.get_Process().get_WorkingCredential(), this.get_SubProcDefClassIdToCreate());
        }
        else
        {
            procDef = CProcessDefinitionManager.getExactProcessDefinition(workItem.get_Process().get_WorkingCredential(), this.get_SubProcDefIdToCreate());
        }
        // The sub process starts at the initial task of the chosen definition, linked to this work
        // item as its parent; a null definition throws here.
        workItem.get_Process().goToTask(0, procDef.getInitialTaskId(), 0, workItem.get_Id(), false);
    }
}
