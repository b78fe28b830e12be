/*
 * Pairs a workflow id with a version string as a mutable value holder; the constructor sets both
 * fields and the setters can replace them.
 */
package PriroVan.Defs.BusinessPolicies;

public class WorkflowVO {
    private int id;
    private String wfVersion;

    public WorkflowVO(int idWorkflow, String wfVersion) {
        this.id = idWorkflow;
        this.wfVersion = wfVersion;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWfVersion() {
        return wfVersion;
    }

    public void setWfVersion(String wfVersion) {
        this.wfVersion = wfVersion;
    }
}
