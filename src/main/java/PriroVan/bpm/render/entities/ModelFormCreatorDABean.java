/*
 * Reads, creates, merges and runs bulk statements on PriroVanForm metadata rows through the
 * injected entity manager. Lookups go by form id or entity id, adding the language filter only
 * when a language id is given. findByIdForm reports a missing row as NoFormFoundException, while
 * getFormByIdForm and getFormByIdEntity instead create, persist and return a new row keyed by
 * BAKeyGenerator. The bulk methods run named statements straight against the database.
 */
package PriroVan.bpm.render.entities;

import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.render.model.NoFormFoundException;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.sql.DataSource;

/**
 * Stateless session bean; each call runs against the container-managed persistence context of unit
 * PriroVan.RenderPU.
 */
@Stateless
@EJBs({
    @EJB(name = "ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class),
    @EJB(name = "ejb/BAGeneratorTableFacade", beanInterface = BAGeneratorTableFacade.class)})
@Resource(name = "PriroVanJava",
type = DataSource.class,
authenticationType = Resource.AuthenticationType.CONTAINER,
shareable = true,
mappedName = "PriroVanJava")
public class ModelFormCreatorDABean implements ModelFormCreatorDA
{

    private Logger log = LoggerFactory.getLogger(ModelFormCreatorDABean.class);
    
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    // merge copies the state onto a managed instance and returns that copy, which is discarded
    // here; the passed object itself stays unmanaged, so later changes to it are not saved.
    public void edit(PriroVanForm formMD)
    {

        em.merge(formMD);
    }

    // Returns null when no row has the given key, as EntityManager.find does.
    public PriroVanForm find(Object pk)
    {

        return em.find(PriroVanForm.class, pk);

    }

    // Chooses the query by language: with idLanguage 5 it runs findByIdFormAndLanguage with both
    // parameters bound, with null it runs findByIdForm, which takes no language parameter. Only an
    // empty result becomes NoFormFoundException; the NonUniqueResultException that getSingleResult
    // raises for several matches is not caught here.
    public PriroVanForm findByIdForm(int idForm, Integer idLanguage)
    	throws NoFormFoundException
    {

        log.logParameters("findByIdForm", idForm, idLanguage);

        PriroVanForm prirovanForm = null;

        try
        {
            Query query = null;

            if (idLanguage != null)
            {
                query = em.createNamedQuery("PriroVanForm.findByIdFormAndLanguage");
                query.setParameter("idLgLanguage", idLanguage);
            }
            else
                query = em.createNamedQuery("PriroVanForm.findByIdForm");

            query.setParameter("idForm", idForm);
            prirovanForm = (PriroVanForm) query.getSingleResult();
        }
        catch (NoResultException e)
        {
        	throw new NoFormFoundException(idForm, "Unable to load form metadata for the given idForm");
        }

        log.logReturnValue("findByIdForm", prirovanForm);
        return prirovanForm;
    }

    // Get-or-create: on NoFormFoundException a new row is built with a fresh FORMMD key, the given
    // form id and the language id, which may be null, then persisted in the current transaction
    // and returned as a managed entity.
    public PriroVanForm getFormByIdForm(int idForm, Integer idLanguage)
    {
        log.logParameters("getFormByIdForm", idForm, idLanguage);

        PriroVanForm prirovanForm = null;

        try
        {
            prirovanForm = findByIdForm(idForm, idLanguage);
        }
        catch (NoFormFoundException e)
        {
            // Form not found, generate the form metadata and return it
            prirovanForm = new PriroVanForm();
            prirovanForm.setId(BAKeyGenerator.getKey("FORMMD"));
            prirovanForm.setIdForm(idForm);
            prirovanForm.setIdLgLanguage(idLanguage);

            em.persist(prirovanForm);
        }

        log.logReturnValue("getFormByIdForm", prirovanForm);

        return prirovanForm;
    }

    // Same get-or-create flow keyed by entity id, but it queries directly and catches
    // NoResultException itself instead of going through a finder; a created row gets idEnt set
    // rather than idForm.
    public PriroVanForm getFormByIdEntity(int idEntity, Integer idLanguage)
    {
        log.logParameters("getFormByIdEntity", idEntity, idLanguage);

        PriroVanForm prirovanForm = null;

        try
        {
            Query query = null;

            if (idLanguage != null)
            {
                query = em.createNamedQuery("PriroVanForm.findByIdEntAndLanguage");
                query.setParameter("idLgLanguage", idLanguage);
            }
            else
                query = em.createNamedQuery("PriroVanForm.findByIdEnt");

            query.setParameter("idEnt", idEntity);
            prirovanForm = (PriroVanForm) query.getSingleResult();

        }
        catch (NoResultException e)
        {
            // Form not found, generate the form metadata and return it
            prirovanForm = new PriroVanForm();
            prirovanForm.setId(BAKeyGenerator.getKey("FORMMD"));
            prirovanForm.setIdEnt(idEntity);
            prirovanForm.setIdLgLanguage(idLanguage);

            em.persist(prirovanForm);
        }

        log.logReturnValue("getFormByIdEntity", prirovanForm);

        return prirovanForm;
    }

	public void refreshAllFormsControls()
	{
        Query query = em.createNamedQuery("PriroVanForm.refreshAllControls");
        // Bulk update bypasses the persistence context, so managed PriroVanForm instances loaded
        // earlier keep stale state.
        query.executeUpdate();	
	}

	// Runs the PriroVanForm.clean statement; the affected row count is dropped and managed forms
	// already loaded are not refreshed.
	public void clean()
	{
        Query query = em.createNamedQuery("PriroVanForm.clean");
        query.executeUpdate();		
	}

	public void deleteFormMD(Integer idForm)
	{
        // Binds idForm to cleanById as given, so a null idForm is passed through to the query
        // unchanged.
        Query query = em.createNamedQuery("PriroVanForm.cleanById").setParameter("idForm", idForm);
        query.executeUpdate();		
	}

}
