/*
 * Assigns a caller-supplied value to a dynamic combo control through a stateless bean with a
 * single operation.
 */
package PriroVan.bpm.render.model;

import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.render.model.controls.DynamicCombo;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

@Stateless(name = "DynamicListBuilderBean")
@EJBs(
{
		@EJB(name = "ejb/BAScopeLogFacade", beanInterface = BAScopeLogFacade.class),
		@EJB(name = "ejb/ListFacade", beanInterface = ListFacade.class),
		@EJB(name = "ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class),
		@EJB(name = "ejb/BaseEntityManager", beanInterface = BaseEntityManager.class)
})
public class DynamicListBuilderBean implements DynamicListBuilder
{
	private final Logger log = LoggerFactory.getLogger(DynamicListBuilderBean.class);

	/*(non-Javadoc)
	 * @see PriroVan.bpm.render.model.DynamicListBuilder#setDynamicComboValue(PriroVan.bpm.render.model.controls.DynamicCombo, java.lang.Object)
	 */
	@Override
	public DynamicCombo setDynamicComboValue(final DynamicCombo control, final Object val)
	{
		// The value is set exactly as passed, with no lookup or conversion. The same control
		// instance is returned, so callers see the change through their own reference too.
		control.setValue(val);
		return control;
	}

}
