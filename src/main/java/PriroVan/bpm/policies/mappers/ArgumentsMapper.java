/*
 * Converts policy arguments between the VO form (ArgumentVO) and the catalog BE form (Argument
 * plus its Element). getArgumentsBE and getArgumentBE build BE arguments. They hand definitions to
 * a DefinitionMapper and functions to a FunctionMapper, resolve related entities through
 * UtilMapper, and normalise the constant value with serializeArgumentValue. loadArgumentVO goes
 * the other way: it re-reads the definition through the catalog resolver and unquotes and
 * unescapes the stored constant. The two resolvers given to the constructor are shared by every
 * mapper it creates.
 */
package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.ArgumentVO;
import PriroVan.Defs.BusinessPolicies.BusinessRulesUtil;
import PriroVan.Defs.BusinessPolicies.ColumnVO;
import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.PAL.Util.Format.NumericFormat;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.catalog.objects.policies.Argument;
import PriroVan.bpm.catalog.objects.policies.Definition;
import PriroVan.bpm.catalog.objects.policies.Element;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.policies.PolicyException;
import PriroVan.bpm.policies.mappers.resolvers.ICatalogResolver;
import PriroVan.bpm.policies.mappers.resolvers.IERResolver;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Mapper de argumentos entre objetos VO y objetos BE del catálogo.
 */
public class ArgumentsMapper  {
	
	private Logger log =LoggerFactory.getLogger(ArgumentsMapper.class);
	/**
	 * Kept so that each public method can build a fresh FunctionMapper from them; definitionMapper
	 * is built once, in the constructor, from the same pair.
	 */
	private IERResolver erResolver ;
	private ICatalogResolver catalogResolver ;
	private DefinitionMapper definitionMapper;
	
	
	public ArgumentsMapper(IERResolver erResolver, 
							ICatalogResolver catalogResolver){
		this.erResolver = erResolver;
		this.catalogResolver = catalogResolver;
		definitionMapper = new DefinitionMapper(erResolver, catalogResolver);		
	}

	/**
	 * Maps each VO, in order, to a new Argument with its own Element, so the result has the same
	 * size and order as argumentsVO. An IdRelatedEntity of -1 means no related entity; the Element
	 * then gets only its data type, serialized value and visible value.
	 */
	public List<Argument> getArgumentsBE(ArrayList<ArgumentVO> argumentsVO){
		
		FunctionMapper functionMapper = new FunctionMapper(erResolver,catalogResolver);
		List<Argument> arguments = new ArrayList<Argument>();
		for (ArgumentVO argument : argumentsVO ) {
			Argument argumentBE = new Argument();
			Element element = new Element();
			argumentBE.setDataType(argument.getDataType());
			argumentBE.setDefinition(definitionMapper.getDefinitionBE(argument.getDefinition()));
			argumentBE.setDisplayName(argument.getDisplayName());
			argumentBE.setFunction(functionMapper.getFunctionBE(argument.getFunction()));
			
			if(argument.getIdRelatedEntity() != -1)
			{
				// Applies when this argument is a bare constant and the first argument already
				// mapped has a definition bound to an entity. The entity is then looked up from
				// the first VO's definition. The lookup below, for this argument's own id,
				// overwrites that entity. The entity value set here stays only if that second
				// lookup finds no entity.
				if (argumentBE.getDefinition() == null && 
					argumentBE.getFunction() == null && 
					arguments.size() > 0 && 
					arguments.get(0).getDefinition() != null && 
					arguments.get(0).getDefinition().getEntity() != null &&
					!UtilMapper.isUUIDNullOrEmpty(arguments.get(0).getDefinition().getEntity().getId()))
				{
					//Colocar la entidad remota que está relacionada en el Element
					element.setEntity(UtilMapper.getEntity(argumentsVO.get(0).getDefinition().getIdRelatedEntity()));
					if (element.getEntity() != null)
						element.setEntityValue(UtilMapper.getGuidInstanceEntity(element.getEntity().getId(), argument.getsValue()).toString());
				}
				
				//Colocar la entidad remota que está relacionada en el Element
				element.setEntity(UtilMapper.getEntity(argument.getIdRelatedEntity()));
				// getGuidInstanceEntity resolves the argument's sValue as an instance of the
				// resolved entity, and its result is stored as text.
				if (element.getEntity() != null)
					element.setEntityValue(UtilMapper.getGuidInstanceEntity(element.getEntity().getId(), argument.getsValue()).toString());
			}
			
			// The data type must be copied first, because serializeArgumentValue picks decimal or
			// date serialization from the Element's data type.
			element.setDataType(argumentBE.getDataType());
			serializeArgumentValue(element, argument.getsValue());
			element.setVisibleValue(argument.getVisibleValue());			
			argumentBE.setElement(element);
			arguments.add(argumentBE);
		}
		return arguments;
	}

	/**
	 * Fills exactly one branch. A definition is reloaded by id through catalogResolver rather than
	 * mapped from the embedded copy; otherwise a function is mapped; otherwise a constant is
	 * mapped, which requires a non-null Element.
	 */
	public ArgumentVO loadArgumentVO(Argument argumentBE) throws PolicyException{
		
		FunctionMapper functionMapper = new FunctionMapper(erResolver,catalogResolver);
		ArgumentVO argument = new ArgumentVO();
		
		if(argumentBE.getDefinition() != null) {
			
			Definition definition = catalogResolver.getDefinitionById(argumentBE.getDefinition().getId());
			argument.setDefinition(definitionMapper.loadDefinitionVO(definition));	
		}
		else  if(argumentBE.getFunction() != null) {

			argument.setFunction(functionMapper.loadFunctionVO(argumentBE.getFunction()));
		}
		else { 
			
			argument.setDataType(argumentBE.getDataType());
			
			if (argumentBE.getElement().getEntity() != null)
			{
				// A null or empty entity UUID gives -1, the same no-entity marker that
				// getArgumentsBE checks for. With no entity at all, IdRelatedEntity is not set.
				argument.setIdRelatedEntity(!UtilMapper.isUUIDNullOrEmpty(argumentBE.getElement().getEntity().getId()) ? 
						UtilMapper.getIdEntity(argumentBE.getElement().getEntity().getId()) : 
							-1);
			}
			
			String visibleValue = "";
			// The stored value goes through BusinessRulesUtil.unquoteString and then HTML
			// unescaping (for example &amp; becomes &).
			String value = StringEscapeUtils.unescapeHtml4(BusinessRulesUtil.unquoteString(argumentBE.getElement().getValue()));
			
			// Only DATETIME takes the date path; SMALLDATETIME and every other type use the
			// Element's visible value, HTML-unescaped.
			if(argumentBE.getDataType() != DataType.DATETIME)
			{
				visibleValue = argumentBE.getElement().getClass() != null ? StringEscapeUtils.unescapeHtml4(argumentBE.getElement().getVisibleValue())
						: argument.getsValue() ;
			}
			else
			{
				// The visible value is rebuilt from the stored value with Date.toString. A null or
				// empty value, or a parse failure (which is logged), leaves it as the empty
				// string.
				try 
				{
					if(!UtilMapper.isNullOrEmpty(argumentBE.getElement().getValue()))
					{
						Date date = DateFormat.deserializeDateTimeValue(argumentBE.getElement().getValue());
						visibleValue = date.toString();
					}
				}catch (ParseException e) 
				{
					log.error("Falló conversión de String a fecha: ArgumentsMapper->LoadArgumentVO-->deserializeDateTimeValue(String value)",e);
				}
			}
			
			argument.setsValue(value);
			argument.setVisibleValue(visibleValue);
		}
		
		return argument;
	}

	/**
	 * Builds one BE argument and also uses columnVO's definition as a source of a related entity,
	 * so columnVO must be non-null. Here both 0 and -1 mean no entity. If both the column
	 * definition and the argument name an entity, the argument's entity wins. The entity value
	 * computed from the column's entity is still kept.
	 */
	public Argument getArgumentBE(ArgumentVO argumentsVO,ColumnVO columnVO){
		FunctionMapper functionMapper = new FunctionMapper(erResolver,catalogResolver);
		Argument argumentBE = new Argument();

		argumentBE.setElement(new Element());
		argumentBE.setDataType(argumentsVO.getDataType());
		argumentBE.setDefinition(definitionMapper.getDefinitionBE(argumentsVO.getDefinition()));
		argumentBE.setDisplayName(argumentsVO.getDisplayName());
		if(columnVO.getDefinition() != null)
		{
			if(columnVO.getDefinition().getIdRelatedEntity() != 0 && columnVO.getDefinition().getIdRelatedEntity() != -1)
			{
				//Colocar la entidad remota que está relacionada en el Element
				argumentBE.getElement().setEntity(UtilMapper.getEntity(columnVO.getDefinition().getIdRelatedEntity()));
				if (argumentBE.getElement().getEntity() != null)
					argumentBE.getElement().setEntityValue(UtilMapper.getGuidInstanceEntity(argumentBE.getElement().getEntity().getId(), argumentsVO.getsValue()).toString());
			}
		}
		
		if(argumentsVO.getIdRelatedEntity() != 0 && argumentsVO.getIdRelatedEntity() != -1)
		{
			//Colocar la entidad remota que está relacionada en el Element
			argumentBE.getElement().setEntity(UtilMapper.getEntity(argumentsVO.getIdRelatedEntity()));
		}

		argumentBE.setFunction(functionMapper.getFunctionBE(argumentsVO.getFunction()));	
		// As in getArgumentsBE, the data type is set before serialization so that the right format
		// is chosen.
		argumentBE.getElement().setDataType(argumentBE.getDataType());
		serializeArgumentValue(argumentBE.getElement(), argumentsVO.getsValue());
		argumentBE.getElement().setVisibleValue(argumentsVO.getVisibleValue());

		return argumentBE;
	}

	/**
	 * Metodo que serializa un objeto argument de tipo VO a BE
	 * @param element
	 * @param originalValue
	 */ 
	private void serializeArgumentValue(Element element, String originalValue){
		// The raw value is stored first, so null or empty input is kept as it is. DECIMAL, MONEY,
		// FLOAT and REAL go through serializeDecimalValue, DATETIME and SMALLDATETIME go through
		// serializeDateTimeValue, and any other type keeps the raw text.
		element.setValue(originalValue);
		
		if(UtilMapper.isNullOrEmpty(originalValue)) {
			return;
		}

		String constantValue = originalValue;
		
		if (constantValue.length() > 0){
			
			if (element.getDataType() == DataType.DECIMAL  
					|| element.getDataType() == DataType.MONEY
					|| element.getDataType() == DataType.FLOAT
					|| element.getDataType() == DataType.REAL ){
				
				constantValue =  BusinessRulesUtil.serializeDecimalValue(constantValue);
			
			}
			else if (element.getDataType() == DataType.DATETIME 
					|| element.getDataType() == DataType.SMALLDATETIME ){
						
				constantValue =  BusinessRulesUtil.serializeDateTimeValue(constantValue);
			}
			
			element.setValue(constantValue);
		}	
	} 

	/**
	 * Metodo que deserializa un objeto argument de tipo BE a VO
	 * @param element
	 */ 
	private String deserializeArgumentValue(Element element){
		// The unquoted and unescaped value decides only the empty case. For any non-empty value,
		// the result starts from the raw stored text.
		String retValue = StringEscapeUtils.unescapeHtml4(BusinessRulesUtil.unquoteString(element.getValue()));
		
		if(UtilMapper.isNullOrEmpty(retValue)) {
			return retValue;
		}

		String constantValue = element.getValue();
		
		if (constantValue.length() > 0){
			
			if (element.getDataType() == DataType.DECIMAL  
					|| element.getDataType() == DataType.MONEY
					|| element.getDataType() == DataType.FLOAT
					|| element.getDataType() == DataType.REAL ){
				
				// Numeric types are turned back from their serialized decimal form by
				// NumericFormat.
				constantValue = NumericFormat.getInstance().deserializeDecimalValue(constantValue);
			}
			else if (element.getDataType() == DataType.DATETIME 
					|| element.getDataType() == DataType.SMALLDATETIME)
			{
				try
				{
					// Date types become Date.toString(). If parsing fails, the failure is logged
					// and the raw stored text is returned.
					constantValue =  DateFormat.deserializeDateTimeValue(constantValue).toString();
				}catch (ParseException e) 
				{
					log.error("Falló conversión de String a fecha: ArgumentsMapper->LoadArgumentVO-->deserializeDateTimeValue(String value)",e);
				}
			}
			
			retValue = constantValue;
		}
		
		return retValue;	
	}
}
