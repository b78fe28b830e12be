package PriroVan.UI.Util;

import system.DBNull;
import system.Objectpeer;
import system.Web.HttpUtility;

/**
 * AN_iNET := prirovan.ui.util
 */
public class CUserFieldResponse extends system.Objectpeer
{
	public static final String AN_iNET = "prirovan.ui.util";

	/**
	 * Variables to keep the validation code and message
	 */
	public String m_sValidationCode = "";
	public String m_sValidationMessage = "";

	public String get_ValidationCode()
	{
	    return m_sValidationCode;
	}

	public void set_ValidationCode(String value)
	{
		m_sValidationCode = value;
	}

	public String get_ValidationMessage()
	{
	    return m_sValidationMessage;
	}

	public void set_ValidationMessage(String value)
	{
		m_sValidationMessage = value;
	}
	
	/**
	 * Builders are created here so every accessor and append can use them without null checks.
	 */
	public CUserFieldResponse()
	{
		m_sbLabel = new system.Text.StringBuilder();
		m_sbText = new system.Text.StringBuilder();
		m_sbHTML = new system.Text.StringBuilder();
	}
	
	/**
	 * Variables to keep the label, the value and the HTML representation of the user field
	 */
	public system.Text.StringBuilder m_sbLabel = null;
	public system.Text.StringBuilder m_sbText = null;
	public system.Text.StringBuilder m_sbHTML = null;

	/**
	 * Retrieves the label of the user field
	 */
	public String get_Label()
	{
		// Returns whatever has been set or appended so far; empty string before any call.
		return m_sbLabel.ToString();
	}

	/**
	 * Assigns the value for the label of the user field
	 * 
	 * @param value Label of the user field
	 */
	public void set_Label(String value)
	{
		// Discards any previous value
		m_sbLabel.set_Length(0);

		// Assigns the new value
		m_sbLabel.Append(value);
	}

	/**
	 * Retrieves the value representation of the user field
	 */
	public String get_Text()
	{
	    return m_sbText.ToString();
	}

	/**
	 * Assigns the value for the value representation of the user field
	 * 
	 * @param value Value representation of the user field
	 */
	public void set_Text(String value)
	{
		// Discards any previous value
		m_sbText.set_Length(0);

		// Assigns the new value
		m_sbText.Append(value);
	}

	/**
	 * Retrieves the HTML representation of the user field
	 */
	public String get_HTML()
	{
	    return m_sbHTML.ToString();
	}

	/**
	 * Assigns the value for the HTML representation of the user field
	 * 
	 * @param value HTML representation of the user field
	 */
	public void set_HTML(String value)
	{
		// Discards any previous value
		m_sbHTML.set_Length(0);

		// Assigns the new value
		m_sbHTML.Append(value);
	}

	/**
	 * Appends the text to the label representation of the user field
	 * 
	 * @param sText Text to append to the label of the user field
	 */
	public void AppendLabel(String sText)
	{
		m_sbLabel.Append( sText );
	}

	/**
	 * Appends the text to the value representation of the user field
	 * 
	 * @param sText Text to append to the value of the user field
	 */
	public void AppendText(String sText)
	{
		m_sbText.Append( sText );
	}

	/**
	 * Appends the text to the HTML representation of the user field
	 * 
	 * @param sText Text to append to the HTML representation of the user field
	 */
	public void AppendHTML(String sText)
	{
		// Appending here makes the HTML non-empty, which switches CUserField.GetHTMLData to its
		// single-cell layout.
		m_sbHTML.Append( sText );
	}

	/**
	 * Encodes a value to be used in a label and value of the user field
	 * 
	 * @param oValue Object to be encoded
	 */
	public String Encode(Object oValue)
	{
		// Null and DBNull both become the empty string, so the result is never null.
		String sValue = "";
		
		// Retrieves the data
		if( oValue != null &&  !Objectpeer.op_Equals(oValue, DBNull.Value) )
		{
			sValue = Objectpeer.ToString( oValue );
		}

		// Encodes as a valid HTML string
		return HttpUtility.HtmlEncode(sValue);
	}
}
