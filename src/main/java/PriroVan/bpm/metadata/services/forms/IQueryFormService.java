/*
 * Query-form service contract whose operations all come from IBaseService.
 */
package PriroVan.bpm.metadata.services.forms;

import PriroVan.bpm.catalog.objects.forms.QueryForm;
import PriroVan.bpm.policies.services.IBaseService;

public interface IQueryFormService extends IBaseService<QueryForm>{
    
}
