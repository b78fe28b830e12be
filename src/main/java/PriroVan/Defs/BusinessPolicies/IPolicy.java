package PriroVan.Defs.BusinessPolicies;

/**
 * <b>Description:</b> This is the interface that policies inherit to so we can get their VO exposed.
 */
public interface IPolicy {

    /**
     * Get the VO of the definition.
     * @return the definition's VO.
     */
    PolicyVO get_VO();

}
