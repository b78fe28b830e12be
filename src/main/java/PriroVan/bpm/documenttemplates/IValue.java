/*
 * Typed value holder for tag replacement; subclasses define access and emptiness, and an optional
 * formatter is kept here for them to apply.
 */
package PriroVan.bpm.documenttemplates;

public abstract class IValue<T>
{
	protected T value;
	protected IValueFormater formater;
	
	public abstract T getValue();
	public abstract void setValue(T value);
	
	public IValueFormater getFormater()
	{
		return this.formater;
	}
	
	public void setFormater(IValueFormater formater)
	{
		this.formater = formater;
	}
	
	public abstract boolean isEmpty();
}
