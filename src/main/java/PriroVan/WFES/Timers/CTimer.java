/*
 * Holds one timer's settings: an id, the rule fetched from CRuleManager, an interval, a schedule
 * type and a recurring flag. The constructors copy the given SchType with MemberwiseClone, and
 * get_SchType hands out a further clone, so callers never hold the stored schedule-type instance.
 */
package PriroVan.WFES.Timers;

import PriroVan.Defs.SchType;
import PriroVan.Rules.CRuleManager;
import PriroVan.Rules.IRule;

import system.Objectpeer;

public class CTimer extends Objectpeer 
{
    public static final String AN_iNET = "prirovan.wfes";
 
    // Fields
    public int iId;
    public IRule rule;
    public int iInterval;
    public SchType schType;
    public boolean schRecurring;

    // Properties
    public int get_id()
    {
        return iId;
    }

    public  int get_Interval()
    {
        return iInterval;
    }

    public IRule get_Rule()
    {
        return rule;
    }

    public SchType get_SchType() 
    {
        // This fresh SchType is replaced at once; the returned object is a clone of schType.
        SchType result = new SchType();
        result = (SchType)schType.MemberwiseClone();
        return result;
    }

    public boolean get_Recurring()
    {
        return schRecurring;
    }

    // Constructors

    public CTimer()
    {
        // Starts with an empty SchType so get_SchType has an object to clone.
        schType = new SchType();
    }

    /**
     * Leaves schRecurring false, so a timer built here is non-recurring.
     */
    public CTimer(int iId, int iIdRule, int iInterval, SchType schType)
    {
        this.iId = iId;
        this.iInterval = iInterval;
        rule = CRuleManager.getRule(iIdRule);
        this.schType = (SchType)schType.MemberwiseClone();
    }

    public CTimer(int iId, int iIdRule, int iInterval, SchType schType, boolean Recurring)
    {
        IRule ruleResult =null;
        IRule ruleLocal = null;

        this.iId = iId;
        this.iInterval = iInterval;
        // The rule is resolved from iIdRule once, at construction.
        ruleLocal = CRuleManager.getRule(iIdRule);
        ruleResult = ruleLocal;
        rule = ruleLocal;
        rule =ruleResult;
        this.schType = (SchType)schType.MemberwiseClone();
        schRecurring = Recurring;
    }
   
}
