/*
 * Resolves a policy argument to a value from one of four sources: a definition looked up in the
 * vocabulary, a nested function, an XPath lookup in the vocabulary, or a constant parsed from the
 * argument's stored string. The constructor wraps the definition and function parts of the
 * ArgumentVO, getArgumentType picks the source in a fixed priority, and resolve dispatches on it
 * and passes every result through BAPropertyUtils.java2net. Constants are parsed with the current
 * thread's UI culture.
 */
package PriroVan.Rules.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.ArgumentVO;
import PriroVan.Defs.BusinessPolicies.EArgumentType;
import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Defs.BusinessPolicies.VocabularyData;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Rules.BusinessPolicies.Functions.CFunction;
import PriroVan.Rules.BusinessPolicies.Functions.CFunctionFactory;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.ExceptionManagement.WFE.WorkflowException;
import PriroVan.bpm.resources.LocaleCache;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import system.BOolean;
import system.Convert;
import system.DOuble;
import system.DateTime;
import system.FormatException;
import system.Globalization.CultureInfo;
import system.Int32;
import system.Threading.thread;

/**
 * Represents an argument for a function, an argument
 * could be a <b>DefinitionVO, FunctionVO</b>, an XPath expression or a constant
 *
 */
public class CArgument {
    private static final Logger log = LoggerFactory.getLogger(CArgument.class);	
    public ArgumentVO argument;
    public CDefinition definition;
    public CFunction function;

    public CArgument(){
    	
    }
    
    /**
     * Wrappers are built only for the parts the VO holds, and the other fields stay null. resolve
     * still works because getArgumentType routes only to a part that is present.
     */
    public CArgument(ArgumentVO argument){
    	
        this.argument = argument;

        if(argument.getDefinition() != null){
            definition = new CDefinition(argument.getDefinition());
    	
        }
        
        if(argument.getFunction() == null)
        	return;
        
		function = CFunctionFactory.getFunction(argument.getFunction());
    }
    
    public Object resolve(CVocabulary vocabulary,PolicyLogger logger){
    	log.logParameters("resolve", vocabulary,logger);
    	
        EArgumentType argumentType = getArgumentType();

        Object resolvedValue = null;
        if (argumentType.equals(EArgumentType.DEFINITION)){
            resolvedValue = definition.resolve(vocabulary,logger);
        }else if (argumentType.equals(EArgumentType.FUNCTION)){
        	resolvedValue = function.resolve(vocabulary,logger);
        }else if(argumentType.equals(EArgumentType.XPATH)){
        	// The XPath expression itself is the vocabulary key, and the found data is typed the
        	// same way definition values are.
        	VocabularyData data = vocabulary.getValue(argument.getxPathExpression());        	
        	resolvedValue = BusinessPoliciesUtil.getTypedValue(data);
        }else{
            resolvedValue = getConstantValue();
        }
        resolvedValue = BAPropertyUtils.java2net(resolvedValue);
        
    	log.logReturnValue("resolve", resolvedValue);
    	return resolvedValue;
    }
    
    /**
     * Returns the value that the argument represent in string format.
     * @return String Value.
     */ 
    public String getStringValue(){
        String stringValue = argument.getStringValue();        

        return stringValue;
    }
    
    /**
     * Returns the value that the argument represent in an object format.
     * @return Object Value
     */ 
    public Object getConstantValue() {
    	log.logParameters("getConstantValue");
    	Object oValue = null;
		// A related-entity argument stores the entity id in its string value, so it is returned as
		// Int32 without culture or data type handling; for example "42" gives Int32 42.
		if (argument.getIdRelatedEntity() > 0)
			return new Int32(Convert.ToInt32(argument.getsValue()));
		CultureInfo cultureInfo = thread.get_CurrentThread().get_CurrentUICulture();
		switch (argument.getDataType()) {
			case BOOLEAN:
				if (argument.getsValue() != null) {
					oValue = new BOolean(Convert.ToBoolean(argument.getsValue()));
				} else {
					oValue = false;
				}
				break;
			case DECIMAL:
			case MONEY:
			case FLOAT:
			case REAL:
				// Without a stored value the result is Int32 0.
				if (argument.getsValue() != null)
					oValue = new DOuble(Convert.ToDouble(argument.getsValue(), cultureInfo));
				else
					oValue = new Int32(0);
				break;
			case DATETIME:
			case SMALLDATETIME:
				if (argument.getsValue() != null) {
					String sValue = argument.getsValue();
					// The culture-aware parse is tried first. On FormatException the string is
					// parsed as dd/MM/yyyy in the user's UI locale, and only if that also fails is
					// a WorkflowException thrown.
					try {
						oValue = Convert.ToDateTime(sValue, cultureInfo);
					} catch (FormatException ex) {
						Locale userUILocale = LocaleCache.getUserUILocale();
						DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", userUILocale);
						try {
							oValue = dateFormat.parse(sValue);
						} catch (ParseException ex1) {
							throw new WorkflowException("Input string was not in a correct format " + sValue);
						}
					}
				} else
					oValue = DateTime.MinValue;
				break;
			case INT:
			case SMALLINT:
			case TINYINT:
				if (argument.getsValue() != null) {
					oValue = new Int32(Convert.ToInt32(argument.getsValue(), cultureInfo));
				}
				else {
					oValue = new Int32(0);
				}
				break;
			case BIGINT:
			case NUMERIC:
				if (argument.getsValue() != null) {
					// The culture name becomes a Java locale tag, with en-US when the culture has
					// no name, so the number is parsed with that culture's separators.
					Locale loc = Locale.forLanguageTag(cultureInfo.get_Name() == null ? "en-US" : cultureInfo.get_Name());
					NumberFormat format = NumberFormat.getInstance(loc);
					// The plus sign after an exponent marker is removed so the parser accepts
					// scientific notation: under en-US, "1.5E+3" is parsed as "1.5E3", giving
					// 1500.0 as a double.
					String value = argument.getsValue().replaceAll("E\\+", "E");
					try {
						oValue = format.parse(value).doubleValue();
					} catch (ParseException e) {
						throw new WorkflowException("Input string was not in a correct format " + value);
					}
				}
				else {
					oValue = new Int32(0);
				}
				break;
			case CHAR:
			case VARCHAR:
			case TEXT:
			case NCHAR:
			case NVARCHAR:
			case NTEXT:
				// Text types return the stored string unchanged, or an empty string when none is
				// stored; data types not listed leave the result null.
				if (argument.getsValue() != null)
					oValue = argument.getsValue();
				else
					oValue = "";
				break;
			default:
				break;
		}
		log.logReturnValue("getConstantValue",oValue);
		return oValue;
    }
    
    /**
     * Returns the argument type of the current argument.
     * @return EArgumentType
     */
    public EArgumentType getArgumentType(){
    	// Order decides precedence: a definition wins over a function, and a function over an
    	// XPath expression. An empty XPath expression makes the argument a constant.
    	EArgumentType argumentType = EArgumentType.CONSTANT;
    	
        if(argument.getDefinition()!= null){
        	argumentType = EArgumentType.DEFINITION;
        }else if(argument.getFunction()!= null){
        	argumentType = EArgumentType.FUNCTION;
        }else if(argument.getxPathExpression().length() > 0 ){
            argumentType = EArgumentType.XPATH;
        }else{
        	argumentType = EArgumentType.CONSTANT;
        }
        
        log.logReturnValue("getArgumentType",argumentType);
        return argumentType;
    }
}
