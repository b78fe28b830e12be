package PriroVan.bpm.render.model.pagebuilder.processor;

import PriroVan.EntityManager.I18N.EntityLocalizator;
import PriroVan.EntityManager.I18N.IEntityLocalizator;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.InputControl;
import PriroVan.bpm.render.model.controls.Numeric;
import PriroVan.bpm.render.model.data.ScopeDataModule;
import PriroVan.bpm.rules.RuleUtil;

import com.garritia.prirovan.mozilla.javascript.Undefined;

/*
 * Processes an input control
 */

public class InputControlProcessor extends ControlProcessor {
    /** Logger */
    private static Logger log = LoggerFactory.getLogger(InputControlProcessor.class);

    /**
     * Constructor
     * 
     * @param control
     */
    public InputControlProcessor(GenericControl control) {
	super(control);
    }

    /**
     * Process the control metadata
     */
    @Override
    protected void internalProcess() {
	super.internalProcess();

	InputControl inputControl = (InputControl) m_control;

	// Minimum and maximum limits are only worked out for editable controls; read-only controls
	// keep them unset.
	if (inputControl.getEditable()) {
	    // Gets min value from control's metadata
	    String minValue = inputControl.getMinValueMetaData();
	    if (minValue != null) {
		inputControl.setMinValue(this.parseValue(minValue));
	    }

	    // Gets max value from control's metadata
	    String maxValue = inputControl.getMaxValueMetaData();
	    if (maxValue != null) {
		inputControl.setMaxValue(this.parseValue(maxValue));
	    }
	}

    }

    /**
     * Parses a value
     * 
     * @param value
     * @return Object
     */
    private Object parseValue(String value) {
	log.logParameters("parseValue", value);

	// Variables
	Object typedValue = null;

	/* Checks value to determine whether parse the value or evaluate it. */
	if (RuleUtil.isRuleExpression(value)) {
	    // Expression - Evaluates it
	    typedValue = this.evalExpression(value);
	    // A rule that yields a string is converted to the control's type, the same as a literal
	    // value. An undefined script result counts as no limit.
	    if (typedValue instanceof String) {
		// Gets the typed value
		typedValue = super.getTypedValue((String) typedValue, (Control) m_control);
	    } else if (typedValue instanceof Undefined) {
		typedValue = null;
	    }
	} else {
	    // Gets the typed value
	    typedValue = super.getTypedValue(value, (Control) m_control);
	}

	// Parses the .NET value to Java
	typedValue = BAPropertyUtils.net2java(typedValue);

	log.logReturnValue("parseValue", typedValue);
	return typedValue;
    }

    /**
     * Gets the localized value for non-numeric controls, falling back to the base behaviour when it is empty
     */
    @Override
    protected Object getControlValue(String controlXPath) {
	log.logParameters("getControlValue", controlXPath);
	// Vars
	Object value = null;

	// Verify the type of control
	if (!(m_control instanceof Numeric) && (m_dataModule instanceof ScopeDataModule)) {
	    // Builds the property xpath
	    IEntityLocalizator localizator = new EntityLocalizator();

	    String xpath = appendXpath(m_baseXPath, controlXPath);
	    // Gets the value
	    ScopeDataModule scopeDataModule = (ScopeDataModule) m_dataModule;
	    value = localizator.getLocalizedValue(scopeDataModule.getScope(), xpath);

	    // Get the value from super
	    if (value == null) {
		// The value is empty, so default to super behaviour
		value = super.getControlValue(controlXPath);
	    }
	} else {
	    // Otherwise gets the value from super
	    value = super.getControlValue(controlXPath);
	}

	log.logReturnValue("getControlValue", value);
	return value;
    }
}
