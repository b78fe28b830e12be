/*
 * Local EJB view of the general form bean. Each of its five methods takes an int id and a page
 * context and returns a string; the overloads differ by a scope flag, a properties DataSet or a
 * process type.
 */
package PriroVan.ServerFacade.Facade.UI;

import PriroVan.Defs.EProcessType;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CSite;

import javax.ejb.Local;

import system.Data.DataSet;

@Local
public interface ICMagicForm
{
    String dCategory(int categoryId, boolean scope, CSite pageContext, EProcessType processType);
    String dCategory(int idOrg, CSite pageContext, DataSet properties, EProcessType processType);

    String dApplicationInternal(int idOrg, CSite pageContext);

    String dCategoryInternal(int categoryId, boolean bMethod, CSite pageContext);
    String dCategoryInternal(int categoryId, boolean scope, CSite pageContext, EProcessType processType);

}
