/*
 * Holds the state of one layout render: the request, the response built for it, value data and
 * locale. Subclasses supply processRequest to turn the request into the response. The context type
 * given at construction is kept privately and only read by getModelFacade, which maps every
 * current context kind to a LoadFormModelFacade. Fields are protected so subclasses such as the
 * general model can assign the response directly.
 */
package PriroVan.bpm.render.jquery.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.jquery.model.data.ValueTO;
import PriroVan.bpm.render.jquery.model.facade.LoadFormModelFacade;
import PriroVan.bpm.render.jquery.model.facade.ProcessRequestFacade;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.response.AbstractResponseInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * Clase abstracta para obtener los datos a mostrar en el layout
 */
public abstract class AbstractModel implements Serializable {
    private static final Logger log = LoggerFactory.getLogger (AbstractModel.class);

    protected List<ValueTO> data;

    protected Locale cultureInfo;

    protected RequestInfo requestInfo;

    protected AbstractResponseInfo responseInfo;

    /**
     * Set at construction and has no setter; a null value makes the switch in getModelFacade throw
     * NullPointerException.
     */
    private ContextType contextType;

    /**
     * @param contextType requires a value as seterd in ContextType Enum
     */
    public AbstractModel (ContextType contextType) {
	this.contextType = contextType;
    }

    /**
     * Get the Model facade according to the contexttype
     */
    protected ProcessRequestFacade getModelFacade () {
	log.logParameters ("GetModelFacade");
	ProcessRequestFacade modelFacade = null;
	// PROCESS, ENTITYMANAGEMENT and METADATA fall through to the same case, so all three get a new
	// LoadFormModelFacade on every call.
	switch (contextType) {
	case PROCESS:
	case ENTITYMANAGEMENT:
	case METADATA:
	    modelFacade = new LoadFormModelFacade ();

	    log.logReturnValue ("getModelFacade", modelFacade);
	    return modelFacade;
	// Only reached if a constant is added to ContextType without a case here.
	default:
	    throw new IllegalArgumentException (new StringBuilder ("Context").append (contextType.name ()).append (
		    "not supported").toString ());
	}
    }

    /**
     * Procesa la realizacion de una acción.
     */
    public abstract void processRequest ();

    public List<ValueTO> getData () {
	return data;
    }

    public void setData (List<ValueTO> data) {
	this.data = data;
    }

    public Locale getCultureInfo () {
	return cultureInfo;
    }

    public void setCultureInfo (Locale cultureInfo) {
	this.cultureInfo = cultureInfo;
    }

    public RequestInfo getRequestInfo () {
	return requestInfo;
    }

    public void setRequestInfo (RequestInfo requestInfo) {
	this.requestInfo = requestInfo;
    }

    public AbstractResponseInfo getResponseInfo () {
	return responseInfo;
    }

    public void setResponseInfo (AbstractResponseInfo responseInfo) {
	this.responseInfo = responseInfo;
    }
}
