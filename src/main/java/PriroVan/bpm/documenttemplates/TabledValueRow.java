/*
 * One table row; null cells become an empty array, so getCells is never null.
 */
package PriroVan.bpm.documenttemplates;

public class TabledValueRow
{
	private IValue[] cells;

	public TabledValueRow(IValue[] cells)
	{
		this.cells = cells == null? new IValue[0] : cells;
	}

	public IValue[] getCells()
	{
		return this.cells;
	}
}
