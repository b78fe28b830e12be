package PriroVan.bpm.render.model.controls;

/**
 * A link that opens a display form, in the page or as a pop-up of the given size.
 */
public class Link extends Control {

	/**
	 * Id of the display form the link opens; 0 until set.
	 */
	private int idDisplayForm;
	private boolean openAsPopUp;
	/**
	 * Size of the pop-up, used when openAsPopUp is true. Both are 0 until set.
	 */
	private int popupWidth;
	private int popupHeight;

	public int getIdDisplayForm() { return idDisplayForm; }
	public void setIdDisplayForm(int idDisplayForm) { this.idDisplayForm = idDisplayForm; }
	public boolean getOpenAsPopUp() { return openAsPopUp; }
	public void setOpenAsPopUp(boolean openAsPopUp) { this.openAsPopUp = openAsPopUp; }
	public int getPopupWidth() { return popupWidth; }
	public void setPopupWidth(int popupWidth) { this.popupWidth = popupWidth; }
	public int getPopupHeight() { return popupHeight; }
	public void setPopupHeight(int popupHeight) { this.popupHeight = popupHeight; }
}
