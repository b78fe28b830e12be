package Vision.DA;

import system.Objectpeer;

public class ProviderAdapter
 extends Objectpeer
{
	
	public static final String AN_iNET = "vision.da" ;
	
	/**
	 * The four commands are public, created on construction and never null unless a caller
	 * reassigns the field; each getter returns the same instance, not a copy.
	 */
	public ProviderCommand m_SelectCommand = new ProviderCommand();
	public ProviderCommand m_InsertCommand = new ProviderCommand();
	public ProviderCommand m_UpdateCommand = new ProviderCommand();
	public ProviderCommand m_DeleteCommand = new ProviderCommand();

	/** Gets the select command */
	public ProviderCommand get_SelectCommand()
	{
		return m_SelectCommand;
	}

	/** Gets the insert command */
	public ProviderCommand get_InsertCommand()
	{
		return m_InsertCommand;
	}

	/** Gets the update command */
	public ProviderCommand get_UpdateCommand()
	{
		return m_UpdateCommand;
	}

	/** Gets the delete command */
	public ProviderCommand get_DeleteCommand()
	{
		return m_DeleteCommand;
	}	

}
