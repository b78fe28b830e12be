/*
 * Filters a list, or a single entity treated as a one-element list, with
 * BAPropertyUtils.filterCollection, using a filter string unquoted once at construction; a null
 * input yields an empty list.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

class FilterExpression  extends AbstractXPathExpression{
	private Object collection;
	private String filter;
	
	public FilterExpression(Object element, String filter) {
		// Anything other than null, a List or a BaseEntity is rejected here, and the field is
		// never reassigned, so eval's final throw is not reached for values that pass this check.
		if (element == null || (element instanceof List<?> || element instanceof BaseEntity)) {
			collection = element;
		 }else{
				throw new IllegalArgumentException("Invalid argument.");
		}
		
		this.filter = XPathUtil.unquoteString(filter);
	 }
			
	@SuppressWarnings("unchecked")
	@Override
	public Collection<Object> eval() {
		if (collection == null)
		{
			return new ArrayList<Object>();
		}
		
		if(collection instanceof BaseEntity) {
         return BAPropertyUtils.filterCollection( Arrays.asList(collection), filter);
		}

		if(collection instanceof List<?>) {
			return BAPropertyUtils.filterCollection((List<Object>) collection, filter);
		
		}
		
		throw new RuntimeException("The element to filter is neither a collection nor an entity.");
	}

}
