/*
 * Pairs a setting name with its string value, set by the two-argument constructor and read through
 * the getters or the public fields.
 */
package PriroVan.Defs.DTO;

import system.Objectpeer;

public class CSettingsValueDTO extends Objectpeer
{
    public static final String AN_iNET = "prirovan.defs";
    /**
     * Leaves both fields null; with no setters, only direct field access can fill them.
     */
    public CSettingsValueDTO() 
    {
    }
    public CSettingsValueDTO(String stringName, String stringValue) 
    {
        this.stringName = stringName;
        this.stringValue = stringValue;
    }
    public String getStringName() 
    {
        return stringName;
    }
    public String getStringValue() 
    {
        return stringValue;
    }
    public String stringName;
    public String stringValue;
}
