/*
 * Runs one request through a chain of action processors and then builds the response, inside an
 * operation cache that holds the caller's credential while the request runs. Validation failures
 * from the chain become display messages instead of aborting, so a response is built either way
 * and the messages help pick its builder. The finally block pops state and unregisters the cache
 * whether processing succeeds, fails validation or throws.
 */
package PriroVan.bpm.render.jquery.model;

import PriroVan.Cache.PriroVanCache;
import PriroVan.Defs.CValidationException;
import PriroVan.PAL.historylog.HistoryLogManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.injector.InjectorFactory;
import PriroVan.bpm.render.jquery.model.actionprocessors.AbstractActionProcessor;
import PriroVan.bpm.render.jquery.model.actionprocessors.ActionProcessorFactory;
import PriroVan.bpm.render.jquery.model.response.AbstractResponseBuilder;
import PriroVan.bpm.render.jquery.model.response.AbstractResponseInfo;
import PriroVan.bpm.render.jquery.model.response.ResponseBuilderFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This model handles all context types.
 */
public class GeneralModel extends AbstractModel implements Serializable {
    private static final Logger log = LoggerFactory.getLogger (GeneralModel.class);

    private List<String> validationMessages;

    /**
     * @param contextType requires a value as seterd in ContextType Enum
     */
    public GeneralModel (ContextType contextType) {
	super (contextType);
    }

    /**
     * Procesa un request.
     */
    @Override
    public void processRequest () {
	try {
	    // Reset on every call so messages from an earlier request on the same model are not shown
	    // again.
	    validationMessages = new ArrayList<String> ();
	    try {
		log.logParameters ("ProcessRequest General Model");

		// Inicializa el cache
		PriroVanCache.getInstance ().registerOperationCache ();

		// Guarda las credenciales.
		PriroVanCache.getInstance ().pushState ("CURRENT_CREDENTIAL", requestInfo.getCredential ());

		// Obtiene el procesador de acciones.
		ActionProcessorFactory actionProcessorFactory = new ActionProcessorFactory ();
		AbstractActionProcessor actionProcessor = actionProcessorFactory.getActionProcessor (requestInfo);

		// The chain may return a different RequestInfo; it replaces the field so getResponse
		// builds from the processed request.
		requestInfo = actionProcessor.handleRequest (requestInfo);
	    } catch (CValidationException ex) {
		log.error (ex);
		for (String message : ex.getMessages ()) {
		    // Every "ValidationException: " prefix is removed, e.g. "ValidationException: Name
		    // required" becomes "Name required".
		    String messageToDisplay = message.replace ("ValidationException: ", "");
		    validationMessages.add (messageToDisplay);
		}
	    }

	    // Manejo del response
	    responseInfo = getResponse ();
	    HistoryLogManager.serialize ();
	} finally {
	    // Limpia el cache.
	    PriroVanCache.getInstance ().popState ("CURRENT_CREDENTIAL");
	    PriroVanCache.getInstance ().popState ("CURRENT_WORKITEM");
	    // Runs even when a non-validation exception escapes, so the cache registered at the start
	    // is not left registered.
	    PriroVanCache.getInstance ().unregisterOperationCache ();
	}
    }

    /**
     * Recupera el response dependiendo de la accion a realizar
     * 
     * @return el responseInfo a ser mostrado
     */
    private AbstractResponseInfo getResponse () {
	AbstractResponseBuilder responseInfoBuilder = InjectorFactory.getInstance ().get (
		ResponseBuilderFactory.class).getResponseBuilder (requestInfo, validationMessages);
	responseInfoBuilder.build (requestInfo);
	responseInfo = responseInfoBuilder.getResponseInfo ();
	return responseInfo;
    }
}
