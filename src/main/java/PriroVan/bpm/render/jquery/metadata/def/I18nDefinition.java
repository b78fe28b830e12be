/*
 * JAXB holder for a form's localized strings, a flat list of lstring entries. The no-arg
 * constructor starts with an empty list, while the other constructor uses the caller's list as
 * given.
 */
package PriroVan.bpm.render.jquery.metadata.def;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "i18n")
@XmlAccessorType(XmlAccessType.FIELD)
public class I18nDefinition implements Serializable {

    @XmlElement(name = "lstring")
    private List<LStringDefinition> lStrings;

    /**
     * Starting with an empty list keeps getlStrings non-null when no lstring elements are read.
     */
    public I18nDefinition() {
        this.lStrings = new ArrayList<LStringDefinition>();
    }

    /**
     * Stores the given reference, so later changes to that list show here, and null is kept as
     * null.
     */
    public I18nDefinition(List<LStringDefinition> lStrings) {
        this.lStrings = lStrings;
    }

    /**
     * The lStrings property
     */
    public List<LStringDefinition> getlStrings() {
        return lStrings;
    }

    /**
     * The lStrings property
     */
    public void setlStrings(List<LStringDefinition> lStrings) {
        this.lStrings = lStrings;
    }
}
