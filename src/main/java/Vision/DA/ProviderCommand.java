package Vision.DA;

import system.Objectpeer;

public class ProviderCommand
 extends Objectpeer
{

	
	public static final String AN_iNET = "vision.da";
	
	/**
	 * Starts as an empty string, not null; the setter accepts null without a check.
	 */
	public String m_sCommandText = "";
	/**
	 * Created once on construction; get_Parameters returns this same list, so changes through it
	 * affect the command.
	 */
	public ParameterCollection m_arrParameters = new ParameterCollection();	

	/** Gets or sets the SQL sentence of the command */
	public String get_CommandText()
	{
		return m_sCommandText;
	}

	public void set_CommandText(String value)
	{
		m_sCommandText = value;
	}

	/** Gets the collection of parameters of the command */
	public ParameterCollection get_Parameters()
	{
		return m_arrParameters;
	}
    

}
