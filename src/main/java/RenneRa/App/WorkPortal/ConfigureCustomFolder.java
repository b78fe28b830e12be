/*
 * Subclasses the base custom-folder configuration page, adding only the AN_iNET constant.
 */
package RenneRa.App.WorkPortal;

import PriroVan.UI.WFBiz.WorkPortal.CWPConfigureCustomFolter;

public class ConfigureCustomFolder extends
                                  CWPConfigureCustomFolter
{
    public static final String AN_iNET = "rennera";
}
