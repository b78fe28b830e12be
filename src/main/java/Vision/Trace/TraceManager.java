/*
 * Lazily creates one Tracer and returns that same instance from both overloads, whatever category
 * argument is passed.
 */
package Vision.Trace;

public class TraceManager {
	private static Tracer tracer;

	public static Tracer GetTrace(TraceType traceType) {
		if (tracer == null){
			tracer = new Tracer();
		}
		return tracer;
	}

	public static Tracer GetTrace(PriroVanTraces priroVanTraces) {
		if (tracer == null){
			tracer = new Tracer();
		}
		return tracer;
	}
}
