/*
 * Single-method contract for handling a render request from service parameters, returning the
 * rendered result or signalling a reroute through MustRerouteException.
 */
package PriroVan.bpm.render.jquery.controller.impl;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.exceptions.MustRerouteException;
import PriroVan.bpm.render.jquery.exceptions.RenderException;

public interface IController {
	Object processRequest(ServiceParameter serviceParameters) throws RenderException, MustRerouteException;
}
