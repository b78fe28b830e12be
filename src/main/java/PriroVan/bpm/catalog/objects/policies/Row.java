package PriroVan.bpm.catalog.objects.policies;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A row of a decision table: one cell per column.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Row {

    @XmlElement(name = "Cell")
    private List<Cell> cells;

    /**
     * The list is created on first read so callers can add cells directly; a missing Cell element
     * leaves the field null until then.
     */
    public List<Cell> getCells() {
        if (cells == null)
            cells = new ArrayList<Cell>();
        return cells;
    }

    public void setCells(List<Cell> cells) { this.cells = cells; }
}
