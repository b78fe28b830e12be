/*
 * Base for writing submitted values into entities, with a check of whether a value differs from
 * what the entity holds at an XPath.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.bpm.render.jquery.model.data.IValueTO;
import PriroVan.bpm.xpath.XPathable;

public abstract class AbstractDataStorer {

    public abstract void saveData (XPathable entity, IValueTO valueTO);

    protected boolean valueHasChanged (XPathable entity, String xPath, Object value) {
	Object oldValue = entity.getXPath (xPath);
	// Null against null, or null against an empty string, counts as unchanged.
	if (oldValue == null && value == null)
	    return false;
	else if (oldValue == null && value instanceof String && ((String) value).length () == 0)
	    return false;
	else if (oldValue != null && oldValue.equals (value))
	    return false;
	else if (value != null) {
	    try {
		// A numeric value equal to the id of the held BaseEntity, e.g. "5" for id 5, is unchanged;
		// a non-numeric one is changed.
		Integer intValue = Integer.valueOf (value.toString ());
		if (oldValue instanceof BaseEntity) {
		    BaseEntity baseEntity = (BaseEntity) oldValue;
		    if (baseEntity != null && intValue == baseEntity.getId ()) {
			return false;
		    }
		}
	    } catch (NumberFormatException e) {
		return true;
	    }
	} else
	    return true;

	return true;
    }
}
