package PriroVan.bpm.render.integration.vo;

/**
 * The colours of the comment categories, with the ids their rows are created with.
 */
public enum CategoryColorName {
    /**
     * Changing a number changes the id a colour's row is created with; reordering the constants
     * does not.
     */
    ORANGE(1), RED(2), YELLOW(3), BLUE(4), PURPLE(5), GREEN(6);

    private final Integer id;

    private CategoryColorName(int id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }
}
