package PriroVan.analysis.model.vo;

import PriroVan.analysis.defs.SensorType;

/**
 * Plain transfer object for a sensor; every field starts null and no setter checks its value, so
 * callers must allow for any of them being unset.
 */
public class SensorTO {
	private Integer id;
	private Integer idUser;
	private String cphName;
	private String cphDisplayName;
	private String cphDescription;
	/**
	 * Holds both a from/to task pair and a single task id, and nothing in this class keeps the two
	 * forms consistent or exclusive of each other.
	 */
	private Integer idTaskFrom;
	private Integer idTaskTo;
	private Integer idTask;
	private String taskFromName;
	private String taskToName;
	private String taskName;
	/**
	 * A boxed Integer, so an unset SLA reads as null rather than 0; unboxing it without a check
	 * throws NullPointerException.
	 */
	private Integer sla;
	private Integer idWorkflow;
	private String processName;
	private SensorType sensorType;
	/**
	 * @return the cphDescription
	 */
	public String getCphDescription() {
		return cphDescription;
	}
	/**
	 * @param cphDescription the cphDescription to set
	 */
	public void setCphDescription(String cphDescription) {
		this.cphDescription = cphDescription;
	}
	public String getCphName() {
		return cphName;
	}
	public void setCphName(String cphName) {
		this.cphName = cphName;
	}
	public String getCphDisplayName() {
		return cphDisplayName;
	}
	public void setCphDisplayName(String cphDisplayName) {
		this.cphDisplayName = cphDisplayName;
	}
	public Integer getId() {
		return id;
	}
	/**
	 * The parameter name differs from the field, but this sets the field read by getId.
	 */
	public void setId(Integer idSensor) {
		this.id = idSensor;
	}
	public Integer getIdTaskFrom() {
		return idTaskFrom;
	}
	public void setIdTaskFrom(Integer idTaskFrom) {
		this.idTaskFrom = idTaskFrom;
	}
	public Integer getIdTaskTo() {
		return idTaskTo;
	}
	public void setIdTaskTo(Integer idTaskTo) {
		this.idTaskTo = idTaskTo;
	}
	public Integer getIdTask() {
		return idTask;
	}
	public void setIdTask(Integer idTask) {
		this.idTask = idTask;
	}
	public Integer getIdUser() {
		return idUser;
	}
	public void setIdUser(Integer idUser) {
		this.idUser = idUser;
	}
	/**
	* @return the idWorkflow
	 */
	public Integer getIdWorkflow() {
		return idWorkflow;
	}
	/**
	 * @param idWorkflow the idWorkflow to set
	 */
	public void setIdWorkflow(Integer idWorkflow) {
		this.idWorkflow = idWorkflow;
	}
	/**
	 * @return the processName
	 */
	public String getProcessName() {
		return processName;
	}
	/**
	 * @param processName the processName to set
	 */
	public void setProcessName(String processName) {
		this.processName = processName;
	}
	/**
	 * @return the taskFromName
	 */
	public String getTaskFromName() {
		return taskFromName;
	}
	/**
	 * @param taskFromName the taskFromName to set
	 */
	public void setTaskFromName(String taskFromName) {
		this.taskFromName = taskFromName;
	}
	/**
	 * @return the taskToName
	 */
	public String getTaskToName() {
		return taskToName;
	}
	/**
	 * @param taskToName the taskToName to set
	 */
	public void setTaskToName(String taskToName) {
		this.taskToName = taskToName;
	}
	/**
	 * @return the taskName
	 */
	public String getTaskName() {
		return taskName;
	}
	/**
	 * @param taskName the taskName to set
	 */
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
	/**
	 * @return the sla
	 */
	public Integer getSla() {
		return sla;
	}
	/**
	 * @param sla the sla to set
	 */
	public void setSla(Integer sla) {
		this.sla = sla;
	}
	/**
	 * @return the sensorType
	 */
	public SensorType getSensorType() {
		return sensorType;
	}
	/**
	 * @param sensorType the sensorType to set
	 */
	public void setSensorType(SensorType sensorType) {
		this.sensorType = sensorType;
	}
}
