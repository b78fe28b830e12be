/*
 * Singleton, created once in a static initializer, that looks up the query processor facade
 * through the naming context from PriroVanContext. A NamingException while getting the context
 * fails class initialization; each getQueryProcessorFacade call does a fresh lookup and turns a
 * naming failure into a RuntimeException carrying the message.
 */
package PriroVan.WFES.Query;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.WFES.Query.Processor.QueryProcessorFacade;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Provides lookup for the query processor facade object.
 *
 */
public class QueryServiceLocator {
  private InitialContext ic;
  private final String QUERYPROCESSORFACADE_JNDI =
      "java:comp/env/ejb/QueryProcessorFacade";

  private QueryServiceLocator() throws NamingException {
    ic = PriroVanContext.getContext();
  }

  private static QueryServiceLocator me;

  static {
      try {
        me = new QueryServiceLocator();
      } catch(NamingException se) {
        throw new RuntimeException(se);
      }
  }


  public static QueryServiceLocator getInstance() {
    return me;
  }

  private Object lookup(String jndiName){
          try {
              return ic.lookup(jndiName);
          } catch (NamingException ex) {
              throw new RuntimeException(ex.getMessage());
          }
      }

  public QueryProcessorFacade getQueryProcessorFacade() {
    return (QueryProcessorFacade)this.lookup(QUERYPROCESSORFACADE_JNDI);
  }
}
