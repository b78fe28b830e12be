/*
 * A list search page built on the base list search. During OnInit it registers its own empty
 * Page_Load for the Load event.
 */
package RenneRa.App.SimpleListSearch;

import PriroVan.UI.WFBiz.CSimpleListSearch;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

public class SimpleListSearch extends CSimpleListSearch {
    public static final String AN_iNET = "rennera";


    public void Page_Load(Object sender, EventArgs e)
    {
    }


    @Override
    public void OnInit(EventArgs e)
    {
        // The Load handler is wired here, before the base OnInit runs.
        InitializeComponent();
        super.OnInit(e);
    }

    /** 
     * Registers Page_Load as the handler of the Load event.
     */
    public void InitializeComponent()
    {
        super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(SimpleListSearch.class, "Page_Load", new Class[]{Object.class, EventArgs.class})));
    }
}
