package PriroVan.analysis.model.vo;

import java.io.Serializable;

/**
 * A member of the current user's team in the resource monitor.
 */
public class ResourceUserMyTeamMeasure implements Serializable {

    /**
     * A primitive id, so an unset member reads as 0; displayName is the only label kept.
     */
    private int idUser;
    private String displayName;

    public int getIdUser() {
        return idUser;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

}
