/*
 * Keeps the rows of a list whose named columns contain a search string, checking each column value
 * according to its type. The constructor accepts null, a list or a single entity and strips
 * surrounding quotes from column names. eval wraps a lone entity into a list, normalizes the
 * filter with Util.prepareStringToSearch, and returns the input unchanged when the normalized
 * filter is empty.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.Util.Util;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class GlobalFilterExpression extends AbstractXPathExpression{

	private Object element;
	private String filter;
	
	private List<Object> columns;
	
	@SuppressWarnings("unchecked")
	public GlobalFilterExpression(Object collection, String filter, List<Object> columns)
	{
		this.element = collection;
		this.filter = filter;

		if (collection == null || collection instanceof List<?> || collection instanceof BaseEntity){
			
		} else {
			throw new IllegalArgumentException("Illegal Argument");
		}

		this.columns = new ArrayList<Object>();

		for (Object colElement : columns) {
			if (colElement instanceof String) {
				String colName = (String) colElement;
				// Only names wrapped in matching double or single quotes go through
				// XPathUtil.removeQuotes; a name such as 'code" is kept as given.
				if ((colName.startsWith("\"") && colName.endsWith("\""))
						|| (colName.startsWith("'") && colName.endsWith("'"))) {
					this.columns.add(XPathUtil.removeQuotes(colName));
					continue;
				}
				this.columns.add(colName);
			} else {
				this.columns.add(colElement);
			}
		}
	}
	
	/**
	 * This method returns the collection with elements that
	 * their properties contains a string such as the filter
	 * 
	 * @return The collection processed
	 */
	@Override
	public Object eval() 
	{
		if (element == null)
		{
			return new ArrayList<Object>();
		}
		
		element = element instanceof BaseEntity ? Arrays.asList(element) : element;
        filter = Util.prepareStringToSearch(filter);
		
		if (filter == null || filter.length() == 0)
		{
			//If the filter is empty, doesn't filter the collection
			return element;
		}
		
		if (element instanceof List<?>)
		{
			 @SuppressWarnings("unchecked")
			 List<Object> result = new ArrayList<Object>();
			 // Each row is added at most once: a match breaks out of the column loop, so later
			 // columns of the same row are not checked. Columns that are not strings are skipped.
			 for(Object row: (List<Object>)element)
			 {
				 for (Object colElement : columns) {
						if (colElement instanceof String) {
							String colName = (String) colElement;
							Object valCell = XPathUtil.evaluateXPath(row, colName);
							if(valCell instanceof List){
								 // For list values the inner break only leaves the value loop, so
								 // the matched flag carries the match out and stops the column
								 // loop as well.
								 boolean matched = false;
								 for(Object listValue : (List<?>)valCell)
								 {
									 String value = listValue.toString();
									 if(Util.containStrings(value, filter))
									 {
										 result.add(row);
										 matched = true;
										 break;
									 }
								 }
								 if (matched)
								 {
									 break;
								 }
							}
							else if(valCell instanceof Date)
							{
								// Dates are formatted with the default-locale SimpleDateFormat
								// pattern before Util.compareDates compares them with the filter.
								SimpleDateFormat formatter = new SimpleDateFormat();
								if(Util.compareDates(formatter.format((Date)valCell), filter))
								{
									result.add(row);
									break;
								}
							}
							else if(valCell instanceof Boolean)
							{
								if(Util.compareBooleans(valCell.toString(), filter))
								{
									result.add(row);
									break;
								}
							}
							else if (valCell != null)
							{
								String value = valCell.toString();
								if(Util.containStrings(value, filter))
								{
									result.add(row);
									break;
								}
							}
						}
				 }
			 }
			 
			 return result;
		}
		
		throw new RuntimeException("Invalid argument");
	}
}
