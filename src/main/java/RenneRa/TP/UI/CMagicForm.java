/*
 * Subclasses the base CMagicForm, adding the AN_iNET constant and two constructors, one of which
 * forwards a CSite page context.
 */
package RenneRa.TP.UI;

import PriroVan.UI.WFBiz.CSite;

public class CMagicForm extends PriroVan.UI.WFBiz.CMagicForm {
    public static final String AN_iNET = "rennera";

    public CMagicForm() {
    }

    public CMagicForm(CSite PageContext) {
      super(PageContext);
    }
}
