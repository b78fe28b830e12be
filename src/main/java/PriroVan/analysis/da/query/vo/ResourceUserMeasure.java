/*
 * Mutable row of per-user tallies that also records a display name from the surrounding workflow.
 * It holds a user name and id, a task id and name, and the three int counts onTime, onRisk and
 * overdue. Each value is set independently, with no cross-field checks.
 */
package PriroVan.analysis.da.query.vo;

public class ResourceUserMeasure {

    private String userName;
    private int idUser;
    /**
     * Carries a display name as well as the task name, so one row can be grouped by either without
     * another lookup.
     */
    private String wfclsDisplayName;
    private String tskDisplayName;
    private int idTask;
    /**
     * These three counts default to 0 and take any int, because the setters do no range checks.
     */
    private int onTime;
    private int onRisk;
    private int overdue;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIdUser() {
        return idUser;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    public String getWfclsDisplayName() {
        return wfclsDisplayName;
    }

    public void setWfclsDisplayName(String wfclsDisplayName) {
        this.wfclsDisplayName = wfclsDisplayName;
    }

    public String getTskDisplayName() {
        return tskDisplayName;
    }

    public void setTskDisplayName(String tskDisplayName) {
        this.tskDisplayName = tskDisplayName;
    }

    public int getIdTask() {
        return idTask;
    }

    public void setIdTask(int idTask) {
        this.idTask = idTask;
    }

    public int getOnTime() {
        return onTime;
    }

    public void setOnTime(int onTime) {
        this.onTime = onTime;
    }

    public int getOnRisk() {
        return onRisk;
    }

    public void setOnRisk(int onRisk) {
        this.onRisk = onRisk;
    }

    public int getOverdue() {
        return overdue;
    }

    public void setOverdue(int overdue) {
        this.overdue = overdue;
    }

    @Override
    public String toString() {
        // Uses the same ResourceMeasure label as the per-task row, so the printed text alone does
        // not tell the two types apart; its %d specifiers require the id and count fields to stay
        // integral.
        return String.format("ResourceMeasure{userName=%s, idUser=%d, wfclsDisplayName=%s, "
                + "tskDisplayName=%s, idTask=%d, onTime=%d, "
                + "onRisk=%d, overdue=%d" + "}", userName, idUser, wfclsDisplayName,
                tskDisplayName, idTask, onTime, onRisk, overdue);
    }

}
