/*
 * Pairs a pointer UUID with the UUID it stands for. serializeFilter builds one from each detected
 * Reference's pointer and object target.
 */
package PriroVan.bpm.catalog.serialization.xml.parsers;

import java.util.UUID;

public class XPathPointer {
    private UUID pointer;
    private UUID referenced;

    public XPathPointer(UUID pointer, UUID referenced) {
        this.pointer = pointer;
        this.referenced = referenced;
    }

    public UUID getPointer() {
        return pointer;
    }

    public void setPointer(UUID pointer) {
        this.pointer = pointer;
    }

    public UUID getReferenced() {
        return referenced;
    }

    public void setReferenced(UUID referenced) {
        this.referenced = referenced;
    }
    
    
}
