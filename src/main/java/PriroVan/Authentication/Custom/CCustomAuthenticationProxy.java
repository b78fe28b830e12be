/*
 * Adapts an object created at run time to IAuthentication by forwarding each call through
 * reflection. Each forwarding method takes the runtime type of oRealObject, builds the expected
 * parameter-type array, looks up the method by name and exact signature, and invokes it only when
 * a match exists. The error message travels as a by-ref string: it goes into the last slot of the
 * argument array and is read back from that slot after the call, then handed out through
 * refErrorMessage. When the target throws, the reflection wrapper is dropped and its inner
 * exception is rethrown.
 */
package PriroVan.Authentication.Custom;

import PriroVan.Defs.IAuthentication;

import prirovan.utils.SysInfo;

import system.BOolean;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Reflection.TargetInvocationException;
import system.RuntimeTypeHandle;
import system.Type;

import utils.ByrefPtr;

/// <summary>
/// Proxy de acceso a todos los métodos de la clase de autenticación personalizada
/// </summary>
public class CCustomAuthenticationProxy extends Objectpeer implements IAuthentication
{
	public static final String AN_iNET = "prirovan.authentication";

	/**
	 * Leaves oRealObject unset, so an instance built this way has no target to forward calls to.
	 */
	public CCustomAuthenticationProxy()
	{
	}

	/**
	 * The interface methods only delegate to the public overloads below, which do the reflective
	 * forwarding.
	 */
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

	//'Instancia real de la clase de autenticación personalizada
	public Object oRealObject;

	//'-----------------------------------------------------
	//' Public interfaces de acceso a la instancia
	//'-----------------------------------------------------
	public CCustomAuthenticationProxy(Object originalObject)
	{
		super();
		// Keeps the instance created by the loader; every later lookup and invocation uses this
		// reference and its runtime type.
		oRealObject = originalObject;
	}

	/// <summary>
	/// LogOff 2 parametros
	/// </summary>
	public void logOff(String sDomain, String sUserName)
	{
		// Passes an empty IP address; the three-argument overload does not forward it, so both
		// overloads reach the same target method.
		logOff(sDomain, sUserName, "");
	}

	/// <summary>
	/// LogOff 3 parametros
	/// </summary>
		public void logOff(String sDomain, String sUserName, String ipAddress)
		{
			Type oObjectType = null;
			MethodInfo oMethodInfo = null;
			TargetInvocationException ex = null;
			Type[] oParamsTypes = null;
			//Obtener el tipo
			try
			{
				oObjectType = Objectpeer.GetType(oRealObject);

				//Establecer los tipos de datos esperados
				oParamsTypes = new Type[1+1];
				// The lookup needs a logOff taking exactly two strings; a target that has only a
				// three-argument logOff is not matched and the call does nothing.
				oParamsTypes[0] = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"));
				oParamsTypes[1] = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"));

				//Obtener el metodo correspondiente
				oMethodInfo = oObjectType.GetMethod("logOff", oParamsTypes);

				//Invocar si es valido
				if (oMethodInfo != null)
				{
					Object [] oParams = new Object[1+1];
					oParams[0] = sDomain;
					oParams[1] = sUserName;
					// The return value is ignored, and a missing method is skipped without raising
					// anything.
					oMethodInfo.Invoke(oRealObject, oParams);
				}
			}
			catch (TargetInvocationException e)
			{
				ex = e;
				// Reflection wraps the target's own failure in this exception, so rethrowing the
				// inner one lets callers see the original exception type and message.
				throw ex.get_InnerException();
			}
		}

	/// <summary>
	/// Change Password 8 parametros
	/// </summary>
		public boolean changePassword(String sDomain, String sUserName, String sOldPassword, String sNewPassword, String sSecretQuestion, String sSecretAnswer, String sErrorMessage, ByrefPtr refErrorMessage)
		{
			Type oObjectType = null;
			MethodInfo oMethodInfo = null;
			Object[] oParams = null;
			boolean OChangePassword = false;
			boolean Resultado = false;
				TargetInvocationException ex = null;
				Type[] oParamsTypes = null;
			//Obtener el tipo
			try
			{
				oObjectType = Objectpeer.GetType(this.oRealObject);

				//Establecer los tipos de datos esperados
				oParamsTypes = new Type[6+1];
				oParamsTypes[0] = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"));
				oParamsTypes[1] = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"));
				oParamsTypes[2] = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"));
				oParamsTypes[3] = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"));
				oParamsTypes[4] = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"));
				oParamsTypes[5] = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"));
				// The seventh slot is the by-ref string type, so only a changePassword whose last
				// parameter is passed by reference matches; one ending in a plain string is not
				// found.
				oParamsTypes[6] = Type.GetType( "System.String&", CCustomAuthenticationProxy.AN_iNET);

				//Obtener el metodo correspondiente
				oMethodInfo = oObjectType.GetMethod("changePassword", oParamsTypes);

				//Invocar si es valido, en caso contrario retornar el valor por defecto
				if (oMethodInfo != null)
				{
					// Seven slots mirror oParamsTypes: indexes 0 to 5 hold the plain strings and
					// index 6 the error message.
					oParams = new Object[6+1];
					oParams[0] = sDomain;
					oParams[1] = sUserName;
					oParams[2] = sOldPassword;
					oParams[3] = sNewPassword;
					oParams[4] = sSecretQuestion;
					oParams[5] = sSecretAnswer;
					oParams[6] = sErrorMessage;
					// Invoke returns the result boxed as an object, so it is unboxed to read the
					// success flag.
					OChangePassword = ((BOolean)SysInfo.unbox("System.Boolean", oMethodInfo.Invoke(oRealObject, oParams))).value;
					
					// Reflection writes the by-ref argument back into the array, so slot 6 now
					// holds whatever message the target set.
					sErrorMessage = (String)oParams[6];
					Resultado = OChangePassword;
					refErrorMessage.obj = sErrorMessage;
					return Resultado;
				}
				else
				{
					// Without a matching changePassword the change is reported as successful and
					// the incoming message is passed back unchanged.
					Resultado = true;
					refErrorMessage.obj = sErrorMessage;
					return Resultado;
				}
			}
			catch (TargetInvocationException e)
			{
				ex = e;
				throw ex.get_InnerException();
			}
		}
	/// <summary> 
	/// Change Password 6 parametros
	/// </summary>
		public boolean changePassword(String sDomain, String sUserName, String sOldPassword, String sNewPassword, String sErrorMessage, ByrefPtr refErrorMessage)
		{
			Type oObjectType = null;
			MethodInfo oMethodInfo = null;
			Object[] oParams = null;
			boolean OChangePassword;
			boolean Resultado = false;
				TargetInvocationException ex = null;
				Type[] oParamsTypes = null;
			//Obtener el tipo
			try
			{
				oObjectType = Objectpeer.GetType(this.oRealObject);

				//Establecer los tipos de datos esperados
				oParamsTypes = new Type[4+1];
				oParamsTypes[0] = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"));
				oParamsTypes[1] = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"));
				oParamsTypes[2] = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"));
				oParamsTypes[3] = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"));
				// Same layout as the eight-argument overload with four plain strings, so the
				// by-ref error message sits at index 4.
				oParamsTypes[4] = Type.GetType( "System.String&", CCustomAuthenticationProxy.AN_iNET);

				//Obtener el metodo correspondiente
				oMethodInfo = oObjectType.GetMethod("changePassword", oParamsTypes);

				//Invocar si es valido, en caso contrario retornar el valor por defecto
				if (oMethodInfo != null)
				{
					oParams = new Object[4+1];
					oParams[0] = sDomain;
					oParams[1] = sUserName;
					oParams[2] = sOldPassword;
					oParams[3] = sNewPassword;
					oParams[4] = sErrorMessage;
					OChangePassword = ((BOolean)SysInfo.unbox("System.Boolean", oMethodInfo.Invoke(oRealObject, oParams))).value;
					// Slot 4 is read back after the call because the target may have replaced the
					// message there.
					sErrorMessage = (String)oParams[4];
					
					Resultado = OChangePassword;
					refErrorMessage.obj = sErrorMessage;
					return Resultado;
				}
				else
				{
					// As in the longer overload, a target without this signature counts as a
					// successful change.
					Resultado = true;
					refErrorMessage.obj = sErrorMessage;
					return Resultado;
				}
			}
			catch (TargetInvocationException e)
			{
				ex = e;
				throw ex.get_InnerException();
			}
		}

	/// <summary>
	/// Autentica el usuario
	/// </summary>
		public boolean authenticate(String sDomain, String sUsername, String sPassword, String sErrorMessage, ByrefPtr refErrorMessage)
		{
			Type oObjectType = null;
			MethodInfo oMethodInfo = null;
			Object[] oParams = null;
			boolean Resultado = false;
			boolean OAuthenticate = false;
				TargetInvocationException ex = null;
				Type[] oParamsTypes = null;
			//Obtener el tipo
			try
			{
				oObjectType = Objectpeer.GetType(this.oRealObject);

				//Establecer los tipos de datos esperados
				oParamsTypes = new Type[3+1];
				oParamsTypes[0] = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"));
				oParamsTypes[1] = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"));
				oParamsTypes[2] = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"));
				// The target's authenticate must declare three plain strings followed by a by-ref
				// string to be found.
				oParamsTypes[3] = Type.GetType("System.String&", CCustomAuthenticationProxy.AN_iNET);

				//Obtener el metodo correspondiente
				oMethodInfo = oObjectType.GetMethod("authenticate", oParamsTypes);

				//Invocar si es valido, en caso contrario retornar el valor por defecto
				if (oMethodInfo != null)
				{
					oParams = new Object[3+1];
					oParams[0] = sDomain;
					oParams[1] = sUsername;
					oParams[2] = sPassword;
					oParams[3] = sErrorMessage;
					OAuthenticate = ((BOolean)SysInfo.unbox("System.Boolean", oMethodInfo.Invoke(oRealObject, oParams))).value;
					// Slot 3 carries the message the target wrote into its by-ref parameter.
					sErrorMessage = (String)oParams[3];
					Resultado = OAuthenticate;
					refErrorMessage.obj = sErrorMessage;
					return Resultado;
				}
				else
				{
					// Unlike changePassword, a missing authenticate yields false, so a custom
					// class without it rejects every login.
					Resultado = false;
					refErrorMessage.obj = sErrorMessage;
					return Resultado;
				}
			}
			catch (TargetInvocationException e)
			{
				ex = e;
				throw ex.get_InnerException();
			}
		}
}
