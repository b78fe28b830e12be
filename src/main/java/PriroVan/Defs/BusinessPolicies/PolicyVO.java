package PriroVan.Defs.BusinessPolicies;

import java.io.Serializable;
import java.util.UUID;

/**
 * Identifies a policy and the application and workflow it belongs to. The integer fields are fixed
 * at construction. Only the UUIDs and the override flag can change afterwards.
 */
public class PolicyVO implements Serializable {

    /**
     * Create a PolicyVO
     *
     * @param id - identifier of the policy
     * @param name - name of the policy
     * @param displayName - display name of the policy
     * @param description - description of the policy
     * @param idApplication - application id of the policy
     * @param idWfClass - workflow class id of the policy
     * @param idWorkflow - workflow id of the policy
     * @param idPolicyDocumentation - documentation id of the policy
     */
    public PolicyVO(int id, String name, String displayName, String description, int idApplication, int idWfClass, int idWorkflow, int idPolicyDocumentation) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.idApplication = idApplication;
        this.idWfClass = idWfClass;
        this.idWorkflow = idWorkflow;
        this.idPolicyDocumentation = idPolicyDocumentation;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public int getIdApplication() {
        return idApplication;
    }

    public int getIdWfClass() {
        return idWfClass;
    }

    public int getIdWorkflow() {
        return idWorkflow;
    }

    public int getIdPolicyDocumentation() {
        return idPolicyDocumentation;
    }

    public UUID getUuid() {
        return uuid;
    }

    public UUID getUuidPolicyDocumentation() {
        return uuidPolicyDocumentation;
    }

    public boolean isInOverride() {
        return inOverride;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public void setUuidPolicyDocumentation(UUID uuidDocPolicy) {
        this.uuidPolicyDocumentation = uuidDocPolicy;
    }

    public void setInOverride(boolean inOverride) {
        this.inOverride = inOverride;
    }

    private int id;
    private String name;
    private String displayName;
    private String description;
    private int idApplication;
    private int idWfClass;
    private int idWorkflow;
    private int idPolicyDocumentation;
    private UUID uuid;
    private UUID uuidPolicyDocumentation;
    private boolean inOverride;
}
