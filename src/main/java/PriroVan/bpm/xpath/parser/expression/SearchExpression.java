/*
 * Builds the query definition for the search function from an entity name, optional output columns
 * and an optional condition. The constructor strips quotes from the entity name and the condition,
 * then rewrites single quotes inside the condition's tokens; a null condition is stored as an
 * empty string. getQueryDefinition resolves the condition against the context at call time, then
 * assembles the definition in this order: entity, output columns, where clause.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.EntityManager.CEMUtil;
import PriroVan.bpm.entitymanager.query.EntityQueryDefinition;
import PriroVan.bpm.xpath.parser.XPathParserUtil;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.util.List;

/**
 * 	Expression for the search xpath function 
 */
public class SearchExpression extends AbstractSearchExpression
{
    private String entName;
    private String condExpr;
    private Object context;
    private String xPathContext;
    private List<Object> columns;

    public SearchExpression(Object context, String entName, String condExpr, String xPathContext, List<Object> columns)
    {
        this.context = context;
        this.entName = XPathUtil.removeQuotes(entName);
        if (condExpr != null)
        {
            condExpr = XPathUtil.removeQuotes(condExpr);
            this.condExpr = XPathParserUtil.replaceSingleQuotesFromTokens(condExpr);
        }
        else
        {
            this.condExpr = "";
        }
        this.columns = columns;
        this.xPathContext = xPathContext;
    }


    /**
     * Searches without a condition; the stored condition becomes an empty string.
     */
    public SearchExpression(Object context, String entName, String xPathContext, List<Object> columns)
    {
        this(context, entName, null, xPathContext, columns);
    }

    @Override
    protected EntityQueryDefinition getQueryDefinition()
    {
        // The condition is resolved on each call, using the context and xPathContext held by this
        // expression, rather than once in the constructor.
        String filter = CEMUtil.replaceFilter(this.condExpr, this.context, this.xPathContext);
        EntityQueryDefinition definition = createEntityQueryDefinition(entName);

        // Columns are passed as given, including null.
        addOutputXPhats(definition, columns);

        addWhereClause(filter, definition);

        return definition;
    }
}
