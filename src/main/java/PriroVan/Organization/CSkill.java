package PriroVan.Organization;

import system.IDisposable;
import system.Objectpeer;

/**
 * Read-only value holder for a skill, shaped the same as CRole; fields are set once by the
 * three-argument constructor.
 */
public class CSkill extends Objectpeer  implements IDisposable
{

	/** <summary>
	/// prirovan's .NET interface that the class is written for
	/// </summary>
	*/
	public static final String AN_iNET = "prirovan.organization";

	/** <summary>
	/// Skill id
	/// </summary>
	*/
	private int iId;
	/** <summary>
	/// Skill name
	/// </summary>
	*/
	private String sName;
	/**
	 * Display name is returned as given, null included.
	 */
	private String sDisplayName;

	public  void Dispose_IDisposable()
	{
		Dispose();
	}


	/** <summary>
	/// Gets the skill Id
	/// </summary>
	*/
	public int get_Id()
	{
		return iId;
	}
	/** <summary>
	/// Gets the skill name
	/// </summary>
	*/
	public String get_Name()
	{
		// The "" default is overwritten at once, so a null name comes back as null.
		return sName;
	}

	/** <summary>
	/// Gets the skill display name.
	/// </summary>
	*/
	public String get_DisplayName()
	{
		return sDisplayName;
	}

	/** <summary>
	/// empty constructor
	/// </summary>
	*/
	public CSkill()
	{
	}


	/** <summary>
	/// Initializes an instance of skill given a skill Id, skill name and skill display name
	/// </summary>
	/// <param name="iSkillId">skill Id</param>
	/// <param name="sSkillName">skill name</param>
	/// <param name="sSkillDisplayName">skill display name</param>
	*/
	public CSkill(final int iSkillId, final String sSkillName, final String sSkillDisplayName)
	{
		iId = iSkillId;
		sName = sSkillName;
		sDisplayName = sSkillDisplayName;
	}

	private boolean disposed = false;
	/** <summary>
	/// Disposes allocated resources
	/// </summary>
	*/
	public void Dispose()
	{
		// Makes Dispose idempotent; nothing but the flag is released.
		if (disposed) return;
		disposed = true;
	}

}
