/*
 * Reads workflow definitions and case run-time data and turns them into query value objects.
 * Phases, functional areas, transitions and the process definition come from a Workflow entity
 * loaded through the WorkflowFacade and passed to an assembler. Tasks, trail entries, work items,
 * assignees and case data come from hand-built SQL run through JDBC. The JDBC methods share the
 * connection and ps fields: initialize opens a connection, prepareStatement replaces ps, and
 * dispose closes both in each finally block after the result sets are closed. Since this state
 * lives in instance fields, one instance must not run two of these methods at once, and every
 * SQLException surfaces as the unchecked PriroVanRuntimeException.
 */
package PriroVan.WFES.Query.DA;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Workflow;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.WFES.DA.entities.WorkitemFacade;
import PriroVan.WFES.Query.vo.FunctionalAreas;
import PriroVan.WFES.Query.vo.Phases;
import PriroVan.WFES.Query.vo.ProcDefInfo;
import PriroVan.WFES.Query.vo.ProcessInfo;
import PriroVan.WFES.Query.vo.ProcessesInfo;
import PriroVan.WFES.Query.vo.Tasks;
import PriroVan.WFES.Query.vo.TrailEntries;
import PriroVan.WFES.Query.vo.Transitions;
import PriroVan.WFES.Query.vo.User;
import PriroVan.WFES.Query.vo.WorkItems;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

public class WFEQueryDA {

	
	private static Logger log = LoggerFactory.getLogger(WFEQueryDA.class);

	private static final int modelerOffsetX = 40;

	/**
	 * Set by initialize, then closed and reset to null by dispose, so it is only non-null while
	 * one JDBC-backed method is running.
	 */
	private Connection connection = null;
	
	/**
	 * Holds the statement made by the latest prepareStatement call; each call replaces it, and
	 * dispose closes whichever statement it holds at that point.
	 */
	private PreparedStatement ps = null;

	/**
	 * No JDBC resources are opened here: the entity is found by id through the facade, and the
	 * assembler builds the phases from that entity alone.
	 */
	public Phases getPhases(int idWorkflow) {

		log.logParameters("getPhases", idWorkflow);
		
		PhaseTOAssembler assembler = new PhaseTOAssembler();
		
		WorkflowFacade workflowFacade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();

		Workflow workflow = workflowFacade.find(idWorkflow);
		
		return assembler.assemble(workflow);
	}
	
	/**
	 * Same flow as getPhases, only the entity goes to a FunctionalAreaTOAssembler.
	 */
	public FunctionalAreas getFunctionalAreas(int idWorkflow) {

		log.logParameters("getFunctionalAreas", idWorkflow);
		
		WorkflowFacade workflowFacade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();

		Workflow workflow = workflowFacade.find(idWorkflow);
		
		FunctionalAreaTOAssembler assembler = new FunctionalAreaTOAssembler();
		
		return assembler.assemble(workflow);
	}

	public Tasks getTasks(int idWorkflow) {

		log.logParameters("getTasks", idWorkflow);

		WorkflowFacade workflowFacade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();

		// The entity is loaded through the facade before the connection is opened, and the
		// assembler later receives it together with the task rows.
		Workflow workflow = workflowFacade.find(idWorkflow);

		// Must run before prepareStatement, which needs the connection field that this call sets.
		this.initialize();

		TaskTOAssembler assembler = new TaskTOAssembler();

		StringBuilder sb = new StringBuilder();

		sb.append(" SELECT t.*, wSub.idWorkflow subWorkflowId, wfSub.wfClsDisplayname subProcessDisplayName, wfSub.idWfClass subWfClassId ");
		sb.append(" FROM TASK t ");
		sb.append(" INNER JOIN WORKFLOW w on w.idWorkflow = t.idWorkflow ");
		sb.append(" INNER JOIN WFCLASS wf on wf.idWfClass = w.idWfClass ");
		// The two left outer joins keep tasks that have no sub-workflow; for those rows
		// subWorkflowId, subProcessDisplayName and subWfClassId come back NULL.
		sb.append(" LEFT OUTER JOIN WORKFLOW wSub on wSub.idWorkflow = t.idSubWorkflow ");
		sb.append(" LEFT OUTER JOIN WFCLASS wfSub on wfSub.idWfClass = wsub.idWfClass ");
		sb.append(" WHERE w.idWorkflow = ? ");
		// Tasks are sorted by diagram X position and then by ascending Y, so tasks that share an X
		// come out in Y order.
		sb.append(" ORDER BY t.DiagramXPos, t.DiagramYPos ");

		ResultSet rs = null;

		try {

			prepareStatement(sb.toString());

			ps.setInt(1, idWorkflow);

			rs = ps.executeQuery();

			// The assembler reads all rows here, before the finally block closes the result set.
			return assembler.assemble(workflow, rs);

		} catch (SQLException e) {

			// A SQLException is wrapped in the unchecked PriroVanRuntimeException, so callers see no
			// checked exceptions from this class.
			throw new PriroVanRuntimeException(e);

		} finally {

			// The result set is closed before dispose, because dispose closes the statement and
			// connection that the result set depends on.
			if (rs != null) {

				try {

					rs.close();
					rs = null;

				} catch (SQLException t$e) {

					throw new PriroVanRuntimeException(t$e);

				}

			}

			this.dispose();

		}

	}
	
	/**
	 * Facade-only like getPhases; no connection is opened.
	 */
	public Transitions getTransitions(int idWorkflow) {

		log.logParameters("getTransitions", idWorkflow);
		
		TransitionTOAssembler  assembler = new TransitionTOAssembler();
		
		WorkflowFacade workflowFacade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();

		Workflow workflow = workflowFacade.find(idWorkflow);
		
		return assembler.assemble(workflow);
	}
	
	public ProcDefInfo getProcDefInfo(int idWorkflow) {

		log.logParameters("getProcDefInfo", idWorkflow);
		
		ProcDefTOAssembler assembler = new ProcDefTOAssembler();
		
		WorkflowFacade facade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
		
		Workflow wf = facade.find(idWorkflow);
		
		return assembler.assemble(wf);
		
	}
	
	/**
	 * Runs two queries for one case and hands both open result sets to the assembler together. The
	 * first lists logged transitions with the user and organisation data of the state-log entry.
	 * The second lists task ids from the VWBA_WFE_WORKITEMCL view in entry-date order.
	 */
	public TrailEntries getTrailInfo(int idCase) {

		log.logParameters("getTrailInfo", idCase);
		
		this.initialize();
		
		TrailInfoTOAssembler assembler = new TrailInfoTOAssembler();

		StringBuilder sb1 = new StringBuilder();

		sb1.append("Select t.*, tl.idTransitionLog, tl.idWorkItemFrom, tl.idWorkItemTo, ");
		sb1.append("tl.idCase, tl.tlEntryDate, ");
		sb1.append("u.*, up.idPosition, a.areaDisplayName, ");
		sb1.append("l.locDisplayName, l.idParentLocation, op.posDisplayName, op.idParentPosition ");
		sb1.append("From TRANSITIONLOG tl ");
		sb1.append("Inner Join TRANSITION t on t.idtransition = tl.idtransition ");
		sb1.append("Inner Join WISTATELOG wsl on wsl.idWorkitem = tl.idWorkitemFrom ");
		sb1.append("Inner Join WFUSER u on u.idUser = wsl.idUser ");
		sb1.append("Left outer Join AREA a on a.idArea = u.idArea ");
		sb1.append("Left outer Join LOCATION l on l.idLocation = u.idLocation ");
		// USERPOSITION is joined per user, so a user with several positions produces one row per
		// position for the same transition-log entry.
		sb1.append("Left outer Join USERPOSITION up on up.idUser = u.idUser ");
		sb1.append("Left outer Join ORGPOSITION op on op.idPosition = up.idPosition ");
		// Only state-log entries whose idState is 4 or 7 supply a user for a transition.
		sb1.append("Where idcase = ? and wsl.idState IN (4, 7) ");
		sb1.append("Order By tl.idTransitionLog, tl.tlEntryDate ");

		StringBuilder sb2 = new StringBuilder();

		sb2.append(" SELECT WICL.idTask, WICL.idcase FROM VWBA_WFE_WORKITEMCL WICL ");
		sb2.append(" INNER JOIN TASK T ON T.idTask = WICL.idTask ");
		sb2.append(" WHERE WICL.idcase = ? ORDER BY WICL.wiEntryDate");

		ResultSet rs1 = null;
		ResultSet rs2 = null;

		try {

			prepareStatement(sb1.toString());

			ps.setInt(1, idCase);

			rs1 = ps.executeQuery();

			// The second statement is prepared on the same connection while rs1 is still open,
			// because the assembler reads both result sets in one call.
			this.prepareStatement(sb2.toString());

			ps.setInt(1, idCase);

			rs2 = ps.executeQuery();

			return assembler.assemble(rs1, rs2);

		} catch (SQLException e) {

			throw new PriroVanRuntimeException(e);

		} finally {

			if (rs1 != null) {

				try {

					rs1.close();
					rs1 = null;

				} catch (SQLException t$e) {

					throw new PriroVanRuntimeException(t$e);

				}

			}

			if (rs2 != null) {

				try {

					rs2.close();
					rs2 = null;

				} catch (SQLException t$e) {

					throw new PriroVanRuntimeException(t$e);

				}

			}

			this.dispose();

		}

	}
	
	/**
	 * Tries the WorkitemFacade first. A non-empty entity list is assembled directly. Otherwise the
	 * view is queried, limited to task types 6 and 17. If that also finds nothing, a single
	 * placeholder item is returned, so the result never holds zero items.
	 */
	public WorkItems getWorkItems(int idCase) {
		
		log.logParameters("getWorkItems", idCase);
		
		WorkItemTOAssembler assembler = new WorkItemTOAssembler();
		
		WorkitemFacade facade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
		
		List<Workitem> workitems = facade.findBy(idCase);
		
		if (workitems.size() > 0) {
			return assembler.assemble(workitems);
		} else {

			// No work items found through the facade: read them from the VWBA_WFE_WORKITEMCL view
			WorkItems vos = null;

			StringBuilder sb = new StringBuilder();

			sb.append(" SELECT WICL.* FROM VWBA_WFE_WORKITEMCL WICL ");
			sb.append(" INNER JOIN TASK T ON T.idTask = WICL.idTask ");
			sb.append(" INNER JOIN TASKTYPE TT ON TT.idTaskType = T.idTaskType ");
			sb.append(" WHERE WICL.idcase = ? AND TT.idTaskType IN (6, 17)");
			
			this.initialize();

			ResultSet rs = null;

			try {

				this.prepareStatement(sb.toString());

				ps.setInt(1, idCase);

				rs = ps.executeQuery();

				// vos is only assigned when the query succeeds, and any SQLException is rethrown,
				// so the count check below never sees a null vos.
				vos = assembler.assemble(rs);

			} catch (SQLException e) {

				throw new PriroVanRuntimeException(e);

			} finally {

				if (rs != null) {

					try {

						rs.close();
						rs = null;

					} catch (SQLException t$e) {

						throw new PriroVanRuntimeException(t$e);

					}

				}

				this.dispose();

			}

			// Example: the facade returns 0 items and the view returns 0 rows, so getCount is 0
			// and the caller gets one item whose ids are all -1.
			if (vos.getCount() <= 0) {
				return assembler.assembleDefault();
			} else {
				return vos;
			}
		}
			
	}
	
	/**
	 * Lists a work item's current assignees, skipping rows marked deleted. WorkItemTOAssembler
	 * calls this once per work item, each time on a new instance, so each call opens and closes
	 * its own connection.
	 */
	public List<User> getWorkItemAssignees(int idWorkitem) {

		log.logParameters("getWorkItemAssignees", idWorkitem);
		
		this.initialize();
		
		UserTOAssembler assembler = new UserTOAssembler();
		
		StringBuilder sb = new StringBuilder();

		sb.append(" Select ca.*, ");
		// USERPOSITION is left-joined, so a user with several positions can appear once per
		// position.
		sb.append(" u.*, up.idPosition, a.areaName,  ");
		sb.append(" l.locName, l.idParentLocation, op.posName, op.idParentPosition ");
		sb.append(" From CURRENTASSIGNEE ca ");
		sb.append(" Inner Join WFUSER u on u.idUser = ca.idUser ");
		sb.append(" Left outer Join AREA a on a.idArea = u.idArea ");
		sb.append(" Left outer Join LOCATION l on l.idLocation = u.idLocation ");
		sb.append(" Left outer Join USERPOSITION up on up.idUser = u.idUser ");
		sb.append(" Left outer Join ORGPOSITION op on op.idPosition = up.idPosition ");
		sb.append(" Where ca.idWorkItem = ? and ca.deleted = 0 ");

		ResultSet rs = null;

		try {

			this.prepareStatement(sb.toString());

			ps.setInt(1, idWorkitem);

			rs = ps.executeQuery();

			return assembler.assemble(rs);

		} catch (SQLException e) {

			throw new PriroVanRuntimeException(e);

		} finally {

			if (rs != null) {

				try {

					rs.close();
					rs = null;

				} catch (SQLException t$e) {

					throw new PriroVanRuntimeException(t$e);

				}

			}

			this.dispose();

		}		
	}
	
	/**
	 * Finds the child cases started from one task of a parent case. Both parent ids must match.
	 */
	public ProcessesInfo getChildrenProcesses(int idParentCase, int idParentTask) {

		log.logParameters("getChildrenProcesses", idParentCase, idParentTask);
		
		this.initialize();
		
		ProcessesInfoTOAssembler assembler = new ProcessesInfoTOAssembler();
		
		StringBuilder sb = new StringBuilder();
		sb.append(" SELECT CASES.idCase, CASES.radNumber, CASES.idCaseState, CASES.idParentCase, CASES.idParentTask, t.tskDisplayName, WFCLASS.idWfClass, WORKFLOW.idWorkflow, WFCLASS.wfClsDisplayName, u.userName, u.fullName, CASES.casCreationDate ");
		// UNION ALL merges WFCASE and WFCASECL, so a case is found whichever of the two tables
		// holds it.
		sb.append(" FROM (SELECT * FROM WFCASE UNION ALL SELECT * FROM WFCASECL) CASES ");
		sb.append(" INNER JOIN WORKFLOW ON WORKFLOW.idWorkflow = CASES.idWorkflow ");
		sb.append(" INNER JOIN WFCLASS ON WFCLASS.idWfClass = WORKFLOW.idWfClass ");
		// Left joins keep a case whose parent task or creator user has no matching row, with NULL
		// in those columns.
		sb.append(" LEFT JOIN TASK t on t.idTask = CASES.idParentTask ");
		sb.append(" LEFT JOIN WFUSER u on u.idUser = idCreatorUser ");
		sb.append(" WHERE ");
		sb.append(" CASES.idParentCase = ? ");
		sb.append(" AND CASES.idParentTask = ? ");
		
		ResultSet rs = null;

		try {

			prepareStatement(sb.toString());

			ps.setInt(1, idParentCase);
			ps.setInt(2, idParentTask);

			rs = ps.executeQuery();

			return assembler.assemble(rs);

		} catch (SQLException e) {

			throw new PriroVanRuntimeException(e);

		} finally {

			if (rs != null) {

				try {

					rs.close();
					rs = null;

				} catch (SQLException t$e) {

					throw new PriroVanRuntimeException(t$e);

				}

			}

			this.dispose();

		}

	}

	/**
	 * Uses the same column list as getChildrenProcesses, but selects by the case's own id. An id
	 * found in neither case table gives an empty result set.
	 */
	public ProcessInfo getProcessInfo(int idCase) {

		log.logParameters("getProcessInfo", idCase);
		
		this.initialize();
		
		ProcessInfoTOAssembler assembler = new ProcessInfoTOAssembler();
		
		StringBuilder sb = new StringBuilder();
		sb.append(" SELECT CASES.idCase, CASES.radNumber, CASES.idCaseState, CASES.idParentCase, CASES.idParentTask, t.tskDisplayName, WFCLASS.idWfClass, WORKFLOW.idWorkflow, WFCLASS.wfClsDisplayName, u.userName, u.fullName, CASES.casCreationDate ");
		sb.append(" FROM (SELECT * FROM WFCASE UNION ALL SELECT * FROM WFCASECL) CASES ");
		sb.append(" INNER JOIN WORKFLOW ON WORKFLOW.idWorkflow = CASES.idWorkflow ");
		sb.append(" INNER JOIN WFCLASS ON WFCLASS.idWfClass = WORKFLOW.idWfClass ");
		sb.append(" LEFT JOIN TASK t on t.idTask = CASES.idParentTask ");
		sb.append(" LEFT JOIN WFUSER u on u.idUser = idCreatorUser ");
		sb.append(" WHERE ");
		sb.append(" CASES.idCase = ? ");
		
		ResultSet rs = null;

		try {

			prepareStatement(sb.toString());

			ps.setInt(1, idCase);

			rs = ps.executeQuery();

			return assembler.assemble(rs);

		} catch (SQLException e) {

			throw new PriroVanRuntimeException(e);

		} finally {

			if (rs != null) {

				try {

					rs.close();
					rs = null;

				} catch (SQLException t$e) {

					throw new PriroVanRuntimeException(t$e);

				}

			}

			this.dispose();

		}
	}

	
	/**
	 * Combines two reads. The first gets the display and workflow data of the sub-workflow named
	 * by the parent task's idSubWorkflow. The second gets the case's own fields and its creator.
	 * Both ids are also passed to the assembler.
	 */
	public ProcessInfo getCaseInfoInsideModule(int idCase, int idParentTask) {

		log.logParameters("getCaseInfoInsideModule", idCase, idParentTask);
		
		this.initialize();
		
		ProcessInfoTOAssembler assembler = new ProcessInfoTOAssembler();
		
		StringBuilder sb1 = new StringBuilder();
		sb1.append(" SELECT T.tskDisplayName, W.idWfClass, W.idWorkflow, WF.wfClsDisplayName ");
		sb1.append(" FROM TASK T ");
		sb1.append(" INNER JOIN WORKFLOW W ON T.idSubWorkflow = W.idWorkflow ");
		sb1.append(" INNER JOIN WFCLASS WF ON WF.idWfClass = W.idWfClass ");
		sb1.append(" WHERE T.idTask = ? ");
		
		StringBuilder sb2 = new StringBuilder();
		// The workflow-related columns are fixed literals here. The row keeps the same column set
		// as in getProcessInfo, while the sub-workflow data is read by the first query.
		sb2.append(" SELECT CASES.idCase, CASES.radNumber, CASES.idCaseState, -1 as idParentCase, -1 as idParentTask,  'xxxxx' as tskDisplayName, -1 as idWfClass, -1 as idWorkflow, 'xxxxx' as wfClsDisplayName, u.userName, u.fullName, CASES.casCreationDate ");
		sb2.append(" FROM (SELECT * FROM WFCASE UNION ALL SELECT * FROM WFCASECL) CASES ");
		sb2.append(" LEFT JOIN WFUSER u on u.idUser = idCreatorUser ");
		sb2.append(" WHERE ");
		sb2.append(" CASES.idCase = ? ");
		
		ResultSet rs1 = null;
		ResultSet rs2 = null;

		try {

			prepareStatement(sb1.toString());

			// The first query is keyed by the parent task and the second by the case, so the two
			// parameters must not be swapped.
			ps.setInt(1, idParentTask);
			
			rs1 = ps.executeQuery();
			
			prepareStatement(sb2.toString());

			ps.setInt(1, idCase);
			
			rs2 = ps.executeQuery();

			return assembler.assemble(rs1, rs2, idCase, idParentTask);

		} catch (SQLException e) {

			throw new PriroVanRuntimeException(e);

		} finally {

			if (rs1 != null) {

				try {

					rs1.close();
					rs1 = null;

				} catch (SQLException t$e) {

					throw new PriroVanRuntimeException(t$e);

				}

			}
			
			if (rs2 != null) {

				try {

					rs2.close();
					rs2 = null;

				} catch (SQLException t$e) {

					throw new PriroVanRuntimeException(t$e);

				}

			}
			
			this.dispose();
			
		}
		
	}

	/**
	 * Each call takes a new connection from the locator's DataSource. A failure to connect is
	 * wrapped like every other SQLException in this class.
	 */
	private void initialize() {

		DataSource ds = WorkFlowServiceLocator.getInstance().getDataSource();

		try {

			this.connection = ds.getConnection();

		} catch (SQLException t$e) {

			throw new PriroVanRuntimeException(t$e);

		}

	}

	/**
	 * Requires initialize to have run. The new statement replaces the one held in ps.
	 */
	private void prepareStatement(String sql) throws SQLException {

		this.ps = connection.prepareStatement(sql);

	}

	/**
	 * Closes ps first and then the connection. The nested finally still attempts the connection
	 * close when ps.close throws. Both fields are reset to null so the next initialize starts from
	 * a clean state.
	 */
	private void dispose() {

		try {

			ps.close();
			ps = null;
		} catch (SQLException t$e) {

			throw new PriroVanRuntimeException(t$e);
		} finally {

			try {

				this.connection.close();
				this.connection = null;

			} catch (SQLException t$e) {

				throw new PriroVanRuntimeException(t$e);
			}

		}
	}

}
