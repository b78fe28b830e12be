package PriroVan.WFES;

import PriroVan.Rules.CRule;

import system.Collections.arrayList;
import system.IDisposable;
import system.Objectpeer;

/**
 * Case manager rule.
 */
public class CCaseManagerRule extends Objectpeer implements IDisposable
{
	/**
	 * Rule holder for a case manager. rule and alCandidates are left null by both constructors.
	 */
	public static final String AN_iNET = "prirovan.wfes";

	public int iId; // Rule id.
	public CRule rule; // Rule info.
	public arrayList alCandidates; // Array of candidates.
	public boolean disposed;// Flag to indicate this object has been disposed

	/**
	 * Rule id.
	 */
	public int get_Id()
	{
		return iId;
	}

	/**
	 * Rule info.
	 */
	public CRule get_Rule()
	{
		return rule;
	}

	/**
	 * Array of candidates.
	 */
	public arrayList get_Candidates()
	{
		return alCandidates;
	}

	/**
	 * Create a new CCaseManagerRule instance.
	 */
	public CCaseManagerRule()
	{
		rule = null;
		alCandidates = null;
		disposed = false;
	}

	/**
	 * Create a new CCaseManagerRule instance.
	 * @param iId Rule id.
	 * @param iRuleId Rule id.
	 */
	public CCaseManagerRule(int iId, int iRuleId)
	{
		// iRuleId is accepted but never stored, so only iId is kept.
		rule = null;
		alCandidates = null;
		disposed = false;

		this.iId = iId;
	}

	/**
	 * Releases all resources used by the CCaseManagerRule object.
	 */
	public void Dispose()
	{
		// Disposing is idempotent. The only effect is setting the flag, and no resources are
		// released.
		if (disposed)
		{
			return;
		}
		disposed = true;
	}

	@Override
	public void Dispose_IDisposable()
	{
		Dispose();
	}
}
