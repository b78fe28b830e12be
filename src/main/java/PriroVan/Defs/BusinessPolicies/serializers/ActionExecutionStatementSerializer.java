/*
 * Writes an action execution statement as an executionStatement element with
 * executionStatementType 2. The element wraps the XML of the statement's function, produced by the
 * function serializer from the shared factory.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.ActionExecutionStatementVO;
import PriroVan.Defs.BusinessPolicies.Interfaces.IExecutionStatementVO;

public class ActionExecutionStatementSerializer implements IActionExecutionStatementSerializer
{

    private ISerializerFactory factory;

    public ActionExecutionStatementSerializer(ISerializerFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public String getXmlCode(ActionExecutionStatementVO statement)
    {
        IFunctionSerializer functionSerializer = factory.getFunctionSerializer();
        String sXml = "<executionStatement executionStatementType=\"2\">";

        sXml += functionSerializer.getXmlCode(statement.getFunction());

        sXml += "</executionStatement>";

        return sXml;

    }

    @Override
    public String getXmlCode(IExecutionStatementVO setExecutionStatementVO)
    {
        // This cast throws ClassCastException for any IExecutionStatementVO that is not an
        // ActionExecutionStatementVO.
        return getXmlCode((ActionExecutionStatementVO) setExecutionStatementVO);
    }

}
