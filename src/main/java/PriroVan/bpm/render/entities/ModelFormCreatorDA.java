/*
 * Local EJB contract for loading, get-or-create lookup, merging and bulk statements on
 * PriroVanForm metadata rows, implemented by ModelFormCreatorDABean.
 */
package PriroVan.bpm.render.entities;

import PriroVan.bpm.render.model.NoFormFoundException;

import javax.ejb.Local;

@Local
public interface ModelFormCreatorDA
{

    void edit(PriroVanForm formMD);
    
    PriroVanForm find(Object pk);

    PriroVanForm findByIdForm(int idForm, Integer idLanguage)
    	throws NoFormFoundException;

	PriroVanForm getFormByIdForm(int idForm, Integer integer);

	PriroVanForm getFormByIdEntity(int idEntity, Integer integer);

	void refreshAllFormsControls();
	
	void clean();
	
	void deleteFormMD(Integer idForm);
}
