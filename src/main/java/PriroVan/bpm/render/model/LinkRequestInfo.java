/*
 * RequestInfo that also implements Popupable and carries a display form id and a popup flag, which
 * default to 0 and false.
 */
package PriroVan.bpm.render.model;

public class LinkRequestInfo extends RequestInfo implements Popupable
{
    private int idDisplayForm;
    private boolean openAsPopUp;
    
	public int getIdDisplayForm()
	{
		return idDisplayForm;
	}
	
	public void setIdDisplayForm(int idDisplayForm)
	{
		this.idDisplayForm = idDisplayForm;
	}

	public boolean getOpenAsPopUp()
	{
		return openAsPopUp;
	}
	
	public void setOpenAsPopUp(boolean openAsPopUp)
	{
		this.openAsPopUp = openAsPopUp;
	}    
}
