/*
 * Resolves a message's subject and body by replacing embedded expression tags with rendered
 * values. The raw templates set in the constructor are kept apart from resultant copies, which
 * resolveTemplate_IMessageTemplate rebuilds from the raw text on each call. replaceExpressions
 * checks each found tag against the basic or grid pattern and asks getValue to render it through
 * an ExpressionTagHandler; grid tags are first split by GetGridParametersArray.
 */
package PriroVan.Render.Util;

import PriroVan.Defs.EMessageTemplateType;
import PriroVan.PAL.Util.CommonUtil;
import PriroVan.PAL.Util.RegExpressions;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.Messaging.CMessage;
import PriroVan.WFES.Messaging.IMessageTemplate;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class MessageTemplate implements IMessageTemplate
{
	// Identifier
	protected int m_iId; 
	// Template type
	protected EMessageTemplateType m_templateType;
	// Template subject
	protected String m_sTemplateSubject;
	// Template body (HTML)
	protected String m_sTemplateBody;
	// Template resultant subject
	protected String m_sResultantSubject;
	// Template resultant body
	protected String m_sResultantBody;

	/**
	 * Message passed to getValue on every resolve; m_workItem supplies the case id.
	 */
	private CMessage m_message;
	private CWorkItem m_workItem;

	/**
	 * Matches tags such as <Client.Name> or <x:Client[1].Name:y>.
	 */
	public final String BASIC_PATTERN = "<(\\w+\\:)?\\w+((\\[.+\\])?\\.\\w+)*(\\:\\w+)?(\\[.+\\])?>";

	//Separated by ':'
	//	First part: Fact
	//	Second part: Form
	//	Third part: Form Version
	//	Fourth part: UIRenderParameters
	public final String GRID_PATTERN = "<\\w+(\\:\\w+(\\.\\w+)*)?(\\[.+\\])?\\:(\\w+|\\d+)\\:(\\d\\.\\d)?(\\ )?((\\w+\\=\\\"(\\w+\\:.+\\;?)*\\\")\\s*)*>";	
	
	/// <summary>
	/// Return the HTML template
	/// </summary>
	/// <returns></returns>
	public String getMessageBody_IMessageTemplate()
	{
		// Equals the raw template until resolved or set.
		return m_sResultantBody;
	}
	
	/// <summary>
	/// Set the HTML template
	/// </summary>
	/// <param name="body"></param>
	public void setMessageBody_IMessageTemplate(String body)
	{
		// Changes only the resolved copy; the next resolve rebuilds it from the raw template.
		this.m_sResultantBody = body;
	}

	/// <summary>
	/// Return the message subject
	/// </summary>
	/// <returns></returns>
	public String getMessageSubject_IMessageTemplate()
	{
		return m_sResultantSubject;
	}
	
	/// <summary>
	/// Set the message subject
	/// </summary>
	/// <param name="subject"></param>
	public void setMessageSubject_IMessageTemplate(String subject)
	{
		this.m_sResultantSubject = subject;
	}

	/// <summary>
	/// Constructor:
	/// </summary>
	public MessageTemplate(int iId, 
						   EMessageTemplateType templateType, 
						   String sTemplateSubject, 
						   String sTemplateBody, 
						   CMessage message,
						   CWorkItem workItem)
	{
		m_iId = iId;
		m_templateType = templateType;
		m_sTemplateSubject = sTemplateSubject;
		m_sTemplateBody = sTemplateBody;
		m_sResultantSubject = sTemplateSubject;
		m_sResultantBody = sTemplateBody;
		
		m_workItem = workItem;
		m_message = message;
	}	

	private String replaceExpressions(String text, String sEntityContext) {
		RegExpressions.Matches matches = RegExpressions.matchPriroVanExpressions(text);
		String result = text;

		while(matches.hasNext()){
			String match = matches.nextValue();

			if(RegExpressions.match(match, BASIC_PATTERN, true) || RegExpressions.match(match, GRID_PATTERN, true)){
				String value = match;
				// On any rendering failure value stays the full tag, which then replaces itself,
				// so the text is unchanged.
				try{
					value = getValue(match, sEntityContext, m_message);
				}catch(Exception ex){
					//Do nothing
				}
				// Line breaks become <br />, in the subject as well as the body.
				value = value.replace("\n", "<br />");

				// A value equal to the tag's inner text, e.g. "Name" for "<Name>", leaves the tag
				// as written.
				if(!value.equals(match.substring(1, match.length() - 1)))
					result = CommonUtil.replaceAll(result, match, value);
			}
		}

		return result;
	}
	
	/// <summary>
	/// Resolver: resolve the message template
	/// </summary>
	public void resolveTemplate_IMessageTemplate(String sEntityContext, CMessage message){
		m_sResultantBody = m_sTemplateBody;
		m_sResultantSubject = m_sTemplateSubject;

		// Resolve the subject
		m_sResultantSubject = replaceExpressions(m_sTemplateSubject, sEntityContext);

		// Resolve the body
		m_sResultantBody = replaceExpressions(m_sTemplateBody, sEntityContext);
	}	

	private String [] GetGridParametersArray (String match) {
		// For inner text Fact:Attr:Form:1.0 p="k:v", the text after the first colon splits into
		// Attr, Form, 1.0 p="k and v", giving Attr, Form, 1.0 and, after rejoining from the third
		// piece and cutting up to the first space, p="k:v"; fewer than three pieces throws.
		String [] retval = new String[4];

		int firstcolon = match.indexOf(':', 0);
		String gridContent = match.substring(firstcolon + 1, match.length());

		String[] colonsplitarray = gridContent.split(":");

		retval[0] = colonsplitarray[0]; //FormFact
		retval[1] = colonsplitarray[1]; //ByParam
		retval[2] = colonsplitarray[2].split(" ")[0]; //Version
		StringBuilder rejoined = new StringBuilder("");
		for(int i = 2; i < colonsplitarray.length; i++) { //UIRenderParameters
			rejoined.append(colonsplitarray[i]);
			rejoined.append(":");
		}

		retval[3] = rejoined.toString();
		retval[3] = retval[3].substring(0, retval[3].length() - 1);
		// With no space, indexOf gives -1, so the whole text, e.g. 1.0, is kept.
		retval[3] = retval[3].substring(retval[3].indexOf(' ') + 1, retval[3].length());

		return retval;
	}

	private String getValue(String match, String sEntityContext, CMessage message) throws Exception {
		String sFactName = "";
		String sForm = "";
		String sFormVersion = "";
		String sParams = "";

		// Same expression as GRID_PATTERN; for basic tags the fact, form, version and parameters
		// stay empty.
		if(RegExpressions.match(match, "<\\w+(\\:\\w+(\\.\\w+)*)?(\\[.+\\])?\\:(\\w+|\\d+)\\:(\\d\\.\\d)?(\\ )?((\\w+\\=\\\"(\\w+\\:.+\\;?)*\\\")\\s*)*>", true)){
			match = match.substring(1, match.length() - 1);

			String [] arrMainTokens = GetGridParametersArray(match); 
			sFactName = arrMainTokens[0];

			sForm = arrMainTokens[1];

			if(arrMainTokens.length > 3)
				sParams = arrMainTokens[3];
			else
				sParams = "";

			if(arrMainTokens.length > 2)
				sFormVersion = arrMainTokens[2];
			else
				sFormVersion = "1.0";			
		}

		// Remove '<' and '>'
		if(match.startsWith("<"))
			match = match.substring(1, match.length() - 1);

		// Case id is 0 without a work item, else the id of its process.
		int idCase = 0;
		if (m_workItem != null)
			idCase = m_workItem.get_Process().get_Id();

		ExpressionTagHandler handler = new ExpressionTagHandler(message, sFactName, sForm, sFormVersion, sParams, sEntityContext, m_workItem, idCase, 1);
		return handler.RenderTag(match);
	}
	
	private String [] Split(String text, String delim){
		// StringTokenizer treats each character of delim as a separator and drops empty tokens, so
		// "a,,b" with delim "," gives a and b.
		StringTokenizer tokenizer = new StringTokenizer(text, delim);
		ArrayList ar = new ArrayList();
		while(tokenizer.hasMoreTokens())
			ar.add(tokenizer.nextToken());
		
		String [] result = new String[ar.size()];
		result = (String []) ar.toArray(result);
		return result;
	}
}
