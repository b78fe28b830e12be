package PriroVan.bpm.render.jquery.model.actionprocessors;

import java.io.Serializable;
import java.util.List;

/**
 * The value of a many-to-many one-way relation sent by the client: the xpath of the relation and
 * the ids of the related instances, in the order the client sent them.
 */
public class MxMUnidirectionalRelationValueTO implements PriroVan.bpm.render.jquery.model.data.IValueTO, Serializable {

    private String xpath;
    private List<Integer> value;

    public String getXpath() { return xpath; }
    public void setXpath(String xpath) { this.xpath = xpath; }
    public List<Integer> getValue() { return value; }
    public void setValue(List<Integer> value) { this.value = value; }
}
