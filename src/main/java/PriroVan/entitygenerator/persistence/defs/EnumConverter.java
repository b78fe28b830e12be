package PriroVan.entitygenerator.persistence.defs;

/**
 * Converts an enum constant to and from its byte value.
 */
public interface EnumConverter <E extends Enum<E> & EnumConverter<E>> {
    public E convert(byte val);

    public byte convert();
}
