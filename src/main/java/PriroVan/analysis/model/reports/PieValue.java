package PriroVan.analysis.model.reports;

/**
 * One slice of a pie chart: its id, label and value.
 */
public class PieValue {

    private int id;
    private String name;
    /**
     * A Number, so integer and decimal values fit alike. There are no setters, so a slice is fixed
     * once built.
     */
    private Number value;

    public PieValue(int id, String name, Number value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Number getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.format("PieValue{id=%s, name=%s, value=%s}", id, name, value);
    }
}
