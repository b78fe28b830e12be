package PriroVan.Authentication;

import PriroVan.Defs.IAuthentication;

import system.Int32;
import system.Objectpeer;
import system.Runtime.InteropServices.Marshal;
import system.exception;
import system.string;

import utils.ByrefPtr;

/**
 * Windows implementation of IAuthentication: checks credentials and changes passwords against the
 * domain through Win32 calls; logging off does nothing.
 */
public class CWindowsAuthentication extends Objectpeer implements IAuthentication
{
	public static final String AN_iNET = "prirovan.authentication";
	@Override
	public boolean authenticate_IAuthentication (String sDomain, String sUsername, String sPassword, String sErrorMessage, ByrefPtr refErrorMessage)
	{
		return authenticate (sDomain, sUsername, sPassword, sErrorMessage, refErrorMessage);
	}
	@Override
	public void logOff_IAuthentication (String sDomain, String sUserName)
	{
		logOff(sDomain, sUserName);
	}
	@Override
	public void logOff_IAuthentication (String sDomain, String sUserName, String ipAddress)
	{
		logOff(sDomain, sUserName, ipAddress);
	}
	@Override
	public boolean changePassword_IAuthentication (String sDomain, String sUserName, String sOldPassword, String sNewPassword, String sErrorMessage, ByrefPtr refErrorMessage)
	{
		return changePassword(sDomain, sUserName, sOldPassword, sNewPassword, sErrorMessage, refErrorMessage);
	}
	@Override
	public boolean changePassword_IAuthentication(String sDomain, String sUserName, String sOldPassword,  String sNewPassword, String sSecretQuestion, String sSecretAnswer, String sErrorMessage, ByrefPtr refErrorMessage)
	{
		return changePassword(sDomain, sUserName, sOldPassword, sNewPassword, sSecretQuestion, sSecretAnswer, sErrorMessage, refErrorMessage);
	}

	//#region LOGON_TYPE
	public static long LOGON32_LOGON_INTERACTIVE;
	public static long LOGON32_LOGON_NETWORK;
	//#endregion

	//#region LOGON_PROVIDER
	public static long LOGON32_PROVIDER_DEFAULT;
	public static long LOGON32_PROVIDER_WINNT35;
	public static long LOGON32_PROVIDER_WINNT40;
	public static long LOGON32_PROVIDER_WINNT50;
	//#endregion

	public static boolean LogonUser( String lpszUsername, String lpszDomain, String lpszPassword, int dwLogonType, int dwLogonProvider, int phToken, ByrefPtr refToken ) {
	    // The token comes back through refToken; phToken is never passed to the native call, so
	    // its value has no effect.
	    boolean bBoolean = (Boolean) Stryon.PInvoke.TypeLib.invoke ( "advapi32.dll", "LogonUser", new Object[] {lpszUsername, lpszDomain, lpszPassword, new Integer(dwLogonType), new Integer(dwLogonProvider), refToken }, "Boolean" , 256);
	    return bBoolean;
	}

	public static int GetLastError( ) {
	    // Must be called straight after the failing native call, before anything else can
	    // overwrite the thread's last error code.
	    int nInteger = (Integer) Stryon.PInvoke.TypeLib.invoke ( "Kernel32.dll", "GetLastError", null, "Integer" , 256);
	    return nInteger;
	}

	public static int NetUserChangePassword(String domainname, String username, String oldpassword, String newpassword) {
	    // Returns 0 on success; any other value is an error code that changePassword maps to a
	    // message.
	    int nInteger = (Integer) Stryon.PInvoke.TypeLib.invoke ( "Netapi32.dll", "NetUserChangePassword", new Object [] {domainname, username, oldpassword, newpassword}, "Integer" , 256);
	    return nInteger;
	}

	/// <summary>
	/// Converts a numeric Windows Error code to a textual description
	/// </summary>
	/// <param name="LastErr">Numeric Windows Error code of a Win32 API function </param>
	/// <returns>textual description of an error, or "" and no exception if the error code is not known to the operating system.</returns>
	public static String GetMessageWithException(int LastErr)
	{
		String Message = "";
		exception ex = null;
		try
		{
			// OR-ing with 0x80070000 wraps the Win32 code as an HRESULT, so the framework builds
			// the exception whose text is the system message. For example, code 5 becomes
			// 0x80070005.
			Marshal.ThrowExceptionForHR( 0x80070000 | LastErr);
		}
		catch (Exception e)
		{
			ex = exception.GetException(e);
			Message = ex.get_Message();
		}

		return Message;
	}

	///<summary>
	/// Validate Usuario/Password contra el controlador de dominio de Windows. Utiliza el API de Windows.
	///</summary>
	///<param name="sDomain">Dominio de usuario (nombre)</param>
	///<param name="sUsername">Cédula o nombre de la persona (nombre)</param>
	///<param name="sPassword">Password del usuario (s)</param>
	///<param name="refErrorMessage">Mensaje de error parametro de salida por VB - es el mismo parametro sErrorMessage</param>
	///<returns>Inidica si su autenticación fue exitosa, por tanto puede entrar o no puede entrar. (b)</returns>

		public boolean authenticate(String sDomain, String sUsername, String sPassword, String sErrorMessage, ByrefPtr refErrorMessage)
		{
			// The value passed here is only a starting value; the real token is read back from
			// refsysAccessToken after the call.
			int sysAccessToken = 0;
			boolean Resultado = false;
			ByrefPtr refsysAccessToken;
			 refsysAccessToken = new ByrefPtr (sysAccessToken);
			// Tipo de logon de red (3) y proveedor por defecto (0)
			boolean bLogon = LogonUser(sUsername, sDomain, sPassword, 3, 0, sysAccessToken, refsysAccessToken);
			 // The token is read back but never closed or used later, so nothing beyond the logon
			 // result depends on it.
			 sysAccessToken = (int)refsysAccessToken.value;

			if (bLogon)
			{
				// sysAccessToken tiene el número del token de salida.
				Resultado = true;
				// On success the caller gets back the message it passed in, unchanged.
				refErrorMessage.obj = sErrorMessage;
				return Resultado;
			}
			else
			{
				// Obtenemos el mensaje correspondiente al último error de Windows.
				sErrorMessage = GetMessageWithException(GetLastError());
				Resultado = false;
				refErrorMessage.obj = sErrorMessage;
				return Resultado;

			}

		}

	/**
	 * Both logOff overloads do nothing, because a domain logon leaves no session here to end.
	 */
	public void logOff(String sDomain, String sUserName)
	{
		//No implementado para este mecanismo de autenticación
	}

	public void logOff(String sDomain, String sUserName, String ipAddress)
	{
		//No implementado para este mecanismo de autenticación
	}
	/// <summary>
	/// Cambiar el password de usuario contra el controlador de dominio de Windows
	/// </summary>
	/// <param name="sDomain">Dominio de usuario (nombre)</param>
	/// <param name="sUsername">Cedula o nombre de la persona (nombre)</param>
	/// <param name="sOldPassword">Password actual del usuario (s)</param>
	/// <param name="sNewPassword">Password nuevo para el usuario(s)</param>
	/// <param name="sSecretQuestion">(ignorada): Pregunta secreta del usuario (s)</param>
	/// <param name="sSecretAnswer">(ignorada): Respuesta a pregunta secreta del usuario (s)</param>
	/// <param name="refErrorMessage">Mensaje de error en parámetro de salida por VB - es el mismo parametro sErrorMessage</param>
	/// <returns>Indica si su autenticación fue exitosa, por tanto puede cambiar el password o no puede cambiarlo. (b)</returns>
	public boolean changePassword(String sDomain, String sUsername, String sOldPassword, String sNewPassword, String sSecretQuestion, String sSecretAnswer, String sErrorMessage, ByrefPtr refErrorMessage)
	{
		int RetCode = 0;
		int RetErrorCode = 0;
		boolean Resultado = false;

		// Esperamos que se retorne un valor igual a 0
		// si no fuere así, la función falló.
		RetCode =  CWindowsAuthentication.NetUserChangePassword(sDomain, sUsername, sOldPassword, sNewPassword);

		// No hay problemas.
		if (RetCode == 0)
		{
			// Sale de la función retornado Verdadero (clave cambiada).
			Resultado = true;
			refErrorMessage.obj = sErrorMessage;
			return Resultado;
		}
		else
		{
			// Codes not listed below fall through to the default branch, which appends the raw
			// number to the message.
			RetErrorCode = RetCode;

			// Traducir el código de error a un mensaje.
			switch(RetErrorCode)
			{
				case 5:
					sErrorMessage = "Error: Access denied";
					break;  
				case 86:
					sErrorMessage = "Error: Invalid password";
					break;   
				case 2351:
					sErrorMessage = "Error: Invalid Computer/Domainname";
					break;   
				case 2221:
					sErrorMessage = "Error: User not found";
					break;   
				case 2226:
					sErrorMessage = "Error: This operation can only performed on the primary domain controler";
					break;
				case 1351:
					sErrorMessage = "Error: Error accessing info for domain controler";
					break; 
				case 2245:
					sErrorMessage = "Error: Password does not match Password-Policies";
					break;		  				  
				default:
					// There is no separator between the text and the number, so code 1234 gives
					// "Error: Unexpected Error Code1234".
					sErrorMessage = string.Concat("Error: Unexpected Error Code", new Int32 (RetCode));
			}
			
			Resultado = false;
			refErrorMessage.obj = sErrorMessage;
			return Resultado;
		}
	}
	/**
	 * Passes empty strings for the secret question and answer, which the eight-argument overload
	 * ignores.
	 */
	public boolean changePassword(String sDomain, String sUserName, String sOldPassword, String sNewPassword, String sErrorMessage, ByrefPtr refErrorMessage)
	{
		boolean Resultado = false;
		// A separate holder is used so the callee fills it first; its result is then copied into
		// the caller's refErrorMessage.
		ByrefPtr refsErrorMessage = new ByrefPtr (sErrorMessage);
		Resultado = changePassword(sDomain, sUserName, sOldPassword, sNewPassword, "", "", sErrorMessage, refsErrorMessage);
		sErrorMessage = (String)refsErrorMessage.obj;
		refErrorMessage.obj = sErrorMessage;
		return Resultado;

	}

        
}
