package PriroVan.Authentication.Custom;

import PriroVan.Authentication.CAuthenticationManager;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.IAuthentication;

import Vision.Util.String.CResources;

import system.AppDomain;
import system.GC;
import system.IDisposable;
import system.IO.FileNotFoundException;
import system.IO.Path;
import system.Objectpeer;
import system.Reflection.Assembly;
import system.Reflection.MethodInfo;
import system.Reflection.TypeFilter;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.activator;
import system.exception;
import system.string;

/// <summary>
/// Esta clase representa un objeto cargador de clases de autenticación
/// personalizadas.
/// 	
/// Sabe cargar dinámicamente todas las Clases de Autenticación Personalizadas en tiempo de ejecución.
/// El objetivo es que se puede desarrollar un modulo de autenticación desarrollado por el cliente.
/// A través del sistema de Opciones se indican los campos: CustomAuthenticationComponent y CustomAuthenticationClass. Ese único assembly es el que cargará 
/// Si se indica un nombre de clase incorrecto o no existe el componente, se producirá un Excepción y evitará que se pueda
/// cargar. Si esto sucediera debe revisar que las configuraciones realizadas sean las correctas o que el componente 
/// en ejecución y registrado como CustomAuthenticationClass implemente la interfaz IAuthentication
/// </summary>
public class CCustomAuthenticationLoader extends Objectpeer implements IDisposable
{
	public static final String AN_iNET = "prirovan.authentication";
	@Override
	public void Dispose_IDisposable ()
	{
		Dispose();
	}

	//'**********************************************************************************
	// Variable globales de clase
	//'**********************************************************************************

	public static String AUTHTOUCHPOINTS_CONFIG_SECTION;

	//Bandera para liberar los objetos
	public boolean disposed = false;     //¿estan los recursos liberados?
	
	/**
	 * Cached between calls; reset when the configured component or class changes, or on Dispose.
	 */
	public IAuthentication oCustomAuthentication = null;     //Instancia del objeto de autenticación personalizado.
	public String sAuthenticationComponent; //Nombre del componente de autenticación personalizado.
	public String sAuthenticationClass;     //Nombre de la clase de autenticación personalizada.

	static
	{
		static_inet();
	}

	/// <summary>
	/// Permite crear una instancia del objeto responsable de llamar metodos en una clase de autenticación personalizada
	/// </summary>
	/// <returns>Instancia del objeto proxy de la clase de autenticación</returns>
	public static PriroVan.Defs.IAuthentication GetCustomAuthenticationClass()
	{
		// The shared loader is created lazily on first use; it is not synchronized, so two threads
		// calling at once may each create one.
		if (cCustomAuthenticationLoader == null)
		{
			cCustomAuthenticationLoader = new CCustomAuthenticationLoader();
		}

		return cCustomAuthenticationLoader.InternalGetCustomAuthenticationClass();
	}

	/// <summary>
	/// Permite crear una instancia del objeto responsable de llamar metodos en una clase de autenticación personalizada
	/// </summary>
	/// <returns>Instancia del objeto proxy de la clase de autenticación</returns>
	public PriroVan.Defs.IAuthentication InternalGetCustomAuthenticationClass()
	{
		
		Object oAuthenticationComponent = null;	 //NombreDelComponente 
		Object oAuthenticationClass = null;		 //NombreDeLaClase  	
		Assembly oCustomAssembly = null;         //Instancia del Assembly de la clase custom seleccionada
		String sBaseDirectory = "";              //Path del basedirectory del custom authentication
		Type oClassType = null;                  //Type correspondiente al objeto de autenticación personalizado
		exception ex = null;
		try
		{
			//---------------------------------------------------------------
			//1. Comprobar las opciones de autenticación para saber si se usa un componente personalizado.
			oAuthenticationComponent = Objectpeer.ToString( CAuthenticationManager.get_AuthenticationOptions().get_Item("CustomAuthenticationComponent"));
			oAuthenticationClass = Objectpeer.ToString( CAuthenticationManager.get_AuthenticationOptions().get_Item("CustomAuthenticationClass")) ;

			//---------------------------------------------------------------
			//2. Limpiar la instancia en caso de que se haya cambiado el componente o la clase personalizada.
			if (string.op_Inequality_Boolean(sAuthenticationClass, Objectpeer.ToString(oAuthenticationClass)) || string.op_Inequality_Boolean(sAuthenticationComponent , Objectpeer.ToString(oAuthenticationComponent)))
			{
				oCustomAuthentication = null;
			}

			//---------------------------------------------------------------
			//3. Instanciar dinamicamente la clase de autenticación personalizada.
			if (oCustomAuthentication == null)
			{
				//---------------------------------------------------------------
				//Actualizar el nombre de la clase y el componente usado
				sAuthenticationClass = Objectpeer.ToString(oAuthenticationClass);
				sAuthenticationComponent = Objectpeer.ToString(oAuthenticationComponent);

				//---------------------------------------------------------------
				//Verificar que tenemos un componente o clase registrado
				if (CUtil.isEmpty(oAuthenticationComponent) && CUtil.isEmpty(oAuthenticationClass))
				{
					throw new exception(CResources.GetResourceString ("CAuthenticManager_NotSpecifiedComponent",  "The custom authentication component or the custom authentication class has not been specified"));
				}

				//---------------------------------------------------------------
				//Cargar el componente seleccionado
				oCustomAssembly = null;
				// el nombre del assembly pudiera botar errores de ruta 
				try
				{
					// Revisar si el relative search path es una ruta completa específica de un directorio o es relativo al base directory
					if (AppDomain.get_CurrentDomain().get_RelativeSearchPath() == null)
					{
						sBaseDirectory = AppDomain.get_CurrentDomain().get_BaseDirectory();
					}
					else if (AppDomain.get_CurrentDomain().get_RelativeSearchPath().contains(AppDomain.get_CurrentDomain().get_BaseDirectory()))
					{
						sBaseDirectory = AppDomain.get_CurrentDomain().get_RelativeSearchPath();
					}
					else
					{
						sBaseDirectory = AppDomain.get_CurrentDomain().get_BaseDirectory() + AppDomain.get_CurrentDomain().get_RelativeSearchPath();
					}
					// Only FileNotFoundException is turned into the resource message below; other
					// load errors reach the outer catch unchanged.
					oCustomAssembly = Assembly.LoadFrom(Path.Combine(sBaseDirectory, Objectpeer.ToString(oAuthenticationComponent)));
				}
				catch ( FileNotFoundException caught)
				{
					Run.run(caught);
					throw new exception (string.Format( CResources.GetResourceString ("CAuthenticManager_NotFoundComponent","The authentication custom component was not found : {0}") ,oAuthenticationComponent));
				}

				//---------------------------------------------------------------
				//Cargar la clase de autenticación personalizada
				oClassType = oCustomAssembly.GetType(Objectpeer.ToString(oAuthenticationClass));
				if (oClassType != null)
				{
					//---------------------------------------------------------------
					//Crear el objeto
					oCustomAuthentication = new CCustomAuthenticationProxy(activator.CreateInstance(oClassType));
				}

				//---------------------------------------------------------------
				//Comprobar si hay implementación del assembly
				if (oCustomAuthentication == null)
				{
					throw new exception(string.Format( CResources.GetResourceString ("CAuthenticManager_NoClassInAssembly",  "The referenced authentication component {0} does not contain the class {1}") , Objectpeer.ToString(oAuthenticationComponent),Objectpeer.ToString(oAuthenticationClass)));
				}
			}

			return oCustomAuthentication;
		}
		catch (Exception caught) 
		{
			// Every failure is turned into the framework exception type before being thrown on.
			ex = exception.GetException(caught);
			throw ex;
		}

	}

	//''' <summary>
	//''' Comprueba si un tipo implementa la interfaz usada por la capa de núcleo, para entregar el proxy
	//''' </summary>
	//''' <param name="t">Tipo usado en la interfaz custom</param>
	//''' <returns>Un boolean indicando si se ha implementado la interfaz</returns>
	public boolean implementsInterface (Type t)
	{
		boolean bImplementsInterface = false;

		TypeFilter MyFilter = null; 

		exception ex = null;
		Type[] implInterfaces = null;
		try
		{
			//Inicializar variable de resultado
			bImplementsInterface = false;

			//Crear un filtro que permita encontrar el nombre de la interfaz 
			MyFilter = new TypeFilter(this,MethodInfo.GetMethodInfo ( CCustomAuthenticationLoader.class, "interfaceFilter", new Class [] {Type.class, Object.class}));

			//Buscar en todos los implementados
			implInterfaces = t.FindInterfaces(MyFilter, Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.IAuthentication")));

			//Comprobar si tenemos algun tipo (por ende, nos devuelve la interfaz...
			if (implInterfaces.length > 0)
			{
				bImplementsInterface = true;
			}
		}
		catch (Exception e)
		{
			ex = exception.GetException(e);
			throw new exception( string.Format( CResources.GetResourceString ("CAuthenticManager_ErrorValidatingInterface", "Could not validate if type {0} implements IAuthentication interface" ), t.ToString()), ex);
		}

		return bImplementsInterface;

	}

	//''' <summary>
	//''' Comprobar para saber si un tipo implementa una interfaz específica
	//''' </summary>
	//''' <param name="oType">Tipo definido</param>
	//''' <param name="oCriteria">Criterio de búsqueda</param>
	public boolean interfaceFilter(Type oType, Object oCriteria)
	{
		if (string.op_Equality_Boolean(oType.ToString() , Objectpeer.ToString(oCriteria)))
		{
			return true;
		}
		else
		{
			return false;
		}
  
	}

	/// <summary>
	/// Libera todos los objetos referenciados en ésta clase
	/// </summary>
	public void Dispose()
	{
		//Chequear si el objeto ya ha sido liberado
		if (disposed)
		{
			return;
		}

		//Liberar todas las referencias a objetos
		oCustomAuthentication = null;
		//-------------------------------------------------------
		//Finalmente asegurase que la interfaz ha sido liberada 
		disposed = true;
		// Once disposed, finalization is suppressed, so Finalize does not run Dispose a second
		// time.
		GC.SuppressFinalize(this);
	}

	public void Finalize()
	{
		try
		{
			//Liberar recursos utilizados
			Dispose();
		}
		finally
		{
			Objectpeer.Finalize(this);
		}
	}

	//'*******************************************
	//' Variables globales de la clase
	//'*******************************************

	/// <summary>
	/// Instancia del objeto singleton para permitir consultar el recurso
	/// </summary>
	public static CCustomAuthenticationLoader cCustomAuthenticationLoader = null;

	
	static void static_inet()
	{
		cCustomAuthenticationLoader = null;
	}	
}
