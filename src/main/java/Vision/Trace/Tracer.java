package Vision.Trace;

import java.io.Serializable;

import system.Diagnostics.TraceLevel;

// No-op tracer: every level is reported as disabled and all calls are ignored.
public class Tracer implements Serializable {

	/**
	 * Always false, so callers that build messages only for enabled levels skip that work.
	 */
	public boolean IsLevelEnabled(TraceLevel Info) {
		return false;
	}

	public void StartSession(String string) {
		
	}

	public void TraceInformation(String toString) {
		
	}

	public void EndSession() {
		
	}

	public void TraceError(String sLog) {
		
	}

	public void Begin(String sMessage) {
		
	}

	public void End() {
		
	}

	public void StartSession() {
		
	}
	
}
