package PriroVan.bpm.wfes.metadata.vo;

/**
 * Task value adds the task type to the fields shared through BaseVO.
 */
public class TaskVO extends BaseVO
{
	//Private Members
	private int idTaskType;
	
	/**
	 * Permite obtener el tipo de tarea
	 * @return el tipo de tarea
	 */
	public int getIdTaskType() {
		return idTaskType;
	}

	/**
	 * Permite asignar el tipo de tarea
	 * @param idTaskType el tipo de tarea
	 */
	public void setIdTaskType(int idTaskType) {
		this.idTaskType = idTaskType;
	}	
}
