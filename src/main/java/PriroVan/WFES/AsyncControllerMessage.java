/*
 * Serializable holder for a process id and the ids of that process's asynchronous work items.
 */
package PriroVan.WFES;

import java.io.Serializable;

public class AsyncControllerMessage implements Serializable {
    private int idProcess;
    private int[] idWorkitems;
    
    /**
     * Copies the process id and each execution's work item id in array order; an empty array
     * yields an empty id array.
     */
    public AsyncControllerMessage(CProcess process, CAsynchExecution[] asyncWorkitems) {
        idProcess = process.get_Id();
        
        idWorkitems = new int[asyncWorkitems.length];
        
        int x = 0;
        for (CAsynchExecution item : asyncWorkitems) {
            
            idWorkitems[x] = item.get_Workitem().get_Id();
            x++;
        }
    }

    public int getIdProcess() {
        return idProcess;
    }

    public void setIdProcess(int idProcess) {
        this.idProcess = idProcess;
    }

    public int[] getIdWorkitems() {
        return idWorkitems;
    }

    public void setIdWorkitems(int[] idWorkitems) {
        this.idWorkitems = idWorkitems;
    }
    
    
}
