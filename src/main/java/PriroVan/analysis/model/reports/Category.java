package PriroVan.analysis.model.reports;

/**
 * A category (x axis label) of a chart, with an optional id.
 */
public class Category {

    private int id;
    private String name;

    /**
     * A name-only category leaves id at 0, so id 0 cannot tell it apart from a real id of 0.
     */
    public Category(String name) {
        this.name = name;
    }

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return String.format("Category{id=%s, name=%s}", id, name);
    }
}
