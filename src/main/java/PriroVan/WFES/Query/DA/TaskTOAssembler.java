/*
 * Turns task rows from a result set into a Tasks collection, one Task per row in cursor order,
 * with null text columns mapped to empty strings. When the workflow has no modeler version, its
 * positions are treated as Visio coordinates. Each task's X and Y are then converted using the
 * task size, modelerOffsetX and the Y of the first lane position as the pool bottom. Otherwise the
 * stored X and Y are used unchanged.
 */
package PriroVan.WFES.Query.DA;

import PriroVan.WFES.DA.entities.FunctionalAreaPosition;
import PriroVan.WFES.DA.entities.Workflow;
import PriroVan.WFES.Query.vo.Tasks;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

class TaskTOAssembler
{
    //Offset X of tasks when using Visio coordinates
    private static final int modelerOffsetX = 40;

    TaskTOAssembler()
    {
    }

    Tasks assemble(Workflow workflow, ResultSet rs) throws SQLException
    {
        Tasks tasks = new Tasks();

        Tasks.Task task = null;
        
        boolean useVisioCoordinates = workflow.getWfModelerVersion() == null || workflow.getWfModelerVersion().trim().isEmpty(); 
        
        int bottom = 0;
        
        //Search y Position of the bottom of the pool
        List<FunctionalAreaPosition> lanePositions = null;
        if(useVisioCoordinates){
        	lanePositions = workflow.getFunctionalAreaPositionCollection();
        	if(lanePositions != null && !lanePositions.isEmpty()){
        		// The first entry of the collection is used as is, with no sorting here;
        		// FunctionalAreaTOAssembler.assemble sorts this kind of list in place with the
        		// largest Y first. With no lanes, bottom stays 0 and each converted Y is the
        		// negated stored Y less half the height.
        		bottom = lanePositions.get(0).getDiagramYPos();
        	}
        }
        
        int xPos = 0;
        int yPos = 0;
        
        String temp = "";
        
        while(rs.next())
        {
            task = new Tasks.Task();
            
            task.setId(rs.getInt("idTask"));

            temp = rs.getString("tskName") != null ? rs.getString("tskName") : "";
            task.setName(temp);
            
            temp = rs.getString("tskDisplayName") != null ? rs.getString("tskDisplayName") : "";
            task.setDisplayName(temp);
            
            temp = rs.getString("tskDescription") != null ? rs.getString("tskDescription") : "";
            task.setDescription(temp);
            
            temp = rs.getString("tskHelpText") != null ? rs.getString("tskHelpText") : "";
            task.setHelpText(temp);

            task.setDuration(rs.getInt("tskDuration"));
            
            task.setAllowReassign(rs.getBoolean("allowReassign"));
            
            task.setWorkflowId(rs.getInt("idWorkflow"));
            task.setPhaseId(rs.getInt("idPhase"));
            
            task.setType(rs.getInt("idTaskType"));
            
            task.setFunctionalAreaId(rs.getInt("idFunctionalArea"));

            task.setSubWorkflowClassId(rs.getInt("subWfClassId"));
            task.setSubProcessType(rs.getInt("idSubProcType"));

            task.setSendNotification(rs.getBoolean("sendNotification"));
            task.setCost(rs.getDouble("tskCost"));
            task.setPriority(rs.getInt("tskPriority"));
            task.setWaitDelay(rs.getInt("tskWaitDelay"));

            task.setWidth(rs.getInt("DiagramWidth"));
            task.setHeight(rs.getInt("DiagramHeight"));
            
            xPos = rs.getInt("DiagramXPos");
            yPos = rs.getInt("DiagramYPos");
            
            // Width and height must be set on the task before this point, because the conversion
            // reads them back. Example with bottom 600, stored X 200, Y 150, width 100 and height
            // 60: X becomes 200 - 50 + 40 = 190 and Y becomes 600 - 150 - 30 = 420. Odd sizes lose
            // the half unit to integer division.
            if(useVisioCoordinates){
            	xPos = xPos - (task.getWidth() / 2) + modelerOffsetX;
            	yPos = bottom - yPos - (task.getHeight() / 2);
            }
            
        	task.setXPos(xPos);
            task.setYPos(yPos);
            
            task.setIsTransactional(rs.getBoolean("tskTransactional"));

            task.setSubWorkflowId(rs.getInt("subWorkflowId"));
            temp = rs.getString("subProcessDisplayName") != null ? rs.getString("subProcessDisplayName") : ""; 
            task.setSubProcessName(temp);
            
            task.setIsThrow(rs.getBoolean("isthrow"));

            tasks.addTask(task);
        }

        return tasks;
    }
}
