/*
 * Condition serializer contract with an added overload typed to OneParameterConditionVO.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.OneParameterConditionVO;

public interface IOneParameterConditionSerializer extends IConditionSerializer {

    public String getXmlCode(OneParameterConditionVO condition);
}
