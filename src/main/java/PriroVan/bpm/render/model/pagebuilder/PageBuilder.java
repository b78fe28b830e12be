package PriroVan.bpm.render.model.pagebuilder;

import PriroVan.CaseAccess.CaseAccessManagerFacade;
import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.ScopeManager;
import PriroVan.Defs.EAuthorizationPages;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.EProcessState;
import PriroVan.Defs.ETaskType;
import PriroVan.Defs.ICUser;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.ConvertUtil;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.Util.ApplicationSettings;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CProcessDefinition;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.CWorkItemManager;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Currentassignee;
import PriroVan.WFES.DA.entities.Task;
import PriroVan.WFES.DA.entities.Transition;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.WFES.DA.entities.WorkitemFacade;
import PriroVan.WFES.Query.ETaskState;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.baas.AuthorizationFacade;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.User;
import PriroVan.bpm.defs.Messages;
import PriroVan.bpm.render.integration.vo.dataset.CustomizedColumnInfo;
import PriroVan.bpm.render.localization.ResourceManager;
import PriroVan.bpm.render.metadata.MetadataService;
import PriroVan.bpm.render.metadata.MetadataServiceLocator;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.CustomizedColumnsAssembler;
import PriroVan.bpm.render.model.GridRecordRequestInfo;
import PriroVan.bpm.render.model.ModelServiceLocator;
import PriroVan.bpm.render.model.Popupable;
import PriroVan.bpm.render.model.ProcessInfo;
import PriroVan.bpm.render.model.ProcessRequestContext;
import PriroVan.bpm.render.model.RequestInfo;
import PriroVan.bpm.render.model.TaskInfo;
import PriroVan.bpm.render.model.TaskInfoAssembler;
import PriroVan.bpm.render.model.TransitionInfo;
import PriroVan.bpm.render.model.WizardRequestInfo;
import PriroVan.bpm.render.model.WorkitemInfo;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.CaseSummary;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.GridProcessText;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.model.controls.ParentProcess;
import PriroVan.bpm.render.model.controls.PopupPage;
import PriroVan.bpm.render.model.controls.ProcessAsyncProcessingControl;
import PriroVan.bpm.render.model.controls.ProcessControl;
import PriroVan.bpm.render.model.controls.ProcessLinkType;
import PriroVan.bpm.render.model.controls.ProcessLinks;
import PriroVan.bpm.render.model.controls.ProcessRouting;
import PriroVan.bpm.render.model.controls.ProcessText;
import PriroVan.bpm.render.model.controls.ProcessTextType;
import PriroVan.bpm.render.model.controls.ProcessTextUserList;
import PriroVan.bpm.render.model.controls.SubProcessList;
import PriroVan.bpm.render.model.controls.TaskList;
import PriroVan.bpm.render.model.data.ScopeDataModule;
import PriroVan.bpm.render.model.pagebuilder.processor.AbstractProcessor;
import PriroVan.bpm.render.model.pagebuilder.processor.ProcessorFactory;
import PriroVan.bpm.util.PrirovanIDUtil;
import PriroVan.bpm.wfe.AsynchFacade;
import PriroVan.bpm.wfe.AsynchTaskInfo;
import PriroVan.bpm.wfe.ProcessManagerFacade;
import PriroVan.bpm.wfe.WFEUtil;

import Vision.Settings.CSettingsFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import system.Convert;

/**
 * This class is responsible for build the page model. The strategy to build the page is like that:
 * 1. The constructor should receive all the needed objects without asking for any of them 2. All the
 * getters must query the database for the needed model, set the model on the class as a private
 * global variable and return the requested model 3. All the setters should change the private
 * variable associated with that setter.
 */
public class PageBuilder
{
	private static Logger log = LoggerFactory.getLogger(PageBuilder.class);

	private CProcess cprocess;
	private Workitem currentWorkitem;
	private boolean isCurrentWorkitemSet;
	private Wfcase wfCase;
	private boolean isWfCaseSet;
	private List<Workitem> currentWorkitems;
	private boolean isCurrentWorkitemsSet;
	private Page page;
	private RequestInfo requestInfo;
	private Form displayForm;
	private boolean defaultForm;
	private boolean isDisplayFormSet;
	private boolean endOfCreationPhase = false;
	private List<Workitem> currentUserWorkitems;
	private boolean isCurrentUserWorkitemsSet;
	private ArrayList<Integer> delegatedWorkItemsIds = new ArrayList<Integer>();
	private ResourceManager resourceManager;
	private Boolean caseAccessGranted = null;

	/**
	 * Building the page model requires some data. That data is taken from the given request info
	 * and its process request context.
	 * @param requestInfo
	 */
	protected PageBuilder(RequestInfo requestInfo)
	{
		ProcessRequestContext context = (ProcessRequestContext)requestInfo.getRequestContext();
		this.cprocess = context.getCProcess();
		this.requestInfo = requestInfo;
		// The case has just been created only when the request context saw it as NotInitiated and
		// it is now Initiated. That flag suppresses the form, the case summary and the links, and
		// shows the CASE_CREATED message instead.
		if(context.getPreviousProcessState() != null && ConvertUtil.equalEnum(context.getPreviousProcessState(), EProcessState.NotInitiated)
				&& ConvertUtil.equalEnum(this.cprocess.get_ProcessState(), EProcessState.Initiated))
		{
			// End of the creation phase, the form must not be showed because it is
			// already rendered
			// The case was just created.
			this.endOfCreationPhase = true;
		}
		this.resourceManager = new ResourceManager();
	}

	/**
	 * @return the current process
	 */
	protected CProcess getCProcess()
	{
		return this.cprocess;
	}

	/**
	 * This method creates the page according to some conditions, If the page is in PopUp mode then
	 * creates an instance of PopUpPage, else creates an instance of Page
	 */
	public void createPage()
	{
		log.logParameters("createPage");

		// A popup page is used only when the request supports popups and asks to open as one.
		// Popup pages skip the summary, parent process, task list, subprocess and process
		// controls.
		if (this.requestInfo instanceof Popupable && ((Popupable) this.requestInfo).getOpenAsPopUp())
		{
			this.page = new PopupPage();
		}
		else
		{
			this.page = new Page();
		}

		this.page.setIdCase(this.getCProcess().get_Id());
		if (this.getCurrentWorkitem() != null) this.page.setIdWorkitem(this.getCurrentWorkitem().getIdWorkItem());
		this.page.setXPath(this.requestInfo.getXPathContext());
	}

	/**
	 * This method builds the form for current workitem. If the workitem has its own form it will be
	 * added, if not the global form of the process will be added.
	 */
	protected void buildForm()
	{
		log.logParameters("buildForm");
		if (!this.isEndOfCreationPhase())
		{
			Form form = this.getDisplayForm();
			if (form != null) this.getPage().addControl(form);			
		}
	}

	/**
	 * This method builds the ProcessMessages for current workitem if they exist. If the end of
	 * creation phase is reached then a ProcessMessage with a type equal to CASE_CREATED will be
	 * added to the current page.
	 */
	protected void buildProcessMessages()
	{
		log.logParameters("buildProcessMessages");
		Messages message = null;
		if (this.isEndOfCreationPhase()) message = Messages.CASE_CREATED;
		else
		{
			EProcessState processState = this.getCProcess().get_ProcessState();
			if (ConvertUtil.equalEnum(processState, EProcessState.Completed))
			{
				Messages closedMessage = Messages.CASE_CLOSED;
				this.getPage().getMessages().add(closedMessage);
			}
		}
		if (message != null) this.getPage().getMessages().add(message);
	}

	/**
	 * This method gets the Asynchronous Processing Control.
	 * @return control - Asynchronous Processing Control.
	 */
	public ProcessControl getAsyncProcessingControl()
	{
		log.logParameters("getAsyncProcessingControl");
		ProcessControl asyncControl = null;
		
		AsynchFacade asynchFacade = WFEServiceLocator.getInstance().getAsynchFacade();
		AsynchTaskInfo taskInfo = asynchFacade.containsAsynchActivities(cprocess.get_Id(), requestInfo.getI18nLocale());

		asyncControl = new ProcessAsyncProcessingControl();
		((ProcessAsyncProcessingControl)asyncControl).setProcessDisplayName(taskInfo.getProcessDisplayName());
		((ProcessAsyncProcessingControl)asyncControl).setTaskDisplayName(taskInfo.getTaskDisplayName());
		
		log.logReturnValue("getAsyncProcessingControl", asyncControl);
		return asyncControl;
	}

	/**
	 * This method gets the FreeRoutingControl based on the current workitem's task.
	 * @return ProcessRouting - ProcessRouting with the list of available paths.
	 */
	private ProcessControl getFreeRoutingControl()
	{
		log.logParameters("getFreeRoutingControl");
		ProcessRouting processText = new ProcessRouting();
		Workitem workitem = this.getCurrentWorkitem();

		TaskInfoAssembler taskInfoAssembler = new TaskInfoAssembler();
		for (Transition transition : workitem.getIdTask().getTransitions())
		{
			TaskInfo taskInfo = taskInfoAssembler.getData(transition.getIdTaskTo());
			TransitionInfo transitionInfo = new TransitionInfo();
			transitionInfo.setIdTransition(transition.getIdTransition());
			transitionInfo.setTaskTo(taskInfo);
			// A transition is the default option only when its flag is exactly 1; null counts as
			// not default.
			transitionInfo.setDefaultOption((transition.getTrDefaultOption() != null && transition.getTrDefaultOption().shortValue() == 1));
			processText.getFreeRoutingTransitions().add(transitionInfo);
		}
		log.logReturnValue("getFreeRoutingControl", processText);
		return processText;
	}
	
	/**
	 * This method validate if the current requestInfo have access to the Case or not.
	 */
	protected boolean isCaseAccessGranted()
	{
		log.logParameters("isCaseAccessGranted");
	
		// The result is computed once and cached in a Boolean; null means not yet evaluated. A
		// case with no case-access record is always granted.
		if(this.caseAccessGranted == null)
		{
			if(this.getWfCase().getIdCaseAccess() != null)
			{
				CaseAccessManagerFacade accessFacade = WFEServiceLocator.getInstance().getCaseAccessFacade();
				this.caseAccessGranted = accessFacade.isAccessGranted(this.getWfCase().getIdCaseAccess());
			}
			else
			{
				this.caseAccessGranted = true;
			}
			
			// Case access that is denied is still granted when the session user is assigned to the
			// current workitem, directly or as a delegate. Without a current workitem the denial
			// stands.
			if(!this.caseAccessGranted)
			{
				Workitem currentWorkItem = this.getCurrentWorkitem();
				if(currentWorkItem != null)
				{
					AuthenticationManager authManager = new AuthenticationManager();
					ICUser currentUser = authManager.getCUser();
					if (this.isCurrentUserInWorkitem(currentWorkItem, currentUser)) this.caseAccessGranted = true;
				}
			}
		}
		
		log.logReturnValue("isCaseAccessGranted", this.caseAccessGranted);
		
		return this.caseAccessGranted;
	}

	/**
	 * This method builds the ProcessText for current workitem if it exists. If current workitem is
	 * null a ProcessText with a type equal to NO_MORE_ITEMS will be added to the page.
	 */
	protected void buildProcessText()
	{
		log.logParameters("getProcessText");
		ProcessText processText = null;

		// While asynchronous executions run, no process text is added at all. The page shows the
		// asynchronous processing control from buildProcessControls instead.
		if (this.cprocess.get_ProcessingAsynchExecutions()) return;

		// The branches are checked in order and only the first match adds a text. Completed wins
		// over just created, and both win over the grid and delegation texts.
		if (this.cprocess.get_ProcessState().value__ == EProcessState.Completed.value__)
		{
			processText = new ProcessText();
			processText.setTextType(ProcessTextType.CLOSED);
		}
		else if (this.isEndOfCreationPhase())
		{
			processText = new ProcessText();
			processText.setTextType(ProcessTextType.CASE_CREATED);
		}
		else if (this.getCurrentWorkitemsNotAs(ETaskType.Event).size() == 0 && this.getCurrentWorkitem() == null)
		{
			if(!isCaseAccessGranted())
			{
				processText = new ProcessText();
				processText.setTextType(ProcessTextType.NO_ACCESS);
			}
			else
			{
				if (this.getCurrentWorkitems().size() > 0) //If Current Workitems only are events the user may access in READ ONLY
				{	
					ProcessManagerFacade pmf = WFEServiceLocator.getInstance().getProcessManagerFacade();
					ArrayList<User> usersAllowed = pmf.getProcessUsers(this.cprocess);				
					if (usersAllowed.size() > 0 && !this.requestInfo.getButtonType().equals(ButtonType.NEXT))
					{
						processText = new ProcessTextUserList();
						processText.setTextType(ProcessTextType.READ_ONLY_ACCESS);
						((ProcessTextUserList) processText).setUsers(usersAllowed);
					}
					else
					{
						processText = new ProcessText();
						processText.setTextType(ProcessTextType.NO_MORE_ITEMS);
					}
				}
			}
		
		}
		else if (this.requestInfo.getButtonType().equals(ButtonType.ADDGRIDRECORD))
		{
			processText = new GridProcessText();
			processText.setTextType(ProcessTextType.ADD_GRID_RECORD);

			// The grid buttons are assumed to come only with a GridRecordRequestInfo; any other
			// request type fails this cast.
			GridRecordRequestInfo grri = (GridRecordRequestInfo) this.requestInfo;
			if (grri.getAddLabel() != null)
			{
				((GridProcessText) processText).setRelationDisplayName(grri.getAddLabel());
				((GridProcessText) processText).setFromLabel(true);
			}
			else
			{
				((GridProcessText) processText).setRelationDisplayName(grri.getRelationName());
				((GridProcessText) processText).setFromLabel(false);
			}
		}
		else if (this.requestInfo.getButtonType().equals(ButtonType.EDITGRIDRECORD))
		{
			processText = new GridProcessText();
			processText.setTextType(ProcessTextType.EDIT_GRID_RECORD);

			GridRecordRequestInfo grri = (GridRecordRequestInfo) this.requestInfo;
			if (grri.getEditLabel() != null)
			{
				((GridProcessText) processText).setRelationDisplayName(grri.getEditLabel());
				((GridProcessText) processText).setFromLabel(true);
			}
			else
			{
				((GridProcessText) processText).setRelationDisplayName(grri.getRelationName());
				((GridProcessText) processText).setFromLabel(false);
			}
		}
		else if (this.getCurrentWorkitem() != null && delegatedWorkItemsIds.indexOf(BAPropertyUtils.net2java(this.getCurrentWorkitem().getId())) != -1)
		{
			processText = new ProcessText();
			processText.setTextType(ProcessTextType.DELEGATED_WORKITEM);
		}

		if (processText != null) this.getPage().addControl(processText);
	}

	/**
	 * This method builds the case summary based on the cProcess and the current workitem's task.
	 * The summary will have the process' data and the full names of the users assigned to the
	 * current workitems.
	 */
	protected void buildCaseSummary()
	{
		// A fresh ResourceManager is created here, replacing the one from the constructor, before
		// metadata names are resolved.
		this.resourceManager = new ResourceManager();
		log.logParameters("getCaseSummary");
		if (this.isCaseAccessGranted() && !(this.getPage() instanceof PopupPage))
		{
			String showCaseSummaryString = CSettingsFactory.getSettings().get_Item_CAppSettings("ShowCaseInformation");
			// The summary is shown when the ShowCaseInformation setting exists and is anything but
			// "0". A missing setting hides it.
			boolean showCaseSummary = showCaseSummaryString != null && !showCaseSummaryString.equals("0");

			if (!ConvertUtil.equalEnum(this.cprocess.get_ProcessState(), EProcessState.NotInitiated) && !this.isEndOfCreationPhase()
					&& showCaseSummary)
			{
				CaseSummary summary = new CaseSummary();
				summary.setRadicationNumber(this.cprocess.get_RadicationNumber());
				summary.setSolutionDate(this.cprocess.get_SolutionDate());
				summary.setProcessState(this.cprocess.get_ProcessState());
				if(EProcessState.Aborted.Equals(summary.getProcessState()))
				{
					summary.setAbortCause(this.cprocess.get_AbortReason());
				}
				
				CaseSummary.UserSummary creatorInfo = summary.new UserSummary();
				creatorInfo.setId(this.cprocess.get_Creator().get_Id());
				creatorInfo.setUsername(this.cprocess.get_Creator().get_UserName());
				creatorInfo.setDomain(this.cprocess.get_Creator().get_Domain());
				creatorInfo.setFullName(this.cprocess.get_Creator().get_FullName());
				summary.setCreatorInfo(creatorInfo);

				// Filling process data
				CProcessDefinition processDef = this.cprocess.get_ProcessDefinition();
				CaseSummary.ProcessSummary processInfo = summary.new ProcessSummary();
				processInfo.setId(processDef.get_Id());
				processInfo.setName(this.resourceManager.getMetadataResourceValue(EMetadataType.WFCLASS, "WFCLSName", processDef.get_Id(), processDef.get_Name()));
				processInfo.setDisplayName(this.resourceManager.getMetadataResourceValue(EMetadataType.WFCLASS, "WFCLSDisplayName", processDef.get_Id(), processDef.get_DisplayName()));
				processInfo.setDescription(this.resourceManager.getMetadataResourceValue(EMetadataType.WFCLASS, "WFCLSDescription", processDef.get_Id(), processDef.get_Description()));
				processInfo.setHelpText(this.resourceManager.getMetadataResourceValue(EMetadataType.WFCLASS, "WFCLSHelpText", processDef.get_Id(), processDef.get_HelpText()));
				processInfo.setUrlHelp(processDef.get_HelpURL());
				summary.setProcessInfo(processInfo);

				// The field is read directly rather than through getCurrentWorkitem. The task part
				// is filled only if the current workitem was already computed earlier in the
				// build.
				if (this.currentWorkitem != null)
				{
					Task task = this.currentWorkitem.getIdTask();
					CaseSummary.TaskSummary taskInfo = summary.new TaskSummary();
					taskInfo.setId(task.getIdTask());
					taskInfo.setName(this.resourceManager.getMetadataResourceValue(EMetadataType.TASK, "tskName", task.getIdTask(), task.getTskName()));
					taskInfo.setDisplayName(this.resourceManager.getMetadataResourceValue(EMetadataType.TASK, "tskDisplayName", task.getIdTask(), task.getTskDisplayName()));
					taskInfo.setDescription(this.resourceManager.getMetadataResourceValue(EMetadataType.TASK, "tskDescription", task.getIdTask(), task.getTskDescription()));
					taskInfo.setHelpText(this.resourceManager.getMetadataResourceValue(EMetadataType.TASK, "tskHelpText", task.getIdTask(), task.getTskHelpText()));
					taskInfo.setUrlHelp(task.getTskURLHelp());
					summary.setTaskInfo(taskInfo);
				}

				// Adds the parent process information to the case summary.
				buildParentProcess(summary);
				
				// filling the current assignees
				this.fillCurrentAssignees(summary);

				this.getPage().addControl(summary);
			}
			else
			{
				// When no summary is shown, the parent process still appears, added to the page as
				// its own control.
				buildParentProcess();
			}
		}
	}
	
	/**
	 * Fills the parent process control if it has a parent process
	 */
	private void buildParentProcess()
	{
		this.buildParentProcess(null);
	}

	/**
	 * @param summary summary that receives the parent process, or null to add it to the page
	 */
	private void buildParentProcess(CaseSummary summary)
	{
		log.logParameters("buildParentProcess", summary);

		if (!(this.getPage() instanceof PopupPage))
		{
			// A parent process id of 0 or below means the case has no parent, so nothing is added.
			if (this.cprocess.get_ParentProcessId() > 0)
			{
				ParentProcess parentProcess = new ParentProcess();
				CProcess parent = this.cprocess.getParentProcess();
				parentProcess.setParentId(parent.get_Id());
				parentProcess.setParentRadicationNumber(parent.get_RadicationNumber());

				String displayname = this.resourceManager.getMetadataResourceValue(EMetadataType.WFCLASS, "WFCLSDisplayName", parent.get_Id(),
																					parent.get_ProcessDefinition().get_DisplayName());
				parentProcess.setParentDisplayName(displayname);

				// A null summary puts the parent as a standalone page control; otherwise it is
				// nested inside the summary.
				if (summary == null)
				{
					parentProcess.setInsideCaseSummary(false);
					this.getPage().addControl(parentProcess);
				}
				else
				{
					parentProcess.setInsideCaseSummary(true);
					summary.setParentProcess(parentProcess);
				}
			}
		}
	}

	/** Fill users lists */
	private void fillCurrentAssignees(CaseSummary summary)
	{
		log.logParameters("fillCurrentAssignees", summary);
		// Duplicates not allowed
		TreeSet<String> taskUsers = new TreeSet<String>();
		TreeSet<String> eventUsers = new TreeSet<String>();

		String param = CSettingsFactory.getSettings().get_Item_CAppSettings("ShowEventAssignees");
		// Event assignees are listed only when ShowEventAssignees is exactly "1". Assignees of
		// non-event workitems are always listed.
		boolean bEvents = param != null && param.equals("1") ? true : false;

		for (Workitem workitem : getCurrentWorkitems())
		{
			if (workitem.getIdTask().getIdTaskType() != ETaskType.Event.value__)
			{
				List<String> users = this.getUsersName(workitem.getCurrentAssignees());
				taskUsers.addAll(users);
			}
			else if (bEvents)
			{
				List<String> users = this.getUsersName(workitem.getCurrentAssignees());
				eventUsers.addAll(users);
			}
		}

		Enumeration<String> taskUsersEn = Collections.enumeration(taskUsers);
		Enumeration<String> eventUsersEn = Collections.enumeration(eventUsers);

		summary.setCurrentAssignees(Collections.list(taskUsersEn));
		summary.setCurrentEventAssignees(Collections.list(eventUsersEn));
	}

	/**
	 * Convert list of assignees to list usernames
	 * @param assignees - list of assignees to convert
	 * @return list of usernames
	 */
	@SuppressWarnings("unchecked")
	private List<String> getUsersName(List<Currentassignee> assignees)
	{
		log.logParameters("getUsersName", assignees);

		PersistenceManager persistenceManager = PersistenceManagerFactory.getPersistenceManager();
		ArrayList<String> users = new ArrayList<String>();

		for (Currentassignee assignee : assignees)
		{
			// Each assignee costs one WFUSER lookup. The value returned is the fullName attribute,
			// not the login name.
			BaseEntity ent = persistenceManager.find("WFUSER", assignee.getIdUser());
			String userName = (String) ent.getXPath("fullName");
			users.add(userName);
		}

		return users;
	}

	/**
	 * This method builds the ProcessControls for the current workitem's task if the task defines
	 * any of them.
	 */
	protected void buildProcessControls()
	{
		log.logParameters("buildProcessControls");
		if (!(this.getPage() instanceof PopupPage))
		{
			Workitem workitem = this.getCurrentWorkitem();
			ProcessControl processControl = null;

			if (this.cprocess.get_ProcessingAsynchExecutions())
			{
				processControl = this.getAsyncProcessingControl();
			}
			else if (workitem != null && workitem.getIdTask().getIdTaskType() == ETaskType.ComplexGateway.value__)
			{
				processControl = this.getFreeRoutingControl();
			}

			if (processControl != null) this.getPage().addControl(processControl);
		}
	}

	/**
	 * This method builds the ProcessLinks for the current workitem's task if the task defines any
	 * of them.
	 */
	protected void buildProcessLinks()
	{
		log.logParameters("getProcessLinks");
		if (this.isCaseAccessGranted() && !(this.getPage() instanceof PopupPage) && !ConvertUtil.equalEnum(this.cprocess.get_ProcessState(), EProcessState.NotInitiated)
				&& !this.isEndOfCreationPhase())
		{
			AuthorizationFacade authorization = BaasServiceLocator.getInstance().getAuthorizationFacade();
			ProcessLinks processLinks = new ProcessLinks();
			// Creating links
			if (!ApplicationSettings.getInstance().getValue("ShowExtraCaseInformation", "1").equals("0"))
			{
				if (authorization.isPageAllowed(EAuthorizationPages.StateLog)) processLinks.getLinkTypes().add(ProcessLinkType.STATELOG);
				if (authorization.isPageAllowed(EAuthorizationPages.PrintableVersion)) processLinks.getLinkTypes().add(ProcessLinkType.PRINTABLEVERSION);

				// A help link is added only when the help URL has non-blank text; whitespace alone
				// counts as none.
				if (this.getCurrentWorkitem() != null
						&& (this.getCurrentWorkitem().getIdTask().getTskURLHelp() != null && this.getCurrentWorkitem().getIdTask().getTskURLHelp().trim().length() > 0))
				{
					processLinks.getLinkTypes().add(ProcessLinkType.TASKHELP);
				}
				if (this.cprocess.get_ProcessDefinition().get_HelpURL() != null && this.cprocess.get_ProcessDefinition().get_HelpURL().trim().length() > 0)
				{
					processLinks.getLinkTypes().add(ProcessLinkType.PROCESSHELP);
				}
			}
			this.getPage().addControl(processLinks);
		}
	}

	/**
	 * This method gets the workitems (Workitem objects) that the current user is allowed to see in
	 * the Task control.
	 */
	@SuppressWarnings("unchecked")
	protected List<Workitem> getCurrentUserWorkitems()
	{
		// The result is computed once per builder. Each check may call
		// isDelegateOfCurrentWorkItem, which also records delegated workitem ids.
		if (!this.isCurrentUserWorkitemsSet)
		{
			AuthenticationManager authManager = new AuthenticationManager();
			ICUser currentUser = authManager.getCUser();
			this.currentUserWorkitems = new ArrayList<Workitem>();
			for (Workitem workitem : this.getCurrentWorkitems())
			{
				if (this.isCurrentUserInWorkitem(workitem, currentUser))
				{
					this.currentUserWorkitems.add(workitem);
				}
			}
			this.isCurrentUserWorkitemsSet = true;
		}
		return this.currentUserWorkitems;
	}

	/**
	 * This method gets the workitem id, Task Id, Task Display Name and whether the task is an event,
	 * in order to build the Task list.
	 * @return List with WorkitemInfo objects.
	 */
	private List<WorkitemInfo> getWorkitemsInfo()
	{
		log.logParameters("getWorkitemsInfo");

		List<Workitem> workitems = this.getCurrentUserWorkitems();
		ArrayList<WorkitemInfo> workVOs = new ArrayList<WorkitemInfo>(workitems.size());

		for (Workitem workitem : workitems)
		{
			WorkitemInfo info = new WorkitemInfo();
			info.setIdWorkitem(workitem.getIdWorkItem());
			TaskInfo task = new TaskInfo();
			task.setIdTask(workitem.getIdTask().getIdTask());

			String displayName = this.resourceManager.getMetadataResourceValue(EMetadataType.TASK, "tskDisplayName", workitem.getIdTask().getIdTask(), workitem.getIdTask()
					.getTskDisplayName());
			task.setDisplayName(displayName);

			task.setEvent(workitem.getIdTask().getIdTaskType() == ETaskType.Event.value__);
			info.setTask(task);
			workVOs.add(info);
		}

		log.logReturnValue("getWorkitemsInfo", workVOs);
		return workVOs;
	}

	/**
	 * This method gets the TaskList for the current case and all its information.
	 */
	protected void buildTaskList()
	{
		this.resourceManager = new ResourceManager();
		log.logParameters("buildTaskList");
		if (!(this.getPage() instanceof PopupPage))
		{
			TaskList list = new TaskList();
			List<WorkitemInfo> workItems = this.getWorkitemsInfo();
			ArrayList<WorkitemInfo> events = new ArrayList<WorkitemInfo>();
			ArrayList<WorkitemInfo> normalTasks = new ArrayList<WorkitemInfo>();

			for (WorkitemInfo info : workItems)
			{
				if (info.getTask().getEvent())
					events.add(info);
				else
					normalTasks.add(info);
			}

			list.setWorkItems(normalTasks);
			list.setWorkItemsEvents(events);

			this.getPage().addControl(list);
		}
	}

	/**
	 * This method builds the SubProcessList for the current case and all its information.
	 */
	protected void buildSubprocess()
	{
		this.resourceManager = new ResourceManager();
		log.logParameters("buildSubprocess");
		if (!(this.getPage() instanceof PopupPage))
		{
			SubProcessList list = new SubProcessList();
			
			Map<Integer, Collection<ProcessInfo>> subProcessesMap = this.getSubProcessesInfo();
			list.setSubProcesses(subProcessesMap);
			
			//adding custom columns
			if(subProcessesMap != null && subProcessesMap.size() > 0)
			{
				CustomizedColumnsAssembler custColumnsAssembler = ModelServiceLocator.getInstance().getCustColumnsAssembler();
				Map<Integer, Collection<CustomizedColumnInfo>> custColumnsMap = new HashMap<Integer, Collection<CustomizedColumnInfo>>();
				Collection<CustomizedColumnInfo> custColumns = null;
				
				//set custom columns in subprocess list VO
				
				for (Map.Entry<Integer, Collection<ProcessInfo>> entry : subProcessesMap.entrySet()) 
				{
					Integer idWFClass = entry.getKey();
					custColumns = custColumnsAssembler.GetSubProcessCustomizedColumns(idWFClass);
					
					if(custColumns != null)
					{
						custColumnsMap.put(idWFClass, custColumns);
						this.buildSubProcessCustomValues(entry.getValue(), custColumns);				
					}
				}		
				
				list.setCustColumns(custColumnsMap);
			}
			 
			this.getPage().addControl(list);
		}
	}

	/**
	 * This method gets the information of the subcases of the current case.
	 * @return Map from process class id to the info of the accessible subcases of that class
	 */
	private Map<Integer, Collection<ProcessInfo>> getSubProcessesInfo()
	{
		log.logParameters("getSubProcessesInfo");
		WfcaseFacade caseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
		List<Wfcase> childProcesses = caseFacade.findAllChildProcesses(this.cprocess.get_Id());
		Map<Integer, Collection<ProcessInfo>> subProcessesMap = new HashMap<Integer, Collection<ProcessInfo>>();
		Collection<ProcessInfo> processVOs = null;
		CaseAccessManagerFacade caseAccessFacade = WFEServiceLocator.getInstance().getCaseAccessFacade();
		for (Wfcase subprocess : childProcesses)
		{
			// Subcases whose case access is denied are left out entirely. A subcase without a
			// case-access record is always shown.
			if (subprocess.getIdCaseAccess() == null || caseAccessFacade.isAccessGranted(subprocess.getIdCaseAccess()))
			{
				int idWFClass = subprocess.getIdWorkflow().getIdWFClass().getIdWfClass();
				processVOs = subProcessesMap.get(idWFClass);
				if(processVOs == null)
				{
					processVOs = new ArrayList<ProcessInfo>();
					subProcessesMap.put(idWFClass, processVOs);
				}

				ProcessInfo info = new ProcessInfo();
				info.setIdCase(subprocess.getIdCase());
				info.setIdWFClass(subprocess.getIdWorkflow().getIdWFClass().getIdWfClass());
				info.setIsClosed(subprocess.getCaseClosed().shortValue() == 1);
				info.setRadicationNumber(subprocess.getRadNumber());
				info.setProcessState((EProcessState) ConvertUtil.parseEnum(subprocess.getIdCaseState(), EProcessState.Aborted.GetType()));

				String displayName = this.resourceManager.getMetadataResourceValue(EMetadataType.WFCLASS, "WFCLSDisplayName", (Integer) subprocess.getIdWorkflow().getIdWFClass()
							.getId(), subprocess.getIdWorkflow().getIdWFClass().getWfClsDisplayName());
				info.setWfClsDisplayName(displayName);

				info.setCreationDate(Convert.ToDateTime(subprocess.getCasCreationDate()));
				info.setSolutionDate(Convert.ToDateTime(subprocess.getCasSolutionDate()));

				Collection<Workitem> workitems = subprocess.getWorkitemCollection();
				for (Workitem workitem : workitems)
				{
					// Only the first open workitem found sets the subcase task state. A subcase
					// with no open workitem keeps the default task state.
					if (workitem.getWiClosed().shortValue() == 0)
					{
						WFEUtil wfeUtil = new WFEUtil();
						ETaskState taskState = wfeUtil.getTaskState(workitem);
						info.setTaskState(taskState);
						break;
					}
				}
				processVOs.add(info);
			}
		}
		log.logReturnValue("getSubProcessesInfo", subProcessesMap);
		return subProcessesMap;
	}
	
	/**
	 * Sets the values on each subprocess for the defined custom columns.
	 * @param subProcesses subprocesses
	 * @param custColumns custom columns
	 */
	private void buildSubProcessCustomValues(Collection<ProcessInfo> subProcesses, Collection<CustomizedColumnInfo> custColumns)
	{
		log.logParameters("buildSubProcessCustomValues", subProcesses, custColumns);
		CaseScope caseScope;
		
		for (ProcessInfo processInfo : subProcesses) 
		{
			Collection<Object> customValues = new ArrayList<Object>();
		    caseScope = ScopeManager.getScopeManager().getCaseScope(processInfo.getIdCase());
		    for(CustomizedColumnInfo custInfo : custColumns)
		    {	
		    	// Values are added in column order, so position i of the custom values matches
		    	// column i. An internal column other than the two dates throws and stops the whole
		    	// list.
		    	if(!custInfo.isInternal())
		    	{
		    		String xPath = custInfo.getXpath();	    		
		    		Object value = caseScope.getXPath(xPath);
		    		customValues.add(value);
		    	}
				else
				{
					switch (custInfo.getInternalColumn())
					{
						case CREATIONDATE:
						{
							customValues.add(processInfo.getCreationDate());
							break;
						}
						case SOLUTIONDATE:
						{
							customValues.add(processInfo.getSolutionDate());
							break;
						}
						default:
						{
							String message = "Internal Custom Column for Subprocess Control is not supported. ";						
							throw new PriroVanRuntimeException(message + custInfo.getInternalColumn());
						}
					}
				}
		    }
		    processInfo.setCustomValues(customValues);
		}	
	}

	/**
	 * This method gets the current CWorkitem (Ad4OS class).
	 * @return CWorkItem
	 */
	protected CWorkItem getCurrentCWorkitem()
	{
		return this.getCWorkitem(this.getCurrentWorkitem());
	}
	
	private CWorkItem getCWorkitem(Workitem workitem)
	{
		CWorkItem cworkItem = CWorkItemManager.getWorkItemById(this.cprocess, workitem.getIdWorkItem());
		// A non-empty xpath context from the request is created on the workitem before use, so
		// form data resolves relative to it.
		if (this.requestInfo.getXPathContext() != null && this.requestInfo.getXPathContext().length() > 0)
		{
			cworkItem.get_APIWorkItem().createContext(this.requestInfo.getXPathContext());
		}
		return cworkItem;
	}

	/**
	 * This method gets the workitems of the current user in the case that are not of the given task
	 * type.
	 * @return List of current workitems.
	 * @param taskType to exclude.
	 */
	@SuppressWarnings("unchecked")
	private List<Workitem> getCurrentWorkitemsNotAs(ETaskType taskType)
	{
		List<Workitem> workitems = this.getCurrentUserWorkitems();
		List<Workitem> result = new ArrayList<Workitem>();
		for (Workitem workitem : workitems)
		{
			if (workitem.getIdTask().getIdTaskType() != taskType.value__)
			{
				result.add(workitem);
			}
		}
		return result;
	}

	/**
	 * This method determines if the current user is a Delegate Of Current WorkItem.
	 * @param workitem related WorkItem.
	 * @param user current User.
	 */
	@SuppressWarnings({ "rawtypes", "unused" })
	public boolean isDelegateOfCurrentWorkItem(Workitem workitem, ICUser user)
	{
		// The user's delegators are checked in table order. The first one assigned to the workitem
		// records the workitem id and ends the search.
		Hashtable delegators = (Hashtable) BAPropertyUtils.net2java(user.get_Credential().get_Delegators());
		Integer idDelegator;
		for (Enumeration keys = delegators.keys(); keys.hasMoreElements();)
		{
			idDelegator = (Integer) BAPropertyUtils.net2java(keys.nextElement());

			if (isCurrentUserInWorkitem(workitem,idDelegator.intValue()))
			{
				delegatedWorkItemsIds.add((Integer) BAPropertyUtils.net2java(workitem.getId()));
				return true;
			}
		}
		return false;
	}

	/**
	 * This method vaildates whether an user is assigned to the workitem or not.
	 * @param workitem related workitem
	 * @param idUser is the user to check
	 * @return true if the user is associated to the workitem
	 */
	private boolean isCurrentUserInWorkitem(Workitem workitem, int idUser)
	{
		Currentassignee assignee = WorkFlowServiceLocator.getInstance().getCurrentassigneeFacade().findBy(workitem, idUser);

		// An assignee row marked deleted does not count as an assignment.
		if (assignee != null && assignee.getDeleted().shortValue() == 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * This method vaildates whether an user is assigned to the workitem, directly or as a delegate.
	 * @param workitem related workitem
	 * @param user is the user to check
	 * @return true if the user is associated to the workitem
	 */
	@SuppressWarnings("unused")
	private boolean isCurrentUserInWorkitem(Workitem workitem, ICUser user)
	{
		int idUser = user.get_idUser();

		boolean allowed = this.isCurrentUserInWorkitem(workitem, idUser);

		if (!allowed && this.isDelegateOfCurrentWorkItem(workitem, user))
		{
			allowed = true;
		}

		return allowed;
	}

	/**
	 * This method gets the workitem that will be used to render the page and get the form. If the
	 * request context gives a workitem id, then that workitem will be the current workitem, provided
	 * it is one of the workitems of the user in session for the current case. If not,
	 * then if there is only one non-event workitem that will be the current workitem. If there is
	 * more than one workitem and none is specified, then the current workitem will be null.
	 * @return the calculated Current Workitem.
	 */
	protected Workitem getCurrentWorkitem()
	{
		if (!this.isCurrentWorkitemSet)
		{
			if (log.isDebugEnabled()) log.debug("The CurrentWorkitem will be calculated");
			ProcessRequestContext context = (ProcessRequestContext)requestInfo.getRequestContext();
			// Either the button asks for the default workitem form or no workitem id was sent. In
			// both cases the current workitem is chosen from the user's own workitems rather than
			// taken from the request.
			if (this.requestInfo.getButtonType().getUseDefaultWorkItemForm() || context.getIdWorkItem() == 0)
			{
				@SuppressWarnings("unchecked")
				List<Workitem> workitems = this.getCurrentUserWorkitems();
				for (Workitem workitem : workitems)
				{
					if (workitem.getIdTask().getIdTaskType() != ETaskType.Event.value__)
					{
						// The first non-event workitem found becomes current. A second one resets
						// it to null, so with two or more candidates no workitem is picked. Event
						// workitems are never chosen here. Example: with workitems {task A, event
						// E, task B} the loop ends with null; with {task A, event E} it ends with
						// A.
						if (!this.isCurrentWorkitemSet)
						{
							this.currentWorkitem = workitem;
							this.isCurrentWorkitemSet = true;
						}
						else
						{
							this.currentWorkitem = null;
							this.isCurrentWorkitemSet = true;
						}
					}
				}
			}
			else if (context.getIdWorkItem() != 0)
			{
				WorkitemFacade workitemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
				this.currentWorkitem = workitemFacade.find(context.getIdWorkItem());
				// A workitem id from the request is kept only if that workitem is still open, the
				// case is not in a closed state and the workitem belongs to the session user,
				// directly or by delegation. Otherwise it is dropped and the current workitem
				// stays null. A null result from find is not guarded here.
				if ((this.currentWorkitem.getWiClosed() != null && this.currentWorkitem.getWiClosed().shortValue() == 1) || !this.isProcessOpen()
						|| !this.getCurrentUserWorkitems().contains(this.currentWorkitem))
				{
					this.currentWorkitem = null;
				}
				this.isCurrentWorkitemSet = true;
			}			
			
			// When a workitem is chosen, its scope is rolled back before any form data is read.
			// The page then starts from the persisted values instead of pending changes in that
			// scope.
			if(this.currentWorkitem != null)
			{
				this.getCWorkitem(this.currentWorkitem).get_Scope().rollback(true);
			}
			
			if (log.isDebugEnabled() && this.currentWorkitem != null) log.debug("The selected CurrentWorkitem is %d", this.currentWorkitem.getId());
		}
		return this.currentWorkitem;
	}

	/**
	 * Sets the current workitem of the page. The workitem is made current only if it's of the user
	 * in session
	 * @param currentWorkitem to set.
	 */
	@SuppressWarnings("unchecked")
	private void setCurrentWorkitem(Workitem currentWorkitem)
	{
		List<Workitem> currentWorkitemsUser = this.getCurrentUserWorkitems();
		if (currentWorkitemsUser.contains(currentWorkitem))
		{
			this.currentWorkitem = currentWorkitem;
		}
		this.isCurrentWorkitemSet = true;
	}

	/**
	 * Sets the cworkitem as the current workitem of the page. Obtains the workitem from the
	 * database based on the CWorkItem Ad4OS wrapper.
	 * @param cworkitem
	 */
	public void setCurrentWorkitem(CWorkItem cworkitem)
	{
		WorkitemFacade workitemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
		this.setCurrentWorkitem(workitemFacade.find(cworkitem.get_Id()));
	}

	/**
	 * This method returns a Form object identified that it's present on the DB with the id given. The
	 * returned Form will have its values when has some, loaded from the database.
	 * @param idForm
	 * @return Form - with the id given as parameter.
	 * @param process - not used, the builder's process is used instead.
	 * @param wi - workitem whose scope provides the data, or null to use the case scope.
	 * @param xPathContext - xpath context for the processor.
	 * @throws RenderException 
	 */
	protected Form getFormById(int idForm, CProcess process, CWorkItem wi, String xPathContext) throws RenderException
	{
		log.logParameters("getFormById", idForm, wi, xPathContext);
		MetadataService service = MetadataServiceLocator.getInstance().getMetadataService();
		Form form = service.getForm(idForm);
		ScopeDataModule dm = null;
		// With no workitem, the case scope supplies the data and the form is marked as a summary.
		// Without a process either, a RenderException is raised.
		if(wi != null)
		{
			dm = new ScopeDataModule(wi.get_Scope());
		}
		else
		{
			if(this.cprocess == null)
			{
				throw new RenderException("The process or workitem must be not null.");
			}
			dm = new ScopeDataModule(this.cprocess.get_caseScope());
			form.setIsSummary(true);
		}
		
		AbstractProcessor processor = ProcessorFactory.getProcessor(form);
		processor.process(dm, wi, xPathContext, "");

		log.logReturnValue("getFormById", form);
		return form;
	}

	/**
	 * This method returns a Form object using its entity id.
	 * The returned Form will have its values when has some, loaded from the database.
	 * @param idEntity
	 * @return Form - with the id given as parameter.
	 * @param process - not used.
	 * @param wi - workitem whose scope provides the data.
	 * @param xPathContext - xpath context for the processor.
	 * @throws RenderException 
	 */
	protected Form getFormByIdEnt(int idEntity, CProcess process, CWorkItem wi, String xPathContext) throws RenderException
	{
		log.logParameters("getFormByIdEnt", idEntity, wi, xPathContext);
		MetadataService service = MetadataServiceLocator.getInstance().getMetadataService();
		Form form = service.getFormByIdEntity(idEntity);
		AbstractProcessor processor = ProcessorFactory.getProcessor(form);
		// wi must not be null here; its scope supplies the form data.
		processor.process(new ScopeDataModule(wi.get_Scope()), wi, xPathContext, "");

		log.logReturnValue("getFormByIdEnt", form);
		return form;
	}

	/**
	 * This method get the summary of the request
	 * @return boolean is summary
	 */
	protected boolean isSummary()
	{
		// A missing summary flag means not a summary.
		return this.requestInfo.getSummary() == null ? false : this.requestInfo.getSummary().booleanValue();
	}

	/**
	 * This method gets the DisplayForm for the current workitem. If it exits or returns the global
	 * form for the case otherwise.
	 * @return Form - Form object for the current workitem or global Form.
	 */
	protected Form getDisplayForm()
	{
		try
		{
			if (!this.isDisplayFormSet)
			{
				if (this.log.isDebugEnabled()) this.log.debug("The DisplayForm will be calculated");
				Workitem workitem = null;
				int idForm = 0;
				if (!this.isSummary())
				{
					// First get the current workitem
					workitem = this.getCurrentWorkitem();
					// While asynchronous executions run, the display form stays null and is not
					// marked as computed, so it is worked out again on each call.
					if (workitem == null || this.cprocess.get_ProcessingAsynchExecutions() )
					{
						if (workitem == null && !this.getCProcess().get_ProcessingAsynchExecutions() )
						{
							defaultForm = true;
							// With no current workitem, the global form is shown unless NEXT was
							// pressed on a case that is not completed. In that case the display
							// form stays null and the form control is skipped.
							if (!this.requestInfo.getButtonType().equals(ButtonType.NEXT) || this.getCProcess().get_ProcessState().Equals(EProcessState.Completed))
							{
								if (this.log.isDebugEnabled()) this.log.debug("The PageBuilder will use a GlobalForm without a workitem");
								this.displayForm = this.getGlobalForm(null);
							}
							this.isDisplayFormSet = true;
						}
					}
					else
					{
						// Second get the form
						if (workitem != null && workitem.getIdTask().getIdForm() != null)
						{
							// The task's form GUID is turned into its numeric id. A wizard form id
							// or an explicitly requested form id overrides it.
							idForm =  PrirovanIDUtil.getIDByUUID("Form", "idForm", "guidForm", UUID.fromString(workitem.getIdTask().getIdForm()));
						}
	
						if (this.requestInfo instanceof WizardRequestInfo)
						{
							// If a Wizard Form then we assume that this wizard form is declared
							// in taskform relationship with the current task
							idForm = ((WizardRequestInfo) this.requestInfo).getIdWizardForm();
						}
						else if (this.requestInfo.getIdFormRequested() != null)
						{
							//if a form id is provided
							idForm = this.requestInfo.getIdFormRequested();
						}
	
						CWorkItem cworkitem = null;
						if (workitem != null)
						{
							cworkitem = this.getCWorkitem(workitem);
							// The workitem is activated only for a top-level render, when there is
							// no xpath context.
							if (this.requestInfo.getXPathContext() == null || this.requestInfo.getXPathContext().length() == 0) cworkitem.activateWorkItem();
						}
						// Third choose between the global form or the workitem form
						if (workitem != null && idForm != 0)
						{
							if (this.log.isDebugEnabled()) this.log.debug("The PageBuilder will use the form: %d", idForm);
							this.displayForm = this.getFormById(idForm, this.getCProcess(), cworkitem, this.requestInfo.getXPathContext());
							this.defaultForm = false;
						}
						else
						{
							if (this.log.isDebugEnabled()) this.log.debug("The PageBuilder will use a GlobalForm with a workitem");
							// A ComplexGateway task gets no global form; an empty Form is used, so
							// the page still has a form control.
							if (!(workitem.getIdTask().getIdTaskType() == ETaskType.ComplexGateway.value__))
								this.displayForm = this.getGlobalForm(cworkitem);
							if (this.displayForm == null) this.displayForm = new Form();
							this.defaultForm = true;
						}
						this.isDisplayFormSet = true;
					}
				}
				else
				{
					// In summary mode the summary form is rebuilt on every call, because
					// isDisplayFormSet is never set here.
					this.displayForm = this.getGlobalForm(null);
				}
			}
			
			
			return this.displayForm;
		}
		catch (RenderException ex)
		{
			throw new PriroVanRuntimeException(ex);
		}
	}

	/**
	 * This method receives a display form from a customization. WARNING: This will be the form that
	 * will be rendered, and it won't be validated. That means that if there is a programming error
	 * in the customization then the form will be rendered anyway.
	 * @param displayForm - form to render.
	 */
	public void setDisplayForm(Form displayForm)
	{
		// The form is taken as given; getDisplayForm will return it without computing another.
		this.displayForm = displayForm;
		this.isDisplayFormSet = true;
	}

	/**
	 * This method gets the global form (or the summary form) for the current case.
	 * @return Form - with global form, or null if there is none or the case access is denied.
	 * @param workitem - workitem whose scope provides the data, or null to use the case scope.
	 * @throws RenderException 
	 */
	private Form getGlobalForm(CWorkItem workitem) throws RenderException
	{
		log.logParameters("getGlobalForm", workitem);
		Form form = null;
		Integer idForm = 0;

		CaseAccessManagerFacade caseAccessFacade = WFEServiceLocator.getInstance().getCaseAccessFacade();
		
		// With case access denied, idForm stays 0 and null is returned, so no global or summary
		// form is shown.
		if(this.getWfCase().getIdCaseAccess() == null || caseAccessFacade.isAccessGranted(this.getWfCase().getIdCaseAccess()))
		{
			if (this.isSummary())
			{
				idForm = PrirovanIDUtil.getIDByUUID("Form", "idForm", "guidForm",this.cprocess.get_ProcessDefinition().get_SummaryForm());
			}
			else
			{
				if(this.cprocess.get_ProcessDefinition().get_GlobalForm() != null){
					idForm = PrirovanIDUtil.getIDByUUID("Form", "idForm", "guidForm",this.cprocess.get_ProcessDefinition().get_GlobalForm());									
				}
			}
		}
		if (idForm != null && idForm != 0)
		{
			MetadataService service = MetadataServiceLocator.getInstance().getMetadataService();
			form = service.getForm(idForm);
	
			ScopeDataModule dm = null;
			if(workitem != null)
			{
				dm = new ScopeDataModule(workitem.get_Scope());
			}
			else
			{
				dm = new ScopeDataModule(this.cprocess.get_caseScope());
			}
			// The global or summary form is always read-only here: the editable rule is set to 0
			// and it is marked as a summary.
			form.setEditableRule(0);
			form.setIsSummary(true);
			AbstractProcessor processor = ProcessorFactory.getProcessor(form);
			processor.process(dm, workitem, this.requestInfo.getXPathContext(), "");
		}
		return form;
	}

	/**
	 * This method gets the WfCase for the current CProcess.
	 * @return Wfcase - Wfcase for the current process.
	 */
	protected Wfcase getWfCase()
	{
		// The case row is loaded once per builder and cached.
		if (!this.isWfCaseSet)
		{
			WfcaseFacade facade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
			this.wfCase = facade.find(this.cprocess.get_Id());
			this.isWfCaseSet = true;
		}
		return this.wfCase;
	}

	/**
	 * This method sets the WfCase for current CProcess.
	 * @param wfCase - Current WfCase.
	 */
	private void setWfCase(Wfcase wfCase)
	{
		this.wfCase = wfCase;
		this.isWfCaseSet = true;
	}

	/**
	 * This method gets the opened workitems for the current case.
	 * @return List of Workitem (PriroVan.WFES.DA.entities.Workitem) for the opened workitems in the
	 *         current case.
	 */
	private List<Workitem> getCurrentWorkitems()
	{
		if (!this.isCurrentWorkitemsSet)
		{
			this.currentWorkitems = new ArrayList<Workitem>();
			WorkitemFacade workitemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
			// The list is loaded once per builder. It holds every workitem the facade returns for
			// the case, whoever is assigned.
			List<Workitem> caseWorkitems = workitemFacade.findBy(this.cprocess.get_Id());
			this.currentWorkitems.addAll(caseWorkitems);
			this.isCurrentWorkitemsSet = true;
		}
		return this.currentWorkitems;
	}

	/**
	 * This method sets the the current workitems. The list should contain all the opened workitems
	 * of the current case.
	 * @param currentWorkitems of current case
	 */
	@SuppressWarnings("unused")
	private void setCurrentWorkitems(List<Workitem> currentWorkitems)
	{
		this.currentWorkitems = currentWorkitems;
	}

	/**
	 * This method returns the page built with getters of this class.
	 * @return Page - with all the data.
	 */
	public Page getPage()
	{
		return this.page;
	}

	/**
	 * This method checks whether the case is opened or closed.
	 * @return boolean - The process is open.
	 */
	protected boolean isProcessOpen()
	{
		Wfcase wfcase = this.getWfCase();
		// Completed, aborted and cancelled cases count as closed. Every other value counts as open,
		// including values unknown here.
		long state = wfcase.getIdCaseState();

		// completed, aborted and cancelled are the closed states
		if (state == EProcessState.Completed.value__ || state == EProcessState.Aborted.value__
				|| state == EProcessState.CancelledByCompensation.value__ || state == EProcessState.CancelledByException.value__)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Gets the request info
	 * @return request info
	 */
	protected RequestInfo getRequestInfo()
	{
		return this.requestInfo;
	}

	public boolean isEndOfCreationPhase(){
		return endOfCreationPhase;
	}

	public boolean isDefaultForm()
	{
		return defaultForm;
	}
	
}
