/*
 * Static helpers that translate between integer ids and UUIDs for metadata entities and
 * applications, and that look up instance guids in the database. They also test for the empty UUID
 * from getEmptyUUID, which stands for no value. Entity and application lookups go through the
 * MetadataEntitiesServiceLocator facades on each call.
 */
package PriroVan.bpm.policies.mappers;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.Application;
import PriroVan.WFES.DA.entities.ApplicationFacade;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;

import Vision.DA.CDatabaseFactory;
import Vision.DA.IDataProvider;

import java.util.UUID;

public class UtilMapper {
	private static Logger log = LoggerFactory.getLogger(ArgumentsMapper.class);
	
	public static int getIdEntity(UUID uuid) {
		EntityFacade entityFacade;
		Entity entity;
		entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
		entity = entityFacade.findByUUIDEnt( uuid.toString() );
		return entity.getIdEnt();
	}

	public static UUID getGuidEntity(int id) {
		// Ids 0 and -1 mean no entity and return the empty UUID without a lookup.
		if (id == 0 || id == -1)
			return getEmptyUUID();

		EntityFacade entityFacade;
		Entity entity;

		entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
		entity = entityFacade.find(id);
		
		UUID uuidEntity = UUID.fromString(entity.getGuidEnt());
		return uuidEntity;
	}

	public static UUID getGuidInstanceEntity(UUID uuidEntity, String value) {
		EntityFacade entityFacade;
		Entity entity;
		entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
		entity = entityFacade.findByUUIDEntNotMasterType(uuidEntity
				.toString());
		
		// The fallback id keeps the leading characters of the empty UUID's 36-character text and
		// puts value in the last value.length() positions. For example, a 3-character value keeps
		// the first 33 characters. This id is returned when no named, non-WFUSER entity is found.
		UUID uuidInstance = UUID.fromString(getEmptyUUID().toString().substring(0, 36 - value.length())+ value);
		if (entity == null)
			return uuidInstance;
		
		String nameEntity = entity.getEntName();
		if (nameEntity == null || nameEntity.isEmpty()) 
			return uuidInstance;
		
		// WFUSER entities, compared case-insensitively, also use the padded id instead of a
		// database lookup.
		if (nameEntity.toUpperCase().equals("WFUSER"))
			return uuidInstance;
		
		IDataProvider provider = CDatabaseFactory.getDatabaseFactory().createDataProvider();
		// value must be numeric after trimming, or parseLong throws NumberFormatException.
		long idInstance = Long.parseLong(value.trim());
		// The entity name supplies both the table and the column names. For example, name ORDERS
		// and id 7 give SELECT guidORDERS from ORDERS where idORDERS = 7.
		String sql = String.format("SELECT guid%1$s from %1$s where id%1$s = %2$d", nameEntity, idInstance);
		String guidAux = provider.RunQueryScalar_IDataProvider(sql).toString();
		uuidInstance = UUID.fromString(guidAux);
		return uuidInstance;
	}

	public static PriroVan.bpm.policies.vo.entities.Entity getEntity(int id) {
		// Same 0 and -1 rule as getGuidEntity, but the result is null instead of an entity.
		if (id == 0 || id == -1)
			return null;

		PriroVan.bpm.policies.vo.entities.Entity entity = new PriroVan.bpm.policies.vo.entities.Entity();
		entity.setId(UtilMapper.getGuidEntity(id));
		return entity;
	}

	public static int getIdApplication(UUID uuid) {
		ApplicationFacade applicationFacade;
		Application application;

		applicationFacade = MetadataEntitiesServiceLocator.getInstance().getApplicationFacade();
		application = applicationFacade.findByUUID(uuid.toString());
		return application.getIdApplication();
	}

	public static UUID getEmptyUUID() {
		return new UUID(0, 0);
	}
	
	public static boolean isNullOrEmpty(String object) {
		return object == null || object.isEmpty();
	}
	
	public static UUID getEntityUUIDByID(final int idEntity) {
		EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
		Entity entity = entityFacade.find(idEntity);
		// Unlike getGuidEntity, a missing entity yields the empty UUID, and 0 or -1 are looked up
		// like any other id.
		if (entity != null)
			return UUID.fromString(entity.getGuidEnt());
		else
			return getEmptyUUID();
	}
	
	public static boolean isUUIDNullOrEmpty(UUID object) {
		return object == null || object.equals(getEmptyUUID());
	}
}
