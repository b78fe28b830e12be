/*
 * Base for page builders that forward every build step and accessor to one wrapped PageBuilder,
 * logging entry on most steps. Subclasses choose which steps run, and in what order, by
 * implementing build and buildButtons. All the state (page, display form, work item, case,
 * process) lives in the wrapped builder, so these methods hold nothing of their own and only
 * forward.
 */
package PriroVan.bpm.render.model.pagebuilder;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.RequestInfo;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.Page;

public abstract class AbstractPageBuilder {

   private final static Logger log = LoggerFactory.getLogger(AbstractPageBuilder.class.getName());
   /**
    * Set once by the constructor and never checked for null, so a null builder fails on the first
    * forwarded call.
    */
   private PageBuilder internalBuilder;

   public AbstractPageBuilder(PageBuilder builder) {
      this.internalBuilder = builder;
   }

   /**
    * Nothing here calls this, so each build implementation must invoke it itself at the right
    * point.
    */
   protected abstract void buildButtons();

   /**
    * Implementations decide the sequence of the protected steps below; the page from getPage is
    * only complete after this returns.
    */
   public abstract void build() throws RenderException;

   protected boolean isSummary() {
      return getInternalBuilder().isSummary();
   }

   protected PageBuilder getInternalBuilder() {
      return this.internalBuilder;
   }

   protected void buildForm() throws RenderException {
      internalBuilder.buildForm();
   }

   protected CProcess getCProcess() {
      return internalBuilder.getCProcess();
   }

   protected void createPage() {
      internalBuilder.createPage();
   }

   protected void buildProcessText() {
      log.logParameters("getProcessText");
      internalBuilder.buildProcessText();
   }

   protected void buildProcessMessage() {
      log.logParameters("buildProcessMessage");
      internalBuilder.buildProcessMessages();
   }

   protected void buildCaseSummary() {
      log.logParameters("buildCaseSummary");
      internalBuilder.buildCaseSummary();
   }

   protected void buildProcessControls() {
      log.logParameters("buildProcessControls");
      internalBuilder.buildProcessControls();
   }

   protected void buildProcessLinks() {
      log.logParameters("getProcessLinks");
      internalBuilder.buildProcessLinks();
   }

   protected void buildTaskList() {
      internalBuilder.buildTaskList();
   }

   protected void buildSubprocess() {
      log.logParameters("buildSubprocess");
      internalBuilder.buildSubprocess();
   }

   protected Form getDisplayForm() {
      return internalBuilder.getDisplayForm();
   }

   public Page getPage() {
      return internalBuilder.getPage();
   }

   protected RequestInfo getRequestInfo() {
      return internalBuilder.getRequestInfo();
   }

   public Workitem getCurrentWorkitem() {
      return internalBuilder.getCurrentWorkitem();
   }

   protected Wfcase getWfCase() {
      return internalBuilder.getWfCase();
   }

   protected boolean isProcessOpen() {
      return internalBuilder.isProcessOpen();
   }

   protected CWorkItem getCurrentCWorkitem() {
      return internalBuilder.getCurrentCWorkitem();
   }

}
