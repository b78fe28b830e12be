/*
 * Reads and writes the TaskActions record attached to a task, finding it in the catalog by using
 * the task's id as the parent id. saveTaskActions reuses loadTaskActions to decide whether to
 * create a new record or to update the JSON of the stored one.
 */
package PriroVan.bpm.metadata.services.processes;

import PriroVan.bpm.catalog.CatalogObjectNotFoundException;
import PriroVan.bpm.catalog.objects.processes.TaskActions;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.mappers.UtilMapper;
import PriroVan.bpm.policies.services.ServiceBase;

import com.google.inject.Inject;

import java.util.List;
import java.util.UUID;

/**
 * Servei per carregar i salvar informació de TaskActions de la Task especificada
 *
 */
public class TaskServices extends ServiceBase<TaskActions> implements
		ITaskServices {

	@Inject
	public TaskServices(CatalogServiceManager catalogServiceManager) {
		super(catalogServiceManager);
	}

	@Override
	public TaskActions loadTaskActions(UUID guidTask) {
		// A null or empty task id is rejected before any catalog lookup is made.
		if (UtilMapper.isUUIDNullOrEmpty(guidTask)) {
			throw new IllegalArgumentException("guid");
		}
		List<TaskActions> items = null;
		try {
			items = this.catalogServiceManager.loadByParentId(
					guidTask, TaskActions.class);
		} catch (CatalogObjectNotFoundException e) {
			// A task with no catalogued actions yields null, which saveTaskActions takes as the
			// signal to create a new record.
			return null;
		}
	

		// Only the first child found is used, and it is reloaded by its own id.
		return this.catalogServiceManager.load(items.get(0)
				.getId(), TaskActions.class);
	}

	@Override
	public void saveTaskActions(UUID guidTask, TaskActions newTaskActions) {
		TaskActions taskActions = this.loadTaskActions(guidTask);

		if (taskActions == null) {
			newTaskActions.setParentId(guidTask);
			catalogServiceManager.save(newTaskActions);
		} else {
			// Only the JSON is copied, so the stored record keeps its own id and parent.
			taskActions.setJson(newTaskActions.getJson());
			catalogServiceManager.update(taskActions);
		}

	}

}
