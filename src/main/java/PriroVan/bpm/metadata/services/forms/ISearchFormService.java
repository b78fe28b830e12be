/*
 * Search-form service contract whose operations all come from IBaseService.
 */
package PriroVan.bpm.metadata.services.forms;

import PriroVan.bpm.catalog.objects.forms.SearchForm;
import PriroVan.bpm.policies.services.IBaseService;

public interface ISearchFormService extends IBaseService<SearchForm>{
    
}
