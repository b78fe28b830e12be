/*
 * Serializable holder for a favourite definition keyed by an Integer id and a UUID, carrying the
 * definition both as raw bytes and as a string.
 */
package PriroVan.bpm.render.integration.vo;

import java.io.Serializable;
import java.util.UUID;

public class FavoriteDefinition implements Serializable {

	private Integer idFavorite;
	private UUID guidFavorite;
	private byte[] xmlFavoriteDefinitionBytes;
	private String xmlFavoriteDefinition;

	public Integer getIdFavorite() {
		return idFavorite;
	}

	public void setIdFavorite(Integer idFavorite) {
		this.idFavorite = idFavorite;
	}

	public UUID getGuidFavorite() {
		return guidFavorite;
	}

	public void setGuidFavorite(UUID guidFavorite) {
		this.guidFavorite = guidFavorite;
	}

	/**
	 * The array reference is passed in and out without copying, and nothing here keeps it
	 * consistent with xmlFavoriteDefinition.
	 */
	public byte[] getXmlFavoriteDefinitionBytes() {
		return xmlFavoriteDefinitionBytes;
	}

	public void setXmlFavoriteDefinitionBytes(byte[] xmlFavoriteDefinitionBytes) {
		this.xmlFavoriteDefinitionBytes = xmlFavoriteDefinitionBytes;
	}

	public String getXmlFavoriteDefinition() {
		return xmlFavoriteDefinition;
	}

	public void setXmlFavoriteDefinition(String xmlFavoriteDefinition) {
		this.xmlFavoriteDefinition = xmlFavoriteDefinition;
	}


}
