/*
 * Stateless, deprecated bean that prepares a JoinGrid for rendering. buildJoinGrid takes the
 * grid's value as a list of entities, filters it by the grid's filter expression, sorts it by the
 * configured attribute or else by id, and stores the result back. For a many-to-many grid it also
 * loads the related fact entities and, when the grid is editable, appends an include-fact column.
 * If a display form id is set, it loads and processes that form and turns its controls into
 * columns through the recursive addJoinGridcolumns. For JoinGridSM grids, it attaches summary
 * operations parsed from a comma-separated metadata string by SummarizeInformationMD.
 */
package PriroVan.bpm.render.model;

import PriroVan.EntityManager.Entities.BEComparerUnit;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.BaseEntityUtil;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.render.metadata.MetadataService;
import PriroVan.bpm.render.metadata.MetadataServiceLocator;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.ContainerControl;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.GridColumn;
import PriroVan.bpm.render.model.controls.GridColumn.SummaryOperation;
import PriroVan.bpm.render.model.controls.GridColumn.SummaryOperationType;
import PriroVan.bpm.render.model.controls.Hidden;
import PriroVan.bpm.render.model.controls.IncludeFact;
import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.controls.JoinGridMM;
import PriroVan.bpm.render.model.controls.JoinGridSM;
import PriroVan.bpm.render.model.controls.JoinGridSimple;
import PriroVan.bpm.render.model.controls.Label;
import PriroVan.bpm.render.model.controls.Link;
import PriroVan.bpm.render.model.data.ScopeDataModule;
import PriroVan.bpm.render.model.pagebuilder.processor.AbstractProcessor;
import PriroVan.bpm.render.model.pagebuilder.processor.ProcessorFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

@Stateless(name="JoinGridBuilderBean")
@EJBs ({
    @EJB(name="ejb/MetadataService", beanInterface = MetadataService.class),
    @EJB(name="ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class),
    @EJB(name="ejb/BAScopeLogFacade", beanInterface = BAScopeLogFacade.class)
})
@Deprecated
public class JoinGridBuilderBean implements JoinGridBuilder {
	/**
	 * Logger
	 */
	private final Logger log = LoggerFactory.getLogger(JoinGridBuilderBean.class); 
	/**
	 * Internal class that encapsulates all summarize data.
	 */
	class SummarizeDataMD{
		/**
		 * Fields default to empty strings, so an entry that was built but never filled still
		 * returns a non-null xpath and label; the operation type stays null until it is set.
		 */
		private String xPath="";
		private String label="";
		private SummaryOperationType summaryOperationType; 

		public SummarizeDataMD(){ 
		}
		
		/**
		 * @return the xPath
		 */
		public String getXPath() {
			return xPath;
		}
		/**
		 * @param path the xPath to set
		 */
		public void setXPath(String path) {
			xPath = path;
		}
		/**
		 * @return the label
		 */
		public String getLabel() {
			return label;
		}
		/**
		 * @param label the label to set
		 */
		public void setLabel(String label) {
			this.label = label;
		}
		/**
		 * @return the summaryOperationType
		 */
		public SummaryOperationType getSummaryOperationType() {
			return summaryOperationType;
		}
		/**
		 * @param summaryOperationType the summaryOperationType to set
		 */
		public void setSummaryOperationType(SummaryOperationType summaryOperationType) {
			this.summaryOperationType = summaryOperationType;
		} 
	}
	/**
	 * This class is the internal core for the SummarizeInformation used by the joinGridSM control.
	 * The string that comes from PriroVan Studio is like an array, by which every element 
	 * is the concatenation of an XPath, a LABEL and an OPERATION. 
	 */
	class SummarizeInformationMD{
		/**
		 * Keyed by column xpath; if the same xpath appears twice in the metadata, the later triple
		 * replaces the earlier one.
		 */
		HashMap<String, SummarizeDataMD> summarizeData = new HashMap<String, JoinGridBuilderBean.SummarizeDataMD>(); 
		
		/**
		 * @param SummarizedInformationMD
		 */
		public SummarizeInformationMD(String SummarizedInformationMD){
			// An empty string yields no entries, so getData then returns null for every xpath.
			if (SummarizedInformationMD.length() > 0){
				String []md = SummarizedInformationMD.split(",");
				
				// Elements are read as triples (xpath, label, operation code), so the element
				// count must be a multiple of three. For example, "a.b,Total,0" gives one step
				// that reads md[0], md[1] and md[2].
				for (int i = 0; i < md.length; i+=3) {
					SummarizeDataMD newData = new SummarizeDataMD();
					
					newData.setXPath(md[i]);
					newData.setLabel(md[i+1]);
					// The third element must parse as a byte (-128 to 127), otherwise
					// NumberFormatException is thrown. The parsed code is mapped to an operation
					// type by convert, called on the SUM constant.
					newData.setSummaryOperationType(SummaryOperationType.SUM.convert(Byte.parseByte(md[i+2])));

					summarizeData.put(md[i], newData);
				}
			}
		}
		
		/**
		 * @param xpath
		 * @return Summarize Data object
		 */
		public SummarizeDataMD getData(String xpath){
			// Returns null when no summary is configured for the xpath; addJoinGridcolumns then
			// adds the column without a summary.
			return summarizeData.get(xpath);
		} 
	}
	

	/**
	 * Build a Join Grid with the metadata information of the diferent tags that
	 * could be configured for this control.
	 * @param joinGrid
	 * @param dm
	 * @param wi
	 * @param xPathContext
	 * @throws PriroVan.bpm.render.metadata.RenderException
	 * @return joinGrid
	 */

	public JoinGrid buildJoinGrid(JoinGrid joinGrid, ScopeDataModule dm, CWorkItem wi,
			String xPathContext) throws RenderException {

		log.logParameters("buildJoinGrid",joinGrid);
		
		// Unchecked cast of the grid value. A null value skips both filtering and sorting and is
		// written back as null.
		List<BaseEntity> gridValue = (List<BaseEntity>)joinGrid.getValue();
		
		if (gridValue != null)
		{
			// Filter and order attribute are dereferenced with length(), so they must be non-null;
			// an empty string means no filter or no explicit order.
			if (joinGrid.getFilter().length() > 0)
			{
				try
				{
					gridValue = doFilter(gridValue, joinGrid.getFilter());
				}
				catch(Exception ex)
				{
					// Any failure while filtering is rethrown as InvalidRenderExpressionException,
					// carrying the grid id and the expression that failed.
					throw new InvalidRenderExpressionException(joinGrid.getId(), joinGrid.getFilter(), "Unable to filter the join grid data", ex);
				}
			}
			
			if (joinGrid.getOrderAttrib().length() > 0)
			{
				try
				{
					gridValue = doSort(gridValue, joinGrid.getOrderAttrib(), joinGrid.getOrderDirection());
				}
				catch(Exception ex)
				{
					throw new InvalidRenderExpressionException(joinGrid.getId(), joinGrid.getOrderAttrib(), "Unable to sort join grid data", ex);
				}
			}
			else
			{
				// With no order attribute, rows are still sorted, by the id property with
				// direction 0, so a non-null value always comes out sorted.
				gridValue = doSort(gridValue, "id", 0); //Default sorter
			}
		}
		
		// Written back even when it is unchanged or null, so the grid ends up holding the filtered
		// and sorted list.
		joinGrid.setValue(gridValue);
		
		if ( joinGrid instanceof JoinGridMM)
		{
			// Fact entities are loaded for the related entity id through the persistence manager
			// of the work item's scope, using the same filter string that was applied to the grid
			// rows.
			Collection<BaseEntity> factEntities = 
				PersistenceManagerFactory.getPersistenceManager(wi.get_Scope()).getEntities(((JoinGridMM)joinGrid).getIdRelatedEntity(),joinGrid.getFilter());
			((JoinGridMM)joinGrid).setFactEntities(factEntities);
			GridColumn column = new GridColumn();
			IncludeFact includeFact = new IncludeFact();
			column.setControl(includeFact);
			// The include-fact column is always created but only added to editable grids. It is
			// added before the form columns that follow.
			if (joinGrid.getEditable())
			{
				joinGrid.addColumn(column);
			}
		}
		
		Form displayForm = null;
		if (joinGrid.getIdDisplayForm()!=null)
		{
			MetadataService metadataService = MetadataServiceLocator.getInstance().getMetadataService();
			
			if (joinGrid.getIdDisplayForm()!=null)
			{
				// Unboxed to int; the enclosing null check keeps this from throwing.
				int idForm = joinGrid.getIdDisplayForm();
				displayForm = metadataService.getForm(idForm);
			}
			
			AbstractProcessor processor = ProcessorFactory.getProcessor(displayForm);
			// The display form is processed against the data module with the current xpath context
			// before its controls are turned into columns.
			processor.process(dm, wi, xPathContext, "", false);
			
			SummarizeInformationMD summarizeInformation = null;
		  	// Only JoinGridSM grids get summary metadata. Other grid types pass null, and
		  	// addJoinGridcolumns then attaches no summaries.
		  	if (joinGrid instanceof JoinGridSM){
		  		summarizeInformation = new SummarizeInformationMD(((JoinGridSM)joinGrid).getSummarizedColumnsMD());
		  	}
			addJoinGridcolumns(joinGrid, displayForm, summarizeInformation);
		}
		
		log.logReturnValue("joinGrid", joinGrid);
		return joinGrid;
	}


	/**
	 * Apply and specific filter in the join grid  
	 */
	private List<BaseEntity> doFilter(
			List<BaseEntity> gridValue, String filter) throws BABeanUtilsException {
		log.logParameters("doFilter",gridValue, filter);
		
		Collection filteredCollection = null;
		
		filteredCollection = BAPropertyUtils.filterCollection(gridValue, filter);
		
		// Relies on filterCollection returning a List implementation; any other collection type
		// fails this cast.
		List<BaseEntity> filteredList =  (List<BaseEntity>) filteredCollection;
		
		log.logReturnValue("doFilter", filteredList);
		return filteredList;
	}
	
	/**
	 * Apply and specific sorts in the join grid
	 */
	private List<BaseEntity> doSort(List<BaseEntity> gridValue, String sortXPath, int sortDirection) {
		log.logParameters("doSort",gridValue, sortXPath);
		
		ArrayList<BEComparerUnit> compUnits = new ArrayList<BEComparerUnit>();
		
		// Direction 0 becomes true and every other value becomes false; for example, 1 and -1 both
		// give false.
		boolean orderType = (sortDirection == 0) ? true : false;
		compUnits.add(new BEComparerUnit(sortXPath, orderType));
    // A single comparer unit on the given xpath drives the sort, so there is no secondary key for
    // ties.
    Collection sortedCollection = BaseEntityUtil.sortList(gridValue, compUnits);

    List<BaseEntity> sortedList =  (List<BaseEntity>) sortedCollection;
    
    log.logReturnValue("doSort", sortedList);
		return sortedList;
	}
	
	
	/**
	 *	Add the datagrid columns
	 *  @param jg
	 * 	@param container
	 * 	@param summarizeInformation
	 */
	private void addJoinGridcolumns(JoinGrid jg, ContainerControl container, SummarizeInformationMD summarizeInformation) 
									throws PriroVan.bpm.render.metadata.RenderException {
		log.logParameters("addJoinGridcolumns",jg, container);
		
		// Controls are walked in form order, so the columns follow that order, and nested
		// containers are flattened in place.
		for (GenericControl control: container.getControls()) {
			
			//Check to add hidden columns
			if(control instanceof Hidden){
				// Hidden controls go to the grid's hidden columns and never get a visible column.
				jg.getHiddenColumns().add((Hidden)control);
				continue;
			}
			
			GridColumn gridColumn = new GridColumn();
			
			if(control instanceof JoinGrid){
				// A join grid inside the display form aborts the whole build with RenderException.
				throw new RenderException(jg.getId(),"Nested join grids are not supported.");
			}else if (control instanceof ContainerControl){
				// Recursion adds the container's children at this point in the column order; the
				// container itself gets no column.
				addJoinGridcolumns(jg, (ContainerControl)control, summarizeInformation);
				continue;
			}if(control instanceof Label || (control instanceof Link && ((Link)control).getXpath() == null))
				continue;				
			
			// The editable flag is set on the control object taken from the display form itself.
			// It becomes false for a read-only JoinGridSM or for a JoinGridSimple; otherwise the
			// form's own setting is kept.
			if(control instanceof Control)
			{
				if (jg instanceof JoinGridSM && ((JoinGridSM)jg).getReadOnly())
				{
					((Control)control).setEditable(false);
				}
				else if (jg instanceof JoinGridSimple)
				{
					((Control)control).setEditable(false);
				}
			}
			
			gridColumn.setControl(control);
			// The summary is matched on the control's xpath exactly as written in the metadata.
			// For example, with metadata "a.b,Total,0", a control with xpath "a.b" gets the
			// caption "Total".
			if (jg instanceof JoinGridSM && control instanceof Control && summarizeInformation != null){
				//Attach the configured summary operation to the column
				SummarizeDataMD summarizeData = summarizeInformation.getData(((Control)control).getXpath());
				if (summarizeData != null) {
					// SummaryOperation is an inner class of GridColumn, so it must be created
					// through this column instance.
					SummaryOperation summaryOperation = gridColumn.new SummaryOperation();
					summaryOperation.setCaption(summarizeData.getLabel());
					summaryOperation.setOperation(summarizeData.getSummaryOperationType());
					
					gridColumn.setSummaryOperation(summaryOperation);
				}
			}
			
			// Every control that passes the checks above becomes exactly one column, added in
			// encounter order.
			jg.addColumn(gridColumn);
		}
	}
}
