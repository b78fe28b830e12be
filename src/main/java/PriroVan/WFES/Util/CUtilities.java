/*
 * Static helpers: the database build and service-pack numbers that this code reports, conversion
 * of text into a typed value chosen by an EDataType, and joining strings with a delimiter.
 */
package PriroVan.WFES.Util;

import PriroVan.Defs.CUtil;
import PriroVan.Defs.EPriroVanDBBuild;
import PriroVan.Defs.EPriroVanDBBuildSP;

import Vision.Defs.EDataType;

import system.Convert;
import system.DBNull;
import system.DOuble;
import system.DateTime;
import system.Int32;
import system.Objectpeer;

public class CUtilities extends Objectpeer
{
	public static final String AN_iNET = "prirovan.wfes.util";

	/** 
	 The data base build for the current PriroVan version.
	*/
	public static int getDataBaseBuild()
	{
	return Convert.ToInt32(EPriroVanDBBuild.R6);
	}

	/** 
	 The data base build service pack for the 
	 current PriroVan version.
	*/
	public static int getDataBaseBuildServicePack()
	{
	return Convert.ToInt32(EPriroVanDBBuildSP.SP0);
	}

    /**
     * Switches on the numeric value of eDataType to convert the text to Int32, decimal, double or
     * DateTime. Any other value returns the text unchanged. Empty text becomes DBNull.Value in the
     * Int32, decimal and DateTime branches but 0.0 in the double branch. Malformed text lets the
     * exception from Convert or Parse propagate.
     */
    public static Object FormatValue(String sValue, EDataType eDataType)
    {
        double dValue = 0.0;
        Object oVal = null;
        EDataType type = new EDataType();

        oVal = null;
    
        type = (EDataType) eDataType.MemberwiseClone();
        
        switch ((int) type.value__)
        {
                case 2:
                case 5:
                   if (!CUtil.isEmpty(sValue))
                    {
                        oVal = new Int32(Convert.ToInt32(sValue));
                    }
                    else
                    {
                        oVal = DBNull.Value;
                    }
                    break;
                case 6:
                case 7:
                case 8:
                    if (!CUtil.isEmpty(sValue))
                    {
                        oVal = Convert.ToDecimal(sValue);
                    }
                    else
                    {
                        oVal = DBNull.Value;
                    }
                    break;
                case 10:
                    // An empty value is taken as zero
                    if (CUtil.isEmpty(sValue))
                    {
                        dValue = 0.00;
                    }
                    else
                    {
                        dValue = Convert.ToDouble(sValue);
                    }
                    oVal = new DOuble(dValue);
                    break;
                case 12:
                    if (!CUtil.isEmpty(sValue))
                    {
                        oVal = DateTime.Parse(sValue);
                    }
                    else
                    {
                        oVal = DBNull.Value;
                    }
                    break;
                default:
                    oVal = sValue;
                    break;
        }

        return oVal;
    }
	/**
	 * The counter stops the loop before a delimiter would follow the last item. {"a","b","c"} with
	 * "," gives a,b,c, and an empty array gives an empty string.
	 */
	public static String stringJoin(String[] s, String delimiter) {
    StringBuilder builder = new StringBuilder();
    int i=1;
    for (String value : s) {
        builder.append(value);
        if (i==s.length) {
          break;
        }
        builder.append(delimiter);
        i++;
    }
    return builder.toString();
}
}
