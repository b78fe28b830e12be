/*
 * Holds the entity a request works on: its numeric id and guid, the surrogate key of one record,
 * and an entity object, on top of ScopeContext's scope and data context.
 */
package PriroVan.bpm.render.jquery.model.request.context.scope;

import PriroVan.EntityManager.Entities.BaseEntity;

import java.io.Serializable;
import java.util.UUID;

public class EntityScopeContext extends ScopeContext implements Serializable{

		/**
		 * Combined with the entity guid when the entity builder creates an admin scope.
		 */
		private Integer surrogateKey;
		private Integer idEntity;
		private UUID guid;
		private BaseEntity baseEntity;
		
	
		public UUID getGuid() {
			return guid;
		}

		public void setGuid(UUID guid) {
			this.guid = guid;
		}

		public BaseEntity getBaseEntity() {
			return baseEntity;
		}
		
		public void setBaseEntity(BaseEntity baseEntity) {
			this.baseEntity = baseEntity;
		}
		
		public Integer getSurrogateKey() {
			return surrogateKey;
		}
		
		public void setSurrogateKey(Integer surrogateKey) {
			this.surrogateKey = surrogateKey;
		}
		
		public Integer getIdEntity() {
			return idEntity;
		}
		
		public void setIdEntity(Integer idEntity) {
			this.idEntity = idEntity;
		}	
}
