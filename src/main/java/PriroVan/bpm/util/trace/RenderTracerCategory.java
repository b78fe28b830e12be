/*
 * Categories written into render trace entries; ERROR_STACKS entries go to their own file.
 */
package PriroVan.bpm.util.trace;

public enum RenderTracerCategory {
    GLOBAL,
    MDBAS,
    MDBAS_TO_RUNTIME,
    RUNTIME_XML,
    JQUERY,
    ERROR_STACKS

}
