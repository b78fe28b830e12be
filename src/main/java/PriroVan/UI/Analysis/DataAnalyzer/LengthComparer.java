/*
 * Orders objects so that nulls come first, then longer ToString forms before shorter ones, with
 * equal lengths settled by string.Compare.
 */
package PriroVan.UI.Analysis.DataAnalyzer;

import system.Collections.IComparer;
import system.Objectpeer;
import system.string;


public class LengthComparer extends Objectpeer implements IComparer {

        public final static String AN_iNET = "prirovan.ui.analysis";
    public int Compare_IComparer(Object x, Object y){ return Compare(x, y);}
        public int Compare(Object x, Object y)
        {

            String a = "";
            String b = "";

            if (x == null && y != null)
            {
                return -1;
            }
            if (x != null && y == null)
            {
                return 1;
            }

            if (x == null && y == null)
            {
                return 0;
            }




            a = ToString(x);
            b = ToString(y);

            // Equal lengths fall back to string.Compare on the two texts, so this is the only
            // branch whose result can depend on content; for example "abc" against "ab" reaches
            // the length test below and returns -1, putting "abc" first.
            if (a.length() == b.length())
            {
                return string.Compare(a,b);
            }
            if (a.length() > b.length())
            {
                return -1;
            }
            if (a.length() < b.length())
            {
                return 1;
            }
            return 0;

        }

}
