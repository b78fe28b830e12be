/*
 * Chooses the page builder for a process request. It wraps the request in a PageBuilder and, where
 * the request calls for one, picks a display form from the wizard, the requested form id or the
 * related entity. It returns a WizardPageBuilder when the resulting display form is a WizardForm,
 * and a WorkflowPageBuilder otherwise.
 */
package PriroVan.bpm.render.model.pagebuilder;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.ProcessRequestContext;
import PriroVan.bpm.render.model.RequestInfo;
import PriroVan.bpm.render.model.WizardRequestInfo;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.WizardForm;

public class PageBuilderFactory {

   private final static Logger log = LoggerFactory.getLogger(PageBuilderFactory.class);

   public static AbstractPageBuilder getPageBuilder(RequestInfo requestInfo) throws  RenderException {
      log.logParameters("getPageBuilder", requestInfo);
      PageBuilder internalPageBuilder = new PageBuilder(requestInfo);
      // The cast throws ClassCastException unless the request carries a ProcessRequestContext.
      ProcessRequestContext context = (ProcessRequestContext) requestInfo.getRequestContext();
      CProcess cprocess = context.getCProcess();
      // The work-item path runs only when the button type does not ask for the default work-item
      // form and the context names a work item; id 0 means no work item.
      if (!requestInfo.getButtonType().getUseDefaultWorkItemForm() && context.getIdWorkItem() != 0) {
         Form displayForm = null;
         CWorkItem wi = cprocess.getWorkItemById(context.getIdWorkItem());
        // A non-empty XPath context is created on the work item before any form is loaded, so the
        // form is resolved against that context.
        if(requestInfo.getXPathContext()!=null && requestInfo.getXPathContext().length()>0){
            wi.get_APIWorkItem().createContext(requestInfo.getXPathContext());
        }
         internalPageBuilder.setCurrentWorkitem(wi);
         // Wizard requests always use the wizard's form id. Other requests set a form only if one
         // was requested.
         if (requestInfo instanceof WizardRequestInfo) {
            displayForm = internalPageBuilder.getFormById(((WizardRequestInfo) requestInfo).getIdWizardForm(), cprocess,wi,requestInfo.getXPathContext());
         } else {
            //Select the form to display 
            //if requestInfo has idform requested this will be the displayform
            
            Integer idForm = requestInfo.getIdFormRequested();
            if (idForm != null) {
               if (log.isDebugEnabled()) {
                  log.debug("The form: %d was requested", idForm);
               }
               //otherwise the form of the related entity is used
               if(idForm>0){
                  // A positive id selects that form; zero or a negative id falls back to the
                  // related entity's form. For example, a requested id of 0 with related entity 7
                  // loads entity 7's form.
                  displayForm = internalPageBuilder.getFormById(requestInfo.getIdFormRequested(), cprocess,wi,requestInfo.getXPathContext());
               }else{
                  displayForm = internalPageBuilder.getFormByIdEnt(requestInfo.getIdRelatedEntity(), cprocess, wi, requestInfo.getXPathContext());
               }
            }

         }

         // If no form was picked, the wrapped builder keeps whatever display form it already has.
         if (displayForm != null) {
            internalPageBuilder.setDisplayForm(displayForm);
         }

      } else if (requestInfo.getButtonType().equals(ButtonType.EDITGRIDRECORD) && requestInfo.getIdFormRequested() != null) {
          if (log.isDebugEnabled()) {
            log.debug("The form: %d was requested", requestInfo.getIdFormRequested());
          }

          // When editing a grid record, the work item is optional and is passed as null when the
          // context id is 0.
          CWorkItem wi = null;
          if (context.getIdWorkItem() != 0) {
             wi = cprocess.getWorkItemById(context.getIdWorkItem());
          }

          Form editForm = internalPageBuilder.getFormById(requestInfo.getIdFormRequested(), cprocess,wi,requestInfo.getXPathContext());
          internalPageBuilder.setDisplayForm(editForm);

      }
      Form form = internalPageBuilder.getDisplayForm();

      AbstractPageBuilder ret;
      // The builder type follows the form's runtime class; a null form fails instanceof and gets a
      // WorkflowPageBuilder.
      if (form instanceof WizardForm) {
         ret = new WizardPageBuilder(internalPageBuilder);
      } else {
         ret = new WorkflowPageBuilder(internalPageBuilder);
      }
      log.logReturnValue("getPageBuilder", ret);
      return ret;
   }
}
