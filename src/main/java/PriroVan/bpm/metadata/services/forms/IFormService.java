/*
 * Form service contract that adds form versioning, duplication by id and a save operation to
 * IBaseService.
 */
package PriroVan.bpm.metadata.services.forms;

import PriroVan.bpm.catalog.objects.forms.Form;
import PriroVan.bpm.policies.services.IBaseService;

import java.util.UUID;

public interface IFormService extends IBaseService<Form>{
    
    Form generateFormVersion(UUID formId);
    
    UUID duplicateForm(UUID formId);
    
    void save(Form form);
}
