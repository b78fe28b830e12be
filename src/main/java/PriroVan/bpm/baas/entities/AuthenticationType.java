package PriroVan.bpm.baas.entities;

import PriroVan.Util.PriroVanRuntimeException;

public enum AuthenticationType { 
	Windows,
	PriroVan,
	Custom,
	Mixed,
	None,
	LDAP;
	
	public static AuthenticationType parse (int idAuthenticationType)
	{
	    AuthenticationType authenticationType = null;
		// Stored ids do not follow the enum ordinals. For example, 2 maps to PriroVan and 7 maps to
		// LDAP.
		switch(idAuthenticationType) {
			// PriroVan Authentication
			case 2:
			    authenticationType = PriroVan;
			    break;
			case 7:
			    authenticationType = LDAP;
			    break;
			default: 
				throw new PriroVanRuntimeException ("Unsupported authentication type");
		}
		
		return authenticationType;
	}
}
