package PriroVan.bpm.documenttemplates;

/**
 * This class refers to a named tag that represents an array of values. I means
 * an array of rows. This RowTag holds alls the tags of the row. This rows must
 * be the same number of cells in the table
 */
public class TabledTag extends NamedTag
{
	private NamedTag[] columns;

	public TabledTag(String tagName, NamedTag[] columns)
	{
		super(tagName);

		if (columns == null)
			throw new IllegalArgumentException("Attribute columns can't be null");

		this.columns = columns;
	}

	public NamedTag[] getColumns()
	{
		return this.columns;
	}

	public void setColumns(NamedTag[] columns)
	{
		this.columns = columns;
	}

	/**
	 * One entry per column, qualified with the table name: for table "T" with columns A and B,
	 * this gives {"T.A", "T.B"}.
	 */
	@Override
	public String[] toTextForm()
	{
		String[] tagNames = new String[this.columns.length];

		int tagNumber = 0;
		for (NamedTag column : this.columns)
		{
			// Only the first text form of each column is used, so nested tables contribute only
			// their first column.
			tagNames[tagNumber] = String.format("%s.%s", this.tagName,
					column.toTextForm()[0]);

			tagNumber += 1;
		}

		return tagNames;
	}

	/**
	 * Compares this name with the prefix before the first dot of the other tag's first text form,
	 * so "T.A" equals table "T".
	 */
	@Override
	public boolean equals(Object obj)
	{
		boolean equals = obj instanceof NamedTag;

		if (equals)
		{
			NamedTag other = ((NamedTag) obj);
			String[] othersNames = other.toTextForm();

			if (othersNames.length > 0)
			{
				// A plain tag named "T" also gives "T" here, so it equals a table named "T".
				equals = this.tagName.equals(othersNames[0].split("\\.")[0]);
			}
			else
			{
				// Reached when the other is a table with no columns, since its text form array is
				// then empty.
				equals = this.tagName.equals(other.tagName);
			}

		}

		return equals;

	}

}
