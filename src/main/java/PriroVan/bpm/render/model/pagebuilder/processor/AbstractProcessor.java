/*
 * Base template for processing a render control. process stores the data module, work item, xpaths
 * and calcValues flag in fields, then runs the hooks preprocessControl, internalProcess,
 * processValue and postprocessControl in that order. An invisible SimpleControl stops before
 * processValue. The helpers read those fields, so they reflect the latest process call; evaluate
 * resolves rule ids to booleans through the rule facade, using the work item found by
 * getAPIWorkItem.
 */
package PriroVan.bpm.render.model.pagebuilder.processor;

import PriroVan.ContextManager.CaseScope;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.SimpleControl;
import PriroVan.bpm.render.model.data.DataModule;
import PriroVan.bpm.render.model.data.ScopeDataModule;
import PriroVan.bpm.rules.RuleFacade;
import PriroVan.bpm.rules.RuleServiceLocator;
import PriroVan.bpm.wfe.WFEFacade;

public abstract class AbstractProcessor {
    private static final Logger log = LoggerFactory.getLogger(AbstractProcessor.class);

    protected GenericControl m_control;
    protected DataModule m_dataModule;
    protected CWorkItem m_workitem;
    protected String m_baseXPath;
    protected String m_containerXPath;
    protected boolean m_calcValues;

    protected abstract void preprocessControl();

    protected abstract void internalProcess();

    protected abstract void processValue();

    protected abstract void postprocessControl();

    public AbstractProcessor(GenericControl control) {
	m_control = control;
    }

    public void process() {
	// Pass the data into the process method
	process(null, null, "", "" , false);
    }

    public void process(DataModule dm) {
	// Pass the data into the process method
	process(dm, null, "", "" , true);
    }

    public void process(DataModule dm, CWorkItem workItem, String baseXPath, String containerXpath) {
	process(dm, workItem, baseXPath, containerXpath, true);
    }

    public void process(DataModule dm, CWorkItem workItem, String baseXPath, String containerXpath, boolean calcValues) {
	log.logParameters("process", dm, workItem, baseXPath, containerXpath, calcValues);
	// Stores the variables to use on the process fases
	m_dataModule = dm;
	m_workitem = workItem;
	m_baseXPath = baseXPath;
	m_containerXPath = containerXpath;
	m_calcValues = calcValues;

	// Core process
	preprocessControl();
	internalProcess();
	// Visibility is read after internalProcess; an invisible SimpleControl skips both processValue
	// and postprocessControl.
	if( m_control instanceof SimpleControl ){
	    SimpleControl ctrl = (SimpleControl)m_control;
	    if( !ctrl.getVisible() ){
		return;
	    }
	}
	processValue();
	postprocessControl();
    }

    /**
     * Joins two xpaths with a dot, ignoring null or empty parts and dropping one trailing dot:
     * ("a","b") gives "a.b", ("a",null) gives "a", and (null,"") gives null.
     */
    protected String appendXpath(String leftXpath, String rightXpath) {
	String res = "";

	if (leftXpath != null && leftXpath.length() > 0) {
	    res = leftXpath + ".";
	}

	if (rightXpath != null && rightXpath.length() > 0) {
	    res += rightXpath;
	}

	if (res.endsWith(".")) {
	    res = res.substring(0, res.length() - 1);
	}

	if (res.length() == 0) {
	    return null;
	}

	return res;
    }
    
    /**
     * Ids 0 and 1 short-circuit to false and true without calling the rule engine. For other ids a
     * Boolean result is returned as is, a Double or Integer equal to 1 is true and any other
     * number false, and any other type throws IllegalStateException.
     */
    protected boolean evaluate(int idRule) {
		if (idRule == 0) {
		    return false;
		}
		
		if (idRule == 1) {
		    return true;
		}
		Object res = BAPropertyUtils.net2java(processRule(idRule));
	
		if (res instanceof Boolean) {
			return (Boolean) res;
		}
	
		if (res instanceof Double) {
		    if (((Double) res).doubleValue() == 1) {
		    	return true;
		    } else {
		    	return false;
		    }
		}
	
		if (res instanceof Integer) {
		    if (((Integer) res).intValue() == 1) {
		    	return true;
		    } else {
		    	return false;
		    }	
		}
		
		throw new IllegalStateException(String.format("The value cannot be cast to Boolean", res));
    }

    /**
     * When a work item can be found, the rule is evaluated as a container rule against the base
     * and container xpaths; otherwise it is evaluated on its own.
     */
    private Object processRule(int idRule) {
	    RuleFacade ruleFacade = RuleServiceLocator.getInstance().getRuleFacade();
	    
		CAPIWorkItem apiWorkitem = getAPIWorkItem();
	    if (apiWorkitem != null) {
	       return ruleFacade.evalContainerRule(idRule, m_baseXPath, m_containerXPath, apiWorkitem);
	    } else {
	       return ruleFacade.evalRule(idRule);
	    }
    }

    /**
     * An explicit work item wins; without one, only a ScopeDataModule whose scope is a CaseScope
     * yields a work item, built from the case's process, and any other data module, including
     * null, gives null.
     */
    protected CAPIWorkItem getAPIWorkItem() {
        CAPIWorkItem apiWI = null;
        if(m_workitem != null){
            apiWI = m_workitem.get_APIWorkItem();
        } else {
	        if(m_dataModule instanceof ScopeDataModule) {
		    	ScopeDataModule scopeDataModule = (ScopeDataModule)m_dataModule;
		    	if ( !(scopeDataModule.getScope() instanceof CaseScope)) {
		    		return null; // Not case scope.
		    	}
		        CaseScope caseScope = (CaseScope)scopeDataModule.getScope();
		        int idCase = caseScope.getIdCase();
		        // Builds the API work item from the case process
		        WFEFacade wFEFacade = WFEServiceLocator.getInstance().getWFEFacade();
		        CProcess process = wFEFacade.getCProcess(idCase);
		        apiWI = new CAPIWorkItem(process);
	        }
        }
        log.logReturnValue("getAPIWorkItem", apiWI);
        return apiWI;
    }
}
