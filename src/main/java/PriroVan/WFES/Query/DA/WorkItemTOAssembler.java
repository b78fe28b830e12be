/*
 * Builds WorkItems value objects either from Workitem entities or from result-set rows, and can
 * also build a one-item placeholder. Both assemble paths fill in each item's assignees by calling
 * WFEQueryDA.getWorkItemAssignees.
 */
package PriroVan.WFES.Query.DA;

import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.WFES.Query.vo.User;
import PriroVan.WFES.Query.vo.WorkItems;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;

class WorkItemTOAssembler {

	WorkItems assemble(List<Workitem> workitems) {
		
		WorkItems vos = new WorkItems();
		
		WorkItems.WorkItem vo = null;
		
		for (Workitem workitem : workitems) {
			
			vo = new WorkItems.WorkItem();
			
			vo.setId(workitem.getIdWorkItem());
			
			vo.setCaseId(workitem.getIdCase().getIdCase());
			
			vo.setTaskId(workitem.getIdTask().getIdTask());
			
			vo.setStateId(workitem.getIdWorkItemState());
			
			vo.setEntryDate(workitem.getWiEntryDate());
			
			vo.setDuration(workitem.getWiDuration());
			
			vo.setEstimatedSolutionDate(workitem.getWiEstimatedSolutionDate());

			// A null parent id becomes 0. The result-set path gets 0 in the same case, because
			// ResultSet.getInt returns 0 for SQL NULL.
			vo.setParentWorkItemId((workitem.getIdParentWorkItem() != null) ? workitem.getIdParentWorkItem().intValue() : 0);
			
			WFEQueryDA queryDA = new WFEQueryDA();
			
			List<User> assignees = queryDA.getWorkItemAssignees(workitem.getIdWorkItem());
			
			vo.setAssignees(assignees);
			
			vos.addWorkItem(vo);
			
		}

		return vos;
	
	}

	/**
	 * Consumes the rows from the current cursor position to the end. The caller keeps ownership of
	 * rs and closes it.
	 */
	WorkItems assemble(ResultSet rs) throws SQLException {

		WorkItems vos = new WorkItems();

		WorkItems.WorkItem vo = null;

		while(rs.next()) {

			vo = new WorkItems.WorkItem();

			vo.setId(rs.getInt("idWorkItem"));

			vo.setCaseId(rs.getInt("idCase"));

			vo.setTaskId(rs.getInt("idTask"));

			vo.setStateId(rs.getInt("idWorkItemState"));

			vo.setEntryDate(rs.getTimestamp("wiEntryDate"));

			vo.setDuration(rs.getInt("wiDuration"));

			vo.setEstimatedSolutionDate(rs.getTimestamp("wiEstimatedSolutionDate"));

			vo.setParentWorkItemId(rs.getInt("idParentWorkItem"));

			// A new instance is used because the calling WFEQueryDA still holds this result set's
			// connection and statement in its fields, and reusing that instance would overwrite
			// them mid-read.
			WFEQueryDA queryDA = new WFEQueryDA();
			
			List<User> assignees = queryDA.getWorkItemAssignees(rs.getInt("idWorkItem"));
			
			vo.setAssignees(assignees);
			
			vos.addWorkItem(vo);

		}

		return vos;

	}

	/**
	 * Placeholder item: every id is -1, the duration is 0 and both dates are the current time.
	 */
	WorkItems assembleDefault() {
		
		WorkItems vos = new WorkItems();
		
		WorkItems.WorkItem vo = new WorkItems.WorkItem();
		
		vo.setId(-1);
		
		vo.setCaseId(-1);
		
		vo.setTaskId(-1);

		vo.setStateId(-1);
		
		vo.setEntryDate(Calendar.getInstance().getTime());
		
		vo.setDuration(0);
		
		vo.setEstimatedSolutionDate(Calendar.getInstance().getTime());
		
		vo.setParentWorkItemId(-1);
		
		vos.addWorkItem(vo);
		
		return vos;
		
	}
	
}
