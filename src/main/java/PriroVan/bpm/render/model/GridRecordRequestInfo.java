package PriroVan.bpm.render.model;

/**
 * The Class GridRecordRequestInfo.
 */
public class GridRecordRequestInfo extends RequestInfo implements Popupable {
	
	private String relationName;	
	private String addLabel;
	private String editLabel;
	/**
	 * Plain int, so a request that never sets it holds page 0.
	 */
	private int pageRequested;
	private boolean save;
	/**
	 * Zero means not set, since the field is a primitive int.
	 */
	private int idRenderGrid;
	private boolean openAsPopUp;
	
	/**
	 * Instantiates a new grid record request info.
	 */
	public GridRecordRequestInfo() {
		super();
		// Records are saved by default unless the caller turns it off.
		setSave(true);
	}
	
	/**
	 * Gets the relation name.
	 *
	 * @return the relation name
	 */
	public String getRelationName() {
		return relationName;
	}
	/**
	 * Sets the relation name.
	 *
	 * @param relationName the new relation name
	 */
	public void setRelationName(String relationName) {
		this.relationName = relationName;
	}
	/**
	 * Gets the add label.
	 *
	 * @return the addLabel
	 */
	public String getAddLabel() {
		return addLabel;
	}
	/**
	 * Sets the add label.
	 *
	 * @param addLabel the addLabel to set
	 */
	public void setAddLabel(String addLabel) {
		this.addLabel = addLabel;
	}
	/**
	 * Gets the edit label.
	 *
	 * @return the editLabel
	 */
	public String getEditLabel() {
		return editLabel;
	}
	/**
	 * Sets the edit label.
	 *
	 * @param editLabel the editLabel to set
	 */
	public void setEditLabel(String editLabel) {
		this.editLabel = editLabel;
	}
	/**
	 * Gets the page requested.
	 *
	 * @return the pageRequested
	 */
	public int getPageRequested() {
		return pageRequested;
	}
	/**
	 * Sets the page requested.
	 *
	 * @param pageRequested the pageRequested to set
	 */
	public void setPageRequested(int pageRequested) {
		this.pageRequested = pageRequested;
	}

	/**
	 * Gets the save.
	 *
	 * @return the save
	 */
	public boolean getSave() {
		return save;
	}

	/**
	 * Sets the save.
	 *
	 * @param save the save to set
	 */
	public void setSave(boolean save) {
		this.save = save;
	}

	/**
	 * Gets the id render grid.
	 *
	 * @return the idRenderGrid
	 */
	public int getIdRenderGrid() {
		return idRenderGrid;
	}

	/**
	 * Sets the id render grid.
	 *
	 * @param idRenderGrid the idRenderGrid to set
	 */
	public void setIdRenderGrid(int idRenderGrid) {
		this.idRenderGrid = idRenderGrid;
	}

	/**
	 * Gets the open as pop up.
	 *
	 * @return the openAsPopUp
	 */
	@Override
	public boolean getOpenAsPopUp() {
		return openAsPopUp;
	}

	/**
	 * Sets the open as pop up.
	 *
	 * @param openAsPopUp the openAsPopUp to set
	 */
	@Override
	public void setOpenAsPopUp(boolean openAsPopUp) {
		this.openAsPopUp = openAsPopUp;
	}
}
