package PriroVan.bpm.render.jquery.model.request.context.scope;

import java.io.Serializable;
import java.util.UUID;

/**
 * Holds only the entity guid; never resolves it to an entity id.
 */
public class MetadataScopeContext extends ScopeContext implements Serializable{

		private UUID guidEntity;
		
		/**
		 * @return the guidEntity
		 */
		public UUID getGuidEntity() {
			return guidEntity;
		}
		/**
		 * @param guidEntity the guidEntity to set
		 */
		public void setGuidEntity(UUID guidEntity) {
			this.guidEntity = guidEntity;
		}
}
