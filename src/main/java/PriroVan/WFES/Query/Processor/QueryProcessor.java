/*
 * Shared base for the query processors. Subclasses build a CBaseQuery from request key/value pairs
 * and run it, while this class turns each request parameter's string values into typed filter
 * values, ranges, sort order or output order on a CQueryParam. addParamValues calls getTypedValue
 * for every conversion. getTypedValue parses decimals and dates with the culture the constructor
 * builds from the user's UI locale, so LocaleCache must hold that locale before a processor is
 * created. The FROM and TO halves of a range arrive in separate calls and are matched through
 * m_htRangeValues, so both calls must reach the same processor instance.
 */
package PriroVan.WFES.Query.Processor;

import PriroVan.Authentication.CCredential;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.ICUser;
import PriroVan.Defs.MagicFormDefs;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.Query.CBaseQuery;
import PriroVan.WFES.Query.CFilterRange;
import PriroVan.WFES.Query.CQueryParam;
import PriroVan.WFES.Query.EParamType;
import PriroVan.WFES.Query.ESearchType;
import PriroVan.WFES.Query.QueryParamInfo;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.resources.LocaleCache;

import Vision.Defs.EDataType;

import prirovan.utils.SysInfo;

import java.util.Locale;

import system.BOolean;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.hashtable;
import system.Convert;
import system.DOuble;
import system.Data.DataSet;
import system.DateTime;
import system.Decimal;
import system.Globalization.CultureInfo;
import system.Globalization.DateTimeStyles;
import system.IComparable;
import system.Int16;
import system.Int32;
import system.Int64;
import system.TimeSpan;
import system.array;
import system.string;

/**
 * Base class for query processors that configure and execute queries
 * from request parameters.
 */
public abstract class QueryProcessor {

	/**
	 * Values of a one-sided range already seen, keyed as range type, two underscores and attribute
	 * path (for example "FROM__<path>"), so that the call for the opposite side can pair with
	 * them.
	 */
	private hashtable m_htRangeValues;
	/**
	 * Fixed at construction from the UI locale; getTypedValue uses it to parse decimals and dates,
	 * so later locale changes don't reach this processor.
	 */
	protected CultureInfo m_ciCurrentUICulture = null;
	/**
	 * Set to true once any parameter gets a sort direction; nothing in this class sets it back to
	 * false.
	 */
	protected boolean m_bSorted;
	/**
	 * Null until the first getUserCredential call, then reused.
	 */
	private CCredential userCredential = null;
	private static final Logger log = LoggerFactory.getLogger(QueryProcessor.class);
	/**
	 * Builds the culture name from the UI locale's language plus, when a country is present, a
	 * dash and the upper-cased country: language "es" with country "mx" gives "es-MX". With no
	 * locale the name stays empty.
	 */
	public QueryProcessor ()
        {
            m_htRangeValues = new hashtable();
            Locale uiLocale = LocaleCache.getUserUILocale();
            String localeName = "";
			if (uiLocale != null)
			{
				localeName = uiLocale.getLanguage();
				if (uiLocale.getCountry() != null && uiLocale.getCountry().length() > 0)
				{
					localeName += "-" + uiLocale.getCountry().toUpperCase();
				}
			}			
            m_ciCurrentUICulture = CultureInfo.CreateSpecificCulture(localeName);
        }
		
        protected abstract CBaseQuery getQuerySettings();
        /**
         * The facade bean calls this on a freshly created processor, so no range values from
         * earlier requests are present.
         */
        public abstract CBaseQuery configureQuery(NameValueCollection keyValuesList);
        /**
         * The two cache times are passed straight through from the facade; their meaning is left
         * to the subclass.
         */
        public abstract DataSet executeQuery(CBaseQuery oQueryConfig, int systemTimeCache, int queryTimeCache);
        /**
         * Applies one request parameter to oParam. With output order 0 and no sort, the strings
         * become filter values: a plain list when the range type is NONE, ranges otherwise. Any
         * other combination only sets sort or output order and adds no values. Parse errors from
         * getTypedValue propagate to the caller.
         */
        protected void addParamValues(CQueryParam oParam, String[] arrsValues, QueryParamInfo stParamInfo, byte iParamOutputOrder, String sParamSort)
        {		
			log.logParameters("AddParamValues", oParam, arrsValues, stParamInfo, iParamOutputOrder, sParamSort);
            String oppositeRangeType = null;
            String oppKey = null;
            Object lowValue = null;
            Object highValue = null;
            Object rangeValue = null;
            String fromRangeType = null;
            String toRangeType = null;
            DateTime dtFrom = new DateTime();
            DateTime dtTo = new DateTime();
            DateTime dtTime = new DateTime();
            String[] arrsOppValues = null;
            IComparable value = null;
            IComparable oOppValue = null;
            int iRangeIdx = 0;
            int valueIdx = 0;
            int valueCount = 0;
            TimeSpan timeOfDay = new TimeSpan();

            if (iParamOutputOrder == 0 && string.op_Equality_Boolean(sParamSort, MagicFormDefs.SortNone))
	        {
                if (string.op_Equality_Boolean(stParamInfo.sRangeType, "NONE"))
                {
                    // Starts as a plain value list; a midnight date below can switch it to a
                    // range.
                    oParam.set_ParameterType(EParamType.Value);
					Object oValue = null;

                    for (String sValue : arrsValues)
                    {
                        // NONE returns the parsed value itself. A blank string yields null, which
                        // takes the non-date branch and is added as it is.
                        oValue = getTypedValue(oParam, sValue, "NONE");
                        //If value is date time type check if it's necessary to convert values in range, range is needed because dates are store in SQL server with time
                        if (oValue instanceof DateTime)
                        {
                            dtTime = (DateTime)((DateTime) SysInfo.unbox("System.DateTime", oValue)).MemberwiseClone();
                            timeOfDay = (TimeSpan)dtTime.get_TimeOfDay().MemberwiseClone();
                            // Stored dates carry a time, so a date at midnight becomes a
                            // whole-day range, e.g. 2020-05-01 00:00:00 to 2020-05-01 23:59:59.
                            if (timeOfDay.get_Hours() == 0 && timeOfDay.get_Minutes() == 0 && timeOfDay.get_Seconds() == 0)
                            {
                                dtFrom = (DateTime)((DateTime) SysInfo.unbox("System.DateTime", oValue)).MemberwiseClone();
                                dtTo = (DateTime)((DateTime) SysInfo.unbox("System.DateTime", oValue)).MemberwiseClone();
                                // Adding 23 h, 59 min and 59 s to midnight reaches the last whole
                                // second of the same day.
                                dtTo = (DateTime)dtTo.AddHours(23).MemberwiseClone();
                                dtTo = (DateTime)dtTo.AddMinutes(59).MemberwiseClone();
                                dtTo = (DateTime)dtTo.AddSeconds(59).MemberwiseClone();
                                // Once a date turns the parameter into a range, it stays a range
                                // for the remaining values. A date with a time of day is added
                                // as given.
                                oParam.set_ParameterType(EParamType.Range);
                                oParam.Add((Object)(new CFilterRange(dtFrom, dtTo)));
                            }
                            else
                            {
                                oParam.Add(oValue);
                            }
                        }
                        else
                        {//for example adds a int32
                            oParam.Add(oValue);
                        }

                        valueCount++;
                    }

                    // The search type is set only on this plain-list path and only for EXACT or
                    // APPROX; any other text leaves oParam's search type as it was.
                    if (stParamInfo.sSearchType != null)
                    {
                        if (stParamInfo.sSearchType.equals("EXACT"))
                        {
                            oParam.set_SearchType(ESearchType.Exact);
                        }
                        else if (stParamInfo.sSearchType.equals("APPROX"))
                        {
                            oParam.set_SearchType(ESearchType.Approx);
                        }
                    }
                }
                else
                {
                    // This call carries one side of a range: FROM, TO or another range type.
                    oParam.set_ParameterType(EParamType.Range);
                    // Drops any values oParam already holds, so the ranges built below replace
                    // earlier ones for this parameter.
                    oParam.Clear();

                    // Every range type other than FROM, including TO, looks for a stored FROM
                    // side.
                    if (string.op_Equality_Boolean(stParamInfo.sRangeType, "FROM"))
                    {
                        oppositeRangeType = "TO";
                    }
                    else
                    {
                        oppositeRangeType = "FROM";
                    }

                    // Must match the key format used when storing at the end of this branch.
                    oppKey = string.Concat(oppositeRangeType, "__", oParam.get_AttributePath());
                    // Non-null only when the opposite side was stored earlier on this same
                    // processor.
                    arrsOppValues = (String[]) array.toRawArray(m_htRangeValues.get_Item(oppKey));

                    if (arrsOppValues != null)
                    {
                        // Pairs values by index, so the opposite array needs at least as many
                        // entries as arrsValues; extra opposite entries are ignored.
                        for (iRangeIdx = 0; iRangeIdx < arrsValues.length; iRangeIdx++)
                        {
                            // Passing NONE yields the parsed values rather than open bounds, and a
                            // midnight date is not widened to a whole day on this path.
                            value = getTypedValue(oParam, arrsValues[iRangeIdx], "NONE");
                            oOppValue = getTypedValue(oParam, arrsOppValues[iRangeIdx], "NONE");
                            // getTypedValue returns null for a blank string; a pair with a blank
                            // value on either side is skipped before CompareTo is called.
                            if (value == null || oOppValue == null)
                            {
                                continue;
                            }

                            // Puts the pair in order so that swapped bounds still make a valid
                            // range: FROM 10 with TO 3 gives low 3 and high 10.
                            if (value.CompareTo_IComparable(oOppValue) >= 0)
                            {
                                lowValue = oOppValue;
                            }
                            else
                            {
                                lowValue = value;
                            }

                            if (value.CompareTo_IComparable(oOppValue) <= 0)
                            {
                                highValue = oOppValue;
                            }
                            else
                            {
                                highValue = value;
                            }

                            rangeValue = new CFilterRange(lowValue, highValue);
                            oParam.Add(rangeValue);
                        }
                    }
                    else
                    {
                        // No opposite side yet, so each value becomes a one-sided range whose
                        // missing bound is the type's open limit from getTypedValue.
                        for (valueIdx = 0; valueIdx < arrsValues.length; valueIdx++)
                        {

                            // Worked case for INT: FROM "5" gives (5, Integer.MAX_VALUE) and TO
                            // "5" gives (Integer.MIN_VALUE, 5). Any other range type gets both
                            // open limits.
                            if (string.op_Equality_Boolean(stParamInfo.sRangeType, "FROM"))
                            {
                                fromRangeType = "NONE";
                            }
                            else
                            {
                                fromRangeType = "FROM";
                            }
                            if (string.op_Equality_Boolean(stParamInfo.sRangeType, "TO"))
                            {
                                toRangeType = "NONE";
                            }
                            else
                            {
                                toRangeType = "TO";
                            }
                            Object oFromValue = getTypedValue(oParam, arrsValues[valueIdx], fromRangeType);
                            Object oToValue = getTypedValue(oParam, arrsValues[valueIdx], toRangeType);
                            // Skipped only when both bounds are null, as for a blank string. A
                            // text parameter returns its text for both bounds, so its range is
                            // closed on that one value.
                            if (oFromValue != null || oToValue != null)
                            {
                                oParam.Add(new CFilterRange(oFromValue, oToValue));
                            }
                        }

                        // Stored so that a later call for the opposite side on this processor can
                        // pair with these values; the pairing call itself stores nothing.
                        m_htRangeValues.Add(string.Concat(stParamInfo.sRangeType, "__", oParam.get_AttributePath()), arrsValues);
                    }
                }
	        }
	        else
	        {
                // Ordering path: with a sort, iParamOutputOrder becomes the sort position; without
                // one, it becomes the output position.
                if (string.op_Inequality_Boolean(sParamSort, MagicFormDefs.SortNone))
		        {
                    oParam.set_SortOrder_U0(iParamOutputOrder);
                    // Ascending for every sort value other than the descending marker.
                    oParam.set_SortAscending(string.op_Inequality_Boolean(sParamSort, MagicFormDefs.SortDescending));
                    m_bSorted = true;
		        }
		        else
		        {
                    oParam.set_OutputOrder_U0(iParamOutputOrder);
		        }
	        }
        }
        // Converts the string value to the parameter's data type; FROM/TO give the type's open range bound
        private IComparable getTypedValue(CQueryParam oParam, String sValue, String sRangeType)
        {
			// Returns null for null or blank input, and for a range type that is null or not NONE,
			// FROM or TO. Text and boolean types ignore the range type. The string is parsed even
			// when an open bound is requested, so an unparsable value throws for FROM and TO as
			// well.
			log.logParameters("GetTypedValue", oParam, sValue, sRangeType);
			DateTime dtValue = new DateTime();
			long i64Value;
			int i32Value;
			short i16Value;
			Decimal dcValue;
			double dValue;

	        if (sValue != null && sValue.trim().length() > 0)
	        {
                // Maps the parameter's data-type code onto DataType; a code with no case below
                // ends in CEntityManagerException.
                DataType dataType = DataType.convertValue((byte)oParam.get_DataType().value__);
                switch (dataType)
	            {
                    case NVARCHAR:
	                case VARCHAR:
	                        return new string(sValue);
	                case SMALLINT:
                    case TINYINT:
	                        // TINYINT shares the 16-bit path, so its open bounds are
	                        // Short.MIN_VALUE and Short.MAX_VALUE.
	                        i16Value = Convert.ToInt16(sValue);
	                        if (sRangeType != null)
	                        {
	                            if (sRangeType.equals("NONE"))
	                            {
	                                return new Int16(i16Value);
	                            }
	                            else if (sRangeType.equals("FROM"))
	                            {
	                                return new Int16(Short.MIN_VALUE);
	                            }
	                            else if (sRangeType.equals("TO"))
	                            {
	                                return new Int16(Short.MAX_VALUE);
	                            }
	                        }
	                        break;
	                case INT:
	                        i32Value = Convert.ToInt32(sValue);
	                        if (sRangeType != null)
	                        {
	                            if (sRangeType.equals("NONE"))
	                            {
	                                return new Int32(i32Value);
	                            }
	                            else if (sRangeType.equals("FROM"))
	                            {
	                                return new Int32(Integer.MIN_VALUE);
	                            }
	                            else if (sRangeType.equals("TO"))
	                            {
	                                return new Int32(Integer.MAX_VALUE);
	                            }
	                        }
	                        break;
	                case BIGINT:
	                        i64Value = Convert.ToInt64(sValue);
	                        if (sRangeType != null)
	                        {
	                            if (sRangeType.equals("NONE"))
	                            {
	                                return new Int64(i64Value);
	                            }
	                            else if (sRangeType.equals("FROM"))
	                            {
	                                return new Int64(Long.MIN_VALUE);
	                            }
	                            else if (sRangeType.equals("TO"))
	                            {
	                                return new Int64(Long.MAX_VALUE);
	                            }
	                        }
	                        break;
	                case NUMERIC:
	                case MONEY:
	                case DECIMAL:
	                        // Parsed with the UI culture, so the decimal separator follows the
	                        // user's locale.
	                        dcValue = (Decimal) Convert.ToDecimal(sValue, m_ciCurrentUICulture).MemberwiseClone();
	                        if (sRangeType != null)
	                        {
	                            if (sRangeType.equals("NONE"))
	                            {
	                                return dcValue;
	                            }
	                            else if (sRangeType.equals("FROM"))
	                            {
	                                // The open decimal bounds set all three 32-bit words with
	                                // scale 0, which gives the most negative and the most positive
	                                // Decimal.
	                                return new Decimal(0xffffffff, 0xffffffff, 0xffffffff, true, (byte) 0);
	                            }
	                            else if (sRangeType.equals("TO"))
	                            {
	                                return new Decimal(0xffffffff, 0xffffffff, 0xffffffff, false, (byte) 0);
	                            }
	                        }
	                        break;
	                case FLOAT:
	                case REAL:
	                        // No culture is passed here, unlike the decimal and date cases.
	                        dValue = DOuble.Parse(sValue);
	                        if (sRangeType != null)
	                        {
	                            if (sRangeType.equals("NONE"))
	                            {
	                                return new DOuble(dValue);
	                            }
	                            else if (sRangeType.equals("FROM"))
	                            {
	                                // The open bounds are plus and minus Float.MAX_VALUE, held as
	                                // doubles.
	                                return new DOuble(-Float.MAX_VALUE);
	                            }
	                            else if (sRangeType.equals("TO"))
	                            {
	                                return new DOuble(Float.MAX_VALUE);
	                            }
	                        }
	                        break;
                    case DATETIME:
	                        // With NoCurrentDateDefault, a time-only string is not given the
	                        // current date.
	                        dtValue = (DateTime)DateTime.Parse(sValue, m_ciCurrentUICulture, DateTimeStyles.NoCurrentDateDefault).MemberwiseClone();
	                        if (sRangeType != null)
	                        {
	                            if (sRangeType.equals("NONE"))
	                            {
	                                return dtValue;
	                            }
	                            else if (sRangeType.equals("FROM"))
	                                    return new DateTime(1900, 1, 1);
	                            else if (sRangeType.equals("TO"))
	                                    return new DateTime(2100, 12, 31);
	                        }
	                        break;
                    case BOOLEAN:
	                        // Only "0", "1" and "-1" are recognised; any other non-blank text
	                        // leaves the switch and the method returns null.
	                        if (sValue != null)
	                        {
	                            if (sValue.equals("0"))
	                            {
	                                return new BOolean(false);
	                            }
	                            else if (sValue.equals("1") || sValue.equals("-1"))
	                            {
	                                return new BOolean(true);
	                            }
	                            break;
	                        }
	                        return new BOolean(Convert.ToBoolean(sValue));
	                default:
						throw new CEntityManagerException(string.Format("GetTypedValue - Data Type not supported: {0}", new EDataType(oParam.get_DataType().value__)));

	            }
	            // Reached through a break, from an unrecognised range type or unrecognised boolean
	            // text.
	            return null;
            }

            else
            {
                return null;
            }
        }
	

	/**
        * Gets the current user's credential, loading it on first use.
        * @return The user credentials as a CCredential object
        */
	protected CCredential getUserCredential()
	{
		log.logParameters("getUserCredential");
		// The credential is loaded from the user loader only once for each processor. The factory
		// creates a new processor on every call, so each facade call loads it at most once.
		if (userCredential == null)
		{
			//Gets the current user
			ICUser user = BaasServiceLocator.getInstance().getUserLoader().getCUser();
			//Gets the user credential
			userCredential = (CCredential) user.get_Credential();
		}
		
		log.logReturnValue("getUserCredential", userCredential);
		return userCredential;
	}
}
