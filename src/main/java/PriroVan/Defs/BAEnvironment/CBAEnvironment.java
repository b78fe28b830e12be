package PriroVan.Defs.BAEnvironment;

import PriroVan.Defs.EnvironmentType;

import system.Objectpeer;

/**Class: CBAEnvironment
	Represents a PriroVan defined environment.
*/
public class CBAEnvironment extends Objectpeer
{
	public static final String AN_iNET = "prirovan.defs";
	
	public int m_iId;
	public String m_sEnvName;
	/**
	 * The field is never left null, so get_EnvType can clone it even on an instance built with no
	 * arguments.
	 */
	public EnvironmentType m_eEnvType = new EnvironmentType();
	public boolean m_bIsCurrentEnv;
	
	public CBAEnvironment()
	{
	}
	
	/**Property:
	*		Returns de PriroVan id of the environment.
	*/
	public int get_Id()
	{
		return m_iId;
	}
	/**Property:
	*		Returns the environment name.
	*/
	public String get_EnvName()
	{
		return m_sEnvName;
	}
	/**Property:
	*		Returns a copy of the environment type.
	*/
	public EnvironmentType get_EnvType()
	{
		EnvironmentType result = new EnvironmentType();
		// A member-wise copy is returned, so callers cannot change the type held by this
		// environment.
		result = (EnvironmentType)(m_eEnvType.MemberwiseClone());

		return result;
	}
	/**Property:
	*		Return yes (true) if the environment is marked as current and no (false) otherwise.
	*/
	public boolean get_IsCurrentEnv()
	{
		return m_bIsCurrentEnv;
	}
	/** 
	*		Creates a new instance for CBAEnvironment
	*
	*		@param int iId: Id number.
	*		@param String sEnvName: Environment name.
	*		@param EnvironmentType eEnvType: PriroVan Environment type.
	*		@param boolean bIsCurrentEnv: Current environment.
	*/
	public CBAEnvironment(int iId, String sEnvName, EnvironmentType eEnvType, boolean bIsCurrentEnv)
	{
		m_iId = iId;
		m_sEnvName = sEnvName;
		// The type passed in is copied so later changes by the caller do not reach this instance;
		// a null argument fails here.
		m_eEnvType = (EnvironmentType)(eEnvType.MemberwiseClone());
		m_bIsCurrentEnv = bIsCurrentEnv;
	}
}

;
