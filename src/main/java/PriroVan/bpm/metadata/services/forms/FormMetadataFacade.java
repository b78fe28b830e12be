/*
 * Gathers form-related operations behind one interface by delegating to four injected services:
 * form classes, forms, search forms and query forms. Each method passes its arguments straight to
 * one service and returns its result, except getParentFormClass, which checks that a form class
 * exists before loading it. Callers therefore see each service's own behavior and exceptions
 * unchanged.
 */
package PriroVan.bpm.metadata.services.forms;

import PriroVan.bpm.catalog.objects.forms.Form;
import PriroVan.bpm.catalog.objects.forms.FormClass;
import PriroVan.bpm.catalog.objects.forms.QueryForm;
import PriroVan.bpm.catalog.objects.forms.SearchForm;

import com.google.inject.Inject;

import java.util.List;
import java.util.UUID;

public class FormMetadataFacade implements IFormMetadataFacade {

    private IFormClassService formClassService;
    private IFormService formService;
    private ISearchFormService searchFormService;
    private IQueryFormService queryFormService;

    @Inject
    public FormMetadataFacade(IFormClassService formClassService,
            IFormService formService,
            ISearchFormService searchFormService,
            IQueryFormService queryFormService) {
        this.formClassService = formClassService;
        this.formService = formService;
        this.searchFormService = searchFormService;
        this.queryFormService = queryFormService;
    }

    @Override
    public List<QueryForm> getAllQueryForms() {
        return queryFormService.getAll();
    }

    @Override
    public QueryForm getQueryFormById(UUID id) {
        return queryFormService.getById(id);
    }

    @Override
    public List<Form> getAllForms() {
        return formService.getAll();
    }

    @Override
    public Form getFormById(UUID idForm) {
        return formService.getById(idForm);
    }

    @Override
    public Form shallowLoadFormById(UUID idForm) {
        return formService.shallowLoad(idForm);
    }

    @Override
    public boolean existsFormById(UUID idForm) {
        return formService.existsById(idForm);
    }

    @Override
    public Form generateFormVersion(UUID idForm) {
        return formService.generateFormVersion(idForm);
    }

    @Override
    public UUID duplicateForm(UUID idForm) {
        // The returned id belongs to the stored copy and is not idForm itself.
        return formService.duplicateForm(idForm);
    }

    @Override
    public boolean existsFormClassById(UUID idFormClass) {
        return formClassService.existsById(idFormClass);
    }

    @Override
    public void saveForm(Form form) {
        // formService.save only overwrites the name, display name and definition of a form that
        // already exists, and an unknown id stores nothing, whereas saveFormClass adds.
        formService.save(form);
    }

    @Override
    public void saveFormClass(FormClass formclass) {
        formClassService.add(formclass);
    }

    @Override
    public void updateForm(Form form) {
        formService.update(form);
    }

    @Override
    public void deleteForm(Form form) {
        formService.delete(form);
    }

    @Override
    public List<Form> getForms(UUID parentId) {
        return formService.getByParentId(parentId);
    }

    /**
     * getSearchForms and getSearchFormsByParentId make the same call, so both list the search
     * forms whose parent is the given id.
     */
    @Override
    public List<SearchForm> getSearchForms(UUID formClassId) {
        return searchFormService.getByParentId(formClassId);
    }

    @Override
    public List<FormClass> getFormClassByParentId(UUID parentId) {
        return formClassService.getByParentId(parentId);
    }

    @Override
    public SearchForm getSearchFormById(UUID idSearchForm) {
        return searchFormService.getById(idSearchForm);
    }

    @Override
    public List<SearchForm> getSearchFormsByParentId(UUID parentId) {
        return searchFormService.getByParentId(parentId);
    }

    @Override
    public UUID getParentFormClass(UUID id) {
        // Checking existence first turns an unknown id into a null result instead of whatever
        // getById does with it.
        if (formClassService.existsById(id)) {
            FormClass formClass = formClassService.getById(id);

            // The result is the class's own parent id, not a form class, and a class loaded as
            // null also yields null.
            return formClass != null ? formClass.getParentId() : null;
        }

        return null;
    }
}
