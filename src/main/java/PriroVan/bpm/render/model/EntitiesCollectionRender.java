/*
 * Collection control contract read by the builder: columns, order attribute, related entity id and
 * filter drive row building, and setListValues receives the rows.
 */
package PriroVan.bpm.render.model;

import PriroVan.bpm.render.model.controls.FilteredControl;
import PriroVan.bpm.render.model.controls.ListColumn;

import java.util.ArrayList;

public interface EntitiesCollectionRender extends FilteredControl
{
    public ArrayList<ListColumn> getListColumns();

    public void setListValues(ArrayList<ItemValueTO> listValues);

    public int getId();

    public String getOrderAttrib();

    public int getIdRelatedEntity();

}
