/*
 * Single entry point for reading, saving, copying and deleting forms and form classes, and for
 * reading search and query forms, all addressed by UUID or parent UUID.
 */
package PriroVan.bpm.metadata.services.forms;

import PriroVan.bpm.catalog.objects.forms.Form;
import PriroVan.bpm.catalog.objects.forms.FormClass;
import PriroVan.bpm.catalog.objects.forms.QueryForm;
import PriroVan.bpm.catalog.objects.forms.SearchForm;

import java.util.List;
import java.util.UUID;

public interface IFormMetadataFacade {

    List<QueryForm> getAllQueryForms();

    QueryForm getQueryFormById(UUID id);

    List<Form> getAllForms();

    Form getFormById(UUID idForm);

    Form shallowLoadFormById(UUID idForm);

    boolean existsFormById(UUID idForm);

    Form generateFormVersion(UUID idForm);

    UUID duplicateForm(UUID idForm);

    boolean existsFormClassById(UUID idFormClass);

    void saveForm(Form form);

    void saveFormClass(FormClass formclass);

    void updateForm(Form form);

    void deleteForm(Form form);

    List<Form> getForms(UUID parentId);

    List<SearchForm> getSearchForms(UUID formClassId);

    List<FormClass> getFormClassByParentId(UUID parentId);

    SearchForm getSearchFormById(UUID idSearchForm);

    List<SearchForm> getSearchFormsByParentId(UUID parentId);

    /**
     * Returns the parent id of the given form class, or null when that class does not exist.
     */
    UUID getParentFormClass(UUID id);
    
}
