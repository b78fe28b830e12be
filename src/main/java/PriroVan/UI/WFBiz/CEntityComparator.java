/*
 * Orders hyperlinks by their displayed text with String.compareTo, so the order is case-sensitive
 * and a null text throws.
 */
package PriroVan.UI.WFBiz;

import java.util.Comparator;

import system.Web.UI.WebControls.HyperLink;

public class CEntityComparator implements Comparator<HyperLink> {

    @Override
    public int compare(HyperLink o1, HyperLink o2) {

       return o1.get_Text().compareTo(o2.get_Text());

    }

}
