/*
 * Three states a CMIS object can report: persisted, checked out, deleted.
 */
package PriroVan.bpm.contentmanagement.cmis;

public enum CMISStatus
{
    PERSISTED,
    CHECKOUT,
    DELETED
}
