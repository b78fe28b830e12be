/*
 * One-to-many grid that adds add, edit and delete settings, pop-up sizing, validation rule ids,
 * summarizing and grouping. Form ids and the group-by index use -1 for none. refreshState turns
 * these settings into derived flags: allowAdd, allowEdit and a read-only editable state. It then
 * locks the group-by column and finishes with the base pass that removes invisible columns.
 * getGroupByXPath reads the column at the group-by index as the list stands when it is called.
 */
package PriroVan.bpm.render.model.controls;

import java.io.Serializable;

/**
 * Grilla JoinGrid One to Many
 */
public class JoinGridSM extends JoinGrid implements Serializable {
	/**
	 * -1 means no edit form; refreshState then sets allowEdit to false.
	 */
	private int idEditForm = -1;
	/**
	 * -1 means no add form; refreshState then sets allowAdd to false.
	 */
	private int idAddForm = -1;
	private String addLabel = "";
	private String entityDisplayName = "";

	private boolean allowDelete = false;
	private String editLabel = null;
	private String deleteLabel = null;
	private boolean allowAdd = false;

	private boolean allowEdit = false;
	private boolean readOnly = false;
	private String summarizedColumnsMD = "";
	/**
	 * Zero-based position in getColumns; -1 means no grouping.
	 */
	private int groupByColumnIndex = -1;

	private boolean allowSummarize = false;
	private boolean openAsPopUp = false;
	private Integer popupWidth = null;
	private Integer popupHeight = null;

	private Integer idEditValidationRule = null;
	private Integer idAddValidationRule = null;

	public JoinGridSM() {

	}

	/**
	 * Prints only columns, filter, add form id, order attribute and page size, one per line; the
	 * columns part uses the list's own toString.
	 */
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		String newLine = System.getProperty("line.separator");

		result.append(this.getClass().getName() + " Object {");
		result.append(" Columns: ");
		result.append(this.getColumns());
		result.append(newLine);
		result.append(" Filter: ");
		result.append(this.getFilter());
		result.append(newLine);
		result.append(" Add Form: ");
		result.append(this.getIdAddForm());
		result.append(newLine);
		result.append(" Order Attrib: ");
		result.append(this.getOrderAttrib());
		result.append(newLine);
		result.append(" pageSize: ");
		result.append(this.getPageSize());
		result.append(newLine);

		result.append("}");

		return result.toString();
	}

	/**
	 * Steps run in order, and allowAdd is decided from editable before the read-only step changes
	 * it. Example: editable true, readOnly true and idAddForm 7 give allowAdd true and then
	 * editable false. A second call sees editable false and gives allowAdd false. allowAdd and
	 * allowEdit are overwritten on every call, so values set through their setters do not last
	 * past it.
	 */
	@Override
	public void refreshState() {
		//Button "Add" should be visible only if the grid is editable and add form id exists
		if (this.getEditable() && this.getIdAddForm() != -1)
			this.setAllowAdd(true);
		else
			this.setAllowAdd(false);

		// Button "Edit"/"Open" should be visible only if edit form id exists
		if (this.getIdEditForm() != -1)
			this.setAllowEdit(true);
		else
			this.setAllowEdit(false);

		// If is in read only mode set it to current control
		if (this.getEditable() && this.getReadOnly())
			this.setEditable(false);

		// Set read only property to grouped by column
		if (this.getGroupByColumnIndex() != -1) {
			// The index is applied before the base pass removes invisible columns. An index out of
			// range throws IndexOutOfBoundsException, and a column whose control is not a Control
			// throws ClassCastException.
			Control control = (Control) this.getColumns().get(this.getGroupByColumnIndex()).getControl();
			control.setEditable(false);
		}

		// The base pass sees this grid as a JoinGridSM, so when readOnly is true it also makes
		// every Control column non-editable.
		super.refreshState();
	}

	/**
	 * Returns null when there is no grouping. If refreshState has already removed invisible
	 * columns, the index points into the shortened list. Example: with [A invisible, B, C] and
	 * index 1, the call made after the refresh returns C's xpath.
	 */
	public String getGroupByXPath() {
		String groupByXPath = null;

		if (this.getGroupByColumnIndex() != -1) {

			Control control = (Control) this.getColumns().get(this.getGroupByColumnIndex()).getControl();
			groupByXPath = control.getXpath();
		}

		return groupByXPath;
	}

	public Integer getIdEditValidationRule() {
		return idEditValidationRule;
	}

	public void setIdEditValidationRule(Integer idEditValidationRule) {
		this.idEditValidationRule = idEditValidationRule;
	}

	public Integer getIdAddValidationRule() {
		return idAddValidationRule;
	}

	public void setIdAddValidationRule(Integer idAddValidationRule) {
		this.idAddValidationRule = idAddValidationRule;
	}

	public boolean getOpenAsPopUp() {
		return openAsPopUp;
	}

	public void setOpenAsPopUp(boolean openAsPopUp) {
		this.openAsPopUp = openAsPopUp;
	}

	public Integer getPopupWidth() {
		return popupWidth;
	}

	public void setPopupWidth(Integer popupWidth) {
		this.popupWidth = popupWidth;
	}

	public Integer getPopupHeight() {
		return popupHeight;
	}

	public void setPopupHeight(Integer popupHeight) {
		this.popupHeight = popupHeight;
	}

	public int getIdEditForm() {
		return this.idEditForm;
	}

	public void setIdEditForm(int idEditForm) {
		this.idEditForm = idEditForm;
	}

	public String getAddLabel() {
		return addLabel;
	}

	public void setAddLabel(String addLabel) {
		this.addLabel = addLabel;
	}

	public String getEntityDisplayName() {
		return entityDisplayName;
	}

	public void setEntityDisplayName(String entityDisplayName) {
		this.entityDisplayName = entityDisplayName;
	}

	public boolean getAllowDelete() {
		return this.allowDelete;
	}

	public void setAllowDelete(boolean allowDelete) {
		this.allowDelete = allowDelete;
	}

	public String getEditLabel() {
		return this.editLabel;
	}

	public void setEditLabel(String editLabel) {
		this.editLabel = editLabel;
	}

	public String getDeleteLabel() {
		return this.deleteLabel;
	}

	public void setDeleteLabel(String deleteLabel) {
		this.deleteLabel = deleteLabel;
	}

	public boolean getAllowAdd() {
		return allowAdd;
	}

	public void setAllowAdd(boolean allowAdd) {
		this.allowAdd = allowAdd;
	}

	public boolean getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public String getSummarizedColumnsMD() {
		return this.summarizedColumnsMD;
	}

	public void setSummarizedColumnsMD(String summarizedColumnsMD) {
		this.summarizedColumnsMD = summarizedColumnsMD;
	}

	public int getGroupByColumnIndex() {
		return this.groupByColumnIndex;
	}

	public void setGroupByColumnIndex(int groupByColumnIndex) {
		this.groupByColumnIndex = groupByColumnIndex;
	}

	public boolean getAllowSummarize() {
		return this.allowSummarize;
	}

	public void setAllowSummarize(boolean allowSummarize) {
		this.allowSummarize = allowSummarize;
	}

	public boolean getAllowEdit() {
		return allowEdit;
	}

	public void setAllowEdit(boolean allowEdit) {
		this.allowEdit = allowEdit;
	}

	public int getIdAddForm() {
		return this.idAddForm;
	}

	public void setIdAddForm(int idAddForm) {
		this.idAddForm = idAddForm;
	}

}
