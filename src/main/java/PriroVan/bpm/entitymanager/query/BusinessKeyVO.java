/*
 * Identifies one entity instance in a query result row by entity id, entity name and a map of
 * business-key name to value. EntityQueryResultsHandler builds it unless the only key is id.
 */
package PriroVan.bpm.entitymanager.query;

import java.io.Serializable;
import java.util.HashMap;

public class BusinessKeyVO implements Serializable {
	private int idEntity;
	private HashMap<String, Object> businessKeys = new HashMap<>();

	private String entName;

	public int getIdEntity() {
		return idEntity;
	}

	public void setIdEntity(int idEntity) {
		this.idEntity = idEntity;
	}

	public HashMap<String, Object> getBusinessKeys() {
		return businessKeys;
	}

	public void setBusinessKeys(HashMap<String, Object> businessKeys) {
		this.businessKeys = businessKeys;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

}
