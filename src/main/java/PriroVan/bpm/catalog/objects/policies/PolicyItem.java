package PriroVan.bpm.catalog.objects.policies;

import PriroVan.bpm.catalog.MetadataObject;

import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Base of the items of a policy version (rules, preconditions, rule tables, decision tables).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class PolicyItem extends MetadataObject {

    /**
     * JAXB creates subclasses through their no-argument constructors, which reach this one; the
     * other sets id and name.
     */
    public PolicyItem() {
        super();
    }

    public PolicyItem(UUID id, String name) {
        super(id, name);
    }
}
