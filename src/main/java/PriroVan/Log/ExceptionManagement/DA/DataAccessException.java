package PriroVan.Log.ExceptionManagement.DA;

import PriroVan.Log.ExceptionManagement.LogException;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.exception;

/**
 * <b>Descripcion :</b>  Clase base para las excepciones del modulo. 
 * Cualquier otra excepcion del modulo puede heredar de esta clase.
 * Esta clase tambien registra la excepcion en el log de sistema.
 */

public class DataAccessException extends LogException
{
	public static final String AN_iNET = "prirovan.log";

	/**
	 * Calls the no-argument LogException constructor implicitly, so the stack trace is still
	 * printed.
	 */
	public DataAccessException()
	{
	}

	public DataAccessException(String message)
	{
		super(message);
	}

	public DataAccessException(String message, exception inner)
	{
		super(message, inner);
	}

	/**
	 * Clones the context a second time here, and LogException clones it again on its way up.
	 */
	public DataAccessException(SerializationInfo info, StreamingContext context)
	{
		super(info, (StreamingContext) context.MemberwiseClone());
	}
}
