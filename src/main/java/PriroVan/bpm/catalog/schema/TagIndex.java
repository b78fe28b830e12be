/*
 * Defines an index tag whose data type, and with it the way resolve converts text, is fixed at
 * construction by IndexDataType.
 */
package PriroVan.bpm.catalog.schema;

import java.util.UUID;

/**
 * Index tag definition representation.
 */
public class TagIndex extends TagDefinition {
    public static enum IndexDataType{NUMERIC, STRING};

    public TagIndex(UUID id, String name, String source, IndexDataType dataType) {
        super(id, name, source, TagType.Index);
        switch (dataType){
            case NUMERIC:
                this.setDataType(Double.class);
                break;
            case STRING:
                this.setDataType(String.class);
                break;
        }
    }

    @Override
    public Object resolve(String value) {
        // NUMERIC tags parse the text, so "3.5" gives 3.5 and non-numeric text throws
        // NumberFormatException; STRING tags return the text, with null becoming "null".
        return this.getDataType().equals(Double.class) ? Double.valueOf(value) : String.valueOf(value);
    }    
}
