/*
 * Prepares a dynamic list control for rendering in three stages. Metadata processing gives
 * combo-input lists that have no business attribute an integer "id" attribute. Value processing
 * turns a string or integer default value into the related entity, loaded through the case scope.
 * Post-processing builds the selectable item list. When the list is editable, each related entity
 * level also gets its own sorted, localized items, filtered by the value chosen at the level
 * before it. Post-processing expects the value to already be an entity or null, so processValue
 * must run first.
 */
package PriroVan.bpm.render.model.pagebuilder.processor;

import PriroVan.ContextManager.CaseScope;
import PriroVan.EntityManager.Entities.BEComparerUnit;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.BaseEntityUtil;
import PriroVan.EntityManager.I18N.EntityLocalizator;
import PriroVan.EntityManager.I18N.IEntityLocalizator;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.ComboType;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.metadata.MetadataException;
import PriroVan.bpm.render.model.EntitiesCollectionRender;
import PriroVan.bpm.render.model.ItemValueTO;
import PriroVan.bpm.render.model.controls.DynamicCombo;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.model.controls.ListColumn;
import PriroVan.bpm.render.model.controls.ListEntity;
import PriroVan.bpm.render.model.data.ScopeDataModule;
import PriroVan.bpm.resources.LocaleCache;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Process a dynamic list
 */
public class DynamicListProcessor extends ControlProcessor {
    /** Logger */
    private static Logger log = LoggerFactory.getLogger(DynamicListProcessor.class);

    /**
     * Constructor
     */
    public DynamicListProcessor(GenericControl control) {
	super(control);
    }

    /**
     * Process the control metadata
     */
    @Override
    protected void internalProcess() {
	super.internalProcess();

	PriroVan.bpm.render.model.controls.List list = (PriroVan.bpm.render.model.controls.List) m_control;
	// A combo input needs a key attribute to bind to, so when none is configured the entity id is
	// used, typed as an integer.
	if (list.getRenderType().equals(ComboType.COMBOINPUT) && list.getBusinessAttribute() == null) {
	    list.setBusinessAttribute("id");
	    list.setBusinessAttributeDataType(DataType.INT.convert());
	}
    }

    /**
     * Process the control value
     */
    @Override
    protected void processValue() {
	// Gets current locale
	Locale i18nLocale = LocaleCache.getUserI18NLocale();

	// Sets the i18n locale
	((DynamicCombo) m_control).setI18NCulture(i18nLocale);

	// Base
	super.processValue();
	PriroVan.bpm.render.model.controls.List list = (PriroVan.bpm.render.model.controls.List) m_control;
	// A null value skips conversion and leaves the list with no selected entity.
	if (list.getValue() != null) {
	    int id = 0;
	    // A string default such as "42" gives id 42, and a non-numeric string makes parseInt throw
	    // NumberFormatException. An entity value passes through unchanged, and any other type is
	    // rejected as a metadata error.
	    if (list.getValue() instanceof String) {
		id = Integer.parseInt((String) list.getValue());
	    } else if (list.getValue() instanceof Integer) {
		id = (Integer) list.getValue();
	    } else if (!(list.getValue() instanceof BaseEntity)) {
		throw new MetadataException(list.getId(), String.format("The type %s is not supported as default value",
			list.getValue().getClass()));
	    }

	    if (!(list.getValue() instanceof BaseEntity)) {
		// Gets the base entity from the case scope
		ScopeDataModule scopeDataModule = (ScopeDataModule) m_dataModule;
		// Only a case scope can supply the persistence manager here. For example, id 42 loads the
		// related entity with key 42 and replaces the raw value with it.
		if (scopeDataModule.getScope() instanceof CaseScope) {
		    CaseScope scope = (CaseScope) scopeDataModule.getScope();
		    BaseEntity entity = PersistenceManagerFactory.getPersistenceManager(scope).find(list.getIdRelatedEntity(),
			    id);
		    list.setValue(entity);
		} else {
		    throw new UnsupportedOperationException(String.format("this operation is not supported with %s",
			    scopeDataModule.getScope().getClass().getName()));
		}
	    }
	}
    }

    @Override
    protected void postprocessControl() {
	PriroVan.bpm.render.model.controls.List list = (PriroVan.bpm.render.model.controls.List) m_control;
	java.util.List<BaseEntity> entities = new ArrayList<BaseEntity>();
	// For editable lists each related entity level gets its own item list, which is stored on that
	// ListEntity rather than in the local entities list.
	if (list.getEditable()) {
	    getListValues();
	}

	// Starting from an empty list, this leaves at most the current value, so the selectable items
	// hold only the selected entity or nothing.
	this.updateListFromValue(entities);

	// Sets the entities selectables for this list
	list.setListValues(getListTOValues(entities));
    }

    /**
     * Walks the related entity levels in order and carries the previous level's selected value in
     * id, so each child level is filtered by its parent's selection.
     */
    protected void getListValues() {
	DynamicCombo dc = (DynamicCombo) m_control;
	int id = 0;
	for (ListEntity listEntity : dc.getRelatedEntities()) {
	    java.util.List<BaseEntity> entities = null;
	    // A parent id of 0 marks a root level, which loads every entity of its type with no
	    // filter.
	    if (listEntity.getIdParentEnt() == 0) {
		entities = PersistenceManagerFactory.getPersistenceManager().getEntities(listEntity.getIdEnt());
		this.fillListEntityValues(listEntity, entities);
	    } else {
		// A child level is filled only when it has a value of its own and the previous level
		// selected a non-zero value. For example, a parent value of 7 gives the filter
		// "<foreignAttrib> = 7"; otherwise the level's items are left untouched.
		if (listEntity.getValue() != null && id != 0) {
		    String filter = listEntity.getForeignAttrib() + " = " + id;
		    entities = PersistenceManagerFactory.getPersistenceManager().getEntities(listEntity.getIdEnt(), filter);
		    this.fillListEntityValues(listEntity, entities);
		}
	    }

	    if (listEntity.getValue() != null) {
		// The value must be an Integer or the cast throws ClassCastException. A level with no
		// value keeps the previous id for the next level.
		id = (Integer) listEntity.getValue();
	    }
	}
    }

    /**
     * Builds the items of one level in three steps: an optional sort, then a check that the
     * selected entity is present, then one item per entity keyed by id with one localized value
     * per configured column.
     */
    private void fillListEntityValues(ListEntity listEntity, java.util.List<BaseEntity> entities) {

	this.log.logParameters("fillListEntityValues", listEntity, entities);

	try {
	    ArrayList<ItemValueTO> values = new ArrayList<ItemValueTO>();
	    IEntityLocalizator localizator = new EntityLocalizator();

	    // Verify if the List have order parameter
	    String orderAttrib = listEntity.getOrderAttrib();
	    // Sorting runs only for an order attribute of non-zero length; otherwise the order
	    // returned by the persistence manager is kept.
	    if (orderAttrib != null && orderAttrib.length() > 0) {
		entities = this.doSort(entities, orderAttrib);
	    }

	    if (listEntity.getValue() != null) {
		int idSelected = (Integer) listEntity.getValue();
		boolean found = false;
		for (BaseEntity ent : entities) {
		    if (ent.getId() == idSelected) {
			found = true;
			break;
		    }
		}
		// A selected id missing from the loaded entities is fetched and appended at the end, after
		// any sort, so the selection still appears.
		if (!found) {
		    BaseEntity entity = PersistenceManagerFactory.getPersistenceManager().find(listEntity.getIdEnt(),
			    listEntity.getValue());
		    entities.add(entity);
		}
	    }

	    // Gets all the entities
	    for (BaseEntity baseEntity : entities) {
		ItemValueTO itemValueTO = new ItemValueTO();
		itemValueTO.setKey(baseEntity.getId());

		// Gets the values
		for (ListColumn listColumn : listEntity.getListColumns()) {
		    String xpath = listColumn.getAttribute();
		    // Gets the value
		    Object value = BAPropertyUtils.net2java(localizator.getLocalizedValue(baseEntity, xpath));
		    // A required column with no value aborts the whole build with a MetadataException
		    // naming the level.
		    if (listColumn.getRequired() && value == null) {
			throw new MetadataException(listEntity.getId(), "The attribute is used as business key but is empty");
		    }

		    itemValueTO.addValue(xpath, BAPropertyUtils.net2java(value));
		}

		values.add(itemValueTO);
	    }
	    listEntity.setListValues(values);
	} catch (BABeanUtilsException ex) {
	    throw new RuntimeException("Unable to get entity data", ex);
	}
    }

    /**
     * Sorts by one attribute path through BaseEntityUtil, using a single comparer unit that
     * resolves values through a localizator. The returned list replaces the caller's list.
     */
    private java.util.List<BaseEntity> doSort(java.util.List<BaseEntity> entities, String orderAttrib) {
	this.log.logParameters("doSort", entities, orderAttrib);

	BEComparerUnit unit = new BEComparerUnit();
	unit.setXpath(orderAttrib);
	unit.setOrderType(true);
	unit.setEntityLocalizator(new EntityLocalizator());
	ArrayList<BEComparerUnit> units = new ArrayList<BEComparerUnit>();
	units.add(unit);

	java.util.List<BaseEntity> sortedList = BaseEntityUtil.sortList(entities, units);
	this.log.logReturnValue("doSort", sortedList);
	return sortedList;
    }

    /**
     * Adds the list's current entity value unless an entity with the same id is already present,
     * matching by id rather than by reference. The cast to BaseEntity relies on processValue
     * having already converted any string or integer value.
     */
    private void updateListFromValue(java.util.List<BaseEntity> entities) {
	// update the list with the current value
	PriroVan.bpm.render.model.controls.List list = (PriroVan.bpm.render.model.controls.List) m_control;
	// Gets the actual value
	BaseEntity actualValue = (BaseEntity) list.getValue();
	if (actualValue != null) {
	    // Check if exists
	    boolean exists = false;
	    for (BaseEntity baseEntity : entities) {
		if (baseEntity.getId() == actualValue.getId()) {
		    exists = true;
		    break;
		}
	    }

	    if (!exists) {
		entities.add(actualValue);
	    }
	}
    }

    /**
     * Turns each entity into an item keyed by its id, with one localized value per column of the
     * control, keeping the order of entities.
     */
    private ArrayList<ItemValueTO> getListTOValues(java.util.List<BaseEntity> entities) {
	this.log.logParameters("getListTOValues", entities);

	// The control must also be an EntitiesCollectionRender. Its own columns, not those of the
	// related entity levels, decide which values are read.
	EntitiesCollectionRender ecr = (EntitiesCollectionRender) m_control;

	ArrayList<ItemValueTO> valueTOs = new ArrayList<ItemValueTO>();
	IEntityLocalizator localizator = new EntityLocalizator();

	// Gets all the entities
	for (BaseEntity baseEntity : entities) {
	    ItemValueTO itemValueTO = new ItemValueTO();
	    itemValueTO.setKey(baseEntity.getId());

	    // Gets the values
	    for (ListColumn listColumn : ecr.getListColumns()) {
		String xpath = listColumn.getAttribute();
		// Gets the value
		Object value = BAPropertyUtils.net2java(localizator.getLocalizedValue(baseEntity, xpath));
		// As in fillListEntityValues, a required column left empty stops the build with a
		// MetadataException, here carrying the control id.
		if (listColumn.getRequired() && value == null) {
		    throw new MetadataException(ecr.getId(), "The attribute is used as business key but is empty");
		}

		itemValueTO.addValue(xpath, value);
	    }

	    valueTOs.add(itemValueTO);
	}

	this.log.logReturnValue("getListTOValues", valueTOs);
	return valueTOs;
    }
}
