/*
 * Writes a set execution statement as an executionStatement element with type attribute 1. The
 * element contains the statement's definition followed by its argument, each written by a
 * serializer from the factory.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.Interfaces.IExecutionStatementVO;
import PriroVan.Defs.BusinessPolicies.SetExecutionStatementVO;

public class SetExecutionStatementSerializer implements
		ISetExecutionStatementSerializer {
	private ISerializerFactory factory;

	public SetExecutionStatementSerializer(ISerializerFactory factory) {
		this.factory = factory;
	}

	@Override
	public String getXmlCode(SetExecutionStatementVO statement) {
		IDefinitionSerializer definitionSerializer = factory.getDefinitionSerializer();
		IArgumentSerializer argumentSerializer = factory.getArgumentSerializer();

		String sXml = "<executionStatement executionStatementType=\"1\" >";
		sXml += definitionSerializer.getXmlCode(statement.getDefinition());
		sXml += argumentSerializer.getXmlCode(statement.getArgument());
		sXml += "</executionStatement>";

		return sXml;
	}

	@Override
	public String getXmlCode(IExecutionStatementVO statement) {
		return getXmlCode((SetExecutionStatementVO) statement);
	}

}
