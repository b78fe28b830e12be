/*
 * Writes a cell as XML. It emits the operator's own XML, the argument and the function, each only
 * when non-null and in that order. It then emits a nextCells element that holds each child cell
 * serialized recursively, so the output nests as deeply as the cell tree.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.CellVO;

import java.util.List;

public class CellSerializer implements ICellSerializer
{

    private ISerializerFactory factory;

    public CellSerializer(ISerializerFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public String getXmlCode(CellVO cell)
    {
        IArgumentSerializer argumentSerializer = factory.getArgumentSerializer();
        IFunctionSerializer functionSerializer = factory.getFunctionSerializer();

        String sXML = "<cell>";

        if (cell.getoOperator() != null)
        {
            sXML += cell.getoOperator().getXML();
        }

        if (cell.getArgument() != null)
        {
            sXML = sXML + argumentSerializer.getXmlCode(cell.getArgument());
        }

        if (cell.getFunction() != null)
        {
            sXML = sXML + functionSerializer.getXmlCode(cell.getFunction());
        }

        // Serializes the child cells recursively
        sXML = sXML + "<nextCells>";
        // A null child list still produces an empty nextCells element, so the output always
        // contains one.
        if (cell.getNextCells() != null)
        {
            List<CellVO> cells = cell.getNextCells();

            for (CellVO iCell : cells)
            {
                sXML += getXmlCode(iCell);
            }
        }
        sXML = sXML + "</nextCells>";

        sXML = sXML + "</cell>";

        return sXML;
    }

}
