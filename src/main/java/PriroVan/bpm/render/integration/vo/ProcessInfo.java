package PriroVan.bpm.render.integration.vo;

import java.io.Serializable;

/**
 * A process (workflow class) as listed to the user: ids, names, counts and favourite state.
 */
public class ProcessInfo implements Serializable {

    /**
     * The integer id and the guid are stored independently; nothing here keeps them consistent.
     */
    private Integer idWorkFlow;
    private String guidWFClass;
    private String name;
    private String path;
    /**
     * An unset count is null, which differs from a count of zero.
     */
    private Integer count;
    /**
     * A Boolean, so it can be null as well as true or false. Because its getter is getIsFavorite,
     * bean tools see the property as isFavorite.
     */
    private Boolean isFavorite;
    private String guidFavorite;
    private String icon;
    private String category;
    private String spriteUrl;
    private String spritePosition;

    public Integer getIdWorkFlow() { return idWorkFlow; }
    public void setIdWorkFlow(Integer idWorkFlow) { this.idWorkFlow = idWorkFlow; }
    public String getGuidWFClass() { return guidWFClass; }
    public void setGuidWFClass(String guidWFClass) { this.guidWFClass = guidWFClass; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public Integer getCount() { return count; }
    public void setCount(Integer count) { this.count = count; }
    public Boolean getIsFavorite() { return isFavorite; }
    public void setIsFavorite(Boolean isFavorite) { this.isFavorite = isFavorite; }
    public String getGuidFavorite() { return guidFavorite; }
    public void setGuidFavorite(String guidFavorite) { this.guidFavorite = guidFavorite; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getSpriteUrl() { return spriteUrl; }
    public void setSpriteUrl(String spriteUrl) { this.spriteUrl = spriteUrl; }
    public String getSpritePosition() { return spritePosition; }
    public void setSpritePosition(String spritePosition) { this.spritePosition = spritePosition; }
}
