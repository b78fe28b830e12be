/*
 * Gives business-logic classes database access: get_oDB returns whatever the database factory's
 * createDataProvider yields, asking again on every call and storing nothing.
 */
package PriroVan.BL;

import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;

import system.Objectpeer;

public class CBLBase extends Objectpeer
{
  public static final String AN_iNET = "prirovan.bl";

  public IDataProvider get_oDB()
  {
    return CDataServiceFactory.getDatabaseFactory().createDataProvider();
  }
}
