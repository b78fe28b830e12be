package PriroVan.bpm.documenttemplates;

/**
 * A binary value (an image) for a document tag; the formatter, when set, is applied on read.
 */
public class ByteValue extends IValue<byte[]>
{
	public ByteValue()
	{
	}

	public ByteValue(byte[] value)
	{
		this.value = value;
	}

	@Override
	public byte[] getValue()
	{
		// A formatter must return a byte[] or null here; any other result fails the cast.
		return this.formater != null ? (byte[]) this.formater.format(this.value) : this.value;
	}

	@Override
	public void setValue(byte[] value)
	{
		this.value = value;
	}

	@Override
	public boolean isEmpty()
	{
		// Emptiness is judged on the raw bytes, before any formatter.
		return this.value == null || this.value.length == 0;
	}
}
