/*
 * Describes a vocabulary context: numeric ids for itself, its entity, its vocabulary and its
 * parent, plus an XPath, names and an opaque xPathContext object. It also holds UUID counterparts
 * and a direct reference to a parent context. The constructors fill only the numeric and text
 * fields; the UUIDs and the parent reference are set later through setters. clone copies the ids,
 * the text fields and the xPathContext reference into a new object and leaves the UUIDs and
 * parentContext unset.
 */
package PriroVan.Defs.BusinessPolicies;

import java.io.Serializable;
import java.util.UUID;

public class VocabularyContext implements Serializable {

    protected int id;
    protected String name;
    protected String displayName;
    protected String description;
    protected int idContextEntity;
    protected String xPath;
    protected int idVocabulary;
    protected int idParentVocabularyContext;
    /**
     * Typed as Object and kept by reference, including in clone.
     */
    protected Object xPathContext;

    private UUID uuid;
    private UUID uuidVocabulary;
    private UUID uuidParent;
    private UUID uuidEntity;
    private UUID uuidParentVocabularyContext;

    /**
     * Held apart from the numeric idParentVocabularyContext; each has its own setter or
     * constructor argument, and nothing here keeps the two in step.
     */
    protected VocabularyContext parentContext;

    /**
     * Leaves strings, UUIDs and references null and ids zero; clone starts from this state.
     */
    public VocabularyContext() {

    }

    public VocabularyContext(int id, String name, String displayName, String description, int idContextEntity,
                             String xPath, int idVocabulary, int idParentVContext) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.idContextEntity = idContextEntity;
        this.xPath = xPath;
        this.idVocabulary = idVocabulary;
        this.idParentVocabularyContext = idParentVContext;
    }

    /**
     * Short form: the name is reused as display name and description, and idVocabulary is fixed at
     * 0. VirtualVocabularyContext, for instance, passes its XPath as the name.
     */
    public VocabularyContext(int id, String name, int idContextEntity, String xPath, int idParentVContext) {
        this.id = id;
        this.name = name;
        this.displayName = name;
        this.description = name;
        this.idContextEntity = idContextEntity;
        this.xPath = xPath;
        this.idVocabulary = 0;
        this.idParentVocabularyContext = idParentVContext;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getDescription() {
        return this.description;
    }

    public int getIdContextEntity() {
        return this.idContextEntity;
    }

    public String getxPath() {
        return this.xPath;
    }

    public int getIdVocabulary() {
        return this.idVocabulary;
    }

    public int getIdParentVocabularyContext() {
        return this.idParentVocabularyContext;
    }

    public Object getxPathContext() {
        return this.xPathContext;
    }

    public UUID getUuid() {
        return this.uuid;
    }

    public UUID getUuidVocabulary() {
        return this.uuidVocabulary;
    }

    public UUID getUuidParent() {
        return this.uuidParent;
    }

    public UUID getUuidEntity() {
        return this.uuidEntity;
    }

    public UUID getUuidParentVocabularyContext() {
        return this.uuidParentVocabularyContext;
    }

    public VocabularyContext getParentContext() {
        return this.parentContext;
    }

    public void setIdContextEntity(int idContextEntity) {
        this.idContextEntity = idContextEntity;
    }

    public void setxPathContext(Object $value) {
        this.xPathContext = $value;
    }

    public void setUuid(UUID $value) {
        this.uuid = $value;
    }

    public void setUuidVocabulary(UUID $value) {
        this.uuidVocabulary = $value;
    }

    public void setUuidParent(UUID $value) {
        this.uuidParent = $value;
    }

    public void setUuidEntity(UUID $value) {
        this.uuidEntity = $value;
    }

    public void setUuidParentVocabularyContext(UUID $value) {
        this.uuidParentVocabularyContext = $value;
    }

    public void setParentContext(VocabularyContext parentContext) {
        this.parentContext = parentContext;
    }

    /**
     * Each non-null string is copied into a new String with the same text, and null fields stay
     * null from the no-argument constructor. The result is always a plain VocabularyContext, so
     * when called on a VirtualVocabularyContext the copy carries no fact flag.
     */
    public VocabularyContext clone() {
        VocabularyContext vc = new VocabularyContext();

        vc.id = this.id;
        if (this.name != null) {
            vc.name = new String(this.name);
        }
        if (this.displayName != null) {
            vc.displayName = new String(this.displayName);
        }
        if (this.description != null) {
            vc.description = new String(this.description);
        }
        vc.idContextEntity = this.idContextEntity;
        if (this.xPath != null) {
            vc.xPath = new String(this.xPath);
        }
        vc.idVocabulary = this.idVocabulary;
        vc.idParentVocabularyContext = this.idParentVocabularyContext;
        vc.xPathContext = this.xPathContext;

        return vc;
    }
}
