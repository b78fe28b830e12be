/*
 * Base for operators that evaluate an argument list to a boolean, holding the OperatorVO that
 * supplies their string form. The shared helper checkNullArgument handles comparisons where one or
 * both values are null: it puts a zero of the other value's type in place of the null and returns
 * both results through ByrefPtr holders.
 */
package PriroVan.Rules.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.OperatorVO;
import PriroVan.Defs.CUtil;

import java.util.ArrayList;
import java.util.Date;

import system.DOuble;
import system.DateTime;
import system.Int32;
import system.Int64;

import utils.ByrefPtr;

/**
 * Generic operator.
 * Requires OperatorVO
 *
 */
public abstract class COperator
{


    /**
     * Set only by the one-argument constructor; getStringValue dereferences it.
     */
    public OperatorVO oOperator;

    public COperator()
    {
    }

    public COperator(OperatorVO oOperator)
    {
        this.oOperator = oOperator;
    }

    public abstract boolean resolve(ArrayList arguments);

    public String getStringValue()
    {
        return oOperator.getStringValue();
    }

    /*
        * Check null argument data and format
        */
    public void checkNullArgument(Object oArgument1, ByrefPtr rArgument1, Object oArgument2, ByrefPtr rArgument2)
    {
        // If one argument is null, replace it with a zero value of the other argument's type
        if ((CUtil.isNull(oArgument1)) || CUtil.isNull(oArgument2))
        {
            // oTemp starts as the null argument itself, so when the other value's type matches
            // none of the branches below, the null is passed back unchanged.
            Object oTemp = CUtil.isNull(oArgument1) ? oArgument1 : oArgument2;
            Object oCompared = CUtil.isNull(oArgument1) ? oArgument2 : oArgument1;
            if (oCompared instanceof Int32 || oCompared instanceof Integer)
            {
                oTemp = new Int32(0);
            } else
            {
                if (oCompared instanceof DOuble || oCompared instanceof Double)
                {
                    oTemp = new DOuble(0.0);
                } else
                {
                    if (oCompared instanceof Int64 || oCompared instanceof Long)
                    {
                        oTemp = new Int64(0L);
                    } else
                    {
                        if (oCompared instanceof DateTime || oCompared instanceof Date)
                        {
                            oTemp = DateTime.MinValue;
                        }
                    }
                }
            }
            // When both arguments are null, each becomes Int32 zero.
            if (CUtil.isNull(oCompared))
            {
                oArgument1 = new Int32(0);
                oArgument2 = new Int32(0);
            } else
            {
                // Example: oArgument1 null and oArgument2 a Double 3.5 give rArgument1.obj =
                // DOuble(0.0) and rArgument2.obj = 3.5.
                if (CUtil.isNull(oArgument1))
                {
                    oArgument1 = oTemp;
                } else
                {
                    oArgument2 = oTemp;
                }
            }
        }
        // Parameters are passed by value, so the caller sees substitutions only through the
        // ByrefPtr holders; with no null input the originals are copied through.
        rArgument1.obj = oArgument1;
        rArgument2.obj = oArgument2;
    }
}
