/*
 * Builds business-policy value objects from an XML definition tree. Collection loaders for
 * conditions, execution statements, columns and cells walk a node's children in document order and
 * pass each one to a per-item loader. Conditions and execution statements read a type attribute,
 * get an empty VO from a factory and fill it from child nodes chosen by position. Arguments,
 * operators, definitions and functions are the leaves these share; operators and functions are
 * resolved through OperatorManager.getInstance() and FunctionManager.getInstance() rather than
 * built from the XML alone. loadCell and loadCells call each other to read nested cells, and the
 * only state held between calls is the static logger.
 */
package PriroVan.Defs.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.Exceptions.BusinessPolicyCantLoadException;
import PriroVan.Defs.BusinessPolicies.Interfaces.IConditionVO;
import PriroVan.Defs.BusinessPolicies.Interfaces.IExecutionStatementVO;
import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;

import java.util.ArrayList;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Web.HttpUtility;
import system.Xml.XmlAttribute;
import system.Xml.XmlNode;
import system.exception;
import system.string;

public class XmlUtil extends Objectpeer
{

    /**
     * Used only by loadArgument, to record the node it receives and the argument it returns.
     */
    private static final Logger log = LoggerFactory.getLogger(XmlUtil.class);
	
    public static final String AN_iNET = "prirovan.defs";
    
    /**
     * Every method is static; an instance carries no state of its own.
     */
    public XmlUtil()
    {
    }

    /**
     * Parses the required "operator" attribute of the conditions node as an int, so operator="1"
     * gives 1.
     */
    public static int loadConditionsOperator(XmlNode conditionsNode)
    {
        return Convert.ToInt32(conditionsNode.get_Attributes().get_ItemOf("operator").get_Value());
    	
    }
    
    /**
     * Each child of the conditions node becomes one condition through loadCondition, kept in
     * document order; a node with no children gives an empty list.
     */
    public static arrayList loadConditions(XmlNode conditionsNode)
    {
    	arrayList conditions = null;
    	XmlNode conditionNode = null;
    	IConditionVO conditionVO = null;
    	BusinessPolicyCantLoadException ex = null;
    	IEnumerator enumerator = null;
    	IDisposable disposable = null;
        
        conditions = new arrayList();
        	
        // The finally block below disposes this enumerator whether the loop completes or a load
        // failure escapes, but only when it implements IDisposable.
        enumerator = conditionsNode.get_ChildNodes().GetEnumerator();
        try 
        {
        while(enumerator.MoveNext_IEnumerator())
        {
        	conditionNode = (XmlNode)enumerator.get_Current_IEnumerator();
            try
            {
                conditionVO = XmlUtil.loadCondition(conditionNode);
                conditions.Add(conditionVO);
            }
            catch (BusinessPolicyCantLoadException cantLoad)
            {
                // A load failure, such as loadFunction finding no library function, is rethrown
                // unchanged, so the whole list load stops at the first bad condition.
                ex = cantLoad;
                throw ex;
            }
            catch (Exception e)
            {
            	// Any other exception is passed to exception.GetException rather than being
            	// rethrown at this point.
            	exception.GetException(e);
            }
        }
        } finally {disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
        if(disposable != null) disposable.Dispose_IDisposable();}
        return conditions;
    	
    }
    
    /**
     * Works like loadConditions, but each child goes through loadExecutionStatement and load
     * failures are rethrown the same way.
     */
    public static arrayList loadExecutionStatements(XmlNode executionsNode)
    {
        arrayList executionStatements = null;
        XmlNode executionNode = null;
        IExecutionStatementVO executionStatementVO = null;
        BusinessPolicyCantLoadException ex = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;
        	
        executionStatements = new arrayList();
        	
        enumerator = executionsNode.get_ChildNodes().GetEnumerator();
        try 
        {
        while(enumerator.MoveNext_IEnumerator())
        {
        	executionNode = (XmlNode)enumerator.get_Current_IEnumerator();
            try
            {
                executionStatementVO = XmlUtil.loadExecutionStatement(executionNode);
                executionStatements.Add(executionStatementVO);
            }
            catch (BusinessPolicyCantLoadException cantLoad)
            {
                ex = cantLoad;
                throw ex;
            }
            catch (Exception e)
            {
            	exception.GetException(e);
            }
        }
        } finally {disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
        if(disposable != null) disposable.Dispose_IDisposable();}
        return executionStatements;
        	
    }
    
    /**
     * The casts below assume ConditionFactory returns a NormalConditionVO for NORMAL and a
     * OneParameterConditionVO for ONEPARAMETER; for any other kind, the factory's VO is returned
     * without being filled.
     */
    public static IConditionVO loadCondition(XmlNode conditionNode)
    {
        IConditionVO conditionVO = null;
        EConditionType conditionType = XmlUtil.getConditionType(conditionNode);
        	
        conditionVO = ConditionFactory.createCondition(conditionType);
        	
        switch (conditionType)
        {
            case NORMAL:
                conditionVO = XmlUtil.loadNormalCondition( (NormalConditionVO)conditionVO, conditionNode);
                break;

            case ONEPARAMETER:
                conditionVO = XmlUtil.loadOneParameterCondition((OneParameterConditionVO)conditionVO, conditionNode);
                break;

            default:
                break;
        }
        
        return conditionVO;
    }
    
    
    /**
     * Children are taken by position, not by element name: 0 is the first argument, 1 the operator
     * and 2 the second argument. Swapping them in the XML swaps them in the VO.
     */
    public static IConditionVO loadNormalCondition(NormalConditionVO conditionVO, XmlNode conditionNode)
    {
        conditionVO.setArgument1(XmlUtil.loadArgument(conditionNode.get_ChildNodes().get_ItemOf(0)));
        conditionVO.setOperatorVO(XmlUtil.loadOperator(conditionNode.get_ChildNodes().get_ItemOf(1)));
        conditionVO.setArgument2(XmlUtil.loadArgument(conditionNode.get_ChildNodes().get_ItemOf(2)));
        	
        return conditionVO;
    	
    }
    
    /**
     * Uses the same layout as a normal condition without the third child: child 0 is the argument
     * and child 1 the operator.
     */
    public static IConditionVO loadOneParameterCondition(OneParameterConditionVO conditionVO, XmlNode conditionNode)
    {
        conditionVO.setArgument1(XmlUtil.loadArgument(conditionNode.get_ChildNodes().get_ItemOf(0)));
        conditionVO.setOperatorVO(XmlUtil.loadOperator(conditionNode.get_ChildNodes().get_ItemOf(1)));
        	
        return conditionVO;
    	
    }
    
    public static EConditionType getConditionType(XmlNode conditionNode)
    {
    	XmlAttribute attribute = null;
    	EConditionType conditionType;
        
        attribute = conditionNode.get_Attributes().get_ItemOf("conditionType");
        	
        // A node without a conditionType attribute is loaded as a NORMAL condition.
        if (attribute == null)
        {
            conditionType = EConditionType.NORMAL;
        }
        else
        {
            // The text is parsed as an int and then narrowed to a byte before the enum lookup.
            // Values up to 127 pass through unchanged, but "300" would narrow to 44.
            conditionType = EConditionType.convertValue((byte)Convert.ToInt32(attribute.get_Value()));
        }
        	
        return conditionType;
    }
    
   
    /**
     * Mirrors loadCondition: the type comes from the attribute, an empty VO from
     * ExecutionStatementFactory, and only SET and ACTION statements are filled. Any other type
     * comes back as the factory created it.
     */
    public static IExecutionStatementVO loadExecutionStatement(XmlNode executionStatementNode)
    {
        IExecutionStatementVO executionStatementVO = null;
        EExecutionStatementType executionStatementType = XmlUtil.getExecutionStatementType(executionStatementNode);
        
        executionStatementVO = ExecutionStatementFactory.createExecutionStatement(executionStatementType);
        	
        switch (executionStatementType)
        {
            case SET:
                executionStatementVO = XmlUtil.loadSetExecutionStatement( (SetExecutionStatementVO)executionStatementVO, executionStatementNode);
                break;

            case ACTION:
                executionStatementVO = XmlUtil.loadActionExecutionStatement((ActionExecutionStatementVO)executionStatementVO, executionStatementNode);
                break;

            default:
                break;
        }
        	
        return executionStatementVO;
    }
    
    /**
     * Child 0 is read as a definition and child 1 as an argument, by position only.
     */
    public static IExecutionStatementVO loadSetExecutionStatement(SetExecutionStatementVO executionStatementVO, XmlNode executionStatementNode)
    {
        executionStatementVO.setDefinition(XmlUtil.loadDefinition(executionStatementNode.get_ChildNodes().get_ItemOf(0)));
        executionStatementVO.setArgument(XmlUtil.loadArgument(executionStatementNode.get_ChildNodes().get_ItemOf(1)));
        	
        return executionStatementVO;    	
    }
    
    /**
     * Only child 0 is read, as a function; any later children are ignored.
     */
    public static IExecutionStatementVO loadActionExecutionStatement(ActionExecutionStatementVO executionStatementVO, XmlNode executionStatementNode)
    {
        executionStatementVO.setFunction(XmlUtil.loadFunction(executionStatementNode.get_ChildNodes().get_ItemOf(0)));
        	
        return executionStatementVO;
    	
    }

    public static EExecutionStatementType getExecutionStatementType(XmlNode executionStatementNode)
    {
        XmlAttribute attribute = null;
        EExecutionStatementType executionStatementType;
        	
        attribute = executionStatementNode.get_Attributes().get_ItemOf("executionStatementType");
        	
        // With no executionStatementType attribute the statement is treated as SET. A present
        // value is narrowed to a byte in the same way as the condition type.
        if (attribute == null)
        {
            executionStatementType = EExecutionStatementType.SET;
        }
        else
        {
            executionStatementType = EExecutionStatementType.convertValue( (byte)Convert.ToInt32(attribute.get_Value()));
        }
        	
        return executionStatementType;
    }
    
    /**
     * Only the first child of argumentNode is read, and its element name picks the form: a
     * definition, a function, an xPathElement, or, for any other name, a literal carrying its own
     * dataType and value attributes.
     */
    public static ArgumentVO loadArgument(XmlNode argumentNode)
    {       
    	log.logParameters("loadArgument", argumentNode);
    	int relatedEntityValue = 0;
        ArgumentVO argument = null;
        ArgumentVO result = null;
        XmlNode childNode; 
        DataType dataType; 
        int iDataType;

        argument = new ArgumentVO();

        childNode = argumentNode.get_ChildNodes().get_ItemOf(0);
        if (string.Equals(childNode.get_Name(), "definition")) 
            argument.setDefinition(loadDefinition(childNode));
        else if (string.Equals(childNode.get_Name(), "function"))
            argument.setFunction(loadFunction(childNode));
        else if (string.Equals(childNode.get_Name(), "xPathElement")){
        	// The expression is unquoted but not HTML-decoded, unlike the literal value further
        	// down. The dataType attribute is required here.
        	String xpathExpression = BusinessRulesUtil.unquoteString(childNode.get_Attributes().get_ItemOf("value").get_Value());
        	int iDT = Integer.valueOf(childNode.get_Attributes().get_ItemOf("dataType").get_Value());
        	dataType = DataType.convertValue((byte)iDT);
        	// As in the literal branch, a missing idRelatedEntity is stored as -1.
        	int idRelated = -1;
        	String strVV = null;
        	
        	if (childNode.get_Attributes().get_ItemOf("idRelatedEntity") != null)
	        	idRelated =  Integer.valueOf(childNode.get_Attributes().get_ItemOf("idRelatedEntity").get_Value());
        	// When the node has no visibleValue attribute, the argument's current sValue is used
        	// instead.
        	if (childNode.get_Attributes().get_ItemOf("visibleValue") != null)
        		strVV = childNode.get_Attributes().get_ItemOf("visibleValue").get_Value();
        	else strVV = argument.getsValue();
        	
        	argument.setxPathExpression(xpathExpression);
        	argument.setDataType(dataType);
        	argument.setIdRelatedEntity(idRelated);
        	argument.setVisibleValue(strVV);

        }        	
        else
        {
        	iDataType = Integer.valueOf(childNode.get_Attributes().get_ItemOf("dataType").get_Value());
        	dataType = DataType.convertValue((byte)iDataType);
            argument.setDataType(dataType);
            // The value is unquoted first and then HTML-decoded, so a quoted "a&amp;b" is stored
            // as a&b.
            argument.setsValue(HttpUtility.HtmlDecode(BusinessRulesUtil.unquoteString(childNode.get_Attributes().get_ItemOf("value").get_Value())));
            // An absent idRelatedEntity means -1 here, whereas loadDefinition uses 0 for the same
            // missing attribute.
            if (childNode.get_Attributes().get_ItemOf("idRelatedEntity") == null)
                relatedEntityValue = -1;
            else
                relatedEntityValue = Convert.ToInt32(childNode.get_Attributes().get_ItemOf("idRelatedEntity").get_Value());
            argument.setIdRelatedEntity(relatedEntityValue);
            
            String visibleValue = "";
            // For DATETIME, the visible text is always recomputed from sValue in the short date
            // format, and any visibleValue attribute is ignored. Other types prefer the attribute
            // and fall back to the decoded value.
            if (!argument.getDataType().equals(DataType.DATETIME))
            {
                if (childNode.get_Attributes().get_ItemOf("visibleValue") == null)
                    visibleValue = argument.getsValue();
                else
                    visibleValue = childNode.get_Attributes().get_ItemOf("visibleValue").get_Value();
            }
            else 
            {
                visibleValue = BusinessRulesUtil.convertDateTimeValue(argument.getsValue(), DateFormat.getShortDateFormat());
            }
            argument.setVisibleValue(visibleValue);
        }

        result = argument;

        log.logReturnValue("loadArgument", result);
        return result;
    }

    /**
     * Looks up by id when the id attribute is present and non-zero, and otherwise by the name
     * attribute. For example, id="0" with a name, or a name with no id at all, both use
     * getOperatorByName. The result is whatever OperatorManager returns, which loadCell treats as
     * possibly null.
     */
    public static OperatorVO loadOperator(XmlNode operatorNode)
    {
    	int idValue = 0;
    	int idOperator = 0;
    	String operatorName = "";
        
        if (operatorNode.get_Attributes().get_ItemOf("id") == null)
            idValue = 0;
        else
            idValue = Convert.ToInt32(operatorNode.get_Attributes().get_ItemOf("id").get_Value());
        
        idOperator = idValue;
        
        if (idOperator == 0)
        {
            operatorName = operatorNode.get_Attributes().get_ItemOf("name").get_Value();
            return OperatorManager.getInstance().getOperatorByName(operatorName);
        }
        else
        {
            return OperatorManager.getInstance().getOperator(idOperator);
        }
    }
    
    /**
     * Builds the definition from attributes only. idRelatedEntity defaults to 0 and displayName
     * and description default to empty strings, while dataType, use, id and name must all be
     * present.
     */
    public static DefinitionVO loadDefinition(XmlNode definitionNode)
    {
    	int idRelatedEntityValue = 0;
        String displayNameValue = null;
        String descriptionValue = null;
        int idRelatedEntity = 0;
        String displayName = "";
        String description = "";
        	
        if (definitionNode.get_Attributes().get_ItemOf("idRelatedEntity") == null)
            idRelatedEntityValue = 0;
        else
            idRelatedEntityValue = Convert.ToInt32(definitionNode.get_Attributes().get_ItemOf("idRelatedEntity").get_Value());

        idRelatedEntity = idRelatedEntityValue; 
          
        if (definitionNode.get_Attributes().get_ItemOf("displayName") == null)
            displayNameValue = "";
        else
            displayNameValue = definitionNode.get_Attributes().get_ItemOf("displayName").get_Value();
        	
        displayName = displayNameValue;
        		
        if (definitionNode.get_Attributes().get_ItemOf("description") == null)
            descriptionValue = "";
        else
            descriptionValue = definitionNode.get_Attributes().get_ItemOf("description").get_Value();
        	
        description = descriptionValue;
        	
        int iDataType = Integer.valueOf(definitionNode.get_Attributes().get_ItemOf("dataType").get_Value());        
        DataType dataType = DataType.convertValue((byte)iDataType);
        	
        // The use attribute is narrowed to a byte before EDestinationUse.convertValue, like the
        // other enum codes.
        EDestinationUse destinationUse = EDestinationUse.convertValue((byte)Convert.ToInt32(definitionNode.get_Attributes().get_ItemOf("use").get_Value()));
        	
        return new DefinitionVO(Convert.ToInt32(definitionNode.get_Attributes().get_ItemOf("id").get_Value()),
                definitionNode.get_Attributes().get_ItemOf("name").get_Value(),
                displayName, description, dataType, destinationUse, idRelatedEntity);    	
    }
    
    /**
     * A missing id attribute means 0. The function then comes from FunctionManager, and if none
     * exists for that id a BusinessPolicyCantLoadException names the id, which the list loaders
     * rethrow.
     */
    public static FunctionVO loadFunction(XmlNode functionNode)
    {
    	int idValue = 0;
    	int idFunction = 0;
    	int i = 0;
        FunctionVO functionVO = null;
        ArrayList<ArgumentVO> arguments = null;
        XmlNode childNode = null;
        ArgumentVO argumentVO = null;
        	
        if (functionNode.get_Attributes().get_ItemOf("id") == null)
            idValue = 0;
        else
            idValue = Convert.ToInt32(functionNode.get_Attributes().get_ItemOf("id").get_Value());        
        
        idFunction = idValue;
            
        functionVO = FunctionManager.getInstance().getFunction(idFunction);

        if (functionVO == null)
            throw new BusinessPolicyCantLoadException(string.Concat("Business Library Rule (", new Int32(idFunction), ") does not exist"));

        //se actualizan los argumentos de la regla para que queden con el display name que tienen
        //en la biblioteca de reglas.
        arguments = new ArrayList<ArgumentVO>();
        // Child i is paired with the library function's argument i, so the XML must not have more
        // argument children than the library function declares. The display name set on each
        // loaded argument always comes from that library entry.
        for (i = 0; i < functionNode.get_ChildNodes().get_Count(); i++) {
        	childNode = functionNode.get_ChildNodes().get_ItemOf(i);
        	argumentVO = XmlUtil.loadArgument(childNode);
        	argumentVO.setDisplayName(functionVO.getArguments().get(i).getDisplayName());
            arguments.add(argumentVO);        
        }
        // The new list replaces the arguments on the VO that FunctionManager returned, and that
        // same VO is what the caller receives.
        functionVO.setArguments(arguments);
        
        return functionVO;
    	
    }
    
    /**
     * Unlike the condition and statement loaders, there is no per-item catch here. Any exception
     * from loadColumn propagates once the enumerator has been disposed.
     */
    public static arrayList loadColumns(XmlNode columnsNode)
    {
        arrayList columns = null;
        XmlNode columnNode = null;
        GenericColumnVO columnVO = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;
                
        columns = new arrayList(); 
        
        enumerator = columnsNode.get_ChildNodes().GetEnumerator();
        try {
            while (enumerator.MoveNext_IEnumerator())
            {
                columnNode = (XmlNode)enumerator.get_Current_IEnumerator();
                columnVO = loadColumn(columnNode);
                columns.Add(columnVO);
            }
        } finally {
            disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
            if (disposable != null) disposable.Dispose_IDisposable();
        }
        
        return columns;
    }
    
    public static GenericColumnVO loadColumn(XmlNode columnNode)
    {
    	int order = 0;
    	int width = 0;
        DefinitionVO definitionVO = null;
        FunctionVO functionVO = null;
        
        // The order attribute is required, while width is optional and stays 0 when absent.
        order = Convert.ToInt32(columnNode.get_Attributes().get_ItemOf("order").get_Value());
        width = 0;
        
        if (columnNode.get_Attributes().get_ItemOf("width") != null)
            width = Convert.ToInt32(columnNode.get_Attributes().get_ItemOf("width").get_Value());

        // Only the first child decides the column kind. A definition or function child gives a
        // ColumnVO bound to it; no children, or any other element name, give a plain
        // GenericColumnVO holding just order and width.
        if (columnNode.get_ChildNodes().get_Count() > 0)
        {
            if (string.op_Equality_Boolean(columnNode.get_ChildNodes().get_ItemOf(0).get_Name(), "definition"))
            {
                definitionVO = loadDefinition(columnNode.get_ChildNodes().get_ItemOf(0));
                return new ColumnVO(order, width, definitionVO);
            }
            else if (string.op_Equality_Boolean(columnNode.get_ChildNodes().get_ItemOf(0).get_Name(), "function"))
            {
                functionVO = loadFunction(columnNode.get_ChildNodes().get_ItemOf(0));
                return new ColumnVO(order, width, functionVO);
            }
        }
        
        return new GenericColumnVO(order, width);
    }
    
    /**
     * Loads each child as a cell. Together with loadCell this recurses down the nested cells tree,
     * stopping at a cells node with no children, which yields an empty list.
     */
    public static ArrayList loadCells(XmlNode cellsNode)
    {
    	ArrayList<CellVO> loadedCells = null;
    	ArrayList<CellVO> result = null;
        XmlNode cellNode = null;
        CellVO cellVO = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;
                    
        loadedCells = new ArrayList<CellVO>();
            
        enumerator = cellsNode.get_ChildNodes().GetEnumerator();
        try
        {
        	while (enumerator.MoveNext_IEnumerator())
        	{
        		cellNode = (XmlNode)enumerator.get_Current_IEnumerator();
        		cellVO = loadCell(cellNode);
            	loadedCells.add(cellVO);
            }
        } 
        finally 
        {
            disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
            if (disposable != null) disposable.Dispose_IDisposable();
        }
        
        result = loadedCells;
        return result;
    }
    
    /**
     * A cell is laid out as an optional operator child, then a content child (element, argument or
     * function), then a child holding its nested cells.
     */
    public static CellVO loadCell(XmlNode cellNode)
    {
    	int operatorFlag = 0;
    	int childIndexValue = 0;
    	int nextIndexValue = 0;
    	String visibleValueText = null;
    	boolean bContainsOperator = false;
    	int childNodeIndex = 0;
    	int nextCellsNodeIndex = 0;
    	XmlNode childNode = null;
    	XmlNode nextCellsNode = null;
    	XmlNode operatorNode = null;
    	OperatorVO oOperator = null;
        String sValue = "";
        String visibleValue = "";
        ArgumentVO argument = null;
        ArgumentVO argumentResult = null;
        ArrayList nextCells = null;
        ArrayList nextCellsResult = null;
        ArrayList functionNextCells = null;
        FunctionVO function = null;    	
        
        // The layout is detected from whether child 0 is named operator, and both indexes then
        // shift by one. Children [operator, element, cells] give content index 1 and nested index
        // 2, while [element, cells] give 0 and 1.
        if (!string.op_Equality_Boolean(cellNode.get_ChildNodes().get_ItemOf(0).get_Name(), "operator"))
            operatorFlag = 0;
        else
            operatorFlag = 1;
        
        bContainsOperator = operatorFlag != 0;

        if (!bContainsOperator)
            childIndexValue = 0;
        else
            childIndexValue = 1;

        childNodeIndex = childIndexValue;

        if (!bContainsOperator)
            nextIndexValue = 1;
        else
            nextIndexValue = 2;
            
        nextCellsNodeIndex = nextIndexValue;
            
        childNode = cellNode.get_ChildNodes().get_ItemOf(childNodeIndex);
            
        nextCellsNode = cellNode.get_ChildNodes().get_ItemOf(nextCellsNodeIndex);
                 
        oOperator = null;
            
        // Cells without an operator child keep a null operator.
        if (bContainsOperator)
        {
            operatorNode = cellNode.get_ChildNodes().get_ItemOf(0);
            oOperator = loadOperator(operatorNode);
            // If the operator node resolves to nothing, operator id 1 from OperatorManager is used
            // in its place.
            if (oOperator == null)
            	oOperator = OperatorManager.getInstance().getOperator(1);
        }
             
        // An element's value is used exactly as written, neither unquoted nor HTML-decoded as in
        // loadArgument, and no idRelatedEntity is set. Its visible text defaults to the value.
        if (string.op_Equality_Boolean(childNode.get_Name(), "element"))
        {
            sValue = childNode.get_Attributes().get_ItemOf("value").get_Value();
            	
            if (childNode.get_Attributes().get_ItemOf("visibleValue") == null)
                visibleValueText = sValue;
            else
                visibleValueText = childNode.get_Attributes().get_ItemOf("visibleValue").get_Value();
            	
            visibleValue = visibleValueText;
            argument = new ArgumentVO();
            
            // The dataType attribute must be present on element nodes.
            int iDataType = Integer.valueOf(childNode.get_Attributes().get_ItemOf("dataType").get_Value());        
            DataType dataType = DataType.convertValue((byte)iDataType);
            
            argument.setDataType(dataType);
            argument.setsValue(sValue);
            argument.setVisibleValue(visibleValue);
         
            nextCells = loadCells(nextCellsNode);
            
            return new CellVO(argument, oOperator, nextCells); 
        }
        else if (string.op_Equality_Boolean(childNode.get_Name(), "argument"))
        {
            // Argument children go through the full loadArgument, so they get unquoting, decoding
            // and the DATETIME display handling.
            argumentResult = loadArgument(childNode);
            nextCellsResult = loadCells(nextCellsNode);
            
            return new CellVO(argumentResult, oOperator, nextCellsResult);
        }
        else
        {
            // Any name other than element or argument is loaded as a function. An unrecognised
            // node therefore ends in loadFunction's id lookup and may throw
            // BusinessPolicyCantLoadException.
            function = loadFunction(childNode);
            functionNextCells = loadCells(nextCellsNode);
            
            return new CellVO(function, oOperator, functionNextCells);                
        }    	
    }
}
