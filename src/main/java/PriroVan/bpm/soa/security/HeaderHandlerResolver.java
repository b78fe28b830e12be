package PriroVan.bpm.soa.security;

import java.util.ArrayList;
import java.util.List;

import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.HandlerResolver;
import javax.xml.ws.handler.PortInfo;

/**
 * Clase para adicionar cabezera a los servicios
 */
public class HeaderHandlerResolver implements HandlerResolver {

    /**
     * Cadena de manejadores para la cabezera
     */
    List<Handler> handlerChain = new ArrayList<Handler>();

    /**
     * Adiciona un manejador
     * @param handler manejador
     */
    public void addHandler(Handler handler) {
        // Handlers run in the order they are added; duplicates are kept and each copy runs.
        handlerChain.add(handler);
    }

    /**
     * Obtiene la cadena de manejadores.
     */
    @Override
    public List<Handler> getHandlerChain(PortInfo portInfo) {
        // Every port gets this same live list, so later additions reach ports already resolved.
        return handlerChain;
    }

    /**
     * Retorna verdadero si se tiene almenos un manejador.
     */
    public boolean hasHandlers() {
        return !handlerChain.isEmpty();
    }
}
