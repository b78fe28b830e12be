/*
 * Holds a boolean rule expression on top of the PolicyItemVO fields: its context entity, a
 * deprecated context workflow id, a reusable flag, a rule family id and an optional code object.
 * The public constructor and the createBooleanExpression factory build an enabled expression with
 * the widest validity range, storing the rule code as xmlCode. clone builds a copy through the
 * private no-argument constructor, copying fields one by one.
 */
package PriroVan.Defs.BusinessPolicies;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Represents a ruleCode base object
 */
public class BooleanExpressionVO extends PolicyItemVO implements Cloneable {
    
    //contextEntity evaluated in the expression.
    private int idContextEntity;
    
    //workflow in whose context the expression is evaluated.
    @Deprecated
    private Integer idContextWorkflow;
    
    //Indicates if the expression is configured to be reusable.
    private boolean reusable;
    
    //indicates the Family to which the code belongs.
    private int idRuleFamily;
    
    //stores the VO code of the rule, if available.
    private PreconditionCodeVO booleanExpressionCodeVO;
    
    /**
     * Private default constructor
     *
     */
    private BooleanExpressionVO() {
    }
    
    /**Constructor for a boolean expression */
    public BooleanExpressionVO(int id, String name, String displayName, String description, String ruleCode, int idContextEntity, Integer idContextWorkflow, boolean reusable) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.xmlCode = ruleCode;
        this.enabled = true;
        // Validity runs from the epoch, new Date(0), to the largest millisecond value a Date can
        // hold, so a new expression starts with the widest range from the epoch onward.
        this.enabledFromDate = new Date(0);
        this.enabledToDate = new Date(Long.MAX_VALUE);
        this.idContextEntity = idContextEntity;
        this.idContextWorkflow = idContextWorkflow;
        this.reusable = reusable;
    }
    
    /**Creates a boolean expression */
    public static BooleanExpressionVO createBooleanExpression(int id, String name, String displayName, String description, String ruleCode, int idContextEntity, int idContextWorkflow, boolean reusable) {
        // Boxes the int workflow id with Integer.valueOf; a caller that needs a null workflow id,
        // which the Integer field allows, has to use the constructor instead.
        return new BooleanExpressionVO(id, name, displayName, description, ruleCode, idContextEntity, Integer.valueOf(idContextWorkflow), reusable);
    }
    
    /**
     * Return value PreconditionCodeVO.
     * @return PreconditionCodeVO
     */
    public PreconditionCodeVO getBooleanExpressionCodeVO() {
        return this.booleanExpressionCodeVO;
    }
    
    public int getIdContextEntity() {
        return this.idContextEntity;
    }
    
    public void setIdContextEntity(int idContextEntity) {
        this.idContextEntity = idContextEntity;
    }
    
    /**
     * Tells if the rule is configured to be reusable (accesible for others policies).
     * @return
     */
    public boolean isReusable() {
        return this.reusable;
    }
    
    public void setReusable(boolean reusable) {
        this.reusable = reusable;
    }
    
    public int getIdRuleFamily() {
        return this.idRuleFamily;
    };
    
    public void setIdRuleFamily(int idRuleFamily) {
        this.idRuleFamily = idRuleFamily;
    }
    
    /**
     * Gets the context work flow of the expression.
     * @return
     */
    @Deprecated
    public Integer getIdContextWorkflow() {
        return this.idContextWorkflow;
    }
    
    @Override
    public BooleanExpressionVO clone() {
        // The copy starts from the private constructor, so its fields hold only what is assigned
        // below plus their defaults.
        BooleanExpressionVO vo = new BooleanExpressionVO();
        
        // The code object is cloned when present and stays null otherwise.
        if(booleanExpressionCodeVO != null)
            vo.booleanExpressionCodeVO = this.booleanExpressionCodeVO.clone();
        vo.idContextEntity = this.idContextEntity;
        vo.reusable = this.reusable;
        vo.idRuleFamily = this.idRuleFamily;
        
        vo.id = id;
        vo.policyItemId = policyItemId;
        // Strings are copied with new String, and null fields stay null in the copy.
        if(this.name != null)
            vo.name = new String(this.name);
        if(this.displayName != null)
            vo.displayName = new String(this.displayName);
        if(this.description != null)
            vo.description = new String(this.description);
        vo.priority = this.priority;
        vo.enabled = this.enabled;
        vo.editable = this.editable;
        // Dates are rebuilt from their millisecond values so changing a Date in the copy leaves
        // the original unchanged.
        if(this.enabledFromDate != null)
            vo.enabledFromDate = new Date(this.enabledFromDate.getTime());
        if(this.enabledToDate != null)
            vo.enabledToDate = new Date(this.enabledToDate.getTime());
        if(this.xmlCode != null)
            vo.xmlCode = new String(this.xmlCode);
        
        // HashMap.clone and ArrayList.clone are shallow: the copy gets its own map and list, but
        // their entries are the same objects as in the original.
        if(this.usedVocabulary != null)
            vo.usedVocabulary = (HashMap) this.usedVocabulary.clone();
        if(this.alVocabularyContexts != null)
            vo.alVocabularyContexts = (ArrayList) this.alVocabularyContexts.clone();
        vo.idPolicyDocumentation = this.idPolicyDocumentation;
        
        // The policy version is cloned and set through the accessor pair only when the getter
        // returns non-null.
        if(this.getPolicyVersion() != null)
            vo.setPolicyVersion(this.getPolicyVersion().clone());
        
        return vo;
    }
    
    
    public void setBooleanExpressionCodeVO(PreconditionCodeVO booleanExpressionCodeVO) {
        this.booleanExpressionCodeVO = booleanExpressionCodeVO;
    }
    
    public void setIdContextWorkflow(Integer idContextWorkflow) {
        this.idContextWorkflow = idContextWorkflow;
    }
    
}
