/*
 * Translates between the integer ids and UUIDs of applications, workflow classes, workflows and
 * entities, and gives an application's entity id and a business definition's UUID from its integer
 * id.
 */
package PriroVan.bpm.policies.mappers.resolvers;

import java.util.UUID;

public interface IERResolver {

	   public UUID getApplicationId(int idApplication);

	   public int getApplicationId(UUID guidApplication);

	   public UUID getWorkflowClassId(int idApplication);

	   public int getWorkflowClassId(UUID guidApplication);

	   public UUID getWorkflowId(int idWorkflow);

	   public int getWorkflowId(UUID guidWorkflow);

	   public UUID getEntityId(int idEntity);

	   public int getEntityId(UUID guidEntity);

	   public int getApplicationEntity(int idApplication);

	   public UUID getDefinitionId(int idDefinition);

}
