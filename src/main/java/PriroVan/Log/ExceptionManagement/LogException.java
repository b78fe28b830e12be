package PriroVan.Log.ExceptionManagement;

import PriroVan.Defs.BaseApplicationException;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.exception;

/** 	
 * <b>Descripcion :</b>  Clase base para las excepciones del modulo. 
 * Cualquier otra excepcion del modulo puede heredar de esta clase.
 * Esta clase tambien registra la excepcion en el log de sistema.
 */
public class LogException extends BaseApplicationException
	{
		
	public static final String AN_iNET	= "prirovan.log";

		
		/**
		 * Every constructor prints the stack trace through registerErrorInEventLog, so each new
		 * instance is reported once, at construction, before it is thrown.
		 */
		public LogException(){
			registerErrorInEventLog(this);
		}

		public LogException(String message) {
			super(message);
			registerErrorInEventLog(this);
		}

		public LogException(String message, exception inner)
			{
				super(message,inner);
				registerErrorInEventLog(this);					
			}

		public LogException(SerializationInfo info, StreamingContext context)
		{
			// The context is copied with MemberwiseClone before being passed up, so the base class
			// receives a copy rather than the caller's object.
			super(info, (StreamingContext)context.MemberwiseClone());
			registerErrorInEventLog(this);					
		}

		/**
		 * Public and non-final, so a subclass can override it; the override would run during
		 * construction, before the subclass's fields are set.
		 */
		public void registerErrorInEventLog(exception ex)
		{
			ex.printStackTrace();
		}		
}
