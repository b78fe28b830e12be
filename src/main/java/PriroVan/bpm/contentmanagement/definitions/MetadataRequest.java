/*
 * Mutable pair of an idRender number and a metadataXpathContext string. Until they are set,
 * idRender is 0 and the context is null.
 */
package PriroVan.bpm.contentmanagement.definitions;

public class MetadataRequest 
{
	private int idRender;
	
	private String metadataXpathContext;

	public int getIdRender()
	{
		return this.idRender;
	}

	public void setIdRender(int idRender)
	{
		this.idRender = idRender;
	}

	public String getMetadataXpathContext()
	{
		return this.metadataXpathContext;
	}

	public void setMetadataXpathContext(String metadataXpathContext)
	{
		this.metadataXpathContext = metadataXpathContext;
	}
}
