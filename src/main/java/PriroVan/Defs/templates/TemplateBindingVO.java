package PriroVan.Defs.templates;

import java.util.ArrayList;
import java.util.List;

/**
 * Common data of a letter or message template binding: its identity, the conditions that choose the
 * template (evaluated in list order) and the task events that fire it.
 */
public abstract class TemplateBindingVO {
	private int id;
	private String name;
	private String displayName;
	private String description;
	private String guid;
	/**
	 * Both lists start empty, not null, unless a setter is later passed null.
	 */
	private List<TemplateConditionVO> conditions = new ArrayList<TemplateConditionVO>();
	private List<TemplateTaskEventVO> taskEvents = new ArrayList<TemplateTaskEventVO>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	/**
	 * This returns the live list, so additions go straight into the binding.
	 */
	public List<TemplateConditionVO> getConditions() {
		return conditions;
	}

	/**
	 * The given list is stored, not copied, so the caller's later changes show here.
	 */
	public void setConditions(List<TemplateConditionVO> conditions) {
		this.conditions = conditions;
	}

	public List<TemplateTaskEventVO> getTaskEvents() {
		return taskEvents;
	}

	public void setTaskEvents(List<TemplateTaskEventVO> taskEvents) {
		this.taskEvents = taskEvents;
	}
}
