package PriroVan.Organization.ExceptionManagement.DA;

import PriroVan.Defs.BaseApplicationException;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.exception;

public class DataAccessException extends BaseApplicationException
	{

		/**
		 * Constant exposed for callers; nothing in this class reads it.
		 */
		public static final String AN_iNET = "prirovan.organization";

			/// <summary>
			/// Initializes a new instance of DataAccessException.
			/// </summary>
			public DataAccessException()
				{
				}		

			/// <summary>
			/// Initializes a new instance of DataAccessException.
			/// </summary>
			/// <param name="message"></param>
			public DataAccessException(String message)
				{
					super(message);
				}

			/// <summary>
			/// Initializes a new instance of DataAccessException.
			/// </summary>
			/// <param name="message"></param>
			/// <param name="inner"></param>
			public DataAccessException(String message, exception inner)
				{
					super(message, inner);
				}

			/// <summary>
			/// Rehydrating constructor
			/// </summary>
			public DataAccessException(SerializationInfo info, StreamingContext context)
				{
					// The streaming context is cloned before being passed to the base constructor,
					// so the base never gets the caller's instance.
					super(info, (StreamingContext) context.MemberwiseClone());
				}
	}
