package PriroVan.bpm.render.integration.vo.dataset;

import java.io.Serializable;

/**
 * A column of a customised case list: its xpath, display name, order and, for internal columns, which one.
 * Columns sort by their order.
 */
public class CustomizedColumnInfo implements Serializable, Comparable<CustomizedColumnInfo> {

    private String xpath;
    private String displayName;
    /**
     * Defaults to 0, so columns never given an order sort together at the front of any that have
     * positive orders.
     */
    private int order;
    private PriroVan.bpm.defs.InternalColumn internalColumn;

    public String getXpath() { return xpath; }
    public void setXpath(String xpath) { this.xpath = xpath; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public PriroVan.bpm.defs.InternalColumn getInternalColumn() { return internalColumn; }
    public void setInternalColumn(PriroVan.bpm.defs.InternalColumn internalColumn) { this.internalColumn = internalColumn; }

    /** True for a column that shows an internal case field rather than an attribute. */
    public boolean isInternal() { return internalColumn != null; }

    /**
     * Integer.compare avoids the overflow a subtraction could cause. Columns with equal order
     * compare as 0 although they differ, so a sorted set would keep only one of them.
     */
    @Override
    public int compareTo(CustomizedColumnInfo other) { return Integer.compare(order, other.order); }
}
