package PriroVan.analysis.model.reports;

/**
 * Base of every report, chart and report set: its id, caption and alias (the report query type
 * it answers).
 */
public abstract class AbstractBaseReport {

    private int id;
    private String caption;
    /**
     * The alias of the report query type answered. It may be null, and toString prints it as it
     * is.
     */
    private String alias;

    public AbstractBaseReport() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public String toString() {
        // Uses the runtime subclass name, so each chart, report or set prints as itself.
        return String.format("%s{id=%s, caption=%s, alias=%s}", getClass().getSimpleName(), id, caption, alias);
    }
}
