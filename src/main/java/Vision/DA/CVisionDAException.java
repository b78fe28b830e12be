package Vision.DA;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.exception;

/**
 * Description: Custom exception for the data access layer.
 */
public class CVisionDAException extends exception {

	public final static String AN_iNET = "vision.da";
	
	public CVisionDAException() {
		super();
	}
	
	/**
	 * Constructor.
	 * <param name="sMessage">Exception message.</param>
	 */
	public CVisionDAException(String sMessage) {
		super(sMessage);
	}
	

	/**
	 * Constructor.
	 * <param name="sMessage">Exception message.</param>
	 * <param name="inner">Exception inner.</param>
	 */
	public CVisionDAException(String sMessage , exception inner) {
		super(sMessage, inner);
	}
	

	/**
	 * Deserialization constructor. The streaming context is passed on as a copy.
	 */
	public CVisionDAException(SerializationInfo info,  StreamingContext context) {
		super(info,  (StreamingContext)context.MemberwiseClone());
	}
	
}
