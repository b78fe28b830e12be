/*
 * Writes a two-argument condition as a <condition conditionType="1"> element holding the first
 * argument, the operator's own XML and the second argument, and reads it back by child position.
 * Argument markup goes through the factory's argument serializer. The operator is resolved through
 * OperatorManager by id, or by name when no id is given.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.Interfaces.IConditionVO;
import PriroVan.Defs.BusinessPolicies.NormalConditionVO;
import PriroVan.Defs.BusinessPolicies.OperatorManager;
import PriroVan.Defs.BusinessPolicies.OperatorVO;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class NormalConditionSerializer implements INormalConditionSerializer {

    ISerializerFactory factory;

    public NormalConditionSerializer(ISerializerFactory factory) {
        this.factory = factory;
    }

    /**
     * The child order written here, argument then operator then argument, is the order
     * loadCondition reads at indexes 0, 1 and 2.
     */
    public String getXmlCode(NormalConditionVO condition) {
        IArgumentSerializer serializer = factory.getArgumentSerializer();

        String sXml = "<condition conditionType=\"1\">";
        sXml += serializer.getXmlCode(condition.getArgument1());
        sXml += condition.getOperatorVO().getXML();
        sXml += serializer.getXmlCode(condition.getArgument2());
        sXml += "</condition>";

        return sXml;
    }

    public IConditionVO loadCondition(Node conditionNode) {
        IArgumentSerializer serializer = factory.getArgumentSerializer();

        NormalConditionVO conditionVO = new NormalConditionVO();

        // Children are taken by position, so the element must begin with these three nodes in
        // order, with no whitespace text nodes between them.
        conditionVO.setArgument1(serializer.loadArgument(conditionNode.getChildNodes().item(0)));

        conditionVO.setOperatorVO(loadOperator(conditionNode.getChildNodes().item(1)));

        conditionVO.setArgument2(serializer.loadArgument(conditionNode.getChildNodes().item(2)));

        return conditionVO;
    }

    static private OperatorVO loadOperator(Node operatorNode) {
        Element elementOperator = (Element) operatorNode;

        OperatorVO operatorVO = null;
        // An absent, empty or zero id selects lookup by the name attribute; any other id is looked
        // up directly and the name is not read. Example: id="4" calls getOperator(4), while id=""
        // calls getOperatorByName with the name attribute's value.
        int idOperator = ((elementOperator.getAttribute("id") != null) && (!elementOperator.getAttribute("id").isEmpty())) ? Integer.parseInt(elementOperator.getAttribute("id")) : 0;

        if (idOperator == 0) {
            String operatorName = elementOperator.getAttribute("name");

            operatorVO = OperatorManager.getInstance().getOperatorByName(operatorName);
        } else {
            return OperatorManager.getInstance().getOperator(idOperator);
        }

        return operatorVO;
    }

    /**
     * Casts to NormalConditionVO, so passing any other condition type throws ClassCastException.
     */
    public String getXmlCode(IConditionVO condition) {
        return getXmlCode((NormalConditionVO) condition);
    }

    public ArrayList loadConditions(Node conditionNode) {
        return null;
    }
}
