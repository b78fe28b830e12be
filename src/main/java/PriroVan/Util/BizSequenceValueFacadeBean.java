/*
 * Stateless bean that stores BizSequenceValue rows and advances numeric sequences by id.
 * getNextValue runs a named update with the increment in its own transaction. When no row changes,
 * it inserts one holding the seed through create, then reads the row back and returns its current
 * value.
 */
package PriroVan.Util;

import PriroVan.Util.Entities.BizSequenceValue;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.configuration.ConfigurationServiceLocator;
import PriroVan.bpm.configuration.DBConfigurable;
import PriroVan.bpm.entitymanager.deploy.ServerType;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless 
@EJBs(
		{ @EJB(name = "ejb/ConfigurationManager", beanInterface = ConfigurationManager.class) })
public class BizSequenceValueFacadeBean implements BizSequenceValueFacade {
	@PersistenceContext(unitName = "PriroVan.RenderPU")
	private EntityManager em;

	@Override
    public void create(BizSequenceValue bizSequenceValue) {
		// On Oracle a row without id gets the table's max id plus one, an empty table giving 2;
		// other servers persist it with a null id.
		if (bizSequenceValue.getIdSequenceValue() == null){
			//obtengo el primary key en caso de se ORACLE
			ConfigurationManager configurationManager = ConfigurationServiceLocator.getInstance().getConfigurationManager();
			DBConfigurable dataBaseProperties = configurationManager.getDataBaseProperties();
			if (dataBaseProperties.getServerType().equals(ServerType.ORACLE)){
				Query maxIdQuery = em.createNamedQuery("BizSequenceValue.getMaxId"); 
				Integer maxId = (Integer) maxIdQuery.getSingleResult();
				if (maxId == null) {maxId = 1;}
				bizSequenceValue.setIdSequenceValue(maxId + 1);
			}
		}
		em.persist(bizSequenceValue);
    }

	@Override
    public void edit(BizSequenceValue bizSequenceValue) {
		em.merge(bizSequenceValue);
    }

	@Override
    public void remove(BizSequenceValue bizSequenceValue) {
		// The entity is merged first because remove only accepts managed instances.
		em.remove(em.merge(bizSequenceValue));
    }

	@Override
    public BizSequenceValue find(Object id) {
		return em.find(BizSequenceValue.class, id);
    }

	@Override
    public List<BizSequenceValue> findAll() {
		return em.createQuery("select object(o) from BizSequenceValue as o").getResultList();
    }

	@Override
    @TransactionAttribute (TransactionAttributeType.REQUIRES_NEW)
	public int getNextValue(int idSequence, int increment, int seed) {
        try
        {
            Query updateQuery = em.createNamedQuery("BizSequenceValue.updateSequence");
            updateQuery.setParameter("increment", increment);
            updateQuery.setParameter("idSequence", idSequence);

            // 0 rows updated means this idSequence has no row yet.
            int updated = updateQuery.executeUpdate();

            em.flush();

            // When there are not rows updated, it needs to be created the value to increment
            // in this case, it will be used the seed.
            if (updated == 0)
            {
                BizSequenceValue newSequence = new BizSequenceValue();
                newSequence.setIdSequence(idSequence);
                // The seed is stored as is, so the first call for a sequence returns the seed
                // itself, e.g. 100, with no increment applied.
                newSequence.setSequenceCurrentValue(seed);
                create(newSequence);
                em.flush();
            }
            Query selectQuery = em.createNamedQuery("BizSequenceValue.findByIdSequence");
            selectQuery.setParameter("idSequence", idSequence);
            BizSequenceValue bizSequenceValue = (BizSequenceValue)selectQuery.getSingleResult();
            // Later calls return whatever value the named update left, read back after the flush.
            return bizSequenceValue.getSequenceCurrentValue();
        }
        catch (Exception ex)
        {
            // Every failure is rethrown with only the sequence id in the message.
            throw new RuntimeException("Unable to get Sequence Value:" + idSequence);
        }
    }
}
