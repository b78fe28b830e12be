package PriroVan.WFES.Query.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of process entries that is only ever appended to, in the order they are added.
 */
public class ProcessesInfo
{
    List<ProcessInfo> processesInfo = null;

    public ProcessesInfo()
    {
        this.processesInfo = new ArrayList<ProcessInfo>();
    }
    
    public void addProcessInfo(ProcessInfo processInfo){
        this.processesInfo.add(processInfo);
    }

    /** The processesInfo in the order they were added (what the process map web service answers). */
    public List<ProcessInfo> getProcessesInfo() {
        return processesInfo;
    }

}
