/*
 * Contract for turning an ArgumentVO into XML markup and building one back from a DOM node.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.ArgumentVO;

import org.w3c.dom.Node;

public interface IArgumentSerializer {

    public String getXmlCode(ArgumentVO argument);

    public ArgumentVO loadArgument(Node conditionNode);
}
