/*
 * Maps case rows from JDBC result sets into a single ProcessInfo. The one-argument form reads only
 * the first row and returns an unfilled ProcessInfo when there is none. The three-argument form
 * fills the case from rs2. Then, if rs1 has a row, it sets the parent link from the passed idCase
 * and idParentTask and takes the parent task name, class, workflow id and class display name from
 * rs1.
 */
package PriroVan.WFES.Query.DA;

import PriroVan.WFES.Query.vo.ProcessInfo;

import java.sql.ResultSet;
import java.sql.SQLException;

class ProcessInfoTOAssembler
{
    ProcessInfoTOAssembler()
    {
    }

    ProcessInfo assemble(ResultSet rs) throws SQLException
    {
        ProcessInfo vo = new ProcessInfo();

        // Only the cursor's first row is read, and any further rows are left unconsumed. As with
        // any JDBC getInt, a SQL NULL id column comes back as 0.
        boolean exists = rs.next();
        if(exists)
        {
            vo.setId(rs.getInt("idCase"));
            
            vo.setIdCaseState(rs.getInt("idCaseState"));
            
            vo.setRadNumber(rs.getString("radNumber"));
            
            vo.setParentProcessId(rs.getInt("idParentCase"));
            vo.setParentTaskId(rs.getInt("idParentTask"));
            vo.setParentTaskName(rs.getString("tskDisplayName") != null ? rs.getString("tskDisplayName") : "");
            
            vo.setWfClassId(rs.getInt("idwfClass"));
            vo.setWorkflowId(rs.getInt("idWorkflow"));
            vo.setWfClassDisplayName(rs.getString("wfClsDisplayName") != null ? rs.getString("wfClsDisplayName") : "");
            
            vo.setCreatorUserName(rs.getString("userName") != null ? rs.getString("userName") : "");
            vo.setCreatorFullName(rs.getString("fullName") != null ? rs.getString("fullName") : "");
            
            vo.setCreationDate(rs.getTimestamp("casCreationDate"));
        }
        
        return vo;     
    }
    
    ProcessInfo assemble(ResultSet rs1, ResultSet rs2,int idCase, int idParentTask) throws SQLException
    {
        ProcessInfo vo = new ProcessInfo();

        // A missing rs2 row leaves id, state, rad number, creator and creation date unset, though
        // rs1 may still fill the parent and class fields.
        boolean exists = rs2.next();
        if(exists)
        {
            vo.setId(rs2.getInt("idCase"));
            
            vo.setIdCaseState(rs2.getInt("idCaseState"));
            
            vo.setRadNumber(rs2.getString("radNumber"));
            
            vo.setParentProcessId(rs2.getInt("idParentCase"));
            vo.setParentTaskId(rs2.getInt("idParentTask"));
            vo.setParentTaskName(rs2.getString("tskDisplayName") != null ? rs2.getString("tskDisplayName") : "");
            
            vo.setWfClassId(rs2.getInt("idwfClass"));
            vo.setWorkflowId(rs2.getInt("idWorkflow"));
            vo.setWfClassDisplayName(rs2.getString("wfClsDisplayName") != null ? rs2.getString("wfClsDisplayName") : "");
            
            vo.setCreatorUserName(rs2.getString("userName") != null ? rs2.getString("userName") : "");
            vo.setCreatorFullName(rs2.getString("fullName") != null ? rs2.getString("fullName") : "");
            
            vo.setCreationDate(rs2.getTimestamp("casCreationDate"));
        }
        
        // The order matters: where both sets have a row, rs1's workflow id, class and task name
        // replace those from rs2, and the parent ids come from the arguments rather than from
        // either set.
        exists = rs1.next();
        if(exists)
        {
        	vo.setParentProcessId(idCase);
        	vo.setParentTaskId(idParentTask);
            vo.setParentTaskName(rs1.getString("tskDisplayName") != null ? rs1.getString("tskDisplayName") : "");
            
            vo.setWfClassId(rs1.getInt("idwfClass"));
            vo.setWorkflowId(rs1.getInt("idWorkflow"));
            vo.setWfClassDisplayName(rs1.getString("wfClsDisplayName") != null ? rs1.getString("wfClsDisplayName") : "");
        }
        
        return vo;     
    }
}
