/*
 * Abstract base for policy items, a value holder that subclasses fill by assigning its protected
 * fields directly in their constructors. It keeps identity (int ids and UUIDs), text, a priority,
 * an enabled flag and date window, the item's XML code, vocabulary data, parent precondition and
 * documentation links, and the owning PolicyVersionVO. Getters and setters pass the same object
 * references in and out, so mutating a returned Date, map or list changes this item too. compareTo
 * puts PreconditionVO instances ahead of every other item and orders each group by priority, then
 * UUID.
 */
package PriroVan.Defs.BusinessPolicies;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public abstract class PolicyItemVO implements Comparable , Serializable
{

    /**
     * Subclass constructors run this first and then overwrite fields. The window defaults to the
     * epoch (0 ms) through Long.MAX_VALUE ms, and editable starts true while enabled stays false.
     * The name, vocabulary and UUID fields stay null until they are set.
     */
    public PolicyItemVO()
    {
        enabledFromDate = new Date(0L);
        enabledToDate = new Date(0x7fffffffffffffffL);
        xmlCode = "";
        editable = true;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int value)
    {
        id = value;
    }

    public int getPolicyItemId()
    {
        return policyItemId;
    }

    public void setPolicyItemId(int value)
    {
        policyItemId = value;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        name = value;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String value)
    {
        displayName = value;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String value)
    {
        description = value;
    }

    public int getPriority()
    {
        return priority;
    }

    public void setPriority(int value)
    {
        priority = value;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean value)
    {
        enabled = value;
    }

    public boolean isEditable()
    {
        return editable;
    }

    public void setEditable(boolean value)
    {
        editable = value;
    }

    public Date getEnabledFromDate()
    {
        return enabledFromDate;
    }

    public void setEnabledFromDate(Date value)
    {
        enabledFromDate = value;
    }

    public Date getEnabledToDate()
    {
        return enabledToDate;
    }

    public void setEnabledToDate(Date value)
    {
        enabledToDate = value;
    }

    public String getXmlCode()
    {
        return xmlCode;
    }

    public void setXmlCode(String value)
    {
        xmlCode = value;
    }

    public HashMap<String, VocabularyData> getUsedVocabulary()
    {
        return usedVocabulary;
    }

    public void setUsedVocabulary(HashMap<String, VocabularyData> value)
    {
        usedVocabulary = value;
    }

    public ArrayList<VocabularyContext> getVocabularyContexts()
    {
        return alVocabularyContexts;
    }

    public void setVocabularyContexts(ArrayList<VocabularyContext> value)
    {
        alVocabularyContexts = value;
    }

    public int getIdPolicyDocumentation()
    {
        return idPolicyDocumentation;
    }

    public void setIdPolicyDocumentation(int value)
    {
        idPolicyDocumentation = value;
    }

    public int getIdParentPrecondition()
    {
        return idParentPrecondition;
    }

    public void setIdParentPrecondition(int value)
    {
        idParentPrecondition = value;
    }

    public UUID getUuid()
    {
        return uuid;
    }

    public void setUuid(UUID value)
    {
        uuid = value;
    }
    
    public UUID getUuidParentPrecondition()
    {
        return uuidParentPrecondition;
    }

    public void setUuidParentPrecondition(UUID value)
    {
        uuidParentPrecondition = value;
    }

    public boolean isInOverride()
    {
        return inOverride;
    }

    public void setInOverride(boolean value)
    {
        inOverride = value;
    }

    public PolicyVersionVO getPolicyVersion()
    {
        return policyVersion;
    }

    public void setPolicyVersion(PolicyVersionVO vo)
    {
    	policyVersion = vo;
    }

    /**
     * When both items are preconditions, or neither is, the lower priority sorts first, so
     * priorities 3 and 1 sort as 1, 3. A precondition with priority 9 still sorts before a rule
     * with priority 1. Equal priorities fall back to UUID.compareTo, so both uuids must then be
     * non-null.
     */
    public int compareTo(Object obj)
    {
        // The cast runs before any test, so an argument that is not a PolicyItemVO throws
        // ClassCastException.
        PolicyItemVO compare = (PolicyItemVO)obj;
        // Without braces this if and its inner if/else form one statement that always returns when
        // both are preconditions. The lines below therefore see at most one precondition.
        if(this instanceof PreconditionVO && (obj instanceof PreconditionVO))
            if(getPriority() != compare.getPriority())
            {
                if(getPriority() > compare.getPriority())
                    return 1;
                else
                    return -1;
            } 
            else
            	return getUuid().compareTo(compare.getUuid());
        // Exactly one side is a precondition here, and it sorts first whatever the priorities.
        if(this instanceof PreconditionVO)
            return -1;
        if(obj instanceof PreconditionVO)
            return 1;
        if(getPriority() != compare.getPriority())
        {
            if(getPriority() > compare.getPriority())
                return 1;
            else
                return -1;
        } 
        else
        	return getUuid().compareTo(compare.getUuid());
    }

    protected int id;
    protected int policyItemId;
    protected String name;
    protected String displayName;
    protected String description;
    protected int priority;
    protected boolean enabled;
    protected boolean editable;
    protected Date enabledFromDate;
    protected Date enabledToDate;
    protected String xmlCode;
    /**
     * PolicyRuleTableVO fills this keyed by each VocabularyData's own key, while PolicyRuleVO
     * replaces it with its rule code's map.
     */
    protected HashMap<String, VocabularyData> usedVocabulary;
    protected ArrayList<VocabularyContext> alVocabularyContexts;
    protected int idPolicyDocumentation;
    protected int idParentPrecondition;
    protected UUID uuid;
    protected UUID uuidParentPrecondition;
    protected boolean inOverride;
    protected PolicyVersionVO policyVersion;
    
}
