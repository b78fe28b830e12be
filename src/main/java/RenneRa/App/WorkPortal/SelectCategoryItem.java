/*
 * A category-item selection page that registers an empty Page_Load during OnInit. It can be built
 * with a user locale, which is passed straight to the base class.
 */
package RenneRa.App.WorkPortal;

import PriroVan.UI.WFBiz.WorkPortal.CSelectCategoryItem;

import java.util.Locale;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

public class SelectCategoryItem extends
                                 CSelectCategoryItem
{
    public static final String AN_iNET = "rennera";


    public void Page_Load(Object sender, EventArgs e)
    {
    }

    @Override
    public void OnInit(EventArgs e)
    {
        InitializeComponent();
        super.OnInit(e);
    }

    /** 
     * Registers Page_Load as the handler of the Load event.
     */
    public void InitializeComponent()
    {
        super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(SelectCategoryItem.class, "Page_Load", new Class[]{Object.class, EventArgs.class})));
    }

  /**
   * Hands the locale to the base selector without further handling.
   */
  public SelectCategoryItem ( Locale userLocale )
  {
    super (userLocale);
  }
}
