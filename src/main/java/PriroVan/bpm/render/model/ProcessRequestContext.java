/*
 * Context for a process request. The constructor passes the context map to RequestContext. The
 * process data (case, work item, workflow class, transition ids, previous task and state, process
 * object) is filled in afterwards through setters, so callers must set it before reading it.
 */
package PriroVan.bpm.render.model;

import PriroVan.Defs.EProcessState;
import PriroVan.WFES.CProcess;

import java.util.ArrayList;
import java.util.HashMap;

public class ProcessRequestContext extends RequestContext {
    private int idCase;
    private int idWorkItem;
    /**
     * Raw ArrayList, so the element type is not checked and readers must cast each element
     * themselves.
     */
    private ArrayList alTransitionIds;
    /**
     * Null means no previous task has been recorded. The same holds for the previous process state
     * on the next line.
     */
    private TaskInfo previousTask = null;
    private EProcessState previousProcessState = null;
    private int idWfClass;
    private CProcess cProcess;

    /**
     * This is the only constructor. The int ids stay 0 and the object fields stay null until their
     * setters are called.
     */
    public ProcessRequestContext(HashMap<String, Object> contextValues){
        super(contextValues);
    }

    public int getIdCase() {
        return idCase;
    }

    public void setIdCase(int idCase) {
        this.idCase = idCase;
    }

    public int getIdWorkItem() {
        return idWorkItem;
    }

    public void setIdWorkItem(int idWorkItem) {
        this.idWorkItem = idWorkItem;
    }

    public ArrayList getAlTransitionIds() {
        return alTransitionIds;
    }

    public void setAlTransitionIds(ArrayList alTransitionIds) {
        this.alTransitionIds = alTransitionIds;
    }

    public TaskInfo getPreviousTask() {
        return previousTask;
    }

    public void setPreviousTask(TaskInfo previousTask) {
        this.previousTask = previousTask;
    }

    public EProcessState getPreviousProcessState() {
        return previousProcessState;
    }

    public void setPreviousProcessState(EProcessState previousProcessState) {
        this.previousProcessState = previousProcessState;
    }

    public int getIdWfClass() {
        return idWfClass;
    }

    public void setIdWfClass(int idWfClass) {
        this.idWfClass = idWfClass;
    }

    public CProcess getCProcess() {
        return cProcess;
    }

    public void setCProcess(CProcess cProcess) {
        this.cProcess = cProcess;
    }

}
