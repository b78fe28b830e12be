/*
 * Tells a task item from a workflow item; neither constant carries a numeric id.
 */
package PriroVan.analysis.da.query.vo;

public enum ItemType {

    TASK,
    WORKFLOW;
}
