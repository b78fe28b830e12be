package PriroVan.UI.BusinessPolicies.Node;

import PriroVan.Defs.BusinessPolicies.DecisionTableVO;
import PriroVan.UI.WFBase.CSite;
import PriroVan.UI.WFBiz.WPControls.WPTreeNodeStyle;
import PriroVan.bpm.defs.EOverridablePolicyObject;

import system.string;

public class CBPDecisionTableNode  extends CBPOverridableNode
{

	public static final String AN_iNET = "prirovan.ui";

		
	/// <summary>
	/// The decision table represented in this tree node
	/// </summary>
	public DecisionTableVO decisionTable;

	/// <summary>
	/// Constructor of the class
	/// </summary>
	/// <param name="oPageContext"> The page context</param>
	/// <param name="oParentNode">The parent node of teh node</param>
	/// <param name="decisionTable">The decision table associated to this node</param>
	/// <param name="sImageBaseDirectory">The image base directory for images associated to this node</param>
	public CBPDecisionTableNode(CSite oPageContext, 
		CBPGenericNode oParentNode, 
		DecisionTableVO decisionTable, 
		String sImageBaseDirectory) {
			
		super(oPageContext, oParentNode, decisionTable.getDisplayName(), sImageBaseDirectory);
		
		this.imagePath = string.Concat(sImageBaseDirectory, "decisiontable.gif");		
		// Navigates to the decision table page. A missing parent precondition gives an empty
		// idParentPrecondition parameter rather than leaving it out.
		this.onClickSentence = 
			new StringBuilder("location.href = \"BusinessDecisionTable.aspx?idPolicy=")
			.append(decisionTable.getPolicyVersion().getUuidPolicy().toString())
			.append("&idPolicyVersion=")
			.append(decisionTable.getPolicyVersion().getUuid().toString())
			.append("&idParentPrecondition=")
			.append((decisionTable.getUuidParentPrecondition()==null) ? "" : decisionTable.getUuidParentPrecondition().toString())
			.append("&idPolicyItem=")
			.append(decisionTable.getUuid().toString())
			.append("\"")
			.toString();		
		
		this.decisionTable = decisionTable;
		this.sElementID = String.valueOf(decisionTable.getUuid().toString());
		this.objectType = EOverridablePolicyObject.DECISIONTABLE;
		this.inOverride = decisionTable.isInOverride();		
		this.uuidObject = decisionTable.getUuid();
	}	
	
	/// -----------------------------------------------------------------------
	/// <summary>
	/// Get the xhtml code for this tree node
	/// </summary>
	/// <param name="nodeStyle">The style to be applied to this node</param>
	/// <param name="sbCaption">The caption of this node</param>
	/// -----------------------------------------------------------------------
	@Override
	public void GetNodeText (WPTreeNodeStyle nodeStyle, system.Text.StringBuilder sbCaption)
	{
		String sElementIDHTML = "";
		String contextMenuEvent = "";
		
		//----------------------------------------------------------------------
		// Getting the id for this element
		//----------------------------------------------------------------------
		if ( this.sElementID.length() > 0 )
		{
			sElementIDHTML = new StringBuilder( "id=\"" )
				.append( this.sElementID )
				.append("\"").toString();
		}
		
		// The context menu is keyed by the decision table UUID.
		contextMenuEvent = new StringBuilder("oncontextmenu=\"return BAShowContextMenu")
			.append("(event, 'popupItemDocumentationMenu',this);\" ")
			.append(	"idCM=\"" )
				.append(	String.valueOf(	this.decisionTable.getUuid().toString() ) )
				.append( "\" ").toString();

		String sOverrideText = "";
		
		// Bold text marks a decision table in override.
		if (this.inOverride) {
			sOverrideText = "style='font-weight:bold'";
		} else {
			sOverrideText = "";
		}
		//----------------------------------------------------------------------
		// Building the HTML to return
		//----------------------------------------------------------------------
		sbCaption.Append(	
			new StringBuilder("<SPAN ")
			.append("class='")
				.append( nodeStyle.displayNameClass ).append( "' " )
			.append( sElementIDHTML )
			.append( " onclick='" )
				.append( this.onClickSentence ).append( "' " )
			.append( contextMenuEvent )
				.append(sOverrideText)
			.append( " >\n").toString());
		sbCaption.Append(encodeHtml(this.displayName));
		// Throws if the decision table has no policy documentation UUID. Every decision table node
		// writes the same hidden input id.
		sbCaption.AppendFormat("<input type=\"hidden\" id=\"idPolicyDocumentation\" value=\"{0}\">", this.decisionTable.getUuidPolicyDocumentation().toString());
		sbCaption.Append("</SPAN>\n");
	}

	/**
	 * Escapes the five HTML special characters, so the text is safe inside both double- and
	 * single-quoted attributes. Null stays null.
	 */
	private static String encodeHtml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
