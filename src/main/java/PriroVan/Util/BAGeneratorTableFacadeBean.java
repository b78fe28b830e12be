/*
 * Stateless bean that stores BAGeneratorTable rows through the container's EntityManager and hands
 * out blocks of keys per generator name. createKey runs a named update with stackSize in its own
 * transaction. When no row is changed, it seeds a new row from the current maximum surrogate key
 * of the generator's table (via getSeedValue and edit). It then reads the row back and turns the
 * stored value into the first key of the block.
 */
package PriroVan.Util;

import PriroVan.DA.DAUtil;
import PriroVan.Util.Entities.BAGeneratorTable;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.configuration.ConfigurationServiceLocator;
import PriroVan.bpm.configuration.DBConfigurable;
import PriroVan.bpm.entitymanager.deploy.ServerType;

import java.util.List;
import java.util.Vector;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "BAGeneratorTableFacadeBean")
@EJBs(
{ @EJB(name = "ejb/ConfigurationManager", beanInterface = ConfigurationManager.class) })
public class BAGeneratorTableFacadeBean implements BAGeneratorTableFacade {
	// Container-injected persistence context for the PriroVan.RenderPU unit; every query and write
	// in this bean goes through it.
	@PersistenceContext(unitName = "PriroVan.RenderPU")
	private EntityManager em;  

	@Override
    public void create(BAGeneratorTable baGeneratorTable) {
		em.persist(baGeneratorTable);
    }

	@Override
    public void edit(BAGeneratorTable baGeneratorTable) {
		// Only rows without an id get one here, and only on Oracle; on other servers the id stays
		// null when merged.
		if (baGeneratorTable.getIdBAGeneratorTable() == null){
			//obtengo el primary key en caso de se ORACLE
			ConfigurationManager configurationManager = ConfigurationServiceLocator.getInstance().getConfigurationManager();
			DBConfigurable dataBaseProperties = configurationManager.getDataBaseProperties();
			if (dataBaseProperties.getServerType().equals(ServerType.ORACLE)){
				Query maxIdQuery = em.createNamedQuery("BAGeneratorTable.getMaxId"); 
				Integer maxId = (Integer) maxIdQuery.getSingleResult();
				// An empty table gives a null maximum, which becomes 1, so the first Oracle row
				// gets id 2; a maximum of 7 gives 8.
				if (maxId == null) {maxId = 1;}
				baGeneratorTable.setIdBAGeneratorTable(maxId + 1);
			}
		}
		// merge inserts a new entity or updates a detached one, so createKey can use edit to
		// insert a fresh sequence row.
		em.merge(baGeneratorTable);
    }

	@Override
    public void remove(BAGeneratorTable baGeneratorTable) {
		// remove only accepts managed instances, so the argument is merged first and the managed
		// copy is removed.
		em.remove(em.merge(baGeneratorTable));
    }

	@Override
    public BAGeneratorTable find(Object id) {
		return em.find(BAGeneratorTable.class, id);
    }

	@Override
    public List<BAGeneratorTable> findAll() {
		return em.createQuery("select object(o) from BAGeneratorTable as o").getResultList();
    }

    // return the value of the surrogate key by default.
    private int getSeedValue(String generatorName, int stackSize)
    {
        // Result is the highest surrogate key in the generator's table plus stackSize, or
        // stackSize alone when no key column or no row is found; e.g. max 120 and stackSize 10
        // give 130.
        int seed = 0;
        String columnName = null;
        DAUtil daUtil = new DAUtil();
        String sSQL = null;
        String tableSource = generatorName;
        
        try
        {
        	boolean virtual = daUtil.getVirtualFlag(tableSource, em);
        	
        	if(virtual)
        	{
        		// For a virtual table the keys are read from the companion table named with the
        		// _EK suffix.
        		tableSource = tableSource + "_EK";
        	}
            columnName = daUtil.getTableSurrogateKeyName(tableSource, em);
        }
        catch (NoResultException ex)
        {
            // No metadata found: columnName stays null, so the max query is skipped and the result
            // is just stackSize.
            seed = 0;
        }

        if (columnName != null)
        {
            // Table and column names come from the metadata lookup and are concatenated into
            // native SQL.
            sSQL = "SELECT Max(" + columnName + ") FROM " + tableSource;
            Query MaxQuery = em.createNativeQuery(sSQL);

            try
            {
            	Object o = MaxQuery.getSingleResult();
            	
            	// The driver may return the aggregate as a Number or as a Vector row; a null MAX
            	// on an empty table leaves seed at 0.
            	if(o instanceof Number)
	                seed = ((Number)o).intValue();
            	else if(o instanceof Vector && ((Vector)o).get(0)!=null)
            	{
            		seed = ((Number)((Vector)o).get(0)).intValue();
            	}
            }
            catch (NoResultException ex)
            {
                seed = 0;
            }
        }

        return seed + stackSize;
    }

	// REQUIRES_NEW runs the reservation in its own transaction, committed when the method returns,
	// apart from any caller transaction.
	@Override
    @TransactionAttribute (TransactionAttributeType.REQUIRES_NEW)
	public int createKey(String generatorName, int stackSize) {
        int id = 0;

        try
        {
            Query updateQuery = em.createNamedQuery("BAGeneratorTable.updateSequence");
            updateQuery.setParameter("stackSize", stackSize);
            updateQuery.setParameter("sequenceName", generatorName);

            // updated counts the rows the named update changed; 0 means this generator has no row
            // yet.
            int updated = updateQuery.executeUpdate();

            // Flushing sends pending changes to the database before the select reads the value
            // back.
            em.flush();

            // When there are not rows updated, it needs to be created the value to increment
            // in this case, it will be used the seed.
            if (updated == 0)
            {
                BAGeneratorTable newSequence = new BAGeneratorTable();
                newSequence.setSequenceName(generatorName);
                // The seed already includes stackSize, so max 120 with stackSize 10 stores 130,
                // the end of the first block.
                newSequence.setSequenceValue(getSeedValue(generatorName, stackSize));
                // edit rather than create, so an Oracle row gets its id from the max-id query.
                edit(newSequence);
                em.flush();
            }
            Query selectQuery = em.createNamedQuery("BAGeneratorTable.findBySequenceName");
            selectQuery.setParameter("sequenceName", generatorName);
            BAGeneratorTable baGeneratorTable = (BAGeneratorTable)selectQuery.getSingleResult();
            id = baGeneratorTable.getSequenceValue();
            // The stored value is the last key of the block: with 130 and stackSize 10 this
            // returns 121, the block being 121 to 130.
            id = (id - stackSize) + 1;
            return id;
        }
        catch (Exception ex)
        {
            // Any failure, including a missing row after the insert, surfaces as this exception
            // naming only the generator.
            throw new RuntimeException("Unable to get Sequence Value:" + generatorName);
        }
    }
}
