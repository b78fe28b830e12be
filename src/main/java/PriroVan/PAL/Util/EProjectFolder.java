/*
 * Lists twelve kinds of project folder as enum constants, declared in a fixed order.
 */
package PriroVan.PAL.Util;

public enum EProjectFolder {
	Database, WebApplication, Trace, Scheduler, Docs, Resources, Domains, SOA, EntityManager, ComponentLibrary, Temporary, RenderTrace
}
