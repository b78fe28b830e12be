package PriroVan.bpm.documenttemplates;

/**
 * A text value for a document tag; the formatter, when set, is applied on read.
 */
public class StringValue extends IValue<String>
{
	public StringValue()
	{
	}

	public StringValue(String value)
	{
		this.value = value;
	}

	@Override
	public String getValue()
	{
		if (this.formater == null) return this.value;
		// Any formatter result is turned into text by toString, and a null result reads as null.
		Object formatted = this.formater.format(this.value);
		return formatted != null ? formatted.toString() : null;
	}

	@Override
	public void setValue(String value)
	{
		this.value = value;
	}

	@Override
	public boolean isEmpty()
	{
		// Emptiness is judged on the raw value, before formatting.
		return this.value == null || this.value.isEmpty();
	}

	@Override
	public String toString()
	{
		return getValue();
	}
}
