package PriroVan.WFES.DA.entities;

import PriroVan.Defs.EWFAccessType;
import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.assembler.EntityAssembler;
import PriroVan.bpm.defs.ProcessType;
import PriroVan.bpm.render.integration.vo.UserStatisticsCreatedCase;
import PriroVan.bpm.render.integration.vo.WorkflowClass;
import PriroVan.bpm.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * Session bean that keeps, per user, one statistics row plus one weighted row per process class,
 * and returns the user's processes ordered by that weight.
 */
@Stateless(name = "UserStatisticsFacadeBean")
@EJBs({
		@EJB(name = "ejb/WfclassFacade", beanInterface = WfclassFacade.class),
		@EJB(name = "ejb/BAUserStatisticsCCaseFacade", beanInterface = BAUserStatisticsCCaseFacade.class),
		@EJB(name = "ejb/BAUserStatisticsCaseFacade", beanInterface = BAUserStatisticsCaseFacade.class),
		@EJB(name = "ejb/BAGeneratorTableFacade", beanInterface = BAGeneratorTableFacade.class) })
public class UserStatisticsFacadeBean implements UserStatisticsFacade {
	private WfclassFacade wfclassFacade;
	private WorkFlowServiceLocator workFlowServiceLocator;
	private BAUserStatisticsCaseFacade statisticsCaseFacade;
	private BAUserStatisticsCCaseFacade statisticsCCaseFacade;

	@Override
	public List<UserStatisticsCreatedCase> getUserStatisticsById(
			Integer idUser) {
		workFlowServiceLocator = WorkFlowServiceLocator.getInstance();
		wfclassFacade = workFlowServiceLocator.getWfclassFacade();

		List<BAUserStatisticsCase> baUserStatisticsCreatedCases = findUserStatisticsCase(idUser);

		// Throws when the user has no statistics row yet; this path does not create one.
		BAUserStatisticsCase usCase = baUserStatisticsCreatedCases.get(0);

		List<BAUserStatisticsCCase> baUserStatisticsCCases = (List<BAUserStatisticsCCase>) usCase
				.getBaUserStatisticsCCases();
		List<UserStatisticsCreatedCase> userStatisticsCreatedCases = fillUserStatisticsCreatedCase(baUserStatisticsCCases);

		return userStatisticsCreatedCases;
	}

	@Override
	public List<UserStatisticsCreatedCase> getUserStatisticsCreatedCase(
			Integer idUser, List<Integer> wfClassAuthorizedItemsIds,
			Integer decreasePercent, Integer numberOfProcess) {

		workFlowServiceLocator = WorkFlowServiceLocator.getInstance();
		wfclassFacade = workFlowServiceLocator.getWfclassFacade();

		workFlowServiceLocator = WorkFlowServiceLocator.getInstance();
		statisticsCaseFacade = workFlowServiceLocator
				.getBAUserStatisticsCaseFacade();

		statisticsCCaseFacade = workFlowServiceLocator
				.getBAUserStatisticsCCaseFacade();

		// With no authorized items there is nothing to rank, so no statistics rows are created or
		// decayed.
		if (wfClassAuthorizedItemsIds.size() == 0) {
			return new ArrayList<UserStatisticsCreatedCase>();
		}

		List<BAUserStatisticsCase> baUserStatisticsCreatedCases = findUserStatisticsCase(idUser);

		// Initialize the case for the idUser if no exists
		BAUserStatisticsCase usCase;
		if (baUserStatisticsCreatedCases == null
				|| baUserStatisticsCreatedCases.isEmpty()) {
			// Creates the user row and one zero-weight row per authorized process; it does nothing
			// if another call already made the user row.
			initializeCreatedCase(idUser, 0, wfClassAuthorizedItemsIds, 0);

			baUserStatisticsCreatedCases = findUserStatisticsCase(idUser);
			usCase = baUserStatisticsCreatedCases.get(0);
		} else {
			// A decreasePercent of 80 gives 0.8, so a weight of 50 becomes 40 on the first call of
			// a new day; 0 leaves every weight at 0.
			double decreasePercentValue = decreasePercent / 100.0;

			usCase = baUserStatisticsCreatedCases.get(0);
			// Check if the last date is different of current date
			if (!DateUtil.isSameDay(
					Calendar.getInstance().getTime(), usCase.getLastDate())) {
				// Apply the decrease percent to all the createdCase of the user
				for (BAUserStatisticsCCase usCreatedCase : usCase
						.getBaUserStatisticsCCases()) {
					// The product is truncated by intValue, so a weight of 3 at 0.5 becomes 1, not
					// 2.
					Double newWeight = usCreatedCase.getWeight()
							* decreasePercentValue;
					usCreatedCase.setWeight(newWeight.intValue());
				}

				// Set the last date with actual date
				usCase.setLastDate(Calendar.getInstance().getTime());
			}
		}

		// Check if there are new process classes
		List<Integer> authorizedWFClassProccesses = getUserAthorizedWFClassProcess(wfClassAuthorizedItemsIds);
		List<BAUserStatisticsCCase> statisticsCreatedCases = statisticsCCaseFacade
				.findByIdUSCaseAndWFClassesIds(usCase,
						authorizedWFClassProccesses);

		if (statisticsCreatedCases.isEmpty()
				&& !authorizedWFClassProccesses.isEmpty()) {
			// Initialize the case for the idUser if no exists having the
			// process previously created
			initializeCreatedCase(idUser, 0, wfClassAuthorizedItemsIds, 0, true);

			statisticsCreatedCases = statisticsCCaseFacade
					.findByIdUSCaseAndWFClassesIds(usCase,
							authorizedWFClassProccesses);
		}

		// Some processes already have rows but not all, so only the missing ones are added and the
		// rest keep their weights.
		if (!statisticsCreatedCases.isEmpty()
				&& statisticsCreatedCases.size() != authorizedWFClassProccesses
						.size()) {
			// Other option is that two different processes could be created in
			// the same case the first subscription. So it is required only to
			// initialize the processes not created.
			boolean someModified = initializeNewProcesses(idUser,
					statisticsCreatedCases, authorizedWFClassProccesses, usCase);

			// Query again only when new processes were created
			if (someModified) {
				statisticsCreatedCases = statisticsCCaseFacade
						.findByIdUSCaseAndWFClassesIds(usCase,
								authorizedWFClassProccesses);
			}
		}

		// Order the result using Collections sort method
		Collections.sort(statisticsCreatedCases, new RecentProcessComparator());

		// Caps the count at numberOfProcess so subList never reads past the end of the list.
		int maxNumberOfProcess = getMaxNumberOfProcess(statisticsCreatedCases,
				numberOfProcess);

		// Sublist to bring just numberOfProcess initial processes for the UI
		statisticsCreatedCases = statisticsCreatedCases.subList(0,
				maxNumberOfProcess);

		// Passing the BAUserStatisticsCCase to the UserStatisticsCreatedCase
		// object
		List<UserStatisticsCreatedCase> userStatisticsCreatedCases = fillUserStatisticsCreatedCase(statisticsCreatedCases);

		return userStatisticsCreatedCases;
	}

	/**
	 * 
	 * Initialize new processes for the initial process subscription
	 * 
	 */
	private boolean initializeNewProcesses(int idUser,
			List<BAUserStatisticsCCase> caseResult,
			List<Integer> authorizedWFClassProccesses, BAUserStatisticsCase usCase) {

		statisticsCCaseFacade = workFlowServiceLocator
				.getBAUserStatisticsCCaseFacade();
		wfclassFacade = workFlowServiceLocator.getWfclassFacade();
		boolean someModified = false;

		// Create a case created per each authorized process not initialized
		for (Integer wfclass : authorizedWFClassProccesses) {
			if (!isInitialized(wfclass, caseResult)) {
				// Maybe this wfclass is not a process object so we must ignore
				// it
				Wfclass currentWFClass = wfclassFacade.find(wfclass);
				// Authorized items that are not processes get no statistics row.
				if (currentWFClass.getIdWfAccessType() != EWFAccessType.Process.value__) {
					continue;
				}

				someModified = true;

				int idUserStatisticsCreatedCase = BAKeyGenerator
						.getKey("BAUSERSTATISTICS_CCASE");
				BAUserStatisticsCCase cCase = new BAUserStatisticsCCase(
						idUserStatisticsCreatedCase, usCase, wfclass, 0);
				// Create the new initial process for the user with weight 0
				statisticsCCaseFacade.create(cCase);
			}
		}

		return someModified;
	}

	/**
	 * 
	 * Check if the process is initialized
	 * 
	 */
	private boolean isInitialized(int idWFClass,
			List<BAUserStatisticsCCase> caseResult) {
		for (BAUserStatisticsCCase statistic : caseResult) {
			// Compared as int because the row's class id is matched against the unboxed process
			// id.
			if (statistic.getIdWFClass() == idWFClass) {
				return true;
			}
		}

		return false;
	}

	private List<BAUserStatisticsCase> findUserStatisticsCase(Integer idUser) {
		statisticsCaseFacade = workFlowServiceLocator
				.getBAUserStatisticsCaseFacade();

		List<BAUserStatisticsCase> baUserStatisticsCases = statisticsCaseFacade
				.findByIdUser(idUser);

		return baUserStatisticsCases;
	}

	private void initializeCreatedCase(Integer idUser, Integer idWfClass,
			List<Integer> wfClassAuthorizedItemsIds, Integer weight) {
		initializeCreatedCase(idUser, idWfClass, wfClassAuthorizedItemsIds,
				weight, false);
	}

	// Both branches need statisticsCaseFacade and wfclassFacade to be set beforehand by the
	// calling public method.
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	private void initializeCreatedCase(Integer idUser, Integer idWfClass,
			List<Integer> wfClassAuthorizedItemsIds, Integer defaultWeight,
			boolean forceCreate) {
		List<BAUserStatisticsCase> usersCase = statisticsCaseFacade
				.findByIdUser(idUser);
		BAUserStatisticsCase userStatisticsCase = null;

		if (usersCase == null || usersCase.isEmpty()) {
			int idUserStatisticsCase = BAKeyGenerator
					.getKey("BAUSERSTATISTICS_CASE");
			userStatisticsCase = new BAUserStatisticsCase(idUserStatisticsCase,
					idUser, Calendar.getInstance().getTime());
			// Add the new case for the user
			statisticsCaseFacade.create(userStatisticsCase);
		} else {
			// Without forceCreate an existing user row means the rows are already there, so
			// nothing is duplicated.
			if (!forceCreate) {
				return;
			}

			userStatisticsCase = usersCase.get(0);
		}

		// Add one case created for each posible process with the default weight
		BAUserStatisticsCCaseFacade statisticsCreatedCaseFacade = workFlowServiceLocator
				.getBAUserStatisticsCCaseFacade();

		for (Integer wfClassItemId : wfClassAuthorizedItemsIds) {
			Wfclass wfClass = wfclassFacade.find(wfClassItemId);
			if (wfClass.getIdWfAccessType() != ProcessType.Process.getId()) {
				continue;
			}

			int idUserStatisticsCreatedCase = BAKeyGenerator
					.getKey("BAUSERSTATISTICS_CCASE");
			int weight = 0;
			// Apply the default weight only to the given process
			if (wfClassItemId.equals(idWfClass)) {
				weight = defaultWeight;
			}

			BAUserStatisticsCCase cCase = new BAUserStatisticsCCase(
					idUserStatisticsCreatedCase, userStatisticsCase,
					wfClassItemId, weight);
			statisticsCreatedCaseFacade.createNow(cCase);
		}
	}

	private int getMaxNumberOfProcess(
			List<BAUserStatisticsCCase> caseResult, int numberOfProcess) {
		int maxNumberOfProcess = caseResult.size();

		// Changes the length of the array result depending on the
		// numberOfProcess parameter
		if (caseResult.size() >= numberOfProcess) {
			maxNumberOfProcess = numberOfProcess;
		}

		return maxNumberOfProcess;
	}

	@Override
	public void saveUserStatistics(Integer idUser, Integer idWfClass,
			List<Integer> wfClassAuthorizedItemsIds, Integer defaultWeight) {
		workFlowServiceLocator = WorkFlowServiceLocator.getInstance();
		statisticsCaseFacade = workFlowServiceLocator
				.getBAUserStatisticsCaseFacade();
		statisticsCCaseFacade = workFlowServiceLocator
				.getBAUserStatisticsCCaseFacade();
		wfclassFacade = workFlowServiceLocator.getWfclassFacade();

		List<BAUserStatisticsCase> userStatistics = findUserStatisticsCase(idUser);

		// Update the BAUserStatisticsCreatedCase object if can find it
		if (!userStatistics.isEmpty()) {
			statisticsCCaseFacade.updateUserStatisticsCreatedCase(defaultWeight,
					idWfClass, userStatistics.get(0));
			return;
		}

		List<BAUserStatisticsCCase> userCreatedStatistics = statisticsCCaseFacade
				.findByIdWFClass(idWfClass);
		BAUserStatisticsCCase userCreatedStatistic = null;

		// Filter by idUser
		for (BAUserStatisticsCCase statisticsCCase : userCreatedStatistics) {
			// Compares with ==, so this matches only while both sides unbox to the same int value.
			if (idUser == statisticsCCase.getIdUSCase().getIdUser()) {
				userCreatedStatistic = statisticsCCase;
				break;
			}
		}

		if (userCreatedStatistic == null) {
			initializeCreatedCase(idUser, idWfClass, wfClassAuthorizedItemsIds,
					defaultWeight);
		} else {
			// Weights accumulate: a row at 4 with defaultWeight 1 becomes 5.
			Integer newWeight = userCreatedStatistic.getWeight()
					+ defaultWeight;
			userCreatedStatistic.setWeight(newWeight);
			statisticsCCaseFacade.edit(userCreatedStatistic);
		}
	}

	/**
	 * 
	 * Return only the wfclass objects that are a process from an id list
	 * 
	 */
	private List<Integer> getUserAthorizedWFClassProcess(
			List<Integer> wfClassAuthorizedItemsIds) {
		List<Integer> authorizedWFClassProccesses = new ArrayList<Integer>();

		// Keep only the Wfclasses that are processes
		for (Integer wfClassItemId : wfClassAuthorizedItemsIds) {
			Wfclass wfClass = wfclassFacade.find(wfClassItemId);
			if (wfClass.getIdWfAccessType() == ProcessType.Process.getId()) {
				authorizedWFClassProccesses.add(wfClassItemId);
			}
		}

		return authorizedWFClassProccesses;
	}

	/**
	 * 
	 * Creates a UserStatisticsCreatedCase object previously assembling the
	 * BAUserStatisticsCCase and finding the workflow class for each one
	 * 
	 * @param statisticsCreatedCases
	 * @return userStatisticsCreatedCases
	 */
	private List<UserStatisticsCreatedCase> fillUserStatisticsCreatedCase(
			List<BAUserStatisticsCCase> statisticsCreatedCases) {
		List<UserStatisticsCreatedCase> userStatisticsCreatedCases = new ArrayList<UserStatisticsCreatedCase>();

		for (BAUserStatisticsCCase statisticsCCase : statisticsCreatedCases) {
			// Passing the BAUserStatisticsCCase to the UserStatisticsCreatedCase
			// object
			UserStatisticsCreatedCase userStatisticsCreatedCase = EntityAssembler
					.getInstance().getUserStatisticsCreatedCaseFromEntity(
							statisticsCCase);

			// Find the Wfclass associated with the BAUserStatisticsCreatedCase
			Wfclass wfClass = wfclassFacade.find(statisticsCCase.getIdWFClass());
			WorkflowClass workflowClass = EntityAssembler.getInstance()
					.getWorkFlowClassFromEntity(wfClass);

			userStatisticsCreatedCase.setWorkflowClass(workflowClass);
			userStatisticsCreatedCases.add(userStatisticsCreatedCase);
		}
		return userStatisticsCreatedCases;
	}

}
