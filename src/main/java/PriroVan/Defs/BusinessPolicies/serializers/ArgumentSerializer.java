/*
 * Converts an ArgumentVO to XML and back. Writing emits exactly one body, checked in a fixed
 * order: a definition, else a function, else an XPath element, else a literal element. Definitions
 * and functions are delegated to the serializers handed out by the shared factory. Loading reads
 * only the first child of the argument node and dispatches on its name.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.ArgumentVO;
import PriroVan.Defs.BusinessPolicies.BusinessRulesUtil;
import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.bpm.defs.DataType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringEscapeUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ArgumentSerializer implements IArgumentSerializer
{

    private ISerializerFactory factory;

    public ArgumentSerializer(ISerializerFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public String getXmlCode(ArgumentVO argument)
    {
        IDefinitionSerializer definitionSerializer = factory.getDefinitionSerializer();
        IFunctionSerializer functionSerializer = factory.getFunctionSerializer();

        // Type is written without escaping; the display name is XML-escaped.
        String sXml = "<argument dataType=\"" + argument.getDataType() + "\" " +
                "displayName=\"" + StringEscapeUtils.escapeXml10(argument.getDisplayName()) + "\" >" +
                "";

        // Because of this order, an argument that has both a definition and a function is written
        // with its definition only.
        if (argument.getDefinition() != null)
        {
            sXml = sXml + definitionSerializer.getXmlCode(argument.getDefinition());
        }
        else if (argument.getFunction() != null)
        {
            sXml = sXml + functionSerializer.getXmlCode(argument.getFunction());
        }
        else	if (argument.getxPathExpression().length() > 0)
        {
            // In the XPath element, the value is HTML4-escaped, the data type is written through
            // convert() rather than as the plain dataType attribute above, and the visible value
            // is XML-escaped.
            sXml += "<xPathElement value=\"" + StringEscapeUtils.escapeHtml4(argument.getxPathExpression()) + "\" " +
                    "dataType=\"" + argument.getDataType().convert() + "\" " +
                    "idRelatedEntity=\"" + argument.getIdRelatedEntity() + "\" " +
                    "visibleValue=\"" + StringEscapeUtils.escapeXml10(argument.getVisibleValue()) + "\" >" +
                    "</xPathElement>" +
                    "";
        }
        else
        {
            String sSerializedValue = argument.getsValue();

            // Date values are first normalized by BusinessRulesUtil.serializeDateTimeValue, and
            // then every literal passes through argument.serializeValue before HTML4 escaping.
            if ((argument.getDataType() == DataType.DATETIME || argument.getDataType() == DataType.SMALLDATETIME))
            {
                sSerializedValue = BusinessRulesUtil.serializeDateTimeValue(argument.getsValue());
            }

            sSerializedValue = argument.serializeValue(sSerializedValue);

            sXml += "<element value=\"" + StringEscapeUtils.escapeHtml4(sSerializedValue) + "\" " +
                    "dataType=\"" + argument.getDataType() + "\" " +
                    "idRelatedEntity=\"" + argument.getIdRelatedEntity() + "\" " +
                    "visibleValue=\"" + StringEscapeUtils.escapeHtml4(argument.getVisibleValue()) + "\" >" +
                    "</element>" +
                    "";
        }
        sXml += "</argument>";

        return sXml;

    }

    @Override
    public ArgumentVO loadArgument(Node argumentNode)
    {
        ArgumentVO argument;
        String visibleValue = "";

        IDefinitionSerializer definitionSerializer = factory.getDefinitionSerializer();
        IFunctionSerializer functionSerializer = factory.getFunctionSerializer();

        argument = new ArgumentVO();

        // Only the first child node is examined. Any name other than definition, function or
        // xPathElement is read as a literal element.
        Node childNode = argumentNode.getChildNodes().item(0);
        if (childNode.getNodeName().equals("definition"))
        {
            argument.setDefinition(definitionSerializer.loadDefinition(childNode));
        }
        else if (childNode.getNodeName().equals("function"))
        {
            argument.setFunction(functionSerializer.loadFunction(childNode));
        }
        else if (childNode.getNodeName().equals("xPathElement"))
        {
            Element elementChildNode = (Element) childNode;
            // The stored value is unquoted on load.
            argument.setxPathExpression(BusinessRulesUtil.unquoteString(elementChildNode.getAttribute("value")));
            // dataType must be a decimal byte string such as "4". Byte.parseByte throws
            // NumberFormatException otherwise, including when the attribute is empty.
            argument.setDataType(DataType.convertValue(Byte.parseByte(elementChildNode.getAttribute("dataType"))));
            // An absent or empty idRelatedEntity gives -1, while "12" gives 12.
            argument.setIdRelatedEntity(elementChildNode.getAttribute("idRelatedEntity") != null && !elementChildNode.getAttribute("idRelatedEntity").isEmpty() ? Integer.parseInt(elementChildNode.getAttribute("idRelatedEntity")) : -1);
            visibleValue = elementChildNode.getAttribute("visibleValue") != null && !elementChildNode.getAttribute("visibleValue").isEmpty() ? elementChildNode.getAttribute("visibleValue") : argument.getsValue();
            argument.setVisibleValue(visibleValue);
        }
        else
        {
            Element elementChildNode = (Element) childNode;
            argument.setDataType(DataType.convertValue(Byte.parseByte(elementChildNode.getAttribute("dataType"))));
            // The stored value is unquoted before it is kept as sValue, mirroring the escaping
            // done on write.
            argument.setsValue(BusinessRulesUtil.unquoteString(elementChildNode.getAttribute("value")));
            argument.setIdRelatedEntity(elementChildNode.getAttribute("idRelatedEntity") != null && !elementChildNode.getAttribute("idRelatedEntity").isEmpty() ? Integer.parseInt(elementChildNode.getAttribute("idRelatedEntity")) : -1);

            // Non-DATETIME types take the stored visibleValue, or sValue when it is empty, and
            // SMALLDATETIME also takes this path. DATETIME ignores the stored visibleValue and
            // parses sValue with the short date pattern from DateFormat. On success it shows
            // Date.toString(), and on a ParseException it falls back to the raw sValue.
            if (argument.getDataType() != DataType.DATETIME)
            {
                visibleValue = elementChildNode.getAttribute("visibleValue") != null && !elementChildNode.getAttribute("visibleValue").isEmpty() ? elementChildNode.getAttribute("visibleValue") : argument.getsValue();
            } else {
                 SimpleDateFormat format = new SimpleDateFormat(DateFormat.getShortDateFormat());
                        try {
                            Date formatDate = format.parse(argument.getsValue());
                            visibleValue = formatDate.toString();
                        } catch (ParseException ex) {
                            visibleValue = argument.getsValue();
                        }
            }

            argument.setVisibleValue(visibleValue);
        }
        return argument;
    }

}
