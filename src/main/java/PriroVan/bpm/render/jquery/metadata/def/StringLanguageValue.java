package PriroVan.bpm.render.jquery.metadata.def;

import java.io.Serializable;

/**
 * A text in one language.
 */
public class StringLanguageValue implements Serializable {

    private String language;
    private String text;

    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
