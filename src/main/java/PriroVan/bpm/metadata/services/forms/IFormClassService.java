/*
 * Form-class service contract whose operations all come from IBaseService.
 */
package PriroVan.bpm.metadata.services.forms;

import PriroVan.bpm.catalog.objects.forms.FormClass;
import PriroVan.bpm.policies.services.IBaseService;

public interface IFormClassService extends IBaseService<FormClass>{
    
}
