/*
 * Links a referring object (objectRef) to a target object (objectTarget) under its own pointer id.
 * All three UUIDs are mapped to columns as String parameters through DBAttribute.
 */
package PriroVan.bpm.catalog;

import PriroVan.bpm.dbaccess.DBAttribute;
import PriroVan.bpm.dbaccess.ParameterType;

import java.util.UUID;

public class Reference {

    @DBAttribute(name = "guidPointer", type = ParameterType.String)
    private java.util.UUID pointer;
    @DBAttribute(name = "guidObjectRef", type = ParameterType.String)
    private java.util.UUID objectRef;
    @DBAttribute(name = "guidObjectTarget", type = ParameterType.String)
    private java.util.UUID objectTarget;

    /**
     * Leaves all three ids null, for filling through the setters.
     */
    public Reference() {
    }

    public Reference(java.util.UUID pointer, java.util.UUID objectRef, java.util.UUID objectTarget) {
        this.pointer = pointer;
        this.objectRef = objectRef;
        this.objectTarget = objectTarget;
    }

    /**
     * Generates a fresh random pointer, so two References built from the same pair get different
     * pointers. The three-argument form keeps a known pointer.
     */
    public Reference(java.util.UUID objectRef, java.util.UUID objectTarget) {
        this(UUID.randomUUID(), objectRef, objectTarget);
    }

    public java.util.UUID getPointer() {
        return pointer;
    }

    public void setPointer(java.util.UUID pointer) {
        this.pointer = pointer;
    }

    public java.util.UUID getObjectRef() {
        return objectRef;
    }

    public void setObjectRef(java.util.UUID objectRef) {
        this.objectRef = objectRef;
    }

    public java.util.UUID getObjectTarget() {
        return objectTarget;
    }

    public void setObjectTarget(java.util.UUID objectTarget) {
        this.objectTarget = objectTarget;
    }
}
