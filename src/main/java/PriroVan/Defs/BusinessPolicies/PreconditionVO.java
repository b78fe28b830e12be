/*
 * Describes one precondition of a policy. Its constructors fill the fields inherited from
 * PolicyItemVO, and the PreconditionCodeVO is attached afterwards with setCode. The parent
 * precondition and the policy documentation are linked by UUID. buildPreconditionContent passes
 * the code object's used-vocabulary map to the inherited setUsedVocabulary, so setCode must come
 * first and the code's vocabulary should already be loaded. createPrecondition is a static wrapper
 * over the full constructor.
 */
package PriroVan.Defs.BusinessPolicies;


import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class PreconditionVO extends PolicyItemVO {
    private PreconditionCodeVO preconditionCodeVO;
    private UUID uuidParent;
    private UUID uuidPolicyDocumentation;

    /**
     * Defaults are zero ids, empty strings, priority 1 and an empty context list. The item is
     * enabled from new Date(0) to the largest Date a long can hold. There is no code object until
     * setCode is called.
     */
    public PreconditionVO() {
        this.id = 0;
        this.policyItemId = 0;
        this.name = "";
        this.displayName = "";
        this.description = "";
        this.xmlCode = "";
        this.priority = 1;
        this.enabled = true;
        this.enabledFromDate = new Date(0);
        this.enabledToDate = new Date(Long.MAX_VALUE);
        this.alVocabularyContexts = new ArrayList<>();
        this.idPolicyDocumentation = 0;
        this.idParentPrecondition = 0;
        this.preconditionCodeVO = null;
    }

    /**
     * The context list and policy version are stored by reference, not copied. The enablement
     * fields get the same always-on window as the no-argument constructor. The code object is left
     * null.
     */
    public PreconditionVO(int id, int policyItemId, String name, String displayName, String description, int priority,
                          int idPolicyDocumentation, int idParentPrecondition,
                          ArrayList<VocabularyContext> alVocabularyContexts,
                          String ruleCode, PolicyVersionVO policyVersion) {


        this.id = id;
        this.policyItemId = policyItemId;

        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.priority = priority;
        this.xmlCode = ruleCode;

        this.priority = 1;
        this.enabled = true;
        this.enabledFromDate = new Date(0);
        this.enabledToDate = new Date(Long.MAX_VALUE);

        this.alVocabularyContexts = alVocabularyContexts;
        this.idPolicyDocumentation = idPolicyDocumentation;
        this.idParentPrecondition = idParentPrecondition;

        this.policyVersion = policyVersion;
    }

    public static PreconditionVO createPrecondition(int id, int policyItemId, String name, String displayName, String description, int priority,
                                                    int idPolicyDocumentation, int idParentPrecondition,
                                                    ArrayList<VocabularyContext> alVocabularyContexts,
                                                    String ruleCode, PolicyVersionVO policyVersion) {

        PreconditionVO preconditionVO = new PreconditionVO(id, policyItemId, name, displayName, description, priority, idPolicyDocumentation, idParentPrecondition,
                alVocabularyContexts, ruleCode, policyVersion);
        return preconditionVO;
    }

    /**
     * The constructors leave the code object null, so calling this before setCode throws a
     * NullPointerException. The code object's map instance is passed as it is.
     */
    public void buildPreconditionContent() {
        this.setUsedVocabulary(getCode().getUsedVocabulary());
    }

    public PreconditionCodeVO getCode() {
        return this.preconditionCodeVO;
    }

    public void setCode(PreconditionCodeVO $value) {
        this.preconditionCodeVO = $value;
    }

    public UUID getUuidParent() {
        return this.uuidParent;
    }

    public void setUuidParent(UUID $value) {
        this.uuidParent = $value;
    }

    public UUID getUuidPolicyDocumentation() {
        return this.uuidPolicyDocumentation;
    }

    public void setUuidPolicyDocumentation(UUID $value) {
        this.uuidPolicyDocumentation = $value;
    }
}
