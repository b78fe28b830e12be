/*
 * Builds the page for adding or editing an admin entity record. The constructor maps the request's
 * button type to new or edit mode and loads the entity's metadata. build then creates the page
 * with a localized caption, loads the form, fills it from the request's admin scope, and adds
 * return and save buttons. getPage returns null until build has run, and buildPage has to come
 * first because the other two steps add controls to the page it creates.
 */
package PriroVan.bpm.render.model.pagebuilder;

import PriroVan.ContextManager.AdminScope;
import PriroVan.ContextManager.GenericScope;
import PriroVan.ContextManager.ScopeManager;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.EntType;
import PriroVan.bpm.render.metadata.MetadataService;
import PriroVan.bpm.render.metadata.MetadataServiceLocator;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.render.model.EntityManagementRequestContext;
import PriroVan.bpm.render.model.RequestInfo;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.Check;
import PriroVan.bpm.render.model.controls.EntityManagementPage;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.model.controls.ProcessButtons;
import PriroVan.bpm.render.model.data.ScopeDataModule;
import PriroVan.bpm.render.model.pagebuilder.processor.AbstractProcessor;
import PriroVan.bpm.render.model.pagebuilder.processor.ProcessorFactory;

public class EntityManagementPageBuilder {

   private RequestInfo requestInfo;
   private EntityManagementPage page;
   private ScopeDataModule dataModule;
   /**
    * One of two modes, fixed in the constructor; buildPage and buildForm both read it.
    */
   private RequestType requestType;
   private Entity entity;

   private enum RequestType {

      NEWENTITY,
      EDITENTITY
   };
   private final static Logger log = LoggerFactory.getLogger(EntityManagementPageBuilder.class);

   public EntityManagementPageBuilder(RequestInfo requestInfo) {
      log.logParameters("EntityManagementPageBuilder", requestInfo);
      this.requestInfo = requestInfo;
      // NEWENTITY and ADDGRIDRECORD mean a new record, and EDITENTITY and EDITGRIDRECORD mean an
      // edit. SAVE depends on the surrogate key. Any other button type throws, so a constructed
      // builder never has a null mode.
      if (requestInfo.getButtonType() == ButtonType.NEWENTITY) {
         this.requestType = RequestType.NEWENTITY;
      } else if (requestInfo.getButtonType() == ButtonType.EDITENTITY) {
         this.requestType = RequestType.EDITENTITY;
      } else if (requestInfo.getButtonType() == ButtonType.SAVE) {
         EntityManagementRequestContext entityContext = (EntityManagementRequestContext) requestInfo.getRequestContext();
         // A save without a surrogate key is for a record not yet stored; with a key, it updates
         // an existing one.
         if (entityContext.getSurrogateKey() == null) {
            this.requestType = RequestType.NEWENTITY;
         } else {
            this.requestType = RequestType.EDITENTITY;
         }
      } else if (requestInfo.getButtonType() == ButtonType.EDITGRIDRECORD) {
         this.requestType = RequestType.EDITENTITY;
      } else if (requestInfo.getButtonType() == ButtonType.ADDGRIDRECORD) {
         this.requestType = RequestType.NEWENTITY;
      } else {
         throw new IllegalArgumentException(String.format("The buttonType %s is not supported in this context", requestInfo.getButtonType()));
      }

      // The cast throws ClassCastException unless the request carries an
      // EntityManagementRequestContext.
      EntityManagementRequestContext context = (EntityManagementRequestContext) requestInfo.getRequestContext();
      EntityFacade facade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
      if (log.isDebugEnabled()) {
         log.debug("Page builder for entity: %d", context.getIdEntity());
      }

      // buildPage takes the caption's display name from this entity.
      this.entity = facade.find(context.getIdEntity());

   }

   protected void buildPage() {
      log.logParameters("buildPage");
      this.page = new EntityManagementPage();
      String displayName = this.entity.getEntDisplayName();
      String captionText;
      if (this.requestType == RequestType.NEWENTITY) {
         captionText = CResourceManager.get_RM().GetString("AddEntity");
      } else if (this.requestType == RequestType.EDITENTITY) {
         captionText = CResourceManager.get_RM().GetString("EditEntity");
      } else {
         // Not reachable while the constructor always sets one of the two modes; it only guards
         // against a mode added later.
         throw new IllegalArgumentException(String.format("The requestType %s is not supported in this context", this.requestType));
      }
      // The resource text is a format pattern that receives the display name. For example, a
      // pattern containing one %s with display name "Customer" puts "Customer" in place of %s.
      this.page.setPageCaption(String.format(captionText, displayName));
   }

   public void build() throws RenderException {
      log.logParameters("build");
      // Order matters: buildPage creates the page that buildForm and buildButtons add controls to,
      // so calling either of them first would hit a null page.
      this.buildPage();
      this.buildForm();
      this.buildButtons();
   }

   public Page getPage() {
      return page;
   }

   protected void buildForm() throws RenderException {
      log.logParameters("buildForm");

      EntityManagementRequestContext context = (EntityManagementRequestContext) requestInfo.getRequestContext();
      MetadataService metadataService = MetadataServiceLocator.getInstance().getMetadataService();
      Form form;
      // An explicit idForm wins. Otherwise idEntity 0 counts as unassigned and is rejected, and
      // any other id loads that entity's form from the metadata service.
      if (context.getIdForm() != null) {
         if (log.isDebugEnabled()) {
            log.debug("IdFrom requested: %d", context.getIdForm());
         }
         form =  metadataService.getForm(context.getIdForm());
      } else {
         if (context.getIdEntity() == 0) {
            throw new RenderException("The idForm is not defined for this entity and also the idEntity is not assigned either");
         } else {
            if (log.isDebugEnabled()) {
               log.debug("Creating a default form");
            }
            form = metadataService.getFormByIdEntity(context.getIdEntity());
         }
      }

      // Both possible modes pass this check, so the parameter check box is added when creating and
      // when editing.
      if (this.requestType == RequestType.EDITENTITY || this.requestType == RequestType.NEWENTITY) {
         // Parameter entities get an extra "disabled" check box
         EntityFacade facade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
         int idEntity = context.getIdEntity();

         Entity entityMD = facade.find(idEntity);

         // Only PARAMETER entities get the extra control: an editable check box on its own line,
         // bound to the "disabled" attribute and appended after the form's own controls.
         if (entityMD.getEntityType().equals(EntType.PARAMETER)) {
            Check disable = new Check();
            String sDisplayName = CResourceManager.get_RM().GetString("DisabledEntityColumnName");

            disable.setDisplayName(sDisplayName);
            disable.setEditable(true);
            String attributeName = "disabled";
            disable.setLineBreak(true);
            disable.setXpath(attributeName);
            form.addControl(disable);
         }
      }

      // The processor picked for this form fills its controls from the admin scope's data. The
      // check box is added before this step so that it gets filled too.
      AbstractProcessor processor = ProcessorFactory.getProcessor(form);

      processor.process(this.getDataModule(), null, "", "");

      // The form is added as a child control and also recorded as the page's form.
      page.addControl(form);
      page.setForm(form);
   }

   protected void buildButtons() {
      log.logParameters("buildButtons");
      ProcessButtons buttons = new ProcessButtons();
      // The buttons appear in this order: return first, then save.
      buttons.addButtonType(ButtonType.RETURNENTITY);
      buttons.addButtonType(ButtonType.SAVEENTITY);
      page.addControl(buttons);
   }

   private ScopeDataModule getDataModule() {
      // Created on first use and reused for the rest of this builder's life.
      if (this.dataModule == null) {
         EntityManagementRequestContext context = (EntityManagementRequestContext) requestInfo.getRequestContext();
         Integer idScope = context.getIdScope();
         // The scope has to exist before the form is built. A missing id throws
         // IllegalArgumentException, and a scope that is not an AdminScope, including a null one
         // because instanceof fails on null, throws IllegalStateException.
         if (idScope == null) {
            throw new IllegalArgumentException("In order to build the form the scope should be created in advance.");
         }
         GenericScope scope = ScopeManager.getScopeManager().getScope(idScope);
         if (!(scope instanceof AdminScope)) {
            throw new IllegalStateException("The scope type does not match the expected AdminScope type.");
         }
         AdminScope adminScope = (AdminScope) scope;
         this.dataModule = new ScopeDataModule(adminScope);
      }
     
      return this.dataModule;
   }
}
