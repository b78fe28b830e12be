/*
 * Holds the rows for a table tag and rejects null input or rows whose cell counts differ; a set
 * formatter is applied only on getValue.
 */
package PriroVan.bpm.documenttemplates;

public class TabledValue extends IValue<TabledValueRow[]>
{
	public TabledValue()
	{
	}

	public TabledValue(TabledValueRow[] rows)
	{
		this.validateCellsNumber(rows);

		this.value = rows;
	}

	@Override
	public TabledValueRow[] getValue()
	{
		// getRows bypasses this formatter and returns the stored rows as they are.
		return this.formater != null ? (TabledValueRow[]) this.formater.format(this.value) : this.value;
	}

	@Override
	public void setValue(TabledValueRow[] value)
	{
		this.validateCellsNumber(value);
		this.value = value;
	}

	public TabledValueRow[] getRows()
	{
		return this.value;
	}

	/**
	 * The first row fixes the expected count, so rows with 3, 3 and 2 cells fail on the third; an
	 * empty array passes.
	 */
	private void validateCellsNumber(TabledValueRow[] rows)
	{
		int numberOfColumns = -1;

		if (rows == null)
			throw new IllegalArgumentException("rows can't be null");

		for (TabledValueRow row : rows)
		{
			if (numberOfColumns == -1)
			{
				numberOfColumns = row.getCells().length;
			}

			if (row.getCells().length != numberOfColumns)
			{
				throw new IllegalArgumentException("Cells number mismatch on rows");
			}
		}
	}

	@Override
	public boolean isEmpty()
	{
		return this.value.length == 0;
	}
}
