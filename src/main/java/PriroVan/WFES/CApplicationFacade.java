/*
 * Local EJB interface exposing the element path lookup.
 */
package PriroVan.WFES;

import javax.ejb.Local;

@Local
public abstract interface CApplicationFacade
  {
    public abstract String getElementPath(int paramInt, boolean paramBoolean);
  }
