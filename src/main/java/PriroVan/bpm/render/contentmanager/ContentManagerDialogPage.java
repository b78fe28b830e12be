/*
 * A dialog page that also records which content-manager action should follow it; nextAction stays
 * null until set.
 */
package PriroVan.bpm.render.contentmanager;

import PriroVan.bpm.render.model.controls.dialogs.DialogPage;

public class ContentManagerDialogPage extends DialogPage {
    
    private ContentManagerAction nextAction;
    
    public ContentManagerAction getNextAction() {
        return nextAction;
    }
    
    public void setNextAction(ContentManagerAction nextAction) {
        this.nextAction = nextAction;
    }
    
}
