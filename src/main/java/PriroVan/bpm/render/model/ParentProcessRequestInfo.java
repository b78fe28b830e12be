/*
 * Subclass of RequestInfo that declares no fields or behaviour of its own.
 */
package PriroVan.bpm.render.model;

public class ParentProcessRequestInfo extends RequestInfo {
    
}
