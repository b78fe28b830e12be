package PriroVan.bpm.util.trace;

import Vision.Trace.PriroVanTraces;
import Vision.Trace.TraceType;

import java.util.HashMap;

import system.Diagnostics.TraceSwitch;

public class TraceManager {

    /**
     * Plain HashMaps with no locking: concurrent first calls for the same key can create two
     * tracers, and only the last one is kept.
     */
    private static HashMap<TraceType, Tracer> mapTracer = new HashMap<TraceType, Tracer>();
    private static HashMap<PriroVanTraces, Tracer> mapPrirovanTracer = new HashMap<PriroVanTraces, Tracer>();
    private static HashMap<String, Tracer> mapPrirovanStandAloneTracer = new HashMap<String, Tracer>();
    
    public static Tracer getTrace(TraceType traceType) {
        // One Tracer per key, created lazily; each tracer is named after its trace type and
        // has its own switch.
        if (!mapTracer.containsKey(traceType)) {
            String name = String.valueOf(traceType);
            TraceSwitch oSwitch = new TraceSwitch(name, name);
            Tracer tracer = new Tracer(name, null, oSwitch);
            mapTracer.put(traceType, tracer);
        }
        return mapTracer.get(traceType);
    }
    
    public static Tracer getTrace(PriroVanTraces priroVanTrace) {
        if (!mapPrirovanTracer.containsKey(priroVanTrace)) {
        	TraceSwitch oSwitch = new TraceSwitch(priroVanTrace.name(), priroVanTrace.name());
            // The parent is looked up only in tracers already created, so it resolves only if the
            // parent enum was requested first.
            Tracer tracer = new Tracer(priroVanTrace.name(), getParentKey(priroVanTrace.name()), oSwitch);
            mapPrirovanTracer.put(priroVanTrace, tracer);
        }
        return mapPrirovanTracer.get(priroVanTrace);
    }
    
    /**
     * For names such as "Workflow_Assignment" the text before the first underscore must be a
     * PriroVanTraces constant, otherwise valueOf throws; a name without an underscore has no parent.
     */
    public static Tracer getParentKey(String name){
    	String[] nameTrace = name.split("_");
    	if(nameTrace.length > 1){
    		String nameX = nameTrace[0];
    		return mapPrirovanTracer.get(PriroVanTraces.valueOf(nameX));
    	}
    	return null;
    }

    /**
     *  Obtiene un tracer independiente por nombre; lo crea y lo guarda la primera vez.
     *  nameTracer: descripcion del tracer.
     */
    public static Tracer getStandAloneTrace(String nameTracer){
    	if( mapPrirovanStandAloneTracer.containsKey(nameTracer)){
    		return mapPrirovanStandAloneTracer.get(nameTracer);
    	}
    	TraceSwitch oSwitch = new TraceSwitch(nameTracer, nameTracer);
    	Tracer tracer = new Tracer(nameTracer, null, oSwitch);
    	mapPrirovanStandAloneTracer.put(nameTracer, tracer);
    	return tracer;
    
    }
}
