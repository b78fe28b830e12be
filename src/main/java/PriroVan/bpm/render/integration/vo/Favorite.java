/*
 * Serializable record linking a user to a favourite object: the favourite and object ids are
 * strings, the user id an Integer, and favoriteType tells which FavoriteType the object is. All
 * fields start null.
 */
package PriroVan.bpm.render.integration.vo;

import java.io.Serializable;

public class Favorite implements Serializable {

	private String idFavorite;
	private Integer idUser;
	private String idObject;
	private FavoriteType favoriteType;

	public String getIdFavorite() {
		return idFavorite;
	}

	public void setIdFavorite(String idFavorite) {
		this.idFavorite = idFavorite;
	}

	public Integer getIdUser() {
		return idUser;
	}

	public void setIdUser(Integer idUser) {
		this.idUser = idUser;
	}

	public String getIdObject() {
		return idObject;
	}

	public void setIdObject(String idObject) {
		this.idObject = idObject;
	}

	public FavoriteType getFavoriteType() {
		return favoriteType;
	}

	public void setFavoriteType(FavoriteType favoriteType) {
		this.favoriteType = favoriteType;
	}

}
