/*
 * Builds the render model for a request, binding the request into it before returning.
 */
package PriroVan.bpm.render.jquery.model;

import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.response.factory.IResponseBuilderFactory;

import com.google.inject.Inject;

/**
 * Crea el modelo para un tipo de contexto
 */
public class ModelFactory {

    private IResponseBuilderFactory builderFactory;

    @Inject
    public ModelFactory (IResponseBuilderFactory builderFactory) {
	this.builderFactory = builderFactory;
    }

    /**
     * Always returns a new GeneralModel, whatever the context type; the type only later decides
     * the facade.
     */
    public AbstractModel getModel (ContextType contextType, RequestInfo requestInfo) {
	AbstractModel model;
	model = new GeneralModel (contextType);
	model.setRequestInfo (requestInfo);
	return model;
    }
}
