package PriroVan.bpm.trace.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class BATraceFacadeBean implements BATraceFacade{

    /**
     * The unit name must match a persistence unit declared by the application, or the container
     * cannot inject the EntityManager.
     */
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    /**
     * One logger per bean instance. logParameters and logReturnValue bracket each call with the
     * method name.
     */
    private Logger log = LoggerFactory.getLogger(BATraceFacadeBean.class);
    
    /**
     * Este metodo busca un trace que esta guardado en la bd.
     * @return Archivo que contiene el trace guardado.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public BATrace findByIdBATrace() {
        // An empty array is logged because the method takes no parameters.
        log.logParameters("findByIdBATrace", new Object[0]);

        // getResultList returns every matching row. Anything other than exactly one row yields
        // null.
        List<?> rows = em.createNamedQuery("BATrace.findByIdBATrace").getResultList();
        Object result = rows.size() == 1 ? rows.get(0) : null;
        if (result != null) {
            log.logReturnValue("findByIdBATrace", result);
            // The method runs with NOT_SUPPORTED, so there is no transaction. The returned entity
            // is detached and its changes are not written back.
            return (BATrace) result;
        }
        log.logReturnValue("findByIdBATrace", null);
        return null;
    }

    /**
     * Este metodo obtiene todos los traces.
     * @return Lista de traces.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<BATrace> findByAllBATrace() {
        log.logParameters("findByAllBATrace", new Object[0]);
        // The named query is untyped, so the list is an unchecked raw conversion to List<BATrace>.
        // It is empty, not null, when the table has no rows.
        List<BATrace> result = em.createNamedQuery("BATrace.findAllBATrace").getResultList();
        log.logReturnValue("findByAllBATrace", result);
        return result;    }

}
