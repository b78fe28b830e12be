package PriroVan.bpm.entitymanager.query;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides the in-memory cache for entity search results. The
 * caller must initialize the class and pass the data along with the metadata
 * (XPath to column maps and business keys).
 * 
 * The business keys are required since the final result of the query
 * execution must return a row with an identifier object to the UI (such as an
 * instance id or email address) and column/value pairs for each XPath that
 * was selected by the user.
 * 
 * In case of a project calling the web service, the business keys metadata
 * will always have a single entry with 'id' being the only (and implicit
 * key).
 */
public class EntityQueryResultsHandler extends QueryResultsHandler {

	/**
	 * Renders cached entities as rows whose first cell is the row key, followed by one value per
	 * query column.
	 */
	private EntityQueryResultMetadata metadata = null;

	public EntityQueryResultsHandler(List<BaseEntity> data, int pageSize, EntityQueryResultMetadata metadata) {
		super(data, pageSize, metadata.getColumns());
		this.metadata = metadata;
	}
	
	@Override
	public List<Object> getRowDataPM(int row) {
		List<Object> rowData = new ArrayList<Object>();
		BaseEntity ent = dataPM.get(row);
		Object entityId = this.getRowKeyPM(ent);
		rowData.add(entityId);
		// Iterates the XPaths (map values), in the order the columns were inserted.
		for (String column : getQueryColumns().values()) {
			Object value = ent.getLocalizedValue(column);

			// Gets entity related description
			if (value instanceof BaseEntity){
				BaseEntity baseEntity = (BaseEntity) value;
				String defaultAttribute = baseEntity.getDisplayAttrib();
				// Related entities with no display attribute are passed through unchanged as the
				// entity object.
				if (defaultAttribute != null && !defaultAttribute.trim().isEmpty()){
					value = baseEntity.getXPath(defaultAttribute);
				}
			}
			
			rowData.add(value);
		}
		return rowData;

	}
	
	private Object getRowKeyPM(BaseEntity ent) {
		Object value = null;
		
		// Business key not specified => Default is Id
		if (this.metadata.getBusinessKeys().size() == 1 && this.metadata.getBusinessKeys().containsKey("id")) {
			String columnName = this.metadata.getBusinessKeys().get("id");
			// The map value (a column name) is used as the XPath to read the id.
			value = ent.getXPath(columnName);
		} else {
			// Business key specified => Returns a object with the business keys
			BusinessKeyVO businessKey = new BusinessKeyVO();
			businessKey.setIdEntity(this.metadata.getIdEntity());
			EntityFacade beanEnt = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
			// Looks up the entity name by GUID, so a null GUID reaches this call when the
			// definition was built from an id.
			businessKey.setEntName(beanEnt.getEntNameByUUIDEnt(this.metadata.getGuidEntity()));

			// Attributes businessKeys
			for (String businessKeyMetadata : this.metadata.getBusinessKeys().keySet()) {
				// Here the key itself is the XPath read, unlike the id branch, which reads the
				// mapped value.
				businessKey.getBusinessKeys().put(businessKeyMetadata, ent.getXPath(businessKeyMetadata));
			}
			value = businessKey;
		}
		return value;
	}

}
