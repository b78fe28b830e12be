/*
 * A two-way mapping between an enum constant and its byte code. The self-referencing bound ties E
 * to the implementing enum.
 */
package PriroVan.bpm.defs;

public interface EnumConverter<E extends Enum<E> & EnumConverter<E>>  {
	byte convert();
    E convert(byte val);
}
