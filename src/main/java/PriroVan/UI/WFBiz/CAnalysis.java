/*
 * Declares only a name constant; all behavior comes from CSite.
 */
package PriroVan.UI.WFBiz;

public class CAnalysis extends CSite
{
    public static final String AN_iNET = "prirovan.ui";
}
