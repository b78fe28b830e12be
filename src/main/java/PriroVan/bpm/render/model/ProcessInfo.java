/*
 * Serializable bean with summary data about one case: identifiers, workflow class data, closed
 * flag, task and process states, creation and solution dates, and extra values. Each field is read
 * and written through a plain getter and setter pair with no checks. Int fields therefore stay 0
 * and object fields stay null until something sets them.
 */
package PriroVan.bpm.render.model;

import PriroVan.Defs.EProcessState;
import PriroVan.WFES.Query.ETaskState;

import java.io.Serializable;
import java.util.Collection;

import system.DateTime;

/**
 * Java serialization only succeeds if every non-null field value is itself serializable, including
 * the DateTime, enum and collection values.
 */
public class ProcessInfo implements Serializable {
    private int idCase;
    private String radicationNumber;
    private String wfClsDisplayName;
    private boolean isClosed;
    private int idWFClass;
    private ETaskState taskState;
    private EProcessState processState;
    private DateTime solutionDate;
    private DateTime creationDate;
    /**
     * Elements are untyped. The setter stores the given collection reference and the getter
     * returns that same reference, so changes through either side are shared.
     */
    private Collection<Object> customValues;

    public int getIdCase() {
        return idCase;
    }

    public void setIdCase(int idCase) {
        this.idCase = idCase;
    }

    public String getRadicationNumber() {
        return radicationNumber;
    }

    public void setRadicationNumber(String radicationNumber) {
        this.radicationNumber = radicationNumber;
    }

    public String getWfClsDisplayName() {
        return wfClsDisplayName;
    }

    public void setWfClsDisplayName(String wfClsDisplayName) {
        this.wfClsDisplayName = wfClsDisplayName;
    }

    /**
     * A getter named isIsClosed paired with setIsClosed gives bean tooling a single property
     * called isClosed.
     */
    public boolean isIsClosed() {
        return isClosed;
    }

    public void setIsClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    public int getIdWFClass() {
        return idWFClass;
    }

    public void setIdWFClass(int idWFClass) {
        this.idWFClass = idWFClass;
    }

    public ETaskState getTaskState() {
        return taskState;
    }

    public void setTaskState(ETaskState taskState) {
        this.taskState = taskState;
    }

    public EProcessState getProcessState() {
        return processState;
    }

    public void setProcessState(EProcessState processState) {
        this.processState = processState;
    }

    public DateTime getSolutionDate() {
        return solutionDate;
    }

    public void setSolutionDate(DateTime solutionDate) {
        this.solutionDate = solutionDate;
    }

    public DateTime getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(DateTime creationDate) {
        this.creationDate = creationDate;
    }

    public Collection<Object> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(Collection<Object> customValues) {
        this.customValues = customValues;
    }
}
