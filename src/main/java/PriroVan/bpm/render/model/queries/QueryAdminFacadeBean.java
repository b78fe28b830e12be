/*
 * Stateless session bean that looks up a query form by its id through the metadata service locator
 * and logs both the id it was given and the form it returns.
 */
package PriroVan.bpm.render.model.queries;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.render.metadata.entities.QueryForm;
import PriroVan.bpm.render.metadata.entities.QueryFormFacade;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

@Stateless(name = "QueryAdminFacadeBean")
@EJBs(value = { @EJB(name = "ejb/QueryFormFacade", beanInterface = QueryFormFacade.class) })
public class QueryAdminFacadeBean implements QueryAdminFacade{

	private static final Logger log = LoggerFactory.getLogger(QueryAdminFacadeBean.class);
	
	@Override
	public QueryForm getQueryForm(int idQueryForm) {
		log.logParameters("getQueryForm", idQueryForm);
		// The query form facade is fetched from the locator on every call instead of being kept in
		// a field.
		QueryFormFacade queryFormFacade = MetadataEntitiesServiceLocator.getInstance()
				.getQueryFormFacade();
		QueryForm queryFormMD = queryFormFacade.find(idQueryForm);
		log.logReturnValue("getQueryForm", queryFormMD);
		return queryFormMD;
	}

}
