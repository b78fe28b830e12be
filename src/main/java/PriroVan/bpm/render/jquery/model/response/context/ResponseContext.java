package PriroVan.bpm.render.jquery.model.response.context;

import PriroVan.bpm.render.jquery.model.request.context.scope.ScopeContext;

import java.io.Serializable;

/**
 * Clase que contendra la informacion del contexto necesario para requests al
 * servicio de renderizado.
 * 
 */

public class ResponseContext implements Serializable {

	/**
	 * Context asociado al scope actual.
	 */
	private ScopeContext currentScopeContext;

	public ScopeContext getCurrentScopeContext() {
		return currentScopeContext;
	}

	public void setCurrentScopeContext(ScopeContext currentScopeContext) {
		this.currentScopeContext = currentScopeContext;
	}

}
