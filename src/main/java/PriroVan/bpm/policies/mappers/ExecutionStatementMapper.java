/*
 * Converts policy execution statements between catalog objects and VO objects, in both directions.
 * Loading dispatches on the statement's type: a set statement gets its definition and argument
 * through DefinitionMapper and ArgumentsMapper, and an action statement gets its function through
 * FunctionMapper. Saving dispatches on the VO's runtime class. For a set statement it also
 * serializes the VO, parses that XML and copies the attributes of its first "element" node into
 * the new argument, attaching an entity when a related-entity id is present. The three mappers are
 * built once in the constructor from the same two resolvers and are reused by every call.
 */
package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.ActionExecutionStatementVO;
import PriroVan.Defs.BusinessPolicies.EExecutionStatementType;
import PriroVan.Defs.BusinessPolicies.Exceptions.BusinessPolicyCantLoadException;
import PriroVan.Defs.BusinessPolicies.Interfaces.IExecutionStatementVO;
import PriroVan.Defs.BusinessPolicies.SetExecutionStatementVO;
import PriroVan.Defs.BusinessPolicies.serializers.ISerializerFactory;
import PriroVan.bpm.catalog.objects.policies.Argument;
import PriroVan.bpm.catalog.objects.policies.Element;
import PriroVan.bpm.catalog.objects.policies.ExecutionStatement;
import PriroVan.bpm.policies.PolicyException;
import PriroVan.bpm.policies.mappers.resolvers.ICatalogResolver;
import PriroVan.bpm.policies.mappers.resolvers.IERResolver;
import PriroVan.bpm.policies.vo.entities.Entity;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Mapper to convert {@link ExecutionStatement} objects into
 * {@link IExecutionStatementVO} objects.
 */
public class ExecutionStatementMapper {

    /**
     * Argument mapper.
     */
    private ArgumentsMapper        argumentsMapper    = null;

    /**
     * Function mapper.
     */
    private FunctionMapper         functionMapper     = null;

    /**
     * Definition mapper.
     */
    private DefinitionMapper       definitionMapper   = null;

    /**
     * Supplies the execution statement serializer that getInformationElementXml uses when saving
     * set statements; loading never touches it.
     */
    private ISerializerFactory     serializerFactory  = null; 

    /**
     * Constructor function.
     *
     * @param catalogResolver
     *            Argument method for resolution of entities.
     * @param erResolver
     *            External ER resolver.
     * @param serializerFactory
     *            Factory of the serializers used to build the element XML.
     */
    public ExecutionStatementMapper(final IERResolver erResolver, final ICatalogResolver catalogResolver, ISerializerFactory serializerFactory) {
        // All three sub-mappers get the same two resolvers. FunctionMapper builds its own
        // ArgumentsMapper, so function arguments are mapped by a separate instance from this
        // field.
        argumentsMapper = new ArgumentsMapper(erResolver, catalogResolver);
        functionMapper = new FunctionMapper(erResolver, catalogResolver);
        definitionMapper = new DefinitionMapper(erResolver, catalogResolver);
        this.serializerFactory = serializerFactory;
    }

    /**
     * Constructs and loads a executionStatementVO from a executionStatementBE.
     *
     * @param executionStatement
     *            The executionStatementBE.
     * @return The designed executionStatementVO.
     * @throws PolicyException
     */
    public IExecutionStatementVO loadExecutionStatementVO(final ExecutionStatement executionStatement)
            throws PolicyException {
        IExecutionStatementVO executionVO = null;
        EExecutionStatementType executionStatementType = executionStatement.getExecutionStatementType();

        // Only SET and ACTION are handled. Any other constant leaves executionVO null, and that
        // null is returned; a null type makes the switch itself throw NullPointerException.
        switch (executionStatementType) {
            case SET:
                SetExecutionStatementVO setExecutionVO = new SetExecutionStatementVO();
                executionVO = loadSetExecutionStatement(setExecutionVO, executionStatement);
                break;
            case ACTION:
                ActionExecutionStatementVO actionExecutionVO = new ActionExecutionStatementVO();
                executionVO = loadActionExecutionStatement(actionExecutionVO, executionStatement);
                break;
        }

        return executionVO;

    }

    /**
     * Loads a Set Execution Statement Business Entity into a Set Execution
     * Statement and return the object IExecutionStatementVO to the
     * loadExecutionStatementVO method.
     *
     * @param setExecutionVO
     * @param executionStatement
     * @return IExecutionStatementVO
     * @throws PolicyException
     */
    private IExecutionStatementVO loadSetExecutionStatement(final SetExecutionStatementVO setExecutionVO,
            final ExecutionStatement executionStatement) throws PolicyException {

        // Definition and argument are each optional: a null one is simply left unset on the VO
        // instead of being mapped.
        if (executionStatement.getDefinition() != null) {
            setExecutionVO.setDefinition(definitionMapper.loadDefinitionVO(executionStatement.getDefinition()));
        }

        if (executionStatement.getArgument() != null) {
            setExecutionVO.setArgument(argumentsMapper.loadArgumentVO(executionStatement.getArgument()));
        }

        return setExecutionVO;
    }

    /**
     * Loads a Action Execution Statement Business Entity into a Action Execution
     * Statement and return the object IExecutionStatementVO to the
     * loadExecutionStatementVO method.
     *
     * @param executionStatementVO
     * @param executionStatement
     * @return
     * @throws PolicyException
     */
    private IExecutionStatementVO loadActionExecutionStatement(final ActionExecutionStatementVO executionStatementVO,
            final ExecutionStatement executionStatement) throws PolicyException {

        // The action's function is read through the statement's argument, so an action statement
        // must carry a non-null argument. A null function there is allowed, because loadFunctionVO
        // returns null for it.
        executionStatementVO.setFunction(functionMapper.loadFunctionVO(executionStatement.getArgument().getFunction()));

        return executionStatementVO;

    }

    /**
     * Constructs a list of executionsVO from a list of executionsBE.
     *
     * @param executionStatements
     *            The list of executionStatementsBE.
     * @return The list of designed executionStatementsVO.
     * @throws PolicyException
     */
    public ArrayList loadExecutionStatementsVO(final List<ExecutionStatement> executionStatements)
            throws PolicyException {
        // Raw list, filled in the same order as the input, one VO per statement.
        ArrayList executionStatementsVO = new ArrayList();

        for (ExecutionStatement executionStatement : executionStatements) {
            // The first statement that fails stops the loop, so the caller never gets a partial
            // list.
            try {
                IExecutionStatementVO executionStatementVO = loadExecutionStatementVO(executionStatement);
                executionStatementsVO.add(executionStatementVO);
            } catch (BusinessPolicyCantLoadException ex) {
                // This exception passes through unchanged, so callers can still tell a load
                // failure apart.
                throw ex;
            } catch (Exception e) {
                // Every other exception is wrapped in PolicyException, including runtime ones such
                // as a NullPointerException from an action statement with no argument.
                throw new PolicyException(e);
            }
        }

        return executionStatementsVO;
    }

    /**
     * Constructs a list of executionStatementsBE from a list of
     * executionStatementsVO.
     *
     * @param executionStatementsVO
     *            The list of executionStatementVO.
     * @return The list of designed executionStatementBE.
     */
    @SuppressWarnings("rawtypes")
    public List<ExecutionStatement> loadExecutionStatementsBE(final ArrayList<IExecutionStatementVO> executionStatementsVO) throws SAXException{
        List<ExecutionStatement> executionStatementsBE = new ArrayList<ExecutionStatement>();

        // One ExecutionStatement is produced per VO, in input order.
        for (IExecutionStatementVO executionStatement : executionStatementsVO) {
            ExecutionStatement executionStatementBE = new ExecutionStatement();
            // Only the two known VO classes get filled. A VO of any other class still adds an
            // ExecutionStatement, left with no argument and no type.
            if (executionStatement instanceof SetExecutionStatementVO) {
                getSetExecutionStatement((SetExecutionStatementVO) executionStatement, executionStatementBE);
                executionStatementBE.setExecutionStatementType(EExecutionStatementType.SET);
            } else {
                if (executionStatement instanceof ActionExecutionStatementVO) {
                    getActionExecutionStatement((ActionExecutionStatementVO) executionStatement, executionStatementBE);
                    executionStatementBE.setExecutionStatementType(EExecutionStatementType.ACTION);
                }
            }
            executionStatementsBE.add(executionStatementBE);
        }
        return executionStatementsBE;

    }

    /**
     * Constructs a SetExecutionStatementBE from a SetExecutionStatementVO.
     *
     * @param setExecutionStatementVO
     *            The executionStatementVO.
     * @param executionStatementBE
     *            The executionStatementBE to fill.
     */
    public void getSetExecutionStatement(final SetExecutionStatementVO setExecutionStatementVO,
            ExecutionStatement executionStatementBE) throws SAXException{
        // A set statement's argument is rebuilt from the VO's argument, which must be non-null
        // because it is dereferenced three times below.
        Argument argument = new Argument();

        // The Element must exist before getInformationElementXml runs, since that method writes
        // value, visible value and entity into argument.getElement().
        argument.setElement(new Element());
        argument.setDataType(setExecutionStatementVO.getArgument().getDataType());
        argument.setDefinition(definitionMapper.getDefinitionBE(setExecutionStatementVO.getArgument().getDefinition()));
        // Runs after data type and definition are set. Display name and element details come only
        // from the serialized XML, not from the VO's argument directly.
        getInformationElementXml(serializerFactory, argument, setExecutionStatementVO);
        argument.setFunction(functionMapper.getFunctionBE(setExecutionStatementVO.getArgument().getFunction()));

        executionStatementBE.setArgument(argument);
        // The statement's own definition is mapped separately from the argument's definition.
        executionStatementBE.setDefinition(definitionMapper.getDefinitionBE(setExecutionStatementVO.getDefinition()));

    }

    /**
     * Constructs a ActionExecutionStatementBE from a ActionExecutionStatementVO.
     *
     * @param actionExecutionStatementVO
     *            The executionStatementVO.
     * @param executionStatementBE
     *            The executionStatementBE to fill.
     */
    public void getActionExecutionStatement(final ActionExecutionStatementVO actionExecutionStatementVO,
            ExecutionStatement executionStatementBE) {
        // An action statement carries only a function inside its argument: no element, data type
        // or definition is set, and no XML is parsed.
        Argument argument = new Argument();

        argument.setFunction(functionMapper.getFunctionBE(actionExecutionStatementVO.getFunction()));

        executionStatementBE.setArgument(argument);
    }

    /**
     * Serializes the set execution statement and copies the attributes of its
     * first "element" node into the given argument.
     */
    public static void getInformationElementXml(final ISerializerFactory serializerFactory, Argument argument, final SetExecutionStatementVO setExecutionStatementVO) 
            throws SAXException {
        // The whole set statement VO is serialized, and the argument's details are then read back
        // from that XML.
        String xml = serializerFactory.getExecutionStatementSerializer().getXmlCode(setExecutionStatementVO);
        // A value of 0 means no related entity. It stays 0 when the attribute is absent or empty,
        // which skips the entity block at the end.
        int idEntity = 0;
        
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = null;
        try {
            // External general and parameter entities and entity-reference expansion are switched
            // off on the factory. They must be set before newDocumentBuilder so the builder picks
            // them up.
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            documentBuilderFactory.setExpandEntityReferences(false);
            builder = documentBuilderFactory.newDocumentBuilder();
        
            Document document = builder.parse(new InputSource(new StringReader(xml)));
            // getElementsByTagName searches the whole document at any depth. With no match, the
            // method returns early, leaving the element's value, visible value and entity
            // untouched and no display name set.
            NodeList nodeList = document.getElementsByTagName("element");
            if (nodeList.getLength() == 0){
                return;
            }
                
            // Only the first "element" node in document order is read; later ones are ignored.
            Node casesNode = nodeList.item(0);
    
            if (casesNode.getNodeType() == Node.ELEMENT_NODE) {
                org.w3c.dom.Element element = (org.w3c.dom.Element) casesNode;
    
                // DOM returns an empty string for an absent attribute. Through the isEmpty checks
                // below, an absent or empty attribute leaves the matching target field unchanged.
                String displayName = element.getAttribute("displayName");
                String value = element.getAttribute("value");
                String idRelatedEntity = element.getAttribute("idRelatedEntity");
                String visibleValue = element.getAttribute("visibleValue");
                
                
                if(displayName != null && !displayName.isEmpty()){
                    argument.setDisplayName(displayName);
                }
                if(value != null && !value.isEmpty()){
                    argument.getElement().setValue(value);
                }                
                if(idRelatedEntity != null && !idRelatedEntity.isEmpty()){
                    // parseInt throws NumberFormatException for a non-numeric value. That is a
                    // runtime exception, so it is not caught by the handlers below and propagates
                    // to the caller. Example: idRelatedEntity="42" gives idEntity 42.
                    idEntity = Integer.parseInt(idRelatedEntity);
                }                
                if(visibleValue != null && !visibleValue.isEmpty()  ){                    
                    argument.getElement().setVisibleValue(visibleValue);                    
                }                
            }
            
        } catch (SAXException ex) {
           // SAX, I/O and parser-configuration failures are all rethrown as SAXException with the
           // same message, keeping the original as the cause.
           throw new SAXException ("Problems with get the Information of ElementXml",ex);
        } catch (IOException ex) {
            throw new SAXException ("Problems with get the Information of ElementXml",ex);
        } catch (ParserConfigurationException ex) {
            throw new SAXException ("Problems with get the Information of ElementXml",ex);
        }
        //Setting the entity in value element in execution statement
        if( idEntity != 0 && idEntity != -1){
            Entity entity = new Entity();
            entity.setId(UtilMapper.getGuidEntity(idEntity));
            
            // The entity value is derived only when the guid is not null or empty. It combines the
            // guid with the element's value, which may be the one copied from the XML above. The
            // entity itself is attached either way.
            if(!UtilMapper.isUUIDNullOrEmpty(entity.getId())){
                argument.getElement().setEntityValue(UtilMapper.getGuidInstanceEntity(entity.getId(), argument.getElement().getValue()).toString());
            }            
            argument.getElement().setEntity(entity);
        }
    }
}
