package PriroVan.bpm.metadata.services.processes;

import PriroVan.bpm.catalog.objects.processes.TaskActions;

import java.util.UUID;

/**
 * Interface per carregar o salvar TaskActions
 *
 */
public interface ITaskServices {

	/**
	 * Carrega les dades de TaskActions per a la Task especificada
	 * @param guidTask Identificador de Task
	 * @return Dades de TaskActions
	 */
	TaskActions loadTaskActions(UUID guidTask);
	/**
	 * Salva la informació de TaskActions del Task especificat
	 * @param guidTask Identificador del Task
	 * @param newTaskActions informació de TaskActions
	 */
	void saveTaskActions(UUID guidTask, TaskActions newTaskActions);
}
