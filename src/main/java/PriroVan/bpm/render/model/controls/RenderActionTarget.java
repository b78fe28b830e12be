/*
 * Serializable holder for one action target: a path, an optional group id and a command string.
 */
package PriroVan.bpm.render.model.controls;

import java.io.Serializable;

/// <summary>
/// RenderActionTarget
/// </summary>
public class RenderActionTarget implements Serializable {
    private String path;
    /**
     * Boxed Integer so that null can mean no group, where an int would default to zero.
     */
    private Integer idGroup = null;
    private String command;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getIdGroup() {
        return idGroup;
    }

    public void setIdGroup(Integer idGroup) {
        this.idGroup = idGroup;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
