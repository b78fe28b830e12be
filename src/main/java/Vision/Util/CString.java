package Vision.Util;

import system.Convert;
import system.DOuble;
import system.Globalization.NumberFormatInfo;
import system.Globalization.NumberStyles;
import system.Objectpeer;
import system.string;

import utils.ByrefPtr;

public class CString extends Objectpeer
	{

        public static final String AN_iNET = "vision.util.string";

        /// \brief Find character position in a string.
        /// \details Similar to InStr, search initial position from right to left.
        /// \param sCheck is the target String.
		/// \param sMatch is the string to match.
        /// \return the character position.
		
        public static int InStrRev(String sCheck, String sMatch) 
		{
            // Unlike VB InStrRev, the result is 0-based, and -1 when sMatch is absent.
            return string.LastIndexOf(sCheck, sMatch);
        }

        /// \brief Equivalent of Mid VB String function.
        /// \details Similar to Mid, a function that returns a substring of the target string.
        /// \param sTarget is the target string.
		/// \param iStart is the first character number.
        /// \param iLenght is the length to extract.
        /// \return the substring, or an empty string for invalid arguments.
        
        public static String Mid(String sTarget, int iStart, int iLenght) 
		{
            // iStart is 0-based, unlike VB Mid. A length running past the end is clamped:
            // Mid("abcdef", 2, 10) is "cdef". A negative start, a non-positive length or a start
            // past the end gives "".
            int iLongFile = 0;
            String result = "";
            
            // Validation data
            if ((((!((iStart < 0))) == true ? 1 : 0) & (((iLenght > 0)) == true ? 1 : 0)) != 0) {
                iLongFile = string.get_Length(sTarget);
                if (iStart < iLongFile) {
                    if (iStart + iLenght <= iLongFile) {
                        result = string.Substring(sTarget, iStart, iLenght);
                    }
                    else {
                        result = string.Substring(sTarget, iStart);
                    }
                }
                else {
                    result = "";
                }
            }
            else {
                result = "";
            }
            return result;
        }

        /// \brief Equivalent of Split String function.
        /// \details Similar to split, a function that splits the target string at each delimiter.
        /// \param sStr target string.
		/// \param sSeparator is the delimiter string.
        /// \return array of strings.
		
        public static String[] Split(String sStr, String sSeparator) 
		{
            int iCount = 0;
            int iBeginPos = 0; //Delimiter
            int iEndPos = 0; //Delimiter
            String[] aString = null;

             

            // The first pass counts separators so the result has count + 1 slots. sSeparator must
            // not be empty.
            iCount = 0;
            iBeginPos = string.IndexOf(sStr, sSeparator, 0);
            while (iBeginPos >= 0) {
            iBeginPos = string.IndexOf(sStr, sSeparator, iBeginPos + string.get_Length(sSeparator));
            iCount = iCount + 1;
            }
            aString = new String[iCount + 1];

            // string don't have separators
            if (iCount == 0) {
            aString[0] = sStr;
            return aString;
            }
            // Init counters
            iCount = 0;
            iBeginPos = string.IndexOf(sStr, sSeparator, 0);
            iEndPos = string.IndexOf(sStr, sSeparator, iBeginPos + string.get_Length(sSeparator));
            //Append first element (before first delimiter)
            aString[iCount++] = string.Substring(sStr, 0, iBeginPos);

            // Empty fields are kept: Split("a,,b", ",") gives "a", "", "b". A leading or trailing
            // separator adds an empty first or last element.
            while (iEndPos > 0) {
            aString[iCount++] = string.Substring(sStr, iBeginPos + string.get_Length(sSeparator), iEndPos - iBeginPos - string.get_Length(sSeparator));
            iBeginPos = iEndPos;
            iEndPos = string.IndexOf(sStr, sSeparator, iBeginPos + string.get_Length(sSeparator));
            }
            //Get last filed
            aString[iCount] = string.Substring(sStr, iBeginPos + string.get_Length(sSeparator), string.get_Length(sStr) - iBeginPos - string.get_Length(sSeparator));
           
            return aString;
        }

        /**
         * iRespValue is only a working copy. The result leaves through iRespValueRef, which is set
         * to Integer.MIN_VALUE when parsing fails.
         */
        public static boolean TryParseInt32(String sTextValue, int iRespValue, ByrefPtr iRespValueRef) 
		{
            double dRetNum = 0;
            boolean bIsNum = false;
            boolean result = false;
            
            dRetNum = 0.0;
            ByrefPtr dRetNumRef = new ByrefPtr(dRetNum);
            // The Integer style with invariant culture accepts surrounding spaces and a leading
            // sign, but no decimal point or thousands separator, so "4.5" fails.
            bIsNum = DOuble.TryParse(sTextValue, NumberStyles.Integer, NumberFormatInfo.get_InvariantInfo(), dRetNum, dRetNumRef);
            dRetNum = dRetNumRef.value;
            if (bIsNum) {
                // Numbers outside the int range pass the double parse and then make
                // Convert.ToInt32 throw.
                iRespValue = Convert.ToInt32(dRetNum);
            }
            else {
                iRespValue = Integer.MIN_VALUE;
            }
            result = bIsNum;
            iRespValueRef.value = iRespValue;
            return result;
        }

        public static int ParseInt32(String sTextValue, int iDefaultValue) 
		{
            int iRespValue = 0;
            boolean bIsNum = false;
            
            iRespValue = 0;
            ByrefPtr iRespRef = new ByrefPtr(iRespValue);
            bIsNum = TryParseInt32(sTextValue, iRespValue, iRespRef);
            iRespValue = (int)iRespRef.value;
            // For example, ParseInt32(" -42 ", 0) is -42 and ParseInt32("4.5", 7) is 7.
            return  bIsNum ? (iRespValue) : (iDefaultValue);
        }
       
	}
