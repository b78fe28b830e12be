/*
 * Adds no logic of its own; all behavior is inherited from CQuery.
 */
package RenneRa.App.ListaDetalle;

import PriroVan.UI.WFBiz.CQuery;

public class QueryForm extends CQuery
{
	

	public final static String AN_iNET = "rennera";

	public QueryForm()
	{
	}


}
