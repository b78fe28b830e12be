/*
 * Mutable row of per-user, per-task tallies: a user name and id, a task id and display name, and
 * three int counts (onTime, onRisk, overdue). The counts are stored as set and are not checked
 * against each other or against any total.
 */
package PriroVan.analysis.da.query.vo;

public class ResourceTaskMeasure {

	private String userName;
	private int idUser;
	private int idTask;
	private String tskDisplayName;
	/**
	 * The three counts start at 0 and accept any int, negatives included, because the setters do
	 * no checks.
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

	public String getTskDisplayName() {
		return tskDisplayName;
	}

	public void setTskDisplayName(String tskDisplayName) {
		this.tskDisplayName = tskDisplayName;
	}

	@Override
	public String toString() {
		// Prints under the label ResourceMeasure and lists idTask before idUser; the %d specifiers
		// match the int fields, so changing any of those fields to a non-integral type would make
		// this throw IllegalFormatConversionException.
		return String.format("ResourceMeasure{userName=%s, idTask=%d, idUser=%d, " + "tskDisplayName=%s, onTime=%d, "
				+ "onRisk=%d, overdue=%d" + "}", userName, idTask, idUser, tskDisplayName,
				onTime, onRisk, overdue);
	}


}
