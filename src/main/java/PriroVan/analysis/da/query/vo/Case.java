package PriroVan.analysis.da.query.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A case (process instance) as read for analysis reports, with its work items.
 */
public class Case implements Serializable {

    private int idCase;
    private int idWorkflow;
    private String radNumber;
    private String wfClassDisplayName;
    /**
     * caseState and isClosed are set independently; nothing here keeps them consistent.
     */
    private int caseState;
    private boolean isClosed;
    /**
     * The Date objects are stored by reference, not copied, so later changes to a caller's Date
     * show up here.
     */
    private Date creationDate;
    private Date solutionDate;
    private Date estimatedSolutionDate;
    private int duration;

    public int getIdCase() {
        return idCase;
    }

    public void setIdCase(int idCase) {
        this.idCase = idCase;
    }

    public int getIdWorkflow() {
        return idWorkflow;
    }

    public void setIdWorkflow(int idWorkflow) {
        this.idWorkflow = idWorkflow;
    }

    public String getRadNumber() {
        return radNumber;
    }

    public void setRadNumber(String radNumber) {
        this.radNumber = radNumber;
    }

    public String getWfClassDisplayName() {
        return wfClassDisplayName;
    }

    public void setWfClassDisplayName(String wfClassDisplayName) {
        this.wfClassDisplayName = wfClassDisplayName;
    }

    public int getCaseState() {
        return caseState;
    }

    public void setCaseState(int caseState) {
        this.caseState = caseState;
    }

    public boolean getIsClosed() {
        return isClosed;
    }

    public void setIsClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getSolutionDate() {
        return solutionDate;
    }

    public void setSolutionDate(Date solutionDate) {
        this.solutionDate = solutionDate;
    }

    public Date getEstimatedSolutionDate() {
        return estimatedSolutionDate;
    }

    public void setEstimatedSolutionDate(Date estimatedSolutionDate) {
        this.estimatedSolutionDate = estimatedSolutionDate;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The list is created at the field, so addWorkitem works on a new Case. getWorkitems returns
     * this live list.
     */
    private List<Workitem> workitems = new ArrayList<Workitem>();

    public void addWorkitem(Workitem workitem) {
        workitems.add(workitem);
    }

    public List<Workitem> getWorkitems() {
        return workitems;
    }

    @Override
    public String toString() {
        // wfClassDisplayName, estimatedSolutionDate and the work items are left out of this text.
        return String.format("Case{idCase=%s, idWorkflow=%s, radNumber=%s, caseState=%s, isClosed=%s, creationDate=%s, solutionDate=%s, duration=%s}",
                idCase, idWorkflow, radNumber, caseState, isClosed, creationDate, solutionDate, duration);
    }
}
