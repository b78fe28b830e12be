/*
 * Chooses a condition serializer by condition type and delegates both writing and reading to it.
 * Each call builds a new OneParameterConditionSerializer or NormalConditionSerializer over the
 * shared factory. Every type other than ONEPARAMETER, NORMAL included, goes to the normal
 * serializer. When reading, the type comes from the node's conditionType attribute, and an empty
 * attribute means NORMAL.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.EConditionType;
import PriroVan.Defs.BusinessPolicies.Exceptions.BusinessPolicyCantLoadException;
import PriroVan.Defs.BusinessPolicies.Interfaces.IConditionVO;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConditionSerializerFactory implements IConditionSerializer {

    private ISerializerFactory factory;

    public ConditionSerializerFactory(ISerializerFactory factory) {
        this.factory = factory;
    }

    @Override
    public String getXmlCode(IConditionVO condition) {
        IConditionSerializer serializer;
        switch (condition.getEConditionType()) {
            case ONEPARAMETER:
                serializer = new OneParameterConditionSerializer(factory);
                break;

            case NORMAL:
            default:
                serializer = new NormalConditionSerializer(factory);
        }
        if (serializer != null) {
            return serializer.getXmlCode(condition);
        }
        return null;
    }

    @Override
    public IConditionVO loadCondition(Node conditionNode) {
        IConditionSerializer serializer;
        switch (getConditionType(conditionNode)) {
            case ONEPARAMETER:
                serializer = new OneParameterConditionSerializer(factory);
                break;

            case NORMAL:
            default:
                serializer = new NormalConditionSerializer(factory);
        }

        if (serializer != null) {
            return serializer.loadCondition(conditionNode);
        }
        return null;
    }

    @Override
    public ArrayList loadConditions(Node conditionsNode) {
        ArrayList conditions = new ArrayList();

        // Child nodes are loaded in document order. Any exception stops the whole load and becomes
        // a BusinessPolicyCantLoadException whose message joins the original message and its cause
        // across two lines. This includes a ClassCastException from a non-element child.
        NodeList nodeList = conditionsNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node conditionNode = nodeList.item(i);
            try {
                IConditionVO conditionVO = this.loadCondition(conditionNode);
                conditions.add(conditionVO);
            } catch (Exception ex) {
                throw new BusinessPolicyCantLoadException(ex.getMessage() + "\n" + ex.getCause());
            }
        }

        return conditions;
    }

    private EConditionType getConditionType(Node conditionNode) {
        Element conditionElement = (Element) conditionNode;
        String attribute = conditionElement.getAttribute("conditionType");

        // A missing attribute comes back as an empty string
        if (attribute == null || attribute.isEmpty()) {
            return EConditionType.NORMAL;
        } else {
            // A present attribute must parse as a byte, and EConditionType.convertValue gives it
            // its meaning. A non-numeric value makes Byte.parseByte throw, and loadConditions
            // wraps that failure.
            return EConditionType.convertValue(Byte.parseByte(attribute));
        }
    }
}
