/*
 * Answers workflow queries (open and closed work items, events, processes with their current work
 * items, assignment history, workflow classes and categories) by fetching entities through
 * service-locator facades and turning them into value objects with ProcessInfoAssembler. Work-item
 * queries converge on buildWorkItemCollection, which resolves each item's case and can recurse
 * into subprocess work items up to a caller-given depth. Closed data spans two tables per kind:
 * closed rows left in the active work-item table plus rows in the CL table, and cases in either
 * the active or the closed-case facade. Several public methods write the resolved user id back
 * into the caller's filter before querying.
 */
package PriroVan.bpm.soa.wfe;

import PriroVan.Defs.EAssignationLogType;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.AbstractWfcase;
import PriroVan.WFES.DA.entities.AbstractWorkitem;
import PriroVan.WFES.DA.entities.Assignationlog;
import PriroVan.WFES.DA.entities.Category;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.DA.entities.WfcaseclFacade;
import PriroVan.WFES.DA.entities.Wfclass;
import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.WFES.DA.entities.WorkitemCL;
import PriroVan.WFES.DA.entities.WorkitemCLFacade;
import PriroVan.WFES.DA.entities.WorkitemFacade;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.entities.WFUser;
import PriroVan.bpm.baas.entities.WFUserFacade;
import PriroVan.bpm.soa.SOAServiceLocator;
import PriroVan.bpm.soa.defs.AssignationLogFilter;
import PriroVan.bpm.soa.defs.AssignationLogVO;
import PriroVan.bpm.soa.defs.CaseInfoFilter;
import PriroVan.bpm.soa.defs.CategoryCollection;
import PriroVan.bpm.soa.defs.CategoryFilter;
import PriroVan.bpm.soa.defs.ProcessInfoAssembler;
import PriroVan.bpm.soa.defs.ProcessStateCollection;
import PriroVan.bpm.soa.defs.ProcessStateVO;
import PriroVan.bpm.soa.defs.ProcessStatus;
import PriroVan.bpm.soa.defs.WfClassCollection;
import PriroVan.bpm.soa.defs.WfClassFilter;
import PriroVan.bpm.soa.defs.WorkItemCollection;
import PriroVan.bpm.soa.defs.WorkItemVO;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

/**
 * Stateless, so no state is kept between calls; the EJB references declare these facade names in
 * the bean's component environment.
 */
@Stateless(name = "WorkflowManagerFacadeBean")
@EJBs({@EJB(name = "ejb/WorkitemFacade", beanInterface = WorkitemFacade.class),
        @EJB(name = "ejb/WorkitemCLFacade", beanInterface = WorkitemCLFacade.class),
        @EJB(name = "ejb/WfcaseFacade", beanInterface = WfcaseFacade.class),
        @EJB(name = "ejb/WfcaseclFacade", beanInterface = WfcaseclFacade.class),
        @EJB(name = "ejb/WFUserFacade", beanInterface = WFUserFacade.class),
        @EJB(name = "ejb/WorkflowDAFacade", beanInterface = WorkflowDAFacade.class)})
public class WorkflowManagerFacadeBean implements WorkflowManagerFacade
{
    // Shared by every instance; logs each method's parameters on entry and its result on exit.
    private static final Logger log = LoggerFactory.getLogger(WorkflowManagerFacadeBean.class);
    @Override
    public WorkItemCollection getClosedWorkItems(CaseInfoFilter filter)
    {
        log.logParameters("getClosedWorkItems", filter);
        WorkItemCollection result = null;

        // A missing sub-level means 0, so no subprocess work items are nested.
        int subLevel = (filter.getSubLevel() != null) ? filter.getSubLevel().intValue() : 0;

        // Calls the private int overload; the case id is unboxed, so the filter must carry one.
        List<AbstractWorkitem> workItems = getClosedWorkItems(filter.getIdCase().intValue());
        // Unlike getWorkItems, a case with no closed work items yields null rather than an empty
        // collection.
        if (workItems.size() > 0)
        {
            result = buildWorkItemCollection(workItems, subLevel, true);
        }

        log.logReturnValue("getClosedWorkItems", result);
        return result;
    }


    @Override
    public WorkItemCollection getWorkItems(CaseInfoFilter filter)
    {
        log.logParameters("getWorkItems", filter);
        WorkItemCollection result = null;

        int subLevel = (filter.getSubLevel() != null) ? filter.getSubLevel().intValue() : 0;
        // Mutates the caller's filter so the data-access query can match by user id (-1 or 0 when
        // unresolved, see getUserId).
        filter.setIdUser(getUserId(filter.getDomain(), filter.getUserName()));

        WorkflowDAFacade workItemFacade = SOAServiceLocator.getInstance().getSOAWorkItemFacade();
        List<AbstractWorkitem> workItems = new ArrayList<AbstractWorkitem>();
        workItems.addAll(workItemFacade.getWorkItems(filter));

        // Always returns a collection, empty when nothing matches, and each item carries its
        // process information.
        result = buildWorkItemCollection(workItems, subLevel, true);

        log.logReturnValue("getWorkItems", result);
        return result;
    }


    @Override
    public WorkItemCollection getEvents(CaseInfoFilter filter)
    {
        log.logParameters("getEvents", filter);
        WorkItemCollection result = null;

        int subLevel = (filter.getSubLevel() != null) ? filter.getSubLevel().intValue() : 0;
        filter.setIdUser(getUserId(filter.getDomain(), filter.getUserName()));

        WorkflowDAFacade workItemFacade = SOAServiceLocator.getInstance().getSOAWorkItemFacade();
        List<AbstractWorkitem> workItems = new ArrayList<AbstractWorkitem>();
        workItems.addAll(workItemFacade.getEvents(filter));

        // Same flow as getWorkItems, but events are built without process information.
        result = buildWorkItemCollection(workItems, subLevel, false);

        log.logReturnValue("getEvents", result);
        return result;
    }


    @Override
    public ProcessStateCollection getProcesses(CaseInfoFilter filter)
    {
        log.logParameters("getProcesses", filter);
        // Created up front, so the result is never null, only empty.
        ProcessStateCollection result = new ProcessStateCollection();
        filter.setIdUser(getUserId(filter.getDomain(), filter.getUserName()));

        WorkflowDAFacade facade = SOAServiceLocator.getInstance().getSOAWorkItemFacade();
        List<AbstractWfcase> cases = null;
        cases = facade.getProcesses(filter);

        if (cases != null && cases.size() > 0)
        {
            ProcessInfoAssembler assembler = new ProcessInfoAssembler();
            ProcessStateVO processStateVO;
            // One list reused across cases; it is cleared at the end of each iteration so one
            // case's work items never leak into the next.
            List<AbstractWorkitem> workItems = new ArrayList<AbstractWorkitem>();
            WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();

            for (AbstractWfcase wfCase : cases)
            {
                processStateVO = new ProcessStateVO();
                processStateVO = (ProcessStateVO) assembler.getProcessVO(wfCase, processStateVO);

                // A Closed filter gathers closed items from both tables; any other status, or
                // none, takes the case's rows from the active work-item table.
                if (filter.getProcessStatus() != null && filter.getProcessStatus().equals(ProcessStatus.Closed))
                {
                    workItems.addAll(getClosedWorkItems(wfCase.getIdCase().intValue()));
                }
                else
                {
                    workItems.addAll(workItemFacade.findBy(wfCase.getIdCase().intValue()));
                }

                if (workItems.size() > 0)
                {
                    // Depth 0 and no process info, because the enclosing ProcessStateVO already
                    // describes the case.
                    processStateVO.setCurrentWorkItems(buildWorkItemCollection(workItems, 0, false));
                }
                result.addProcess(processStateVO);
                workItems.clear();
            }
        }
        log.logReturnValue("getProcesses", result);
        return result;
    }


    @Override
    public AssignationLogVO getAssignationLog(AssignationLogFilter filter)
    {
        log.logParameters("getAssignationLog", filter);
        AssignationLogVO vo = null;

        WorkflowDAFacade facade = SOAServiceLocator.getInstance().getSOAWorkItemFacade();
        // Grouping below relies on entries for the same work item being adjacent in this list.
        List<Assignationlog> assignations = facade.getAssignationLog(filter);

        if (assignations.size() > 0)
        {
            // Starts at 0, and only ids above 0 are processed, so the first processed entry always
            // opens a group and workItem is set before use.
            int currentWorkItem = 0;
            vo = new AssignationLogVO();
            AssignationLogVO.WorkItem workItem = null;
            WFUserFacade userFacade = BaasServiceLocator.getInstance().getWFUserFacade();

            for (Assignationlog assignation : assignations)
            {
                // Entries with a work-item id of 0 or less are skipped entirely.
                if (assignation.getIdWorkItem() > 0)
                {
                    // A new group opens whenever the id changes from the previous processed entry,
                    // e.g. ids 5,5,7,5 give three groups (5, 7, 5), not two.
                    if (assignation.getIdWorkItem() != currentWorkItem)
                    {
                        currentWorkItem = assignation.getIdWorkItem();
                        workItem = new AssignationLogVO.WorkItem();
                        workItem.setId(currentWorkItem);
                        vo.addWorkItem(workItem);
                    }
                    AssignationLogVO.User user = new AssignationLogVO.User();
                    user.setIdUser(assignation.getIdUser());
                    // One user lookup per log entry to fill in the display name.
                    user.setFullName(userFacade.find(assignation.getIdUser()).getFullName());
                    user.setEntryDate(assignation.getAlEntryDate());
                    // The log type picks the list: Assignee and Candidate go to their own lists,
                    // every other type goes to best candidates.
                    if (assignation.getIdAssignationLogType().shortValue() == EAssignationLogType.Assignee.value__)
                    {
                        workItem.addAssignees(user);
                    }
                    else
                    {
                        if (assignation.getIdAssignationLogType().shortValue() == EAssignationLogType.Candidate.value__)
                        {
                            workItem.addCandidates(user);
                        }
                        else
                        {
                            workItem.addBestCandidates(user);
                        }
                    }
                }
            }
        }
        log.logReturnValue("getAssignationLog", vo);
        return vo;
    }


    @Override
    public WfClassCollection getWorkflowClasses(WfClassFilter filter)
    {
        log.logParameters("getWorkflowClasses", filter);
        WfClassCollection result = null;
        WorkflowDAFacade facade = SOAServiceLocator.getInstance().getSOAWorkItemFacade();

        // Null is returned when the category has no classes.
        List<Wfclass> wfClasses = facade.getWorkflowClasses(filter.getCategory());
        if (wfClasses.size() > 0)
        {
            result = new WfClassCollection();
            ProcessInfoAssembler assembler = new ProcessInfoAssembler();
            for (Wfclass wfClass : wfClasses)
            {
                result.addWorkItem(assembler.getWorkflowClassVO(wfClass));
            }
        }
        log.logReturnValue("getWorkflowClasses", result);
        return result;
    }


    @Override
    public CategoryCollection getCategories(CategoryFilter filter)
    {
        log.logParameters("getCategories", filter);
        CategoryCollection result = null;
        WorkflowDAFacade facade = SOAServiceLocator.getInstance().getSOAWorkItemFacade();

        // As with classes, an application with no categories yields null.
        List<Category> categories = facade.getCategories(filter.getApplication());

        if (categories.size() > 0)
        {
            result = new CategoryCollection();
            ProcessInfoAssembler assembler = new ProcessInfoAssembler();
            for (Category category : categories)
            {
                result.addcategory(assembler.getCategoryVO(category));
            }
        }
        log.logReturnValue("getCategories", result);
        return result;
    }


    // Turns entities into WorkItemVOs in list order; includeProcessInfo is passed on to the
    // assembler, and subLevel limits how many levels of subprocess work items are nested beneath
    // each item.
    private WorkItemCollection buildWorkItemCollection(List<AbstractWorkitem> workItems, int subLevel, boolean includeProcessInfo)
    {
        log.logParameters("buildWorkItemCollection", workItems, subLevel, includeProcessInfo);
        WorkItemCollection result = new WorkItemCollection();
        WfcaseFacade wfCaseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();

        for (AbstractWorkitem wi : workItems)
        {
            ProcessInfoAssembler assembler = new ProcessInfoAssembler();
            AbstractWfcase wfCase = null;

            // Active work items hold their case entity directly, while WorkitemCL rows hold only a
            // case id that must be looked up in either case table.
            if (wi instanceof Workitem)
            {
                wfCase = ((Workitem) wi).getIdCase();
            }
            else
            {
                wfCase = findWfCase(((WorkitemCL) wi).getIdCase());
            }
            WorkItemVO workItemVO = assembler.getWorkItemVO(wi, wfCase, includeProcessInfo);

            // Example: subLevel 2 nests children built with 1, whose children are built with 0 and
            // get no further nesting.
            if (subLevel > 0)
            {
                List<Wfcase> processes = wfCaseFacade.findSubProcessByParentWorkItem(wi.getIdWorkItem());
                List<AbstractWorkitem> subWorkItems = new ArrayList<AbstractWorkitem>();
                for (Wfcase proc : processes)
                {
                    // The closed work items of every subprocess are gathered together, so when a
                    // work item spawns several subprocesses all of them remain attached.
                    // Recursion depth is bounded by subLevel, which drops by one per level.
                    subWorkItems.addAll(getClosedWorkItems(proc.getIdCase().intValue()));
                }
                // Subprocess items are attached only when at least one was found, so the field
                // stays unset otherwise.
                if (subWorkItems.size() > 0)
                {
                    workItemVO.setWorkItemSubprocesses(buildWorkItemCollection(subWorkItems, subLevel - 1, true));
                }
            }
            result.addWorkItem(workItemVO);
        }
        log.logReturnValue("buildWorkItemCollection", result);
        return result;
    }


    // Returns -1 when no user name is given (a domain alone is ignored), 0 when a lookup finds no
    // user, otherwise the user's id.
    private int getUserId(String domain, String userName)
    {
        log.logParameters("getUserId", domain, userName);
        int idUser = -1;
        // With a domain the lookup is qualified by it; without one it falls back to matching the
        // user name alone.
        if (domain != null && userName != null)
        {
            WFUserFacade userFacade = BaasServiceLocator.getInstance().getWFUserFacade();
            WFUser wfUser = userFacade.findBy(domain, userName);
            if (wfUser != null)
            {
                idUser = wfUser.getIdUser();
            }
            else
            {
                idUser = 0;
            }
        }
        else if (userName != null)
        {
            WFUserFacade userFacade = BaasServiceLocator.getInstance().getWFUserFacade();
            WFUser wfUser = userFacade.findByUserName(userName);
            if (wfUser != null)
            {
                idUser = wfUser.getIdUser();
            }
            else
            {
                idUser = 0;
            }
        }
        log.logReturnValue("getUserId", idUser);
        return idUser;
    }


    // Private overload used for cases and subprocesses; closed rows from the active table come
    // first, then the CL table's rows for the same case.
    private List<AbstractWorkitem> getClosedWorkItems(int idCase)
    {
        log.logParameters("getClosedWorkItems", idCase);
        WorkitemFacade workItemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        WorkitemCLFacade workItemCLFacade = WorkFlowServiceLocator.getInstance().getWorkItemClFacade();
        List<AbstractWorkitem> workItems = new ArrayList<AbstractWorkitem>();
        workItems.addAll(workItemFacade.findClosedByCase(idCase));
        workItems.addAll(workItemCLFacade.findByIdCase(idCase));
        log.logReturnValue("getClosedWorkItems", workItems);
        return workItems;
    }


    // Tries the active case table first, then the closed-case table; returns null if neither has
    // the id.
    private AbstractWfcase findWfCase(int idCase)
    {
        log.logParameters("findWfCase", idCase);
        WfcaseFacade wfCaseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
        AbstractWfcase wfCase = wfCaseFacade.find(idCase);
        if (wfCase == null)
        {
            WfcaseclFacade wfcaseclFacade = WorkFlowServiceLocator.getInstance().getWfcaseclFacade();
            wfCase = wfcaseclFacade.find(idCase);
        }
        log.logReturnValue("findWfCase", wfCase);
        return wfCase;
    }
}
