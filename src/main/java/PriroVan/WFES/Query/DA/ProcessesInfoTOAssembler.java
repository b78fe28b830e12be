/*
 * Reads every remaining row of a case result set into its own ProcessInfo, appended to a
 * ProcessesInfo in cursor order; an empty set gives an empty collection. Null text columns become
 * empty strings, while the rad number and creation timestamp pass through as returned.
 */
package PriroVan.WFES.Query.DA;

import PriroVan.WFES.Query.vo.ProcessInfo;
import PriroVan.WFES.Query.vo.ProcessesInfo;

import java.sql.ResultSet;
import java.sql.SQLException;

class ProcessesInfoTOAssembler
{
    ProcessesInfoTOAssembler()
    {
    }

    ProcessesInfo assemble(ResultSet rs) throws SQLException
    {
        ProcessesInfo vos = new ProcessesInfo();
        ProcessInfo vo = null;

        // The loop consumes the cursor to its end, and a new ProcessInfo is made per row so
        // entries never share state. SQL NULL ids read as 0 through getInt.
        while(rs.next())
        {
            vo = new ProcessInfo();
            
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
            
            vos.addProcessInfo(vo);
        }
        
        return vos;
    }
}
