/*
 * Serializable holder for a process's numeric id, name and display name. All three are set once in
 * the constructor and are exposed only through getters, with no setters.
 */
package PriroVan.Defs.BusinessPolicies;

import java.io.Serializable;

public class ProcessVO implements Serializable {

    private int idProcess;
    private String processName;
    private String processDisplayName;

    public ProcessVO(int idProcess, String processName, String processDisplayName) {
        this.idProcess = idProcess;
        this.processName = processName;
        this.processDisplayName = processDisplayName;
    }

    public int getIdProcess() {
        return this.idProcess;
    }

    public String getProcessName() {
        return this.processName;
    }

    public String getProcessDisplayName() {
        return this.processDisplayName;
    }
}
