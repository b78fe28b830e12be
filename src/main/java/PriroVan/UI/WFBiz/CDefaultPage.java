/*
 * The constructor registers Page_Load as the Load handler through reflection, and that handler has
 * an empty body.
 */
package PriroVan.UI.WFBiz;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

public class CDefaultPage extends CSite {

    public String m_sAppName;

    public CDefaultPage() {
        super.add_Load(new eventHandler(this,
                MethodInfo.GetMethodInfo(CDefaultPage.class, "Page_Load", new Class[]{Object.class, EventArgs.class})));
    }

    public void Page_Load(Object sender, EventArgs e) {
    }

    public static final String AN_iNET = "prirovan.ui";
}
