/*
 * Converts a value into another form before it is used.
 */
package PriroVan.bpm.documenttemplates;

public interface IValueFormater
{
	public Object format(Object value);
}
