/*
 * Subclasses the base filtered-folder configuration page, adding only the AN_iNET constant.
 */
package RenneRa.App.WorkPortal;

import PriroVan.UI.WFBiz.WorkPortal.CWPConfigureFilteredFolter;

public class ConfigureFilteredFolder extends
                                  CWPConfigureFilteredFolter
{
    public static final String AN_iNET = "rennera";
}
