package PriroVan.entitygenerator.templates;

/**
 * A piece of Java source used to generate entity classes. Subclasses append the text to sb in
 * their constructor; placeholders in double angle brackets (such as NAME, TYPE or DEFAULT) are
 * replaced later by the builders.
 */
public abstract class Template {

    protected StringBuilder sb = new StringBuilder();

    /** The template text with its placeholders. */
    public String getSource() {
        // Builds a new String on each call, so replacing placeholders in the result leaves the
        // template as it was.
        return sb.toString();
    }

    @Override
    public String toString() {
        return getSource();
    }
}
