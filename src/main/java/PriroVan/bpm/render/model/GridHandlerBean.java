/*
 * Stateful session bean that pages through a grid's entities and turns each one into a
 * RowItemValueTO of column values and user-field responses. createGridHandler copies the grid's
 * entities into originalList and list, then initList builds the shared listIterator and applies a
 * default sort. applyFilter rebuilds list from originalList and sort reorders list; both recreate
 * the iterator, so paging restarts at page 1. getNextElements and getPreviousElements move that
 * iterator by up to pageSize and convert entities through getTransferList, which caches converted
 * rows in loadedTOs. createGridHandler must run first, because the conversion reads joinGrid, and
 * setPageSize must be called before paging, since a page size of 0 yields empty pages.
 */
package PriroVan.bpm.render.model;

import PriroVan.Cache.CCacheManager;
import PriroVan.ContextManager.entities.BAScopeFacade;
import PriroVan.EntityManager.Entities.BEComparerUnit;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.BaseEntityUtil;
import PriroVan.EntityManager.I18N.EntityLocalizator;
import PriroVan.EntityManager.I18N.IEntityLocalizator;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.UI.Util.CUserFieldResponse;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.ContentManagerFacade;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.VirtualEntityManagerFacade;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadECMDA;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadFileDA;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.GridColumn;
import PriroVan.bpm.render.model.controls.Hidden;
import PriroVan.bpm.render.model.controls.IncludeFact;
import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.controls.JoinGridMM;
import PriroVan.bpm.render.model.controls.JoinGridSM;
import PriroVan.bpm.render.model.controls.UserField;
import PriroVan.bpm.resources.LocaleCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.PostActivate;
import javax.ejb.Remove;
import javax.ejb.Stateful;

/**
 * The Class GridHandlerBean.
 * A helper bean used to make lazy and efficient list traversal.
 */
@Stateful(mappedName="GridHandlerBean")
@EJBs(value={
	    @EJB(name="ejb/PersistenceManagerFacade", beanInterface=PersistenceManagerFacade.class),
 	    @EJB(name="ejb/FileUploadFileDA", beanInterface=FileUploadFileDA.class),
  	    @EJB(name="ejb/BAScopeLogFacade", beanInterface=BAScopeLogFacade.class),
        @EJB(name="ejb/BAScopeFacade", beanInterface=BAScopeFacade.class),
 	    @EJB(name="ejb/BaseEntityManager", beanInterface=BaseEntityManager.class),
   	    @EJB(name="ejb/UserFieldBuilder", beanInterface=UserFieldBuilder.class),
 	    @EJB(name="ejb/VirtualEntityManagerFacade", beanInterface=VirtualEntityManagerFacade.class),
	    @EJB(name="ejb/EntityFacade", beanInterface=EntityFacade.class),
  	    @EJB(name="ejb/ContentManagerFacade", beanInterface=ContentManagerFacade.class),	
  	    @EJB(name="ejb/FileUploadECMDA", beanInterface=FileUploadECMDA.class)
		
	})


public class GridHandlerBean implements GridHandler, Serializable {

	/** The log. */
	private transient Logger log = LoggerFactory.getLogger(GridHandler.class);

	
	// Entities as received from the grid, never reordered; every filter starts from this list, and
	// getUnfilteredSize reports its size.
	private ArrayList<BaseEntity> originalList;
	// Current view: originalList after the last filter, then reordered by sort; getList returns
	// this very list and the iterator walks it.
	private ArrayList<BaseEntity> list;
	// Converted rows keyed by entity id, or by pk for EXTERNALLOADED entities; it is recreated
	// only in initList, so cached rows survive filtering and sorting.
	protected HashMap<Object, RowItemValueTO> loadedTOs;

	/** The list iterator. */
	protected transient ListIterator<BaseEntity> listIterator;

	/** The page size. */
	private int pageSize = 0;

	/** The page index. */
	int pageIndex = 1;

	// Set by sort to the requested order when the sort column is the grid's own group-by column.
	private boolean groupByState = true;
	private JoinGrid joinGrid = null;
	// Receives the last filter XPath, sort XPath and sort order, which are stored even when that
	// filter or sort then fails.
	private GridHandlerSerializationInfo serializationInfo =
		new GridHandlerSerializationInfo();
    private CaseInfo caseInfo;
    
    // Passed to LocaleCache before rows are localized or sorted; it is null until setUserCulture
    // is called.
    private Locale i18nLocale;

	/**
	 * Initializes the handler with the entities of the given grid.
	 */
    
	public void createGridHandler(JoinGrid joinGrid) 	{
		this.joinGrid = joinGrid;
		List<BaseEntity> list  = null;
		// An editable many-to-many grid lists getFactEntities, while getTOList still marks
		// inclusion against getValue; every other grid lists getValue directly.
		if (joinGrid instanceof JoinGridMM && ((JoinGridMM) joinGrid).getEditable()){
			
			list = (List<BaseEntity>) ((JoinGridMM) joinGrid).getFactEntities();
		} else {
			list = (List<BaseEntity>)joinGrid.getValue();
		}
		log.logParameters("GridHandler", list, pageSize);
		// Both lists are copies, so filtering and sorting never reorder the grid's own list; a
		// null value gives two empty lists instead of failing.
		if (list != null) {
			originalList = new ArrayList<BaseEntity>(list);
			this.list = new ArrayList<BaseEntity>(list);
		} else {
			originalList = new ArrayList<BaseEntity>();
			this.list = new ArrayList<BaseEntity>();
		}
		// Must follow the list copies, because initList builds the iterator over list.
		initList();
	}

	/**
	 * Creates the list iterator.
	 */
	private void createListIterator (){
		// Also rewinds pageIndex to 1, so each filter, sort or activation sends paging back to the
		// first page; the exception is only reached when list is null.
		if (getList() != null){
			listIterator = getList().listIterator ();
			pageIndex = 1;
		}
		else
			throw new PriroVanRuntimeException("Unable to create a grid handler using an empty list");
	}

	private void initList (){
		try	{
			log.logParameters("initList", new Object[] { this });

			// The order is fresh cache, then iterator, then a sort with a null xpath and orderType
			// true, which for a JoinGridSM with a group-by XPath orders the rows by that column.
			loadedTOs = new HashMap<Object, RowItemValueTO>();
			createListIterator ();
			sort (null, true);
			
		} catch (InvalidExpressionException ex) {
			// Wrapped unchecked because createGridHandler declares no checked exception.
			throw new RuntimeException(ex);
		}
	}

	// Converts a batch of entities into transfer objects in input order, building only the
	// uncached ones with a single getTOList call.
	protected List<RowItemValueTO> getTransferList (ArrayList<BaseEntity> baseEntities) {
		List<RowItemValueTO> transferObjects = new ArrayList<RowItemValueTO>();
		ArrayList<BaseEntity> unloadedEntities = new ArrayList<BaseEntity>();

		try	{
			// The operation cache is registered for the whole conversion and always unregistered
			// in finally, even when a row fails.
			CCacheManager.RegisterOperationCache ();
			LocaleCache.setUser18NLocale(i18nLocale);
			List<String> xpaths = getColumnsXPath ();
			log.logParameters("getTransferList", baseEntities, xpaths);

			for (BaseEntity baseEntity : baseEntities)	{
				if (!loadedTOs.containsKey (baseEntity.getId())){
					unloadedEntities.add (baseEntity);
				}
			}
			// The build is skipped entirely when every entity of the batch is already cached.
			if (unloadedEntities.size() != 0)	{
				List<RowItemValueTO> loaded = getTOList (unloadedEntities, xpaths);
				for(RowItemValueTO loadedTO: loaded)
				{
					loadedTOs.put(loadedTO.getKey(), loadedTO);
				}
			}
			// Reads each row back with the same key that getTOList assigned: the id, or the pk for
			// EXTERNALLOADED entities.
			for(BaseEntity baseEntity: baseEntities){
				if(baseEntity.getBaseEntityState() != BaseEntity.STATE.EXTERNALLOADED)
					transferObjects.add(this.loadedTOs.get(baseEntity.getId()));
				else transferObjects.add(this.loadedTOs.get(baseEntity.getPk()));
			}
		} finally {
			CCacheManager.UnregisterOperationCache ();
		}

		log.logReturnValue("getTransferList", transferObjects);
		return transferObjects;
	}

	/**
	 * @return the size
	 */
	public int getSize() {
		// Counts the filtered view, not originalList.
		return getList().size();
	}

	/**
	 * @return the unfiltered size
	 */
	public int getUnfilteredSize(){
		return originalList.size();
	}

	/**
	 * Gets the current element.
	 *
	 * @return the current element
	 */
	@Override
	public RowItemValueTO getCurrentElement(){
		BaseEntity currentElement = null;
		// The current element is the one next() would return, and the iterator is not moved; with
		// 10 rows and pageSize 4, after one getNextElements it is row 4, and once the list is
		// exhausted get throws IndexOutOfBoundsException.
		int currentIndex = listIterator.nextIndex();
		currentElement = getList().get(currentIndex);
		ArrayList<BaseEntity> baseEntities = new ArrayList<BaseEntity>();
		baseEntities.add(currentElement);
		return getTransferList(baseEntities).get(0);
	}

	/**
	 * Returns the previous elements to the
	 * current element.
	 * @return
	 */
	@Override
	public List<RowItemValueTO> getPreviousElements() {
		BaseEntity baseEnity = null;
		ArrayList<BaseEntity> list = new ArrayList<BaseEntity>();
		// Walks back up to pageSize rows, inserting each at the front so the result keeps list
		// order; with the cursor at 8 and pageSize 4 it returns rows 4 to 7 and leaves the cursor
		// at 4, which is the page getNextElements has just returned.
		for (int i = 0; listIterator.hasPrevious() && i < getPageSize(); i++) {
			baseEnity = listIterator.previous();
			list.add(0, baseEnity);
		}
		return getTransferList(list);
	}

	/**
	 * Returns the next elements to the
	 * current element.
	 * @return
	 */
	@Override
	public  List<RowItemValueTO> getNextElements() {
		BaseEntity baseEntity = null;
		ArrayList<BaseEntity> list = new ArrayList<BaseEntity>();
		// Returns up to pageSize rows and moves the cursor past them; with 10 rows and pageSize 4,
		// the third call returns rows 8 and 9 and any later call returns an empty list.
		for (int i = 0; listIterator.hasNext() && i < getPageSize(); i++) {
			baseEntity = listIterator.next();
			list.add(baseEntity);
		}
		return getTransferList(list);
	}

	/**
	 * Resets the index.
	 */
	@Override
	public void resetIndex (){
		// Restarts the cursor at the first row of the current view; unlike createListIterator, it
		// leaves pageIndex unchanged.
		listIterator = getList().listIterator ();
	}

	/**
	 * @param pageIndex the pageIndex to set
	 */
	@Override
	public void setPageIndex(int pageIndex) {
		log.logParameters("setPage", new Object[] {pageIndex});
		// Pages are numbered from 1; zero or a negative index is rejected before any state
		// changes.
		if (pageIndex <= 0)
			throw new PriroVanRuntimeException("Invalid page index " + pageIndex);
		this.pageIndex = pageIndex;
		// Puts the cursor on the page's first row, so page 3 with pageSize 4 starts at (3-1)*4 =
		// 8; an offset greater than the list size makes listIterator throw after pageIndex has
		// already been stored.
		listIterator = getList().listIterator((this.pageIndex - 1)  * getPageSize());
	}

	/**
	 * @return pageIndex
	 */

	@Override
	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * Postactivation.
	 */
	@PostActivate
	public void postActivate(){
		// listIterator is transient, so it is rebuilt after passivation, which rewinds to the
		// first row and page 1; log is transient too and is recreated when lost.
		createListIterator ();
		if (log == null)
			log = LoggerFactory.getLogger(GridHandler.class);
	}

	/**
	 * @return the list
	 */
	public ArrayList<BaseEntity> getList() {
		return list;
	}

	/**
	 * Apply a filter to the list
	 * @param XPathFilter The filter expression in XPath
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void applyFilter(String XPathFilter) throws InvalidExpressionException {
		log.logParameters("applyFilter", XPathFilter);
		//Saves the filter expression
		serializationInfo.setFilterXPath(XPathFilter);
		// Filters always start from originalList, so a new filter replaces the previous one
		// instead of narrowing it, and the result is back in the original order until sort runs
		// again.
		try	{
			Collection <BaseEntity> filteredCollection = null;
			filteredCollection = BAPropertyUtils.filterCollection(originalList,XPathFilter);
			list = new ArrayList<BaseEntity>((List<BaseEntity>)filteredCollection);
			createListIterator ();
		} catch (Exception ex) {
			// Any failure, including the cast of the result, is reported as
			// InvalidExpressionException carrying the XPath.
			throw new InvalidExpressionException (XPathFilter, ex);
		}
	}

	/**
	 * Sort the list
	 * @param xpath The sort expression in XPath
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void sort	(String xpath, boolean orderType)  throws InvalidExpressionException {
		log.logParameters("sort", xpath);
		// Saves the sort expression
		serializationInfo.setSorXPath(xpath);
		serializationInfo.setSortOrderType(orderType);
		Collection <BaseEntity> sortedCollection = null;
		ArrayList<BEComparerUnit> compUnits = new ArrayList<BEComparerUnit>();
		try	{
			CCacheManager.RegisterOperationCache ();
			LocaleCache.setUser18NLocale(i18nLocale);
			String groupByXPath = null;
			// A group-by column is only taken from a JoinGridSM.
			if (joinGrid instanceof JoinGridSM)
				groupByXPath = ((JoinGridSM)joinGrid).getGroupByXPath ();
			if (groupByXPath != null && !groupByXPath.equals(""))	{
				// Sorting on the group-by column itself records the order in groupByState and adds
				// that column once, through the xpath branch below; any other xpath, or null, puts
				// the group-by column first with the same orderType, so with group-by state and
				// xpath name the units are state and then name.
				if (xpath != null && groupByXPath.equals(xpath)){
					groupByState = orderType;
				}
				else	{	//Otherwise the groupByXPath is used as the first sorting field
					BEComparerUnit unitGroupByXPath = new BEComparerUnit();
					unitGroupByXPath.setOrderType(orderType);
					unitGroupByXPath.setEntityLocalizator(new EntityLocalizator());
					unitGroupByXPath.setXpath(groupByXPath);
					compUnits.add(unitGroupByXPath);
				}
			}
			if (xpath != null){
				BEComparerUnit unit = new BEComparerUnit();
				unit.setOrderType(orderType);
				unit.setEntityLocalizator(new EntityLocalizator());
				unit.setXpath(xpath);
				compUnits.add(unit);
			}
			// Sorts the current filtered view, not originalList, so an active filter is kept.
			sortedCollection = BaseEntityUtil.sortList(list,compUnits);
			list = new ArrayList<BaseEntity>((List<BaseEntity>)sortedCollection);
			// Rebuilding the iterator returns paging to page 1 in the new order.
			createListIterator ();
		} catch (Exception ex) {
			throw new InvalidExpressionException(xpath, ex);
		} finally {
			CCacheManager.UnregisterOperationCache ();
		}
	}

	/**
	 * Gets the grid list.
	 *
	 * @param entities the entities
	 * @param xpaths the xpaths
	 * @return the grid list
	 */
	private List<RowItemValueTO> getTOList(List<BaseEntity> entities, List<String> xpaths){
		log.logParameters("getGridList", entities, xpaths);
		IEntityLocalizator localizator = new EntityLocalizator();
		ArrayList<RowItemValueTO> gridValues = new ArrayList<RowItemValueTO>();
		List<UserField> columnsUserFields = this.getColumnsUserFields();
		// Stays null when the grid has no user-field columns; the user-field loop below then has
		// nothing to iterate.
		UserFieldBuilder ufBuilder = null;
		
		//instantiates the app delegation sessionBean only if
		//that grid has at least one user field column
		if(columnsUserFields.size() > 0)
			ufBuilder = ModelServiceLocator.getInstance().getUserFieldBuilder();
		
		try {
			for (BaseEntity baseEntity : entities) {	
				
				RowItemValueTO gridHandlerTO = new RowItemValueTO();
				gridHandlerTO.setBaseEntity(baseEntity);
				// Externally loaded entities are keyed by pk and flagged virtual; all others are
				// keyed by id.
				if(baseEntity.getBaseEntityState() != BaseEntity.STATE.EXTERNALLOADED)
					gridHandlerTO.setKey(baseEntity.getId());
				else {
					gridHandlerTO.setKey(baseEntity.getPk());
					gridHandlerTO.setVirtual(true);
				}
				
				for (String xpath: xpaths) {
					Object value;
					// Null or empty column XPaths are skipped, so such a column gets no value in
					// the row.
					if (xpath != null && xpath.length() > 0)
					{
						// In a many-to-many grid, the column bound to the grid's own XPath (the
						// one getColumnsXPath adds for IncludeFact) holds whether this entity is
						// in the grid's value list, matched by id; a null value list gives false.
						if (this.joinGrid instanceof JoinGridMM && xpath.equals(this.joinGrid.getXpath()))
						{
							value = false;
							List<BaseEntity> includedList =
								(List<BaseEntity>) this.joinGrid.getValue();
							if(includedList != null) { 
								for (BaseEntity includedEntity : includedList) {
									if (includedEntity.getId()  == baseEntity.getId()) {
										value = true;
										break;
									}
								}
							}
						}
						else
						{
							// Every other column gets the localized value converted by net2java.
							value = localizator.getLocalizedValue(baseEntity, xpath);
							value = BAPropertyUtils.net2java(value);
						}
						
						gridHandlerTO.addValue(xpath, value);
					}
				}
				
				//Sets process user fields if exits
				for(UserField columnUserField: columnsUserFields){
					

					//Sets the path for the userField context
					String xPathContext = this.joinGrid.getXpath();
					// Addresses this row inside the grid, so a grid path p and entity id 42 give
					// p[id=42].
					xPathContext += "[id=" + baseEntity.getId() + "]";
					
					CUserFieldResponse userFieldResponse = null;		
					Object value = null;
					
					// Without an XPath the field gets a null value; the value is written onto the
					// column's shared UserField control, which therefore keeps the last processed
					// row's value.
					if (columnUserField.getXpath() != null)			
						value = baseEntity.getXPath(columnUserField.getXpath());
				
					columnUserField.setValue(value);
					
					
					try {
						userFieldResponse = 
							ufBuilder.processUserField(columnUserField,
									this.caseInfo,xPathContext);
					} catch (RenderException ex) {
						// A user-field failure aborts the whole batch unchecked, and none of it is
						// cached, because the caller only stores rows after getTOList returns.
						throw new PriroVanRuntimeException(ex);
					}
					// Responses are keyed by the user field's id.
					gridHandlerTO.getUserFields().put(columnUserField.getId(),userFieldResponse);
					
				}
				
				
				gridValues.add (gridHandlerTO);
			}
		}
		catch (BABeanUtilsException ex){
			// A property-access failure on any row likewise aborts the whole batch.
			throw new PriroVanRuntimeException("Unable to create grid list" + ex);
		}
		log.logReturnValue("getGridList", gridValues);
		return gridValues;
	}

	/**
	 * Obtain a set of values using a determined path
	 * @param xPath Spēcified XPath
	 * @return The values
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object getValues(String xPath) {
		try {
			// Evaluated against the filtered and sorted view, not originalList.
			return BAPropertyUtils.getValueAsCollection (BAPropertyUtils.getPropertyXPath(list,xPath));
		} catch (BABeanUtilsException ex)	{
			throw new PriroVanRuntimeException(ex);
		}
	}

	/**
	 * handler removal
	 */
	@Override
	@Remove
	public void remove(){
	}

	/**
	 * Gets the columns user fields.
	 *
	 * @return the columns user fields
	 */
	private List<UserField> getColumnsUserFields() {
		// Keeps column order; columns with any other control, or none, are left out.
		ArrayList<UserField> columsUserFields =	new ArrayList<UserField>();
		for (GridColumn column: this.joinGrid.getColumns())	{
			if (column.getControl() instanceof UserField)	{
				columsUserFields.add((UserField) column.getControl());
			}
		}
		return columsUserFields;
	}

	/**
	 * Gets the columns xpath.
	 *
	 * @return the columns xpath
	 */
	private List<String> getColumnsXPath() {
		// A column adds its own XPath when its control is a Control and the grid's XPath when it
		// is an IncludeFact; the hidden columns' XPaths follow, and duplicates are kept.
		ArrayList<String> columsXPath =	new ArrayList<String>();
		for (GridColumn column: this.joinGrid.getColumns()) {
			if (column.getControl() instanceof Control) {
				columsXPath.add(column.getXpath());
			}
			if (column.getControl() instanceof IncludeFact) {
				columsXPath.add(this.joinGrid.getXpath());
			}
		}
		for (Hidden hidden: this.joinGrid.getHiddenColumns()) {
			columsXPath.add(hidden.getXpath());
		}
		return columsXPath;
	}

	/**
	 * @return pageSize
	 */
	public int getPageSize() {
		// It is 0 until setPageSize is called, and with 0 both page methods return empty lists.
		return pageSize;
	}

	/**
	 * @param pageSize the pageSize to set
	 */
	@Override
	public void setPageSize(int pageSize) {
		// The cursor does not move; the new size applies from the next page call or setPageIndex.
		this.pageSize = pageSize;
	}


	/**
	 * Gets the case info.
	 *
	 * @return the caseInfo
	 */
	public CaseInfo getCaseInfo() {
		return caseInfo;
	}
	/**
	 * Sets the case info.
	 *
	 * @param caseInfo the caseInfo to set
	 */
	@Override
	public void setCaseInfo(CaseInfo caseInfo) {
		this.caseInfo = caseInfo;
	}
	
	// Takes effect on the next conversion or sort, which pass it to LocaleCache.
	public void setUserCulture(Locale userCulture){
		i18nLocale=userCulture;
	}
}
