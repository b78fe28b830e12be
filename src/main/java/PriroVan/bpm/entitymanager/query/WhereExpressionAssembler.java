/*
 * Builds a WhereExpression for an entity query from the query's filter map and its optional extra
 * where clause. Each filter entry becomes an "o.<property>" comparison, joined by AND and bound to
 * a named parameter whose name is the key with dots turned into underscores, so the clause text
 * and the parameters made by setParameterExpression agree. The extra clause is translated by
 * WhereParser and appended in parentheses. One shared instance is created lazily by getInstance.
 */
package PriroVan.bpm.entitymanager.query;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.bpm.entitymanager.persistence.WhereExpression;
import PriroVan.bpm.entitymanager.query.parser.WhereLexer;
import PriroVan.bpm.entitymanager.query.parser.WhereParser;
import PriroVan.bpm.render.metadata.MetadataHelper;

import java.util.HashMap;
import java.util.Map;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;

public class WhereExpressionAssembler {

	private static WhereExpressionAssembler instance;
	
	/**
	 * Constructor for WhereExpressionAssembler
	 */
	private WhereExpressionAssembler()
	{
		
	}
	
	public static WhereExpressionAssembler getInstance()
	{
		if (instance==null) instance = new WhereExpressionAssembler();
		return instance;
	}
	
	public WhereExpression getSearchWhereExpression(EntityQueryDefinition query, boolean caseSensitive)
	{
		HashMap<String, Object> filterData = query.getFilterData();
		String expression = getFilterExpression(filterData, query.getIdEntity(), caseSensitive);
		
		// Drop the trailing "AND " left by getFilterExpression
		if(expression.length() > 0)
		{
			// Cutting four characters leaves the space before "AND", so "o.age = :age AND "
			// becomes "o.age = :age ".
			expression = expression.substring(0, expression.length()-4);
		}
		
		boolean filterApplied = false;

		String controlFilter = query.getAdditionalWhereClause();

		// A null or whitespace-only clause adds nothing.
		if (controlFilter != null && controlFilter.trim().length() > 0)
		{					
				controlFilter = parseFilterExpression(controlFilter, caseSensitive);
				filterApplied = true;
		}
					
		String fullExpression = expression;
		
		if (filterApplied)
		{
			// AND joins the two parts only when filter text exists; with no filters the result is
			// just the clause in parentheses, and with neither it is empty.
			fullExpression += fullExpression.length() > 0 ? " AND ": "";
			fullExpression += "(" + controlFilter +")";
		}

		WhereExpression whereExpression = new WhereExpression(fullExpression);
		setParameterExpression(whereExpression, filterData);
		
		return whereExpression;
		
	}
	
    private String getFilterExpression(HashMap<String, Object> filterData, int idEntity, boolean caseSensitive)
    {
    	StringBuilder filterExpression = new StringBuilder();
    	    	
    	for(Map.Entry<String, Object> entry: filterData.entrySet())
    	{
    		
    		String key = entry.getKey();
    		Object value = entry.getValue();
    		String propertyName = BAPropertyUtils.getPropertyAttributeName(key);
    		propertyName = MetadataHelper.mapVirtualAttributes(propertyName, idEntity);
    		propertyName = BAPropertyUtils.getPropertyAttributeNameJPA(key);
    		// Both names are pasted into the query text, so each must be a dotted Java identifier
    		// path, or the call fails with IllegalArgumentException.
    		if (!isPropertyPath(key) || !isPropertyPath(propertyName))
    			throw new IllegalArgumentException("Invalid filter attribute: " + key);

			if (value instanceof String)
			{
				if(caseSensitive)
					filterExpression.append("o." + propertyName + " like :" + key.replaceAll("\\.", "_") + " AND ");
				else
					filterExpression.append("UPPER(o." + propertyName + ") like UPPER(:" + key.replaceAll("\\.", "_") + ") AND ");
			}
			else
			{
				filterExpression.append("o." + propertyName + " = :" + key.replaceAll("\\.", "_") + " AND ");
			}
		
		}
    	
    	return filterExpression.toString();
    	
    }
    
    private static boolean isPropertyPath(String path)
    {
    	if (path == null || path.length() == 0)
    		return false;
    	// The -1 limit keeps empty segments, so "a..b" and "a." are rejected; "a.b1" passes, and
    	// "1a" fails on its first character.
    	for (String part : path.split("\\.", -1))
    	{
    		if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0)))
    			return false;
    		for (int i = 1; i < part.length(); i++)
    		{
    			if (!Character.isJavaIdentifierPart(part.charAt(i)))
    				return false;
    		}
    	}
    	return true;
    }
    
    private void setParameterExpression(WhereExpression whereExpression, HashMap<String, Object> filterData)
    {
    	
    	for(Map.Entry<String, Object> entry: filterData.entrySet())
    	{
    		String key = entry.getKey();
    		Object value = entry.getValue();
			// String values are matched as prefixes
			if (value instanceof String)
				value = value.toString()+"%";
	
			whereExpression.createParameter(key.replaceAll("\\.", "_"), value);
    	}
    	
    }
	
	public String parseFilterExpression(String filterExpression, boolean caseSensitive)
    {
    	ANTLRStringStream stream = new ANTLRStringStream(filterExpression);
		WhereLexer lex = new WhereLexer(stream);
		CommonTokenStream tokens = new CommonTokenStream(lex);
		WhereParser parser = new WhereParser(tokens);
		
		try
		{
			if(caseSensitive==true)
				parser.enableCaseSensitive();
			
	        parser.eval();
	        filterExpression = parser.getFilterExpression().trim();
	        // A comparison with NULL by = or != is never true in SQL, so these are rewritten to IS
	        // NULL and IS NOT NULL.
	        if (filterExpression.contains(" = NULL"))
	        	filterExpression = filterExpression.replaceAll(" = NULL", " IS NULL");
	        if (filterExpression.contains(" != NULL")) 
	        	filterExpression = filterExpression.replaceAll(" != NULL", " IS NOT NULL");
        }
        catch(RecognitionException e)
        {
        	// Only the parser message is kept; the original exception is not attached as the
        	// cause.
        	throw new RuntimeException(e.getMessage());
        }
		
		return filterExpression;
    	
    }
}
