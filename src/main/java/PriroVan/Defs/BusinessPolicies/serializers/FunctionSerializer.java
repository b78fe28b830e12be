/*
 * Writes a function call as a <function> element with one child per argument, and reads one back
 * by looking the function up in FunctionManager. Loading takes the function id from the element,
 * fetches the registered FunctionVO, and sets on it arguments parsed from the child nodes. When
 * the XML has fewer children than the function declares, empty arguments fill the gap. Argument
 * markup in both directions goes through the argument serializer from the factory.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.ArgumentVO;
import PriroVan.Defs.BusinessPolicies.Exceptions.BusinessPolicyCantLoadException;
import PriroVan.Defs.BusinessPolicies.FunctionManager;
import PriroVan.Defs.BusinessPolicies.FunctionVO;
import PriroVan.Defs.ENumberError;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FunctionSerializer implements IFunctionSerializer {

    private ISerializerFactory factory;

    public FunctionSerializer(ISerializerFactory factory) {
        this.factory = factory;
    }

    public String getXmlCode(FunctionVO function) {
        IArgumentSerializer serializer = factory.getArgumentSerializer();

        // numberOfArguments records getNumberOfParameters(), but loadFunction does not read this
        // attribute and uses the registered argument count instead.
        String sXml = "<function id=\"" + function.getId() + "\" " +
                "name=\"" + function.getName() + "\" " +
                "dataType=\"" + function.getDataType().convert() + "\" " +
                "numberOfArguments=\"" + function.getNumberOfParameters() + "\" >" +
                "";

        // The arguments collection is converted with BAPropertyUtils.net2java and cast to a list
        // of ArgumentVO before the loop.
        List<ArgumentVO> arguments = (List<ArgumentVO>) BAPropertyUtils.net2java(function.getArguments());

        for (ArgumentVO argument : arguments) {
            sXml += serializer.getXmlCode(argument);
        }

        sXml += "</function>";

        return sXml;
    }

    public FunctionVO loadFunction(Node functionNode) {
        IArgumentSerializer serializer = factory.getArgumentSerializer();

        Element functionElement = (Element) functionNode;

        // A missing or empty id attribute becomes 0, which is passed to FunctionManager like any
        // other id; a null result raises BusinessPolicyCantLoadException with error e125.
        int idFunction = ((functionElement.getAttribute("id") != null) && (!functionElement.getAttribute("id").isEmpty())) ? Integer.parseInt(functionElement.getAttribute("id")) : 0;

        FunctionVO functionVO = FunctionManager.getInstance().getFunction(idFunction);

        if (functionVO == null) {
            throw new BusinessPolicyCantLoadException("Error code (" + ENumberError.e125 + "), Business Library Rule (" + idFunction + ") does not exist");
        }

        // Now interpret the arguments
        ArrayList arguments = new ArrayList();
        // The registered function's argument count drives the loop, so extra child nodes in the
        // XML are ignored and missing ones are filled in. Example: a function with 3 arguments and
        // an element with 2 children loads arguments 0 and 1 from the XML and builds argument 2
        // from the registered data type and related entity.
        int nArguments = functionVO.getArguments().size();
        for (int i = 0; i < nArguments; i++) {
            Node childNode = null;
            ArgumentVO argumentVO = null;
            // Children are matched to arguments by position, so a whitespace text node between
            // argument elements would shift the mapping.
            if (i < functionNode.getChildNodes().getLength()) {
                childNode = functionNode.getChildNodes().item(i);

                argumentVO = serializer.loadArgument(childNode);
            } else {
                argumentVO = new ArgumentVO();
                argumentVO.setDataType(functionVO.getArguments().get(i).getDataType());
                argumentVO.setIdRelatedEntity(functionVO.getArguments().get(i).getIdRelatedEntity());
            }

            // The display name always comes from the registered argument, overriding anything the
            // XML supplied.
            argumentVO.setDisplayName(functionVO.getArguments().get(i).getDisplayName());
            arguments.add(argumentVO);
        }

        functionVO.setArguments(arguments);

        return functionVO;
    }
}
