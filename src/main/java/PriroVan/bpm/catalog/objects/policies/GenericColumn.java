package PriroVan.bpm.catalog.objects.policies;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * A column of a rule or decision table: its position and width.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso(Column.class)
public class GenericColumn {

    /**
     * With field access JAXB binds these fields directly, so the element names here, not the
     * accessors, decide the XML shape.
     */
    @XmlElement(name = "Index")
    private int index;
    @XmlElement(name = "Width")
    private int width;

    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
}
