/*
 * Metadata object for a built-in function, identified by an InternalFunctionType that also
 * supplies its name.
 */
package PriroVan.bpm.catalog.objects.policies;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.policies.enums.InternalFunctionType;

import java.util.UUID;

public class InternalFunction extends MetadataObject {

    private InternalFunctionType functionType;

    public InternalFunction() {
    }

    /**
     * The name is the enum's toString, which is the constant's text unless the enum overrides it.
     * A null functionType throws NullPointerException here.
     */
    public InternalFunction(final UUID guid, final InternalFunctionType functionType) {
        super(guid, functionType.toString());
        this.functionType = functionType;
    }

    public InternalFunctionType getFunctionType() {
        return functionType;
    }

    public void setFunctionType(final InternalFunctionType functionType) {
        this.functionType = functionType;
    }

    @Override
    public ObjectType getType() {
        return ObjectType.InternalFunction;
    }
}
