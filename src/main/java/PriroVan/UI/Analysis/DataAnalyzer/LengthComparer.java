package PriroVan.UI.Analysis.DataAnalyzer;

import system.Collections.IComparer;
import system.Objectpeer;
import system.string;


/**
 * Orders values longest first, so a longer text sorts before a shorter one; equal lengths fall
 * back to string.Compare. Nulls sort before any non-null value.
 */
public class LengthComparer extends Objectpeer implements IComparer {

        public final static String AN_iNET = "prirovan.ui.analysis";
    public int Compare_IComparer(Object x, Object y){ return Compare(x, y);}
        public int Compare(Object x, Object y)
        {

            String a = "";
            String b = "";
            int result = 0;

            if (x == null && y != null)
            {
                result = -1;
                return result;
            }
            if (x != null && y == null)
            {
                result = 1;
                return result;
            }

            if (x == null && y == null)
            {
                result = 0;
                return result;
            }




            a = ToString(x);
            b = ToString(y);

            // Length decides first: "abc" against "zz" returns -1 because 3 > 2, whatever the
            // letters are.
            if (a.length() == b.length())
            {
                result = string.Compare(a,b);
                return result;
            }
            if (a.length() > b.length())
            {
                result = -1;
                return result;
            }
            if (a.length() < b.length())
            {
                result = 1;
                return result;
            }
            // Not reached: the three length tests above cover every case.
            result = 0;

            return result;

        }

}
