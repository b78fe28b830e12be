/*
 * Marker interface with no methods, the common type ValueTOFactory hands back.
 */
package PriroVan.bpm.render.jquery.model.data;

public interface IValueTO
{	
}
