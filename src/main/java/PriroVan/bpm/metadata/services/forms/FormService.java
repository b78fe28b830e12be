/*
 * Extends the generic form service with three things: saving edits onto stored forms, attaching
 * each form's class when it is loaded, and duplicating forms. A duplicate is stored under a random
 * id. Its JSON definition is then rewritten so the default display name starts with "Copy of ",
 * and a new form class is created when the class name is too long.
 */
package PriroVan.bpm.metadata.services.forms;

import PriroVan.bpm.catalog.objects.forms.Form;
import PriroVan.bpm.catalog.objects.forms.FormClass;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.policies.services.ServiceBase;

import com.google.inject.Inject;
import com.jayway.jsonpath.JsonPath;

import java.util.UUID;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

public class FormService extends ServiceBase<Form> implements IFormService {

    private IFormClassService formClassService;
    private ISearchFormService searchFormService;

    @Inject
    public FormService(IFormClassService formClassService,
            ISearchFormService searchFormService,
            CatalogServiceManager catalogServiceManager) {
        super(catalogServiceManager);
        this.formClassService = formClassService;
        this.searchFormService = searchFormService;
    }

    @Override
    public void save(Form form) {
        // Only existing forms are changed, and for an unknown id the call returns without storing
        // anything.
        if (existsById(form.getId())) {
            // Objects whose type is not ObjectType.Form are loaded through the search-form
            // service, so search forms are saved through this same path.
            Form aux = form.getType().equals(ObjectType.Form)
                    ? super.shallowLoad(form.getId()) : searchFormService.shallowLoad(form.getId());

            // Only these three fields are copied onto the stored object, so other changes carried
            // by the argument are not saved.
            aux.setDisplayName(form.getDisplayName());
            aux.setName(form.getName());
            aux.setDefinition(form.getDefinition());

            update(aux);
        }
    }

    @Override
    public Form getById(UUID id) {
        Form form = super.getById(id);

        // The class is looked up only when it is absent and the parent id names an existing form
        // class, so a form under any other parent keeps a null class.
        if (form.getFormClass() == null) {
            if (form.getParentId() != null && formClassService.existsById(form.getParentId())) {
                form.setFormClass(formClassService.getById(form.getParentId()));
            }
        }

        return form;
    }

    @Override
    public Form generateFormVersion(UUID formId) {
        changeFormVersion(formId);

        return getById(formId);
    }

    @Override
    public UUID duplicateForm(UUID formId) {
        // A copy is stored under a new id, then renamed. The new id is returned.
        Form copy = getById(formId);
        UUID copyId = UUID.randomUUID();
        copy.setId(copyId);
        add(copy);

        changeFormDisplayName(copyId);

        return copyId;
    }

    private void changeFormVersion(UUID formId) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    private void changeFormDisplayName(UUID formId) {
        Form newForm = getById(formId);

        // Reads properties.displayName.i18n.default from the definition, and with JsonPath's
        // default configuration a missing path throws PathNotFoundException.
        JSONObject jsonForm = (JSONObject) JSONValue.parse(newForm.getDefinition());
        JSONObject jsonProperties = (JSONObject) jsonForm.get("properties");
        String jsonDefault = (String) JsonPath.compile("displayName.i18n.default").read(jsonProperties);

        // An empty or null default leaves the definition untouched: "Invoice" becomes "Copy of
        // Invoice", but "" is skipped.
        if (jsonDefault != null && !jsonDefault.isEmpty()) {
            String newJsonDefault = "Copy of " + jsonDefault;

            JSONObject jsonDisplayName = (JSONObject) JsonPath.compile("displayName.i18n").read(jsonProperties);
            jsonDisplayName.put("default", newJsonDefault);

            newForm.setDefinition(jsonForm.toJSONString());

            if (newForm.getFormClass() != null) {
                FormClass newFormClass = newForm.getFormClass();
                // Long names are truncated and suffixed with the start of the new id
                if (newFormClass.getName().length() > 46) {
                    // Only a class stored as new gets a fresh id.
                    newFormClass.setId(UUID.randomUUID());
                    // A 50-character name becomes its first 45 characters plus the first 4
                    // characters of the new id, 49 in all, while names of up to 46 characters keep
                    // the existing class.
                    newFormClass.setName(newFormClass.getName().substring(0, 45));
                    newFormClass.setName(newFormClass.getName() + newFormClass.getId().toString().substring(0, 4));
                    formClassService.add(newFormClass);

                    // The copy's parent id now matches the class just added.
                    newForm.setParentId(newFormClass.getId());
                }

                update(newForm);
            }
        }
    }
}
