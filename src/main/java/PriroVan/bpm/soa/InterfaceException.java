/*
 * Carries the work item and the list of transition ids tied to an interface failure; the
 * constructor and setter store the given list reference directly, replacing the initial empty
 * list.
 */
package PriroVan.bpm.soa;

import PriroVan.WFES.CWorkItem;

import java.util.ArrayList;
import java.util.List;

public class InterfaceException extends SOAException
{
    private CWorkItem m_workItem;
    private List<Integer> m_iTransitions = new ArrayList<Integer>();

    public InterfaceException(CWorkItem workItem, List<Integer> iTransition)
    {
        m_iTransitions = iTransition;
        m_workItem = workItem;

    }

    public void setWorkItem(CWorkItem value)
    {
        m_workItem = value;

    }

    public CWorkItem getWorkItem()
    {
        return m_workItem;
    }

    public List<Integer> getTransitionIds()
    {
        return m_iTransitions;
    }

    public void setTransitionIds(List<Integer> iTransitions)
    {
        m_iTransitions = iTransitions;
    }
}
