/*
 * Three render versions with int codes 0 to 2. findByCode scans the constants in order and throws
 * IllegalArgumentException for a negative or unmatched code, such as 3.
 */
package PriroVan.bpm.defs;

public enum FormsRenderVersion
{
    NONE(0),
    RELATIONAL(1),
    CATALOG(2),;

    private int internalValue;

    private FormsRenderVersion(int internalValue)
    {
        this.internalValue = internalValue;
    }

    public int getInternalValue()
    {
        return this.internalValue;
    }

    public static FormsRenderVersion findByCode(int code) {
    if(code >= 0)
    {
        for (FormsRenderVersion objType : FormsRenderVersion.values()) {
            if (code == objType.getInternalValue()) {
                return objType;

            }
        }
    }
    throw new IllegalArgumentException("The code: " + code + " is not supported.");
}
}
