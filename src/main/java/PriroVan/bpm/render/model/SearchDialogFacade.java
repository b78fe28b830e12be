package PriroVan.bpm.render.model;

import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.dialogs.SearchDialog;

import javax.ejb.Local;

/**
 * Handle operations relative to SearchDialogs
 */
@Local
public interface SearchDialogFacade {
    
    /**
     * Creates the search dialog filters from a search request.
     * @param searchRequestInfo The search request info holding the search information.
     * @return The construction response holding search fields information 
     * @throws RenderException
     */
    SearchDialog getSearchDialog(SearchRequestInfo searchRequestInfo) throws RenderException;

    /**
     * Call the actual search based on the specified filter information.
     * @param searchRequestInfo The search request info holding the searching information.
     * @return The search results 
     * @throws RenderException
     */
    SearchResponseInfo doSearch(SearchRequestInfo searchRequestInfo) throws RenderException;
    
}
