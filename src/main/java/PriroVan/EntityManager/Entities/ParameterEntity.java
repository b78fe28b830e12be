package PriroVan.EntityManager.Entities;

/**
 * This class represents the parameters entities.
 *
 */

public abstract class ParameterEntity extends BaseEntity {

    /**
     * True if this parameter is disabled
     *
     * @return true if is disabled
     */
    public abstract Boolean getDisabled();

    /**
     * Takes a Boolean, so the disabled flag may also be set to null.
     */
    public abstract void setDisabled(Boolean value);

}
