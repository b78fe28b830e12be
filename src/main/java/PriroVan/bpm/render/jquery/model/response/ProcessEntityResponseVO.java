/*
 * Value object sent back after an entity is processed, holding the entity id and its surrogate key
 * value.
 */
package PriroVan.bpm.render.jquery.model.response;

import java.io.Serializable;

public class ProcessEntityResponseVO extends ResponseContextVO implements Serializable {

	private int idEntity;
	/**
	 * Stays 0 when the entity has no surrogate key value.
	 */
	private int idSurrogateKeyValue;

	/**
	 * @return the idEntity
	 */
	public int getIdEntity() {
		return idEntity;
	}

	/**
	 * @param idEntity
	 *            the idEntity to set
	 */
	public void setIdEntity(int idEntity) {
		this.idEntity = idEntity;
	}

	public int getIdSurrogateKeyValue() {
		return idSurrogateKeyValue;
	}

	public void setIdSurrogateKeyValue(int idSurrogateKeyValue) {
		this.idSurrogateKeyValue = idSurrogateKeyValue;
	}
}
