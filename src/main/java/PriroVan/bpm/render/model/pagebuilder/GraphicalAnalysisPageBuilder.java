/*
 * Builds the edit page for a graphical analysis. It runs the query builder's edit-form steps on a
 * GraphicalAnalysisPage and then blanks the page's name and description. buildForm is overridden
 * to do nothing, so through dynamic dispatch any call to it, including one made by the parent
 * class, does no form work.
 */
package PriroVan.bpm.render.model.pagebuilder;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.QueriesRequestContext;
import PriroVan.bpm.render.model.RequestInfo;
import PriroVan.bpm.render.model.controls.GraphicalAnalysisPage;

public class GraphicalAnalysisPageBuilder extends QueryPageBuilder {

   private Logger log = LoggerFactory.getLogger(GraphicalAnalysisPageBuilder.class);

   public GraphicalAnalysisPageBuilder(RequestInfo requestInfo) {
      super(requestInfo);
      log.logParameters("QueryPageBuilder", requestInfo);
      // The page is swapped right after the parent constructor runs, because later steps cast
      // getPage() to GraphicalAnalysisPage.
      super.setPage(new GraphicalAnalysisPage());
   }

   @Override
   public void build() throws RenderException {
      log.logParameters("build");
      this.buildQueryFormForEdit();
   }

   @Override
   protected void buildForm() throws RenderException {
      log.logParameters("buildForm");
   }

   @Override
   protected void buildQueryFormForEdit() throws RenderException {
      // The cast throws ClassCastException unless the request carries a QueriesRequestContext.
      QueriesRequestContext requestContext = (QueriesRequestContext)super.getRequestInfo().getRequestContext();
      super.buildQueryFormForEdit();
      ((GraphicalAnalysisPage)super.getPage()).setGraphicalAnalysisName("");
      ((GraphicalAnalysisPage)super.getPage()).setGraphicalAnalysisDescription("");
      this.buildForm();
   }
}
