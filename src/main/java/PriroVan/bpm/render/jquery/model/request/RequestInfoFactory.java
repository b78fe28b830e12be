/*
 * Lazily created singleton that chooses which RequestInfo subtype to build for a request's Action
 * and ContextType, and passes the credential to that subtype's constructor. The nested holder
 * class defers creating the single instance until getInstance is first called, relying on class
 * initialization.
 */
package PriroVan.bpm.render.jquery.model.request;

import PriroVan.Authentication.CCredential;
import PriroVan.bpm.render.jquery.model.ContextType;
import PriroVan.bpm.render.jquery.util.Action;

public class RequestInfoFactory {
    
    private static class RequestInfoFactoryHolder {
        private static final RequestInfoFactory INSTANCE = new RequestInfoFactory();
    }

    private RequestInfoFactory() {
    }

    public static RequestInfoFactory getInstance() {
        return RequestInfoFactory.RequestInfoFactoryHolder.INSTANCE;
    }

    public RequestInfo getRequestInfo(Action action, ContextType type, CCredential cCredential) {
        RequestInfo requestInfo;     
        // Switching on a null action throws NullPointerException. Actions not listed fall to the
        // default branch: for example, any other action with type PROCESS yields a
        // ProcessRequestInfo, and with any other type, or a null type, a plain RequestInfo.
        switch (action) {
            case NEWCASE:
                requestInfo = new ProcessRequestInfo(cCredential);
                break;
            case PROCESSPROPERTYVALUE:
                requestInfo = new PropertyRequestInfo(cCredential);
                break;
            case ADDFILE:
            case ADDRELATION:
            case ADDRELATIONWITHDATA:
            case REMOVERELATION:
            case EDITRELATION:
                requestInfo = new RelationRequestInfo(cCredential);
                break;
            case SEARCHFORM:
                requestInfo = new SearchFormRequestInfo(cCredential);
                break;
            default:                
                if(type == ContextType.PROCESS) {
                    requestInfo = new ProcessRequestInfo(cCredential);
                }  else {
                    requestInfo = new RequestInfo(cCredential);
                }   
        }
        return requestInfo;
    }
    
}
