package PriroVan.bpm.entitymanager.query;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Represents the mapping between Output XPaths and Column names for a certain
 * query. Before returning query results, column aliases are used instead of
 * XPaths and the user can choose which of these columns can be used as a
 * ''business key'' to identify instances.
 */
public class EntityQueryResultMetadata {

	/**
	 * Maps output column alias to XPath, in insertion order so result columns keep the requested
	 * order.
	 */
	public int idEntity;
	private String guidEntity;
	public LinkedHashMap<String, String> columns = new LinkedHashMap<String, String>();

	/**
	 * This map represents which of the Output XPaths are used to identify
	 * entities (such as ID, name, email).
	 */
	public HashMap<String, String> businessKeys = new HashMap<String, String>();

	public int getIdEntity() {
		return idEntity;
	}

	public void setIdEntity(int idEntity) {
		this.idEntity = idEntity;
	}

	public LinkedHashMap<String, String> getColumns() {
		return columns;
	}

	public void setColumns(LinkedHashMap<String, String> columns) {
		this.columns = columns;
	}

	public HashMap<String, String> getBusinessKeys() {
		return businessKeys;
	}

	public void setBusinessKeys(HashMap<String, String> businessKeys) {
		this.businessKeys = businessKeys;
	}

	public String getGuidEntity() {
		return guidEntity;
	}

	public void setGuidEntity(String guidEntity) {
		this.guidEntity = guidEntity;
	}
	

}
