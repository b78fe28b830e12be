package PriroVan.bpm.baas;

import PriroVan.bpm.baas.entities.AuthOptionFacade;
import PriroVan.bpm.baas.entities.AuthenticationType;

public class AuthenticationTypeGetter {
	
	private static AuthenticationTypeGetter instance = null;
	/**
	 * The type is loaded once, on the first getInstance call, and is then kept. Later changes to
	 * the stored type are not seen by this class.
	 */
	private static AuthenticationType type;
	
	/** Gets the singleton instance, loading the authentication type on first use
	 * 
	 * @return AuthenticationTypeGetter instance
	 */
	public static AuthenticationTypeGetter getInstance()
	{
		if (instance==null)
		{
			instance = new AuthenticationTypeGetter();
			AuthOptionFacade authorizationFacade = BaasServiceLocator
					.getInstance()
					.getAuthOptionFacade();
			type = authorizationFacade.getAuthenticationType();
		}
		return instance;
	}
	
	/**
	 * @return Returns the type
	 */
	public AuthenticationType getAuthenticationType() {
		return type;
	}
		
}
