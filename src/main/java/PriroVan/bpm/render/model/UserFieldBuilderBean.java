/*
 * Stateless bean that runs a user field's code through the rule engine and returns the filled
 * response. The public method resolves the process and an API workitem for the case, creates the
 * xpath context on that workitem, then passes both to the private overload. That overload turns
 * the UserField control into an SPropertyForm and an SUserFieldInfo, looks up the field's code by
 * id, and hands everything to RuleFacade.processUserField. Collaborators come from service
 * locators at call time, not from the declared EJB references.
 */
package PriroVan.bpm.render.model;

import PriroVan.Defs.EProcessState;
import PriroVan.Defs.SPropertyForm;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.UI.Util.CUserFieldResponse;
import PriroVan.UI.Util.CUtil;
import PriroVan.UI.Util.SUserFieldInfo;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.UserField;
import PriroVan.bpm.render.model.entities.UserFieldFacade;
import PriroVan.bpm.rules.RuleFacade;
import PriroVan.bpm.rules.RuleServiceLocator;
import PriroVan.bpm.wfe.WFEFacade;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

@Stateless(name="UserFieldBuilderBean")
@EJBs({
    @EJB(name="ejb/UserFieldFacade", beanInterface=UserFieldFacade.class),
    @EJB(name="ejb/RuleFacade", beanInterface=RuleFacade.class),
    @EJB(name="ejb/WFEFacade", beanInterface=WFEFacade.class),
    @EJB(name="ejb/PersistenceManagerFacade", beanInterface=PersistenceManagerFacade.class),
    @EJB(name="ejb/BAScopeLogFacade", beanInterface=BAScopeLogFacade.class)
})
public class UserFieldBuilderBean implements UserFieldBuilder {
    
    private Logger log = LoggerFactory.getLogger(UserFieldBuilderBean.class);
    public CUserFieldResponse processUserField(UserField userField, CaseInfo caseInfo, String xpathContext) throws RenderException{

        
         WFEFacade wfeFacade = WFEServiceLocator.getInstance().getWFEFacade();
                        
         CAPIWorkItem apiWorkItem = null;
         CProcess process = null;
         
         // With a workitem id, the existing workitem of that case supplies both the API workitem
         // and the process; without one, the case's process is loaded and wrapped in a new
         // CAPIWorkItem.
         if(caseInfo.getIdWorkItem() != null)
         {
         
            CWorkItem workItem = wfeFacade.getWorkItem(caseInfo.getIdCase(), caseInfo.getIdWorkItem());
            apiWorkItem = workItem.get_APIWorkItem();
            process = workItem.get_Process();
         }
         else
         {         
             int idCase = caseInfo.getIdCase();
             WFEFacade wFEFacade = WFEServiceLocator.getInstance().getWFEFacade();
             process = wFEFacade.getCProcess(idCase);
             apiWorkItem = new CAPIWorkItem(process);
         }
          
         // The context must exist on the API workitem before the rule call below, which receives
         // the same workitem and xpath.
         apiWorkItem.createContext(xpathContext);
         return this.processUserField(userField, process, apiWorkItem, xpathContext);
        
    }
    
    // Reads the persisted UserField entity by the control's idUserField and returns its code,
    // which is then passed to the rule engine.
    private String getUserFieldCode(UserField userFieldControl){
    
     log.logParameters("getUserFieldCode", new Object[]{userFieldControl});
     
     UserFieldFacade userFieldFacade = ModelServiceLocator.getInstance().getUserFieldFacade();
     PriroVan.bpm.render.model.entities.UserField userField =  userFieldFacade.find(userFieldControl.getIdUserField());
     String userFieldCode = userField.getUserFieldCode();
    
     log.logReturnValue("getUserFieldCode", userFieldCode);
     return userFieldCode;
   
    }
    
        
    private CUserFieldResponse  processUserField(UserField userField,CProcess process, CAPIWorkItem apiWi , String xPathContext) throws RenderException{
        
        log.logParameters("processUserField", userField,process,apiWi,xPathContext);
        
        // Scopes are allowed only when the process definition supports them and the process is not
        // Completed; a completed process gives false even when its definition supports scopes.
        boolean isScopeAllowed = 
                                  process.get_ProcessDefinition().get_SupportsScopes() &&
                                  !(process.get_ProcessState().Equals(EProcessState.Completed));
                                
        SPropertyForm propertyForm = new SPropertyForm();
        // Boolean flags are stored as 1 or 0, and the alignments are narrowed to byte, so only
        // their low eight bits are kept.
        propertyForm.iEditable = userField.getEditable()?1:0;
        propertyForm.iLabelAlign = (byte)userField.getLabelAlign();
        propertyForm.iValueAlign = (byte)userField.getValueAlign();
        propertyForm.iLineBreak = userField.getLineBreak()?1:0;
        propertyForm.iRequired = userField.getRequired()?1:0;
        // A null display name becomes an empty string; help text and description are passed as
        // they are, null included.
        propertyForm.sDisplayName = userField.getDisplayName() == null?"":userField.getDisplayName();
        // The name is the literal placeholder text "${BAControlName}" with an empty prefix, not
        // the field's own name.
        propertyForm.sName = "${BAControlName}";
        propertyForm.sNamePrefix = "";
        propertyForm.sHelpText = userField.getHelpText();
        propertyForm.sDescription = userField.getDescription();
        propertyForm.idAttrib = userField.getIdAttrib();
        propertyForm.idRender = userField.getId();
        propertyForm.iMaxLength = userField.getMaxLength();
        propertyForm.iSubmitOnChange = userField.getSubmitOnChange()?1:0;
        
        SUserFieldInfo userFieldInfo = new SUserFieldInfo();
        userFieldInfo.m_sPropertyForm = propertyForm;
        userFieldInfo.m_oValue = userField.getValue();
        userFieldInfo.supportScopes =  isScopeAllowed;
        // CUtil parses the control's parameter info string into a hash table of parameters.
        userFieldInfo.m_htParameters = CUtil.GetHashTableFromString(userField.getParameterInfo());
        
        CUserFieldResponse userFieldResponse = new CUserFieldResponse();               
        
        RuleFacade ruleFacade = RuleServiceLocator.getInstance().getRuleFacade();
        
        String userFieldCode = this.getUserFieldCode(userField);
                
        try{
            
            // The rule engine writes its results into userFieldResponse; any exception it throws
            // is wrapped in an InvalidUserFieldException that carries the control.
            ruleFacade.processUserField(userFieldCode, userFieldInfo, userFieldResponse, apiWi, xPathContext);
        }
        catch(Exception ex){
            throw new InvalidUserFieldException(userField,"Unable to process the suer field code",ex);
        }
        
        log.logReturnValue("processUserField", userFieldResponse);
        
        return userFieldResponse;
       
        
    }
    
}
