package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.Defs.CValidationException;
import PriroVan.Util.ExceptionUtil;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;

/**
 * Clase base del patrón Chain of Responsability
 */
public abstract class AbstractActionProcessor {

    /**
     * Null ends the chain; setNextAction builds the order in which processors run.
     */
    AbstractActionProcessor nextAction;

    /**
     * Metodo a ser sobrecargado por cada uno filtro.
     */
    protected abstract RequestInfo processAction (RequestInfo requestInfo) throws CValidationException;

    /**
     * Each processor receives the request returned by the one before it, so order matters; an
     * exception stops the rest of the chain.
     */
    public RequestInfo handleRequest (RequestInfo requestInfo) throws CValidationException {
	// Procesa la acción.
	requestInfo = processAction (requestInfo);

	// Si existe un siguiente filtro, lo procesa.
	if (nextAction != null) {
	    requestInfo = nextAction.handleRequest (requestInfo);
	}
	return requestInfo;
    }

    public AbstractActionProcessor getNextAction () {
	return nextAction;
    }

    public void setNextAction (AbstractActionProcessor nextAction) {
	this.nextAction = nextAction;
    }

    /**
     * Trata de obtener el CValidationException
     */
    protected Exception getValidationException (Exception cause) {
	CValidationException cValidationException = ExceptionUtil.getCauseException (cause,
		CValidationException.class);
	if (cValidationException == null) {
	    return cause;
	} else {
	    return cValidationException;
	}
    }
}
