/*
 * Turns a join grid control into grid columns. During value processing the grid's entity list is
 * filtered and sorted, then a display form is loaded and processed under the grid's xpath. The
 * form's controls are then flattened into visible or hidden columns. For JoinGridSM grids, summary
 * metadata is first parsed into a map, and each column looks up its summary operation there by the
 * control's xpath.
 */
package PriroVan.bpm.render.model.pagebuilder.processor;

import PriroVan.EntityManager.Entities.BEComparerUnit;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.BaseEntityUtil;
import PriroVan.EntityManager.I18N.EntityLocalizator;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.metadata.MetadataException;
import PriroVan.bpm.render.metadata.MetadataService;
import PriroVan.bpm.render.metadata.MetadataServiceLocator;
import PriroVan.bpm.render.model.controls.ContainerControl;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.GridColumn;
import PriroVan.bpm.render.model.controls.Hidden;
import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.controls.JoinGridSM;
import PriroVan.bpm.render.model.controls.JoinGridSimple;
import PriroVan.bpm.render.model.controls.Label;
import PriroVan.bpm.render.model.controls.Link;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractGridProcessor extends ControlProcessor {
    private Logger log = LoggerFactory.getLogger(AbstractGridProcessor.class);

    /**
     * Maps a column xpath to its summary operation; fillSummarizeData writes it and
     * addJoinGridcolumns reads it, and it is never cleared, so entries from an earlier run on the
     * same instance remain.
     */
    private HashMap<String, GridColumn.SummaryOperation> summarizeData = new HashMap<String, GridColumn.SummaryOperation>();

    public AbstractGridProcessor(GenericControl control) {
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

    /**
     * Loads the display form, processes it with calcValues false, then builds the grid's columns
     * from it; a rewritten m_baseXPath stays set for later steps.
     */
    protected void processDisplayForm() {
	// Gets the display form into the JoinGrid
	JoinGrid joinGrid = (JoinGrid) m_control;
	Form displayForm = null;
    MetadataService metadataService = MetadataServiceLocator.getInstance().getMetadataService();
	// Trys to get from the metadata manager the displayform
	if (joinGrid.getIdDisplayForm() != null && joinGrid.getIdDisplayForm() > 0) {
	    displayForm = metadataService.getForm(joinGrid.getIdDisplayForm());
	} else {
	    // Gets the default display form
	    displayForm = metadataService.getFormByIdEntity(joinGrid.getIdRightEntity());
	}
	// Assigns the parent control
	displayForm.setParentControl(m_control);

	// Process the form
	AbstractProcessor processor = ProcessorFactory.getProcessor(displayForm);
	// Uses the grid xpath when there is no base xpath
	if(m_baseXPath == null || m_baseXPath.isEmpty()){
		// With an empty left side appendXpath returns only the grid xpath, e.g. grid xpath "lines"
		// gives base xpath "lines"; a blank grid xpath leaves null.
		m_baseXPath = appendXpath(m_baseXPath, joinGrid.getXpath());
	}
	processor.process(m_dataModule, m_workitem, m_baseXPath, m_containerXPath, false);

	if (joinGrid instanceof JoinGridSM) {
	    // Summary data must be filled before addJoinGridcolumns, which reads it for every Control
	    // column.
	    fillSummarizeData(((JoinGridSM) joinGrid).getSummarizedColumnsMD());
	}

	addJoinGridcolumns(joinGrid, displayForm);
    }

    protected abstract void preprocessDisplayForm();

    protected abstract void posprocessDisplayForm();

    @Override
    protected void processValue() {
	// Imports the data into the original control
	super.processValue();
	// The grid value is filtered and sorted before the display form is built, and the subclass
	// hooks wrap processDisplayForm in this order.
	updateGridValue();
	preprocessDisplayForm();
	processDisplayForm();
	posprocessDisplayForm();
    }

    /**
     * Filters the entity list by the grid's filter, then sorts by the order attribute or by id,
     * and writes the result back; a failure in either step is rethrown as MetadataException with
     * the grid id.
     */
    protected void updateGridValue() throws MetadataException {
	// Gets the join grid and the associated value
	JoinGrid joinGrid = (JoinGrid) m_control;
	List<BaseEntity> gridValue = (List<BaseEntity>) joinGrid.getValue();
	if (gridValue != null) {
	    // Apply a filter logic to the Grid
	    if (joinGrid.getFilter() != null && joinGrid.getFilter().length() > 0) {
		try {
		    gridValue = new ArrayList<BaseEntity>(BAPropertyUtils.filterCollection(gridValue, joinGrid.getFilter()));
        } catch (Exception ex) {
		    throw new MetadataException(joinGrid.getId(), "Unable to filter the join grid data. Filter: " + joinGrid.getFilter(), ex);
		}
	    }

	    // Apply the order logic to the grid
	    if (joinGrid.getOrderAttrib() != null && joinGrid.getOrderAttrib().length() > 0) {
		try {
		    gridValue = doSort(gridValue, joinGrid.getOrderAttrib(), joinGrid.getOrderDirection());
        } catch (Exception ex) {
		    throw new MetadataException(joinGrid.getId(), "Unable to sort join grid data. Order attrib: " + joinGrid.getOrderAttrib(), ex);
		}
	    } else {
		// Invoque the sort method with the id as the default sort
		// xpath
		gridValue = doSort(gridValue, "id", 0);
	    }
	}
	// Saves the changes into the joingrid
	joinGrid.setValue(gridValue);
    }

    /**
     * Sorts with a single comparer unit on the given xpath; direction 0 maps to orderType true and
     * any other value to false, and the result is copied into a new ArrayList.
     */
    private List<BaseEntity> doSort(List<BaseEntity> gridValue, String sortXPath, int sortDirection) {
	log.logParameters("doSort", gridValue, sortXPath, sortDirection);
	BEComparerUnit unit = new BEComparerUnit();
	boolean orderType = (sortDirection == 0);
	unit.setXpath(sortXPath);
	unit.setOrderType(orderType);
	unit.setEntityLocalizator(new EntityLocalizator());
	ArrayList<BEComparerUnit> compUnits = new ArrayList<BEComparerUnit>();
	compUnits.add(unit);
	ArrayList<BaseEntity> sortedList = new ArrayList<BaseEntity>(BaseEntityUtil.sortList(gridValue, compUnits));
	log.logReturnValue("doSort", sortedList);
	return sortedList;
    }

    /**
     * Walks a container's controls recursively, adding columns to the grid in control order.
     */
    private void addJoinGridcolumns(JoinGrid jg, ContainerControl container) {
	for (GenericControl control : container.getControls()) {
	    // Hidden controls go only into the hidden column list, never into the visible columns.
	    if (control instanceof Hidden) {
		jg.getHiddenColumns().add((Hidden) control);
		continue;
	    }

	    GridColumn gridColumn = new GridColumn();
	    // Nested join grids are skipped together with their own controls.
	    if (control instanceof JoinGrid) {
		continue;
	    }

	    if (control instanceof ContainerControl) {
		// Containers add no column themselves; their children are flattened into this same grid.
		addJoinGridcolumns(jg, (ContainerControl) control);
		continue;
	    }
	    
	    // Labels, and links with a null or blank xpath, produce no column.
	    if((control instanceof Label)
	    		|| (control instanceof Link && (((Link) control).getXpath() == null 
	    										|| ((Link) control).getXpath().trim().length() == 0) )){
	    	continue;
	    }
	    
	    // A JoinGridSM makes controls non-editable only when it is read-only, a JoinGridSimple
	    // always does, and other grids leave editability unchanged.
	    if(control instanceof Control){
		    if (jg instanceof JoinGridSM) {		    	
		    	if (((JoinGridSM)jg).getReadOnly())
		    		((Control)control).setEditable(false);		    	
		    } else if (jg instanceof JoinGridSimple) {		    	
		    	((Control)control).setEditable(false);
		    }					    
	    }
	    
	    // Includes the control onto the joingrid columns
	    gridColumn.setControl(control);
	    if (jg instanceof JoinGridSM && control instanceof Control) {
		// A control whose xpath has no summary entry gets a null summary operation.
		gridColumn.setSummaryOperation(summarizeData.get(((Control) control).getXpath()));
	    }
	    jg.addColumn(gridColumn);
	}
    }

    /**
     * Parses comma-separated triples of xpath, caption and operation code, e.g. "total,Sum,1" maps
     * "total" to an operation captioned "Sum" with code 1. An empty string adds nothing, and the
     * part count must be a multiple of three, or md[i + 1] or md[i + 2] throws
     * ArrayIndexOutOfBoundsException.
     */
    private void fillSummarizeData(String summarizedInformationMD) {
	if (summarizedInformationMD.length() > 0) {
	    GridColumn gc = new GridColumn();
	    // Metadata comes in triples: xpath, caption, operation type
	    String md[] = summarizedInformationMD.split(",");
	    for (int i = 0; i < md.length; i += 3) {
		GridColumn.SummaryOperation operation = gc.new SummaryOperation();
		operation.setCaption(md[i + 1]);
		// The code is parsed as a byte, so a non-numeric or out-of-range part throws
		// NumberFormatException; SUM's convert maps that byte to the operation type.
		operation.setOperation(GridColumn.SummaryOperationType.SUM.convert(Byte.parseByte(md[i + 2])));
		summarizeData.put(md[i], operation);
	    }
	}
    }

}
