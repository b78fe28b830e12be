/*
 * Serializable holder for a button request's rule id, xpath and interface id, carried by
 * RequestInfo; it has no logic beyond getters and setters.
 */
package PriroVan.bpm.render.model;

import java.io.Serializable;

public class RequestButtonInfo implements Serializable{

	private int idRule;
	private String xPath;
	private int idInterface;
	
	public int getIdRule()
	{
		return idRule;
	}
	public void setIdRule(int idRule)
	{
		this.idRule = idRule;
	}
	public String getXPath()
	{
		return xPath;
	}
	public void setXPath(String xPath)
	{
		this.xPath = xPath;
	}
	public int getIdInterface()
	{
		return idInterface;
	}
	public void setIdInterface(int idInterface)
	{
		this.idInterface = idInterface;
	}
}
