package PriroVan.analysis.model.builder;

import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.defs.ReportSetType;

/**
 * Factory class to get the suitable ReportSetBuilder 
 */
public class ReportSetBuilderFactory {

	/**
	 * Returns the suitable implementation of the ReportSetBuilder type 
	 * 
	 * @param type the kind of report set to build
	 * @param params the user-type parameters
	 * @return the builder for the given type
	 */
	public static AbstractReportSetBuilder getReportSetBuilder(ReportSetType type, ParameterTO params) {
		
		// A null type throws NullPointerException at the switch rather than reaching the default
		// branch.
		switch(type) {
		case PROCESS_BAM:
			return new ProcessBAMBuilder(params);
			
		case TASK_BAM:
			return new TaskBAMBuilder(params);
			
		case PROCESS_ANALYTICS:
			return new ProcessAnalyticsBuilder(params);
			
		case TASK_ANALYTICS:
			return (new TaskAnalyticsBuilder(params));
			
		case SENSOR_ANALYTICS:
			return (new SensorAnalyticsBuilder(params));
			
		case RESOURCE_MONITOR_BAM:
			return (new ResourceMonitorBAMBuilder(params));
			
		default:
			// Reached only by a ReportSetType constant with no case above, so a new constant must
			// be added here too.
			throw new RuntimeException("Invalid ReportSet Type:" + type.toString());
		}
	}
	
}
