package PriroVan.EntityManager.Entities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class is an utility to sort lists of entities.
 * 
 *
 */

public class BaseEntityUtil {
    
    /**
     * Sorts in place and returns the same list. Collections.sort is stable, so ties keep their
     * order.
     */
    public static List sortList(List list, ArrayList<BEComparerUnit> compUnits)  {
        BaseEntityComparer comparer = null;
        comparer = new BaseEntityComparer(compUnits);
        Collections.sort(list, comparer);
        return list;
    }
}
