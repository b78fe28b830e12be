/*
 * Condition serializer contract with an added overload typed to NormalConditionVO.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.NormalConditionVO;

public interface INormalConditionSerializer extends IConditionSerializer {
    public String getXmlCode(NormalConditionVO condition);
}
