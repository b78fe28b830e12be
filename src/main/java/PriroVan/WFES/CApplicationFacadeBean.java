/*
 * Stateless EJB implementing CApplicationFacade by delegating the element path lookup to
 * CApplicationUtils.GetElementPath. The annotations declare the ConfigurationManager bean
 * reference and the container-managed data source that the container makes available to the bean.
 */
package PriroVan.WFES;

import PriroVan.bpm.configuration.ConfigurationManager;

import javax.annotation.Resource;
import javax.annotation.Resources;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.sql.DataSource;

@Stateless(name="CApplicationFacadeBean")
@EJBs({
	  @EJB(name = "ejb/ConfigurationManager", beanInterface = ConfigurationManager.class)
})
@Resources({
	  // The container supplies the PriroVanJava data source that the path lookup uses.
	  @Resource(name = "PriroVanJava", type = DataSource.class, authenticationType = Resource.AuthenticationType.CONTAINER, shareable = true, mappedName = "PriroVanJava")
	})
public class CApplicationFacadeBean
  implements CApplicationFacade
{
  public String getElementPath(int idElement, boolean isWfClass)
  {
    return CApplicationUtils.GetElementPath(idElement, isWfClass);
  }
}
