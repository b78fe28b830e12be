package PriroVan.bpm.entitymanager.query;

import PriroVan.Defs.EntitySourceType;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;

import java.util.HashMap;

import system.Collections.IEnumerator;
import system.Data.DataColumn;
import system.Data.DataTable;

/**
 * Prepares the metadata mappings for the client-side required by the results
 * of query execution. Business key information is also calculated at this
 * stage.
 */
public class QueryResultMetadataAssembler {

	/**
	 * Builds result metadata from either an executed DataTable or only the definition's output
	 * XPaths.
	 */
	EntityQueryDefinition definition = null;
	HashMap<String, String> columnNames = new HashMap<String, String>();

	public QueryResultMetadataAssembler(EntityQueryDefinition definition, DataTable queryResult) {
		this.definition = definition;
		initColumnNames(queryResult);
	}

	private void initColumnNames(DataTable data) {
		IEnumerator columnsNum = data.get_Columns().GetEnumerator();
		while (columnsNum.MoveNext_IEnumerator()) {
			DataColumn col = (DataColumn) columnsNum.get_Current_IEnumerator();
			// Process extended properties
			String columnName = col.get_ColumnName();
			String columnXPath = col.get_ColumnName();
			// ATTRIBPATH, when present, gives the XPath; otherwise the column name doubles as the
			// XPath.
			if (col.get_ExtendedProperties().get_Item("ATTRIBPATH") != null) {
				columnXPath = col.get_ExtendedProperties().get_Item("ATTRIBPATH").toString();
			}
			// Keyed by XPath, so two columns with the same XPath keep only the last one.
			columnNames.put(columnXPath, columnName);
		}
	}

	public EntityQueryResultMetadata getEntityQueryResultMetadata() {
		EntityQueryResultMetadata metadata = new EntityQueryResultMetadata();
		metadata.setIdEntity(definition.getIdEntity());
		metadata.setGuidEntity(definition.getGuidEntity());

		// Set the selected items as the columns of the result set
		for (String outputXPath : definition.getOutputXPaths()) {
			// Output XPaths with no matching column are skipped here, unlike in the PM variant.
			if (!outputXPath.equals("id") && this.columnNames.containsKey(outputXPath)) {
				metadata.getColumns().put(this.columnNames.get(outputXPath), outputXPath);
			}
		}

		CEntity entity = CEntityManager.GetEntity(definition.getIdEntity());

		if (entity.get_SourceType().value__ == EntitySourceType.ClassInterface.value__) {
			// Business keys as defined in the BSD
			for (CAttribute att : entity.get_BizKeyAttributes()) {
				// A business key without a matching column maps to null.
				metadata.getBusinessKeys().put(att.get_Name(), this.columnNames.get(att.get_Name()));
			}
		} else {
			// For ADL Entities the business key is always id (surrogate key)
			metadata.getBusinessKeys().put("id", this.columnNames.get(entity.get_SurrogateKey()));
		}
		return metadata;
	}
	
	public QueryResultMetadataAssembler(EntityQueryDefinition definition) {
		this.definition = definition;
		initColumnNames();
	}

	private void initColumnNames() {
		for (String columnXPath : definition.getOutputXPaths()) {
			// Column name is the last dotted segment, for example "a.b.Name" gives "Name"; a path
			// with no dot maps to itself.
			String columnName = columnXPath.substring(columnXPath.lastIndexOf(".") + 1);
			columnNames.put(columnXPath, columnName);
		}
	}

	public EntityQueryResultMetadata getEntityQueryResultMetadataPM() {
		EntityQueryResultMetadata metadata = new EntityQueryResultMetadata();
		metadata.setIdEntity(definition.getIdEntity());
		metadata.setGuidEntity(definition.getGuidEntity());
		String idColumnName = "";

		// Set the selected items as the columns of the result set
		for (String outputXPath : definition.getOutputXPaths()) 
		{
			// Case-insensitive here, while the DataTable variant compares "id" case-sensitively.
			if (!outputXPath.equalsIgnoreCase("id"))
			{
				metadata.getColumns().put(columnNames.get(outputXPath), outputXPath);
			}
			else
			{
				idColumnName = outputXPath;
			}
		}

		CEntity entity = CEntityManager.GetEntity(definition.getIdEntity());

		if (entity.get_SourceType().value__ == EntitySourceType.ClassInterface.value__) {
			// Business keys as defined in the BSD
			for (CAttribute att : entity.get_BizKeyAttributes()) {
				metadata.getBusinessKeys().put(att.get_Name(), columnNames.get(att.get_Name()));
			}
		} else {
			// For ADL Entities the business key is always the id output column
			String columnId = columnNames.get(idColumnName);
			metadata.getBusinessKeys().put("id", columnId);
		}
		return metadata;
	}
}
