package PriroVan.Defs;

import java.io.PrintStream;
import java.io.PrintWriter;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.RuntimeTypeHandle;
import system.Type;
import system.string;

/**
 * Thrown as a signal to redirect to another URL; the overrides below keep it from carrying a cause
 * or a stack trace. A redirect is no failure: thrown out of a bean it keeps the bean's transaction.
 */
@javax.ejb.ApplicationException(rollback = false)
public class CRedirectException extends BaseApplicationException
{

	public static final String AN_iNET = "prirovan.defs";

	//Redirected URL.
	public String m_RedirectedURL;

	public CRedirectException()
	{
	}

	@Override
	public void printStackTrace() {
		// this throwable is never printed to console
		
	}
	@Override
	public void printStackTrace(PrintStream s) {
		// this throwable is never printed to console
	}
	@Override
	public void printStackTrace(PrintWriter s) {
		// this throwable is never printed to console
	}
	/**
	 * Returns null and keeps no cause, so callers cannot chain this exception to another.
	 */
	@Override
	public synchronized Throwable initCause(Throwable cause) {
		// the cause is not kept
		return null;
	}
	
	@Override
	public void setStackTrace(StackTraceElement[] stackTrace) {
		// since this throwable is never printed, it will store only the line of its throwing
		super.setStackTrace(new StackTraceElement[] {stackTrace[0]});
	}
	
	@Override
	public String ToString() {
		return getMessage();
	}
	
	/**
	 * Returning null skips capturing the stack, which makes throwing this exception cheaper.
	 */
	@Override
	public synchronized Throwable fillInStackTrace() {
		// the stack trace must not be generated
		return null;
	}
	
	@Override
	public Throwable getCause() {
		// the original cause throwable is not available here
		return null;
	}
	
	@Override
	public StackTraceElement[] getStackTrace() {
		// the stack trace is not available here
		return new StackTraceElement[] {};
	}
    
	/// <summary>Redirected URL</summary>
	public String get_RedirectedURL()
	{
	    return m_RedirectedURL;
	}

	/// <summary>Called when the exception raises</summary>
	/// <param name="RedirectedURL">Indicate the URL redirected</param>
	public CRedirectException(String RedirectedURL)
	{
		// The message includes the target URL, and ToString returns this message.
		super(string.Concat("Redirecting to: ", RedirectedURL));
		m_RedirectedURL = RedirectedURL;
	}
	
	/// <summary>Used for deserialize a serialized exception</summary>
	public CRedirectException(SerializationInfo oSerInfo, StreamingContext oContext)
	{
		super(oSerInfo, (StreamingContext) (oContext.MemberwiseClone()));
		m_RedirectedURL = (String) oSerInfo.GetValue("m_RedirectedURL", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));
	}
	
	/// <summary>Save the exception state at the serialization info</summary>
	@Override
	public void GetObjectData(SerializationInfo oSerInfo, StreamingContext oContext)
	{
		// The key must match the one read by the deserialization constructor.
		oSerInfo.AddValue("m_RedirectedURL", m_RedirectedURL);
		super.GetObjectData(oSerInfo, (StreamingContext) (oContext.MemberwiseClone()));
	}

}
