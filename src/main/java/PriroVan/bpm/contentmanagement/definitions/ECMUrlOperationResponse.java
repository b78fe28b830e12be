/*
 * Adds a single fileLink string to ECMOperationResponse; it stays null until set.
 */
package PriroVan.bpm.contentmanagement.definitions;

public class ECMUrlOperationResponse extends ECMOperationResponse
{

	private String fileLink;

	public String getFileLink()
	{
		return this.fileLink;
	}

	public void setFileLink(String fileLink)
	{
		this.fileLink = fileLink;
	}

}
