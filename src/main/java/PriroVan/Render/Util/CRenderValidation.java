package PriroVan.Render.Util;

import system.Objectpeer;
import system.string;

/// <summary>
/// 	* Render Validation Object
/// 	* </summary>

public class CRenderValidation extends Objectpeer
{

	// Namespace Information
	public static final String AN_iNET = "prirovan.render";

	// Render
	public int m_idRender;

	// Validation Expression
	public String m_sValExpression;

	// Error Message
	public String m_sMessage;

	// Fact
	public int m_idFact;

	// Nested Attributes
	public String[] m_sNestedAttribs;


	public CRenderValidation()
	{
	}

	/// <summary>
	/// Builds the validation, extracting the nested attributes given as a "[a,b]" prefix of the expression
	/// </summary>
	/// <param name="idRender"></param>
	/// <param name="sValExpression"></param>
	/// <param name="sMessage"></param>
	/// <param name="idFact"></param>
	public CRenderValidation(int idRender, String sValExpression, String sMessage, int idFact)
	{
		String sNestedAtribs = "";
		char[] separators = null;
		m_sNestedAttribs = null;

		// Extract nested attributes
		if (string.StartsWith(sValExpression, "[") )
		{
			// Extract nested attributes
			sNestedAtribs = string.Substring(sValExpression, 1, string.IndexOf(sValExpression, "]") - 1);
			// Char array for seaparator
			separators = new char[1];
			separators[0] = ',';
			// Split Attributes
			m_sNestedAttribs = string.Split(sNestedAtribs, separators);
			// Remove from expression
			sValExpression = string.Substring(sValExpression, string.IndexOf(sValExpression, "]") + 1);
		}

		m_idRender = idRender;
		m_sValExpression = sValExpression;
		m_sMessage = sMessage;
		m_idFact = idFact;

	}

}
