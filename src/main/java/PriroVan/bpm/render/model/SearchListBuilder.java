/*
 * Local EJB contract for building a dialog search list from a parent list and a set of integer
 * entity keys.
 */
package PriroVan.bpm.render.model;

import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.SearchList;

import java.util.ArrayList;

import javax.ejb.Local;

@Local
public interface SearchListBuilder {
    SearchList createSearchListForDialog(SearchList parentList, ArrayList<Integer> values) throws RenderException;
}
