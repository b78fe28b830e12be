/*
 * Contract for writing a FunctionVO as XML and rebuilding one from a DOM node.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.FunctionVO;

import org.w3c.dom.Node;

public interface IFunctionSerializer {

    public String getXmlCode(FunctionVO function);
    public FunctionVO loadFunction(Node functionNode);
}
