package PriroVan.Organization;

import system.Objectpeer;
import system.Reflection.Assembly;
import system.Type;
import system.activator;
import system.exception;
import system.string;

/** 
 * <summary>
 * class factory that create an user manager instance
 * from an assembly and class name
 * </summary>
 */
public class CUserManagerFactory extends Objectpeer
{
	/** <summary>
	/// prirovan's .NET interface that the class is written for
	/// </summary>
	*/
	public static final String AN_iNET = "prirovan.organization";

	/**
	 * Creates the default CUserManager when no assembly path is given; otherwise loads the class
	 * by reflection from that assembly.
	 */
	public static IUserManager createUserManager(final String sAssemblyPath, final String sClassName)
	{
		Assembly assembly = null;
		Type type = null;
		exception ex = null;
		try
		{
			/*try load an assembly and a class using reflection*/
			if (( (sAssemblyPath == null) || string.op_Equality_Boolean(sAssemblyPath, "")))
			{
				/*use default class*/
				return new CUserManager();
			}
			assembly = Assembly.LoadFrom(sAssemblyPath);
			type = null;
			if ( (sClassName != null) && ! ( string.op_Equality_Boolean(sClassName, "")))
			{
				// The false argument returns null for an unknown class name instead of throwing,
				// so CreateInstance then fails.
				type = assembly.GetType(sClassName, false);
			}
			else
			{
				/*try retrieve first element in the assembly*/
				type = assembly.GetTypes()[0];
			}
			// The type needs a public parameterless constructor and must implement IUserManager or
			// the cast throws.
			return (IUserManager) activator.CreateInstance(type);
		}
		catch (Exception caught)
		{
			// Every failure, including the cast and load errors, is converted and rethrown, never
			// swallowed.
			ex = exception.GetException(caught);
			throw ex;
		}
	}





}
