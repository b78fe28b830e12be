package PriroVan.bpm.catalog.schema;

import PriroVan.bpm.dbaccess.ParameterType;

import java.util.UUID;

/**
 * A tag registered for an object type: its id, name, the path (XPath or JSON path) of the values
 * it marks in the object content, its kind and the Java type of its values.
 */
public abstract class TagDefinition {

    private UUID id;
    private String name;
    private String source;
    private TagType type = TagType.NONE;
    /**
     * Values are text unless setDataType changes this; only getValueType reads it.
     */
    private Class<?> dataType = String.class;

    public TagDefinition(UUID id, String name, String source, TagType type) {
        this.id = id;
        this.name = name;
        this.source = source;
        this.type = type;
    }

    public TagDefinition(String name, String source, TagType type) {
        // Tags built through this constructor have a null id.
        this(null, name, source, type);
    }

    /** Converts the text of a tagged value into the tag's value type. */
    public abstract Object resolve(String value);

    public UUID getId() { return id; }
    public String getName() { return name; }
    public String getSource() { return source; }
    public TagType getType() { return type; }
    public Class<?> getDataType() { return dataType; }
    public void setDataType(Class<?> dataType) { this.dataType = dataType; }

    /** The database parameter type for values of this tag: numbers as Int, booleans as Boolean, else String. */
    public ParameterType getValueType() {
        // Assignability maps any Number subclass to Int, e.g. Integer, Long or Double. Primitive
        // classes such as int.class or boolean.class match neither test and fall to String.
        if (dataType != null && Number.class.isAssignableFrom(dataType)) return ParameterType.Int;
        if (Boolean.class.equals(dataType)) return ParameterType.Boolean;
        return ParameterType.String;
    }
}
