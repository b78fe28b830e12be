/*
 * Drives entity administration from request values. An entity id of 0 shows the list of entities.
 * A string-keyed entity is shown or edited in place. An integer-keyed entity with a non-zero key
 * is redirected to the list-detail controller, with an action chosen from the key's sign and the
 * Action value. OnInit hooks Page_Load to the Load event.
 */
package RenneRa.App.Admin;

import PriroVan.Defs.EntityKeyType;
import PriroVan.PAL.ManagedRedirectException;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBiz.CEntityAdmin;

import java.io.IOException;
import java.net.URLEncoder;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.eventHandler;
import system.string;

/**
 * This class is for entity form controller. 
 */
public class Entity extends CEntityAdmin {
	
	public static final String AN_iNET = "rennera";
	public HtmlGenericControl SpanHeader;
	
	public void Page_Load(Object sender, EventArgs e) {
		int idForm = 0;
		String sidSurrogateKey = "";
        SpanHeader.set_InnerHtml(super.GetHeader());
		idEntity = get_A().ReadQFInt("h_idEntity", 0, "idEntity");
		// An entity id of 0, which is also the read's default, selects the entity list.
		if (idEntity == 0) {
			
			this.get_H().RenderLocation(CResourceManager.get_RM().GetString("Entities"));
			
			// Rendering entity list			
			SpanEntity.get_Controls().Add(GetListEntity());
		}
		else {
            try {
                // For string keys, idSurrogateKey is reset to 0 and the key is read as text. An
                // empty key renders GetEntity; any other value renders EditEntity with that key.
                if (super.GetSurrogateKeyType(idEntity).value__ == EntityKeyType.String.value__) {
                    idSurrogateKey = 0;
                    //This is the sKey of an entity that has a single surrogate key which is a String (3)
                    sidSurrogateKey = get_A().ReadQFString("h_idSurrogateKey", "", "idSurrogateKey");
                    if (string.get_Length(sidSurrogateKey) == 0) {
                        SpanEntity.get_Controls().Add(GetEntity(idEntity));
                    }
                    else{
                        SpanEntity.get_Controls().Add(EditEntity(idEntity, sidSurrogateKey, 0, 0));
                    }
                    return;
                } else{
                    //This is the sKey of an entity that has a single surrogate key which is an Integer
                    idSurrogateKey = get_A().ReadQFInt("h_idSurrogateKey", 0, "idSurrogateKey");
					// Key 0 renders GetEntity, as an empty string key does; any other key leaves
					// this page through a redirect.
					if (idSurrogateKey == 0) {
                        SpanEntity.get_Controls().Add(GetEntity(idEntity));
                    }
					else {
						String returnURL = get_A().ReadQFString("ReturnURL");
						// The return URL is UTF-8 encoded so it stays a single query value; a
						// space becomes '+'.
						returnURL = URLEncoder.encode(returnURL, "UTF-8");
						StringBuilder url = new StringBuilder(String.format("../../app/listadetalle/Controller.do?h_context=admin&h_identity=%d&h_returnurl=%s", idEntity, returnURL));
						
						// Positive keys edit by default, or remove when Action is "delete" in any
						// letter case; any other Action adds no h_action. Negative keys mean a new
						// entity. Example: entity 12, key 5, no Action and idForm 3 end with
						// h_identity=12&h_returnurl=...&h_surrogatekey=5&h_action=editentity&h_idform=3.
						if ( idSurrogateKey > 0 ) {
							url.append(String.format("&h_surrogatekey=%d", idSurrogateKey));

							String action = get_A().ReadQFString("Action");

							if ( action == null || action.length() == 0 ) {
								url.append("&h_action=editentity");							
							} else if ( action.equalsIgnoreCase("delete") ) {
								url.append("&h_action=removeentity");
							}
						} else {
							url.append("&h_action=newentity");							
						}
						
						idForm = get_A().ReadQFInt("idForm");								
						if (idForm > 0) {
							url.append(String.format("&h_idform=%d", idForm));
						} 
						
						get_Response().res.sendRedirect(url.toString());
					}
                }
            } catch (IOException ex) {
				// An encoding failure or an IOException from sendRedirect is rethrown unchecked.
				throw new RuntimeException(ex);
            } catch (ManagedRedirectException ex) {
                // A ManagedRedirectException thrown anywhere in the try becomes a redirect to the
                // URL it carries.
                m_HttpResponse.Redirect(ex.getUrl());
            } 
		}
	}
	
	@Override
	public void OnInit(EventArgs e) {
		InitializeComponent();
		super.OnInit(e);
	}
	
	public void InitializeComponent() {
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(Entity.class, "Page_Load", new Class[]{ Object.class, EventArgs.class})));
	}
}
