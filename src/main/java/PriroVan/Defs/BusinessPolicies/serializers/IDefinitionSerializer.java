/*
 * Contract for writing a DefinitionVO as XML and rebuilding one from a DOM node.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.DefinitionVO;

import org.w3c.dom.Node;

public interface IDefinitionSerializer {

    public String getXmlCode(DefinitionVO definition);
    public DefinitionVO loadDefinition(Node definitionNode);
}
