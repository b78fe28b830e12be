/*
 * Two category names accepted by one TraceManager.GetTrace overload.
 */
package Vision.Trace;

public enum TraceType {
	Policy, WorkflowEngine;
}
