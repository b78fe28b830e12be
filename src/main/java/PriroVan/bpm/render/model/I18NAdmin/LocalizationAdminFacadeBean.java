/*
 * Serves the localization admin screens by building editable grids and saving the edited cells
 * back. There are grids for table metadata, for entity attributes and for extended resources. Each
 * grid gets one string column per supported language from getLanguageColumnDefinition, and an
 * assembler builds each row. Each update method loops over rows times supported languages and
 * reads every cell by a column name built from the culture name, so those names must match the
 * ones the grids were built with. The bean keeps no instance state: each call makes its own
 * LocalizationManager, and each update ends in refreshResources.
 */
package PriroVan.bpm.render.model.I18NAdmin;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.render.entities.ModelFormCreatorDA;
import PriroVan.bpm.render.localization.DA.LGEntityMetadata;
import PriroVan.bpm.render.localization.DA.LGLanguage;
import PriroVan.bpm.render.localization.DA.LGMetadata;
import PriroVan.bpm.render.localization.DA.LGResource;
import PriroVan.bpm.render.localization.DA.LocalizationManagerDA;
import PriroVan.bpm.render.localization.I18NServiceLocator;
import PriroVan.bpm.render.localization.LocalizationManager;
import PriroVan.bpm.render.localization.entities.AttributeLocalizatorFacade;
import PriroVan.bpm.render.localization.extendedResources.ExtendedLocalizatorFacade;
import PriroVan.bpm.render.localization.metadata.LocalizableMetadataEntityTO;
import PriroVan.bpm.render.localization.metadata.LocalizableMetadataFacade;
import PriroVan.bpm.render.localization.metadata.MetadataLocalizatorFacade;
import PriroVan.bpm.render.metadata.MetadataServiceLocator;
import PriroVan.bpm.render.metadata.entities.PrirovanTable;
import PriroVan.bpm.render.myfaces.commons.dynamicColumns.DynamicColumnDefinition;
import PriroVan.bpm.render.myfaces.commons.dynamicColumns.StringDynamicColumnDefinition;
import PriroVan.bpm.render.myfaces.model.DynamicTableInfo;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

@Stateless(name = "LocalizationAdminFacadeBean")
@EJBs(value = {
    @EJB(name = "ejb/MetadataLocalizatorFacade", beanInterface = MetadataLocalizatorFacade.class),
    @EJB(name = "ejb/ExtendedLocalizatorFacade", beanInterface = ExtendedLocalizatorFacade.class),
    @EJB(name = "ejb/LocalizableMetadataFacade", beanInterface = LocalizableMetadataFacade.class),
    @EJB(name = "ejb/LocalizationManagerDA", beanInterface = LocalizationManagerDA.class),
    @EJB(name = "ejb/AttributeLocalizatorFacade", beanInterface = AttributeLocalizatorFacade.class),
    @EJB(name = "ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class),
    @EJB(name = "ejb/ModelFormCreatorDA", beanInterface = ModelFormCreatorDA.class)
})
public class LocalizationAdminFacadeBean implements LocalizationAdminFacade {

	// Shared static logger that every method uses to trace its parameters and its return value.
	private static final Logger log = LoggerFactory.getLogger(LocalizationAdminFacadeBean.class);

	// Passes through the tables whose metadata LocalizationManager reports as localizable.
	public List<PrirovanTable> getLocalizableMetadataList() {
		log.logParameters("getLocalizableMetadataList", null);
		LocalizationManager localizationManager = new LocalizationManager();
		List<PrirovanTable> metadataObjects = localizationManager.getLocalizableMetadataObjects();
		log.logReturnValue("getLocalizableMetadataList", metadataObjects);
		return metadataObjects;
	}

	// Builds the metadata grid for one table: one column per supported language and one row per
	// pairing of a localizable attribute with a table record; only the rows, not the whole table
	// info, are logged.
	public DynamicTableInfo getLocalizeMetadataGridInfo(int idPriroVanTable) {

		log.logParameters("getLocalizeMetadataGridInfo", idPriroVanTable);
		DynamicTableInfo tableInfo = new DynamicTableInfo();
		LocalizationManager localizationManager = new LocalizationManager();
		// The localizable fields of the table, which become the outer loop when rows are built.
		List<LGMetadata> localizableMetadataAttributes = localizationManager.getLocalizableMetadataAttributes(idPriroVanTable);
		// The records of the table, which become the inner loop when rows are built.
		List<LocalizableMetadataEntityTO> localizableMetadataInstances = localizationManager.getLocalizableMetadataInstances(idPriroVanTable);
		List<LGLanguage> supportedLanguages = localizationManager.getSupportedLanguages();
		List<DynamicColumnDefinition> dynamicColumns;
		dynamicColumns = getLanguageColumnDefinition(supportedLanguages);
		tableInfo.setDynamicColumns(dynamicColumns);

		List<MetadataLocalizationRowTO> rows = getMetadataLocalizationRows(localizableMetadataAttributes, localizableMetadataInstances, supportedLanguages);
		tableInfo.setRows(rows);
		log.logReturnValue("getLocalizeMetadataGridInfo", rows);
		return tableInfo;
	}

	// Builds the grid for one localizable entity attribute: the language columns plus one row per
	// stored entity of the type that owns the attribute.
	public DynamicTableInfo getLocalizableAttributesGridInfo(int idLgEntityMetadata) {

		log.logParameters("getLocalizableAttributesGridInfo", idLgEntityMetadata);
		DynamicTableInfo tableInfo = new DynamicTableInfo();
		LocalizationManager localizationManager = new LocalizationManager();
		LocalizationManagerDA localizationManagerDA = I18NServiceLocator.getInstance().getLocalizationManagerDA();
		LGEntityMetadata entityMetadata = localizationManagerDA.getLgEntityMetadata(idLgEntityMetadata);
		List<LGLanguage> supportedLanguages = localizationManager.getSupportedLanguages();

		//TODO: look for a more efficient way to retrieve entity values
		PersistenceManager manager = PersistenceManagerFactory.getPersistenceManager();
		// The chain goes from the attribute metadata to its entity and then to the entity's id,
		// and every entity of that type is loaded, so the row count equals the number of entities.
		List<BaseEntity> entities = manager.getEntities(entityMetadata.getIdAttrib().getIdEnt().getIdEnt());

		List<DynamicColumnDefinition> dynamicColumns;
		dynamicColumns = getLanguageColumnDefinition(supportedLanguages);
		tableInfo.setDynamicColumns(dynamicColumns);

		List<AttributeLocalizationRowTO> rows = getEntityLocalizationRows(entities, supportedLanguages, entityMetadata);
		tableInfo.setRows(rows);
		log.logReturnValue("getLocalizableAttributesGridInfo", rows);
		return tableInfo;
	}

	// Makes one row per entity in the order the list gives; the language info is built once and
	// shared by every row.
	private List<AttributeLocalizationRowTO> getEntityLocalizationRows(List<BaseEntity> entities, List<LGLanguage> supportedLanguages, LGEntityMetadata lgEntityMetadata) {
		log.logParameters("getEntityLocalizationRows", entities, supportedLanguages);

		List<AttributeLocalizationRowTO> rows = new ArrayList<AttributeLocalizationRowTO>();
		List<I18NInfo> languagesInfo = getLanguagesInfo(supportedLanguages);
		AttributeLocalizationRowTOAssembler assembler = new AttributeLocalizationRowTOAssembler();
		for (BaseEntity entity : entities) {
			AttributeLocalizationRowTO row = assembler.getAttributeLocalizationRowTO(entity, languagesInfo, lgEntityMetadata);
			rows.add(row);
		}
		log.logReturnValue("getEntityLocalizationRows", rows);
		return rows;
	}

	// Makes one row per extended resource in list order, reusing a single list of language info
	// for all rows.
	private List<ExtendedLocalizationRowTO> getExtendedLocalizationRows(List<LGResource> extendedResources, List<LGLanguage> supportedLanguages) {
		log.logParameters("getExtendedLocalizationRows", extendedResources, supportedLanguages);

		List<ExtendedLocalizationRowTO> rows = new ArrayList<ExtendedLocalizationRowTO>();
		List<I18NInfo> languagesInfo = getLanguagesInfo(supportedLanguages);
		ExtendedLocalizationRowTOAssembler assembler = new ExtendedLocalizationRowTOAssembler();
		for (LGResource lgResource : extendedResources) {
			ExtendedLocalizationRowTO row = assembler.getExtendedLocalizationRowTO(lgResource, languagesInfo);
			rows.add(row);
		}
		log.logReturnValue("getExtendedLocalizationRows", rows);
		return rows;
	}

	/* Convenience method that returns the column header definition depending on each
     language.
     */
	private List<DynamicColumnDefinition> getLanguageColumnDefinition(List<LGLanguage> supportedLanguages) {
		// Columns follow the order of supportedLanguages; the column name comes from the culture
		// name and the header from the culture display name.
		log.logParameters("getLanguageColumnDefinition", supportedLanguages);
		
		List<DynamicColumnDefinition> columnsDefinition = new ArrayList<DynamicColumnDefinition>();
		for (LGLanguage language : supportedLanguages) {
			/*This format is needed due a limitation with JSF EL. We need to use
             the bean properties to access values. Bean identifiers cannot have
             dots in their names
			 */
			String columnName = language.getCultureName();
			// replaceAll takes a regular expression, so the dot is escaped; a bare dot would match
			// every character and replace the whole name.
			columnName = columnName.replaceAll("\\.", "__");
			// With both replacements, a culture name such as en-US becomes the column name en__US.
			columnName = columnName.replaceAll("\\-", "__");
			String columnHeader = language.getCultureDisplayName();
			// Each language column is a VARCHAR whose maximum length is passed here as 250.
			int maxLength = 250;
			DynamicColumnDefinition languageColumn = new StringDynamicColumnDefinition(columnName, DataType.VARCHAR, columnHeader, maxLength, true);
			columnsDefinition.add(languageColumn);
		}

		log.logReturnValue("getLanguageColumnDefinition", columnsDefinition);
		return columnsDefinition;
	}

	// Wraps each language in an I18NInfo, keeping the list order; the assemblers read the language
	// and its resource manager from these wrappers.
	private List<I18NInfo> getLanguagesInfo(List<LGLanguage> supportedLanguages) {
		log.logParameters("getLanguagesInfo", supportedLanguages);
		List<I18NInfo> languagesInfo = new ArrayList<I18NInfo>();
		for (LGLanguage language : supportedLanguages) {
			I18NInfo languageInfo = new I18NInfo(language);
			languagesInfo.add(languageInfo);
		}
		log.logReturnValue("getLanguagesInfo", languagesInfo);
		return languagesInfo;
	}

	// Rows are the cross product of attributes and records, grouped by attribute: 3 attributes and
	// 4 records give 12 rows, with the 4 rows of the first attribute coming first.
	private List<MetadataLocalizationRowTO> getMetadataLocalizationRows(List<LGMetadata> localizableMetadataAttributes,
			List<LocalizableMetadataEntityTO> localizableMetadataInstances, List<LGLanguage> supportedLanguages) {
		log.logParameters("getMetadataLocalizationRows", localizableMetadataAttributes, localizableMetadataInstances, supportedLanguages);

		List<MetadataLocalizationRowTO> rows = new ArrayList<MetadataLocalizationRowTO>();
		List<I18NInfo> languagesInfo = getLanguagesInfo(supportedLanguages);
		MetadataLocalizationRowTOAssembler assembler = new MetadataLocalizationRowTOAssembler();
		// add records
		for (LGMetadata lgMetadata : localizableMetadataAttributes) {
			for (LocalizableMetadataEntityTO tableInstance : localizableMetadataInstances) {
				MetadataLocalizationRowTO row = assembler.getMetadataLocalizationRowTO(lgMetadata, tableInstance, languagesInfo);
				rows.add(row);
			}
		}
		log.logReturnValue("getMetadataLocalizationRows", rows);
		return rows;
	}

	// Saves every language cell of every row, so 2 rows and 3 supported languages lead to 6 calls
	// to updateMetadataLocalizationData.
	public void updateMetadataResources(int idPriroVanTable, List<MetadataLocalizationRowTO> rows) {
		log.logParameters("updateMetadataResources", idPriroVanTable, rows);

		LocalizationManager localizationManager = new LocalizationManager();
		List<LGLanguage> supportedLanguages = localizationManager.getSupportedLanguages();

		for (MetadataLocalizationRowTO row : rows) {
			for (LGLanguage language : supportedLanguages) {
				// The record id and the metadata id are the same for every language of a row; they
				// are read inside the inner loop.
				int idSurrogateKey = row.getIdInstance();
				int idLgMetadata = row.getIdLgMetadata();
				int idLanguage = language.getIdLgLanguage();
				// The name has to be built exactly as in getLanguageColumnDefinition; if the two
				// differ, the lookup below finds a different key or none.
				String columnName = language.getCultureName();
				columnName = columnName.replaceAll("\\.", "__");
				columnName = columnName.replaceAll("\\-", "__");
				// Whatever the map returns for that column, edited or not, is passed on to be
				// stored for that language.
				String resourceValue = row.getDynamicColumnValues().get(columnName);
				localizationManager.updateMetadataLocalizationData(idLgMetadata, idLanguage, idSurrogateKey, resourceValue);
			}
		}
		// Tables 63 and 64 don't require the form controls to be refreshed
		if (idPriroVanTable == 64 || idPriroVanTable == 63) {
			// Only the resource cache is cleared for these table ids.
			refreshResources(false);
		} else {
			// Any other table id also refreshes every form control after the cache is cleared;
			// this is the only update path in the class that passes true.
			refreshResources(true);
		}
	}

	// Builds the extended resource grid. It takes no table id, loads all extended resources and
	// makes one row per resource with the language columns.
	public DynamicTableInfo getLocalizableExtendedGridInfo() {
		log.logParameters("getLocalizableExtendedGridInfo", null);
		DynamicTableInfo tableInfo = new DynamicTableInfo();
		LocalizationManager localizationManager = new LocalizationManager();
		// These are extended resources, not metadata attributes, whatever the variable name
		// suggests.
		List<LGResource> localizableMetadataAttributes = localizationManager.getExtendedResources();
		List<LGLanguage> supportedLanguages = localizationManager.getSupportedLanguages();
		List<DynamicColumnDefinition> dynamicColumns;
		dynamicColumns = getLanguageColumnDefinition(supportedLanguages);
		tableInfo.setDynamicColumns(dynamicColumns);

		List<ExtendedLocalizationRowTO> rows = getExtendedLocalizationRows(localizableMetadataAttributes, supportedLanguages);
		tableInfo.setRows(rows);
		log.logReturnValue("getLocalizableExtendedGridInfo", rows);
		return tableInfo;
	}

	// Stores one value per extended resource per supported language, then clears the cache without
	// refreshing forms.
	public void updateExtendedResources(List<ExtendedLocalizationRowTO> rows) {
		log.logParameters("updateMetadataResources", rows);

		LocalizationManager localizationManager = new LocalizationManager();
		List<LGLanguage> supportedLanguages = localizationManager.getSupportedLanguages();

		for (ExtendedLocalizationRowTO row : rows) {
			for (LGLanguage language : supportedLanguages) {
				int idResource = row.getIdExtendedResource();
				int idLanguage = language.getIdLgLanguage();
				String columnName = language.getCultureName();
				columnName = columnName.replaceAll("\\.", "__");
				columnName = columnName.replaceAll("\\-", "__");
				// The key is built as in the grid columns, e.g. en__US for en-US, so it finds the
				// cell the user edited.
				String resourceValue = row.getDynamicColumnValues().get(columnName);
				localizationManager.updateExtendedResource(idResource, idLanguage, resourceValue);
			}
		}
		refreshResources(false);
	}

	// Lists every localizable attribute as one row, in the order LocalizationManager returns them.
	public List<AttributeListRowTO> getLocalizableAttributeList() {
		log.logParameters("getLocalizableAttributeList", null);
		LocalizationManager localizationManager = new LocalizationManager();
		List<AttributeListRowTO> rows = new ArrayList<AttributeListRowTO>();

		List<LGEntityMetadata> attributesMetadata = localizationManager.getLocalizableAttributesMetadata();

		AttributeListRowTOAssembler assembler = new AttributeListRowTOAssembler();
		for (LGEntityMetadata attribMetadata : attributesMetadata) {
			AttributeListRowTO row = assembler.geAttributeListRowTO(attribMetadata);
			rows.add(row);
		}

		log.logReturnValue("getLocalizableAttributeList", rows);
		return rows;
	}

	// Stores attribute translations; each row's instance id is the entity's surrogate key and is
	// paired with the row's attribute metadata id for every language.
	public void updateAttributeResources(List<AttributeLocalizationRowTO> rows) {
		log.logParameters("updateAttributeResources", rows);
		LocalizationManager localizationManager = new LocalizationManager();
		List<LGLanguage> supportedLanguages = localizationManager.getSupportedLanguages();

		for (AttributeLocalizationRowTO row : rows) {
			for (LGLanguage language : supportedLanguages) {
				int idSurrogateKey = row.getIdInstance();
				int idLgEntityMetaData = row.getIdLgEntityMetaData();
				int idLanguage = language.getIdLgLanguage();
				String columnName = language.getCultureName();
				columnName = columnName.replaceAll("\\.", "__");
				columnName = columnName.replaceAll("\\-", "__");
				String resourceValue = row.getDynamicColumnValues().get(columnName);
				// One call per row and language, e.g. 5 entities with 2 languages make 10 calls.
				localizationManager.updateAttributeLocalizationData(idLgEntityMetaData, idLanguage, idSurrogateKey, resourceValue);
			}
		}
		refreshResources(false);
	}

	// Clears the resource cache through a fresh LocalizationManager. Only when refreshForms is
	// true does it go on to have ModelFormCreatorDA, obtained from MetadataServiceLocator, refresh
	// all form controls, and that happens after the cache is cleared.
	private void refreshResources(boolean refreshForms) {
		LocalizationManager localizationManager = new LocalizationManager();
		localizationManager.cleanResourcesCache();

		if (refreshForms) {
			ModelFormCreatorDA modelFormCreatorDA = MetadataServiceLocator.getInstance().getModelFormCreatorDA();
			modelFormCreatorDA.refreshAllFormsControls();
		}
	}
}
