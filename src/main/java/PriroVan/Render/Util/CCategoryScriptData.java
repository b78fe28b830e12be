package PriroVan.Render.Util;

import system.Collections.arrayList;
import system.Objectpeer;

/**
 * Holds one node of the category tree. Rendering fills only the ids and isCategory, so
 * SubCategories stays empty unless AddSubCategory is called.
 */
public class CCategoryScriptData extends Objectpeer
{
/**
 * Class used to save the category data used to render the categories tree.
 *
 */

    public void AddSubCategory(CCategoryScriptData subCategory)
    {
        // Appends without any duplicate check and does not set subCategory.idParentCategory.
        SubCategories.Add(subCategory);
    }

    public static final String AN_iNET = "prirovan.render";
    /**
     * The category identifier.
     */
    public int idCategory;

    /**
     * The identifier of the parent category.
     */
    public int idParentCategory;

    /**
     * The collection of subcategories that are part of the category.
     */
    public arrayList SubCategories = new arrayList();

    /**
     * Specifies if its a category or a wfclass
     */
    public boolean isCategory;
}
