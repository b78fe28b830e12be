package PriroVan.bpm.wfes.metadata.vo;

import java.io.Serializable;

/**
 * Fields shared by the workflow metadata values: id, display name, description and estimated
 * duration.
 */
public class BaseVO implements Serializable
{
	/**
	 * All fields are boxed, so an unset id or duration stays null rather than 0. Callers must
	 * handle null.
	 */
	private Integer id;
	private String displayName;
	private String description;
	private Integer estDuration;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public Integer getEstDuration() {
		return estDuration;
	}

	public void setEstDuration(Integer estDuration) {
		this.estDuration = estDuration;
	}
}
