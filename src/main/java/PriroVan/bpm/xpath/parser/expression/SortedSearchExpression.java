/*
 * Builds the query definition for the sortedsearch function: entity name, one sort key, optional
 * output columns and an optional condition. The constructor strips quotes from the name and the
 * sort text. It unquotes the condition with unquoteString rather than removeQuotes, then rewrites
 * single quotes in its tokens; a null condition becomes an empty string. getQueryDefinition
 * resolves the condition against the context on each call and adds, in order, the sort info, the
 * output columns and the where clause.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.EntityManager.CEMUtil;
import PriroVan.bpm.entitymanager.query.EntityQueryDefinition;
import PriroVan.bpm.entitymanager.query.QuerySortInfo;
import PriroVan.bpm.xpath.parser.XPathParserUtil;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.util.List;

/**
 * 	Expression for the sortedsearch xpath function 
 */
public class SortedSearchExpression extends AbstractSearchExpression
{
    private String entName;
    private String condExpr;
    private Object context;
    private String sort;
    private String xPathContext;
    private List<Object> columns;

    public SortedSearchExpression(Object context, String entName, String sort, String condExpr, String xPathContext, List<Object> columns)
    {
        this.context = context;
        this.entName = XPathUtil.removeQuotes(entName);
        this.sort = XPathUtil.removeQuotes(sort);
        if (condExpr != null)
        {
            condExpr = XPathUtil.unquoteString(condExpr);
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
     * Sorted search without a condition; the stored condition becomes an empty string.
     */
    public SortedSearchExpression(Object context, String entName, String sort, String xPathContext, List<Object> columns)
    {
        this(context, entName, sort, null, xPathContext, columns);
    }

    @Override
    protected EntityQueryDefinition getQueryDefinition()
    {
        String filter = CEMUtil.replaceFilter(this.condExpr, this.context, this.xPathContext);
        EntityQueryDefinition definition = createEntityQueryDefinition(entName);

        QuerySortInfo sortInfo =  getQuerySortInfo();
        definition.addSortInfo(sortInfo);

        addOutputXPhats(definition, columns);

        addWhereClause(filter, definition);

        return definition;
    }

    /**
     * Turns the sort text into one sort key. The first space-separated word is the path, and the
     * second decides the direction.
     */
    private QuerySortInfo getQuerySortInfo()
    {
        QuerySortInfo sortInfo = new QuerySortInfo();

        // A null sort text throws NullPointerException here. The array returned by split is never
        // null.
        String[] sortValues = sort.split(" ");
        sortInfo.setIsSortAscending(true);
        if (sortValues != null)
        {
            // A sort text made only of spaces splits to an empty array, so no path is set.
            if (sortValues.length > 0)
            {
                sortInfo.setXpath(sortValues[0]);
            }

            // Unlike the sort function, any second word other than "ASC" (in any case) means
            // descending. "name" gives ascending, "name desc" or "name x" gives descending, and
            // later words are ignored. A leading space shifts the words, so " name" gives an empty
            // path with direction word "name", which means descending.
            if (sortValues.length > 1 && !sortValues[1].equalsIgnoreCase("ASC"))
            {
                sortInfo.setIsSortAscending(false);
            }
        }

        return sortInfo;
    }
}
