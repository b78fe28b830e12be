/*
 * Mutable bean for one asynchronous execution: its case, task and work item identifiers,
 * radication number, task display name, last exception text and state. All fields start null and
 * are read and written directly with no checks.
 */
package PriroVan.bpm.render.integration.vo.summary;

/**
 * <p>
 * Title: AsynchExecutionSummary Class.
 * </p>
 * <p>
 * Description: Contains asynchronous execution information.
 * </p>
 */
public class AsynchExecutionSummary
{
    /**
     * The three identifiers are Integer wrappers, so unset ones are null and unboxing them into
     * int throws NullPointerException.
     */
    private Integer idCase;
    private Integer idTask;
    private Integer idWorkItem;
    private String radicationNumber;
    private String taskDisplayName;
    private String lastException;
    private String state;

    public Integer getIdCase()
    {
	return idCase;
    }

    public void setIdCase(Integer idCase)
    {
	this.idCase = idCase;
    }

    public Integer getIdTask()
    {
	return idTask;
    }

    public void setIdTask(Integer idTask)
    {
	this.idTask = idTask;
    }

    public Integer getIdWorkItem()
    {
	return idWorkItem;
    }

    public void setIdWorkItem(Integer idWorkItem)
    {
	this.idWorkItem = idWorkItem;
    }

    public String getRadicationNumber()
    {
	return radicationNumber;
    }

    public void setRadicationNumber(String radicationNumber)
    {
	this.radicationNumber = radicationNumber;
    }

    public String getTaskDisplayName()
    {
	return taskDisplayName;
    }

    /**
     * The parameter name differs from the field, so the bare assignment reaches the field without
     * needing this.
     */
    public void setTaskDisplayName(String displayName)
    {
	taskDisplayName = displayName;
    }

    public String getLastException()
    {
	return lastException;
    }

    public void setLastException(String lastException)
    {
	this.lastException = lastException;
    }

    public String getState()
    {
	return state;
    }

    public void setState(String state)
    {
	this.state = state;
    }
}
