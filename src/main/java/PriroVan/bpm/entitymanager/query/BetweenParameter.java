/*
 * Holds a from and to bound for one XPath. ParametersAssembler sends them as FROM__ and TO__
 * entries, and a null bound becomes the text null.
 */
package PriroVan.bpm.entitymanager.query;

public class BetweenParameter extends QueryParameter {
	private Object fromValue;
	private Object toValue;
	
	public void setFromValue (Object value)
	{
		this.fromValue = value;
	}
	
	public Object getFromValue(){
		return this.fromValue;
	}

	public void setToValue (Object value)
	{
		this.toValue = value;
	}
	
	public Object getToValue(){
		return this.toValue;
	}

}
