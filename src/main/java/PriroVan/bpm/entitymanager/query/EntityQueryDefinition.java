package PriroVan.bpm.entitymanager.query;

import PriroVan.bpm.util.PrirovanIDUtil;

import java.util.UUID;

/**
 * Query against a single entity, identified by numeric id and optionally by its GUID.
 */
public class EntityQueryDefinition extends QueryDefinition {
	/**
	 * Entity Id.
	 */
	private int idEntity;
	/**
	 * Entity GUID.
	 */
	private String guidEntity;
	/**
	 * Additional WHERE clause.
	 */
	private String additionalWhereClause;
		
	/**
	 * Gets the idEntity attribute from the class.
	 * 
	 * @return int Representing the EntityId.
	 */
	public int getIdEntity() {
		return idEntity;
	}

	/**
	 * Sets the idEntity to process.
	 * 
	 * @param idEntity Entity Id.
	 */
	public void setIdEntity(int idEntity) {
		this.idEntity = idEntity;
	}

	/**
	 * Gets the entity Guid.
	 * 
	 * @return String Entity Guid.
	 */
	public String getGuidEntity() {
		return guidEntity;
	}

	/**
	 * Sets the entity GUID.
	 * 
	 * @param guidEntity Entity GUID.
	 */
	public void setGuidEntity(String guidEntity) {
		this.guidEntity = guidEntity;
	}

	/**
	 * Gets additional Where Clause.
	 * 
	 * @return String Additional Where Clause
	 */
	public String getAdditionalWhereClause() {
		return additionalWhereClause;
	}

	/**
	 * The clause is forwarded only when non-null and non-empty.
	 */
	public void setAdditionalWhereClause(String additionalWhereClause) {
		this.additionalWhereClause = additionalWhereClause;
	}

	/**
	 * Creates a new EntityQueryDefinition for a specific entity.
	 * The query definition will be pre-populated with all the properties
	 * required such as id Entity and GuidEntity.
	 * 
	 * @param idEntity Entity Id.
	 */
	public EntityQueryDefinition(int idEntity) {
		// Only the id is set here; guidEntity stays null, which leaves the entity name unresolved
		// for business-key rows.
		this.idEntity = idEntity;
	}
	
	/**
	 * Creates a new EntityQueryDefinition for a specific entity.
	 * The query definition will be pre-populated with all the properties
	 * required such as id Entity and GuidEntity.
	 * 
	 * @param guidEntity Entity UUID.
	 */
	public EntityQueryDefinition(String guidEntity) {
		this.guidEntity=guidEntity;
		// UUID.fromString throws IllegalArgumentException for a malformed GUID and
		// NullPointerException for null.
		this.idEntity=PrirovanIDUtil.getIDByUUID("Entity", "idEnt", "guidEnt", UUID.fromString(guidEntity));
	}
}
