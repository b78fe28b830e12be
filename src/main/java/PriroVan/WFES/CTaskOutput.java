/*
 * Holds one output of a task: its id, names, an else flag, the transition it leads to, and a rule
 * looked up from CRuleManager by id when the output is built. Dispose releases that rule once and
 * marks the output disposed so a repeated call does nothing.
 */
package PriroVan.WFES;

import PriroVan.Rules.CRuleManager;
import PriroVan.Rules.IRule;

import system.IDisposable;
import system.Objectpeer;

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
        return iId;
    }

    public String get_Name()
    {
        return sName;
    }

    public String get_DisplayName()
    {
        return sDisplayName;
    }

    public boolean get_IsElse()
    {
        return bIsElse;
    }

    public IRule get_Rule()
    {
        return rule;
    }

    public CTransition get_Transition()
    {
        return transition;
    }

    public CTaskOutput(int iId, String sName, String sDisplayName,
            boolean bIsElse, int iRuleId, CTransition transition)
    {
        disposed = false;

        this.iId = iId;
        this.sName = sName;
        this.sDisplayName = sDisplayName;
        this.bIsElse = bIsElse;
        // Only the looked-up rule is kept, not iRuleId, so get_Rule returns whatever CRuleManager
        // gave for that id at construction.
        this.rule=CRuleManager.getRule(iRuleId);
        this.transition = transition;
    }

    public void Dispose()
    {
        if (disposed)
        { return;}

        // A null rule is skipped; disposed is still set.
        if (rule!=null)
        { rule.Dispose_IRule();}

        disposed=true;
    }

    public void Dispose_IDisposable()
    {
        Dispose();
    }
}
