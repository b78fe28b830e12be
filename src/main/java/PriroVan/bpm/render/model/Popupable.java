/*
 * Contract for objects that expose a boolean flag callers can read and set.
 */
package PriroVan.bpm.render.model;

public interface Popupable {
    public boolean getOpenAsPopUp();
    public void setOpenAsPopUp(boolean openAsPopUp);
}
