package PriroVan.bpm.render.integration.vo;

import java.io.Serializable;

/**
 * Answer to whether an object is a favorite.
 */
public class IsFavoriteInfo implements Serializable {
	/**
	 * Indicates if it is a favorite.
	 */
	private Boolean isFavorite;	
	/**
	 * Indicates to which favorite belongs.
	 */
	private String guidFavorite;

	public Boolean getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(Boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public String getGuidFavorite() {
		return guidFavorite;
	}

	public void setGuidFavorite(String guidFavorite) {
		this.guidFavorite = guidFavorite;
	}
	
	
	
	
}
