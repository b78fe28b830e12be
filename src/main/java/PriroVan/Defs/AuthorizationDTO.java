/*
 * Serializable bean that carries one workflow class together with its category, parent category
 * and application ids. Plain getters and setters read and write each field.
 */
package PriroVan.Defs;

import java.io.Serializable;

public class AuthorizationDTO implements Serializable {
    /**
     * The ids are Integer wrappers, so any of them may be null when it was never set.
     */
    private Integer idWfClass;
    private String wfClassName;
    private String wfClassDisplayName;
    private Integer idCategory;
    private Integer idParentCategory;
    private Integer idApplication;

    /**
     * The no-argument constructor leaves every field null until the setters fill it in.
     */
    public AuthorizationDTO() {
    }

    public Integer getIdWfClass() {
        return idWfClass;
    }


    public void setIdWfClass(Integer idWfClass) {
        this.idWfClass = idWfClass;
    }

    public String getWfClassName() {
        return wfClassName;
    }

    public void setWfClassName(String wfClassName) {
        this.wfClassName = wfClassName;
    }

    public String getWfClassDisplayName() {
        return wfClassDisplayName;
    }

    public void setWfClassDisplayName(String wfClassDisplayName) {
        this.wfClassDisplayName = wfClassDisplayName;
    }

    public Integer getIdCategory() {
        return idCategory;
    }

    public void setIdCategory(Integer idCategory) {
        this.idCategory = idCategory;
    }

    public Integer getIdApplication() {
        return idApplication;
    }

    public void setIdApplication(Integer idApplication) {
        this.idApplication = idApplication;
    }

    public Integer getIdParentCategory() {
        return idParentCategory;
    }

    public void setIdParentCategory(Integer idParentCategory) {
        this.idParentCategory = idParentCategory;
    }

    @Override
    public String toString() {
        // Only idWfClass appears in the text, so two DTOs with different names or categories can
        // print the same way.
        return "AuthorizationDTO{" + "idWfClass=" + idWfClass + '}';
    }
}
