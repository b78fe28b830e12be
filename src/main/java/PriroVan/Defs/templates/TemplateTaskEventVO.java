package PriroVan.Defs.templates;

/**
 * A task event (e.g. on enter or on exit of a task) that fires a template binding.
 */
public class TemplateTaskEventVO {
	private int id;
	private int idTask;
	/**
	 * This is an Integer, not an int, so it can be null. Unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer idTaskEventType;
	private String taskName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdTask() {
		return idTask;
	}

	public void setIdTask(int idTask) {
		this.idTask = idTask;
	}

	public Integer getIdTaskEventType() {
		return idTaskEventType;
	}

	public void setIdTaskEventType(Integer idTaskEventType) {
		this.idTaskEventType = idTaskEventType;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
}
