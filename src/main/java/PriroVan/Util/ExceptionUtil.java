/*
 * Unwraps exception chains. One method walks nested EJBExceptions to the innermost and returns its
 * caused-by exception. The other follows getCause recursively until it finds a cause of the
 * requested class.
 */
package PriroVan.Util;

import javax.ejb.EJBException;

public class ExceptionUtil 
{
	public static Exception getCauseException(EJBException ex)
	{
		while (ex.getCause() != null && ex.getCause() instanceof EJBException )
		{
			ex = (EJBException)ex.getCause();
		}
		return ex.getCausedByException();
	}
	
	public static <T extends Exception> T getCauseException(Exception ex, Class<T> clazz)
	{
		if ( ex == null )
		{
			return null;
		}
		
		// The class must match exactly, so a subclass of clazz is not returned.
		if (ex.getCause() != null && ex.getCause().getClass() == clazz )
		{
			return (T)ex.getCause();
		}
		else if (ex.getCause() instanceof NoClassDefFoundError)
		{
			return null;
		}
		return getCauseException((Exception)ex.getCause(), clazz);
	}
}
