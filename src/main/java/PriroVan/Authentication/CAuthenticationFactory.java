package PriroVan.Authentication;

import PriroVan.Authentication.Custom.CCustomAuthenticationLoader;
import PriroVan.Defs.EAuthenticationType;
import PriroVan.Defs.IAuthentication;

import system.Objectpeer;

/** 
 Clase fabrica que retorna el objeto de autenticacion escogido
*/
public class CAuthenticationFactory extends Objectpeer
{

	public static final String AN_iNET = "prirovan.authentication";

	// <summary>
	// Devuelve el metodo de autenticacion escogido
	// </summary>
	public static IAuthentication getAuthentication(EAuthenticationType oAuthType)
	{
		IAuthentication oAuthentication = null;
		EAuthenticationType eAuthType = new EAuthenticationType();
		// Works on a copy so the caller's enum value is never touched.
		eAuthType = (EAuthenticationType)oAuthType.MemberwiseClone();

		switch ((int) eAuthType.value__)
		{
			// Each branch creates a new instance per call; nothing is cached here.
			case 1: // Windows
				oAuthentication = new CWindowsAuthentication();
				break;
			case 4: // Mixed
				oAuthentication = new CMixedAuthentication();
				break;
			case 2: // PriroVan
			// Value 7 shares the PriroVan implementation with value 2.
			case 7: 
				oAuthentication = new CPriroVanAuthentication();
				break;
			case 3: // Custom
				oAuthentication = CCustomAuthenticationLoader.GetCustomAuthenticationClass();
				break;
			// Unknown values return null, so callers that invoke methods on the result will fail
			// with a null dereference.
			default: 
				oAuthentication = null;
				break;
		}

		return oAuthentication;

	}
}
