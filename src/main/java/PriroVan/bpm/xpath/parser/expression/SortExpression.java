/*
 * Sorts a list of entities by a comma-separated spec, where each part is "column [asc|desc]". A
 * single entity becomes a one-element list and null becomes a new empty list. The constructor
 * throws IllegalArgumentException for any other type and strips quotes from the spec.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.EntityManager.Entities.BEComparerUnit;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.BaseEntityComparer;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 	Expression for the sort xpath function 
 */
public class SortExpression extends AbstractXPathExpression
{
    private Object element;
    private String sortColumn;

    public SortExpression(Object element, String sortColumn)
    {
        if (element != null && 
            !(element instanceof List) &&
            !(element instanceof BaseEntity))
        {
            throw new IllegalArgumentException("Illegal Argument");
        }
        this.element = element;
        this.sortColumn = XPathUtil.removeQuotes(sortColumn);
    }

    @Override
    public Object eval()
    {
        if (element instanceof List) 
        {
            List<Object> col = (List<Object>) element;

            // A null or empty spec returns the input list itself, unsorted.
            if (sortColumn != null && !"".equals(sortColumn))
            {
                // Copying into a BaseEntity array throws ArrayStoreException if any item is not an
                // entity. The sort works on this copy, so the input list keeps its order.
                List<BaseEntity> entities = 
                    Arrays.asList(col.toArray(new BaseEntity[col.size()]));

                List<BEComparerUnit> units = new ArrayList<BEComparerUnit>();
                // "name desc,age" yields the units (name, descending), (age, ascending), and then
                // (id, ascending).
                for (String column : sortColumn.split(","))
                {
                    // The split is on single spaces, so "name, age desc" gives the part " age
                    // desc", whose column is an empty string and whose direction word "age" means
                    // ascending.
                    String[] orderData = column.split(" ");
                    String colOrder = orderData[0];
                    boolean dirAsc = true;
                    if (orderData.length > 1)
                    {
                        // Only "desc", in any case, makes a column descending; any other word
                        // counts as ascending.
                        dirAsc = !"desc".equals(orderData[1].toLowerCase());
                    }	
                    units.add(new BEComparerUnit(colOrder, dirAsc));
                }

                // Entities that are equal on every listed column end up ordered by id.
                units.add(new BEComparerUnit("id", true));

                Collections.sort(entities, new BaseEntityComparer(units));
                col = (List<Object>)((List)entities);
            }
            return col;

        }
        else if (element instanceof BaseEntity)
        {
            return Arrays.asList(element);
        }
        else 
        {
            return new ArrayList();
        }
    }
}
