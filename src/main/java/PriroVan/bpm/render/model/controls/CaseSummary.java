package PriroVan.bpm.render.model.controls;

import PriroVan.Defs.EProcessState;

import java.io.Serializable;
import java.util.List;

import system.DateTime;

/**
 * The case information block of a page: case number, dates and state, creator, process and
 * current task, parent process and the users the case is assigned to.
 */
public class CaseSummary extends GenericControl {

	private String radicationNumber;
	private DateTime solutionDate;
	/**
	 * processState, solutionDate and abortCause stay null until set.
	 */
	private EProcessState processState;
	private String abortCause;
	private UserSummary creatorInfo;
	private ProcessSummary processInfo;
	private TaskSummary taskInfo;
	private ParentProcess parentProcess;
	/**
	 * Both assignee lists start null, not empty; the setters store the list they get.
	 */
	private List<String> currentAssignees;
	private List<String> currentEventAssignees;

	public String getRadicationNumber() { return radicationNumber; }
	public void setRadicationNumber(String radicationNumber) { this.radicationNumber = radicationNumber; }
	public DateTime getSolutionDate() { return solutionDate; }
	public void setSolutionDate(DateTime solutionDate) { this.solutionDate = solutionDate; }
	public EProcessState getProcessState() { return processState; }
	public void setProcessState(EProcessState processState) { this.processState = processState; }
	public String getAbortCause() { return abortCause; }
	public void setAbortCause(String abortCause) { this.abortCause = abortCause; }
	public UserSummary getCreatorInfo() { return creatorInfo; }
	public void setCreatorInfo(UserSummary creatorInfo) { this.creatorInfo = creatorInfo; }
	public ProcessSummary getProcessInfo() { return processInfo; }
	public void setProcessInfo(ProcessSummary processInfo) { this.processInfo = processInfo; }
	public TaskSummary getTaskInfo() { return taskInfo; }
	public void setTaskInfo(TaskSummary taskInfo) { this.taskInfo = taskInfo; }
	public ParentProcess getParentProcess() { return parentProcess; }
	public void setParentProcess(ParentProcess parentProcess) { this.parentProcess = parentProcess; }
	public List<String> getCurrentAssignees() { return currentAssignees; }
	public void setCurrentAssignees(List<String> currentAssignees) { this.currentAssignees = currentAssignees; }
	public List<String> getCurrentEventAssignees() { return currentEventAssignees; }
	public void setCurrentEventAssignees(List<String> currentEventAssignees) { this.currentEventAssignees = currentEventAssignees; }

	/** The user who created the case. */
	public class UserSummary implements Serializable {
		/**
		 * UserSummary and the summaries below are inner, not static, classes: each is created
		 * through a CaseSummary instance and keeps a reference to it, so serializing one also
		 * writes the enclosing CaseSummary, which then must be serializable as well.
		 */
		private int id;
		private String username;
		private String domain;
		private String fullName;

		public int getId() { return id; }
		public void setId(int id) { this.id = id; }
		public String getUsername() { return username; }
		public void setUsername(String username) { this.username = username; }
		public String getDomain() { return domain; }
		public void setDomain(String domain) { this.domain = domain; }
		public String getFullName() { return fullName; }
		public void setFullName(String fullName) { this.fullName = fullName; }
	}

	/** Names and help of a process or task definition. */
	public class DefinitionSummary implements Serializable {
		/**
		 * ProcessSummary and TaskSummary add no fields; the two types only tell the process
		 * summary from the task summary.
		 */
		private int id;
		private String name;
		private String displayName;
		private String description;
		private String helpText;
		private String urlHelp;

		public int getId() { return id; }
		public void setId(int id) { this.id = id; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public String getDisplayName() { return displayName; }
		public void setDisplayName(String displayName) { this.displayName = displayName; }
		public String getDescription() { return description; }
		public void setDescription(String description) { this.description = description; }
		public String getHelpText() { return helpText; }
		public void setHelpText(String helpText) { this.helpText = helpText; }
		public String getUrlHelp() { return urlHelp; }
		public void setUrlHelp(String urlHelp) { this.urlHelp = urlHelp; }
	}

	/** The process definition of the case. */
	public class ProcessSummary extends DefinitionSummary {
	}

	/** The current task of the case. */
	public class TaskSummary extends DefinitionSummary {
	}
}
