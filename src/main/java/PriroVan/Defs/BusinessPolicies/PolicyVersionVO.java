/*
 * A policy version record that identifies itself either by int ids or by UUIDs, with version
 * common to both forms. The int constructor sets only id and idPolicy, the UUID constructor only
 * uuid and uuidPolicy, and the other pair keeps 0 or null. inOverride changes only through its
 * setter.
 */
package PriroVan.Defs.BusinessPolicies;

import java.io.Serializable;
import java.util.UUID;

public class PolicyVersionVO implements Cloneable, Serializable {

    /**
     * Create a PolicyVersionVO
     * @param id - identifier of the version
     * @param version - version number
     * @param idPolicy - policy id
     */
    public PolicyVersionVO(int id, int version, int idPolicy) {
        this.id = id;
        this.version = version;
        this.idPolicy = idPolicy;
    }
    
    public PolicyVersionVO(){
    }

    public PolicyVersionVO(UUID id, int version, UUID idPolicy) {
        this.uuid = id;
        this.version = version;
        this.uuidPolicy = idPolicy;
    }

    public int getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    public int getIdPolicy() {
        return idPolicy;
    }

    public UUID getUuid() {
        return uuid;
    }

    public UUID getUuidPolicy() {
        return uuidPolicy;
    }

    public boolean isInOverride() {
        return inOverride;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public void setUuidPolicy(UUID uuidPolicy) {
        this.uuidPolicy = uuidPolicy;
    }

    public void setInOverride(boolean inOverride) {
        this.inOverride = inOverride;
    }
    
    /**
     * Returns a new PolicyVersionVO holding the same values as this object.
     */
    public PolicyVersionVO clone(){
    	PolicyVersionVO vo = new PolicyVersionVO();
    	vo.id = this.id;
    	vo.version = this.version;
    	vo.idPolicy = this.idPolicy;
    	vo.uuid = this.uuid;
    	vo.uuidPolicy = this.uuidPolicy;
    	vo.inOverride = this.inOverride;
    	
    	return vo;
    }
    
    private int id;
    private int version;
    private int idPolicy;
    private UUID uuid;
    private UUID uuidPolicy;
    private boolean inOverride;
}
