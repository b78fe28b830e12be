package PriroVan.bpm.render.integration.vo.dataset;

/**
 * <p>
 * Title: TasksInfoVO Class.
 * </p>
 * <p>
 * Description: Class containing the information used to the representation of
 * the process state in the Work Plater.
 * </p>
 */
public class TasksInfoVO
{
    /**
     * Ids are primitive, so they can never be null and default to 0 only if set that way.
     */
    private int _idWorkItem;
    private int _idTask;
    private String _colorState;
    private String _taskName;

    public int getIdWorkItem()
    {
	return _idWorkItem;
    }

    public void setIdWorkItem(int _idWorkItem)
    {
	this._idWorkItem = _idWorkItem;
    }

    public int getIdTask()
    {
	return _idTask;
    }

    public void setIdTask(int _idTask)
    {
	this._idTask = _idTask;
    }

    public String getColorState()
    {
	return _colorState;
    }

    public void setColorState(String _colorState)
    {
	this._colorState = _colorState;
    }

    public String getTaskName()
    {
	return _taskName;
    }

    public void setTaskName(String _taskName)
    {
	this._taskName = _taskName;
    }

    /**
     * The constructor is the only way to set all four values together; there is no no-argument
     * constructor.
     */
    public TasksInfoVO(int idWorkItem, int idTask, String colorState, String taskName)
    {
	this._idWorkItem = idWorkItem;
	this._idTask = idTask;
	this._colorState = colorState;
	this._taskName = taskName;
    }
}
