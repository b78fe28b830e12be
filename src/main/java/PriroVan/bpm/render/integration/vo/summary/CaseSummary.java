/*
 * Mutable bean gathering what is shown for one case: identifiers, dates, state, assignees,
 * favorite and open flags, nested process, task, creator and parent summaries, and the case's work
 * items. Getters and setters pass references straight through with no checks or copies, so lists,
 * dates and nested objects are shared with callers. Of the reference fields, workItems alone
 * starts non-null. Every other reference stays null until set.
 */
package PriroVan.bpm.render.integration.vo.summary;

import PriroVan.bpm.defs.ProcessState;
import PriroVan.bpm.render.integration.vo.ParentProcess;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * Title: CaseSummary Class.
 * </p>
 * <p>
 * Description: Encapsulates information for a process. Contains
 * <code>ProcessSummary</code>, <code>TaskSummary</code> and
 * <code>UserSummary</code>.
 * </p>
 */
public class CaseSummary
{
	/**
	 * Primitive booleans here and for isOpen and isFavorite default to false, so a flag that was
	 * never set cannot be told apart from an explicit false.
	 */
	private boolean hasGlobalForm;
	/**
	 * Primitive int that defaults to 0 when setIdCase is never called.
	 */
	private int idCase;
	private String radicationNumber;
	/**
	 * Date objects are mutable and returned as the same reference, so changing a returned date
	 * also changes this summary.
	 */
	private Date creationDate;
	private Date solutionDate;
	private Date estimatedSolutionDate;
	private ProcessState processState;
	private String abortCause;
	/**
	 * Both assignee lists are stored and returned exactly as given and have no default, so they
	 * may be null, unlike workItems.
	 */
	private List<String> currentAssignees;
	private List<String> currentEventAssignees;
	private ParentProcess parentProcess;
	private ProcessSummary processInfo;
	private TaskSummary taskInfo;
	private UserSummary creatorInfo;
	private boolean isOpen;
	private boolean isFavorite;
	/**
	 * Starts as an empty LinkedList, so getWorkItems gives a list callers can append to at once;
	 * setWorkItems replaces it, and passing null there makes getWorkItems return null.
	 */
	private List<WorkItemSummary> workItems = new LinkedList<WorkItemSummary>();
	private int formRenderVersion;
	private String guidFavorite;
	/**
	 * hasComments and eventsCount are wrappers, so null means "not filled in" rather than false or
	 * 0, and unboxing them unchecked throws NullPointerException.
	 */
	private Boolean hasComments;
	private Integer eventsCount;

	public String getRadicationNumber()
	{
		return radicationNumber;
	}

	public void setRadicationNumber(String radicationNumber)
	{
		this.radicationNumber = radicationNumber;
	}

	public Date getSolutionDate()
	{
		return solutionDate;
	}

	public void setSolutionDate(Date solutionDate)
	{
		this.solutionDate = solutionDate;
	}

	public ProcessState getProcessState()
	{
		return processState;
	}

	public void setProcessState(ProcessState processState)
	{
		this.processState = processState;
	}

	public String getAbortCause()
	{
		return abortCause;
	}

	public void setAbortCause(String abortCause)
	{
		this.abortCause = abortCause;
	}

	public List<String> getCurrentAssignees()
	{
		return currentAssignees;
	}

	public void setCurrentAssignees(List<String> currentAssignees)
	{
		this.currentAssignees = currentAssignees;
	}

	public List<String> getCurrentEventAssignees()
	{
		return currentEventAssignees;
	}

	public void setCurrentEventAssignees(List<String> currentEventAssignees)
	{
		this.currentEventAssignees = currentEventAssignees;
	}

	public UserSummary getCreatorInfo()
	{
		return creatorInfo;
	}

	public void setCreatorInfo(UserSummary creatorInfo)
	{
		this.creatorInfo = creatorInfo;
	}

	public ProcessSummary getProcessInfo()
	{
		return processInfo;
	}

	public void setProcessInfo(ProcessSummary processInfo)
	{
		this.processInfo = processInfo;
	}

	public TaskSummary getTaskInfo()
	{
		return taskInfo;
	}

	public void setTaskInfo(TaskSummary taskInfo)
	{
		this.taskInfo = taskInfo;
	}

	public ParentProcess getParentProcess()
	{
		return parentProcess;
	}

	public void setParentProcess(ParentProcess parentProcess)
	{
		this.parentProcess = parentProcess;
	}

	public int getIdCase()
	{
		return idCase;
	}

	public void setIdCase(int idCase)
	{
		this.idCase = idCase;
	}

	public Date getCreationDate()
	{
		return creationDate;
	}

	public void setCreationDate(Date creationDate)
	{
		this.creationDate = creationDate;
	}

	public Date getEstimatedSolutionDate()
	{
		return estimatedSolutionDate;
	}

	public void setEstimatedSolutionDate(Date estimatedSolutionDate)
	{
		this.estimatedSolutionDate = estimatedSolutionDate;
	}

	public boolean isOpen()
	{
		return isOpen;
	}

	public void setIsOpen(boolean isOpen)
	{
		this.isOpen = isOpen;
	}

	public boolean isFavorite()
	{
		return isFavorite;
	}

	public void setIsFavorite(boolean isFavorite)
	{
		this.isFavorite = isFavorite;
	}

	public boolean isHasGlobalForm()
	{
		return hasGlobalForm;
	}

	public void setHasGlobalForm(boolean hasGlobalForm)
	{
		this.hasGlobalForm = hasGlobalForm;
	}

	public int getFormRenderVersion()
	{
		return formRenderVersion;
	}

	public void setFormRenderVersion(int formRenderVersion)
	{
		this.formRenderVersion = formRenderVersion;
	}

	/**
	 * Returns the live list, not a copy, so adding or removing items through it changes this
	 * summary directly.
	 */
	public List<WorkItemSummary> getWorkItems()
	{
		return workItems;
	}

	/**
	 * Keeps the caller's list itself, so later changes the caller makes to that list are seen
	 * here.
	 */
	public void setWorkItems(List<WorkItemSummary> workItems)
	{
		this.workItems = workItems;
	}

	public String getGuidFavorite()
	{
		return guidFavorite;
	}

	public void setGuidFavorite(String guidFavorite)
	{
		this.guidFavorite = guidFavorite;
	}

    public Boolean getHasComments() {
        return hasComments;
    }

    public void setHasComments(Boolean hasComments) {
        this.hasComments = hasComments;
    }

    public Integer getEventsCount() {
        return eventsCount;
    }

    public void setEventsCount(Integer eventsCount) {
        this.eventsCount = eventsCount;
    }

}
