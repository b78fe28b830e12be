package PriroVan.Log.Extended;

import PriroVan.PAL.Util.BAException;

/** 	
 * <b>Descripcion :</b>  Se propaga cuando ocurre algun error en el modulo DBLog
 */
public class LogExtendedException extends BAException
	{

		/**
		 * Constructor de la clase LogExtendedException
		 */
		public LogExtendedException()
			{}

		/**
		 * Constructor de la clase LogExtendedException
		 * 
		 * @param message Mensaje de la excepcion
		 */
		public LogExtendedException(String message)
			{}

		/**
		 * Constructor de la clase LogExtendedException
		 * 
		 */
		public LogExtendedException(Throwable cause)
			{
			super(cause);
			}
	}
