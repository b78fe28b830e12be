/*
 * Contract for writing a condition as XML and reading back either one condition from a node or a
 * list from a container node.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.Interfaces.IConditionVO;

import java.util.ArrayList;

import org.w3c.dom.Node;

public interface IConditionSerializer {

    public String getXmlCode(IConditionVO condition);
    
    public IConditionVO loadCondition(Node conditionNode);
    public ArrayList<IConditionVO> loadConditions(Node conditionsNode);
}
