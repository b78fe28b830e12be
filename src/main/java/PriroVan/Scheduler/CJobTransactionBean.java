/*
 * Runs one scheduled job inside its own container transaction. RunJob checks whether the job is
 * due, then runs its steps in sorted key order, executing each step's rule or inline code through
 * RunRule. The step's success or failure setting decides whether the loop continues, runs the
 * job's success or failure rule and stops, or rethrows the step's exception. When the steps end
 * without a throw, the job's next run time is advanced and external transactions are committed;
 * any exception rolls them back instead. An operation cache is registered at the start of RunJob
 * and unregistered in its finally block, where a pending log transaction is also committed, and
 * registerEventLog writes a whole exception chain as a single event log entry.
 */
package PriroVan.Scheduler;

import PriroVan.Cache.CCacheManager;
import PriroVan.CaseAccess.CaseAccessManagerFacade;
import PriroVan.ContextManager.entities.BAScopeDefFacade;
import PriroVan.ContextManager.entities.BAScopeFacade;
import PriroVan.ContextManager.entities.BAScopeItemDefFacade;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.OnEndStep;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.Log.CLogManager;
import PriroVan.Rules.CRuleEngine;
import PriroVan.Rules.CRuleManager;
import PriroVan.SOA.EntityManagerSOAFacade;
import PriroVan.SOA.WorkflowEngineSOAFacade;
import PriroVan.WFES.DA.entities.AssignationlogFacade;
import PriroVan.WFES.DA.entities.AssignationruleFacade;
import PriroVan.WFES.DA.entities.AsynchWorkitemFacade;
import PriroVan.WFES.DA.entities.CasePathFacade;
import PriroVan.WFES.DA.entities.CurrentassigneeFacade;
import PriroVan.WFES.DA.entities.ExceptionTransitionFacade;
import PriroVan.WFES.DA.entities.MessageTemplateBindingFacade;
import PriroVan.WFES.DA.entities.MessageTemplateFacade;
import PriroVan.WFES.DA.entities.PVEntityFacade;
import PriroVan.WFES.DA.entities.RollbackStackFacade;
import PriroVan.WFES.DA.entities.SplitexitCounterFacade;
import PriroVan.WFES.DA.entities.TaskFacade;
import PriroVan.WFES.DA.entities.TransitionConditionFacade;
import PriroVan.WFES.DA.entities.TransitionFacade;
import PriroVan.WFES.DA.entities.TransitionlogFacade;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.DA.entities.WfcaseuserFacade;
import PriroVan.WFES.DA.entities.WfclassFacade;
import PriroVan.WFES.DA.entities.WistatelogFacade;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.WFES.DA.entities.WorkitemCLFacade;
import PriroVan.WFES.DA.entities.WorkitemFacade;
import PriroVan.bpm.baas.entities.WFUserFacade;
import PriroVan.bpm.contentmanagement.ContentManagerFacade;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadFileDA;
import PriroVan.bpm.render.metadata.entities.SOAMetadataFacade;
import PriroVan.bpm.rules.RuleFacade;
import PriroVan.bpm.soa.metadata.entities.BAInterfaceInstanceFacade;
import PriroVan.bpm.trace.entities.BATraceFacade;
import PriroVan.bpm.wfe.AsynchFacade;

import Vision.Settings.CSettingsFactory;

import prirovan.utils.SysInfo;

import javax.annotation.Resource;
import javax.annotation.Resources;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBObject;
import javax.ejb.EJBs;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import system.AppDomain;
import system.Collections.DictionaryEntry;
import system.Collections.IDictionaryEnumerator;
import system.Collections.SortedList;
import system.Configuration.ConfigurationSettings;
import system.DateTime;
import system.Diagnostics.EventLog;
import system.Diagnostics.EventLogEntryType;
import system.IDisposable;
import system.Runtime.Remoting.Proxies.TransparentProxy;
import system.exception;
import system.string;

/**
 * The annotations declare EJB references, a data source, a JMS queue connection factory and a
 * queue in the bean's naming environment, so they can be looked up by name; none of them is
 * injected into a field here.
 */
@Stateless(name = "CJobTransactionBean")
@EJBs({@EJB(name = "ejb/BAScopeLogFacade", beanInterface = PriroVan.PAL.historylog.entities.BAScopeLogFacade.class),
	@EJB(name = "ejb/BAGeneratorTableFacade", beanInterface = PriroVan.Util.BAGeneratorTableFacade.class),
	@EJB(name = "ejb/OrgFacade", beanInterface = PriroVan.WFES.DA.entities.OrgFacade.class),
	@EJB(name = "ejb/AsynchWorkitemFacade", beanInterface = AsynchWorkitemFacade.class),
	@EJB(name = "ejb/UserAssignCountFacade", beanInterface = PriroVan.WFES.DA.entities.UserAssignCountFacade.class),
	@EJB(name = "ejb/WfcaseFacade", beanInterface = WfcaseFacade.class),
	@EJB(name = "ejb/WfcaseuserFacade", beanInterface = WfcaseuserFacade.class),
	@EJB(name = "ejb/WorkflowFacade", beanInterface = WorkflowFacade.class),
	@EJB(name = "ejb/BAScopeDefFacade", beanInterface = BAScopeDefFacade.class),
	@EJB(name = "ejb/EntityFacade", beanInterface = PriroVan.bpm.render.metadata.entities.EntityFacade.class),
	@EJB(name = "ejb/WorkitemFacade", beanInterface = WorkitemFacade.class),
	@EJB(name = "ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class),
	@EJB(name = "ejb/TaskFacade", beanInterface = TaskFacade.class),
	@EJB(name = "ejb/CurrentassigneeFacade", beanInterface = CurrentassigneeFacade.class),
	@EJB(name = "ejb/TransitionFacade", beanInterface = TransitionFacade.class),
	@EJB(name = "ejb/BaseEntityManager", beanInterface = BaseEntityManager.class),
	@EJB(name = "ejb/BAScopeFacade", beanInterface = BAScopeFacade.class),
	@EJB(name = "ejb/AssignationruleFacade", beanInterface = AssignationruleFacade.class),
	@EJB(name = "ejb/CategoryFacade", beanInterface = PriroVan.WFES.DA.entities.CategoryFacade.class),
	@EJB(name = "ejb/PhaseFacade", beanInterface = PriroVan.WFES.DA.entities.PhaseFacade.class),
	@EJB(name = "ejb/BAUserDefaultWFClassFacade", beanInterface = PriroVan.WFES.DA.entities.BAUserDefaultWFClassFacade.class),
	@EJB(name = "ejb/UserLoader", beanInterface = PriroVan.bpm.baas.UserLoader.class),
	@EJB(name = "ejb/FunctionalAreaFacade", beanInterface = PriroVan.WFES.DA.entities.FunctionalAreaFacade.class),
	@EJB(name = "ejb/RollbackStackFacade", beanInterface = RollbackStackFacade.class),
	@EJB(name = "ejb/WfcaseAbortReasonFacade", beanInterface = PriroVan.WFES.DA.entities.WfcaseAbortReasonFacade.class),
	@EJB(name = "ejb/ExceptionTransitionFacade", beanInterface = ExceptionTransitionFacade.class),
	@EJB(name = "ejb/TransitionConditionFacade", beanInterface = TransitionConditionFacade.class),
	@EJB(name = "ejb/AssignationlogFacade", beanInterface = AssignationlogFacade.class),
	@EJB(name = "ejb/WistatelogFacade", beanInterface = WistatelogFacade.class),
	@EJB(name = "ejb/TransitionlogFacade", beanInterface = TransitionlogFacade.class),
	@EJB(name = "ejb/SplitexitCounterFacade", beanInterface = SplitexitCounterFacade.class),
	@EJB(name = "ejb/WorkitemCLFacade", beanInterface = WorkitemCLFacade.class),
	@EJB(name = "ejb/SubProcMultiInstCountFacade", beanInterface = PriroVan.WFES.DA.entities.SubProcMultiInstCountFacade.class),
	@EJB(name = "ejb/TaskPreConditionFacade", beanInterface = PriroVan.WFES.DA.entities.TaskPreConditionFacade.class),
	@EJB(name = "ejb/BAWiClosedFacade", beanInterface = PriroVan.WFES.DA.entities.BAWiClosedFacade.class),
	@EJB(name = "ejb/CasePathBeanFacade", beanInterface = CasePathFacade.class),
	@EJB(name = "ejb/AssigneeFacade", beanInterface = PriroVan.WFES.DA.entities.AssigneeFacade.class),
	@EJB(name = "ejb/AssigneeOperationFacade", beanInterface = PriroVan.WFES.DA.entities.AssigneeOperationFacade.class),
	@EJB(name = "ejb/AssigneeRuleFacade", beanInterface = PriroVan.WFES.DA.entities.AssigneeRuleFacade.class),
	@EJB(name = "ejb/SecuentialAssigFacade", beanInterface = PriroVan.WFES.DA.entities.SecuentialAssigFacade.class),
	@EJB(name = "ejb/ApplicationFacade", beanInterface = PriroVan.WFES.DA.entities.ApplicationFacade.class),
	@EJB(name = "ejb/WfcaseclFacade", beanInterface = PriroVan.WFES.DA.entities.WfcaseclFacade.class),
	@EJB(name = "ejb/WFConfigFacade", beanInterface = PriroVan.WFES.DA.entities.WFConfigFacade.class),
	@EJB(name = "ejb/WfclassFacade", beanInterface = WfclassFacade.class),
	@EJB(name = "ejb/SubProcMappingFacade", beanInterface = PriroVan.WFES.DA.entities.SubProcMappingFacade.class),
	@EJB(name = "ejb/BAScopeItemDefFacade", beanInterface = BAScopeItemDefFacade.class),
	@EJB(name = "ejb/PVEntityFacade", beanInterface = PVEntityFacade.class),
	@EJB(name = "ejb/BizSequenceValueFacade", beanInterface = PriroVan.Util.BizSequenceValueFacade.class),
	@EJB(name = "ejb/RuleFacade", beanInterface = RuleFacade.class),
	@EJB(name = "ejb/AsyncController", beanInterface = PriroVan.WFES.AsyncController.class),
	@EJB(name = "ejb/AsynchFacade", beanInterface = AsynchFacade.class),
	@EJB(name = "ejb/BizRuleFacade", beanInterface = PriroVan.bpm.rules.entities.BizRuleFacade.class),
	@EJB(name = "ejb/EntityManagerSOAFacade", beanInterface = EntityManagerSOAFacade.class),
	@EJB(name = "ejb/CaseAccessManagerFacade", beanInterface = CaseAccessManagerFacade.class),
	@EJB(name = "ejb/WorkflowEngineSOAFacade", beanInterface = WorkflowEngineSOAFacade.class),
	@EJB(name = "ejb/BAInterfaceInstanceFacade", beanInterface = BAInterfaceInstanceFacade.class),
	@EJB(name = "ejb/SOAMetadataFacade", beanInterface = SOAMetadataFacade.class),
	@EJB(name = "ejb/MessageTemplateBindingFacade", beanInterface = MessageTemplateBindingFacade.class),
	@EJB(name = "ejb/MessageTemplateFacade", beanInterface = MessageTemplateFacade.class),
	@EJB(name = "ejb/BATraceFacade", beanInterface = BATraceFacade.class),
	@EJB(name = "ejb/WFUserFacade", beanInterface = WFUserFacade.class),
	@EJB(name = "ejb/ContentManagerFacade", beanInterface = ContentManagerFacade.class),
	@EJB(name = "ejb/FileUploadFileDA", beanInterface = FileUploadFileDA.class)})
@Resources({@Resource(name = "PriroVanJava", type = javax.sql.DataSource.class, authenticationType = Resource.AuthenticationType.CONTAINER, shareable = true, mappedName = "PriroVanJava"),
	@Resource(name = "AsyncControllerFactory", type = javax.jms.QueueConnectionFactory.class, shareable = true, authenticationType = Resource.AuthenticationType.CONTAINER, mappedName = "AsyncControllerFactory"),
	@Resource(name = "AsyncController", type = javax.jms.Queue.class, shareable = true, authenticationType = Resource.AuthenticationType.CONTAINER, mappedName = "jms/AsyncController")})
public class CJobTransactionBean implements ICJobTransaction
{
	public static final String AN_iNET = "prirovan.scheduler";

	/// <summary>
	/// Utility to calculate whether is a valid past date
	/// </summary>
	/// <param name="dCheck">DateTime to check</param>
	/// <returns>Valid past date</returns>
	@Override
	public boolean IsPastDate(DateTime dCheck)
	{
		boolean result = false;
		// DateTime.MinValue is treated as "no date set", so an unset run time is never past and
		// the job is not due.
		if (DateTime.op_Inequality_Boolean((DateTime)dCheck.MemberwiseClone(), DateTime.MinValue))
		{
			// Compare is positive only when dCheck is later than now, so a time equal to now
			// counts as past; for example, a next run time of 10:00 checked at 10:05 compares
			// negative and yields true.
			result = !(DateTime.Compare(((DateTime)dCheck.MemberwiseClone()),DateTime.get_Now()) > 0);
		}
		else
		{
			result = false;
		}
		return result;
	}

	/// <summary>
	/// Creates a new Log Entry in the Event Viewer for the current exception
	/// </summary>
	@Override
	public void registerEventLog(exception ex)
	{
		String sLogEntry = "";
		String previousEntry = "";
		String[] parts = null;
		DateTime now = new DateTime();
		sLogEntry = "";
		// Each pass appends a block for the current exception after the text built so far, then
		// steps to its InnerException, so the final text lists the outermost exception first and
		// the innermost last.
		do
		{
			previousEntry = sLogEntry;
			parts = new String[10];
			parts[0] = previousEntry;
			parts[1] = "\r\nDate Time:\r\n";
			// The time is read on every pass, so each block in the chain carries its own
			// timestamp.
			now = ((DateTime)DateTime.get_Now().MemberwiseClone());
			parts[2] = now.ToString();
			parts[3] = "\r\nSource:\r\n";
			parts[4] = ex.get_Source();
			parts[5] = "\r\nMessage:\r\n";
			parts[6] = ex.get_Message();
			parts[7] = "\r\nStack Trace:\r\n";
			parts[8] = ex.get_StackTrace();
			parts[9] = "\r\n----------------------------------------------------------";
			sLogEntry = string.Concat(parts);
			// Only the innermost exception ends the loop, so exactly one event log entry is
			// written per call, however deep the chain is.
			if (ex.get_InnerException() == null)
			{
				//Write in Event Viewer
				{
					// The entry is written as an Error under the source name returned by
					// CUtil.GetSchedulerServiceName.
					EventLog.WriteEntry(CUtil.GetSchedulerServiceName(), sLogEntry, EventLogEntryType.Error);
					break;
				}
			}
			else
			{
				ex = ex.get_InnerException();
			}
		}
		while (true);
	}

	/// <summary>
	/// Utility to run a step's rule
	/// </summary>
	/// <param name="idRule">Rule Id to run</param>
	/// <returns>True if the rule was successfully executed</returns>
	@Override
	public boolean RunRule(int idRule, String sCode)
	{
		PriroVan.Rules.IRule rule = null;
		exception ex = null;
		try
		{
			// A positive rule id takes precedence: the rule is loaded through CRuleManager and
			// processed, and sCode is ignored. If the id is not positive and the code is empty,
			// nothing runs and true is still returned, which is what RunJob relies on when it
			// passes "" together with a job rule id of 0.
			if (idRule > 0)
			{
				rule = CRuleManager.getRule(idRule);
                CRuleEngine.processRule(rule);
			}
			else if (string.get_Length(sCode) > 0)
			{
                CRuleEngine.processCode(sCode);
			}
		}
		catch (Exception e)
		{
			// Any exception is wrapped through exception.GetException and rethrown, so the method
			// never returns false; callers get either true or an exception.
			ex = exception.GetException(e);
			throw ex;
		}
		return true;
	}

	/// <summary>
	/// Utility to run a step's rule with original step code
	/// </summary>
	/// <param name="idRule">Rule Id to run</param>
	/// <param name="sStepCode"> The steps code</param>
	/// <returns>True if the rule was successfully executed</returns>
	@Override
	public boolean RunRule(int idRule, String sCode, String sStepCode)
	{
		PriroVan.Rules.IRule rule = null;
		exception ex = null;
		try
		{
			if (idRule > 0)
			{
				rule = CRuleManager.getRule(idRule);
                CRuleEngine.processRule(rule);
			}
			else if (string.get_Length(sCode) > 0)
			{
                // This is the only difference from the two-argument overload: the step code goes
                // to processCode along with the inline code. RunJob passes "JOB" followed by the
                // step id, for example "JOB7" for step 7.
                CRuleEngine.processCode(sStepCode, sCode);
			}
		}
		catch (Exception e)
		{
			ex = exception.GetException(e);
			throw ex;
		}
		return true;
	}

	/// <summary>
	/// Runs the specified CJob 
	/// </summary>
	/// <param name="oJob">CJob data to run</param>
	/// <returns>True if job runs successfully</returns>
	/// <param name="oJobManager">CJobManager object that holds current job</param>
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public boolean RunJob(CJob oJob, CJobManager oJobManager, int iJobProcessedCount)
	{
		// Because of REQUIRES_NEW, each call runs in a fresh container transaction that is
		// separate from any the caller holds; external transactions are committed or rolled back
		// explicitly further down.
		system.Enum stepResult = null;
		boolean bRuleResult = false;
		boolean bJobFinished = false;
		CJobStep oStep = null;
		SortedList slSteps = null;
		DictionaryEntry oEntry = new DictionaryEntry();
		exception exStepFailure = null;
		exception ex = null;
		exception nextRunEx = null;
		IDictionaryEnumerator stepEnumerator = null;
		OnEndStep endStep = new OnEndStep();
		IDisposable disposable = null;
		try
		{
			// Register cache operation
			CCacheManager.RegisterOperationCache();

			// When the job is not due, no step runs and the run time is not advanced, but external
			// transactions are still committed and true is returned.
			if (IsPastDate(oJob.get_NextRunTime_CJob()))
			{
				String sLog = "Job Id: " + oJob.get_Id_CJob() + " - iJobProcessedCount = " + iJobProcessedCount;

				// File logging through CJobRunner.Log happens only when the "Logging" setting
				// equals "1", while CHelperTrace receives the line in every case.
				if (CSettingsFactory.getSettings().get_Item_CAppSettings("Logging") != null && (string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("Logging"), "1")))
				{
					CJobRunner.Log(sLog);					
				}					
				CHelperTrace.setSchedulerLogInfo(sLog);															

				// The steps are copied into a SortedList so they run in ascending key order,
				// whatever order the job holds them in.
				slSteps = new SortedList(oJob.get_Steps_CJob());
				stepEnumerator = slSteps.GetEnumerator();
				try
				{
					while (stepEnumerator.MoveNext_IEnumerator())
					{
						// The current entry is unboxed to a DictionaryEntry and cloned before its
						// value is read as a step.
						oEntry = ((DictionaryEntry)((DictionaryEntry)SysInfo.unbox("System.Collections.DictionaryEntry", stepEnumerator.get_Current_IEnumerator())).MemberwiseClone());
						bRuleResult = false;
						oStep = (oEntry.get_Value() instanceof PriroVan.Scheduler.CJobStep) ? (PriroVan.Scheduler.CJobStep) oEntry.get_Value() : null;
						bJobFinished = false;
						String sLogJobStep = "Starting job Step [Code:" + oStep.get_Code_CJobStep() + ", Id: " + oStep.get_Id_CJobStep() + "}]";
						if (CSettingsFactory.getSettings().get_Item_CAppSettings("Logging") != null && (string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("Logging"), "1")))
						{
							CJobRunner.Log(sLogJobStep);
						}
						CHelperTrace.setSchedulerLogInfo(sLogJobStep);						
						
						// This is reset for every step so that a failure kept from an earlier step
						// cannot be rethrown for a later one.
						exStepFailure = null;
						try
						{
							// The step's rule id and code go to the three-argument RunRule, which
							// tags inline code with "JOB" plus the step id.
							bRuleResult = this.RunRule(oStep.get_idRule_CJobStep(), oStep.get_Code_CJobStep(), "JOB" + oStep.get_Id_CJobStep());
						}
						catch(Exception e)
						{
							// On a step failure, the job is disabled and saved before the outcome
							// is chosen. A failing step therefore leaves the job disabled even
							// when its failure setting says to continue with the next step.
							ex = exception.GetException(e);
							if (ConfigurationSettings.get_AppSettings().get_Item("Logging") != null && (string.op_Equality_Boolean(ConfigurationSettings.get_AppSettings().get_Item("Logging"), "1")))
							{
								String sJobStepFail = "Job Step fails: " + oStep.get_Code_CJobStep();
								String sException = "Exception: " + ex.get_Message();
								CJobRunner.Log(sJobStepFail );
								CJobRunner.Log(sException );
								CHelperTrace.setSchedulerLogError(sJobStepFail);
								CHelperTrace.setSchedulerLogError(sException);
								if (ex.get_InnerException() != null)
								{
									sException = string.Concat("InnerException: ", ex.get_InnerException().ToString());
									CJobRunner.Log(sException);
									CHelperTrace.setSchedulerLogError(sException);
								}
								// The exception chain goes to the event log only inside this
								// logging branch, that is, only when the "Logging" setting read
								// from ConfigurationSettings equals "1".
								this.registerEventLog(ex);
							}
							oJob.set_Enabled_CJob(false);
							oJob.Update_CJob();
							bRuleResult = false;
							// The failure is kept so that the value-3 outcome below can record it
							// and rethrow it.
							exStepFailure = ex;
						}
					

						// The setting used depends on the step result: the failure setting after
						// an exception and the success setting otherwise.
						if  (!bRuleResult)
							stepResult = oStep.get_OnStepFailure_CJobStep();
						else
							stepResult = oStep.get_OnStepSuccess_CJobStep();
						endStep = ((OnEndStep)(new OnEndStep(stepResult.value__)).MemberwiseClone());
						// Outcomes by value: 1 goes on to the next step; 2 runs the job's success
						// rule and stops; 3 runs the failure rule, stops, and rethrows any stored
						// step failure; any other value runs the failure rule and stops. For
						// example, if a step throws and its failure setting is 3, the failure rule
						// runs, the exception is added to the execution log and rethrown, and the
						// outer catch rolls back external transactions.
						switch ((int) endStep.value__)
						{
							// bJobFinished stays false, so the loop moves on. If every step
							// resolves to 1, the loop ends without the execution log call below.
							case 1:
								// Continue with the next step of the loop
								break;

							// The success rule runs whenever value 2 is chosen, even when it came
							// from a failing step's failure setting.
							case 2:
								RunRule(oJob.get_idSuccessRule_CJob(), "");
								bJobFinished = true;
								break;
							case 3:
								RunRule(oJob.get_idFailureRule_CJob(), "");
								bJobFinished = true;
								// Log the step failure and rethrow it
								if (exStepFailure != null)
								{
									oJob.addToExecutionLog_CJob(exStepFailure);
									// Throwing here skips the execution log call below and the
									// next-run-time update, and control goes to the outer catch,
									// which rolls back. When value 3 comes from a success setting,
									// nothing is stored and the job just stops.
									throw exStepFailure;
								}
								break;
							// Any value other than 1, 2 or 3 is handled like a failure: the job's
							// failure rule runs and the job stops.
							default:
								RunRule(oJob.get_idFailureRule_CJob(), "");
								bJobFinished = true;
								break;
						}
						// A finishing outcome records the run in the execution log and leaves the
						// loop, so any remaining steps are skipped.
						if  (bJobFinished)
						{
							oJob.addToExecutionLog_CJob();
							break;
						}

					}
				}
				finally
				{
					// The enumerator is disposed in this finally block, so it is released even
					// when a step failure is rethrown.
					disposable = (stepEnumerator instanceof system.IDisposable) ? (IDisposable) stepEnumerator : null;
					if (disposable != null)
					{
						disposable.Dispose_IDisposable();
					}
				}
				try
				{
					// The next run time is advanced only after the step loop ends without a throw.
					// If the update fails, the job is disabled and saved, and the error is
					// rethrown to the outer catch.
					oJob.UpdateNextRunTime_CJob();
				}
				catch(Exception e)
				{
					nextRunEx = exception.GetException(e);
					oJob.set_Enabled_CJob(false);
                    oJob.Update_CJob();
					throw nextRunEx;
				}
			}

			//Commit all external transactions
			CEntityManager.CommitExternalTransactions();
			// True is returned only on paths that reach the commit; every failure leaves the
			// method as an exception.
			return true;
		}
		catch(Exception e)
		{
			// External transactions are rolled back before the exception is wrapped and rethrown,
			// so nothing committed by the steps' external work persists from a failed run.
			CEntityManager.RollbackExternalTransactions();
			throw exception.GetException(e);
		}
		finally
		{
			// UnRegister cache operation
			CCacheManager.UnregisterOperationCache();

			// Commit Log Transactions if in transaction
			if (CLogManager.getInstance().get_inTransaction())
			{
				// The log transaction is committed in the finally block, so it is committed on the
				// success path and the failure path alike, after the operation cache is
				// unregistered.
				CLogManager.getInstance().commitLogTransaction();
			}
		}
	}
	// Both ejbCreate overloads do the same thing: they initialise an AppDomain named after the
	// bean, using the file path of the class's code source location.
	public void ejbCreate(TransparentProxy tp) throws CreateException
	{
	    new AppDomain().Init("CJobTransactionBean", true, this.getClass().getProtectionDomain().getCodeSource().getLocation().getFile());
	}

	public void ejbCreate() throws CreateException
	{
	    new AppDomain().Init("CJobTransactionBean", true, this.getClass().getProtectionDomain().getCodeSource().getLocation().getFile());
	}
	// This returns the fully qualified class name as a fixed string.
	@Override
	public String toString()
	{
		return "PriroVan.Scheduler.CJobTransactionBean";
	}
	// The lifecycle callbacks and setSessionContext have empty bodies, and isIdentical returns
	// false for every argument.
	public void ejbRemove() {}
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void setSessionContext(SessionContext sc) {}
	public boolean isIdentical(EJBObject obj) {return false;}
}
