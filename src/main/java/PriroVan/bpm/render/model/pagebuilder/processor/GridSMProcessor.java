/*
 * Adjusts a single-to-many join grid. After display processing it makes the group-by column's
 * control read-only, and after control processing it decides whether rows may be added. The other
 * hooks either defer to the base class or do nothing.
 */
package PriroVan.bpm.render.model.pagebuilder.processor;

import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.GridColumn;
import PriroVan.bpm.render.model.controls.JoinGridSM;

/**
 * This class is a pre-process unit for Join Grids SM
 */
public class GridSMProcessor extends AbstractGridProcessor {
    /**
     * Constructor
     */
    public GridSMProcessor(GenericControl control) {
	super(control);
    }

    @Override
    protected void preprocessControl() {
	super.preprocessControl();
    }

    @Override
    protected void internalProcess() {
	super.internalProcess();
    }

    @Override
    protected void preprocessDisplayForm() {
    }

    @Override
    protected void posprocessDisplayForm() {
	JoinGridSM joinGrid = (JoinGridSM)this.m_control;
	int groupByColumnIndex = joinGrid.getGroupByColumnIndex();
	// An index of -1 means no grouping. Any other index selects the column whose control is
	// locked; for example, 2 locks the third column's control.
	if (groupByColumnIndex != -1) {
	    GridColumn gc = joinGrid.getColumns().get(groupByColumnIndex);
	    Control control = (Control)gc.getControl();
	    control.setEditable(false);
	}
    }

    @Override
    protected void postprocessControl() {
	super.postprocessControl();
	JoinGridSM joinGrid = (JoinGridSM) m_control;
	if (joinGrid.getEditable()) {
	    // Taken together, the condition holds only when there is no add form (id 0 or less) but an
	    // edit form exists. So add 0 with edit 5 disables adding, while add 3, or add 0 with edit
	    // 0, allows it.
	    if (joinGrid.getIdAddForm() <= 0 && (joinGrid.getIdAddForm() > 0 || joinGrid.getIdEditForm() > 0)) {
		joinGrid.setAllowAdd(false);
	    } else {
		joinGrid.setAllowAdd(true);
	    }
	} else {
	    joinGrid.setAllowAdd(false);
	}
    }
}
