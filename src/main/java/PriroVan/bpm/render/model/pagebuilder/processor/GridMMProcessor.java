/*
 * Prepares a many-to-many join grid before display. It loads the grid's fact entities with the
 * grid's filter and stores them on the grid, then adds a column holding an include-fact control
 * when the grid is editable. Nothing is done after display.
 */
package PriroVan.bpm.render.model.pagebuilder.processor;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.GridColumn;
import PriroVan.bpm.render.model.controls.IncludeFact;
import PriroVan.bpm.render.model.controls.JoinGridMM;

import java.util.HashMap;
import java.util.List;

/**
 * This class is a pre-process unit for Join Grids MM
 */
public class GridMMProcessor extends AbstractGridProcessor {

    private HashMap<String, GridColumn.SummaryOperation> summarizeData = new HashMap<String, GridColumn.SummaryOperation>();

    public GridMMProcessor(GenericControl control) {
	super(control);
    }

    @Override
    protected void preprocessDisplayForm() {
	// looks for the "facts" into database
	JoinGridMM joinGridMM = (JoinGridMM) m_control;

	PersistenceManager pm = PersistenceManagerFactory.getPersistenceManager();

	// Facts are the entities of the grid's related entity type that match its filter, and they are
	// stored before any column change.
	List<BaseEntity> factEntities = pm.getEntities(joinGridMM.getIdRelatedEntity(), joinGridMM.getFilter());
	joinGridMM.setFactEntities(factEntities);

	// appends the icon for include fact
	GridColumn column = new GridColumn();
	IncludeFact includeFact = new IncludeFact();

	column.setControl(includeFact);
	// The include-fact column is built every time but attached only to editable grids, so
	// read-only grids keep their original columns.
	if (joinGridMM.getEditable()) {
	    joinGridMM.addColumn(column);
	}

    }

    @Override
    protected void posprocessDisplayForm() {

    }

}
