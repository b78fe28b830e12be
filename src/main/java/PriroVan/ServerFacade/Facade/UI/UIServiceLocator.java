/*
 * Resolves the UI form beans through JNDI for the client-side facades. One lazily built instance
 * holds a single InitialContext. Each typed getter maps a COMPONENT value to its java:comp/env
 * name, looks it up anew on every call and casts the result to the bean's local interface.
 * NamingException is rethrown wrapped in RuntimeException, so callers only ever see unchecked
 * errors.
 */
package PriroVan.ServerFacade.Facade.UI;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class UIServiceLocator {
	/**
	 * volatile is what lets the double-checked locking in getInstance hand other threads a fully
	 * constructed instance.
	 */
	private static volatile UIServiceLocator instance;
	private InitialContext ic;
	private static String CEVENTMAGICFORM_JNDI = "java:comp/env/ejb/CEventMagicForm";	
	private static String CJSDIALOGMAGICFORM_JNDI = "java:comp/env/ejb/CJSDialogMagicForm";	
	private static String CMAGICFORM_JNDI = "java:comp/env/ejb/CMagicForm";	
	private static String CQUERYMAGICFORM_JNDI = "java:comp/env/ejb/CQueryMagicForm";	
	private static String CSIMPLELISTMAGICFORM_JNDI = "java:comp/env/ejb/CSimpleListMagicForm";	
	private static String CWFBIZMAGICFORM_JNDI = "java:comp/env/ejb/CWFBizMagicForm";	
	private enum COMPONENT {CEVENTMAGICFORM, CJSDIALOGMAGICFORM, CMAGICFORM, CQUERYMAGICFORM, CSIMPLELISTMAGICFORM, CWFBIZMAGICFORM	};
	
	public static UIServiceLocator getInstance() {
		// The outer check skips the lock once the instance exists; the inner one stops two threads
		// that both saw null from each building one.
		if (instance == null) {
			synchronized (UIServiceLocator.class) {
				if (instance == null) {
					instance = new UIServiceLocator();
				}
			}
		}
		return instance;
	}

	private UIServiceLocator() {
		try {
			ic = new InitialContext();
		} catch (NamingException ne) {
			// Because the constructor throws before the assignment, instance stays null and the
			// next getInstance call tries again.
			throw new RuntimeException(ne);
		}
	}
	
	private Object lookup(String jndi) throws NamingException {
		return ic.lookup(jndi);
	}
	
	private Object lookup(COMPONENT comp) {
		
		try {
			switch (comp) {	
			case CEVENTMAGICFORM:
                  return lookup(CEVENTMAGICFORM_JNDI);			
			case CJSDIALOGMAGICFORM:
                  return lookup(CJSDIALOGMAGICFORM_JNDI);			
			case CMAGICFORM:
                  return lookup(CMAGICFORM_JNDI);			
			case CQUERYMAGICFORM:
                  return lookup(CQUERYMAGICFORM_JNDI);			
			case CSIMPLELISTMAGICFORM:
                  return lookup(CSIMPLELISTMAGICFORM_JNDI);			
			case CWFBIZMAGICFORM:
                  return lookup(CWFBIZMAGICFORM_JNDI);			
			default:
				throw new RuntimeException("The resource " + comp + " does not exist.");
			}
		} catch (NamingException ex) {
			throw new RuntimeException(ex);
		}
	}
	 	
	public ICEventMagicForm getCEventMagicForm(){
		return (ICEventMagicForm)lookup(COMPONENT.CEVENTMAGICFORM);
	}	 	
	public ICJSDialogMagicForm getCJSDialogMagicForm(){
		return (ICJSDialogMagicForm)lookup(COMPONENT.CJSDIALOGMAGICFORM);
	}	 	
	public ICMagicForm getCMagicForm(){
		return (ICMagicForm)lookup(COMPONENT.CMAGICFORM);
	}	 	
	public ICQueryMagicForm getCQueryMagicForm(){
		return (ICQueryMagicForm)lookup(COMPONENT.CQUERYMAGICFORM);
	}	 	
	public ICSimpleListMagicForm getCSimpleListMagicForm(){
		return (ICSimpleListMagicForm)lookup(COMPONENT.CSIMPLELISTMAGICFORM);
	}	 	
	/**
	 * Used by CWFBizMagicForm on each facade call; a name bound to another type surfaces here as
	 * ClassCastException.
	 */
	public ICWFBizMagicForm getCWFBizMagicForm(){
		return (ICWFBizMagicForm)lookup(COMPONENT.CWFBIZMAGICFORM);
	}	 	 	 	 	

}
