/*
 * Provides a list-detail page whose Page_Load override is empty, so the inherited Page_Load body
 * does not run. It supplies a case list built as an EntityList bound to this page, and logs the
 * call and the result.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Render.CaseList.EntityList;
import PriroVan.Render.CaseList.ICaseList;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import system.EventArgs;

public class CEntityListaDetalle extends CListaDetalle {
	
	private static final Logger log = LoggerFactory.getLogger(CEntityListaDetalle.class.getName());
	
	@Override
	public void Page_Load(Object sender, EventArgs e) {

	}
	
	@Override
	public ICaseList GetCaseListInstance() {
		log.logParameters("GetCaseListInstance");
		ICaseList caseList = new EntityList(this);
		log.logReturnValue("GetCaseListInstance", caseList);
		return caseList;
	}
}
