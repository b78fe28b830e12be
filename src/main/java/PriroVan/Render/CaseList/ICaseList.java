/*
 * Contract for a case list that draws its grid with optional sections.
 */
package PriroVan.Render.CaseList;

public interface ICaseList {
	
	public int drawGrid(boolean showHeader, boolean showFooter, boolean showToolbar);

}
