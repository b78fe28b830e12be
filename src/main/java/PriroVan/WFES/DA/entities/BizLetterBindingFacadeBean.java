package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 *
 * Implementación de las operaciones primarias para la entidad BizLetterBinding.
 *
 */
@Stateless(name = "BizLetterBindingFacadeBean")
public class BizLetterBindingFacadeBean implements BizLetterBindingFacade {
    
    /**
     * Static logger shared by every pooled instance of the stateless bean.
     */
    private static final Logger log = LoggerFactory.getLogger(BizLetterBindingFacadeBean.class);
    
    /**
     * Uses the container-managed context of the PriroVan.RenderPU unit.
     */
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    /**
     * Obtiene una entidad {@link BizLetterBinding} por su ID.
     * @param id Identificador del objeto
     * @return Objeto con el id seleccionado.
     */
    @Override
    public BizLetterBinding find(Object id) {
        log.logParameters("find", id);
        BizLetterBinding bizLetterBinding = em.find(BizLetterBinding.class, id);
        return bizLetterBinding;
    }

}
