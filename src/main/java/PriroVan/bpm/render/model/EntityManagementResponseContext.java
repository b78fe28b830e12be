/*
 * Response context holding the admin form id, a nullable Integer read and written through plain
 * accessors.
 */
package PriroVan.bpm.render.model;

import java.io.Serializable;

public class EntityManagementResponseContext extends ResponseContext implements Serializable
{
	private Integer adminForm;

	public Integer getAdminForm()
	{
		return this.adminForm;
	}

	public void setAdminForm(Integer adminForm)
	{
		this.adminForm = adminForm;
	}

	

}
