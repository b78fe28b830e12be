/*
 * Enumerates attribute data types as static instances with numeric codes, and maps raw integer
 * codes back to them through getEDataType. The codes run from 1 to 25, and no member has code 9.
 * The switch cases mirror those field values one for one, so adding a member needs both a field
 * and a matching case. The class is marked deprecated.
 */
package Vision.Defs;

/**
 * This class works as an enum containing all the possible types for an attribute
 */
@Deprecated
public class EDataType extends system.Enum
{
    public static final String AN_iNET = "vision.defs";
    public EDataType()
    {
    }
    public EDataType(long lVal)
    {
        super(lVal);
    }
    /**
     * Codes start at 1, so a raw value of 0 has no member and falls to the VarChar default in
     * getEDataType.
     */
    public static EDataType BigInt = new EDataType(0x1);
    public static EDataType Int = new EDataType(0x2);
    public static EDataType SmallInt = new EDataType(0x3);
    public static EDataType TinyInt = new EDataType(0x4);
    public static EDataType Boolean = new EDataType(0x5);
    public static EDataType Decimal = new EDataType(0x6);
    public static EDataType Numeric = new EDataType(0x7);
    public static EDataType Money = new EDataType(0x8);
    /**
     * Float takes 0xa (10), so the sequence skips 9.
     */
    public static EDataType Float = new EDataType(0xa);
    public static EDataType Real = new EDataType(0xb);
    public static EDataType DateTime = new EDataType(0xc);
    public static EDataType SmallDateTime = new EDataType(0xd);
    public static EDataType Char = new EDataType(0xe);
    public static EDataType VarChar = new EDataType(0xf);
    public static EDataType Text = new EDataType(0x10);
    public static EDataType Binary = new EDataType(0x11);
    public static EDataType VarBinary = new EDataType(0x12);
    public static EDataType Image = new EDataType(0x13);
    public static EDataType Guid = new EDataType(0x14);
    public static EDataType NChar = new EDataType(0x15);
    public static EDataType NVarChar = new EDataType(0x16);
    public static EDataType NText = new EDataType(0x17);
    /**
     * 0x18 and 0x19 are 24 and 25, the top of the range that getEDataType recognises.
     */
    public static EDataType MxMBidirectionalRelationship = new EDataType(0x18);
    public static EDataType MxMUnidirectionalRelationship = new EDataType(0x19);
    /**
     * Returns the shared static field itself rather than a new instance, so every caller that asks
     * for the same code gets the same object.
     */
    public static EDataType getEDataType(int attribType)
    {
        // VarChar is the starting value, so 0, 9, negatives and anything above 25 return VarChar
        // without error.
        EDataType eDataType = VarChar;

        // Each case number equals the hex value of the field it returns; for example, 16 gives
        // Text (0x10) and 22 gives NVarChar (0x16).
        switch(attribType)
        {
            case 1:
                eDataType = EDataType.BigInt;
                break;
            case 2:
                eDataType = EDataType.Int;
                break;
            case 3:
                eDataType = EDataType.SmallInt;
                break;
            case 4:
                eDataType = EDataType.TinyInt;
                break;
            case 5:
                eDataType = EDataType.Boolean;
                break;
            case 6:
                eDataType = EDataType.Decimal;
                break;
            case 7:
                eDataType = EDataType.Numeric;
                break;
            case 8:
                eDataType = EDataType.Money;
                break;
            // No case handles 9; the switch goes from 8 (Money) straight to 10 (Float), matching
            // the field values.
            case 10:
                eDataType = EDataType.Float;
                break;
            case 11:
                eDataType = EDataType.Real;
                break;
            case 12:
                eDataType = EDataType.DateTime;
                break;
            case 13:
                eDataType = EDataType.SmallDateTime;
                break;
            case 14:
                eDataType = EDataType.Char;
                break;
            case 15:
                eDataType = EDataType.VarChar;
                break;
            case 16:
                eDataType = EDataType.Text;
                break;
            case 17:
                eDataType = EDataType.Binary;
                break;
            case 18:
                eDataType = EDataType.VarBinary;
                break;
            case 19:
                eDataType = EDataType.Image;
                break;
            case 20:
                eDataType = EDataType.Guid;
                break;
            case 21:
                eDataType = EDataType.NChar;
                break;
            case 22:
                eDataType = EDataType.NVarChar;
                break;
            case 23:
                eDataType = EDataType.NText;
                break;
            // Cases 24 and 25 are the last ones handled; 26 or higher gets the VarChar default.
            case 24:
                eDataType = EDataType.MxMBidirectionalRelationship;
                break;
            case 25:
                eDataType = EDataType.MxMUnidirectionalRelationship;
                break;
        }
        // Only one exit, so an unmatched code leaves eDataType at its VarChar starting value.
        return eDataType;
    }

};
