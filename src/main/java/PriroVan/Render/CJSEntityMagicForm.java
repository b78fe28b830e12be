/*
 * Writes the HTML for an entity form's button row and the JavaScript that validates and submits
 * it, replacing the CEntityMagicForm versions. Buttons draws Return and Save only when a case id
 * is present. Save calls the script function VerifyForm, which the VerifyForm method writes. That
 * script runs the numbered vf checks, may ask for confirmation, then either verifies business keys
 * or submits, and BASubmitOnChance reuses it.
 */
package PriroVan.Render;

import PriroVan.Defs.IEntityMagicForm;
import PriroVan.Defs.ISite;
import PriroVan.Defs.MagicFormDefs;
import PriroVan.PAL.Util.BAUtil;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.Collections.Specialized.StringEnumerator;
import system.IDisposable;
import system.Int32;
import system.string;

public class CJSEntityMagicForm extends CEntityMagicForm implements IEntityMagicForm {
	/** Dll identifier */
	public static final String AN_iNET = "prirovan.render";
	
	public CJSEntityMagicForm() {}
	/**
	 * The submit label is set to the save label, so Save is the form's submit button.
	 */
	public CJSEntityMagicForm( ISite PageContext ) {super( PageContext ); sBtnSubmit = sBtnSave; }

	/* METODOS REESCRITOS DE LA CLASE MADRE */
	@Override
	public void Buttons( boolean bDefaultForm ) {
		String sNewReturn = "", sLinkScope = "";
		Object parts[] = null;

		H.W( "<tr><td colspan=\"2\">" );
		// These hidden fields are filled by the generated script: Button gets the clicked button's
		// value, and BASubmitOnChance sets URL and Focus.
		dHidden( "Button", "" );

		dHidden( "JoinSearchData", "" );
		dHidden( "JoinSearchRenderex", "" );		
		dHidden( "URL", "" );
		dHidden( "Focus", "" );

		H.W( "&nbsp;</td></tr>" );
		H.W( string.Concat( "<tr><td colspan=\"2\" align='", m_PageContext.get_ButtonsAlignment_ISite(), "'>" ));
		H.W( "<table  cellpadding=\"0\" cellspacing=\"0\" border=\"0\">" );
		H.W( "<tr>" );

        // Buttons are drawn only when idCase is non-null and its text form is non-empty; otherwise
        // the row stays empty.
        if ((!CMagicForm.IsNull(new Int32(idCase))) && string.op_Inequality_Boolean(Int32.ToString(idCase), "")) {

						
			if( string.op_Inequality_Boolean( get_ReturnURL(), "" ) ) {
				// If the condition below is false, sNewReturn stays the return address and the
				// Return button navigates there.
				sNewReturn = get_ReturnURL();
				sLinkScope = "&isScopeEnabled=0";
				// For a New action with a surrogate key, Return goes to the entity admin page with
				// Action=Delete instead. The original ReturnURL is passed there encoded as a
				// parameter.
				if (m_idSurrogateKey != -1 && string.op_Equality_Boolean(A.ReadQFString("Action"),"New")) {
					parts = new Object[] {
							"../Admin/Entity.aspx?idEntity=", new Int32(get_oEntity().get_Id()),
							"&idSurrogateKey=", new Int32(m_idSurrogateKey),
							"&sEntityContext=", m_sEntityContext,
							"&sRowXPath=", BAUtil.BuildXPath(get_sXpathPrefix(), false),
							"&referer=joinsearch&Action=Delete", sLinkScope,
							"&sFactName=", m_sFactName,
							"&idWorkItem=", new Int32(m_idWorkItem),
							"&idCase=", new Int32(idCase),
							"&ReturnURL=", m_PageContext.BuildBAURLEncoded_ISite( get_ReturnURL() )
					};
					sNewReturn = string.Concat( parts );
				}

				// The URL is escaped for the single-quoted JavaScript string in onclick. bOnSubmit
				// is set first, so any VerifyForm call after this click is refused.
				H.WPButtonCell( "button", "btnReturn", m_PageContext.get_Server_ISite().
				        HtmlEncode_IHttpServerUtility( sBtnReturn ), "", "sbttn",
				        string.Concat( "onclick=\" bOnSubmit = true; ToggleMainWindow(); location.href='", escapeJs( sNewReturn ), "'; \"" ) );
			}

			if( m_bEditable ) {
				H.W( "<span style=\"float:left\">&nbsp;&nbsp;</span>" );
				H.WPButtonCell( "button", "btnSave", m_PageContext.get_Server_ISite().
						HtmlEncode_IHttpServerUtility( sBtnSave ), "", "sbttn", "onclick='VerifyForm(this);'" );
			}
        }

		H.W( "</tr></table>" );
		H.W( "</td></tr>" );
	}

	@Override
	public void VerifyForm() {
		String sRenderCommand = "";
		String []headParts = null;
		String []focusParts = null;
		StringEnumerator enumerator = null;
		IDisposable disposable = null;

		// The script file is loaded only in the same case in which VerifyBusinessKeys is called
		// below.
		if( !m_bInsertRowOnRender ){
			H.W( "\r\r<script language=\"JavaScript\" src=\"../../js/businesskeys.js\"></script>\r" );
		}

		H.W( "\r\r<script language=\"JavaScript\">\r" );
		H.W( "var cache = new PageCache();\r" );

		headParts = new String[] { "var dtToday = new Date(); if (document.frm.", MagicFormDefs.pfxHidden, "CreationDate)", 
				" { var dtCreacion = new Date(GetValue(\"", MagicFormDefs.pfxHidden, "CreationDate\")); }", 
                            "var bOnSubmit = false;\r" };
		H.W( string.Concat( headParts ) );

		H.W( "function VerifyForm(sBtn) { \r" );

		H.W( "    BAonUnload();\r" );

		// Once bOnSubmit is set, any later call shows a wait message and returns false, which
		// blocks a second submit.
		H.W( string.Concat( "\tif (bOnSubmit) { alert(\"", CResourceManager.get_RM().
				GetString( "ProcessingPleaseWait" ), "\"); return false; } bValidar = false;\r" ) );

		focusParts = new String[] { "\tif (sBtn!=null && document.frm.", MagicFormDefs.pfxHidden, "Button)", 
			" { SetValue(\"", MagicFormDefs.pfxHidden, "Button\", sBtn.value); if (sBtn.name==\"btnSave\")bValidar = true; } \r" };
		H.W( string.Concat( focusParts ) );

		// Validation runs only for btnSave. It calls vf0 up to vf(iValFunctionIdx-1) and stops at
		// the first false; with iValFunctionIdx 3 it runs vf0, vf1 and vf2.
		H.W( string.Concat( "\tif (bValidar) { var bOK; for (i=0;i<", new Int32( iValFunctionIdx ), ";i++) { bOK = false; eval(\"bOK = vf\" + i + \"();\".toString()); if (!bOK) { return false; } } SetValue(\"h_Focus\", 0); } " ) );

		if( get_bPromptUserConfirmation() ){
			H.W( string.Concat( "\tif (bValidar && !confirm(\"",
				                    CResourceManager.get_RM().GetString( "ConfirmMessage" ), "\")) { return false; }\r" ) );
        }

		if( !m_bInsertRowOnRender ){
            H.W( "\tbOnSubmit = true;" );
			H.W( "\tVerifyBusinessKeys( sBtn != null );\r" );
		}
		else
			H.W( "\tbOnSubmit = true; document.frm.submit(); document.body.style.cursor=\"wait\"; return true;\r" );

		H.W( "}\r" );

		// ONCHANGE SUBMITS

		H.W( "function BASubmitOnChance(idRender) { \r" );
		// Sets the URL to noredirect, records the triggering render and poses as a Save click.
		// VerifyForm(null) then skips validation because sBtn is null.
		H.W( string.Format( "\tSetValue(\"{0}URL\", \"noredirect\"); SetValue(\"{0}Focus\", idRender); SetValue(\"{0}Button\", \"{1}\"); VerifyForm(null);\r",
			MagicFormDefs.pfxHidden, sBtnSave ) );
		H.W( "}\r" );


		// BEHAVIOURS AND ACTIONS
		H.W( "function BAExecuteBehavioursAndActions() { \r" );
		enumerator = m_arrsRenderCommandScripts.GetEnumerator();
		try {
			while( enumerator.MoveNext() ) {
				sRenderCommand = enumerator.get_Current();
				H.W( sRenderCommand );
			}
		} finally {
			// Dispose runs only when the enumerator implements IDisposable, and it sits in finally
			// so it also runs when a write throws.
			disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
			if( disposable != null ) {
				disposable.Dispose_IDisposable();
			}
		}
		H.W( "}\r" );
		H.W( "</script>\r" );
	}
}
