/*
 * Writes a single-argument condition as a <condition conditionType="2"> element holding the
 * argument followed by the operator's XML, and reads it back by child position. The argument goes
 * through the factory's argument serializer. The operator is resolved through OperatorManager by
 * numeric id or, when the id is absent, empty or 0, by name.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.Interfaces.IConditionVO;
import PriroVan.Defs.BusinessPolicies.OneParameterConditionVO;
import PriroVan.Defs.BusinessPolicies.OperatorManager;
import PriroVan.Defs.BusinessPolicies.OperatorVO;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class OneParameterConditionSerializer implements IOneParameterConditionSerializer {

    ISerializerFactory factory;

    public OneParameterConditionSerializer(ISerializerFactory factory) {
        this.factory = factory;
    }

    public String getXmlCode(OneParameterConditionVO condition) {
        IArgumentSerializer serializer = factory.getArgumentSerializer();

        // conditionType 2 marks this one-argument form, while the two-argument form writes 1.
        String sXml = "<condition conditionType=\"2\" >";
        sXml += serializer.getXmlCode(condition.getArgument1());
        sXml += condition.getOperatorVO().getXML();
        sXml += "</condition>";

        return sXml;
    }

    public IConditionVO loadCondition(Node conditionNode) {
        IArgumentSerializer serializer = factory.getArgumentSerializer();

        OneParameterConditionVO conditionVO = new OneParameterConditionVO();

        // Index 0 must be the argument and index 1 the operator, in the order getXmlCode writes
        // them, with no whitespace text node in between.
        conditionVO.setArgument1(serializer.loadArgument(conditionNode.getChildNodes().item(0)));

        conditionVO.setOperatorVO(loadOperator(conditionNode.getChildNodes().item(1)));

        return conditionVO;
    }

    static private OperatorVO loadOperator(Node operatorNode) {
        Element elementOperator = (Element) operatorNode;

        OperatorVO operatorVO = null;
        // A non-numeric id throws NumberFormatException; an id of 0 is handled the same as a
        // missing one and falls through to lookup by name.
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
     * Casts to OneParameterConditionVO, so passing any other condition type throws
     * ClassCastException.
     */
    public String getXmlCode(IConditionVO condition) {
        return getXmlCode((OneParameterConditionVO) condition);
    }

    public ArrayList loadConditions(Node conditionNode) {
        return null;
    }
}
