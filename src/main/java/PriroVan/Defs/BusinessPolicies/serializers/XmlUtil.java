/*
 * Rebuilds business-policy value objects from DOM nodes: column lists, trees of condition cells,
 * operators, execution statements, definitions, arguments and functions. Every method is static
 * and stateless; the only shared member is the logger. Children are nearly always read by
 * position, so the order of nodes in the XML matters. Cells run loadCells → loadCell →
 * loadArgument or loadFunction, and statements run loadExecutionStatements →
 * loadExecutionStatement → the set or action loader; loadArgument and loadFunction call each other
 * for nested functions, and both end in loadDefinition. Operators and functions are resolved
 * through the OperatorManager and FunctionManager singletons, and most malformed input surfaces as
 * a runtime exception to the caller.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.ActionExecutionStatementVO;
import PriroVan.Defs.BusinessPolicies.ArgumentVO;
import PriroVan.Defs.BusinessPolicies.BusinessRulesUtil;
import PriroVan.Defs.BusinessPolicies.CellVO;
import PriroVan.Defs.BusinessPolicies.ColumnVO;
import PriroVan.Defs.BusinessPolicies.DefinitionVO;
import PriroVan.Defs.BusinessPolicies.EDestinationUse;
import PriroVan.Defs.BusinessPolicies.EExecutionStatementType;
import PriroVan.Defs.BusinessPolicies.Exceptions.BusinessPolicyCantLoadException;
import PriroVan.Defs.BusinessPolicies.ExecutionStatementFactory;
import PriroVan.Defs.BusinessPolicies.FunctionManager;
import PriroVan.Defs.BusinessPolicies.FunctionVO;
import PriroVan.Defs.BusinessPolicies.GenericColumnVO;
import PriroVan.Defs.BusinessPolicies.Interfaces.IExecutionStatementVO;
import PriroVan.Defs.BusinessPolicies.OperatorManager;
import PriroVan.Defs.BusinessPolicies.OperatorVO;
import PriroVan.Defs.BusinessPolicies.SetExecutionStatementVO;
import PriroVan.Defs.ENumberError;
import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang3.StringEscapeUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlUtil {
    
    /**
     * Only loadColumns writes to this logger, for a column whose loading throws ParseException.
     */
    private static Logger log = LoggerFactory.getLogger(XmlUtil.class);
    
    /**
     * loadColumn casts each child node to an element, so the columns node must hold only column
     * elements, with no text or comment nodes between them. A ParseException skips just that
     * column after logging it. A NumberFormatException from a bad order or width is not caught and
     * ends the whole load.
     */
    public static ArrayList loadColumns(Node columnsNode) {
        ArrayList<GenericColumnVO> columns = new ArrayList<GenericColumnVO>();
        
        NodeList childColumns = columnsNode.getChildNodes();
        for (int i = 0; i < childColumns.getLength(); i++) {
            try {
                GenericColumnVO columnVO = loadColumn(childColumns.item(i));
                columns.add(columnVO);
            } catch (ParseException ex) {
                log.error("Cannot loadColumn for: " + childColumns.item(i).getNodeName(), ex);
            }
        }
        
        return columns;
    }
    
    /**
     * A missing or empty order or width becomes 0, because getAttribute returns an empty string
     * for an absent attribute. Only the first child picks the kind of column. For example,
     * order="2" width="150" with a function child gives ColumnVO(2, 150, function). No child, or a
     * first child with any other name, gives a plain GenericColumnVO(2, 150).
     */
    public static GenericColumnVO loadColumn(Node columnNode) throws ParseException {
        Element element = (Element) columnNode;
        String stringOrder = element.getAttribute("order");
        String stringWidth = element.getAttribute("width");
        
        int order = 0;
        int width = 0;
        if (stringOrder != null && !stringOrder.isEmpty()) {
            order =  Integer.parseInt(stringOrder);
        }
        if (stringWidth != null && !stringWidth.isEmpty()) {
            width =  Integer.parseInt(stringWidth);
        }
        
        if (columnNode.getChildNodes().getLength() > 0) {
            Node firstChildNode = columnNode.getChildNodes().item(0);
            
            if (firstChildNode.getNodeName().equals("definition")) {
                DefinitionVO definitionVO = loadDefinition(firstChildNode);
                return new ColumnVO(order, width, definitionVO);
            } else if (firstChildNode.getNodeName().equals("function")) {
                FunctionVO functionVO = loadFunction(firstChildNode);
                return new ColumnVO(order, width, functionVO);
            }
        }
        
        return new GenericColumnVO(order, width);
    }
    
    /**
     * Builds one CellVO per child node, in document order. With loadCell this recurses down the
     * tree of next cells, and a node with no children gives an empty list that ends the branch. An
     * exception from any cell is not caught and aborts the whole list.
     */
    public static ArrayList loadCells(Node cellsNode) {
        ArrayList loadedCells = new ArrayList();
        NodeList cells = cellsNode.getChildNodes();
        for (int i = 0; i < cells.getLength(); i++) {
            CellVO cellVO = loadCell(cells.item(i));
            loadedCells.add(cellVO);
        }
        return loadedCells;
    }
    
    public static CellVO loadCell(Node cellNode) {
        // A cell's children are read by position: an optional operator, then the value node, then
        // the node holding the next cells. With an operator the value sits at index 1 and the next
        // cells at 2; without one they shift to 0 and 1.
        boolean bContainsOperator = cellNode.getChildNodes().item(0).getNodeName().equals("operator");
        
        int childNodeIndex = bContainsOperator ? 1 : 0;
        int nextCellsNodeIndex = bContainsOperator ? 2 : 1;
        
        Node childNode = cellNode.getChildNodes().item(childNodeIndex);
        // The next-cells child must be present even when it has no children, because it goes
        // straight to loadCells, which reads its child nodes.
        Node nextCellsNode = cellNode.getChildNodes().item(nextCellsNodeIndex);
        
        OperatorVO oOperator = null;
        if (bContainsOperator) {
            Node operatorNode = cellNode.getChildNodes().item(0);
            oOperator = loadOperator(operatorNode);
            // An operator that the id or name lookup cannot resolve is replaced by whatever
            // OperatorManager returns for id 1.
            if (oOperator == null) {
                oOperator = OperatorManager.getInstance().getOperator(1);
            }
        }
        
        
        // An inline element becomes an argument directly. Unlike loadArgument, its value is kept
        // exactly as written, without unquoting or HTML unescaping.
        if (childNode.getNodeName().equals("element")) {
            Element element = (Element) childNode;
            String sValue = element.getAttribute("value");
            String visible = element.getAttribute("visibleValue");
            String visibleValue = visible != null && !visible.isEmpty() ? visible : sValue;
            // The dataType attribute is required here: an absent attribute reads as an empty
            // string, and Byte.parseByte throws NumberFormatException on it.
            byte type = Byte.parseByte(element.getAttribute("dataType"));
            DataType dataType = DataType.convertValue(type);
            
            ArgumentVO argument = new ArgumentVO();
            argument.setDataType(dataType);
            argument.setsValue(sValue);
            argument.setVisibleValue(visibleValue);
            
            ArrayList nextCells = loadCells(nextCellsNode);
            return new CellVO(argument, oOperator, nextCells);
        } else if (childNode.getNodeName().equals("argument")) {
            ArgumentVO argument = loadArgument(childNode);
            ArrayList nextCells = loadCells(nextCellsNode);
            return new CellVO(argument, oOperator, nextCells);
        } else {
            FunctionVO function = loadFunction(childNode);
            ArrayList nextCells = loadCells(nextCellsNode);
            return new CellVO(function, oOperator, nextCells);
        }
    }
    
    public static OperatorVO loadOperator(Node operatorNode) {
        Element element = (Element) operatorNode;
        String id = element.getAttribute("id"); // Operator by ID
        // An absent, empty or "0" id gives 0 and falls through to the lookup by name. A
        // non-numeric id throws NumberFormatException instead of using the name.
        int idOperator  = id != null && !id.isEmpty() ? Integer.parseInt(id) : 0;
        
        if (idOperator == 0) {
            // No ID given, look up operator by name
            String operatorName = element.getAttribute("name");
            return OperatorManager.getInstance().getOperatorByName(operatorName);
        }
        
        return OperatorManager.getInstance().getOperator(idOperator);
    }
    
    /**
     * Marks "no UUID" in loadDefinition, which compares with equals, so the new instance returned
     * on each call matches every other.
     */
    public static UUID getEmptyUUID() {
        return new UUID(0, 0);
    }
    
    /**
     * The operator attribute is required: when it is absent, Integer.parseInt gets an empty string
     * and throws NumberFormatException.
     */
    public static int loadConditionsOperator(Node conditionsNode) {
        Element condition = (Element) conditionsNode;
        return Integer.parseInt(condition.getAttribute("operator"));
    }
    
    /**
     * Statements keep document order, one per child node. Each child must be an element, since
     * getExecutionStatementType casts it.
     */
    public static ArrayList loadExecutionStatements(Node executionsNode) {
        ArrayList executionStatements = new ArrayList();
        
        for (int i = 0; i < executionsNode.getChildNodes().getLength(); i++) {
            Node executionNode = executionsNode.getChildNodes().item(i);
            IExecutionStatementVO executionStatementVO = loadExecutionStatement(executionNode);
            executionStatements.add(executionStatementVO);
        }
        
        return executionStatements;
    }
    
    /**
     * The factory supplies an empty object for the type, and the SET and ACTION branches cast it
     * before filling it from the node. Any other type is returned as the factory built it, without
     * reading the node's children.
     */
    public static IExecutionStatementVO loadExecutionStatement(Node executionStatementNode) {
        EExecutionStatementType executionStatementType = getExecutionStatementType(executionStatementNode);
        IExecutionStatementVO executionStatementVO = ExecutionStatementFactory.createExecutionStatement(executionStatementType);
        
        switch (executionStatementType) {
            case SET :
                executionStatementVO = loadSetExecutionStatement((SetExecutionStatementVO) executionStatementVO, executionStatementNode);
                break;
            case ACTION :
                executionStatementVO = loadActionExecutionStatement((ActionExecutionStatementVO) executionStatementVO, executionStatementNode);
                break;
            default :
                break;
        }
        
        return executionStatementVO;
    }
    
    public static EExecutionStatementType getExecutionStatementType(Node executionStatementNode) {
        Element executionElement = (Element) executionStatementNode;
        String attribute = executionElement.getAttribute("executionStatementType");
        
        if (attribute != null && !attribute.isEmpty()) {
            // The attribute holds the type's byte code. Text that is not a byte throws
            // NumberFormatException; only a missing or empty attribute falls back to SET below.
            return EExecutionStatementType.convertValue(Byte.parseByte(attribute));
        }
        
        // Default type will be set
        return EExecutionStatementType.SET;
    }
    
    public static IExecutionStatementVO loadSetExecutionStatement(SetExecutionStatementVO executionStatementVO, Node executionStatementNode) {
        // A set statement holds its definition, then its argument, as the rule code serializer
        // writes them.
        executionStatementVO.setDefinition(loadDefinition(executionStatementNode.getChildNodes().item(0)));
        // loadArgument decides the kind of argument from this node's own first child.
        executionStatementVO.setArgument(loadArgument(executionStatementNode.getChildNodes().item(1)));
        return executionStatementVO;
    }
    
    public static DefinitionVO loadDefinition(Node definitionNode) {
        Element definitionElement = (Element) definitionNode;
        // A missing related entity becomes 0 here, while loadArgument uses -1 for the same
        // attribute. A missing display name or description becomes an empty string.
        int idRelatedEntity = definitionElement.getAttribute("idRelatedEntity") != null && !definitionElement.getAttribute("idRelatedEntity").isEmpty() ? Integer.parseInt(definitionElement.getAttribute("idRelatedEntity")) : 0;
        String displayName = definitionElement.getAttribute("displayName") != null && !definitionElement.getAttribute("displayName").isEmpty() ? definitionElement.getAttribute("displayName") : "";
        String description = definitionElement.getAttribute("description") != null && !definitionElement.getAttribute("description").isEmpty() ? definitionElement.getAttribute("description") : "";
        int idDefinition = -1;
        UUID guidDefinition = getEmptyUUID();
        
        try {
            // A non-numeric id, including an empty one, parses to 0; text that is not a UUID
            // leaves the definition with the empty UUID.
            idDefinition = Integer.parseInt(definitionElement.getAttribute("id"));
        } catch (NumberFormatException e) {
            idDefinition = 0;
        }
        
        // Reached only when the id did not parse as a non-zero integer; the id text is then read
        // as a UUID, and text that is not a UUID keeps the empty UUID.
        if (idDefinition == 0) {
            try {
                guidDefinition = UUID.fromString(definitionElement.getAttribute("id"));
            } catch (IllegalArgumentException e) {
                guidDefinition = getEmptyUUID();
            }
        }
        
        String name = definitionElement.getAttribute("name");
        // The dataType and use attributes are required. Each is parsed as a byte code, and an
        // empty value throws NumberFormatException, which fails the whole definition.
        DefinitionVO definition = new DefinitionVO(idDefinition, name, displayName, description, DataType.convertValue(Byte.parseByte(definitionElement.getAttribute("dataType"))), EDestinationUse.convertValue(Byte.parseByte(definitionElement.getAttribute("use"))), idRelatedEntity);
        
        // Worked cases: id="42" gives idDefinition 42 and no UUID. An id holding a UUID string
        // fails the integer parse, so idDefinition is 0 and the UUID is set. A missing id or
        // id="0" gives 0, and since UUID.fromString rejects that text, no UUID is set.
        if (!guidDefinition.equals(getEmptyUUID())) {
            definition.setUuid(guidDefinition);
        }
        
        return definition;
    }
    
    public static ArgumentVO loadArgument(Node argumentNode) {
        ArgumentVO argument = new ArgumentVO();
        // Only the first child decides the kind of argument. A definition or function is
        // delegated, an xPathElement sets an XPath expression, and any other name is read as a
        // literal value.
        Node childNode = argumentNode.getChildNodes().item(0);
        Element childElement = (Element) childNode;
        
        if (childNode.getNodeName().equals("definition")) {
            argument.setDefinition(loadDefinition(childNode));
        } else if (childNode.getNodeName().equals("function")) {
            argument.setFunction(loadFunction(childNode));
        } else if (childNode.getNodeName().equals("xPathElement")) {
            // The XPath text is unquoted but, unlike the literal value below, not HTML-unescaped.
            argument.setxPathExpression(BusinessRulesUtil.unquoteString(childElement.getAttribute("value")));
            argument.setDataType(DataType.convertValue(Byte.parseByte(childElement.getAttribute("dataType"))));
            argument.setIdRelatedEntity(childElement.getAttribute("idRelatedEntity") != null && !childElement.getAttribute("idRelatedEntity").isEmpty() ? Integer.parseInt(childElement.getAttribute("idRelatedEntity")) : -1);
            String visibleValue = childElement.getAttribute("visibleValue")!=null && !childElement.getAttribute("visibleValue").isEmpty()  ? childElement.getAttribute("visibleValue") : argument.getsValue();               
            argument.setVisibleValue(visibleValue);
        } else {
                    	
            argument.setDataType(DataType.convertValue(Byte.parseByte(childElement.getAttribute("dataType"))));
            // The value is unquoted first and then HTML4-unescaped, so an entity such as &amp;
            // becomes a plain character in sValue.
            argument.setsValue(StringEscapeUtils.unescapeHtml4(BusinessRulesUtil.unquoteString(childElement.getAttribute("value"))));            
            argument.setIdRelatedEntity(childElement.getAttribute("idRelatedEntity") != null && !childElement.getAttribute("idRelatedEntity").isEmpty() ? Integer.parseInt(childElement.getAttribute("idRelatedEntity")) : -1);
            String visibleValue;
            // A non-date value takes the unescaped visibleValue attribute, or sValue when that
            // attribute is missing or empty.
            if (argument.getDataType()!=DataType.DATETIME){
                visibleValue = childElement.getAttribute("visibleValue")!=null && !childElement.getAttribute("visibleValue").isEmpty() ? StringEscapeUtils.unescapeHtml4(childElement.getAttribute("visibleValue")) : argument.getsValue();
            }            
            else{
                // For DATETIME the visibleValue attribute is ignored. sValue is parsed with
                // DateFormat's short date pattern and rendered with Date.toString, in the JVM's
                // default time zone. Text the pattern cannot parse keeps sValue as the visible
                // value.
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
    
    public static FunctionVO loadFunction(Node functionNode) {
        Element functionElement = (Element) functionNode;
        
        // A missing id becomes 0 and is looked up like any other id. When the manager returns
        // null, loading stops with BusinessPolicyCantLoadException carrying error code e125.
        int idFunction = functionElement.getAttribute("id") != null && !functionElement.getAttribute("id").isEmpty() ? Integer.parseInt(functionElement.getAttribute("id")) : 0;
        FunctionVO functionVO = FunctionManager.getInstance().getFunction(idFunction);
        
        if (functionVO == null) {
            throw new BusinessPolicyCantLoadException("Error code(" + ENumberError.e125 + "), Business Library Rule (" + idFunction + ") does not exist");
        }
        
        ArrayList arguments = new ArrayList();
        ArgumentVO argumentVO;
        
        // Iterate function arguments
        
        for (int i = 0; i < functionVO.getArguments().size(); i++) {
            if (i < functionNode.getChildNodes().getLength()) {
                Node childNode = functionNode.getChildNodes().item(i);
                argumentVO = loadArgument(childNode);
            } else {
                argumentVO = new ArgumentVO();
                argumentVO.setDataType(functionVO.getArguments().get(i).getDataType());
                argumentVO.setIdRelatedEntity(functionVO.getArguments().get(i).getIdRelatedEntity());
            }            
            // The display name always comes from the declared argument and overrides anything
            // loadArgument set.
            argumentVO.setDisplayName(functionVO.getArguments().get(i).getDisplayName());
            arguments.add(argumentVO);
        }
        
        
        // The declared list is replaced only after the loop, because each pass still reads types,
        // related entities and display names from it. This modifies the object that getFunction
        // returned.
        functionVO.setArguments(arguments);
        
        return functionVO;
    }
    
    public static IExecutionStatementVO loadActionExecutionStatement(ActionExecutionStatementVO executionStatementVO, Node executionStatementNode) {
        // An action statement's first child must be the function it runs; any further children are
        // not read.
        executionStatementVO.setFunction(loadFunction(executionStatementNode.getChildNodes().item(0)));
        return executionStatementVO;
    }
    
}
