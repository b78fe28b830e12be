/*
 * Read-only contract for objects that report a work item id and its parent's id.
 */
package PriroVan.WFES.DA.entities;

public interface WorkItemItem {
	public Integer getIdWorkItem();
	public Integer getIdParentWorkItem();
}
