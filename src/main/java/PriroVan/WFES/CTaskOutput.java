package PriroVan.WFES;

import PriroVan.Rules.CRuleManager;
import PriroVan.Rules.IRule;

import system.IDisposable;
import system.Objectpeer;

/**
 * One outgoing path of a task: its names, whether it is the else branch, the rule looked up from
 * the id given at construction, and the target transition.
 */
public class CTaskOutput extends Objectpeer implements IDisposable
{
    public static final String AN_iNET = "prirovan.wfes";

    public int iId;
    public String sName;
    public String sDisplayName;
    public boolean bIsElse;
    public IRule rule;
    public CTransition transition;
    public boolean disposed;

    public CTaskOutput()
    {
    }

    public int get_Id()
    {
        int result=0;
        result= iId;
        return result;
    }

    public String get_Name()
    {
        String result="";
        result= sName;
        return result;
    }

    public String get_DisplayName()
    {
        String result="";
        result= sDisplayName;
        return result;
    }

    public boolean get_IsElse()
    {
        boolean result=false;
        result= bIsElse;
        return result;
    }

    public IRule get_Rule()
    {
        IRule result=null;
        result= rule;
        return result;
    }

    public CTransition get_Transition()
    {
        CTransition result=null;
        result= transition;
        return result;
    }

    public CTaskOutput(int iId, String sName, String sDisplayName,
            boolean bIsElse, int iRuleId, CTransition transition)
    {
        disposed = false;

        this.iId = iId;
        this.sName = sName;
        this.sDisplayName = sDisplayName;
        this.bIsElse = bIsElse;
        // The rule is resolved once here, so later changes to the rule id have no effect on this
        // output.
        this.rule=CRuleManager.getRule(iRuleId);
        this.transition = transition;
    }

    /**
     * Disposes the rule at most once; the transition is not disposed here.
     */
    public void Dispose()
    {
        if (disposed)
        { return;}

        if (rule!=null)
        { rule.Dispose_IRule();}

        disposed=true;
    }

    public void Dispose_IDisposable()
    {
        Dispose();
    }
}
