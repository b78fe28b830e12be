package PriroVan.bpm.render.model.controls;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.bpm.defs.ComboType;
import PriroVan.bpm.render.model.ItemValueTO;

import java.util.Iterator;

/// <summary>
/// Control List
/// </summary>
public class List extends BaseList {
    /*
      * Real values of the list items,
      * if the list is connected to a combo it is used to search the select value
      */
    private String additionalAttrib;
    /**
     * Data type of the values held in additionalAttrib, stored as a plain int code.
     */
    private int additionalDataType;

    /*
      * RenderType of the list
      * render using combos/listbox
      */
    private int renderTypeId;
    /*
      * Size of the list when it is rendered as listbox
      */
    private int size;
    /*
      * Defines if the list should be reversed
      */
    private boolean reversed;

    private boolean horizontal;

    /*
      * Business attribute of the list
      * in non dependenend lists, the value should be seted to a business attribute not controled
      * by a entity/control
      */

    private String businessAttribute;

    private int businessAttributeDataType;

    public String getAdditionalAttrib() {
        return additionalAttrib;
    }

    public void setAdditionalAttrib(String additionalAttrib) {
        this.additionalAttrib = additionalAttrib;
    }

    /**
     * The stored id is narrowed to a byte before conversion, so only ids from 0 to 255 keep their
     * value; larger ids wrap around.
     */
    public ComboType getRenderType() {
        return ComboType.COMBO.convert((byte) this.getRenderTypeId());
    }

    public int getRenderTypeId() {
        return renderTypeId;
    }

    public void setRenderTypeId(int renderTypeId) {
        this.renderTypeId = renderTypeId;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getAdditionalDataType() {
        return additionalDataType;
    }

    public void setAdditionalDataType(int additionalDataType) {
        this.additionalDataType = additionalDataType;
    }

    public boolean getReversed() {
        return reversed;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public boolean getHorizontal() {
        return horizontal;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public String getBusinessAttribute() {
        return businessAttribute;
    }

    public void setBusinessAttribute(String businessAttribute) {
        this.businessAttribute = businessAttribute;
    }

    public int getBusinessAttributeDataType() {
        return businessAttributeDataType;
    }

    public void setBusinessAttributeDataType(int businessAttributeDataType) {
        this.businessAttributeDataType = businessAttributeDataType;
    }

    /// <summary>
    /// Get the id of the list value
    /// </summary>
    public Object getValueId() {
        // An entity value is reduced to its key: an externally loaded entity gives its pk, any
        // other entity gives its id. A non-entity value, including null, is returned as it is.
        Object currentValue = this.getValue();
        if (currentValue instanceof BaseEntity) {
            BaseEntity be = ((BaseEntity) currentValue);
            if (be.getBaseEntityState() == BaseEntity.STATE.EXTERNALLOADED)
                currentValue = be.getPk();
            else
                currentValue = be.getId();
        }
        return currentValue;
    }

    /// <summary>
    /// Calculate the current selected List Values TO
    /// </summary>
    public ItemValueTO getValueTO() {
        ItemValueTO valueTO = null;
        // Items are matched by key against the reduced id, so the key type must equal the id or pk
        // type for equals to succeed.
        Object currentValue = getValueId();
        // A null value skips the scan and yields null, the same result as a value with no matching
        // item.
        if (currentValue != null) {
            Iterator iterator = getListValues().iterator();
            while (iterator.hasNext()) {
                ItemValueTO item = (ItemValueTO) iterator.next();
                // The first matching item wins; later items with a duplicate key are never
                // returned. A null item key throws here.
                if (item.getKey().equals(currentValue)) {
                    return item;
                }
            }
        }
        return valueTO;
    }
}
