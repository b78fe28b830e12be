package PriroVan.bpm.render.model.pagebuilder.processor;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.PAL.Util.Format.NumericFormat;
import PriroVan.Rules.CRule;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.metadata.MetadataException;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.FilteredControl;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.controls.queryform.QFControl;
import PriroVan.bpm.render.model.data.QueryDataModule;
import PriroVan.bpm.render.model.data.StoredQueryValueTO;
import PriroVan.bpm.rules.RuleFacade;
import PriroVan.bpm.rules.RuleServiceLocator;
import PriroVan.bpm.rules.RuleUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Processes a single data control: it resolves its filter, evaluates its editable and required
 * rules, and loads its value or its typed default value.
 */
public class ControlProcessor extends SimpleProcessor {
	private static final Logger log = LoggerFactory
			.getLogger(ControlProcessor.class);
	
	/**
	 * Constructor with the control to be processed
	 */
	public ControlProcessor(GenericControl control) {
		super(control);
	}

    /** 
     * Operation prior to process the control
     */
	@Override
	protected void preprocessControl() {
		super.preprocessControl();
		//Filter
		if(m_control instanceof FilteredControl && !(m_control.getParentControl() instanceof JoinGrid)) {
			FilteredControl filteredControl = (FilteredControl)m_control;
            String filter = filteredControl.getFilter();
            filteredControl.setFilter(processFilter(filter));
		}
	}

	@Override
	protected void internalProcess() {
		super.internalProcess();
		Control control = (Control)m_control;
		// Controls inside a join grid skip the editable and required evaluation.
		if (!(control.getParentControl() instanceof JoinGrid)) {
			boolean evaluated = false;
			
			// Visibility processing
			if(!control.getVisible()){
				return;
			}
			
			// Editable processing            
			evaluated = evaluate(control.getEditableRule());
			control.setEditable(evaluated);
			
			// Required processing
			if(control.getEditable()) {
	            evaluated = evaluate(control.getRequiredRule());
	            control.setRequired(evaluated);                
			} else {
				control.setRequired(false);
			}
		}
		
	}

	/**
	 * Get value from data module
	 */
	@Override
	protected void processValue() {
		super.processValue();
		Control control = (Control)m_control;
		// The value is read from the data module only when m_calcValues is set; otherwise the
		// existing value is kept.
		if(m_calcValues){
			// Set value based on xpath
			String controlXPath = control.getXpath();
			if (controlXPath != null && !controlXPath.equals("")) {
				control.setValue(getControlValue(controlXPath));
			}
		}
		
		// The default is applied only when there is still no value, and the flag records whether
		// the value came from the default.
		if( control.getValue() == null ){
			Object defaultValue = getTypedDefaultValue();
			if(defaultValue != null){
				control.setValue(defaultValue);
				control.setIsFromDefaultValue(true);
			}			
		} else {
			control.setIsFromDefaultValue(false);
		}
		
		if (m_dataModule!=null && m_dataModule instanceof QueryDataModule){
			// A stored query value sets the output order to 1; the cast requires the control to be
			// a QFControl.
			StoredQueryValueTO valueTO = ((QueryDataModule)m_dataModule).getStoredValueTO(control.getId());
			if (valueTO!=null){
				((QFControl)control).setOutputOrder(1);
			}
		}
	}
	
	/*
	 * Get the value from the data module
	 */
	protected Object getControlValue (String controlXPath) {
		//Get value based on xpath
		String xpath = appendXpath(m_baseXPath, controlXPath);
		// The control XPath is resolved relative to m_baseXPath.
		return BAPropertyUtils.net2java(m_dataModule.getXPath(xpath));
	}
	
	
	/**
	 * Method that convert the string value received to the correct type defined in the control.
	 * @param value string value to be converted
	 * @param control
	 * @return typedValue object with proper type
	 * @throws MetadataException
	 */
	protected Object getTypedValue(String value, Control control) throws MetadataException {
    	log.logParameters("getTypedValue", value, control);
        Object typedValue = value;
            
        if (value != null) {
            try {
                // Numeric strings are normalized by NumericFormat before parsing; a null value is
                // returned unchanged.
                switch (control.getDataTypeEnum()) {
                case INT:
                case TINYINT:
                case SMALLINT:
                    value = NumericFormat.getInstance().deserializeDecimalValue(value);
                    typedValue = Integer.valueOf(value);
                    break;
                case BIGINT:
                    value = NumericFormat.getInstance().deserializeDecimalValue(value);
                    typedValue = Long.valueOf(value);
                    break;
                case DECIMAL:
                case FLOAT:
                case REAL:
                case MONEY:
                    value = NumericFormat.getInstance().deserializeDecimalValue(value);
                    typedValue = Double.valueOf(value);
                    break;
                case DATETIME:
                	// The literal "{$TODAY}" yields the current date and time.
                	if (value.equals("{$TODAY}")) {	
                		typedValue = new Date();
                	}
                	else {
                		typedValue = DateFormat.deserializeDateTimeValue(value);
                	}
                    break;
                case BOOLEAN:
                	// "1" means true; any other string follows Boolean.valueOf, which is true only
                	// for "true" in any letter case.
                	if (value.equals("1")) {	
                		typedValue = true;
                	}
                	else {
                		typedValue = Boolean.valueOf(value);
                	}
                    break;
                default:
                    break;
                }
            }
            catch (ParseException ex) {
                throw new MetadataException(control.getId(), ex);
            }
        }
        log.logReturnValue("getTypedValue", typedValue);
        return typedValue;
    }
	
    private String processFilter(String filter) {
        if (filter != null && filter.trim().length() > 0) {
            // A rule expression is replaced by the rule's result. Any other filter has its
            // expressions replaced from the work item scope, when there is one, and its stored
            // dates reformatted.
            if (RuleUtil.isRuleExpression(filter))
                filter = (String)BAPropertyUtils.net2java(this.evalExpression(filter));
            else {
                if (m_workitem != null) {
                    filter = CRule.replaceExpression(filter, m_workitem.get_APIWorkItem().get_Scope(), m_baseXPath);
                }
                //Reformat date
                filter = processDateFilter(filter);
            }
        }
        return filter;
    }
    
    private String processDateFilter(String filter) {
    	//Stored dates may appear in the filter
    	Pattern p = Pattern.compile("'\\d{4}(#\\d{2}){5}'");
    	Matcher matcher = p.matcher(filter);  
    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    	try {
	    	String value = null;
	    	Date date = null;
	    	while (matcher.find()) {
	    		value = matcher.group();
	    		value = value.substring(1, value.length()-1);	//To remove quotes
	    		date = DateFormat.deserializeServerDateTimeValue(value);
	    		// Only the text inside the quotes is replaced, so the quotes remain. Every
	    		// occurrence of that text is rewritten in the yyyy/MM/dd HH:mm:ss form, which uses
	    		// a 24-hour clock.
	    		filter = filter.replace(value, dateFormat.format(date));
	    	}
    	}
    	catch (ParseException e) {
    		throw new MetadataException(((Control)m_control).getId(), "Stored Date Filter has not the expected format.");
    	}
	    return filter;
	}
    
    /**
     * Method that convert the string default value of the control to the correct type defined in the control.
     * @return typed default value with proper type
     */
    private Object getTypedDefaultValue() {
    	log.logParameters("getTypedDefaultValue");
        Control control = (Control)m_control;
        String defaultValue = control.getDefaultValue();
        // Set null value
        if (defaultValue != null && defaultValue.equals("NULL"))
            defaultValue = null;
            
        Object typedDefaultValue = null;
        if(RuleUtil.isRuleExpression(defaultValue)) {
            typedDefaultValue = evalExpression(defaultValue);
            //Value retrieved as string, refit.
            if (typedDefaultValue instanceof String) {
            	typedDefaultValue = getTypedValue((String)typedDefaultValue, control);
            }
        }else {
            typedDefaultValue = getTypedValue(defaultValue, control);
        }
        
        log.logReturnValue("getTypedDefaultValue", typedDefaultValue);
        return typedDefaultValue;
    }
	
    /**
     * Method that evaluated the proper rule passed in the ruleExpression param
     * @param ruleExpression
     * @return the rule value
     */
    protected Object evalExpression(String ruleExpression) {
		RuleFacade ruleFacade = RuleServiceLocator.getInstance().getRuleFacade();
		String ruleName = RuleUtil.getRuleNameFromExpression(ruleExpression);
		Object ruleValue = null;
		CAPIWorkItem apiWI = this.getAPIWorkItem();
		
		// With a work item, the rule is evaluated in the container context using the base and
		// container XPaths; otherwise it is evaluated on its own.
		if (apiWI != null){
			ruleValue = ruleFacade.evalContainerRule(ruleName, m_baseXPath, m_containerXPath, apiWI);
		}else {
			ruleValue = ruleFacade.evalRule(ruleName);
		}
		ruleValue = BAPropertyUtils.net2java(ruleValue);
			
		return ruleValue;
    }

}
